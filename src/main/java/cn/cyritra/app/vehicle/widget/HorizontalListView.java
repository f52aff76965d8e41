/*
 * Builds every child view at once when the adapter is set, with no view recycling and no observer
 * of later data changes. Measuring gives each child the view's own height exactly and its natural
 * width. Layout then places the children side by side from the left edge, so any that pass the
 * right edge lie outside the view's bounds. Selection is not supported.
 */
package cn.cyritra.app.vehicle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views laid out left to right. Tapping a view is an item click, holding
 * it an item long click. Setting the adapter again shows its current items.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        // The adapter must not be null. Each item gets a new view, since no convertView is passed.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the adapter is set, but the id is read from
                    // whichever adapter the field holds at click time.
                    performItemClick(child, position, HorizontalListView.this.adapter.getItemId(position));
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no long-click listener set, this returns false, so the long press is
                    // not consumed.
                    return getOnItemLongClickListener() != null && getOnItemLongClickListener().onItemLongClick(
                            HorizontalListView.this, child, position, HorizontalListView.this.adapter.getItemId(position));
                }
            });
            // addViewInLayout does not request a layout for each child; the single requestLayout
            // after the loop does that once.
            addViewInLayout(child, i, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view first measures itself through super; its measured height then becomes each
        // child's exact height, while the width stays unspecified.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Widths of 40 and 60 place the children at 0–40 and 40–100. The tops are always 0,
            // and padding is ignored.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public View getSelectedView() {
        // No item is ever selected, so there is no selected view.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
