package c.b.a.a.j;

/**
 * Stand-in for the chart's point: an offset in pixels.
 */
public class c_2 {
    public final float x, y;

    public c_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
