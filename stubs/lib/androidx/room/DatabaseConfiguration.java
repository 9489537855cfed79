package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-in for Room's DatabaseConfiguration: the open helper factory, the context and the
 * database name.
 */
public class DatabaseConfiguration {
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final Context context;
    public final String name;
    public final boolean allowMainThreadQueries;

    /**
     * Keeps only four of the arguments, while Room's class also keeps the migrations, callbacks,
     * journal mode, executors and the other settings as public fields.
     */
    public DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory factory, RoomDatabase.MigrationContainer migrations,
                                 List<Object> callbacks, boolean allowMainThreadQueries, RoomDatabase.JournalMode journalMode,
                                 Executor queryExecutor, Executor transactionExecutor, boolean multiInstanceInvalidation,
                                 boolean requireMigration, boolean allowDestructiveMigrationOnDowngrade,
                                 Set<Integer> migrationNotRequiredFrom, String copyFromAssetPath, File copyFromFile) {
        this.sqliteOpenHelperFactory = factory;
        this.context = context;
        this.name = name;
        this.allowMainThreadQueries = allowMainThreadQueries;
    }
}
