package c.c.a.a.w;

import android.graphics.Typeface;
import android.text.TextPaint;

import c.c.a.a.z.a_2;

/**
 * Stand-in for Material's collapsing text helper: v is its pending font callback, s_2 its
 * typeface, and k() applies the typeface to its paint.
 */
public class d {
    public final TextPaint paint = new TextPaint();
    public a_2 v;
    public Typeface s_2;

    public void k() {
        paint.setTypeface(s_2);
    }
}
