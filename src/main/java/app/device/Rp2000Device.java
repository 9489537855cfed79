/*
 * Sets up the base decoder for a layout with four parameters, whose floats sit at offsets 5, 9,
 * 0x15 and 0x19, and allows record requests from 1 to 20.
 */
package app.device;

import static app.device.codes.RoughnessParameter.*;

public class Rp2000Device extends BaseDevice {
    @Override
    public String toString() {
        return "RP2000";
    }

    public Rp2000Device() {
        super(0x29, 0x31, 0x32, 0x33, 0x2b2e, 0x17a4);
        parameterOffsets.put(Ra, 0x5);
        parameterOffsets.put(Rq, 0x9);
        parameterOffsets.put(Rz, 0x15);
        parameterOffsets.put(Rt, 0x19);
    }

    @Override
    public void requestRecord(int recordNumber) {
        if (recordNumber > 20) {
            throw new IllegalArgumentException("Record number must be <= 20");
        }
        super.requestRecord(recordNumber);
    }
}
