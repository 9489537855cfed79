package c.b.a.a.d;

/**
 * Shrunk name of the chart's entry: x in e, y in b.
 */
public class g {
    public float e;
    public float b;

    public g(float x, float y) {
        this.e = x;
        this.b = y;
    }
}
