package app.task;

import app.list.MeasureAdapter;
import app.storage.MeasureStore;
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
	 * Class constructor.
	 * @param activity - the activity showing the measures.
	 * @param position - the position of measure that we which to delete.
	 */
	public DeleteMeasureTask(DataActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		Report report = activity.measureAdapter.getRecord(position);
		MeasurementDao measurementDao = MeasureStore.getInstance(activity.getApplicationContext()).database.measurementDao();
		Measurement measurement = report.measurement;
		// delete the measurement inside a database transaction
		measurementDao.database.b();
		measurementDao.database.c();
		try {
			measurementDao.deletionAdapter.e(measurement);
			// s() is reached only after a successful delete.
			measurementDao.database.s();
		} finally {
			// g() runs in finally, so it happens whether or not the delete throws.
			measurementDao.database.g();
		}
		// The same position is used for both lookup and removal, so the list must not shift
		// between them.
		activity.runOnUiThread(() -> removeRecord(position));
	}

	public void removeRecord(int position) {
		MeasureAdapter measureAdapter = activity.measureAdapter;
		// The adapter's list is changed here on the UI thread before observers are notified.
		measureAdapter.records.remove(position);
		// notify the adapter's observers that the data changed
		measureAdapter.a.a();
	}
}
