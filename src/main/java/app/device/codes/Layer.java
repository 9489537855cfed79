/*
 * Pairs five layers with a zero-based byte code and a one-based number, so code n belongs to
 * number n + 1. toString shows the number.
 */
package app.device.codes;

public enum Layer {
    L1 ( (byte) 0x00,  1 ),
    L2 ( (byte) 0x01,  2 ),
    L3 ( (byte) 0x02,  3 ),
    L4 ( (byte) 0x03, (byte) 4 ),
    L5 ( (byte) 0x04,  5 );

    public final byte code;
    public final int number;

    Layer(byte code, int number) {
        this.code = code;
        this.number = number;
    }

    /**
     * The int is compared with the widened byte code, so fromCode(3) returns L4 and any value
     * outside 0 to 4 returns null.
     */
    public static Layer fromCode(int code) {
        for (Layer r : Layer.values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return String.valueOf(this.number);
    }
}
