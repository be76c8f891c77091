/*
 * Items are shown by two views from the adapter that swap roles: mFirst is the visible one, and
 * mSecond waits below holding the next item. Each roll slides both up by the view's height
 * together. When the slide ends they are swapped, and the hidden one is loaded with the item after
 * the new current position. Data changes rebuild both views from item 0. start schedules rolls
 * that keep reposting while mRunning is set.
 */
package com.dalmevex.mall.nursemallnew.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalmevex.mall.nursemallnew.adapter.BaseBannerAdapter;

/**
 * One-line banner that rolls its adapter's items upwards, one every few seconds, once started.
 */
public class VerticalBannerView extends FrameLayout {

    /**
     * Milliseconds between rolls, and the length of each slide.
     */
    private static final int GAP = 4000, ANIM_DURATION = 800;
    private BaseBannerAdapter mAdapter;
    private View mFirst, mSecond;
    /**
     * Index of the item shown in mFirst.
     */
    private int mPosition;
    /**
     * mRunning means rolling was started. mAnimating means a slide is in progress; clearing it
     * makes a pending end callback do nothing.
     */
    private boolean mRunning, mAnimating;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            roll();
        }
    };

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupAdapter();
        }
    };

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        setupAdapter();
    }

    /**
     * Begins rolling; items keep rolling until the view leaves the window.
     */
    public void start() {
        mRunning = true;
        // Removing first keeps only one roll pending.
        removeCallbacks(mRoll);
        postDelayed(mRoll, GAP);
    }

    private void setupAdapter() {
        removeAllViews();
        mPosition = 0;
        mAnimating = false;
        // With no items the view stays empty and later rolls do nothing.
        if (mAdapter.getCount() == 0) {
            return;
        }
        mFirst = mAdapter.getView(this);
        mSecond = mAdapter.getView(this);
        mAdapter.setItem(mFirst, mAdapter.getItem(0));
        // With one item, 1 % 1 = 0, so both views hold item 0; with three items they hold items 0
        // and 1.
        mAdapter.setItem(mSecond, mAdapter.getItem(1 % mAdapter.getCount()));
        addView(mFirst, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSecond, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSecond.setVisibility(INVISIBLE);
    }

    private void roll() {
        // A roll is skipped while a slide runs or when there are fewer than 2 items, but the next
        // one is still scheduled below.
        if (mAdapter != null && mAdapter.getCount() > 1 && !mAnimating) {
            mAnimating = true;
            int h = getHeight();
            // The waiting view is placed one height below before it becomes visible, so it slides
            // in from the bottom edge.
            mSecond.setTranslationY(h);
            mSecond.setVisibility(VISIBLE);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mFirst, "translationY", 0, -h),
                    ObjectAnimator.ofFloat(mSecond, "translationY", h, 0));
            set.setDuration(ANIM_DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // setupAdapter clears mAnimating when the data changes mid-slide, so this end
                    // must not swap the freshly built views.
                    if (!mAnimating) {
                        return;
                    }
                    mAnimating = false;
                    // Example with 3 items: position 0 becomes 1, mFirst now shows item 1, and the
                    // hidden view gets (1 + 1) % 3 = 2. The next roll leads to position 2 and
                    // hidden item 0.
                    mPosition = (mPosition + 1) % mAdapter.getCount();
                    View old = mFirst;
                    mFirst = mSecond;
                    mSecond = old;
                    mSecond.setVisibility(INVISIBLE);
                    // The view that slid out is reset to its place and hidden, ready to be moved
                    // below again on the next roll.
                    mSecond.setTranslationY(0);
                    mAdapter.setItem(mSecond, mAdapter.getItem((mPosition + 1) % mAdapter.getCount()));
                }
            });
            set.start();
        }
        if (mRunning) {
            postDelayed(mRoll, GAP);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes rolling after a reattach, since detaching only dropped the pending post.
        if (mRunning) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mRoll);
    }
}
