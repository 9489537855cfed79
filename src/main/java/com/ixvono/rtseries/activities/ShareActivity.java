/*
 * Lists the stored measurement reports and shares all of them as PDF attachments through the
 * system chooser. onCreate loads every report on a background thread and hands the list to the
 * adapter on the UI thread. The bulk-share button shows a loading dialog and passes saveAllPdfs as
 * the callback of a storage permission request. saveAllPdfs writes one PDF per report and posts an
 * event for each file, and onPdfSaved gathers one URI per event until savedCount reaches pdfCount,
 * then opens a single multi-file share intent. Event delivery is tied to the activity's life: it
 * registers in onCreate and unregisters in onDestroy.
 */
package com.ixvono.rtseries.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.list.ExportAdapter;
import app.database.MeasureStore;
import app.storage.entity.Report;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.FileEvent;
import app.events.types.TextEvent;
import app.ui.PdfReport;
import app.ui.PermissionManager;
import app.ui.LoadingDialog;

import com.github.mikephil.charting.utils.Utils;
import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends AppCompatActivity implements Subscriber {

    public ActionBar actionBar;
    public ExportAdapter adapter;
    public RecyclerView recyclerView;
    public Button bulkShareButton;
    public Toolbar toolbar;
    /**
     * Shown from the share tap until the last expected PDF event arrives, or until saveAllPdfs
     * finds nothing to share.
     */
    public LoadingDialog progressHelper = new LoadingDialog(this);
    /**
     * pdfCount is the batch size and savedCount the events received so far; the chooser opens only
     * when they are equal.
     */
    public int pdfCount = 0;
    public int savedCount = 0;
    /**
     * Holds the URIs in the order the events arrive; the whole list becomes the EXTRA_STREAM of
     * the share intent.
     */
    public ArrayList<Uri> fileUris = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        recyclerView = findViewById(R.id.shareRecyclerView);
        CheckBox chbx = findViewById(R.id.cb_share_cardView);
        bulkShareButton = findViewById(R.id.btn_bulkShare);
        toolbar = findViewById(R.id.toolbar_share_activity);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        bulkShareButton.setOnClickListener(view -> shareMultiple());
        // The database query runs off the main thread, because Room by default rejects queries on
        // it.
        new Thread() {
            @Override
            public void run() {
                MeasureStore measureStore = MeasureStore.getInstance(getApplicationContext());
                final List result = measureStore.database.measurementDao().getAll();
                // The adapter is created and attached inside runOnUiThread because a RecyclerView
                // may only be changed from the UI thread.
                runOnUiThread(() -> {
                    adapter = new ExportAdapter(getApplicationContext(), result);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                });
            }
        }.start();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        // Subscribes this activity so that onPdfSaved receives events; onDestroy undoes this with
        // unregister.
        register();
    }

    private void shareMultiple() {
        progressHelper.show();
        // The method reference defers all PDF writing until PermissionManager invokes it.
        PermissionManager.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this::saveAllPdfs);

    }

    // Each saved PDF posts an event; sharing starts in onPdfSaved once all of them have arrived.
    public void saveAllPdfs() {
        // pdfCount is the number of events that onPdfSaved waits for. The counters and the URI
        // list are reset so that a second tap starts a new batch. With no reports, or none loaded
        // yet, no event would arrive, so the dialog is closed and the chooser is not opened.
        if (adapter == null || adapter.records.isEmpty()) {
            progressHelper.dismiss();
            return;
        }
        pdfCount = adapter.records.size();
        savedCount = 0;
        fileUris.clear();
        for (Report report : adapter.records) {
            File documentsDirectory;
            // From Q on, the app-specific external Documents folder is used, which needs no
            // storage permission; older versions write to the shared public Documents folder.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.Q) {
                documentsDirectory = new File(App.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Measurement Reports");
            } else {
                documentsDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Measurement Reports");
            }
            // The "Measurement Reports" subfolder is created the first time it is missing.
            if (!documentsDirectory.exists()) {
                documentsDirectory.mkdirs();
            }
            // The file name joins the measurement name and the date's string form, for example a
            // name "Run1" gives "Run1_" followed by that string and ".pdf".
            File file = new File(documentsDirectory, report.measurement.name + "_" + report.measurement.date.toString() + ".pdf");
            PdfReport.load(report, file);
            // The event carries the absolute path and the bare file name of the PDF just written.
            new TextEvent(file.getAbsolutePath(), file.getName()).post();
        }
    }

    @Subscribe
    public void onPdfSaved(FileEvent ev) {
        File pdf = ev.file;
        Uri uri;
        // Below N, a plain file URI is shared. From then on, where file URIs may not leave the app,
        // a content URI from FileProvider is used, and its authority string has to match the
        // provider declared for the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(pdf);
        } else {
            uri = FileProvider.getUriForFile(App.getAppContext(), "com.ixvono.rtseries.provider", pdf);
        }
        // One URI and one count step per event, so a batch of three reports opens the chooser on
        // the third event.
        fileUris.add(uri);
        savedCount++;

        if (savedCount==pdfCount) {
            progressHelper.dismiss();
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // The grant flags let the receiving app open the content URIs without holding a
            // permission for the provider.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            shareIntent.setType("application/pdf");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Measurements");
            startActivity(Intent.createChooser(shareIntent, "Send Measurements"));
            fileUris.forEach(uri1 -> {
                File file = new File(uri1.getPath());
                file.deleteOnExit();
            });
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionManager, which holds the saveAllPdfs callback given in
        // shareMultiple.
        PermissionManager.dispatchPermissionResult(this,requestCode, permissions, grantResults);
    }

}
