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

    /** Adapter: f creates a holder, e binds it, a() counts the items. */
    public abstract static class d<VH extends y> {
        public final AdapterDataObservable a = new AdapterDataObservable();

        public abstract VH f(ViewGroup parent, int viewType);

        public abstract void e(VH holder, int position);

        public abstract int a();
    }

    /** The adapter's observers; a() tells them the data changed. */
    public static class AdapterDataObservable {
        public final List<Runnable> observers = new ArrayList<>();

        public void a() {
            new ArrayList<>(observers).forEach(Runnable::run);
        }
    }

    /** Holds one row's view and its position in the adapter. */
    public static class y {
        public final View itemView;
        public int position = -1;

        public y(View itemView) {
            this.itemView = itemView;
        }

        public final int e() {
            return position;
        }
    }

    public final LinearLayout rows;
    public final Runnable rebind = this::rebind;
    public d adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(d adapter) {
        if (this.adapter != null) {
            this.adapter.a.observers.remove(rebind);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a.observers.add(rebind);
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
        for (int i = 0; i < adapter.a(); i++) {
            y holder = adapter.f(rows, 0);
            holder.position = i;
            adapter.e(holder, i);
            rows.addView(holder.itemView);
        }
    }
}
