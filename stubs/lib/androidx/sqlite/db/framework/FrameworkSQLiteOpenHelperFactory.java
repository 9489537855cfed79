package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import b.s.a.c_2;

/**
 * Stand-in for the framework open helper factory: an open helper on SQLiteOpenHelper that hands
 * creation and opening to the configuration's callback.
 */
public class FrameworkSQLiteOpenHelperFactory implements c_2.Factory {

    @Override
    public c_2 a(c_2.b_2 configuration) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.callback.onCreate(new b.s.a.f.c_2(db));
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.callback.onOpen(new b.s.a.f.c_2(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return () -> new b.s.a.f.c_2(helper.getWritableDatabase());
    }
}
