package b.q.b0;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import b.q.x;

/**
 * Stand-in for Room's DBUtil: a runs a query with its bound arguments on the caller's thread.
 */
public final class a_2 {

    public static Cursor a(RoomDatabase db, x query, boolean maybeCopy, CancellationSignal signal) {
        return db.openHelper.getDatabase().query(query.sql, query.args);
    }
}
