/*
 * Screen for a do-not-disturb period on the NIM client's status-bar notifications, made of a
 * toggle plus start and end times in HH:mm. All three are kept in preferences under "notdistrub",
 * "start_distrub" and "end_distrub". bindListener restores the saved state. Picking a time saves
 * it and calls setStuates, and so does tapping the toggle. setStuates then stores the toggle and
 * pushes NurseApp's shared config with downtime switched on or off through notDistrub or distrub.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.message;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.liuniu.utils.PreferencesUtils;
import com.dalmevex.mall.nursemallnew.liuniu.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_notdistrub)
public class NotDistrubActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.back_line)
    LinearLayout back_line;
    @ViewInject(R.id.ll_end_time)
    LinearLayout ll_end_time;
    @ViewInject(R.id.ll_start_time)
    LinearLayout ll_start_time;
    @ViewInject(R.id.system_button)
    ToggleButton system_button;
    @ViewInject(R.id.tv_start_time)
    TextView tv_start_time;
    @ViewInject(R.id.tv_end_time)
    TextView tv_end_time;

    /**
     * Times picked during this visit only; they start empty and are what distrub sends, while
     * notDistrub reads the saved preference values instead.
     */
    String start_time = "";
    String end_time = "";

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
        ll_end_time.setOnClickListener(this);
        back_line.setOnClickListener(this);
        ll_start_time.setOnClickListener(this);
        system_button.setOnClickListener(this);

        // Only the toggle's look is restored here; the config itself is not pushed until
        // setStuates runs.
        if (PreferencesUtils.getBoolean(getApplicationContext(), "notdistrub")){
            system_button.setChecked(true);
        }else {
            system_button.setChecked(false);
        }

        tv_start_time.setText(PreferencesUtils.getString(getApplicationContext(), "start_distrub", "点击设置时间"));
        tv_end_time.setText(PreferencesUtils.getString(getApplicationContext(), "end_distrub", "点击设置时间"));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_line:
                finish();
                break;
            case R.id.ll_start_time:
                //时间选择器
                Calendar currentDate = Calendar.getInstance();
                // Calendar months start at 0, so this is 1 February 1990; set(year, month, day)
                // keeps the current time of day, so the picker opens at the present hour and
                // minute, which are all that the HH:mm result keeps.
                currentDate.set(1990, 1, 1);

                Calendar startDate = Calendar.getInstance();
                startDate.set(1970, 1, 1);

                Calendar endDate = Calendar.getInstance();
                endDate.setTime(new Date());

                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dates = TimeUtils.dateToString(date, "HH:mm");
                        start_time = dates;
                        tv_start_time.setText(dates);
                        // Saved before setStuates so that notDistrub, which reads the preference,
                        // already sees the new start time.
                        PreferencesUtils.putString(getApplicationContext(), "start_distrub", dates);
                        setStuates();

                    }
                }).setType(new boolean[]{false, false, false, true, true, false})
                        .setContentSize(14)
                        .setSubCalSize(14)
                        .setRangDate(startDate, endDate)
                        .setSubmitColor(Color.parseColor("#55347b"))
                        .setCancelColor(Color.parseColor("#55347b"))
                        .build();

                pvTime.setDate(currentDate);
                pvTime.show();
                break;
            case R.id.ll_end_time:
                //时间选择器
                Calendar currentDate2 = Calendar.getInstance();
                currentDate2.set(1990, 1, 1);

                Calendar startDate2 = Calendar.getInstance();
                startDate2.set(1970, 1, 1);

                Calendar endDate2 = Calendar.getInstance();
                endDate2.setTime(new Date());

                TimePickerView pvTime2 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dates = TimeUtils.dateToString(date, "HH:mm");
                        end_time = dates;
                        tv_end_time.setText(dates);
                        // Same order as for the start time: the preference is written first so a
                        // pushed downtime uses the new end.
                        PreferencesUtils.putString(getApplicationContext(), "end_distrub", dates);
                        setStuates();

                    }
                }).setType(new boolean[]{false, false, false, true, true, false})
                        .setContentSize(14)
                        .setSubCalSize(14)
                        .setRangDate(startDate2, endDate2)
                        .setSubmitColor(Color.parseColor("#55347b"))
                        .setCancelColor(Color.parseColor("#55347b"))
                        .build();

                pvTime2.setDate(currentDate2);
                pvTime2.show();
                break;
            // A ToggleButton has already flipped its checked state when the click arrives, so
            // setStuates sees the new value.
            case R.id.system_button:
                setStuates();
                break;

            default:
                break;
        }
    }

    /**
     * Runs after every toggle tap and every time pick: a checked toggle pushes downtime on with
     * the saved times, otherwise off, and the choice is stored for bindListener.
     */
    private void setStuates() {
        if (system_button.isChecked()) {
            notDistrub();
            PreferencesUtils.putBoolean(getApplicationContext(), "notdistrub", true);
        } else {
            distrub();
            PreferencesUtils.putBoolean(getApplicationContext(), "notdistrub", false);
        }

    }


    /**
     * 设置勿扰
     */
    private void notDistrub() {
        // The config object belongs to NurseApp and is changed in place, then handed to the SDK to
        // take effect.
        StatusBarNotificationConfig config = NurseApp.getInstance().config;
        config.downTimeToggle = true;
        // Falls back to "" when no time has been saved yet, e.g. when the toggle is turned on
        // before any time is picked.
        config.downTimeBegin = PreferencesUtils.getString(getApplicationContext(), "start_distrub", "");
        config.downTimeEnd = PreferencesUtils.getString(getApplicationContext(), "end_distrub", "");
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(config);
    }


    /**
     * 取消勿扰
     */
    private void distrub() {
        StatusBarNotificationConfig config = NurseApp.getInstance().config;
        config.downTimeToggle = false;
        // These are "" unless a time was picked during this visit.
        config.downTimeBegin = start_time;
        config.downTimeEnd = end_time;
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(config);
    }
}
