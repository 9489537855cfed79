package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for FrameworkSQLiteStatement: mDelegate is the framework statement it wraps.
 */
public class FrameworkSQLiteStatement implements SupportSQLiteStatement {
    /**
     * Public here, while the AndroidX class keeps the wrapped framework statement private.
     */
    public final SQLiteStatement mDelegate;

    public FrameworkSQLiteStatement(SQLiteStatement mDelegate) {
        this.mDelegate = mDelegate;
    }

    @Override
    public void bindNull(int index) {
        mDelegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        mDelegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        mDelegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        mDelegate.bindString(index, value);
    }

    @Override
    public long executeInsert() {
        return mDelegate.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return mDelegate.executeUpdateDelete();
    }

    @Override
    public void close() {
        mDelegate.close();
    }
}
