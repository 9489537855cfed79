package app.list;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.entity.Report;

import com.ixvono.rtseries.R;
import com.ixvono.rtseries.activities.DataActivity;
import com.ixvono.rtseries.activities.MeasurementDataActivity;

/**
 * View holder of a measure item; handles clicks on the item and on its menu button.
 */
public class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView;
    public TextView dateView;
    public Button menuButton;

    /**
     * Class constructor.
     * @param view - the item view.
     */
    public RecordViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.rv_title);
        dateView = (TextView) view.findViewById(R.id.rv_date);
        menuButton = (Button) view.findViewById(R.id.menu_button);
        // One listener serves both the item and its menu button, dispatched by view id; the item's
        // root view must have the id data_item, or its clicks are ignored.
        view.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    /**
     * On click event handling of the views in the user interface.
     * @param v - the clicked view.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.data_item:
                // pos indexes the adapter's records, so it must follow that list's order.
                int pos = getAdapterPosition();

                // The static listener belongs to the most recently constructed MeasureAdapter.
                DataActivity dataActivity = (DataActivity) MeasureAdapter.dataActivity;
                Report report = dataActivity.measureAdapter.records.get(pos);
                Intent intent = new Intent(dataActivity, MeasurementDataActivity.class);
                // The receiving activity must read this exact key, spelled "measurmentId"; the
                // value is the id.
                intent.putExtra("measurmentId", report.measurement.id);
                dataActivity.startActivity(intent);
                break;

            case R.id.menu_button:
                int position = getAdapterPosition();

                DataActivity menuActivity = (DataActivity) MeasureAdapter.menuActivity;
                PopupMenu popupMenu = new PopupMenu(menuActivity.getApplicationContext(), v);
                popupMenu.inflate(R.menu.popup_menu);
                popupMenu.show();
                // position is taken at click time and handed to the activity when a menu item is
                // chosen.
                popupMenu.setOnMenuItemClickListener((MenuItem item) ->
                        menuActivity.onPopupMenuItemClick(popupMenu, position, item));
                break;
        }
    }
}
