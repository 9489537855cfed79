package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for the linear layout manager: RecyclerView always stacks its rows vertically.
 */
public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
