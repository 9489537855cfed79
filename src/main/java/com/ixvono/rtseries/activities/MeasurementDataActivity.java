/*
 * Shows one stored measurement and exports it as a PDF. onCreate reads the "measurmentId" extra
 * and loads that Report from the MeasureStore database on a background thread. It then fills the
 * summary fields, the tabbed parameter views and the chart on the UI thread, and attaches the
 * export action. Export asks for write permission, shows the loading overlay and hands the report
 * to PdfReport. onPdfReady handles the FileEvent for a finished file: on Android 11 and later it
 * copies the file into a Documents subfolder through MediaStore and opens that copy, and on
 * earlier versions it opens the file directly.
 */
package com.ixvono.rtseries.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatActivity;

import app.device.codes.Unit;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.FileEvent;
import app.database.MeasureStore;
import app.storage.entity.Measurement;
import app.storage.entity.ParameterValue;
import app.storage.entity.Report;
import app.ui.PdfReport;
import app.ui.PermissionManager;
import app.ui.LoadingDialog;
import app.ui.SwipeTouchListener;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class MeasurementDataActivity extends AppCompatActivity implements Subscriber {
    public LineChart chart;
    public TextView unitView, samplingLengthView, evalNumberView, xAxisTitleView, yAxisTitleView;
    public Button exportButton;
    public Report measurementRecord;
    public ArrayList<TextView> paramViews = new ArrayList<>();
    /**
     * Shown when an export starts and dismissed in onPdfReady.
     */
    public LoadingDialog loadingOverlay = new LoadingDialog(this);
    public TabLayout tabLayout;
    public LinearLayout resultsLayout;

    /**
     * Static, taking the activity explicitly. The overlay appears at once, and writePdf runs only
     * through PermissionManager's callback, which is the path where the permission is granted.
     */
    public static void exportWithPermission(MeasurementDataActivity instance, Report rec) {
        instance.loadingOverlay.show();
        PermissionManager.requestPermissions(instance, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, () -> {
            instance.writePdf(rec);
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measurement_data_activity);

        chart = findViewById(R.id.lineChart);
        exportButton = findViewById(R.id.btnExport);
        unitView = findViewById(R.id.unit);
        xAxisTitleView = findViewById(R.id.xAxisTitle);
        yAxisTitleView = findViewById(R.id.yAxisTitle);

        resultsLayout = findViewById(R.id.results);
        evalNumberView = findViewById(R.id.evalnumber);
        samplingLengthView = findViewById(R.id.sampling_length);

        tabLayout = findViewById(R.id.dataTabs);
        paramViews.add(findViewById(R.id.dataParam1));
        paramViews.add(findViewById(R.id.dataParam2));
        paramViews.add(findViewById(R.id.dataParam3));
        paramViews.add(findViewById(R.id.dataParam4));
        paramViews.add(findViewById(R.id.dataParam5));
        paramViews.add(findViewById(R.id.dataParam6));
        paramViews.add(findViewById(R.id.dataParam7));
        paramViews.add(findViewById(R.id.dataParam8));
        paramViews.add(findViewById(R.id.dataParam9));
        paramViews.add(findViewById(R.id.dataParam10));

        App.setupChart(chart,xAxisTitleView, yAxisTitleView, false);

        // A missing extra gives -1. In that case nothing is loaded, the screen stays empty and the
        // export button gets no action.
        int measurementId = getIntent().getIntExtra("measurmentId", -1);

        if (measurementId != -1) {
            // The database lookup runs on its own thread, so the main thread does not block on the
            // query.
            Thread asyncFetch = new Thread() {
                @Override
                public void run() {
                    measurementRecord = MeasureStore.getInstance(getApplicationContext()).database.measurementDao().getById(measurementId);
                    // A record deleted meanwhile leaves the screen empty, without an export.
                    if (measurementRecord == null)
                        return;
                    // Views may only be touched on the UI thread, so filling them is posted there.
                    runOnUiThread(() -> populateViews());
                    exportButton.setOnClickListener(view -> {
                        PermissionManager.requestPermissions(MeasurementDataActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, () -> {
                            exportWithPermission(MeasurementDataActivity.this, measurementRecord);
                        });
                    });
                }
            };
            asyncFetch.start();
        }
        // Registration lets onPdfReady receive FileEvents; onDestroy undoes it.
        this.register();

        // Uses the same tab paging as the live screen; a swipe past the first or last tab finds no
        // tab and is ignored.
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
    }

    /**
     * An index at or past the ten slots throws. A null parameter or unit clears the slot instead
     * of writing text.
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

    public void writePdf(Report report) {
        Measurement measurement = report.measurement;
        // The file goes into app-private storage, named from the measurement name, an underscore
        // and the date's toString, with a .pdf suffix.
        File pdf = new File(getApplicationContext().getFilesDir(), measurement.name + "_" + measurement.date.toString() + ".pdf");
        // PdfReport.load is posted to the UI thread, because export can be started from the
        // permission callback.
        runOnUiThread(() -> PdfReport.load(report, pdf));
    }

    /**
     * Slot i of the selected tab shows parameter tab*10+i, and slots past the end are cleared. For
     * example, tab 2 covers parameters 20–29. It returns early while the record is still loading.
     */
    public final void refreshTabData() {
        if (measurementRecord == null)
            return;

        final int tabIndex = tabLayout.getSelectedTabPosition();
        final int tabSize = paramViews.size(); // Each tab contains same amount of parameters
        final Unit scale = measurementRecord.measurement.unit;
        for (int i = 0; i < tabSize; i++) {
            int paramIndex = tabIndex * tabSize + i;
            if (paramIndex >= measurementRecord.parameters.size()) {
                showParam(null, null, i);
            } else {
                ParameterValue param = measurementRecord.parameters.get(paramIndex);
                showParam(param, scale, i);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every result to PermissionManager, so the callbacks given to requestPermissions
        // can run.
        PermissionManager.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Expects measurementRecord to be loaded; it is called only once the lookup found the record.
     */
    public void populateViews() {
        Measurement measurement = measurementRecord.getMeasurement();

        evalNumberView.setText(String.valueOf(measurement.getLayer().getNumber()));
        samplingLengthView.setText(measurement.getCutoff().format(measurement.getUnit()));
        unitView.setText(measurement.getUnit().name());

        refreshTabData();
        // The chart is drawn last, after the text views and tab slots are filled.
        App.updateLiveChart(chart,xAxisTitleView, yAxisTitleView, measurementRecord);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    @Subscribe
    public void onPdfReady(FileEvent event) {
        loadingOverlay.dismiss();
        // Android 11 (API level R) and later save through MediaStore; earlier versions open the
        // private file directly.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.R) {
            // Save (single) file to the shared documents folder using MediaStore
            String filename = event.file.getName();
            ContentResolver resolver = App.getAppContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            // Places the entry in a subfolder of the shared Documents directory.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator + "Acme");
            Uri externalUri = MediaStore.Files.getContentUri("external");
            // insert can return null. requireNonNull turns that into a NullPointerException, which
            // the catch below handles like an I/O failure.
            Uri fileInsertionUri = resolver.insert(externalUri, values);
            // Copy contents
            try (OutputStream os = resolver.openOutputStream(Objects.requireNonNull(fileInsertionUri));
                 FileInputStream is = new FileInputStream(event.file)) {
                // The buffer is sized by available() and filled in one read, so the copy assumes
                // the whole file is readable in a single call.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                os.write(buffer);
                os.flush();
                // The private source file is marked for deletion when the virtual machine exits,
                // once the shared copy has been written.
                event.file.deleteOnExit();
            } catch (IOException | NullPointerException e) {
                // A failed copy's entry is dropped and not handed on.
                e.printStackTrace();
                if (fileInsertionUri != null)
                    resolver.delete(fileInsertionUri, null, null);
                Toast.makeText(this, "Could not save " + filename, Toast.LENGTH_LONG).show();
                return;
            }
            // Opens the new MediaStore entry by its content URI and not the private file.
            PdfReport.open(fileInsertionUri);
        } else {
            PdfReport.openFile(event.file);
        }
    }
}
