package b.q;

import androidx.room.RoomDatabase;

import b.s.a.f.i;

/**
 * Stand-in for Room's insertion adapter: e binds the entity through d into the SQL from b, runs
 * the insert and returns the new row id.
 */
public abstract class c_2<T> {
    public final RoomDatabase database;

    public c_2(RoomDatabase database) {
        this.database = database;
    }

    public abstract String b();

    public abstract void d(i stmt, T entity);

    public final long e(T entity) {
        i stmt = database.openHelper.getDatabase().compileStatement(b());
        try {
            d(stmt, entity);
            return stmt.b.executeInsert();
        } finally {
            stmt.b.close();
        }
    }
}
