package androidx.room;

import android.content.Context;

import b.q.a_2;
import b.s.a.c_2;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-in for Room's DatabaseConfiguration under its full name; b.q.a_2 holds it.
 */
public class DatabaseConfiguration extends a_2 {

    public DatabaseConfiguration(Context context, String name, c_2.Factory factory, RoomDatabase.MigrationContainer migrations,
                                 List<Object> callbacks, boolean allowMainThreadQueries, RoomDatabase.JournalMode journalMode,
                                 Executor queryExecutor, Executor transactionExecutor, boolean multiInstanceInvalidation,
                                 boolean requireMigration, boolean allowDestructiveMigrationOnDowngrade,
                                 Set<Integer> migrationNotRequiredFrom, String copyFromAssetPath, File copyFromFile) {
        super(context, name, factory, migrations, callbacks, allowMainThreadQueries, journalMode, queryExecutor,
                transactionExecutor, multiInstanceInvalidation, requireMigration, allowDestructiveMigrationOnDowngrade,
                migrationNotRequiredFrom, copyFromAssetPath, copyFromFile);
    }
}
