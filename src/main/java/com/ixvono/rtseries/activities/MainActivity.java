/*
 * Home screen of the app: onCreate wires six buttons that each open another screen, a navigation
 * drawer whose items open the about, help and debug screens, and a status line that shows the
 * Bluetooth connection. The connection state is read from the ConnectionManager singleton in
 * onCreate and again in every onResume, so the status text follows connections made or lost on
 * other screens. The activity registers with the event bus at the end of onCreate and unregisters
 * in onDestroy. Tapping the logo fifteen times posts a StateChangedEvent, and onDebugModeChanged
 * handles that event by revealing the debug drawer item.
 */
package com.ixvono.rtseries.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import app.bluetooth.ConnectionManager;
import app.bluetooth.ConnectionState;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.StateChangedEvent;
import app.ui.Settings;

import com.google.android.material.navigation.NavigationView;
import com.ixvono.rtseries.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Subscriber {

    /**
     * Filled from the "connectedTo" intent extra. Only its null check in onCreate is used; the
     * device name that is shown comes from ConnectionManager instead.
     */
    public String connectedDeviceName;
    /**
     * Snapshot of the connection state, taken in onCreate and refreshed in onResume;
     * updateConnectionText reads this copy rather than asking ConnectionManager again.
     */
    public ConnectionState connectionState;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Button connectButton, measureButton, opendataButton, exportButton, importButton, shareButton;
    public ImageView logoView;
    public ActionBar actionBar;
    public TextView connectionStatusView;
    public Toolbar toolbar;
    /**
     * Taken from the "requestCode" intent extra, or 0 when the extra is absent; the value 1
     * selects the other branch of the status-text logic in onCreate.
     */
    public int requestCode;
    /**
     * Counts logo taps for the life of this activity instance and is never reset, so only the
     * fifteenth tap acts; a recreated activity starts again from zero.
     */
    public int logoTapCount = 0;

    /**
     * The text depends only on the cached connectionState. When it is CONNECTED, the name comes
     * from ConnectionManager's device and not from connectedDeviceName. Every other state shows
     * the disconnected string resource.
     */
    public void updateConnectionText() {
        if (connectionState.equals(ConnectionState.CONNECTED))
            connectionStatusView.setText(String.format("Connected to: %s", ConnectionManager.getInstance(this).device.getName()));
        else
            connectionStatusView.setText(MainActivity.this.getResources().getString(R.string.connectionStateDisconnected));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        connectButton = findViewById(R.id.btn_btConnections);
        measureButton = findViewById(R.id.btn_Measure);
        importButton = findViewById(R.id.btn_Import);
        opendataButton = findViewById(R.id.btn_Data);
        exportButton = findViewById(R.id.btn_Export);
        shareButton = findViewById(R.id.btn_Share);


        toolbar = findViewById(R.id.toolbar);
        // The toolbar has to be installed as the support action bar before getSupportActionBar, or
        // the next call would return null.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        connectionStatusView = findViewById(R.id.connected_Device);
        // Uses the application as the context for the singleton, so the manager holds no reference
        // to this activity.
        connectionState = ConnectionManager.getInstance(getApplication()).getState();

        requestCode = getIntent().getIntExtra("requestCode", 0);
        connectedDeviceName = getIntent().getStringExtra("connectedTo");
        // The stored "connectedTo" value is read but not kept, so the preferences have no effect
        // on the screen.
        SharedPreferences preferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        preferences.getString("connectedTo", "");

        logoView = findViewById(R.id.yourlogo);
        logoView.setOnClickListener(this::onLogoClick);

        //<<-------------- TOOLBAR SETTINGS ----------------------->>

        try {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_baseline_menu_24);
            }
        } catch (NullPointerException npe) {
            npe.getStackTrace();
        }

        // drawerLayout is looked up first, so the toggle is built with the drawer it serves.
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle is tied to the toolbar and to the open and close description strings, which
        // it uses for accessibility announcements.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close);

        // register the toggle as a drawer listener
        if (actionBarDrawerToggle != null) {
            // The listener list is created on demand so that the add below always has a list to
            // work on.
            if (drawerLayout.mListeners == null) {
                drawerLayout.mListeners = new ArrayList<>();
            }
            drawerLayout.mListeners.add(actionBarDrawerToggle);
        }
        // Tapping the toolbar navigation icon opens the drawer from the start edge.
        if (toolbar != null) {
            // Tapping the toolbar navigation icon opens the drawer from the start edge.
            toolbar.setNavigationOnClickListener(view -> drawerLayout.openDrawer(Gravity.START));
        }
        // When launched with requestCode 1, the status text is refreshed only if the intent named
        // a device. For example, with requestCode 1, a device name given and the state not
        // CONNECTED, updateConnectionText writes the disconnected text. For any other requestCode,
        // the text changes here only when the state is CONNECTED.
        if (requestCode == 1) {
            if (connectedDeviceName != null) {
                updateConnectionText();
            }
        } else if (connectionState.equals(ConnectionState.CONNECTED)) {
            updateConnectionText();
        }

        // Gives press feedback: ACTION_DOWN turns the button amber and ACTION_UP schedules the
        // grey colour to return one second later. The switch matches only this button's own id.
        // Returning false leaves the event unconsumed, so the click listener below still runs. The
        // other five buttons repeat this pattern with their own ids.
        connectButton.setOnTouchListener((v, event) -> {
            int eventAction = event.getAction();

            switch (v.getId()) {
                // <<----------BLUETOOTH OPTIONS ---------------->>
                case R.id.btn_btConnections:
                    if (eventAction == MotionEvent.ACTION_DOWN)
                        connectButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    if (eventAction == MotionEvent.ACTION_UP)
                        new Handler().postDelayed(
                                () -> connectButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)), 1000);
                    break;
            }
            return false;
        });

        // Runs after the touch listener, because that listener does not consume the event.
        connectButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, BluetoothConnectionActivity.class)));

        //<<----------- MEASUREMENT OPTIONS ------------------>>
        measureButton.setOnTouchListener((v2, event2) -> {
            int eventAction2 = event2.getAction();

            switch (v2.getId()) {
                case R.id.btn_Measure:
                    if (eventAction2 == MotionEvent.ACTION_DOWN)
                        measureButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    if (eventAction2 == MotionEvent.ACTION_UP)
                        new Handler().postDelayed(
                                () -> measureButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)), 1000);
                    break;
            }
            return false;
        });

        measureButton.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, MeasurementActivity.class)));

        //<<-------------- SHARE FEATURE----------------->>
        shareButton.setOnTouchListener((v2, event2) -> {
            int eventAction2 = event2.getAction();

            switch (v2.getId()) {
                case R.id.btn_Share:
                    if (eventAction2 == MotionEvent.ACTION_DOWN)
                        shareButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    if (eventAction2 == MotionEvent.ACTION_UP)
                        new Handler().postDelayed(
                                () -> shareButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)), 1000);
                    break;
            }
            return false;
        });

        shareButton.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ShareActivity.class)));

        //<<-------------- OPEN DATA OPTIONS ----------------->>

        opendataButton.setOnTouchListener((v2, event2) -> {
            int eventAction2 = event2.getAction();

            switch (v2.getId()) {
                case R.id.btn_Data:
                    if (eventAction2 == MotionEvent.ACTION_DOWN)
                        opendataButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    if (eventAction2 == MotionEvent.ACTION_UP)
                        new Handler().postDelayed(
                                () -> opendataButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)), 1000);
                    break;
            }
            return false;
        });

        opendataButton.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, DataActivity.class)));

        //<<-------------- IMPORT OPTIONS ----------------->>

        importButton.setOnTouchListener((v2, event2) -> {
            int eventAction2 = event2.getAction();

            switch (v2.getId()) {

                case R.id.btn_Import:
                    if (eventAction2 == MotionEvent.ACTION_DOWN)
                        importButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    if (eventAction2 == MotionEvent.ACTION_UP)
                        new Handler().postDelayed(
                                () -> importButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)), 1000);
                    break;
            }
            return false;
        });

        importButton.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ImportActivity.class)));

        //<<-------------- EXPORT OPTIONS ----------------->>


        exportButton.setOnTouchListener((v2, event2) -> {
            int eventAction2 = event2.getAction();

            switch (v2.getId()) {

                case R.id.btn_Export:
                    if (eventAction2 == MotionEvent.ACTION_DOWN)
                        exportButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    if (eventAction2 == MotionEvent.ACTION_UP)
                        new Handler().postDelayed(
                                () -> exportButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)), 1000);
                    break;
            }
            return false;
        });

        exportButton.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ExportActivity.class)));

        // Registration comes before the call below, so that later StateChangedEvents reach this
        // instance as well.
        register();
        // Replays the current setting through the subscriber. If debug mode was switched on
        // earlier, this new instance shows the debug item again. When changed is false, the call
        // does nothing.
        onDebugModeChanged(new StateChangedEvent(Settings.getInstance().changed));
    }

    /**
     * Only the fifteenth tap acts, because the check is an equality test and taps 16 and later do
     * nothing. The event is posted only if Settings.changed was still false, so a second activity
     * instance reaching fifteen taps does not post again. The flag is set after posting.
     */
    public void onLogoClick(View view) {
        logoTapCount++;
        // the 15th tap on the logo enables debug mode
        if (logoTapCount == 15) {
            Settings settings = Settings.getInstance();
            if (!settings.changed)
                new StateChangedEvent(true).post();
            settings.changed = true;
        }
    }

    /**
     * Opens the screen of the tapped drawer item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each known item starts its screen and returns true. Any other id returns false, so the
        // item is treated as unhandled.
        switch (item.getItemId()) {
            case R.id.item_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.item_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.item_debug:
                startActivity(new Intent(this, DebugActivity.class));
                return true;
        }
        return false;
    }

    @Subscribe
    public void onDebugModeChanged(StateChangedEvent event) {
        if (event.enabled) {
            this.runOnUiThread(() -> {
                navigationView.getMenu().findItem(R.id.item_debug).setVisible(event.enabled); // show the debug menu item
                Toast.makeText(this, "Debug mode enabled", Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with register in onCreate, so the bus stops calling into a
        // destroyed activity.
        unregister();
        Log.e("INFO", "--- ON DESTROY ---");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("INFO", "- ON PAUSE -");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("INFO", "-ON RESTART-");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the state on every resume. CONNECTED rewrites the device name, NONE shows the
        // disconnected text, and any other state leaves the previous text as it was.
        connectionState = ConnectionManager.getInstance(this).getState();
        if (connectionState.equals(ConnectionState.CONNECTED)) {
            updateConnectionText();
        } else if (connectionState.equals(ConnectionState.NONE)) {
            connectionStatusView.setText(MainActivity.this.getResources().getString(R.string.connectionStateDisconnected));

        }
        Log.e("INFO", "-ON RESUME-");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("INFO", "-ON START-");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("INFO", "-- ON STOP --");
    }
}
