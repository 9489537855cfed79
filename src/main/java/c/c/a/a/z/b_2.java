package c.c.a.a.z;

import android.graphics.Typeface;

import b.h.d.a.g;

/**
 * Stores the loaded typeface on the text appearance and forwards the result.
 */
public class b_2 extends g {

  public final TextAppearance b;
  public final e a;

  public b_2(
      TextAppearance b, e a) {
    this.b = b;
    this.a = a;
  }

  @Override
  public void c(int reason) {
    // Failure also sets k_2, so later requests return l at once instead of loading again.
    b.k_2 = true;
    a.a(reason);
  }

  @Override
  public void d(Typeface typeface) {
    b.l = Typeface.create(typeface, b.textStyle);
    b.k_2 = true;
    // false marks this as a load result rather than the immediate path.
    a.b(b.l, false);
  }
}
