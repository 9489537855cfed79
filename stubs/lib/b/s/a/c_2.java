package b.s.a;

import android.content.Context;

/**
 * Stand-in for SupportSQLiteOpenHelper, with its configuration b_2, its callback and its factory.
 */
public interface c_2 {

    /** Opens the database on first use, through the callback. */
    b.s.a.b_2 getDatabase();

    /** Told when the database is first created and each time it is opened. */
    abstract class Callback {
        public abstract void onCreate(b.s.a.b_2 db);

        public abstract void onOpen(b.s.a.b_2 db);
    }

    /** What to open: the file name and the callback. */
    class b_2 {
        public final Context context;
        public final String name;
        public final Callback callback;

        public b_2(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    /** Builds an open helper from a configuration. */
    interface Factory {
        c_2 a(b_2 configuration);
    }
}
