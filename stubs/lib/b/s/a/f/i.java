package b.s.a.f;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for FrameworkSQLiteStatement: b is the framework statement it wraps.
 */
public class i {
    public final SQLiteStatement b;

    public i(SQLiteStatement b) {
        this.b = b;
    }
}
