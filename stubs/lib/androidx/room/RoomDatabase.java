package androidx.room;

import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Stand-in for Room's database base: init builds the open helper and the invalidation tracker;
 * assertNotMainThread() refuses the main thread; the others begin, mark and end a transaction.
 */
public abstract class RoomDatabase {

    /** Migrations; this app has none. */
    public static class MigrationContainer {
    }

    public enum JournalMode { TRUNCATE, WRITE_AHEAD_LOGGING }

    public SupportSQLiteOpenHelper openHelper;
    public InvalidationTracker tracker;
    public boolean allowMainThreadQueries;

    public void init(DatabaseConfiguration configuration) {
        openHelper = createOpenHelper(configuration);
        tracker = createInvalidationTracker();
        allowMainThreadQueries = configuration.allowMainThreadQueries;
    }

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread.");
        }
    }

    public void beginTransaction() {
        openHelper.getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        openHelper.getDatabase().endTransaction();
    }
}
