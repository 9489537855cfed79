/*
 * Opens PDF manuals that ship inside the app's assets. Each of the two buttons asks for write
 * permission and then calls openPdfFromAssets with its asset name. That method copies the asset
 * once into the public Documents directory and builds a Uri that suits the API level. It then
 * starts a chooser so the user picks a PDF viewer. The lifecycle overrides only log.
 */
package com.ixvono.rtseries.activities;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ui.PermissionManager;

import com.ixvono.rtseries.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HelpActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public Button openManualButton;
    public Button openAppManualButton;

    /**
     * Throws IOException when the copy fails, after removing the partial file; both callers in
     * onCreate catch it and only print the trace.
     */
    public final void openPdfFromAssets(String assetName) throws IOException {
        AssetManager assets = getAssets();
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // mkdir creates only the last directory level, and its result is not checked.
        if(!directory.exists())
            directory.mkdir();
        final File file = new File(directory, assetName);
        // An existing file is reused without comparing it to the asset, so later calls skip the
        // copy and go straight to opening.
        if (!file.exists()) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assets.open(assetName);
                out = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int read;

                // Copies in 1 KB chunks until read returns 0 or less; a failed copy is logged, the
                // partial file is removed so the next call copies again, and no viewer opens.
                while ((read = in.read(buffer, 0, buffer.length)) > 0)
                    out.write(buffer, 0, read);
                out.flush();
            } catch (IOException ioException) {
                Log.e("tag", "Failed to copy asset file: " + assetName, ioException);
                file.delete();
                throw ioException;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Uri uri;
        // Below API 24 a plain file Uri is passed; from 24 on, where file Uris may not leave the
        // app, the FileProvider authority must match the one declared for this app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            uri = Uri.fromFile(file);
        else
            uri = FileProvider.getUriForFile(this, "com.ixvono.rtseries.provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Read and write grants are put on both the view intent and the chooser so the chosen app
        // can open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        Intent share = Intent.createChooser(intent, "Open with");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // CLEAR_TOP is set on the chooser intent that is started.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(share);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);

        /*back button*/
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        openManualButton = findViewById(R.id.btn_open_manual);
        openAppManualButton = findViewById(R.id.btn_open_manual_App);

        openManualButton.setOnClickListener((view -> {
            // The copy needs write permission first; the callback runs openPdfFromAssets, and an
            // IOException there is only printed, so the user sees no message.
            PermissionManager.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, () -> {
                try {
                    openPdfFromAssets("PCE_RT_SERIES_MANUAL.pdf");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }));
        openAppManualButton.setOnClickListener(view -> {
            PermissionManager.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, () -> {
                try {
                    openPdfFromAssets("User_manual_PCE-RT_XXXX_Series_App.pdf");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        });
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
    public void onStart() {
        super.onStart();
        // Each lifecycle step is logged at error level under the INFO tag.
        Log.e("INFO", "-ON START-");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("INFO", "-ON RESUME-");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("INFO", "- ON PAUSE -");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("INFO", "-- ON STOP --");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("INFO", "-ON RESTART-");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("INFO", "--- ON DESTROY ---");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system's answer to PermissionManager, pairing with the requestPermissions
        // calls in the two button listeners.
        PermissionManager.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }
}
