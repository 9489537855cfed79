package app.database.measurement;

import app.storage.entity.ParameterValue;

import com.ixvono.rtseries.database.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides a transactional insert for ParameterValue rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeasurementParameterDao {
    public final AppDatabase __db;

    public final b.q.c_2<ParameterValue> __insertionAdapterOfMeasurementParameter;

    public MeasurementParameterDao(AppDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMeasurementParameter = new MeasurementParameterInsertionAdapter(this, __db);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    // Returns whatever the adapter's e returns for the inserted row. A failed insert throws, and
    // the transaction is then ended without being marked successful.
    public long insert(ParameterValue parameterValue) {
        __db.b();
        __db.c();
        long _result;
        try {
            _result = __insertionAdapterOfMeasurementParameter.e(parameterValue);
            __db.s();
        } finally {
            __db.g();
        }
        return _result;
    }
}
