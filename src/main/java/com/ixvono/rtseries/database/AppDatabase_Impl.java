package com.ixvono.rtseries.database;

import android.content.Context;

import b.q.a_2;
import b.q.b0.g;
import b.q.k;
import b.q.v;
import b.q.w;
import b.s.a.b_2;
import b.s.a.c_2;

import app.database.measurement.MeasurementDao;
import app.database.measurement.MeasurementDataDao;
import app.database.measurement.MeasurementParameterDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for the Measurement, MeasurementData and MeasurementParameter
 * tables.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  public volatile MeasurementDao _measurementDao;

  public volatile MeasurementDataDao _measurementDataDao;

  public volatile MeasurementParameterDao _measurementParameterDao;

  @Override
  public c_2 f(a_2 configuration) {
    // Schema version 1. The two hash strings at the end have to stay consistent with the identity
    // hash written into room_master_table.
    final v _openCallback = new v(configuration, new v.a_2(1) {
      @Override
      public void a(b_2 _db) {
        // Statements run directly on the wrapped framework database.
        final b.s.a.f.c_2 _frameworkDb = (b.s.a.f.c_2) _db;
        // These CREATE statements have to produce exactly the columns that the validation below
        // expects; any difference in name, type or NOT NULL makes the open fail validation.
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `Measurement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `date` TEXT, `deviceModelNumber` TEXT, `samplingLength` TEXT, `evaluationNumber` TEXT, `unit` TEXT)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `x` REAL NOT NULL, `y` REAL NOT NULL, `measurementId` INTEGER NOT NULL)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementParameter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parameter` TEXT, `value` REAL NOT NULL, `measurementId` INTEGER NOT NULL)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps a single row with id 42 that holds the schema identity hash. On open, Room
        // compares that row with the expected hash to detect a changed schema.
        _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d05ff6fcda583c2b5d6c15c6c21f439')");
      }

      @Override
      public w b(b_2 _db) {
        final HashMap<String, b.q.b0.c_2> _columnsMeasurement = new HashMap<String, b.q.b0.c_2>(7);
        // Only the id entries carry 1 in the fourth argument, matching their PRIMARY KEY. The true
        // flags on REAL and measurementId columns mirror NOT NULL in the CREATE statements.
        _columnsMeasurement.put("id", new b.q.b0.c_2("id", "INTEGER", false, 1, null, 1));
        _columnsMeasurement.put("name", new b.q.b0.c_2("name", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("date", new b.q.b0.c_2("date", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("deviceModelNumber", new b.q.b0.c_2("deviceModelNumber", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("samplingLength", new b.q.b0.c_2("samplingLength", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("evaluationNumber", new b.q.b0.c_2("evaluationNumber", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("unit", new b.q.b0.c_2("unit", "TEXT", false, 0, null, 1));
        final HashSet<b.q.b0.d> _foreignKeysMeasurement = new HashSet<b.q.b0.d>(0);
        final HashSet<b.q.b0.f> _indicesMeasurement = new HashSet<b.q.b0.f>(0);
        final g _infoMeasurement = new g("Measurement", _columnsMeasurement, _foreignKeysMeasurement, _indicesMeasurement);
        final g _existingMeasurement = g.a(_db, "Measurement");
        // The first table that differs from the expected shape ends the check with a failure
        // message showing both the expected and the found layout. The tables after it are not
        // checked.
        if (! _infoMeasurement.equals(_existingMeasurement)) {
          return new w(false, "Measurement(com.ixvono.rtseries.database.model.Measurement).\n"
                  + " Expected:\n" + _infoMeasurement + "\n"
                  + " Found:\n" + _existingMeasurement);
        }
        final HashMap<String, b.q.b0.c_2> _columnsMeasurementData = new HashMap<String, b.q.b0.c_2>(4);
        _columnsMeasurementData.put("id", new b.q.b0.c_2("id", "INTEGER", false, 1, null, 1));
        _columnsMeasurementData.put("x", new b.q.b0.c_2("x", "REAL", true, 0, null, 1));
        _columnsMeasurementData.put("y", new b.q.b0.c_2("y", "REAL", true, 0, null, 1));
        _columnsMeasurementData.put("measurementId", new b.q.b0.c_2("measurementId", "INTEGER", true, 0, null, 1));
        final HashSet<b.q.b0.d> _foreignKeysMeasurementData = new HashSet<b.q.b0.d>(0);
        final HashSet<b.q.b0.f> _indicesMeasurementData = new HashSet<b.q.b0.f>(0);
        final g _infoMeasurementData = new g("MeasurementData", _columnsMeasurementData, _foreignKeysMeasurementData, _indicesMeasurementData);
        final g _existingMeasurementData = g.a(_db, "MeasurementData");
        if (! _infoMeasurementData.equals(_existingMeasurementData)) {
          return new w(false, "MeasurementData(com.ixvono.rtseries.database.model.MeasurementData).\n"
                  + " Expected:\n" + _infoMeasurementData + "\n"
                  + " Found:\n" + _existingMeasurementData);
        }
        final HashMap<String, b.q.b0.c_2> _columnsMeasurementParameter = new HashMap<String, b.q.b0.c_2>(4);
        _columnsMeasurementParameter.put("id", new b.q.b0.c_2("id", "INTEGER", false, 1, null, 1));
        _columnsMeasurementParameter.put("parameter", new b.q.b0.c_2("parameter", "TEXT", false, 0, null, 1));
        _columnsMeasurementParameter.put("value", new b.q.b0.c_2("value", "REAL", true, 0, null, 1));
        _columnsMeasurementParameter.put("measurementId", new b.q.b0.c_2("measurementId", "INTEGER", true, 0, null, 1));
        final HashSet<b.q.b0.d> _foreignKeysMeasurementParameter = new HashSet<b.q.b0.d>(0);
        final HashSet<b.q.b0.f> _indicesMeasurementParameter = new HashSet<b.q.b0.f>(0);
        final g _infoMeasurementParameter = new g("MeasurementParameter", _columnsMeasurementParameter, _foreignKeysMeasurementParameter, _indicesMeasurementParameter);
        final g _existingMeasurementParameter = g.a(_db, "MeasurementParameter");
        if (! _infoMeasurementParameter.equals(_existingMeasurementParameter)) {
          return new w(false, "MeasurementParameter(com.ixvono.rtseries.database.model.MeasurementParameter).\n"
                  + " Expected:\n" + _infoMeasurementParameter + "\n"
                  + " Found:\n" + _existingMeasurementParameter);
        }
        // Reached only when all three tables match.
        return new w(true, null);
      }
    }, "0d05ff6fcda583c2b5d6c15c6c21f439", "a53f3e9c82dc9fbf976b179df464a49d");
    // A null context cannot build the open helper, so it is rejected before the helper is created.
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c_2.b_2 _sqliteConfig = new c_2.b_2(_context, _name, _openCallback);
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public k e() {
    // There are no FTS shadow tables and no views; the three table names listed are the ones whose
    // changes are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new k(this, _shadowTablesMap, _viewTables, "Measurement","MeasurementData","MeasurementParameter");
  }

  @Override
  public MeasurementDao measurementDao() {
    // Double-checked locking: the volatile field lets a DAO published by one thread be seen by
    // others without locking, and the lock makes sure only one instance is created per database.
    if (_measurementDao != null) {
      return _measurementDao;
    } else {
      synchronized(this) {
        if(_measurementDao == null) {
          _measurementDao = new MeasurementDao(this);
        }
        return _measurementDao;
      }
    }
  }

  @Override
  public MeasurementDataDao measurementDataDao() {
    // Same lazy single-instance pattern as measurementDao.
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
    // Same lazy single-instance pattern as measurementDao.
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
