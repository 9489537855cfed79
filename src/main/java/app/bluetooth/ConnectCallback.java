package app.bluetooth;

import android.bluetooth.BluetoothSocket;

/**
 * Mutable holder, so the socket can be swapped as FallbackBluetoothSocket does.
 */
public class ConnectCallback {
    public BluetoothSocket socket;

    /**
     * nastavi socket
     * @param ts je bluetooth socket
     */
    public ConnectCallback(BluetoothSocket ts){
        socket = ts;
    }
}
