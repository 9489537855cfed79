package b.q;

/**
 * Stand-in for Room's schema validation result: a valid, b the message when not.
 */
public class w {
    public final boolean a;
    public final String b;

    public w(boolean a, String b) {
        this.a = a;
        this.b = b;
    }
}
