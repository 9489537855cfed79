package androidx.room;

import android.os.Looper;

import b.q.a_2;
import b.q.k;
import b.s.a.c_2;

/**
 * Stand-in for Room's database base: init builds the open helper (f) and the invalidation tracker
 * (e); b() refuses the main thread, c() begins, s() marks successful and g() ends a transaction.
 */
public abstract class RoomDatabase {

    /** Migrations; this app has none. */
    public static class MigrationContainer {
    }

    public enum JournalMode { TRUNCATE, WRITE_AHEAD_LOGGING }

    public c_2 openHelper;
    public k tracker;
    public boolean allowMainThreadQueries;

    public void init(a_2 configuration) {
        openHelper = f(configuration);
        tracker = e();
        allowMainThreadQueries = configuration.allowMainThreadQueries;
    }

    public abstract c_2 f(a_2 configuration);

    public abstract k e();

    public void b() {
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread.");
        }
    }

    public void c() {
        openHelper.getDatabase().beginTransaction();
    }

    public void s() {
        openHelper.getDatabase().setTransactionSuccessful();
    }

    public void g() {
        openHelper.getDatabase().endTransaction();
    }
}
