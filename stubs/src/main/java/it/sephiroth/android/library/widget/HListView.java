// Stand-in for the HListView library (it.sephiroth.android.library.widget), which no registry
// serves: only the members the app calls, written from its callers. A horizontally scrolling row
// holding one view per adapter item, rebuilt whenever the adapter's data changes; clicks are those
// the adapter sets on its views.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            row.removeAllViews();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        row.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            fillRow();
        }
    }

    /** This list has no header views, so there is no divider after them to draw. */
    public void setHeaderDividersEnabled(boolean enabled) {
    }

    /** This list has no footer views, so there is no divider before them to draw. */
    public void setFooterDividersEnabled(boolean enabled) {
    }

    /** Asks the adapter for each item's view, handing back the view shown at that place before. */
    private void fillRow() {
        int count = adapter.getCount();
        // Builds a view for every item at once, unlike the library, which makes only those on
        // screen.
        for (int i = 0; i < count; i++) {
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            View view = adapter.getView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
            }
        }
        // Drops views beyond count; e.g. 5 views and a count of 3 removes indices 3 and 4.
        while (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
    }
}
