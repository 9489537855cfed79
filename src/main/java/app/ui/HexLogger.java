/*
 * Static helpers: one turns a raw buffer into a device model, returning null when the buffer is
 * not a valid model-number frame; the other writes a buffer as uppercase hex to a text file under
 * the public Documents directory.
 */
package app.ui;

import android.os.Environment;

import app.device.BaseDevice;
import app.protocol.frame.HostModelNumberFrame;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public abstract class HexLogger {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static BaseDevice parseModelNumber(byte[] buffer) {
        BaseDevice device = null;
        try {
            device = new HostModelNumberFrame(buffer).model;
        } catch (IllegalArgumentException e) {
            // do nothing
        }
        return device;
    }

    public static void logHexToFile(byte[] buffer) {

        String hexstr;
        char[] hexChars = new char[buffer.length * 2];
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255; for -1 that gives 255, written
            // as F then F from the high and low nibbles.
            int v = buffer[i] & 0xFF;
            hexChars[i * 2 + 0] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0xf];
        }
        hexstr = new String(hexChars);

        File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        if (!docs.exists()) {
            docs.mkdir();
        }
        File root = new File(docs, "testdir");
        if (!root.exists()) {
            root.mkdir();
        }
        // FileWriter replaces the file on each call, so it holds only the latest buffer; if the
        // directories cannot be made, the resulting IOException is caught and printed.
        File gpxfile = new File(root, "testlog.txt");
        try(FileWriter writer = new FileWriter(gpxfile)) {
            writer.write(hexstr);
            writer.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
