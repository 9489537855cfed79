package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnMeasureActionListener;
import app.listener.OnMeasureSelectListener;
import app.storage.entity.Measurement;
import app.storage.entity.Report;

import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

import java.util.List;

public class MeasureAdapter extends RecyclerView.Adapter<RecordViewHolder> {
	public Context context;
	public List<Report> records;
	/**
	 * These static fields are overwritten by every constructed adapter and read by all view
	 * holders.
	 */
	public static OnMeasureActionListener dataActivity;
	public static OnMeasureSelectListener menuActivity;

	/**
	 * Class constructor.
	 */
	public MeasureAdapter(Context context, List<Report> records, OnMeasureActionListener dataActivity,
						  OnMeasureSelectListener menuActivity) {
		this.context = context;
		this.records = records;
		this.dataActivity = dataActivity;
		this.menuActivity = menuActivity;
	}

	@Override
	public void onBindViewHolder(RecordViewHolder holder, int position) {
		Measurement measurement = records.get(position).measurement;
		holder.titleView.setText(measurement.name);
		holder.dateView.setText(App.formatDate(measurement.date));
	}

	/**
	 * Method handling the items creation of our recycler view.
	 * @return the view holder of a new recycler view item.
	 */
	@Override
	public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches item views itself.
		View v = LayoutInflater.from(context).inflate(R.layout.data_item,
				parent, false);
		return new RecordViewHolder(v);
	}

	/**
	 * Returns the number of records.
	 * @return the number of records.
	 */
	@Override
	public int getItemCount() {
		// The count comes straight from records, so any outside change to that list must be
		// followed by a notify.
		return records.size();
	}

	/**
	 * Get a Report instance from our recycler view.
	 * @param position - the position of record that we want in our recycler view.
	 * @return the record at that position.
	 */
	public Report getRecord(int position) {
		return records.get(position);
	}
}
