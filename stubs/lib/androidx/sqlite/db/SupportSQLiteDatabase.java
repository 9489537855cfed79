package androidx.sqlite.db;

import android.database.Cursor;

/**
 * Stand-in for SupportSQLiteDatabase: statements, queries with bound arguments, and transactions.
 */
public interface SupportSQLiteDatabase {

    void execSQL(String sql);

    Cursor query(String sql, Object[] bindArgs);

    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
