/*
 * Opens at a fixed version 1 and drops upgrades, where the library uses the callback's version and
 * passes upgrades to it.
 */
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Stand-in for the framework open helper factory: an open helper on SQLiteOpenHelper that hands
 * creation and opening to the configuration's callback.
 */
public class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.callback.onCreate(new FrameworkSQLiteDatabase(db));
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.callback.onOpen(new FrameworkSQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return () -> new FrameworkSQLiteDatabase(helper.getWritableDatabase());
    }
}
