package androidx.room.util;

import android.database.Cursor;

/**
 * Stand-in for Room's CursorUtil: column indexes by name, also when the name is quoted.
 */
public final class CursorUtil {

    /** The index of a column, throwing when the cursor has none of that name. */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int index = getColumnIndex(cursor, name);
        if (index == -1) {
            throw new IllegalArgumentException("column '" + name + "' does not exist");
        }
        return index;
    }

    /** The index of a column, or -1. */
    public static int getColumnIndex(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index != -1 ? index : cursor.getColumnIndex("`" + name + "`");
    }
}
