// Stand-in for Android-PickerView's TimePickerView 3.x (com.bigkoo.pickerview, not served): a dialog of framework date/time pickers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int contentSize = 18, subCalSize = 17;
        private int submitColor = 0xff057dff, cancelColor = 0xff057dff;
        private Calendar startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** 年、月、日、时、分、秒 是否显示 */
        public Builder setType(boolean[] type) { this.type = type; return this; }
        /**
         * The content size is stored but never used here.
         */
        public Builder setContentSize(int size) { contentSize = size; return this; }
        public Builder setSubCalSize(int size) { subCalSize = size; return this; }
        public Builder setRangDate(Calendar start, Calendar end) { startDate = start; endDate = end; return this; }
        public Builder setSubmitColor(int color) { submitColor = color; return this; }
        public Builder setCancelColor(int color) { cancelColor = color; return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private final Dialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        b = builder;
        Context ctx = b.context;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(ctx);
        TextView cancel = button(ctx, "取消", b.cancelColor, Gravity.START);
        TextView submit = button(ctx, "确定", b.submitColor, Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        // Framework DatePicker and TimePicker views are used instead of the library's wheel views.
        // The date picker shows day, month and year together even when setType hides some of them,
        // and there is no seconds picker.
        if (b.type[0] || b.type[1] || b.type[2]) {
            datePicker = new DatePicker(ctx);
            if (b.startDate != null) datePicker.setMinDate(b.startDate.getTimeInMillis());
            if (b.endDate != null) datePicker.setMaxDate(b.endDate.getTimeInMillis());
            root.addView(datePicker);
        }
        if (b.type[3] || b.type[4]) {
            timePicker = new TimePicker(ctx);
            timePicker.setIs24HourView(true);
            root.addView(timePicker);
        }
        dialog = new Dialog(ctx);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (b.listener != null) b.listener.onTimeSelect(getSelected(), v);
        });
    }

    private TextView button(Context ctx, String text, int color, int gravity) {
        TextView t = new TextView(ctx);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(b.subCalSize);
        t.setGravity(gravity);
        t.setPadding(30, 20, 30, 20);
        return t;
    }

    public void setDate(Calendar calendar) {
        date = (Calendar) calendar.clone();
        if (datePicker != null)
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (timePicker != null) {
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
        }
    }

    /** 选中的时间：未显示的字段取 setDate 的值，秒为 0 */
    private Date getSelected() {
        Calendar c = (Calendar) date.clone();
        if (datePicker != null) c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        // When seconds are shown (type[5]), the second is not picked; it is kept from setDate or
        // from the time this view was built.
        if (!b.type[5]) c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public void show() {
        dialog.show();
    }
}
