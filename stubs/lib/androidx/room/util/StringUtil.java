package androidx.room.util;

/**
 * Stand-in for Room's StringUtil: appendPlaceholders appends count comma-separated placeholders.
 */
public final class StringUtil {

    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
    }
}
