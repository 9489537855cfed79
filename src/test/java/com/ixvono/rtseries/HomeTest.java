/*
 * A freshly started home screen shows the disconnected state and a Connect button, and tapping
 * that button must start the Bluetooth connection screen.
 */
package com.ixvono.rtseries;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixvono.rtseries.activities.BluetoothConnectionActivity;
import com.ixvono.rtseries.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

    @Test
    public void appStartsToHomeScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Disconnected", ((TextView) main.findViewById(R.id.connected_Device)).getText().toString());
        assertEquals("Connect", main.connectButton.getText().toString());
        main.connectButton.performClick();
        // next throws if the activity that was started is any other class.
        next(main, BluetoothConnectionActivity.class);
    }
}
