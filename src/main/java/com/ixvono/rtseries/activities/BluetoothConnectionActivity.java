/*
 * Lets the user scan for Bluetooth devices, lists the named devices found, and hands over to
 * MainActivity once the connection layer reports a connected device. onSearchClick clears both
 * lists, and startDiscovery toggles a scan and registers discoveryReceiver, which adds each new
 * named device to devices and deviceAdapter in the same order. When a BluetoothDeviceEvent reaches
 * onConnectedEvent, it chooses a device model from the advertised name, stores it in Settings, and
 * replaces this screen with MainActivity. updateButtons turns the search button into a scan or a
 * disconnect button from ConnectionManager's state, and it runs again on every resume.
 */
package com.ixvono.rtseries.activities;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.task.BluetoothDeviceClickListener;
import app.bluetooth.ConnectionManager;
import app.bluetooth.ConnectionState;
import app.device.BaseDevice;
import app.device.Rp2000Device;
import app.device.Rt2000Device;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.BluetoothDeviceEvent;
import app.ui.PermissionManager;
import app.ui.Settings;

import com.ixvono.rtseries.R;

import java.util.ArrayList;

public class BluetoothConnectionActivity extends AppCompatActivity implements Subscriber {
    public BluetoothAdapter bluetoothAdapter;
    public ConnectionManager connectionManager;
    /**
     * Set from the device carried by the latest connection event, and read later by
     * updateConnectionStatus.
     */
    public BluetoothDevice selectedDevice;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public TextView statusText;
    public ArrayAdapter<String> deviceAdapter;
    public Button searchButton;
    public ListView deviceList;
    /**
     * Devices found by the current scan, one entry per device, in the same order as the rows of
     * deviceAdapter.
     */
    public ArrayList<BluetoothDevice> devices;
    public ImageView btIcon;
    // Create a BroadcastReceiver for ACTION_FOUND
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // BluetoothDevice equality compares hardware addresses, so repeated reports of the
                // same device are skipped. Devices without a name are dropped, so the list holds
                // only named devices.
                if (device != null && !devices.contains(device) && device.getName() != null) {
                    deviceAdapter.add(device.getName() + "\n" + device.getAddress());
                    devices.add(device);
                }

                // The click listener is attached again for every device found, and it is given
                // this activity.
                deviceList.setOnItemClickListener(new BluetoothDeviceClickListener(BluetoothConnectionActivity.this));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // When the scan ends, the rows are rebuilt from devices and show names only. This
                // drops the address line that was shown while the scan ran.
                deviceAdapter.clear();
                // After this, a later scan needs a fresh registration, which startDiscovery
                // performs.
                unregisterReceiver(discoveryReceiver);
                for (BluetoothDevice device : devices) {
                    System.out.println(device.getName());
                    deviceAdapter.add(device.getName());
                }
            }
        }


    };

    //update view after connection established
    @Subscribe
    public void onConnectedEvent(BluetoothDeviceEvent event) {
        // The event may be delivered on any thread, so the view update below is posted with
        // runOnUiThread.
        System.out.println("CONNECTED EVENT");
        selectedDevice = event.device;
        if (selectedDevice != null) {
            runOnUiThread(this::updateConnectionStatus);


            //set bluetooth device
            BaseDevice btDevice = null;
            // The advertised name picks the model class, and an unknown name stores null in
            // Settings' device. For example, "RP1200" gives Rp2000Device, and "RP2000" or "RP2200"
            // gives Rt2000Device.
            switch (selectedDevice.getName()) {
                case "RP1200":
                    btDevice = new Rp2000Device();
                    break;
                case "RP2000":
                case "RP2200":
                    btDevice = new Rt2000Device();
                    break;
                default:
                    break;
            }
            // Stored in the Settings singleton so other screens can read the model. An
            // unrecognised name stores null here.
            Settings.getInstance().device = btDevice;
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("connectedTo", selectedDevice.getName());
            intent.putExtra("requestCode", 1);
            // MainActivity receives the device name under "connectedTo" and a requestCode extra of
            // 1.
            finish();
            startActivity(intent);
        }
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes to the event bus before anything else. This subscription is paired with
        // unregister in onDestroy.
        register();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_activity);
        toolbar = (Toolbar)findViewById(R.id.toolbar_template);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        searchButton = findViewById(R.id.btn_search);
        deviceList = findViewById(R.id.device_list);
        btIcon = findViewById(R.id.bt_icon);
        statusText = findViewById(R.id.connectedDevice);
        devices = new ArrayList<>();

        connectionManager = ConnectionManager.getInstance(getApplicationContext());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceAdapter = new ArrayAdapter<>(this,R.layout.simple_list_item_1);
        deviceList.setAdapter(deviceAdapter);

        // Must come after connectionManager and the views are assigned, because updateButtons
        // reads all of them.
        updateButtons();
        //touch listen
        searchButton.setOnTouchListener((v,event) -> {
            int action = event.getAction();
            switch(v.getId()){
                case R.id.btn_search:
                {
                    if(action == MotionEvent.ACTION_DOWN) searchButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    if(action == MotionEvent.ACTION_UP) new Handler().postDelayed(() -> searchButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)),100);
                    break;
                }
            }
            return false;
        });

    }
    /**
     * Swaps the click handler as well as the label, so the same button either disconnects or
     * scans. The icon follows the same state.
     */
    public final void updateButtons(){
        if(connectionManager.getState().equals(ConnectionState.CONNECTED)){
            searchButton.setOnClickListener(this::onDisconnectClick);
            searchButton.setText(R.string.btn_disconnect);
            statusText.setText(String.format("Connected to: %s", connectionManager.device.getName()));
            btIcon.setImageResource(R.drawable.pruefen_connected);
        }else{
            searchButton.setOnClickListener(this::onSearchClick);
            searchButton.setText(R.string.btn_search);
            statusText.setText("Disconnected");
            btIcon.setImageResource(R.drawable.pruefen);
        }
    }
    @SuppressLint("SetTextI18n")
    public void updateConnectionStatus(){
        if(connectionManager.getState().equals(ConnectionState.CONNECTED)) {
            String device = selectedDevice.getName();
            SharedPreferences preferences = this.getSharedPreferences("sharedprefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("connectedTo", device);
            editor.apply();
            statusText.setText(String.format("Connected to: %s",selectedDevice.getName()));
            Toast.makeText(getApplicationContext(), "Connected to: "+ selectedDevice.getName(),Toast.LENGTH_LONG).show();
            updateButtons();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Any IllegalStateException thrown by stop is printed, and the menu item still counts
            // as handled.
            case R.id.item_disconnect:
                try {
                    connectionManager.stop();
                }catch(IllegalStateException e){
                    e.printStackTrace();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public synchronized void onPause() {
        super.onPause();
        Log.e("INFO","- ON PAUSE -");
    }
    @Override
    public void onStop(){
        super.onStop();
        Log.e("INFO","- ON STOP -");
    }
    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("INFO","-ON RESTART-");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
        // A scan still running keeps the receiver registered; it goes with this screen.
        try {
            unregisterReceiver(discoveryReceiver);
        } catch (IllegalArgumentException notRegistered) {
            // No scan was running.
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        updateButtons();
        Log.e("INFO","-ON RESUME Connection-");
    }
    /**
     * Permission results are passed straight to PermissionManager along with this activity.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }
    public final void onDisconnectClick(View view){
        connectionManager.stop();
        updateButtons();
    }
    /**
     * Works as a toggle: a running scan is cancelled, and otherwise a scan starts only if
     * Bluetooth is enabled. If Bluetooth is off, only a toast is shown.
     */
    public final void startDiscovery(){
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
            Toast.makeText(this,"Discovery stopped",Toast.LENGTH_SHORT).show();
        }else{
            if(bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.startDiscovery();
                Toast.makeText(this,"Discovery started",Toast.LENGTH_SHORT).show();
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                // Registration happens only on the start branch, so cancelling a scan never
                // registers the receiver twice.
                registerReceiver(discoveryReceiver, filter);
            }else Toast.makeText(this,"com.ixvono.rtseries.Bluetooth not on",Toast.LENGTH_SHORT).show();
        }
    }
    //listener search button
    public final void onSearchClick(View view){
        // Both lists are cleared together so they stay in step before the new scan fills them.
        try {
            devices.clear();
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
            startDiscovery();
        }catch(NullPointerException n){
            // A device without Bluetooth has no adapter.
            n.printStackTrace();
            Toast.makeText(this,"Bluetooth not available",Toast.LENGTH_SHORT).show();
        }

    }
}
