/*
 * Live measurement screen. The start button, when a device is connected, posts a StopEvent on the
 * event bus and shows a loading overlay. onMeasurementResult then receives a ResultEvent carrying
 * a Report, draws it on the chart, fills the summary fields and pages its parameters into ten text
 * views. The last Report is held in a static field, so a new instance of this screen shows it
 * again at the end of onCreate. Swiping the results area moves between tabs, and each tab shows
 * the next slice of ten parameters.
 */
package com.ixvono.rtseries.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.bluetooth.ConnectionManager;
import app.bluetooth.ConnectionState;
import app.device.codes.Unit;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.ErrorEvent;
import app.events.types.ResultEvent;
import app.events.types.StatusEvent;
import app.events.types.StopEvent;
import app.storage.entity.Measurement;
import app.storage.entity.ParameterValue;
import app.storage.entity.Report;
import app.ui.LoadingDialog;
import app.ui.SwipeTouchListener;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

import java.util.ArrayList;

public class MeasurementActivity extends AppCompatActivity implements Subscriber {
    public LineChart chart;

    public Button startButton;
    public Toolbar toolbar;
    public ActionBar actionBar;
    /**
     * Static, so it outlives each activity instance and is shared by all of them; it stays null
     * until the first result arrives.
     */
    public static Report measurementData;

    public LinearLayout resultsLayout;
    public TextView unitView, sampleLengthView, evalNumberView, xAxisTitleView, yAxisTitleView;
    public LoadingDialog loadingOverlay;
    public TabLayout tabLayout;
    /**
     * Ten slots, filled in order in onCreate; its size is the page size that refreshTabData uses
     * to map tabs to parameters.
     */
    public ArrayList<TextView> paramViews = new ArrayList<>();

    public MeasurementActivity() {
        // Registers in the constructor, before onCreate, so events can arrive before the views
        // exist; onDestroy unregisters.
        register();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measuremennt_activity);

        ConnectionManager.getInstance(getApplicationContext());
        loadingOverlay = new LoadingDialog(this);
        startButton = findViewById(R.id.btn_Start);
        sampleLengthView = findViewById(R.id.sampl_len);
        evalNumberView = findViewById(R.id.evalnum);
        unitView = findViewById(R.id.unit);

        toolbar = findViewById(R.id.measurement_activity_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        xAxisTitleView = findViewById(R.id.xAxisTitle);
        yAxisTitleView = findViewById(R.id.yAxisTitle);

        chart = findViewById(R.id.lineChart);
        // The chart is configured before any data arrives, including data replayed at the end of
        // onCreate.
        App.setupChart(chart, xAxisTitleView, yAxisTitleView, false);

        startButton.setOnClickListener(this::onStartClick);
        paramViews.add(findViewById(R.id.param1));
        paramViews.add(findViewById(R.id.param2));
        paramViews.add(findViewById(R.id.param3));
        paramViews.add(findViewById(R.id.param4));
        paramViews.add(findViewById(R.id.param5));
        paramViews.add(findViewById(R.id.param6));
        paramViews.add(findViewById(R.id.param7));
        paramViews.add(findViewById(R.id.param8));
        paramViews.add(findViewById(R.id.param9));
        paramViews.add(findViewById(R.id.param10));
        // Clears the layout's placeholder text, so unused slots stay blank until a result fills
        // them.
        paramViews.forEach(param -> param.setText("")); // remove basic text

        tabLayout = findViewById(R.id.dataTabs);
        resultsLayout = findViewById(R.id.results);
        // Swiping right selects the previous tab and swiping left the next one. getTabAt returns
        // null for an index outside the tabs, so on tab 0 a right swipe asks for index -1, gets
        // null and does nothing. The same happens past the last tab.
        resultsLayout.setOnTouchListener(new SwipeTouchListener(getApplicationContext()) {
            @Override
            public void onSwipeRight() {
                int tabPosition = tabLayout.getSelectedTabPosition();
                TabLayout.Tab tab = tabLayout.getTabAt(tabPosition - 1);
                if (tab != null) {
                    tabLayout.selectTab(tab);
                    refreshTabData();
                }
            }

            @Override
            public void onSwipeLeft() {
                int tabPosition = tabLayout.getSelectedTabPosition();
                TabLayout.Tab tab = tabLayout.getTabAt(tabPosition + 1);
                if (tab != null) {
                    tabLayout.selectTab(tab);
                    refreshTabData();
                }
            }
        });

        // Replays the stored result through the normal handler, so a recreated screen shows the
        // last measurement without waiting for a new one.
        if (measurementData != null) {
            onMeasurementResult(new ResultEvent(measurementData));
        }
    }

    /**
     * An index at or past the slot count throws IllegalArgumentException; a negative index fails
     * inside get. The text is "NAME: value" only when both the parameter and the unit are given;
     * otherwise the slot is cleared to an empty string.
     */
    public final void showParam(ParameterValue param, @Nullable Unit scale, int listIndex) {
        if (listIndex >= paramViews.size())
            throw new IllegalArgumentException();

        TextView view = paramViews.get(listIndex);
        String text = "";
        if (param != null && scale != null) {
            String label = param.parameter.name();
            String value = param.format(scale);
            text = label + ": " + value;
        }
        view.setText(text);
    }

    public void onStartClick(View view) {
        // The overlay shown here is dismissed in onMeasurementResult. Without a connection,
        // nothing is posted and only a Toast appears.
        if (ConnectionManager.getInstance(this).getState().equals(ConnectionState.CONNECTED)) {
            new StopEvent().post();
            loadingOverlay.show();
        } else {
            Toast.makeText(this, "Not connected to a device", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Slot i of tab t shows parameter t*10+i. For example, on tab 1 with 13 parameters, slots 0–2
     * show parameters 10–12 and slots 3–9 are cleared. With no result yet, the views are left as
     * they are.
     */
    public final void refreshTabData() {
        if (measurementData == null)
            return;
        final int tabIndex = tabLayout.getSelectedTabPosition();
        final int tabSize = paramViews.size(); // Each tab contains same amount of parameters
        final Unit scale = measurementData.measurement.unit;
        for (int i = 0; i < tabSize; i++) {
            int paramIndex = tabIndex * tabSize + i;
            if (paramIndex >= measurementData.parameters.size()) {
                showParam(null, null, i);
            } else {
                ParameterValue param = measurementData.parameters.get(paramIndex);
                showParam(param, scale, i);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
        loadingOverlay.dismiss();
        Log.e("INFO", "--- ON DESTROY ---");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.device_settings: {
                Intent deviceActivity = new Intent(this, DeviceConfigActivity.class);
                // The value 1 is passed both as the "requestcode" extra and as the request code
                // for the result.
                deviceActivity.putExtra("requestcode", 1);
                startActivityForResult(deviceActivity, 1);
                return true;
            }
        }
        // Items not handled here fall through to the default handling.
        return super.onOptionsItemSelected(item);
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

    @Subscribe
    public void onSendDataRequest(ErrorEvent event) {
        new StatusEvent().post();
        System.out.println("Send Data request");
    }

    @Subscribe
    public void onMeasurementResult(ResultEvent event) {
        // Event delivery can happen off the main thread, so all view updates are posted to the UI
        // thread.
        runOnUiThread(() -> {
            Report response = event.getResponse();
            Measurement measurement = response.getMeasurement();
            App.updateLiveChart(chart, xAxisTitleView, yAxisTitleView, event.getResponse());
            // The static field is set before refreshTabData, because that method reads the field
            // and not the event.
            measurementData = event.getResponse();
            refreshTabData();

            evalNumberView.setText(String.valueOf(measurement.getLayer().getNumber()));
            sampleLengthView.setText(measurement.getCutoff().format(measurement.getUnit()));
            unitView.setText(measurement.getUnit().name());

            // Closes the overlay opened by onStartClick; if it was never shown, nothing is waiting
            // on this.
            loadingOverlay.dismiss();
        });
    }

}
