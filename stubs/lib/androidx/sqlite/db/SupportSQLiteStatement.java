package androidx.sqlite.db;

/**
 * Stand-in for SupportSQLiteStatement: a compiled statement, its arguments bound by index.
 */
public interface SupportSQLiteStatement {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    long executeInsert();

    int executeUpdateDelete();

    void close();
}
