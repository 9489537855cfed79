/*
 * Lists saved measurement reports and lets the user delete or rename them. onCreate loads every
 * Report from the MeasureStore database on a worker thread, then builds the MeasureAdapter on the
 * UI thread, passing this activity as both its action listener and its select listener.
 * onPopupMenuItemClick receives a row position. Delete hands that position to DeleteMeasureTask,
 * and edit opens a rename dialog whose OK button writes the new name into the report and starts
 * RenameMeasureTask.
 */
package com.ixvono.rtseries.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.task.DeleteMeasureTask;
import app.task.RenameMeasureTask;
import app.list.MeasureAdapter;
import app.database.MeasureStore;
import app.storage.entity.Report;
import app.listener.OnMeasureActionListener;
import app.listener.OnMeasureSelectListener;

import com.ixvono.rtseries.R;

import java.util.List;

public class DataActivity extends AppCompatActivity
        implements OnMeasureActionListener, OnMeasureSelectListener {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Stays null until the background load finishes. getRecord in onPopupMenuItemClick depends on
     * it being set.
     */
    public MeasureAdapter measureAdapter;
    public ActionBar actionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_activity);
        CardView view = (CardView) findViewById(R.id.data_item);

        recyclerView = (RecyclerView) findViewById(R.id.data_recyclerView);
        toolbar = (Toolbar)findViewById(R.id.toolbar_data_activity);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The query runs off the UI thread so the screen does not block. The adapter is then
        // created in runOnUiThread, because views may only be changed on the UI thread.
        new java.lang.Thread(){
            public void run(){
                final List<Report> records = MeasureStore.getInstance(getApplicationContext()).database.measurementDao().getAll();
                runOnUiThread(()->{
                    measureAdapter = new MeasureAdapter(getApplicationContext(),records, DataActivity.this, DataActivity.this);
                    recyclerView.setAdapter(measureAdapter);
                    measureAdapter.notifyDataSetChanged();
                });
            }

        }.start();
        // The layout manager is set right away, while the adapter arrives later. Until then the
        // list is empty.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false for every item, including ids it does not handle.
     */
    public boolean onPopupMenuItemClick(PopupMenu menu, int pos, MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.item_delete: {
                // Deletion is identified only by the row position.
                DeleteMeasureTask task = new DeleteMeasureTask(this,pos);
                task.start();
                break;
            }
            case R.id.item_edit:{
                // The popup is dismissed before the rename dialog opens.
                menu.dismiss();
                Report report = measureAdapter.getRecord(pos);
                showRenameDialog(report);
                break;
            }
        }

        return false;
    }

    public void onRenameConfirmed(Report report, EditText txt, DialogInterface dialog, int which) {
        // The edited text replaces the measurement name on the report object, and the task is then
        // given that updated report.
        report.measurement.name = txt.getText().toString();
        RenameMeasureTask task = new RenameMeasureTask(this,report);
        task.start();
    }
    public void showRenameDialog(Report report){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent, because the dialog supplies the container through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.edittext_dialog,null);
        builder.setView(view);
        builder.setTitle("Rename measure");
        EditText txt = (EditText)view.findViewById(R.id.dialogText);
        txt.setText(report.measurement.name);


        builder.setPositiveButton("OK",(dialog, which)->{
            onRenameConfirmed(report, txt, dialog, which);
        });

        // The empty handler means CANCEL only closes the dialog and changes nothing.
        builder.setNeutralButton("CANCEL",(dialog,which)->{});


        AlertDialog dialog = builder.create();
        dialog.show();

    }

}
