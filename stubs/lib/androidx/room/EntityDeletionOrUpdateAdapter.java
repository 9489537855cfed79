package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for Room's delete or update adapter: handle binds the entity through bind into the SQL
 * from createQuery, runs it and returns the number of rows changed.
 */
public abstract class EntityDeletionOrUpdateAdapter<T> {
    public final RoomDatabase database;

    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(SupportSQLiteStatement stmt, T entity);

    public final int handle(T entity) {
        SupportSQLiteStatement stmt = database.openHelper.getDatabase().compileStatement(createQuery());
        try {
            bind(stmt, entity);
            return stmt.executeUpdateDelete();
        } finally {
            stmt.close();
        }
    }
}
