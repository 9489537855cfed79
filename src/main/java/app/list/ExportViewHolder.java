package app.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvono.rtseries.R;

/**
 * View holder of a measure in the export list.
 */
public class ExportViewHolder extends RecyclerView.ViewHolder {
	public TextView titleView;
	public TextView dateView;
	public CheckBox checkBox;

	/**
	 * The class constructor.
	 * @param view - the item view.
	 */
	public ExportViewHolder(View view) {
		super(view);
		titleView = (TextView) view.findViewById(R.id.export_title);
		dateView = (TextView) view.findViewById(R.id.export_date);
		// These ids must exist in export_data_item, or the fields stay null and binding throws.
		checkBox = (CheckBox) view.findViewById(R.id.cb_export_cardView);
	}
}
