package b.q;

import b.s.a.b_2;
import b.s.a.c_2;

/**
 * Stand-in for Room's open helper callback: a new database gets its tables from the delegate's
 * a(...); every open checks them with b(...) and refuses a schema that does not match.
 */
public class v extends c_2.Callback {

    /** Creates (a) and checks (b) the tables of one schema version. */
    public abstract static class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(b_2 db);

        public abstract w b(b_2 db);
    }

    public final a_2 delegate;

    public v(b.q.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        this.delegate = delegate;
    }

    @Override
    public void onCreate(b_2 db) {
        delegate.a(db);
    }

    @Override
    public void onOpen(b_2 db) {
        w result = delegate.b(db);
        if (!result.a) {
            throw new IllegalStateException("The stored database does not match the expected schema: " + result.b);
        }
    }
}
