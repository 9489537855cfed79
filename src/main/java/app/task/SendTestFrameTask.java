/*
 * Sends the buffer's whole backing array to the settings' device after five seconds, waiting on
 * its own thread rather than the caller's.
 */
package app.task;

import app.ui.Settings;

import com.ixvono.rtseries.activities.DebugActivity;

import java.nio.ByteBuffer;

public class SendTestFrameTask extends Thread {
    public final ByteBuffer buffer;

    public SendTestFrameTask(DebugActivity debugActivity, ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void run() {
        try {
            // wait five seconds, then send the buffer
            Thread.sleep(5000);
            Settings.getInstance().device.write(buffer.array());
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
