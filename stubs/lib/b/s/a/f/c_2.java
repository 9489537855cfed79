package b.s.a.f;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for FrameworkSQLiteDatabase: b is the framework database it wraps.
 */
public class c_2 implements b.s.a.b_2 {
    public final SQLiteDatabase b;

    public c_2(SQLiteDatabase b) {
        this.b = b;
    }

    @Override
    public Cursor query(String sql, Object[] bindArgs) {
        return b.rawQueryWithFactory((db, driver, editTable, query) -> {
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
    public i compileStatement(String sql) {
        return new i(b.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        b.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        b.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        b.endTransaction();
    }
}
