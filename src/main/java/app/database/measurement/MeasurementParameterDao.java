/*
 * Writes one ParameterValue at a time into MeasurementParameter, each in its own transaction
 * through MeasurementParameterInsertionAdapter, and returns the new row id.
 * MeasurementDao.loadMeasurementParameters later reads these rows back, grouped by measurementId.
 */
package app.database.measurement;

import androidx.room.EntityInsertionAdapter;

import app.storage.entity.ParameterValue;

import com.ixvono.rtseries.database.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeasurementParameterDao {
    public final AppDatabase __db;

    public final EntityInsertionAdapter<ParameterValue> __insertionAdapterOfMeasurementParameter;

    public MeasurementParameterDao(AppDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMeasurementParameter = new MeasurementParameterInsertionAdapter(this, __db);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public long insert(ParameterValue parameterValue) {
        // Must run off the main thread; a thrown insert ends the transaction without success, so
        // the row is not kept.
        __db.assertNotMainThread();
        __db.beginTransaction();
        long _result;
        try {
            _result = __insertionAdapterOfMeasurementParameter.insertAndReturnId(parameterValue);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }
}
