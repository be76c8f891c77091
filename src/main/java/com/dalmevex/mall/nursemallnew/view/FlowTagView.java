/*
 * Tag cloud container fed by a ListAdapter. On each data change it reuses or replaces children by
 * position, drops the extras and gives each child a click listener that reports its position.
 * onMeasure measures every child no wider than the inner width and runs place without laying out,
 * to get the size. onLayout runs place again at the final width to set the positions. Tags within
 * a row, and consecutive rows, are separated by a gap of 8 dp.
 */
package com.dalmevex.mall.nursemallnew.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays out one tag view per adapter item in rows that wrap at the right edge.
 */
public class FlowTagView extends ViewGroup {

    private ListAdapter mAdapter;
    private TagItemClickListener mListener;
    /**
     * 8 dp in pixels, e.g. 16 at density 2.
     */
    private final int mSpace;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    public FlowTagView(Context context) {
        this(context, null);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unhooks the old adapter so its later changes no longer refill this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        fillViews();
    }

    public void setItemClickListener(TagItemClickListener listener) {
        mListener = listener;
    }

    private void fillViews() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // Passes the child at the same position for reuse. If the adapter returns a different
            // view, that view replaces the old one at the same index.
            View child = mAdapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(child, i, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            // A fresh listener is set on every fill, so the position reported always matches the
            // child's current index.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(position);
                    }
                }
            });
        }
        // Removes children left over when the adapter shrank, e.g. 5 children and 3 items removes
        // 2 starting at index 3.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width the row limit is effectively unbounded, so every tag goes into
        // one row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // AT_MOST the inner width means no tag is measured wider than a row; the height is
            // left free.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int[] size = place(width, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Puts the measured children in wrapping rows (laying them out if layout is true); returns the
     * width and height used.
     */
    private int[] place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, maxRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps only when a row already holds a tag, so a tag as wide as the row still gets a
            // row to itself. Example: width 300, no padding, gap 8, three tags 100 wide. They
            // start at x 0 and 108, then the third would end at 316 > 300 and moves to the next
            // row at x 0.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            maxRight = Math.max(maxRight, x + w);
            x += w + mSpace;
            rowHeight = Math.max(rowHeight, h);
        }
        // Width is the farthest right edge plus the right padding. Height is the last row's bottom
        // plus the bottom padding, e.g. two rows of 40 with gap 8 and no padding give 88.
        return new int[]{maxRight + getPaddingRight(), y + rowHeight + getPaddingBottom()};
    }
}
