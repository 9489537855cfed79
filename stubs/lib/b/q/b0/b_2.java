package b.q.b0;

/**
 * Stand-in for Room's StringUtil: a appends count comma-separated placeholders.
 */
public final class b_2 {

    public static void a(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
    }
}
