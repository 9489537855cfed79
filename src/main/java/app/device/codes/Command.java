/*
 * Maps protocol commands to one-byte codes and back. Each code is a high nibble shifted left four
 * bits plus an offset, so (0x03 << 4) + 2 = 50. In the PC-LM group the host requests are even, and
 * each matching AWR answer is that code plus one. In the LM-PC notices this is reversed: the
 * notices are odd and the answers even. No two constants share a code.
 */
package app.device.codes;

public enum Command {

    // Commands and responses to PC-LM
    CMD_CPR_MODIFY_CONFIGURE( (byte) (0x02 << 4) ), //32
    /**
     * 0x03 << 4 = 48. The record notices then step by two, so REC_n is 52 + 2n: REC_1 is 54 and
     * REC_20 is 92.
     */
    CMD_CPR_SEND_HOST_SN( (byte) (0x03 << 4) ), //48
    CMD_CPR_SEND_CONFIGURE( (byte) ((0x03 << 4) + 2) ), //50
    CMD_CPR_SEND_REC_NUMBER( (byte) ((0x03 << 4) + 4) ), //52
    CMD_CPR_NOTICE_SEND_REC_1( (byte) ((0x03 << 4) + 6) ), //54
    CMD_CPR_NOTICE_SEND_REC_2( (byte) ((0x03 << 4) + 8) ),
    CMD_CPR_NOTICE_SEND_REC_3( (byte) ((0x03 << 4) + 10) ),
    CMD_CPR_NOTICE_SEND_REC_4( (byte) ((0x03 << 4) + 12) ),
    CMD_CPR_NOTICE_SEND_REC_5( (byte) ((0x03 << 4) + 14) ),
    CMD_CPR_NOTICE_SEND_REC_6( (byte) ((0x03 << 4) + 16) ),
    CMD_CPR_NOTICE_SEND_REC_7( (byte) ((0x03 << 4) + 18) ),
    CMD_CPR_NOTICE_SEND_REC_8( (byte) ((0x03 << 4) + 20) ),
    CMD_CPR_NOTICE_SEND_REC_9( (byte) ((0x03 << 4) + 22) ),
    CMD_CPR_NOTICE_SEND_REC_10( (byte) ((0x03 << 4) + 24) ),
    CMD_CPR_NOTICE_SEND_REC_11( (byte) ((0x03 << 4) + 26) ),
    CMD_CPR_NOTICE_SEND_REC_12( (byte) ((0x03 << 4) + 28) ),
    CMD_CPR_NOTICE_SEND_REC_13( (byte) ((0x03 << 4) + 30) ),
    CMD_CPR_NOTICE_SEND_REC_14( (byte) ((0x03 << 4) + 32) ),
    CMD_CPR_NOTICE_SEND_REC_15( (byte) ((0x03 << 4) + 34) ),
    CMD_CPR_NOTICE_SEND_REC_16( (byte) ((0x03 << 4) + 36) ),
    CMD_CPR_NOTICE_SEND_REC_17( (byte) ((0x03 << 4) + 38) ),
    CMD_CPR_NOTICE_SEND_REC_18( (byte) ((0x03 << 4) + 40) ),
    CMD_CPR_NOTICE_SEND_REC_19( (byte) ((0x03 << 4) + 42) ),
    CMD_CPR_NOTICE_SEND_REC_20( (byte) ((0x03 << 4) + 44) ),
    /**
     * 0x07 << 4 = 112, which still fits a signed byte.
     */
    CMD_CPR_SEND_HOST_MODEL_NR( (byte) (0x07 << 4) ), //112
    CMD_CPR_NOTICE_START_MEASURING( (byte) ((0x05 << 4) + 14) ),  //94
    // Commands and responses to LM-PC
    CMD_LM_NOTICE_START_MEASURING( (byte) ((0x08 << 4) + 1) ),
    /**
     * (0x08 << 4) + 3 = 131 is above 127, so the cast stores 131 - 256 = -125. The byte 0x83 given
     * to fromCode is also -125 and matches. The notices at 129 and 133 wrap the same way.
     */
    CMD_LM_NOTICE_MEASURING_COMPLETE( (byte) ((0x08 << 4) + 3) ),
    CMD_LM_NOTICE_MODIFY_CONFIGURE( (byte) ((0x08 << 4) + 5) ),
    /**
     * This is not a command, but fromCode((byte) 6) still returns it.
     */
    CMD_FRAME_LENGTH((byte) 0x06),

    // Commands and responses to PC-LM AWR
    CMD_LM_AWR_MODIFY_CONFIGURE( (byte) ((0x02 << 4) + 1) ),
    /**
     * Each answer is its request code plus one. For example, SEND_HOST_SN is 48 and its answer is
     * 49, and REC_20 is 92 and its answer is 93.
     */
    CMD_LM_AWR_SEND_HOST_SN( (byte) ((0x03 << 4) + 1) ), //49
    CMD_LM_AWR_SEND_CONFIGURE( (byte) ((0x03 << 4) + 3) ), //51
    CMD_LM_AWR_SEND_REC_NUMBER( (byte) ((0x03 << 4) + 5) ), //53
    CMD_LM_AWR_NOTICE_SEND_REC_1( (byte) ((0x03 << 4) + 7) ),
    CMD_LM_AWR_NOTICE_SEND_REC_2( (byte) ((0x03 << 4) + 9) ),
    CMD_LM_AWR_NOTICE_SEND_REC_3( (byte) ((0x03 << 4) + 11) ),
    CMD_LM_AWR_NOTICE_SEND_REC_4( (byte) ((0x03 << 4) + 13) ),
    CMD_LM_AWR_NOTICE_SEND_REC_5( (byte) ((0x03 << 4) + 15) ),
    CMD_LM_AWR_NOTICE_SEND_REC_6( (byte) ((0x03 << 4) + 17) ),
    CMD_LM_AWR_NOTICE_SEND_REC_7( (byte) ((0x03 << 4) + 19) ),
    CMD_LM_AWR_NOTICE_SEND_REC_8( (byte) ((0x03 << 4) + 21) ),
    CMD_LM_AWR_NOTICE_SEND_REC_9( (byte) ((0x03 << 4) + 23) ),
    CMD_LM_AWR_NOTICE_SEND_REC_10( (byte) ((0x03 << 4) + 25) ),
    CMD_LM_AWR_NOTICE_SEND_REC_11( (byte) ((0x03 << 4) + 27) ),
    CMD_LM_AWR_NOTICE_SEND_REC_12( (byte) ((0x03 << 4) + 29) ),
    CMD_LM_AWR_NOTICE_SEND_REC_13( (byte) ((0x03 << 4) + 31) ),
    CMD_LM_AWR_NOTICE_SEND_REC_14( (byte) ((0x03 << 4) + 33) ),
    CMD_LM_AWR_NOTICE_SEND_REC_15( (byte) ((0x03 << 4) + 35) ),
    CMD_LM_AWR_NOTICE_SEND_REC_16( (byte) ((0x03 << 4) + 37) ),
    CMD_LM_AWR_NOTICE_SEND_REC_17( (byte) ((0x03 << 4) + 39) ),
    CMD_LM_AWR_NOTICE_SEND_REC_18( (byte) ((0x03 << 4) + 41) ),
    CMD_LM_AWR_NOTICE_SEND_REC_19( (byte) ((0x03 << 4) + 43) ),
    CMD_LM_AWR_NOTICE_SEND_REC_20( (byte) ((0x03 << 4) + 45) ),
    CMD_LM_AWR_SEND_HOST_MODEL_NUMBER( (byte) ((0x07 << 4) + 1)),
    CMD_LM_AWR_NOTICE_START_MEASURING( (byte) ((0x05 << 4) + 15)),
    /**
     * 0x08 << 4 = 128 wraps to -128. These answers are one below the LM notices: 129 gets the
     * answer 128.
     */
    CMD_CPR_AWR_NOTICE_START_MEASURING( (byte) (0x08 << 4) ),
    CMD_CPR_AWR_NOTICE_MEASURING_COMPLETE( (byte) ((0x08 << 4) + 2) ),
    CMD_CPR_AWR_NOTICE_MODIFY_CONFIGURE( (byte) ((0x08 << 4) + 4));

    public final byte code;

    Command(byte code) {
        this.code = code;
    }

    /**
     * Scans values() linearly and returns the single constant with this signed byte, or null if
     * the code is unknown.
     */
    public static Command fromCode(byte code) {
        for (Command r : Command.values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }
}
