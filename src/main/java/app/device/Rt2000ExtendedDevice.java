/*
 * Describes a layout in which every base offset is 0x31 higher than in Rt2000Device, for example
 * the data string starts at 0x5a instead of 0x29.
 */
package app.device;

import static app.device.codes.RoughnessParameter.*;

public class Rt2000ExtendedDevice extends BaseDevice {
    @Override
    public String toString() {
        return "RT2000";
    }

    public Rt2000ExtendedDevice() {
        super(0x5a, 0x62, 0x63, 0x64, 0x2b5f, 0x17d5);
        // Twenty-one parameters follow each other every four bytes from 0x6, so the last one, Rmr,
        // ends at 0x59, right before dataOffset.
        parameterOffsets.put(Ra, 0x6);
        parameterOffsets.put(Rq, 0xa);
        parameterOffsets.put(Rsm, 0xe);
        parameterOffsets.put(Rsk, 0x12);
        parameterOffsets.put(Rz, 0x16);
        parameterOffsets.put(Rt, 0x1a);
        parameterOffsets.put(Rp, 0x1e);
        parameterOffsets.put(Rv, 0x22);
        parameterOffsets.put(Rc, 0x26);
        parameterOffsets.put(Rmax, 0x2a);
        parameterOffsets.put(RyJIS, 0x2e);
        parameterOffsets.put(RZJIS, 0x32);
        parameterOffsets.put(RpASME, 0x36);
        parameterOffsets.put(RpmASME, 0x3a);
        parameterOffsets.put(RvASME, 0x3e);
        parameterOffsets.put(R3z, 0x42);
        parameterOffsets.put(R3zmax, 0x46);
        parameterOffsets.put(Rz1max, 0x4a);
        parameterOffsets.put(Rku, 0x4e);
        parameterOffsets.put(Rdq, 0x52);
        parameterOffsets.put(Rmr, 0x56);
    }

    @Override
    public void requestRecord(int recordNumber) {
        // Only records 1 to 20 are allowed; the base class rejects numbers below 1.
        if (recordNumber > 20) {
            throw new IllegalArgumentException("Record number must be <= 20");
        }
        super.requestRecord(recordNumber);
    }
}
