/*
 * Edits the connected device's measurement settings. onStart posts an EmptyEvent. When a
 * MeasurementEvent reaches the subscribed onSettingsEvent, its values are shown in the spinners on
 * the UI thread, and the parameter spinner gets an adapter limited to what the device supports.
 * onSaveClick reads the four spinners and stores the unit in Settings. If Settings holds a device,
 * it posts a ConfigEvent with a new DeviceSettings that keeps the device's language. Then the
 * screen closes.
 */
package com.ixvono.rtseries.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.device.BaseDevice;
import app.device.DeviceSettings;
import app.device.codes.Cutoff;
import app.device.codes.Layer;
import app.device.codes.RoughnessParameter;
import app.device.codes.Unit;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.ConfigEvent;
import app.events.types.EmptyEvent;
import app.events.types.MeasurementEvent;
import app.ui.Settings;

import com.ixvono.rtseries.R;

import java.util.Set;

public class DeviceConfigActivity extends AppCompatActivity implements Subscriber {
    public Spinner parameterSpinner;
    public Spinner samplingSpinner;
    public Spinner evalSpinner;
    public Spinner unitSpinner;
    public Button saveButton;
    public ActionBar actionBar;


    public void onSaveClick(View view){
        // Before any MeasurementEvent, this spinner has no adapter and getSelectedItem returns
        // null, which is then passed into DeviceSettings.
        RoughnessParameter selectedParameter = (RoughnessParameter)parameterSpinner.getSelectedItem();
        Cutoff selectedCutoff   = (Cutoff)samplingSpinner.getSelectedItem();
        Layer selectedLayer = (Layer)evalSpinner.getSelectedItem();
        Unit selectedUnit   = (Unit)unitSpinner.getSelectedItem();
        // The unit is stored even when no device is known.
        Settings.getInstance().setUnits(selectedUnit);
        BaseDevice device = Settings.getInstance().device;
        if(device != null) {
            DeviceSettings settings = device.settings;
            // The language is the only value taken from the device's current settings; the other
            // four come from the spinners.
            DeviceSettings newSettings = new DeviceSettings(selectedParameter,selectedCutoff,selectedLayer,selectedUnit,settings.language);
            new ConfigEvent(newSettings).post();
            Toast.makeText(this, "Configuration applied",Toast.LENGTH_LONG).show();
        }else{
            // A click handler already runs on the UI thread, so runOnUiThread shows the toast at
            // once.
            this.runOnUiThread(()-> Toast.makeText(getApplicationContext(),"No device recognised",Toast.LENGTH_LONG).show());
        }

        //check from where activity intent came from
        Intent intent = getIntent();
        // The key is lowercase "requestcode". For example, a value of 1 goes back with
        // onBackPressed, while a missing extra reads as 0 and calls finish.
        int requestCode = intent.getIntExtra("requestcode",0);
        if(requestCode == 1)
            onBackPressed();
        else
            finish();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes before onStart posts its EmptyEvent. The subscription is paired with
        // unregister in onDestroy.
        register();
        setContentView(R.layout.device_config_activity);
        // Left without an adapter here; populateSpinners fills it.
        parameterSpinner = (Spinner)findViewById(R.id.parameter);

        samplingSpinner = (Spinner)findViewById(R.id.sampling_len);
        //default values
        ArrayAdapter<Cutoff> samplingArrayAdapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.spinner_item,Cutoff.values());
        samplingSpinner.setAdapter(samplingArrayAdapter);

        evalSpinner = (Spinner)findViewById(R.id.eval_numb);
        ArrayAdapter<Layer> evalArrayAdapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.spinner_item,Layer.values());
        evalSpinner.setAdapter(evalArrayAdapter);

        unitSpinner = (Spinner)findViewById(R.id.unit);
        ArrayAdapter<Unit> unitArrayAdapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.spinner_item, Unit.values());
        unitSpinner.setAdapter(unitArrayAdapter);

        saveButton = (Button)findViewById(R.id.btn_Save);
        saveButton.setOnClickListener(this::onSaveClick);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes this screen directly rather than going through onBackPressed.
            finish();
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
        // Posted on every start, including after onRestart, not only when the screen is first
        // created.
        new EmptyEvent().post();

    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("INFO","-ON RESUME-");
    }

    @Subscribe
    public void onSettingsEvent(MeasurementEvent settings){

        // The spinners are changed on the UI thread. The prints below run on the delivering thread
        // and may come before the update.
        this.runOnUiThread(()->{
            populateSpinners(settings);
        });


        System.out.println("Parameter: "+settings.parameter.name());
        System.out.println("Sampling: "+settings.cutoff.name());
        System.out.println("Eval length: "+settings.layer.name());
        System.out.println("Unit: "+settings.unit.name());
        System.out.println("Lang: "+settings.language.name());

    }
    /**
     * Shows the event's parameter, cutoff, layer and unit in the spinners.
     * Settings' device must not be null here.
     */
    public void populateSpinners(MeasurementEvent settings){
        // These casts match the adapters created in onCreate.
        ArrayAdapter<Cutoff> samplingAdapter = (ArrayAdapter<Cutoff>) samplingSpinner.getAdapter();
        ArrayAdapter<Layer>   modeAdapter = (ArrayAdapter<Layer>) evalSpinner.getAdapter();
        ArrayAdapter<Unit> unitAdapter = (ArrayAdapter<Unit>)unitSpinner.getAdapter();
        // The parameter choices come from the device's supported set, in that set's iteration
        // order.
        Set<RoughnessParameter> supportedSet = Settings.getInstance().device.getSupportedParameters();
        RoughnessParameter[] supportedArray = supportedSet.toArray(new RoughnessParameter[supportedSet.size()]);
        //params
        ArrayAdapter<RoughnessParameter> parameterAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item,supportedArray);
        parameterSpinner.setAdapter(parameterAdapter);
        // getPosition finds the entry with equals. A value absent from the list gives -1.
        parameterSpinner.setSelection(parameterAdapter.getPosition(settings.parameter));
        //other
        samplingSpinner.setSelection(samplingAdapter.getPosition(settings.cutoff));
        evalSpinner.setSelection(modeAdapter.getPosition(settings.layer));
        unitSpinner.setSelection(unitAdapter.getPosition(settings.unit));
        // The device's unit is also stored in Settings, just as onSaveClick does.
        Settings.getInstance().setUnits(settings.unit);

    }

}
