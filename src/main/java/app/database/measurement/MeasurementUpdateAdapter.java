package app.database.measurement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.Converters;
import app.storage.entity.Measurement;

import com.ixvono.rtseries.database.AppDatabase;

/**
 * Binds eight parameters: seven SET values, then the WHERE key at index 8.
 */
public class MeasurementUpdateAdapter extends EntityDeletionOrUpdateAdapter<Measurement> {
    public MeasurementUpdateAdapter(MeasurementDao measurementDao, AppDatabase database) { super(database); }

    @Override
    public String createQuery() {
        // Rewrites every column, `id` included, of the row whose id equals the entity's id.
        return "UPDATE OR ABORT `Measurement` SET `id` = ?,`name` = ?,`date` = ?,`deviceModelNumber` = ?,`samplingLength` = ?,`evaluationNumber` = ?,`unit` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Measurement _tmpValue) {
        // With a null id the WHERE clause matches no row and the update changes nothing.
        if (_tmpValue.id == null) {
            stmt.bindNull(1);
        } else {
            final long _tmp = _tmpValue.id;
            stmt.bindLong(1, _tmp);
        }
        if (_tmpValue.name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmpValue.name);
        }
        // The binding order here has to stay in step with the insertion adapter so that both write
        // the same columns.
        final String _tmp = Converters.DATE_FORMAT.get().format(_tmpValue.date);
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, _tmp);
        }
        if (_tmpValue.deviceModelNumber == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, _tmpValue.deviceModelNumber);
        }
        // cutoff, layer and unit must be non-null; name() on a null enum throws before anything is
        // bound.
        final String _tmp_1 = _tmpValue.cutoff.name();
        if (_tmp_1 == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = _tmpValue.layer.name();
        if (_tmp_2 == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = _tmpValue.unit.name();
        if (_tmp_3 == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, _tmp_3);
        }
        // The key is bound a second time for the WHERE clause, so a row keeps its id whenever
        // id is unchanged.
        if (_tmpValue.id == null) {
            stmt.bindNull(8);
        } else {
            final long _tmp_4 = _tmpValue.id;
            stmt.bindLong(8, _tmp_4);
        }
    }
}
