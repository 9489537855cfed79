/*
 * Builds a single Room database instance by hand. It assembles a DatabaseConfiguration, loads the
 * generated AppDatabase implementation by reflection and initialises that implementation with the
 * configuration. getInstance() creates the store on its first call and returns the same object
 * afterwards.
 */
package app.database;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.ixvono.rtseries.database.AppDatabase;

import java.util.concurrent.Executor;

public class MeasureStore {
    public static MeasureStore instance;

    public AppDatabase database;

    public MeasureStore(Context context){
        // The container is left empty, so no migrations are registered.
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        ActivityManager activityManager;
        // Write-ahead logging is chosen only when the ActivityManager is available and the device
        // isn't low-RAM; otherwise TRUNCATE is used. The IO thread executor fills both executor
        // slots, and the database is named Database.
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "Database", openHelperFactory,
                migrationContainer, null, false,
                (activityManager = (ActivityManager) context.getSystemService("activity")) != null
                && !activityManager.isLowRamDevice() ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
                : RoomDatabase.JournalMode.TRUNCATE, ioExecutor, ioExecutor, false, true, false, null,
                null, null);

        // The generated implementation of AppDatabase is named <class>_Impl in the same package
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        // Dots of nested classes become underscores: a class Outer.Inner in package p yields
        // p.Outer_Inner_Impl, while a top-level AppDatabase yields AppDatabase_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object implementation;
        try {
            // newInstance() needs an accessible no-argument constructor. Each reflection failure
            // is rethrown as a RuntimeException naming the class.
            implementation = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName()
                    + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
        AppDatabase appDatabase = (AppDatabase) implementation;
        appDatabase.init(configuration);
        database = appDatabase;
    }

    /**
     * The context is used only on the first call; later calls return the existing store whatever
     * context is passed.
     */
    public static synchronized MeasureStore getInstance(Context context){
        if(instance == null){
            instance = new MeasureStore(context);
        }
        return instance;
    }
}
