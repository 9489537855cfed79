package androidx.room.util;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Stand-in for Room's DBUtil: query runs a query with its bound arguments on the caller's thread.
 */
public final class DBUtil {

    public static Cursor query(RoomDatabase db, RoomSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return db.openHelper.getDatabase().query(query.sql, query.args);
    }
}
