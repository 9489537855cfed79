/*
 * Uses the same base offsets as Rp2000Device but reads nine parameters. Their four-byte floats
 * fill offsets 5 to 0x28 without gaps and end just before the data string at 0x29, and record
 * requests go up to 20.
 */
package app.device;

import static app.device.codes.RoughnessParameter.*;

public class Rt2000Device extends BaseDevice {
    @Override
    public String toString() {
        return "RT2000";
    }

    public Rt2000Device() {
        super(0x29, 0x31, 0x32, 0x33, 0x2b2e, 0x17a4);
        parameterOffsets.put(Ra, 0x5);
        parameterOffsets.put(Rq, 0x9);
        parameterOffsets.put(Rz, 0x15);
        parameterOffsets.put(Rt, 0x19);
        parameterOffsets.put(Rsm, 0xD);
        parameterOffsets.put(Rsk, 0x11);
        parameterOffsets.put(Rp, 0x1d);
        parameterOffsets.put(Rv, 0x21);
        parameterOffsets.put(Rc, 0x25);
    }

    @Override
    public void requestRecord(int recordNumber) {
        if (recordNumber > 20) {
            throw new IllegalArgumentException("Record number must be <= 20");
        }
        super.requestRecord(recordNumber);
    }
}
