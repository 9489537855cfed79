/*
 * Reads framed packets from a connected Bluetooth socket on its own thread and routes each
 * complete frame to the app. The constructor takes the socket's streams from the ConnectCallback.
 * run() polls the input stream, collects a 3-byte header and then the rest of the frame into
 * tempBuffer, and stops when the socket reports it is disconnected or a read throws. The output
 * stream is public so that ConnectionManager.write() can send frames over the same socket. Frames
 * ending in 0xE5 are posted as events; until Settings holds a device they are used to identify the
 * model, and after that they go to that device's handlePacket().
 */
package app.bluetooth;

import android.content.Context;
import android.util.Log;

import app.device.BaseDevice;
import app.device.Rp2000Device;
import app.events.types.DataEvent;
import app.events.types.EmptyEvent;
import app.events.types.RawFrameEvent;
import app.ui.HexLogger;
import app.ui.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Thread, ktory nadvazuje po spojeni komunikacnu vrstvu
 */
public class ConnectedThread extends Thread {
    public final ConnectCallback socket;   // je to wrapper na bluetooth socket
    public final InputStream inputStream;
    public final OutputStream outputStream;
    /**
     * Header size in bytes. A frame's length byte counts these three bytes, so declared lengths
     * below 3 are rejected.
     */
    private final int SIZE_OF_RECEIVED_PACKET = 3;




    // tu dostavame wrapper na bluetoothSocket
    public ConnectedThread(ConnectCallback socket, Context context) {
        Log.d("INFO", "create ConnectedThread");
        this.socket = socket;

        // A stream whose getter throws stays null. The input stream is fetched first, so a failing
        // output getter still leaves inputStream set.
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        try {
            tmpIn = socket.socket.getInputStream();
            tmpOut = socket.socket.getOutputStream();

        } catch (IOException e) {
            Log.e("INFO", "Temp Sockets are not created", e);
        }

        inputStream = tmpIn;
        outputStream = tmpOut;

    }

    /**
     * Closing the socket is what ends run(). Its loop exits when the socket reports it is not
     * connected, or when reading fails.
     */
    public void cancel(){
        try{
            if(socket != null){
                try {
                    if (socket.socket != null) {
                        socket.socket.close();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }catch (IOException e) {
            Log.e("INFO", "close() of connect socket failed", e);
        }
    }


    /**
     * State machine over the input. packetEnd false means a header is awaited; true means a frame
     * body is being collected, with index counting the bytes already stored and msgLength the
     * total frame size.
     */
    @Override
    public void run() {
        Log.i("INFO", "Start: Connected Thread");
        int command = 0;
        int buffer;
        int msgLength = SIZE_OF_RECEIVED_PACKET;
        int index = 1;
        Boolean packetEnd = Boolean.FALSE;
        List<Byte> tempBuffer;
        tempBuffer = new ArrayList<>();
        // Only its calibrationAddress is used here, as the expected length of the model-number
        // reply.
        BaseDevice device = new Rp2000Device();  // TODO vediet dekovat kedze sa prichadaju z roznych rp series

        if (socket != null) {
            while (true) {

                try {
                    if (socket.socket.isConnected()) {
                        // available() is polled without blocking; when nothing is waiting the loop
                        // goes straight back to polling.
                        buffer = inputStream.available();  //dostaneme kolko bajtov je dostupnych
                        if (buffer > 0) {
                            if (packetEnd) {
                                // Reads never go past the current frame: with msgLength 8 and
                                // index 3, at most 5 bytes are taken even if 7 are available, and
                                // the other 2 are left for the next header.
                                if(msgLength - index <= buffer){
                                    buffer = msgLength - index;
                                }
                                byte [] chunk = new byte[buffer];
                                int count = inputStream.read(chunk);
                                index += count;  //index bude pocet budu dostavatnych bytov zo streamu, kvoly indexu, aby sme sa nepripsali
                                //do tempBuffer dalsi packet
                                for (int i = 0; i < count; i++){
                                    tempBuffer.add(chunk[i]);
                                }

                                // The frame is complete only when exactly msgLength bytes have
                                // been collected; until then the loop keeps appending to
                                // tempBuffer.
                                if(tempBuffer.size() == msgLength){
                                    byte[] arrayTemp = new byte[tempBuffer.size()];
                                    for (int i = 0; i < arrayTemp.length; i++) {
                                        arrayTemp[i] = tempBuffer.get(i).byteValue();
                                    }
                                    // A complete frame whose last byte isn't 0xE5 is dropped, but
                                    // the reset below still runs, so parsing resumes at the next
                                    // header.
                                    if(tempBuffer.get(tempBuffer.size() - 1) == (byte) 0xE5){
                                        // true marks received data; ConnectionManager.write()
                                        // posts the same two events with false for sent frames.
                                        new RawFrameEvent(arrayTemp, true).post();
                                        new DataEvent(arrayTemp, true).post();
                                        // While no device is set, a frame is treated as the
                                        // model-number reply; a non-null result posts EmptyEvent,
                                        // which ConnectionManager answers by sending the configure
                                        // command.
                                        if(Settings.getInstance().device == null){
                                            BaseDevice parsedDevice = HexLogger.parseModelNumber(arrayTemp);
                                            Settings.getInstance().device = parsedDevice;
                                            if(parsedDevice != null){
                                                new EmptyEvent().post();  //Event for show configuration
                                            }
                                        }else{
                                           Settings.getInstance().device.handlePacket(arrayTemp);
                                        }

                                    }
                                    // index is reset to 0 here, but it is set to 3 again as soon
                                    // as the next header is accepted.
                                    msgLength = SIZE_OF_RECEIVED_PACKET;
                                    index = 0;
                                    packetEnd = false;
                                    command = 0;
                                    tempBuffer.clear();
                                }

                            } else {
                                // A header needs all three bytes at once; with fewer available
                                // nothing is read and the loop polls again.
                                if (buffer < 3) {
                                    continue;
                                }
                                byte[] chunk = new byte[SIZE_OF_RECEIVED_PACKET];
                                inputStream.read(chunk);


                                // A header that doesn't start with 0xFA is discarded whole, and
                                // the next three bytes are tried as a header.
                                if (chunk[0] == (byte) 0xFA) {  // kazdy packet zacina bajtom 0xFA
                                    int length;
                                    // For this byte pair the third byte isn't a length, so the
                                    // size comes from calibrationAddress. Otherwise chunk[2], read
                                    // as unsigned 0..255, is the total frame length: FA 10 08
                                    // means an 8-byte frame with 5 bytes after the header.
                                    if(chunk[1] == (byte)0xA3 && chunk[2] == (byte)0xAF){ // specialny prikaz pre model number
                                        length = device.calibrationAddress;
                                    }else{
                                        length = chunk[2] & 0xFF;
                                    }
                                    // A length below 3 can't hold the header, so that header is
                                    // skipped and no state changes.
                                    if (length < SIZE_OF_RECEIVED_PACKET) {
                                        continue;
                                    }
                                    packetEnd = true;
                                    command = chunk[1];
                                    msgLength = length;
                                    for (int i = 0; i < chunk.length; i++) {
                                        tempBuffer.add(chunk[i]);
                                    }
                                    index = SIZE_OF_RECEIVED_PACKET;
                                }
                            }
                        }
                    } else {
                        break;
                    }
                } catch (IOException e) {
                    // The link is gone: the socket is closed and the thread ends.
                    e.printStackTrace();
                    cancel();
                    break;
                }
            }
        }
    }
}
