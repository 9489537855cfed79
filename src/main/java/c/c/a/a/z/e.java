package c.c.a.a.z;

import android.graphics.Typeface;

/**
 * Receives the result of loading a font: {@code b} with the typeface on success,
 * {@code a} with a failure reason otherwise.
 */
public abstract class e {

  /**
   * fontResolvedSynchronously is true on the immediate path of TextAppearance.b and false for
   * results delivered through b_2.
   */
  public abstract void b(Typeface typeface, boolean fontResolvedSynchronously);

  public abstract void a(int i);
}
