package b.s.a;

import android.database.Cursor;

import b.s.a.f.i;

/**
 * Stand-in for SupportSQLiteDatabase: queries with bound arguments, statements and transactions.
 */
public interface b_2 {

    Cursor query(String sql, Object[] bindArgs);

    i compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
