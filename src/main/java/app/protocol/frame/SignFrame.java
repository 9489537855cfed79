/*
 * Six-byte command frame with a fixed header of 0x06 and zero flags, limited to the two sign types
 * checked in the constructor.
 */
package app.protocol.frame;

import app.device.codes.Command;
import app.device.codes.SignType;

public class SignFrame extends Frame {

    public SignFrame(SignType sign, Command command) {
        super(sign, (byte) 0x06, command, (byte) 0x00);

        if (!sign.equals(SignType.SIGN_HOST_CPR_TO_LM) && !sign.equals(SignType.SIGN_LM_TO_HOST_CPR)) {
            throw new IllegalArgumentException("Sign must be A1 or A2");
        }
    }

    @Override
    public byte[] toBytes() {
        // Layout: fixed leading byte 0xFA, sign code, header, command code, flags, then fixed
        // trailing byte 0xE5.
        byte[] res = new byte[6];
        res[0] = (byte) 0xFA;
        res[1] = this.sign.code;
        res[2] = this.header;
        res[3] = this.command.code;
        res[4] = this.flags;
        res[5] = (byte) 0xE5;

        return res;
    }
}
