package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for Room's insertion adapter: insertAndReturnId binds the entity through bind into the
 * SQL from createQuery, runs the insert and returns the new row id.
 */
public abstract class EntityInsertionAdapter<T> {
    public final RoomDatabase database;

    public EntityInsertionAdapter(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(SupportSQLiteStatement stmt, T entity);

    public final long insertAndReturnId(T entity) {
        SupportSQLiteStatement stmt = database.openHelper.getDatabase().compileStatement(createQuery());
        try {
            bind(stmt, entity);
            return stmt.executeInsert();
        } finally {
            stmt.close();
        }
    }
}
