package c.b.a.a.f;

/**
 * Stand-in for a chart highlight: the highlighted point's coordinates.
 */
public class b_2 {
    public final float x, y;

    public b_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
