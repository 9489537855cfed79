/*
 * Gives each unit system a byte code, a conversion factor from metric, and symbols for the micro
 * scale and the length scale.
 */
package app.device.codes;

public enum Unit {
    Metric((byte) 0x00, 1.0f, "\u00B5m", "mm" ),
    Imperial((byte) 0x01, 39.37008f, "\u00B5in", "mil" ); // 25.4 mm in one inch. 1 / (25.4 / 1000) = 39.37008

    public final byte code;
    /**
     * One factor serves both scales, because 1 µm = 39.37 µin and 1 mm = 39.37 mil. App multiplies
     * both X lengths and Y heights by it.
     */
    public final float factor;
    public final String microSymbol;
    public final String symbol;

    Unit(byte code, float factor, String microSymbol, String symbol) {
        this.code = code;
        this.factor = factor;
        this.microSymbol = microSymbol;
        this.symbol = symbol;
    }
}
