package app.database.measurement;

import b.s.a.f.i;

import app.storage.entity.DataPoint;

import com.ixvono.rtseries.database.AppDatabase;

/**
 * Inserts one DataPoint; id, amplitude, scale and reportId go into id, x, y and measurementId
 * in that order.
 */
public class MeasurementDataInsertionAdapter extends b.q.c_2 {
    public MeasurementDataInsertionAdapter(MeasurementDataDao measurementDataDao, AppDatabase database) { super(database); }

    @Override
    public String b() {
        return "INSERT OR ABORT INTO `MeasurementData` (`id`,`x`,`y`,`measurementId`) VALUES (?,?,?,?)";
    }

    @Override
    public void d(i stmt, Object __entity) {
        final DataPoint _tmpValue = ((DataPoint) __entity);
        // A null id binds NULL for `id`, which leaves the database to assign the key.
        if (_tmpValue.id == null) {
            stmt.b.bindNull(1);
        } else {
            final long _tmp = _tmpValue.id;
            stmt.b.bindLong(1, _tmp);
        }
        // Floats are widened to double for binding, so the stored value keeps the float's
        // precision.
        stmt.b.bindDouble(2, _tmpValue.amplitude);
        stmt.b.bindDouble(3, _tmpValue.scale);
        stmt.b.bindLong(4, _tmpValue.reportId);
    }
}
