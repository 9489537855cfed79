/*
 * Pairs each of two languages with a one-byte code.
 */
package app.device.codes;

public enum Language {
    Chinese( (byte) 0x01 ),
    English( (byte) 0x02 );


    public final byte code;

    Language(byte code) {
        this.code = code;
    }
}
