package c.c.a.a.z;

import android.graphics.Typeface;

/**
 * Applies a loaded typeface to the owning text helper unless it has been cancelled.
 */
public final class a_2 extends e {
    /** Typeface applied when the font cannot be loaded. */
    public final Typeface a;
    /**
     * Its field a is the helper whose typeface is replaced.
     */
    public final c.c.a.a.w.c_2 b;
    /** Set once this callback has been cancelled. */
    public boolean c;

    public a_2(c.c.a.a.w.c_2 b, Typeface a) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void b(Typeface typeface, boolean fontResolvedSynchronously) {
        c(typeface);
    }

    @Override
    public void a(int reason) {
        // On failure, the fallback typeface given at construction is applied.
        c(a);
    }

    public final void c(Typeface typeface) {
        // A cancelled callback drops its result, so a stale load cannot overwrite a newer
        // typeface.
        if (c) {
            return;
        }
        c.c.a.a.w.d helper = b.a;
        // cancel the callback still pending on the helper
        a_2 pending = helper.v;
        // The pending callback may be this instance itself; it then ignores any later result.
        if (pending != null) {
            pending.c = true;
        }
        // helper.k() runs only when the typeface really changes.
        if (helper.s_2 != typeface) {
            helper.s_2 = typeface;
            helper.k();
        }
    }
}
