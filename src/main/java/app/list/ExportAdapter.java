package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.entity.Measurement;
import app.storage.entity.Report;

import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reports that can be selected for export.
 */
public class ExportAdapter extends RecyclerView.Adapter<ExportViewHolder> {
	public Context context;
	public List<Report> records;
	/**
	 * Kept in the order items were checked, not in list order.
	 */
	public List<Report> selectedRecords;

    /**
     * Class constructor.
     */
    public ExportAdapter(Context context, List<Report> records) {
        this.records = records;
        this.context = context;
        selectedRecords = new ArrayList<>();
    }

	/**
	 * Method handling the items creation of our recycler view.
	 * @return the view holder of a new recycler view item.
	 */
	@Override
	public ExportViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(context).inflate(R.layout.export_data_item,
				viewGroup, false);
		return new ExportViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ExportViewHolder holder, int position) {

		Measurement measurement = records.get(position).measurement;
		holder.titleView.setText(measurement.name);
		holder.dateView.setText(App.formatDate(measurement.date));
		// The previous item's listener is dropped first, so showing this item's state does not
		// change the selection, which lives only in selectedRecords.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedRecords.contains(records.get(position)));
		// The listener captures the position at bind time.
		holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onItemChecked(position, buttonView, isChecked);
        });
	}

	public void onItemChecked(int position, CompoundButton compoundButton, boolean isChecked) {
		// remove drops the first equal element; unchecking a record that is not selected changes
		// nothing.
		if(isChecked)
			selectedRecords.add(records.get(position));
		else
			selectedRecords.remove(records.get(position));
	}

	@Override
	public int getItemCount() {
		return records.size();
	}
}
