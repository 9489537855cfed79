package b.h.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Shrunk name of ContextCompat: a colour, b drawable, g asks for permissions.
 */
public class c_2 extends ContextCompat {

    public static int a(Context context, int id) {
        return getColor(context, id);
    }

    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }

    public static void g(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
