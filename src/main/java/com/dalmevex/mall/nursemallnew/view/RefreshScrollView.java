/*
 * Pull-to-refresh works entirely in dispatchTouchEvent and only after setupContainer has made the
 * header. A downward drag that starts with the view scrolled to the top grows the header by half
 * the finger distance. The header text switches once the pull reaches mTrigger. Lifting the finger
 * collapses the header and calls onRefresh if it reached that height.
 */
package com.dalmevex.mall.nursemallnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * ScrollView whose content is pulled down from the top to refresh: a header opens while pulling
 * and onRefresh fires when it is let go far enough.
 */
public class RefreshScrollView extends ScrollView {

    private TextView mHeader;
    private OnRefreshScrollViewListener mListener;
    private float mStartY;
    private boolean mPulling;
    /**
     * mTrigger is 60 dp in pixels; mSlop is the system touch slop, the minimum pull before a drag
     * counts.
     */
    private final int mTrigger, mSlop;

    public interface OnRefreshScrollViewListener {
        void onRefresh();
    }

    public RefreshScrollView(Context context) {
        this(context, null);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows content below the pull header, replacing what the view held.
     */
    public void setupContainer(Context context, View content) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // The header starts at zero height, hidden until a pull sets it.
        box.addView(mHeader, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        box.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        removeAllViews();
        addView(box);
    }

    public void setOnRefreshScrollViewListener(OnRefreshScrollViewListener listener) {
        mListener = listener;
    }

    private void setPull(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.setText(height >= mTrigger ? "松开刷新" : "下拉刷新");
        mHeader.requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHeader != null) {
            int action = ev.getActionMasked();
            // Half the finger travel, so the header grows at half speed, e.g. 150 px down gives
            // 75. It is measured from the last down position.
            int pull = (int) (ev.getY() - mStartY) / 2;
            if (action == MotionEvent.ACTION_DOWN) {
                mStartY = ev.getY();
            } else if (action == MotionEvent.ACTION_MOVE && (mPulling || (getScrollY() == 0 && pull > mSlop))) {
                if (!mPulling) {
                    mPulling = true;
                    // Sends a cancel through the normal path so the scroll view and its content
                    // drop the gesture they began, such as a pressed item, before the moves are
                    // taken over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                setPull(Math.max(0, pull));
                return true;
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPulling) {
                mPulling = false;
                // Reads the header height set by the last move, e.g. 75 px against a 60 px trigger
                // at density 1 fires onRefresh.
                if (mHeader.getLayoutParams().height >= mTrigger && mListener != null) {
                    mListener.onRefresh();
                }
                setPull(0);
                return true;
            }
        }
        // Without a header, or outside a pull, events go to the ScrollView as usual.
        return super.dispatchTouchEvent(ev);
    }
}
