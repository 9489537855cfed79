package b.q;

/**
 * Stand-in for RoomSQLiteQuery: the SQL and its bound arguments; c makes one, d binds a long, e
 * releases it.
 */
public class x {
    public final String sql;
    public final Object[] args;

    public x(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static x c(String sql, int argCount) {
        return new x(sql, argCount);
    }

    public void d(int index, long value) {
        args[index - 1] = value;
    }

    public void e() {
    }
}
