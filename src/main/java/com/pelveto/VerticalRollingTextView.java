/*
 * Draws one line of adapter text and animates it upward to reveal the next item. run() clears any
 * pending roll and calls roll(), which animates mOffset from 0 to 1 over mDuration. Each frame
 * redraws, with the current line shifted up by mOffset view heights and the next item one height
 * below it. When a roll ends without being canceled, the index advances with wrap-around and the
 * next roll is posted after mInterval. Rolling then continues until stopRolling runs from a new
 * adapter, another run() or detach. With fewer than two items nothing animates.
 */
package com.pelveto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One line of text that rolls up to the next item of its DataSetAdapter; run() starts rolling,
 * one item every animInterval ms.
 */
public class VerticalRollingTextView extends View {

    private static final int DEFAULT_INTERVAL = 2000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Animation length and pause between rolls, both in milliseconds, read from attributes in the
     * constructor.
     */
    private int mDuration, mInterval;
    private DataSetAdapter<?> mAdapter;
    /**
     * Index of the item currently centered. It is reset to 0 with each new adapter and advanced
     * modulo the count after each completed roll.
     */
    private int mIndex;
    /**
     * Roll progress from 0, with the current item centered, to 1, with the next item centered.
     * onDraw turns it into a baseline shift.
     */
    private float mOffset;
    private ValueAnimator mAnimator;
    private OnItemClickListener mListener;

    /**
     * One shared Runnable, so that removeCallbacks in stopRolling can cancel whichever roll is
     * pending.
     */
    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            roll();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(VerticalRollingTextView view, int index);
    }

    public VerticalRollingTextView(Context context) {
        this(context, null);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalRollingTextView);
        mPaint.setTextSize(a.getDimension(R.styleable.VerticalRollingTextView_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        mPaint.setColor(a.getColor(R.styleable.VerticalRollingTextView_android_textColor, Color.GRAY));
        mDuration = a.getInt(R.styleable.VerticalRollingTextView_android_duration, 1000);
        // animInterval has no resource id at run time (hand-written R), so it is usually absent.
        mInterval = a.getInt(R.styleable.VerticalRollingTextView_animInterval, DEFAULT_INTERVAL);
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index on display, and only when there is at least one item for it to
                // point at.
                if (mListener != null && mAdapter != null && mAdapter.getCount() > 0) {
                    mListener.onItemClick(VerticalRollingTextView.this, mIndex);
                }
            }
        });
    }

    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        stopRolling();
        mAdapter = adapter;
        mIndex = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rolls to the next item now and keeps rolling.
     */
    public void run() {
        stopRolling();
        roll();
    }

    /**
     * Removing the pending callback and canceling the animator together stop the loop in either
     * phase, waiting or animating. Resetting mOffset draws the current item centered again.
     */
    private void stopRolling() {
        removeCallbacks(mRoll);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOffset = 0;
    }

    private void roll() {
        // With one item there is nothing to roll to, and with none nothing is drawn.
        if (mAdapter == null || mAdapter.getCount() < 2) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Per-animator flag. cancel() also delivers onAnimationEnd, so without this flag a
            // stopped roll would still advance the index and post another roll.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Wraps around: with 3 items, index 2 becomes 0.
                    mIndex = (mIndex + 1) % mAdapter.getCount();
                    mOffset = 0;
                    invalidate();
                    postDelayed(mRoll, mInterval);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The height fits one line of text plus vertical padding. The width uses the widest item,
        // so no item is clipped while rolling.
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        float text = 0;
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            text = Math.max(text, mPaint.measureText(mAdapter.getText(i)));
        }
        int w = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(text);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        int h = getHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centers the text vertically, then shifts it up by mOffset heights. Example: with h=100,
        // ascent -30 and descent 8, the baseline is (100-8+30)/2 = 61 at offset 0. At offset 0.5
        // it is 61-50 = 11, and the next item is drawn at 111.
        float baseline = (h - fm.descent - fm.ascent) / 2f - mOffset * h;
        canvas.save();
        // Clipping keeps the outgoing and incoming lines inside the view while they overlap its
        // edges.
        canvas.clipRect(0, 0, getWidth(), h);
        canvas.drawText(mAdapter.getText(mIndex), getPaddingLeft(), baseline, mPaint);
        if (mOffset > 0) {
            canvas.drawText(mAdapter.getText((mIndex + 1) % mAdapter.getCount()), getPaddingLeft(), baseline + h, mPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the posted roll and the animator so neither keeps running after the view leaves
        // the window.
        stopRolling();
    }
}
