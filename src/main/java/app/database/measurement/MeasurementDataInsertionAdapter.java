package app.database.measurement;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.DataPoint;

import com.ixvono.rtseries.database.AppDatabase;

/**
 * Inserts one DataPoint; id, x, y and reportId go into id, x, y and measurementId
 * in that order.
 */
public class MeasurementDataInsertionAdapter extends EntityInsertionAdapter<DataPoint> {
    public MeasurementDataInsertionAdapter(MeasurementDataDao measurementDataDao, AppDatabase database) { super(database); }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `MeasurementData` (`id`,`x`,`y`,`measurementId`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, DataPoint _tmpValue) {
        // A null id binds NULL for `id`, which leaves the database to assign the key.
        if (_tmpValue.id == null) {
            stmt.bindNull(1);
        } else {
            final long _tmp = _tmpValue.id;
            stmt.bindLong(1, _tmp);
        }
        // Floats are widened to double for binding, so the stored value keeps the float's
        // precision.
        stmt.bindDouble(2, _tmpValue.x);
        stmt.bindDouble(3, _tmpValue.y);
        stmt.bindLong(4, _tmpValue.reportId);
    }
}
