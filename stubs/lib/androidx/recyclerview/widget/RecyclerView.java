package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the recycler view: a scrolling column with one row per adapter item, built again
 * whenever the adapter reports a change.
 */
public class RecyclerView extends ScrollView {

    /** Adapter: makes and binds a holder per item; notifyDataSetChanged tells the observers. */
    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    /** The adapter's observers; notifyChanged() tells them the data changed. */
    public static class AdapterDataObservable {
        public final List<Runnable> observers = new ArrayList<>();

        public void notifyChanged() {
            new ArrayList<>(observers).forEach(Runnable::run);
        }
    }

    /** Holds one row's view and its position in the adapter. */
    public static class ViewHolder {
        public final View itemView;
        public int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public final LinearLayout rows;
    public final Runnable rebind = this::rebind;
    public Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.observers.remove(rebind);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mObservable.observers.add(rebind);
        }
        rebind();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    @SuppressWarnings("unchecked")
    public void rebind() {
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }
}
