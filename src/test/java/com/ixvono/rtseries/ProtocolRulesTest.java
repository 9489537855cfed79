/*
 * Pins the framing rules of the instrument protocol and the behaviour of the Bluetooth reader
 * thread. SignFrame and HostModelNumberFrame are checked for exact bytes, accepted models and
 * rejected lengths, and requestRecord is checked for its 1 to 20 range. Two tests run a real
 * ConnectedThread over a socket. In the first, a RecordingDevice placed in Settings collects
 * whatever the thread hands on while a feeder thread writes junk, a bad frame, a reply and a
 * record. In the second, the thread's input stream fails, and the thread must stop.
 */
package com.ixvono.rtseries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.bluetooth.ConnectCallback;
import app.bluetooth.ConnectedThread;
import app.device.Rp2000Device;
import app.device.Rt2000ExtendedDevice;
import app.device.codes.Command;
import app.device.codes.SignType;
import app.protocol.frame.HostModelNumberFrame;
import app.protocol.frame.SignFrame;
import app.ui.Settings;

import com.ixvono.rtseries.host.Instrument;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ProtocolRulesTest extends AppTestBase {

    /** A model that keeps the packets handed to it. */
    public static class RecordingDevice extends Rp2000Device {
        /**
         * Filled from the reader thread while the test thread polls its size.
         */
        public final List<byte[]> packets = new ArrayList<>();

        @Override
        public void handlePacket(byte[] packet) {
            synchronized (packets) {
                packets.add(packet);
            }
        }
    }

    @Test
    public void signFrameBytes() {
        // Fixes the exact six bytes of a host-to-instrument sign frame, so any change in the
        // encoding fails here.
        assertArrayEquals(new byte[]{(byte) 0xFA, (byte) 0xA1, 0x06, 0x70, 0x00, (byte) 0xE5},
                new SignFrame(SignType.SIGN_HOST_CPR_TO_LM, Command.CMD_CPR_SEND_HOST_MODEL_NR).toBytes());
        // This sign type with this command is a combination the constructor refuses.
        assertThrows(IllegalArgumentException.class,
                () -> new SignFrame(SignType.SIGN_LM_TO_HOST_CPR_RESPONSE, Command.CMD_CPR_SEND_CONFIGURE));
    }

    @Test
    public void hostModelNumberFrameChecksLengthAndModel() {
        // The same reply type with model value 2 or 3 selects one of two models; value 4 is
        // unknown and is refused.
        assertTrue(new HostModelNumberFrame(Instrument.reply(0x71, 2, 0)).model instanceof Rp2000Device);
        assertTrue(new HostModelNumberFrame(Instrument.reply(0x71, 3, 0)).model instanceof Rt2000ExtendedDevice);
        assertThrows(IllegalArgumentException.class, () -> new HostModelNumberFrame(Instrument.reply(0x71, 4, 0)));
        // One extra trailing byte makes the frame the wrong length, so it is refused even though
        // the model value is valid.
        assertThrows(IllegalArgumentException.class, () -> new HostModelNumberFrame(Instrument.reply(0x71, 2, 0, 0)));
    }

    @Test
    public void requestRecordAcceptsOneToTwenty() {
        Rp2000Device device = new Rp2000Device();
        // Zero and 21 both fall outside the accepted 1 to 20 range.
        assertThrows(IllegalArgumentException.class, () -> device.requestRecord(0));
        assertThrows(IllegalArgumentException.class, () -> device.requestRecord(21));
        // Record commands are spaced two codes apart: record n is REC_1's code plus (n - 1) * 2,
        // so record 20 is REC_1 + 38.
        assertEquals(Command.CMD_CPR_NOTICE_SEND_REC_20,
                Command.fromCode((byte) (Command.CMD_CPR_NOTICE_SEND_REC_1.code + 19 * 2)));
    }

    @Test
    public void connectedThreadSkipsBadHeadersDropsUnterminatedFramesAndReadsRecordsWhole() throws Exception {
        RecordingDevice device = new RecordingDevice();
        // ConnectedThread hands complete packets to the device held in Settings, so installing the
        // recorder here captures them.
        Settings.getInstance().device = device;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice remote = adapter.getRemoteDevice("00:11:22:33:44:66");
        BluetoothSocket socket = remote.createRfcommSocketToServiceRecord(Instrument.SPP);
        socket.connect();
        ConnectedThread thread = new ConnectedThread(new ConnectCallback(socket), RuntimeEnvironment.getApplication());
        byte[] record = Instrument.record(0x37, InstrumentJobsTest.record(1, 2, 3, 4));
        Thread feeder = new Thread(() -> {
            try {
                // Neither the three loose bytes nor the following six-byte frame may reach the
                // device, since exactly two packets are expected below.
                Instrument.feed(socket, new byte[]{0x01, 0x02, 0x03});
                Instrument.feed(socket, new byte[]{(byte) 0xFA, (byte) 0xA2, 0x06, 0x5F, 0x00, 0x00});
                Instrument.feed(socket, Instrument.reply(0x35, 0, 7));
                Instrument.feed(socket, record);
                Thread.sleep(2000);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        feeder.start();
        thread.start();
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to ten seconds until both expected packets have arrived.
        while (device.packets.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Closing the socket ends the reader's loop; after the join the count must still be
        // exactly two, so nothing else slipped through.
        socket.close();
        thread.join(5000);
        assertEquals(2, device.packets.size());
        assertArrayEquals(Instrument.reply(0x35, 0, 7), device.packets.get(0));
        assertArrayEquals(record, device.packets.get(1));
    }

    @Test
    public void connectedThreadEndsWhenTheLinkDrops() throws Exception {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77")
                .createRfcommSocketToServiceRecord(Instrument.SPP);
        socket.connect();
        ConnectedThread thread = new ConnectedThread(new ConnectCallback(socket), RuntimeEnvironment.getApplication());
        // Swaps the thread's private stream for one where both available() and read() fail, which
        // imitates a dropped link.
        ReflectionHelpers.setField(thread, "inputStream", new InputStream() {
            @Override
            public int available() throws IOException {
                throw new IOException("link dropped");
            }

            @Override
            public int read() throws IOException {
                throw new IOException("link dropped");
            }
        });
        thread.start();
        thread.join(2000);
        // Recorded before the socket is closed, so the thread must have stopped because of the
        // failing stream and not because of the close.
        boolean ended = !thread.isAlive();
        socket.close();
        assertTrue(ended);
    }
}
