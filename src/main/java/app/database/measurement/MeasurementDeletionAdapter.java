/*
 * Deletes one Measurement row matched by its id; EntityDeletionOrUpdateAdapter prepares the
 * statement from createQuery and calls bind for each entity before running it.
 */
package app.database.measurement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.Measurement;

import com.ixvono.rtseries.database.AppDatabase;

public class MeasurementDeletionAdapter extends EntityDeletionOrUpdateAdapter<Measurement> {
    public MeasurementDeletionAdapter(MeasurementDao measurementDao, AppDatabase database) { super(database); }

    @Override
    public String createQuery() {
        // Only the key is bound, so no other field of the entity affects which row is removed.
        return "DELETE FROM `Measurement` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Measurement _tmpValue) {
        // A null id binds NULL, and `id = NULL` matches no row, so nothing is deleted.
        if (_tmpValue.id == null) {
            stmt.bindNull(1);
        } else {
            final long _tmp = _tmpValue.id;
            stmt.bindLong(1, _tmp);
        }
    }
}
