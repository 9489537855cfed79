/*
 * Room database for three tables (Measurement, MeasurementData and MeasurementParameter).
 * createOpenHelper wraps a RoomOpenHelper in the open helper made by the configured factory. The
 * helper's delegate creates the tables when the database is new and checks, whenever it is opened,
 * that each existing table matches the expected columns. The invalidation tracker watches the same
 * three table names, so observers of queries on them can be notified after writes. Each DAO getter
 * creates its DAO on first use and then returns that same instance, using a lock with a second
 * check.
 */
package com.ixvono.rtseries.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.measurement.MeasurementDao;
import app.database.measurement.MeasurementDataDao;
import app.database.measurement.MeasurementParameterDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO assigned inside the lock is seen fully constructed by threads that read
   * the field without locking.
   */
  public volatile MeasurementDao _measurementDao;

  public volatile MeasurementDataDao _measurementDataDao;

  public volatile MeasurementParameterDao _measurementParameterDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two strings after the delegate are identity hashes that
    // Room compares with the one stored in room_master_table to detect a schema mismatch. The
    // first must equal the value inserted in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every Measurement column except id may be null, and date is stored as TEXT, so it is
        // kept in the database as a string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Measurement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `date` TEXT, `deviceModelNumber` TEXT, `samplingLength` TEXT, `evaluationNumber` TEXT, `unit` TEXT)");
        // No foreign key or index is declared, so the database itself does not check that
        // measurementId refers to an existing Measurement row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `x` REAL NOT NULL, `y` REAL NOT NULL, `measurementId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementParameter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parameter` TEXT, `value` REAL NOT NULL, `measurementId` INTEGER NOT NULL)");
        // room_master_table keeps a single row under the fixed id 42; INSERT OR REPLACE overwrites
        // it rather than adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d05ff6fcda583c2b5d6c15c6c21f439')");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (0 if not part
        // of the key), default value and creation source. These entries must agree exactly with
        // the CREATE statements above, or validation fails for a freshly created table.
        final HashMap<String, TableInfo.Column> _columnsMeasurement = new HashMap<String, TableInfo.Column>(7);
        _columnsMeasurement.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsMeasurement.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("deviceModelNumber", new TableInfo.Column("deviceModelNumber", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("samplingLength", new TableInfo.Column("samplingLength", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("evaluationNumber", new TableInfo.Column("evaluationNumber", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasurement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasurement = new TableInfo("Measurement", _columnsMeasurement, _foreignKeysMeasurement, _indicesMeasurement);
        // TableInfo.read reads the live schema of the table, and equals compares columns, foreign
        // keys and indices with the expected description.
        final TableInfo _existingMeasurement = TableInfo.read(_db, "Measurement");
        if (! _infoMeasurement.equals(_existingMeasurement)) {
          // Returns an invalid result with both descriptions, so Room does not open the database;
          // the text shows which columns differ.
          return new RoomOpenHelper.ValidationResult(false, "Measurement(com.ixvono.rtseries.database.model.Measurement).\n"
                  + " Expected:\n" + _infoMeasurement + "\n"
                  + " Found:\n" + _existingMeasurement);
        }
        // The capacity of 4 matches the four columns of this table.
        final HashMap<String, TableInfo.Column> _columnsMeasurementData = new HashMap<String, TableInfo.Column>(4);
        _columnsMeasurementData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsMeasurementData.put("x", new TableInfo.Column("x", "REAL", true, 0, null, 1));
        _columnsMeasurementData.put("y", new TableInfo.Column("y", "REAL", true, 0, null, 1));
        _columnsMeasurementData.put("measurementId", new TableInfo.Column("measurementId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurementData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasurementData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasurementData = new TableInfo("MeasurementData", _columnsMeasurementData, _foreignKeysMeasurementData, _indicesMeasurementData);
        final TableInfo _existingMeasurementData = TableInfo.read(_db, "MeasurementData");
        if (! _infoMeasurementData.equals(_existingMeasurementData)) {
          return new RoomOpenHelper.ValidationResult(false, "MeasurementData(com.ixvono.rtseries.database.model.MeasurementData).\n"
                  + " Expected:\n" + _infoMeasurementData + "\n"
                  + " Found:\n" + _existingMeasurementData);
        }
        final HashMap<String, TableInfo.Column> _columnsMeasurementParameter = new HashMap<String, TableInfo.Column>(4);
        _columnsMeasurementParameter.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsMeasurementParameter.put("parameter", new TableInfo.Column("parameter", "TEXT", false, 0, null, 1));
        _columnsMeasurementParameter.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        _columnsMeasurementParameter.put("measurementId", new TableInfo.Column("measurementId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurementParameter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasurementParameter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasurementParameter = new TableInfo("MeasurementParameter", _columnsMeasurementParameter, _foreignKeysMeasurementParameter, _indicesMeasurementParameter);
        final TableInfo _existingMeasurementParameter = TableInfo.read(_db, "MeasurementParameter");
        if (! _infoMeasurementParameter.equals(_existingMeasurementParameter)) {
          return new RoomOpenHelper.ValidationResult(false, "MeasurementParameter(com.ixvono.rtseries.database.model.MeasurementParameter).\n"
                  + " Expected:\n" + _infoMeasurementParameter + "\n"
                  + " Found:\n" + _existingMeasurementParameter);
        }
        // Reached only when all three tables have matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0d05ff6fcda583c2b5d6c15c6c21f439", "a53f3e9c82dc9fbf976b179df464a49d");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The open helper needs a context to locate the database file, so a configuration without one
    // is rejected before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback);
    // The factory in the configuration decides which SQLite open helper implementation wraps the
    // Room callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no full-text shadow tables or views exist; only the three listed
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Measurement","MeasurementData","MeasurementParameter");
  }

  @Override
  public MeasurementDao measurementDao() {
    // The fast path returns the existing DAO without taking the lock.
    if (_measurementDao != null) {
      return _measurementDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and entering the lock, and a second instance must not replace it.
        if(_measurementDao == null) {
          _measurementDao = new MeasurementDao(this);
        }
        return _measurementDao;
      }
    }
  }

  @Override
  public MeasurementDataDao measurementDataDao() {
    // Same lazy, locked creation as measurementDao, for the data-point DAO.
    if (_measurementDataDao != null) {
      return _measurementDataDao;
    } else {
      synchronized(this) {
        if(_measurementDataDao == null) {
          _measurementDataDao = new MeasurementDataDao(this);
        }
        return _measurementDataDao;
      }
    }
  }

  @Override
  public MeasurementParameterDao measurementParameterDao() {
    // Same lazy, locked creation as measurementDao, for the parameter DAO.
    if (_measurementParameterDao != null) {
      return _measurementParameterDao;
    } else {
      synchronized(this) {
        if(_measurementParameterDao == null) {
          _measurementParameterDao = new MeasurementParameterDao(this);
        }
        return _measurementParameterDao;
      }
    }
  }
}
