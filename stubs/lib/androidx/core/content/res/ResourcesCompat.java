package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

/**
 * Stand-in for AndroidX's ResourcesCompat: loads a font resource and reports it to a FontCallback.
 */
public final class ResourcesCompat {

    /**
     * Receives a loaded font (onFontRetrieved) or a failure reason (onFontRetrievalFailed);
     * callbackFailAsync reports a failure on the given handler, or on the main thread without one.
     */
    public abstract static class FontCallback {

        public abstract void onFontRetrievalFailed(int reason);

        public abstract void onFontRetrieved(Typeface typeface);

        public final void callbackFailAsync(int reason, Handler handler) {
            (handler == null ? new Handler(Looper.getMainLooper()) : handler).post(() -> onFontRetrievalFailed(reason));
        }
    }

    /**
     * Loads a font resource and reports it to the callback on the handler (the main thread without
     * one); a missing resource throws Resources.NotFoundException.
     */
    public static Typeface getFont(Context context, int id, TypedValue value, int style, FontCallback callback, Handler handler, boolean fromLayout) {
        Typeface typeface = context.getResources().getFont(id);
        if (callback != null) {
            if (typeface == null) {
                callback.callbackFailAsync(-3, handler);
            } else {
                (handler == null ? new Handler(Looper.getMainLooper()) : handler).post(() -> callback.onFontRetrieved(typeface));
            }
        }
        return typeface;
    }
}
