package androidx.sqlite.db;

import android.content.Context;

/**
 * Stand-in for SupportSQLiteOpenHelper, with its configuration, its callback and its factory.
 */
public interface SupportSQLiteOpenHelper {

    /** Opens the database on first use, through the callback. */
    SupportSQLiteDatabase getDatabase();

    /** Told when the database is first created and each time it is opened. */
    abstract class Callback {
        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }

    /** What to open: the file name and the callback. */
    class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        public Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    /** Builds an open helper from a configuration. */
    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
