/*
 * Starts a Bluetooth connection to the device tapped in the host's list. The tapped position
 * indexes host.devices, so the list shown must keep that list's order.
 */
package app.task;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.bluetooth.ConnectCallback;
import app.bluetooth.ConnectThread;
import app.bluetooth.ConnectionManager;

import com.ixvono.rtseries.activities.BluetoothConnectionActivity;

public class BluetoothDeviceClickListener implements AdapterView.OnItemClickListener {
	public final BluetoothConnectionActivity host;

	public BluetoothDeviceClickListener(BluetoothConnectionActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		BluetoothDevice device = host.devices.get(position);
		ConnectionManager connectionManager = host.connectionManager;
		// Holding the connection manager's lock keeps dropping the current connection and starting
		// the new attempt together for any code that locks the same object.
		synchronized (connectionManager) {
			ConnectCallback callback = new ConnectCallback(null);
			Log.d(connectionManager.TAG, "connect to: " + device);
			// An open connection is cancelled and its reference cleared before the new connect
			// thread starts.
			if (connectionManager.connectedThread != null) {
				connectionManager.connectedThread.cancel();
				connectionManager.connectedThread = null;
			}
			connectionManager.connectThread = new ConnectThread(connectionManager, callback, device);
			connectionManager.connectThread.start();
		}
	}
}
