package androidx.room;

/**
 * Stand-in for RoomSQLiteQuery: the SQL and its bound arguments; acquire makes one, bindLong binds
 * a long, release releases it.
 */
public class RoomSQLiteQuery {
    public final String sql;
    public final Object[] args;

    public RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    public void release() {
    }
}
