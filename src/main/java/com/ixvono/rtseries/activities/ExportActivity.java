/*
 * Lists the stored reports and exports each one as a PDF, then shows the finished file. A
 * background thread reads the reports, and the adapter is built on the UI thread. The bulk button
 * shows the progress dialog and asks for write permission, with exportAllPdfs as the callback;
 * that method sets totalCount and queues one PdfReport.load per report. Each FileEvent that
 * reaches onPdfReady counts as one finished report. On API 30 and later the file is also copied
 * into the shared Documents/PCE folder. When completedCount reaches totalCount the dialog closes
 * and the last file opens.
 */
package com.ixvono.rtseries.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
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

import app.list.ExportAdapter;
import app.database.MeasureStore;
import app.storage.entity.Measurement;
import app.storage.entity.Report;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.FileEvent;
import app.ui.PdfReport;
import app.ui.PermissionManager;
import app.ui.LoadingDialog;

import com.github.mikephil.charting.utils.Utils;
import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

public class ExportActivity extends AppCompatActivity implements Subscriber {

    public Toolbar toolbar;
    public ActionBar actionBar;
    public RecyclerView recyclerView;
    public ExportAdapter exportAdapter;
    public Button bulkExportButton;
    public LoadingDialog progress;
    /**
     * Number of reports queued by the latest bulk export; onPdfReady compares completedCount
     * against it to find the last event.
     */
    public int totalCount = 0;
    /**
     * Raised by exactly one for every FileEvent in onPdfReady, whichever branch runs and whether
     * or not the copy succeeded.
     */
    public int completedCount = 0;


    public ExportActivity() {
        // The dialog is made before onCreate and is shared by the click listener, exportAllPdfs
        // and onPdfReady, which all show or dismiss the same instance.
        this.progress = new LoadingDialog(this);
    }

    /**
     * Resets the counters before queueing, so a second bulk export starts counting from zero. With
     * no reports, or none loaded yet, no event would arrive, so the progress dialog is closed here.
     */
    public void exportAllPdfs() {
        // exportAdapter stays null until the background load in onCreate has posted its result, so
        // an early click ends here.
        if (exportAdapter == null || exportAdapter.records.isEmpty()) {
            progress.dismiss();
            return;
        }
        totalCount = exportAdapter.records.size();
        completedCount = 0;

        for (Report report : exportAdapter.records) {
            Measurement measurement = report.measurement;
            // The name joins the measurement name and the toString of its date with an underscore
            // and adds .pdf, inside app-private storage; for example name A gives A_ followed by
            // that date text and .pdf. Two reports with the same name and date map to the same
            // file.
            File file = new File(getApplicationContext().getFilesDir(), measurement.name + "_" + measurement.date.toString() + ".pdf");
            // runOnUiThread runs the body at once when already on the UI thread, and otherwise
            // posts it there, so every load starts on the UI thread whatever thread the permission
            // callback used.
            runOnUiThread(() -> {
                PdfReport.load(report, file);
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_activity);

        recyclerView = findViewById(R.id.exportRecyclerView);
        CardView exportCard = findViewById(R.id.export_data_item);
        CheckBox exportCB = findViewById(R.id.cb_export_cardView);
        bulkExportButton = findViewById(R.id.btn_bulkExport);

        /*toolbar*/
        toolbar = findViewById(R.id.toolbar_export_activity);
        setSupportActionBar(toolbar);

        /*back button*/
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The DAO query runs on a plain thread to keep it off the UI thread; only the adapter
        // creation and notify are handed back to the UI thread.
        new Thread() {
            @Override
            public void run() {
                List<Report> reports = MeasureStore.getInstance(getApplicationContext()).database.measurementDao().getAll();
                runOnUiThread(() -> {
                    exportAdapter = new ExportAdapter(getApplicationContext(), reports);
                    recyclerView.setAdapter(exportAdapter);
                    exportAdapter.notifyDataSetChanged();
                });
            }
        }.start();
        /*item's layout manager*/
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        /*on touch changes color of element*/
        bulkExportButton.setOnTouchListener((view, event) -> {
            int action = event.getAction();

            switch (view.getId()) {
                case R.id.btn_bulkExport:
                    if (action == MotionEvent.ACTION_DOWN) {
                        bulkExportButton.setBackgroundColor(Color.parseColor("#ffbc04"));
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        // The no-argument Handler binds to the current thread's looper, which is
                        // the UI thread inside a touch callback, so the grey colour comes back
                        // 1000 ms after release.
                        new Handler().postDelayed(() -> bulkExportButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_grey)), 1000);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's normal handling still
            // runs and the click listener below still fires.
            return false;
        });

        bulkExportButton.setOnClickListener((view -> {
            // The dialog is shown before the permission request, so it is already visible while
            // the system prompt is open.
            progress.show();
            PermissionManager.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this::exportAllPdfs);
        }));

        // Subscribes this activity so onPdfReady receives FileEvents; onDestroy undoes this.
        register();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system's answer to PermissionManager, pairing with the requestPermissions call
        // made by the bulk button.
        PermissionManager.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    @Subscribe
    public void onPdfReady(FileEvent fileReady) {
        // From API 30 on, the private file is copied into MediaStore so it appears in shared
        // storage; below that, the private file itself is opened.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.R) {
            String filename = fileReady.file.getName();
            Context context = App.getAppContext();
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            // Places the entry under Documents/PCE in shared storage.
            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator + "PCE");
            Uri externalUri = MediaStore.Files.getContentUri("external");
            Uri imageUri = resolver.insert(externalUri, contentValues);
            // A null Uri from insert becomes a NullPointerException here, so it goes through the
            // same catch as an I/O failure.
            try (OutputStream os = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                 FileInputStream inputStream = new FileInputStream(fileReady.file)) {
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                os.write(bytes);
                os.flush();
                // Marks the private copy for removal only when the process exits, not now.
                fileReady.file.deleteOnExit();
            } catch (IOException | NullPointerException e) {
                // A failed copy's entry is dropped and not handed on.
                e.printStackTrace();
                if (imageUri != null)
                    resolver.delete(imageUri, null, null);
                imageUri = null;
                Toast.makeText(this, "Could not save " + filename, Toast.LENGTH_LONG).show();
            }
            // The count advances even after a failed copy, so it still counts toward completion.
            completedCount++;
            // Only the event that makes the count equal totalCount closes the dialog and opens a
            // file. With three reports, the first two events just count, and the third makes 3 ==
            // 3 and opens its own Uri. If that last copy failed, imageUri is null and nothing
            // opens.
            if (completedCount == totalCount) {
                progress.dismiss();
                if (imageUri != null)
                    PdfReport.open(imageUri);
            }
        } else {
            completedCount++;
            if (completedCount == totalCount) {
                progress.dismiss();
                // The private file is opened directly because no MediaStore copy is made on this
                // path.
                PdfReport.openFile(fileReady.file);
            }
        }
    }
}
