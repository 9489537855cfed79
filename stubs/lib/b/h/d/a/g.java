package b.h.d.a;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ResourcesCompat.FontCallback: d receives a loaded font, c a failure reason; a
 * reports a failure on the given handler, or on the main thread without one.
 */
public abstract class g {

    public abstract void c(int reason);

    public abstract void d(Typeface typeface);

    public final void a(int reason, Handler handler) {
        (handler == null ? new Handler(Looper.getMainLooper()) : handler).post(() -> c(reason));
    }
}
