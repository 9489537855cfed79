/*
 * Drives the Bluetooth connection flow through the real screens. connect walks from home to the
 * connection screen, searches, taps the announced instrument and returns home. The tests check the
 * connected and disconnected states, discovery toggling, and the fallback socket used when the
 * first connect is refused. Connecting runs off the main thread, so each test polls with waitUntil
 * until ConnectionManager and Settings show the outcome.
 */
package com.ixvono.rtseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import app.bluetooth.ConnectionManager;
import app.bluetooth.ConnectionState;
import app.bluetooth.FallbackBluetoothSocket;
import app.device.Rp2000Device;
import app.ui.Settings;

import com.ixvono.rtseries.activities.BluetoothConnectionActivity;
import com.ixvono.rtseries.activities.MainActivity;
import com.ixvono.rtseries.activities.MeasurementActivity;
import com.ixvono.rtseries.host.Instrument;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class ConnectTest extends AppTestBase {

    /** From home: search, tap the instrument, and come back home connected to it. */
    public static MainActivity connect(Instrument instrument) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.connectButton.performClick();
        BluetoothConnectionActivity connection = next(main, BluetoothConnectionActivity.class);
        connection.searchButton.performClick();
        // After announce, idle runs the queued main-looper work so that the list holds the
        // instrument at row 0 before it is tapped.
        instrument.announce(connection);
        idle();
        connection.deviceList.performItemClick(null, 0, 0);
        // Waiting on both the next activity start and Settings.device means the returned home
        // screen already sees a connected device model.
        waitUntil(() -> shadowOf(connection).peekNextStartedActivity() != null
                && Settings.getInstance().device != null);
        return next(connection, MainActivity.class);
    }

    @Test
    public void connectsToTheFoundInstrumentAndDisconnects() {
        instrument = new Instrument("RT Instrument", "00:11:22:33:44:55");
        MainActivity home = connect(instrument);

        assertEquals(ConnectionState.CONNECTED, ConnectionManager.getInstance(home).getState());
        assertTrue(Settings.getInstance().device instanceof Rp2000Device);
        assertEquals("Connected to: RT Instrument", home.connectionStatusView.getText().toString());

        // Tapping connect again while connected reopens the connection screen; its search button
        // now reads Disconnect and tears the link down.
        home.connectButton.performClick();
        BluetoothConnectionActivity connection = next(home, BluetoothConnectionActivity.class);
        assertEquals("Disconnect", connection.searchButton.getText().toString());
        connection.searchButton.performClick();
        assertEquals(ConnectionState.NONE, ConnectionManager.getInstance(home).getState());
        assertEquals("Disconnected", connection.statusText.getText().toString());
    }

    @Test
    public void searchTogglesDiscoveryAndNeedsBluetooth() {
        // Discovery follows the enabled state set on the adapter's shadow. While enabled, the
        // first tap starts discovery and the second stops it with a toast; while disabled, a tap
        // only toasts and the list stays empty.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothConnectionActivity connection = Robolectric.buildActivity(BluetoothConnectionActivity.class).setup().get();
        connection.searchButton.performClick();
        assertTrue(adapter.isDiscovering());
        connection.searchButton.performClick();
        assertEquals("Discovery stopped", ShadowToast.getTextOfLatestToast());

        shadowOf(adapter).setEnabled(false);
        connection.searchButton.performClick();
        assertEquals("com.ixvono.rtseries.Bluetooth not on", ShadowToast.getTextOfLatestToast());
        assertEquals(0, connection.deviceList.getCount());
    }

    /** Finds an instrument that refuses the first connect and taps it. */
    public BluetoothConnectionActivity tapRefusingInstrument() throws Exception {
        instrument = new Instrument("RT Instrument", "00:11:22:33:44:55");
        // The first socket's connect throws, which pushes ConnectionManager onto its fallback
        // socket path.
        shadowOf(instrument.socket).setConnectException(new IOException("refused"));
        instrument.socket.close();
        BluetoothConnectionActivity connection = Robolectric.buildActivity(BluetoothConnectionActivity.class).setup().get();
        connection.searchButton.performClick();
        instrument.announce(connection);
        idle();
        connection.deviceList.performItemClick(null, 0, 0);
        return connection;
    }

    @Test
    public void aRefusedConnectionFallsBackToChannelOne() throws Exception {
        BluetoothConnectionActivity connection = tapRefusingInstrument();
        // The wrapper changes type on the worker thread, so the test polls until the fallback is
        // in place, connected, and has started the next screen.
        waitUntil(() -> ConnectionManager.instance.socketWrapper instanceof FallbackBluetoothSocket
                && ConnectionManager.instance.getState() == ConnectionState.CONNECTED
                && shadowOf(connection).peekNextStartedActivity() != null);
        // The fallback wraps a new socket, not the instrument's refused one, yet it reaches the
        // same remote device.
        assertNotSame(instrument.socket, ConnectionManager.instance.socketWrapper.socket);
        assertEquals(instrument.device, ConnectionManager.instance.socketWrapper.socket.getRemoteDevice());
    }

    @Test
    public void anUnreachableDeviceLeavesTheAppDisconnected() throws Exception {
        tapRefusingInstrument();
        waitUntil(() -> ConnectionManager.instance.socketWrapper instanceof FallbackBluetoothSocket);
        BluetoothSocket fallback = ConnectionManager.instance.socketWrapper.socket;
        // Making the fallback refuse as well leaves no socket that can connect.
        shadowOf(fallback).setConnectException(new IOException("out of range"));
        fallback.close();

        MeasurementActivity measure = Robolectric.buildActivity(MeasurementActivity.class).setup().get();
        // While the worker thread may still be trying, starting a measurement already reports that
        // there is no connection.
        measure.startButton.performClick();
        assertEquals("Not connected to a device", ShadowToast.getTextOfLatestToast());
        // join waits up to ten seconds for the connect thread to give up; the state is then
        // expected to have dropped back to NONE.
        ConnectionManager.instance.connectThread.join(10_000);
        assertEquals(ConnectionState.NONE, ConnectionManager.instance.getState());
    }
}
