package b.q.b0;

import android.database.Cursor;

import b.s.a.b_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for Room's TableInfo: a table's name, columns, foreign keys and indices; a reads a
 * stored table's columns.
 */
public class g {
    public final String name;
    public final Map<String, c_2> columns;
    public final Set<d> foreignKeys;
    public final Set<f> indices;

    public g(String name, Map<String, c_2> columns, Set<d> foreignKeys, Set<f> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static g a(b_2 db, String tableName) {
        Map<String, c_2> columns = new HashMap<>();
        try (Cursor cursor = db.query("SELECT name, type, \"notnull\", pk, dflt_value FROM pragma_table_info(?)", new Object[]{tableName})) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(0), new c_2(cursor.getString(0), cursor.getString(1),
                        cursor.getInt(2) != 0, cursor.getInt(3), cursor.getString(4), 2));
            }
        }
        return new g(tableName, columns, new HashSet<>(), new HashSet<>());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof g)) {
            return false;
        }
        g that = (g) o;
        return name.equals(that.name) && columns.equals(that.columns)
                && foreignKeys.equals(that.foreignKeys) && indices.equals(that.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + "}";
    }
}
