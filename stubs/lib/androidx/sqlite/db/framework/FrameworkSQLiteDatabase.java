/*
 * Passes each call to the wrapped framework database. query binds only Long as an integer and
 * anything else as its toString text, and throws on a null argument array, where the library binds
 * by type and accepts null.
 */
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for FrameworkSQLiteDatabase: mDelegate is the framework database it wraps.
 */
public class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    public final SQLiteDatabase mDelegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase mDelegate) {
        this.mDelegate = mDelegate;
    }

    @Override
    public void execSQL(String sql) {
        mDelegate.execSQL(sql);
    }

    @Override
    public Cursor query(String sql, Object[] bindArgs) {
        return mDelegate.rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int index = 0; index < bindArgs.length; index++) {
                Object arg = bindArgs[index];
                if (arg == null) {
                    query.bindNull(index + 1);
                } else if (arg instanceof Long) {
                    query.bindLong(index + 1, (Long) arg);
                } else {
                    query.bindString(index + 1, arg.toString());
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(mDelegate.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        mDelegate.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDelegate.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDelegate.endTransaction();
    }
}
