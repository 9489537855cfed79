/*
 * Test screen, built on the measure_activity layout, that sends protocol frames through
 * ConnectionManager. The start button writes a SignFrame that carries CMD_CPR_SEND_REC_NUMBER. The
 * create-frame button copies assets/testframe.bin into a buffer and hands it to SendTestFrameTask.
 * The screen stays subscribed to events from onCreate to onDestroy, and it prints the value of
 * each ValueEvent.
 */
package com.ixvono.rtseries.activities;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.task.SendTestFrameTask;
import app.bluetooth.ConnectionManager;
import app.device.Rp2000Device;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.ValueEvent;
import app.device.codes.Command;
import app.device.codes.SignType;
import app.protocol.frame.SignFrame;
import app.ui.Settings;

import com.ixvono.rtseries.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class DebugActivity extends AppCompatActivity implements Subscriber {
    public Button startMeasureButton;
    public Button createFrameButton;
    public Spinner spinner;
    public ActionBar actionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measure_activity);

        startMeasureButton = findViewById(R.id.startMeasure);
        createFrameButton  = findViewById(R.id.createDebugFrame);

        spinner = findViewById(R.id.spinner1);

        actionBar = getSupportActionBar();
        // The result of getSupportActionBar is used without a null check, so the theme must
        // provide an action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The spinner lists every Command constant.
        ArrayAdapter<Command> arrayAdapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item,Command.values());

        spinner.setAdapter(arrayAdapter);
        // The returned instance is discarded. The call only obtains the manager with the
        // application context before any button is pressed.
        ConnectionManager.getInstance(getApplicationContext());

        startMeasureButton.setOnClickListener(v -> {

            // Sent as a host-to-device sign frame with the record-number command.
            SignFrame signFrame = new SignFrame(SignType.SIGN_HOST_CPR_TO_LM,Command.CMD_CPR_SEND_REC_NUMBER);
            ConnectionManager.getInstance(getApplicationContext()).write(signFrame);

        });
        createFrameButton.setOnClickListener(this::onCreateFrameClick);
        // Paired with unregister in onDestroy.
        register();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
        Log.e("INFO","--- ON DESTROY ---");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.e("INFO","-- ON STOP --");
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.e("INFO","- ON PAUSE -");
    }
    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("INFO","-ON RESTART-");
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.e("INFO","-ON START-");
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("INFO","-ON RESUME-");
    }
    @Subscribe
    public void onRecordCountEvent(ValueEvent event){
        System.out.println("Record count: "+event.value);
    }
    public void onCreateFrameClick(View v){
        AssetManager assetManager = getAssets();
        try (InputStream is = assetManager.open("testframe.bin")) {
            // The asset must fit in 11054 bytes, because a longer file makes put throw
            // BufferOverflowException.
            ByteBuffer buffer = ByteBuffer.allocate(11054);
            // Bytes are copied one at a time while the stream reports more available. The buffer's
            // position is left at the number of bytes read.
            while(is.available() > 0){
                byte b = (byte)is.read();
                buffer.put(b);
            }
            //set default device if missing
            if(Settings.getInstance().device==null)
                Settings.getInstance().device = new Rp2000Device();
            //send
            SendTestFrameTask task = new SendTestFrameTask(this,buffer);
            task.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
