package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the imported measurement ids that can be selected.
 */
public class ImportAdapter extends RecyclerView.Adapter<ImportViewHolder> {
	public Context context;
	/**
	 * Raw lists; elements are Integer, as the cast on bind expects.
	 */
	public List ids;
	public List selectedIds;

	/**
	 * Class constructor.
	 */
	public ImportAdapter(Context context, List<Integer> ids) {
		this.ids = ids;
		this.context = context;
		selectedIds = new ArrayList<>();
	}

	@Override
	public ImportViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_data_item,
				viewGroup, false);
		return new ImportViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ImportViewHolder holder, int position) {
		Integer obj = (Integer) ids.get(position);
		String nm = App.getAppContext().getResources().getString(R.string.importedMeasurementIdentifier);
		// The label is the identifier string, a space and the id; for example, id 7 ends in " 7".
		String s = nm + " " + obj;
		holder.titleView.setText(s);
		// Cleared so a recycled view shows no date.
		holder.dateView.setText("");
		// The checkbox shows whether this id is selected; the previous id's listener is dropped
		// first, so showing it does not change selectedIds.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedIds.contains(obj));
		holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			onItemChecked(position, buttonView, isChecked);
		});
	}

	/**
	 * Method for handling the items in our recycler view.
	 * @param position - the position of the checked or unchecked item in our recycler view.
	 * @param compoundButton - the checkbox that changed.
	 * @param isChecked - whether the item is now checked.
	 */
	public void onItemChecked(int position, CompoundButton compoundButton, boolean isChecked) {
		// ids.get returns Object here, so remove(Object) removes the equal id, not the element at
		// an index.
		if(isChecked)
			selectedIds.add(ids.get(position));
		else
			selectedIds.remove(ids.get(position));
	}

	/**
	 * Returns the number of ids.
	 * @return the number of ids.
	 */
	@Override
	public int getItemCount() {
		return ids.size();
	};
}
