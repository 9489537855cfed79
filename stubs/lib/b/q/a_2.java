package b.q;

import android.content.Context;

import androidx.room.RoomDatabase;

import b.s.a.c_2;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-in for Room's DatabaseConfiguration: a is the open helper factory, b the context, c the
 * database name.
 */
public class a_2 {
    public final c_2.Factory a;
    public final Context b;
    public final String c;
    public final boolean allowMainThreadQueries;

    public a_2(Context context, String name, c_2.Factory factory, RoomDatabase.MigrationContainer migrations,
               List<Object> callbacks, boolean allowMainThreadQueries, RoomDatabase.JournalMode journalMode,
               Executor queryExecutor, Executor transactionExecutor, boolean multiInstanceInvalidation,
               boolean requireMigration, boolean allowDestructiveMigrationOnDowngrade,
               Set<Integer> migrationNotRequiredFrom, String copyFromAssetPath, File copyFromFile) {
        this.a = factory;
        this.b = context;
        this.c = name;
        this.allowMainThreadQueries = allowMainThreadQueries;
    }
}
