/*
 * Room database that hands out three DAOs through abstract getters: one for measurements, one for
 * measurement data and one for measurement parameters.
 */
package com.ixvono.rtseries.database;

import androidx.room.RoomDatabase;

import app.database.measurement.MeasurementDao;
import app.database.measurement.MeasurementDataDao;
import app.database.measurement.MeasurementParameterDao;

/**
 * The measurement database; AppDatabase_Impl builds its tables and DAOs.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract MeasurementDao measurementDao();

    public abstract MeasurementDataDao measurementDataDao();

    public abstract MeasurementParameterDao measurementParameterDao();
}
