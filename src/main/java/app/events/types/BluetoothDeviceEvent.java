/*
 * Event carrying the Android Bluetooth device it concerns in a public final field.
 */
package app.events.types;

import android.bluetooth.BluetoothDevice;

import app.events.Event;

public class BluetoothDeviceEvent extends Event {

    public final BluetoothDevice device;

    public BluetoothDeviceEvent(BluetoothDevice device) {
        this.device = device;
    }
}
