package b.q;

import androidx.room.RoomDatabase;

import b.s.a.f.i;

/**
 * Stand-in for Room's delete or update adapter: e binds the entity through d into the SQL from b,
 * runs it and returns the number of rows changed.
 */
public abstract class b_2<T> {
    public final RoomDatabase database;

    public b_2(RoomDatabase database) {
        this.database = database;
    }

    public abstract String b();

    public abstract void d(i stmt, T entity);

    public final int e(T entity) {
        i stmt = database.openHelper.getDatabase().compileStatement(b());
        try {
            d(stmt, entity);
            return stmt.b.executeUpdateDelete();
        } finally {
            stmt.b.close();
        }
    }
}
