/*
 * Four one-byte markers, 0xA1 to 0xA4 (161 to 164), stored after the cast as the signed bytes -95
 * to -92.
 */
package app.device.codes;

public enum SignType {
    SIGN_HOST_CPR_TO_LM( (byte) ((0x0a << 4) + 1)),
    SIGN_LM_TO_HOST_CPR( (byte) ((0x0a << 4) + 2)),
    SING_HOST_CPR_TO_LM_RESPONSE( (byte) ((0x0a << 4) + 3)),
    SIGN_LM_TO_HOST_CPR_RESPONSE( (byte) ((0x0a << 4) + 4));


    public final byte code;

    SignType(byte code) {
        this.code = code;
    }
}
