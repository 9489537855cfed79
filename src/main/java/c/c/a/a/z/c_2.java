package c.c.a.a.z;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * An {@code e} which applies fetched fonts to a given paint before calling
 * a delegate callback
 */
public class c_2 extends e {

  public final TextAppearance c;
  public final e b;
  /** The text paint to apply the fetched typeface to */
  public final TextPaint a;

  public c_2(
      TextAppearance c, TextPaint a,
      e b) {
    this.c = c;
    this.a = a;
    this.b = b;
  }

  @Override
  public void b(Typeface typeface, boolean fontResolvedSynchronously) {
    // The paint is updated before the delegate runs, so the delegate already sees the new
    // typeface.
    c.d(a, typeface);
    b.b(typeface, fontResolvedSynchronously);
  }

  @Override
  public void a(int reason) {
    // On failure the paint keeps the synchronous typeface set earlier.
    b.a(reason);
  }
}
