/*
 * Writes DataPoint rows into MeasurementData one at a time, each in its own transaction, through
 * MeasurementDataInsertionAdapter. MeasurementDao.loadMeasurementData later reads these rows back,
 * grouped by measurementId.
 */
package app.database.measurement;

import androidx.room.EntityInsertionAdapter;

import app.storage.entity.DataPoint;

import com.ixvono.rtseries.database.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds only the insertion adapter for MeasurementData and its transactional insert.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeasurementDataDao {
    public final AppDatabase __db;

    public final EntityInsertionAdapter<DataPoint> __insertionAdapterOfMeasurementData;

    public MeasurementDataDao(AppDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMeasurementData = new MeasurementDataInsertionAdapter(this, __db);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    // Returns the new row id, as MeasurementParameterDao.insert does.
    public long insert(DataPoint dataPoint) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        long _result;
        try {
            // Must run off the main thread; a thrown insert, such as a duplicate id under OR
            // ABORT, ends the transaction unsuccessfully, so nothing is kept.
            _result = __insertionAdapterOfMeasurementData.insertAndReturnId(dataPoint);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }
}
