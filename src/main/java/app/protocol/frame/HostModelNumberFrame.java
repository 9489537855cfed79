/*
 * Parses a seven-byte response frame into a device model object chosen by the byte at index 4. The
 * base fields are fixed constants rather than read from the input, and only the length and the
 * model byte are checked. Its toBytes returns an empty array.
 */
package app.protocol.frame;

import app.device.BaseDevice;
import app.device.Rp2000Device;
import app.device.Rt2000ExtendedDevice;
import app.device.codes.Command;
import app.device.codes.SignType;

public final class HostModelNumberFrame extends Frame {

    public final BaseDevice model;

    public HostModelNumberFrame(byte[] frame) {
        super(SignType.SIGN_LM_TO_HOST_CPR_RESPONSE,
                (byte) 0x07,
                Command.CMD_LM_AWR_SEND_HOST_MODEL_NUMBER,
                (byte) 0x00);

        // A frame of any other length, such as six bytes, throws before the model byte is read, so
        // index 4 is always in range.
        if (frame.length != 7) {
            throw new IllegalArgumentException("Length of passed frame is not correct");
        }

        byte modelNumber = frame[4];
        // A value of 2 builds an Rp2000Device and 3 builds an Rt2000ExtendedDevice; any other byte
        // value throws.
        switch (modelNumber) {
            case 2: //rp2000
                this.model = new Rp2000Device();
                break;
            case 3: //rt2000
                this.model = new Rt2000ExtendedDevice();
                break;
            default:
                throw new IllegalArgumentException("Unkown device");
        }
    }

    @Override
    public byte[] toBytes() {
        return new byte[]{};
    }

    @Override
    public String toString() {
        return "HostModelNumberFrame{" +
                '}';
    }
}
