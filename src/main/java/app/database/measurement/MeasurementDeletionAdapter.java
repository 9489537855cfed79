package app.database.measurement;

import b.s.a.f.i;

import app.storage.entity.Measurement;

import com.ixvono.rtseries.database.AppDatabase;

/**
 * Deletes by primary key only; every other field of the entity is ignored.
 */
public class MeasurementDeletionAdapter extends b.q.b_2 {
    public MeasurementDeletionAdapter(MeasurementDao measurementDao, AppDatabase database) { super(database); }

    @Override
    public String b() {
        return "DELETE FROM `Measurement` WHERE `id` = ?";
    }

    @Override
    public void d(i stmt, Object __entity) {
        final Measurement _tmpValue = ((Measurement) __entity);
        // A null groupId binds NULL, and `id = NULL` matches no row, so nothing is deleted.
        if (_tmpValue.groupId == null) {
            stmt.b.bindNull(1);
        } else {
            final long _tmp = _tmpValue.groupId;
            stmt.b.bindLong(1, _tmp);
        }
    }
}
