/*
 * Shows a full-screen splash image whose URL arrives as the "url" extra, with a progress bar while
 * it loads and a seconds countdown afterwards, then closes itself. onCreate sets up the window and
 * binds the views, and onResume starts the image load. The load callback's onFinished starts
 * startTimer. The countdown runs on a java.util.Timer thread and posts its label to the UI thread,
 * and count carries over between resumes.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.logo_about;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 启动页
 */
public class LogoActivity extends AppCompatActivity {

    @ViewInject(R.id.logo)
    ImageView logo;
    @ViewInject(R.id.count)
    TextView countView;
    @ViewInject(R.id.progress)
    ProgressBar progress;

    /**
     * Seconds still to show, read and decremented on the timer thread and never reset; starting at
     * 4, the ticks show 4, 3, 2, 1 and the screen closes on the tick that shows 1.
     */
    int count = 4;
    Timer timer = new Timer("t");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_logo);
        // Fills the @ViewInject fields from the layout just set; they stay null until this runs.
        x.view().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        String url = bundle.getString("url");
        Callback.CommonCallback<Drawable> callback = new Callback.ProgressCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                progress.setProgress(100);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progress.setProgress(100);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Called once loading is over, after onError as well as onSuccess, so the countdown
            // starts whether or not the image arrived.
            @Override
            public void onFinished() {
                progress.setProgress(100);
                progress.setVisibility(View.GONE);
                startTimer();
            }

            @Override
            public void onWaiting() {
                progress.setProgress(1);
            }

            @Override
            public void onStarted() {
                progress.setProgress(0);
                progress.setVisibility(View.VISIBLE);
            }

            // With current 300 of total 1200 this gives 300 * 100 / 1200 = 25; a total of 0 shows
            // 0 instead of dividing by zero.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // progress in percent
                progress.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
            }
        };
        x.image().bind(logo, url, callback);
    }

    private void startTimer() {
        countView.setVisibility(View.VISIBLE);
        // A resume loads the image again and comes back here; the countdown then goes on from
        // count on a new timer instead of a second task on the old one.
        timer.cancel();
        // A cancelled Timer rejects new tasks, so a fresh one is needed before schedule.
        timer = new Timer("t");
        // First tick after 500 ms, then one per second: with count 4 the screen closes about 3.5 s
        // after loading ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final int n = count;
                countView.post(new Runnable() {
                    @Override
                    public void run() {
                        countView.setText(n + " 秒后关闭");
                    }
                });
                if (count == 1) {
                    // Ends the timer and its thread, not only this task.
                    timer.cancel();
                    finish();
                }
                count--;
            }
        }, 500, 1000);
    }

    @Override
    public void onBackPressed() {
        // disable
    }
}
