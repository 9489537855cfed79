package app.task;

import app.list.MeasureAdapter;
import app.database.MeasureStore;
import app.database.measurement.MeasurementDao;
import app.storage.entity.Measurement;
import app.storage.entity.Report;

import com.ixvono.rtseries.activities.DataActivity;

/**
 * Deletes a measure from the database and removes it from the list.
 */
public class DeleteMeasureTask extends Thread {
	/**
	 * Runs off the UI thread; the list itself is changed back on the UI thread.
	 */
	public final DataActivity activity;
	public final int position;
	/**
	 * Looked up on the UI thread when the task is made, so an earlier delete still on its way
	 * cannot shift it.
	 */
	public final Report report;

	/**
	 * Class constructor.
	 * @param activity - the activity showing the measures.
	 * @param position - the position of measure that we which to delete.
	 */
	public DeleteMeasureTask(DataActivity activity, int position) {
		this.activity = activity;
		this.position = position;
		this.report = activity.measureAdapter.getRecord(position);
	}

	@Override
	public void run() {
		MeasurementDao measurementDao = MeasureStore.getInstance(activity.getApplicationContext()).database.measurementDao();
		Measurement measurement = report.measurement;
		// delete the measurement inside a database transaction
		measurementDao.__db.assertNotMainThread();
		measurementDao.__db.beginTransaction();
		try {
			measurementDao.__deletionAdapterOfMeasurement.handle(measurement);
			// s() is reached only after a successful delete.
			measurementDao.__db.setTransactionSuccessful();
		} finally {
			// g() runs in finally, so it happens whether or not the delete throws.
			measurementDao.__db.endTransaction();
		}
		// The record is removed itself, not whatever stands at its old position by then.
		activity.runOnUiThread(() -> removeRecord(report));
	}

	public void removeRecord(Report report) {
		MeasureAdapter measureAdapter = activity.measureAdapter;
		// The adapter's list is changed here on the UI thread before observers are notified.
		measureAdapter.records.remove(report);
		// notify the adapter's observers that the data changed
		measureAdapter.notifyDataSetChanged();
	}
}
