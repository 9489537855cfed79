/*
 * Lists the records stored on the connected device and imports the selected ones one after
 * another. onCreate registers for events and sends a command through ConnectionManager. A
 * ValueEvent's value is taken as the record count and becomes rows numbered from that count down
 * to one. startImport takes the adapter's selection and opens a progress dialog. importNext asks
 * the device for one record. Each ResultEvent handled in onMeasurementImported stores that record
 * and starts the next request, until the last one posts a FlagEvent and opens DataActivity.
 * importing, importIndex and selectedIds are shared across these calls.
 */
package com.ixvono.rtseries.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ImportAdapter;
import app.bluetooth.ConnectionManager;
import app.device.BaseDevice;
import app.device.codes.Command;
import app.device.codes.SignType;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.FlagEvent;
import app.events.types.ResultEvent;
import app.events.types.ValueEvent;
import app.protocol.frame.SignFrame;
import app.database.MeasureStore;
import app.storage.entity.Measurement;
import app.ui.Settings;

import com.ixvono.rtseries.R;

import java.util.ArrayList;
import java.util.List;

public class ImportActivity extends AppCompatActivity implements Subscriber {

    public Toolbar toolbar;
    public ActionBar actionBar;
    public RecyclerView recyclerView;
    public ImportAdapter importAdapter;
    public Button bulkImportButton;
    /**
     * Holds the same list object as the adapter's selection, taken when the import starts;
     * importIndex points into it.
     */
    public List<Integer> selectedIds;
    public ProgressDialog progressDialog;
    /**
     * Shared with ImportAdapter, so it is cleared and refilled in place rather than replaced, and
     * the adapter sees the change after notify.
     */
    public List<Integer> listItems = new ArrayList<>();
    /**
     * True from startImport until the last record arrives or the dialog is dismissed; importNext
     * and onMeasurementImported do nothing while it is false.
     */
    public boolean importing = false;
    public int importIndex = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_activity);

        recyclerView = findViewById(R.id.import_RecyclerView);
        CardView exportCard = findViewById(R.id.import_data_item);
        CheckBox exportCB = findViewById(R.id.cb_import_cardView);
        bulkImportButton = findViewById(R.id.btn_bulkImport);

        /*toolbar*/
        toolbar = findViewById(R.id.toolbar_import_activity);
        setSupportActionBar(toolbar);

        /*back button*/
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        importAdapter = new ImportAdapter(getApplicationContext(), listItems);
        recyclerView.setAdapter(importAdapter);
        importAdapter.notifyDataSetChanged();

        /*item's layout manager*/
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        /*on touch changes color of element*/
        bulkImportButton.setOnTouchListener((view, event) -> {
            int action = event.getAction();

            switch (view.getId()) {
                case R.id.btn_bulkImport:
                    if (action == MotionEvent.ACTION_DOWN) {
                        bulkImportButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        new Handler().postDelayed(() -> bulkImportButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)), 1000);
                    }
                    break;
            }
            return false;
        });

        bulkImportButton.setOnClickListener(this::startImport);
        register();

        // Sent after register(), so this activity is already subscribed when the device's answer
        // is posted.
        SignFrame signFrame = new SignFrame(SignType.SIGN_HOST_CPR_TO_LM, Command.CMD_CPR_SEND_REC_NUMBER);
        ConnectionManager.getInstance(getApplicationContext()).write(signFrame);
    }

    /* ImportActivity just generated List<Integer>
     * ImportAdapter shows generated rows for Integers */
    @Subscribe
    public void onMeasurementsLoaded(ValueEvent value) {
        // The list is changed and the adapter notified together on the UI thread. A value of 3
        // gives rows 3, 2, 1; zero or a negative value leaves the list empty.
        runOnUiThread(() -> {
            listItems.clear();
            for (int i = value.value; i > 0; i--) {
                listItems.add(i);
            }
            importAdapter.notifyDataSetChanged();
        });
    }

    /* Called when a measurement record has been received from the device */
    @Subscribe
    public void onMeasurementImported(ResultEvent response) {
        // Results that arrive while no import is running are ignored.
        if (importing) {
            Measurement measurement = response.response.measurement;
            // The name uses the row number selected at the current index, for example Imported
            // measurement 5.
            measurement.name = "Imported measurement " + selectedIds.get(importIndex);

            MeasureStore.getInstance(this).database.measurementDao().update(measurement);
            Runnable runnable;
            // The index advances before the check. With two selections, the first result moves it
            // from 0 to 1, which is below 2, so importNext runs; the second moves it to 2, which
            // ends the import.
            if (++importIndex < selectedIds.size()) {
                runnable = (this::importNext);
            } else {
                importing = false;
                runnable = () -> {
                    progressDialog.setMessage("Importing measurements done");
                    // At this point importIndex equals the selection size, which is the dialog's
                    // max, so the bar shows full.
                    progressDialog.setProgress(importIndex);
                    progressDialog.dismiss();
                    // Posts a FlagEvent for other subscribers before this activity moves on to
                    // DataActivity.
                    new FlagEvent(true).post();
                    Toast.makeText(this, "Import successful", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(this, DataActivity.class));
                };
            }
            runOnUiThread(runnable);
        }
    }

    public final void importNext() {
        if (importing) {
            // Turns a row number into the device offset within the descending list. With 10 rows,
            // row 10 gives offset 1 and row 1 gives offset 10.
            int offset = importAdapter.getItemCount() - selectedIds.get(importIndex) + 1;
            BaseDevice device = Settings.getInstance().device;
            progressDialog.setMessage("Importing measurement " + selectedIds.get(importIndex));
            progressDialog.setProgress(importIndex);
            // Only the request is sent here; the chain goes on when onMeasurementImported receives
            // the next ResultEvent.
            device.requestRecord(offset);
        }
    }

    public void startImport(View view) {
        // A click does nothing when no row is selected or an import is already running.
        if (importAdapter.selectedIds.size() > 0 && !importing) {
            selectedIds = importAdapter.selectedIds;
            importIndex = 0;
            importing = true;

            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(selectedIds.size());
            // Any dismissal, including one by the user, clears the flag, so later results are
            // ignored and the chain stops.
            progressDialog.setOnDismissListener((dialog) -> importing = false);
            progressDialog.setMessage("Importing measurement " + selectedIds.get(0));
            progressDialog.setTitle("Importing measurements");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            progressDialog.show();
            // Sends only the first request; each later request is started from
            // onMeasurementImported.
            importNext();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes so events posted after this activity is gone are not delivered to it.
        unregister();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
