/*
 * Looks up an item row's title, date and checkbox views once, so each bind can set them directly.
 */
package app.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvono.rtseries.R;

public class ImportViewHolder extends RecyclerView.ViewHolder {
	public TextView titleView;
	public TextView dateView;
	public CheckBox checkBox;

	/**
	 * Class constructor.
	 * @param view - the item view.
	 */
	public ImportViewHolder(View view) {
		super(view);
		titleView = (TextView) view.findViewById(R.id.rv_title);
		dateView = (TextView) view.findViewById(R.id.rv_date);
		checkBox = (CheckBox) view.findViewById(R.id.cb_rv_cardView);
		// Each new row starts unchecked; binding then sets the id's real state.
		checkBox.setChecked(false);
	}
}
