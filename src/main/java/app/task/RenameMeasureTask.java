package app.task;

import app.database.MeasureStore;
import app.storage.entity.Report;

import com.ixvono.rtseries.activities.DataActivity;

/**
 * Saves a renamed measure and refreshes the recycler view.
 */
public class RenameMeasureTask extends Thread {
    public final DataActivity activity;
    public final Report report;

    /**
     * Class constructor.
     * @param activity - the activity showing the measures.
     * @param report - the measure report of our application.
     */
    public RenameMeasureTask(DataActivity activity, Report report) {
        this.activity = activity;
        this.report = report;
    }

    @Override
    public void run() {
        // The database write runs on this worker thread; report.measurement must already hold the
        // new values.
        MeasureStore.getInstance(activity.getApplicationContext()).database.measurementDao().update(report.measurement);
        // The refresh is posted to the UI thread only after the update has returned.
        activity.runOnUiThread(this::refreshList);
    }

    /**
     * Refresh the list in our user interface.
     */
    public void refreshList() {
        activity.measureAdapter.notifyDataSetChanged();
    }
}
