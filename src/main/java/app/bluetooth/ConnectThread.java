package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.io.IOException;

/**
 * Runs the blocking connect away from the caller's thread. An IOException from connect() is
 * printed and the state returns to NONE; the thread then ends without a retry.
 */
public class ConnectThread extends Thread {
    public final ConnectCallback socket;
    public final BluetoothDevice device;
    public final ConnectionManager service;

    /**
     *
     * @param service ConnectionManager, ktory spravuje spojenie
     * @param socket na ktory by sme nadviazovali spojenie
     * @param device je bluetooth Device so ktorym nadviazujem komunikaciu
     */
    public ConnectThread(ConnectionManager service, ConnectCallback socket, BluetoothDevice device) {
        this.service = service;
        this.socket = socket;
        this.device = device;
    }

    @Override
    public void run() {
        Log.i(service.TAG, "Start ConnectThread");
        this.setName("ConnectThread");

        // CONNECTING while the socket is not up yet, so write() drops frames until connect() sets
        // CONNECTED.
        service.setState(ConnectionState.CONNECTING);

        // Stored first so that the BluetoothDeviceEvent posted inside connect() carries this
        // device.
        service.device = device;  // ulozime si device
        try {
            service.connect(device);  // zavola metodu connect, ktora vytvori a pripoji socket
        } catch (IOException e) {
            e.printStackTrace();
            service.setState(ConnectionState.NONE);
        }


    }
}
