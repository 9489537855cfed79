package androidx.room;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Room's invalidation tracker: the tables whose changes it tracks.
 */
public class InvalidationTracker {
    public final String[] tables;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tables) {
        this.tables = tables;
    }
}
