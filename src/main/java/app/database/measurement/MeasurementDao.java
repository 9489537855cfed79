/*
 * Maps the Measurement table and its two child tables to entity objects on a Room SQLite database.
 * Inserts and updates go through statement adapters, with each call wrapped in its own
 * transaction. Reads query Measurement and pass once over the cursor, giving each non-null row id
 * an empty list in two LongSparseArrays. Batched IN queries then fill those lists from
 * MeasurementData and MeasurementParameter, and the code rewinds to build Reports from the same
 * rows. The load helpers only append to lists the caller already put in the map, so keys must be
 * collected before loading, and loading must finish before building.
 */
package app.database.measurement;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.database.Converters;
import app.storage.entity.DataPoint;
import app.storage.entity.Measurement;
import app.storage.entity.ParameterValue;
import app.storage.entity.Report;
import app.device.codes.Cutoff;
import app.device.codes.Layer;
import app.device.codes.Unit;

import com.ixvono.rtseries.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeasurementDao {
    // Database that every query and transaction here runs on; the same instance is handed to each
    // adapter.
    public final AppDatabase __db;

    // Built once in the constructor and reused by every insert; the adapter prepares its statement
    // from createQuery.
    public final EntityInsertionAdapter<Measurement> __insertionAdapterOfMeasurement;

    public final EntityDeletionOrUpdateAdapter<Measurement> __deletionAdapterOfMeasurement;

    // Rewrites a whole row matched by id; used by update.
    public final EntityDeletionOrUpdateAdapter<Measurement> __updateAdapterOfMeasurement;

    public MeasurementDao(AppDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMeasurement = new MeasurementInsertionAdapter(this, __db);
        this.__deletionAdapterOfMeasurement = new MeasurementDeletionAdapter(this, __db);
        this.__updateAdapterOfMeasurement = new MeasurementUpdateAdapter(this, __db);
    }

    // Returns the new row id. A failed insert throws, and the transaction is then ended without
    // being marked successful.
    public long insert(Measurement measurement) {
        // Throws when called on the main thread unless the database allows main-thread queries, so
        // callers must run this on a background thread.
        __db.assertNotMainThread();
        __db.beginTransaction();
        long _result;
        try {
            // With a null id the database picks the key and the returned value is the rowid it
            // assigned; a duplicate id fails under OR ABORT and throws out of this method.
            _result = __insertionAdapterOfMeasurement.insertAndReturnId(measurement);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }

    // Updates the row whose id equals measurement.id; there is no insert fallback, so a
    // measurement not yet in the table is left unsaved.
    public void update(Measurement measurement) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so a caller cannot
            // tell whether any row matched.
            __updateAdapterOfMeasurement.handle(measurement);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns one Report per Measurement row, each with its data points and parameters attached;
    // an empty table gives an empty list, never null.
    public List<Report> getAll() {
        final String _sql = "SELECT * FROM Measurement";
        // Pooled statement with no arguments; it goes back to the pool in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            // Two columns map to differently named fields: samplingLength to cutoff and
            // evaluationNumber to layer. The read and write paths must keep this pairing.
            final int _cursorIndexOfDeviceModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelNumber");
            final int _cursorIndexOfCutoff = CursorUtil.getColumnIndexOrThrow(_cursor, "samplingLength");
            final int _cursorIndexOfLayer = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluationNumber");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            // Keyed by measurement id; each value is the list that loadMeasurementData will append
            // to. LongSparseArray keeps keys sorted and grows past the initial capacity of 10.
            final LongSparseArray<ArrayList<DataPoint>> _collectionPoints = new LongSparseArray<ArrayList<DataPoint>>(10);
            final LongSparseArray<ArrayList<ParameterValue>> _collectionParameters = new LongSparseArray<ArrayList<ParameterValue>>(10);
            ArrayList<DataPoint> _tmpPointsCollection;
            ArrayList<ParameterValue> _tmpParametersCollection;
            // First pass: it only registers keys, so each distinct non-null id gets one empty list
            // in each map.
            while (_cursor.moveToNext()) {
                // A row with a null id gets no entry and, in the second pass, is given fresh empty
                // lists with nothing loaded.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // If the same id shows up on two rows, the existing list is reused, so both
                    // Reports later share one list object.
                    _tmpPointsCollection = _collectionPoints.get(_tmpKey);
                            if (_tmpPointsCollection == null) {
                      _tmpPointsCollection = new ArrayList<DataPoint>();
                      _collectionPoints.put(_tmpKey, _tmpPointsCollection);
                    }
                  }
                  if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpParametersCollection = _collectionParameters.get(_tmpKey_1);
                            if (_tmpParametersCollection == null) {
                      _tmpParametersCollection = new ArrayList<ParameterValue>();
                      _collectionParameters.put(_tmpKey_1, _tmpParametersCollection);
                    }
                  }
            }
            // Rewinds to before the first row so the building loop's moveToNext starts again at
            // row one; without it the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Both loaders must finish before the loop below, since each Report takes the map's
            // list object as it stands at that point.
            loadMeasurementData(_collectionPoints);
            loadMeasurementParameters(_collectionParameters);
                  // Sized to the row count, since one Report is added per row.
                  final ArrayList<Report> _result = new ArrayList<Report>(_cursor.getCount());
                  while(_cursor.moveToNext()) {
                    final Report _item;
            final Measurement _tmpMeasurement;
            // The Measurement is null only when all seven columns are null; otherwise every field
            // is read, so samplingLength, evaluationNumber and unit must hold text for valueOf.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfDeviceModelNumber) && _cursor.isNull(_cursorIndexOfCutoff) && _cursor.isNull(_cursorIndexOfLayer) && _cursor.isNull(_cursorIndexOfUnit))) {
              _tmpMeasurement = new Measurement();
              // A null id column stays a null Integer rather than becoming 0.
              _tmpMeasurement.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
              _tmpMeasurement.name = _cursor.getString(_cursorIndexOfName);
              // The date text is turned back into a date by Converters.parseDate, the reverse of
              // the formatting done by the insertion and update adapters.
              _tmpMeasurement.date = Converters.parseDate(_cursor.getString(_cursorIndexOfDate));
              _tmpMeasurement.deviceModelNumber = _cursor.getString(_cursorIndexOfDeviceModelNumber);
              // valueOf needs the exact constant name, as the adapters store it with name(); a
              // renamed or removed constant makes rows written earlier throw here.
              _tmpMeasurement.cutoff = Cutoff.valueOf(_cursor.getString(_cursorIndexOfCutoff));
              _tmpMeasurement.layer = Layer.valueOf(_cursor.getString(_cursorIndexOfLayer));
              _tmpMeasurement.unit = Unit.valueOf(_cursor.getString(_cursorIndexOfUnit));
            }  else  {
              _tmpMeasurement = null;
            }
            // Looks up the list filled during loading; with a null id there is nothing to look up.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _tmpPointsCollection = _collectionPoints.get(_tmpKey_2);
            }  else  {
              _tmpPointsCollection = null;
            }
            // Guarantees that points is never null, even for rows with no key or no children.
            if (_tmpPointsCollection == null) {
              _tmpPointsCollection = new ArrayList<DataPoint>();
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpParametersCollection = _collectionParameters.get(_tmpKey_3);
            }  else  {
              _tmpParametersCollection = null;
            }
            if (_tmpParametersCollection == null) {
              _tmpParametersCollection = new ArrayList<ParameterValue>();
            }
            // Each Report holds the Measurement, or null, plus its two lists, which are the same
            // objects filled above.
            _item = new Report();
            _item.measurement = _tmpMeasurement;
            _item.points = _tmpPointsCollection;
            _item.parameters = _tmpParametersCollection;
            _result.add(_item);
          }
            return _result;
        } finally {
            // Runs even when a read or valueOf throws, so the cursor is closed and the statement
            // goes back to the pool on every path.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the Report for the given id, or null when no row has it.
    public Report getById(int id) {
        final String _sql = "SELECT * FROM MEASUREMENT WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to long for the single placeholder at index 1.
        _statement.bindLong(_argIndex, id);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeviceModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModelNumber");
            final int _cursorIndexOfCutoff = CursorUtil.getColumnIndexOrThrow(_cursor, "samplingLength");
            final int _cursorIndexOfLayer = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluationNumber");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final LongSparseArray<ArrayList<DataPoint>> _collectionPoints = new LongSparseArray<ArrayList<DataPoint>>(10);
            final LongSparseArray<ArrayList<ParameterValue>> _collectionParameters = new LongSparseArray<ArrayList<ParameterValue>>(10);
            ArrayList<DataPoint> _tmpPointsCollection;
            ArrayList<ParameterValue> _tmpParametersCollection;
            // Same key-collecting pass as getAll, so the child loaders fill lists for whatever
            // rows the id matched.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    _tmpPointsCollection = _collectionPoints.get(_tmpKey);
                            if (_tmpPointsCollection == null) {
                      _tmpPointsCollection = new ArrayList<DataPoint>();
                      _collectionPoints.put(_tmpKey, _tmpPointsCollection);
                    }
                  }
                  if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpParametersCollection = _collectionParameters.get(_tmpKey_1);
                            if (_tmpParametersCollection == null) {
                      _tmpParametersCollection = new ArrayList<ParameterValue>();
                      _collectionParameters.put(_tmpKey_1, _tmpParametersCollection);
                    }
                  }
            }
            _cursor.moveToPosition(-1);
            loadMeasurementData(_collectionPoints);
            loadMeasurementParameters(_collectionParameters);
                  final Report _result;
            // Only the first row becomes the Report; when moveToFirst returns false, as with an id
            // not in the table, the result is null.
            if(_cursor.moveToFirst()) {
              final Measurement _tmpMeasurement;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfDeviceModelNumber) && _cursor.isNull(_cursorIndexOfCutoff) && _cursor.isNull(_cursorIndexOfLayer) && _cursor.isNull(_cursorIndexOfUnit))) {
              _tmpMeasurement = new Measurement();
              _tmpMeasurement.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
              _tmpMeasurement.name = _cursor.getString(_cursorIndexOfName);
              _tmpMeasurement.date = Converters.parseDate(_cursor.getString(_cursorIndexOfDate));
              _tmpMeasurement.deviceModelNumber = _cursor.getString(_cursorIndexOfDeviceModelNumber);
              _tmpMeasurement.cutoff = Cutoff.valueOf(_cursor.getString(_cursorIndexOfCutoff));
              _tmpMeasurement.layer = Layer.valueOf(_cursor.getString(_cursorIndexOfLayer));
              _tmpMeasurement.unit = Unit.valueOf(_cursor.getString(_cursorIndexOfUnit));
            }  else  {
              _tmpMeasurement = null;
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _tmpPointsCollection = _collectionPoints.get(_tmpKey_2);
            }  else  {
              _tmpPointsCollection = null;
            }
            if (_tmpPointsCollection == null) {
              _tmpPointsCollection = new ArrayList<DataPoint>();
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpParametersCollection = _collectionParameters.get(_tmpKey_3);
            }  else  {
              _tmpParametersCollection = null;
            }
            if (_tmpParametersCollection == null) {
              _tmpParametersCollection = new ArrayList<ParameterValue>();
            }
            _result = new Report();
            _result.measurement = _tmpMeasurement;
            _result.points = _tmpPointsCollection;
            _result.parameters = _tmpParametersCollection;
          }  else  {
              _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Appends each MeasurementData row to the list stored under its measurementId in _map; keys
    // with no rows keep their lists unchanged, and nothing is returned.
    public final void loadMeasurementData(LongSparseArray<ArrayList<DataPoint>> _map) {
        // Nothing to load for an empty map, so no query is run.
        if (_map.size() == 0) {
            return;
        }
        // Query in batches of at most 999 keys
        if (_map.size() > 999) {
            // Each batch binds at most 999 parameters, so no single statement exceeds that count.
            // Example: 2500 keys run as batches of 999, 999 and 502, the last sent by the check
            // after the loop.
            LongSparseArray<ArrayList<DataPoint>> _tmpInnerMap = new LongSparseArray<ArrayList<DataPoint>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The batch maps hold the same list objects as _map, so rows appended by the
                // recursive call land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadMeasurementData(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<DataPoint>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the partial last batch; when the size is an exact multiple of 999 this count
            // is zero and the call is skipped.
            if (_tmpIndex > 0) {
                loadMeasurementData(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`x`,`y`,`measurementId` FROM `MeasurementData` WHERE `measurementId` IN (");
        final int _inputSize = _map.size();
        // Adds one ? per key, comma separated, to match the bindings below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's ascending order, with placeholder i+1 taking keyAt(i).
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Called from getAll and getById after their main-thread check; it makes no such check of
        // its own.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // getColumnIndex gives -1 for an absent column; without measurementId the rows cannot
            // be grouped, so it returns with the lists as they were.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "measurementId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfX = CursorUtil.getColumnIndex(_cursor, "x");
            final int _cursorIndexOfY = CursorUtil.getColumnIndex(_cursor, "y");
            final int _cursorIndexOfMeasurementId = CursorUtil.getColumnIndex(_cursor, "measurementId");
            while (_cursor.moveToNext()) {
                // Rows with a null measurementId belong to no key and are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // A key not in this map yields null, and the row is skipped.
                    final ArrayList<DataPoint> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DataPoint _item_1;
                        _item_1 = new DataPoint();
                        // Each optional column is copied only when present; an absent one leaves
                        // the field at whatever DataPoint's constructor set.
                        if (_cursorIndexOfId != -1) {
                            _item_1.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
                        }
                        if (_cursorIndexOfX != -1) {
                            _item_1.x = _cursor.getFloat(_cursorIndexOfX);
                        }
                        if (_cursorIndexOfY != -1) {
                            _item_1.y = _cursor.getFloat(_cursorIndexOfY);
                        }
                        if (_cursorIndexOfMeasurementId != -1) {
                            // The measurementId column goes into reportId, the same field the
                            // insertion adapter binds to measurementId.
                            _item_1.reportId = _cursor.getInt(_cursorIndexOfMeasurementId);
                        }
                        // No ORDER BY is given, so points are appended in the order SQLite returns
                        // them.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closed in finally so a failure while reading still releases the cursor.
            _cursor.close();
        }
    }

    // Same batching and grouping as loadMeasurementData, but for MeasurementParameter rows,
    // appending ParameterValues to the lists in _map.
    public final void loadMeasurementParameters(LongSparseArray<ArrayList<ParameterValue>> _map) {
        if (_map.size() == 0) {
            return;
        }
        // Query in batches of at most 999 keys
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<ParameterValue>> _tmpInnerMap = new LongSparseArray<ArrayList<ParameterValue>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadMeasurementParameters(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ParameterValue>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadMeasurementParameters(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`parameter`,`value`,`measurementId` FROM `MeasurementParameter` WHERE `measurementId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "measurementId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfParameter = CursorUtil.getColumnIndex(_cursor, "parameter");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndex(_cursor, "value");
            final int _cursorIndexOfMeasurementId = CursorUtil.getColumnIndex(_cursor, "measurementId");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<ParameterValue> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final ParameterValue _item_1;
                        _item_1 = new ParameterValue();
                        if (_cursorIndexOfId != -1) {
                            _item_1.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
                        }
                        if (_cursorIndexOfParameter != -1) {
                            // The parameter text is turned back through Converters.fromName, the
                            // reverse of Converters.toName used when inserting.
                            _item_1.parameter = Converters.fromName(_cursor.getString(_cursorIndexOfParameter));
                        }
                        if (_cursorIndexOfValue != -1) {
                            // The value is read as stored, that is, after the scaling that
                            // MeasurementParameterInsertionAdapter applies.
                            _item_1.value = _cursor.getFloat(_cursorIndexOfValue);
                        }
                        if (_cursorIndexOfMeasurementId != -1) {
                            // measurementId goes into reportId, the field the insertion adapter
                            // binds to that column.
                            _item_1.reportId = _cursor.getInt(_cursorIndexOfMeasurementId);
                        }
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
