/*
 * Carousel built on a ViewPager child: setViewRes makes one image page per banner and passes page
 * clicks to the listener with the page's index. Auto-play is a self-reposting Runnable on a
 * Handler. startAutoPlay and stopAutoPlay set the mAutoPlay flag and the pending post, while
 * attach and detach pause and resume the posts according to that flag.
 */
package com.dalmevex.mall.nursemallnew.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalmevex.mall.nursemallnew.adapter.HomeKindViewPageAdapter;
import com.dalmevex.mall.nursemallnew.model.BannerModel;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: one page per BannerModel (its url, else its img), optionally turning pages by
 * itself every few seconds.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between page turns.
     */
    private static final int INTERVAL = 3000;
    private ViewPager mPager;
    private List<View> mPages = new ArrayList<>();
    private Handler mHandler = new Handler();
    private boolean mAutoPlay;
    private OnBannerItemClickListener mListener;

    /**
     * Advances one page and wraps from the last to the first, e.g. with 3 pages item 2 goes to (2
     * + 1) % 3 = 0. With one page or none it only reposts itself, so the loop stays alive until
     * its callbacks are removed.
     */
    private Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size());
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public interface OnBannerItemClickListener {
        void onItemClick(int pos);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        // Gives the pager an id, which Android views need for their state to be saved and
        // restored.
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewRes(List<BannerModel> banners) {
        // A new list is made each time; the adapter below is built from it and the page-turn
        // Runnable reads its size.
        mPages = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            BannerModel banner = banners.get(i);
            SimpleDraweeView img = new SimpleDraweeView(getContext());
            // Uses the banner's url when it is not empty, otherwise its img, passed through
            // ImageUtils.getFullUrl.
            img.setImageURI(ImageUtils.getFullUrl(StringUtils.isNoEmpty(banner.getUrl()) ? banner.getUrl() : banner.getImg()));
            final int pos = i;
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(pos);
                    }
                }
            });
            mPages.add(img);
        }
        mPager.setAdapter(new HomeKindViewPageAdapter(mPages));
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        // Removing first keeps at most one turn pending, so repeated calls don't speed up the
        // rotation.
        mHandler.removeCallbacks(mPlay);
        mHandler.postDelayed(mPlay, INTERVAL);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        mHandler.removeCallbacks(mPlay);
    }

    /**
     * Drops every pending page turn.
     */
    public void stop() {
        // Leaves mAutoPlay unchanged, so attaching the view again starts the turns once more if it
        // was set.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the rotation when the view comes back to a window, if auto-play was on.
        if (mAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the posts are dropped; mAutoPlay stays set for the next attach.
        mHandler.removeCallbacks(mPlay);
    }
}
