/*
 * Base for protocol frames that holds sign, header, command and flags, each set once; each
 * subclass supplies its own byte encoding through toBytes.
 */
package app.protocol.frame;

import app.device.codes.Command;
import app.device.codes.SignType;

public abstract class Frame {

    public final SignType sign;
    public final byte header;
    public final Command command;
    public final byte flags;

    public Frame(SignType sign, byte header, Command command, byte flags) {
        this.sign = sign;
        this.header = header;
        this.command = command;
        this.flags = flags;
    }

    public abstract byte[] toBytes();
}
