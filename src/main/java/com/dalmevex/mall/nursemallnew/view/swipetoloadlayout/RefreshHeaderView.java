/*
 * Pull-to-refresh header that inflates a layout with a tip label, arrow icon, progress bar and
 * last-refresh time label, and updates them through the SwipeTrigger and SwipeRefreshTrigger
 * callbacks. onPrepare, onMove and onReset show the arrow with a "pull down to refresh" or
 * "release to refresh" tip, while onRefresh and onComplete swap the arrow for the progress bar.
 * The last-refresh time is kept in SharePreferencesUtils under a key ending in refreshTimeName.
 * setRefreshTimeName loads and shows the stored time, and onComplete writes the current time
 * through refreshTime.
 */
package com.dalmevex.mall.nursemallnew.view.swipetoloadlayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.utils.SharePreferencesUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefreshHeaderView extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {

    private TextView tvTip;
    private ImageView iconRefresh;
    private ProgressBar refresh_progress;
    private Animation animationUp = null;
    private Animation animationDown = null;
    private AnimationDrawable animationDrawable;
    /**
     * Duration in milliseconds of both arrow rotate animations.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    private Context mcontext;
    private TextView refreshTimeTv;
    /**
     * Appended to the preference key, so headers given different names keep separate refresh
     * times.
     */
    private  String refreshTimeName = "";

    public RefreshHeaderView(Context context) {
        super(context);
        init(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setRefreshTimeName(String refreshTimeName) {
        this.refreshTimeName = refreshTimeName;

        // Reads the time saved for this name, so the label is filled or hidden at once.
        initRefreshTime(SharePreferencesUtils.getStringByName("nurse_share_name_refresh_time" + refreshTimeName));
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        refreshTimeTv = (TextView) findViewById(R.id.refresh_time);
        iconRefresh = (ImageView) findViewById(R.id.icon_refresh);
        refresh_progress = (ProgressBar) findViewById(R.id.refresh_progress);

        //箭头向下
        animationDown = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        // Rotates about the icon's centre (0.5 of its own size) from -180 to 0 degrees, and
        // fillAfter keeps the final angle once the animation ends.
        animationDown.setDuration(ROTATE_ANIM_DURATION);
        animationDown.setFillAfter(true);
        //箭头向上
        animationUp = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        animationUp.setDuration(ROTATE_ANIM_DURATION);
        animationUp.setFillAfter(true);
    }

    @Override
    public void onRefresh() {
        tvTip.setText("正在加载...");
        // Clears any flip left by onMove, then hides the arrow behind the progress bar while
        // loading.
        iconRefresh.setRotationX(0);
        refresh_progress.setVisibility(View.VISIBLE);
        iconRefresh.setVisibility(View.INVISIBLE);
        Log.i("info", "onRefresh");
    }

    @Override
    public void onPrepare() {
        tvTip.setText("下拉刷新");
        Log.i("info", "onPrepare");
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Ignored once the refresh has completed, so the header sliding back does not switch the
        // tip text again.
        if (!isComplete) {
            // The threshold is the header's own height: for a 120px header, yScrolled 130 flips
            // the arrow 180 degrees about X and shows "release to refresh", while 80 keeps "pull
            // down to refresh".
            if (yScrolled >= getHeight()) {
            	iconRefresh.setRotationX(180);
                tvTip.setText("松开刷新");
                tvTip.postInvalidate();
                iconRefresh.setVisibility(View.VISIBLE);
                refresh_progress.setVisibility(View.INVISIBLE);
            } else {
                tvTip.setText("下拉刷新");
                iconRefresh.setRotationX(0);
                iconRefresh.setVisibility(View.VISIBLE);
                refresh_progress.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRelease() {
        Log.i("info", "onRelease");
    }

    @Override
    public void onComplete() {
        // Saves and shows the completion time, and keeps the progress bar visible until onReset
        // restores the arrow.
        refreshTime();
        refresh_progress.setVisibility(View.VISIBLE);
        iconRefresh.setVisibility(View.INVISIBLE);
        Log.i("info", "onComplete");
    }

    @Override
    public void onReset() {
        tvTip.setText("下拉刷新");
        // Restores the arrow image and tip text for the next pull.
        iconRefresh.setImageResource(R.mipmap.pull_to_refresh_progress_loading_bar);
        iconRefresh.setVisibility(View.VISIBLE);
        refresh_progress.setVisibility(View.INVISIBLE);
        Log.i("info", "onReset");
    }

    public void refreshTime() {
        // Minute precision, so refreshes within the same minute store the same text.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String times = "";
        try {
            times = sdr.format(new Date());
            SharePreferencesUtils.writeIn("nurse_share_name_refresh_time" + refreshTimeName, times);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs even when formatting or saving throws, so the label is always made visible after a
        // completion.
        refreshTimeTv.setVisibility(View.VISIBLE);
        refreshTimeTv.setText(NurseApp.getInstance().getString(R.string.release_time_last) + times);
    }

    public void initRefreshTime(String times) {

        // GONE rather than INVISIBLE, so an empty stored time takes no space in the header.
        if(StringUtils.isEmpty(times)) {
            refreshTimeTv.setVisibility(View.GONE);
        } else {
            refreshTimeTv.setVisibility(View.VISIBLE);
            refreshTimeTv.setText(NurseApp.getInstance().getString(R.string.release_time_last) + times);
        }

    }
}
