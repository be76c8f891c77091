/*
 * Resets a forgotten password in two steps on one screen. The first panel takes the phone number
 * and new password; once these pass validation, a verification code is requested. On success the
 * panel switches to the code panel and a 60-second resend countdown starts. Submitting the code
 * sends the phone, the code and the password field's current text to forgetPassword, and success
 * closes the screen. The countdown runs on a background thread that posts ticks to a Handler
 * created with the activity on the main thread, and timer_id lets newer countdowns and onDestroy
 * cancel older ones.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_get_password)
public class GetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;//返回

    @ViewInject(R.id.password_view)
    private LinearLayout password_view;
    @ViewInject(R.id.input_phone)
    private EditText input_phone;//手机号
    @ViewInject(R.id.input_password)
    private EditText input_password;//密码
    @ViewInject(R.id.change_password)
    private TextView change_password;//点击修改密码


    @ViewInject(R.id.code_view)
    private LinearLayout code_view;
    @ViewInject(R.id.phone_number)
    private TextView phone_number;
    @ViewInject(R.id.info)
    private TextView info;
    @ViewInject(R.id.input)
    private EditText input;
    @ViewInject(R.id.confim_button)
    private TextView confim_button;
    @ViewInject(R.id.button_get)
    private TextView button_get;
    @ViewInject(R.id.title_text)
    private TextView title_text;

    /**
     * Set by changePassword, then reused by the resend button and by confimCode.
     */
    private String phone;

    /**
     * Countdown length in seconds.
     */
    private final int TIME_CODE = 60;
    /**
     * Handler message kinds: a tick carrying the seconds left, and the end of a countdown.
     */
    private static final int CODE_TIME = 0;
    private static final int CODE_TIME_END = 1;
    /**
     * Number of the current countdown, raised by each new one and at destroy. An older thread stops
     * at its next tick, and the handler drops the messages it still sends.
     */
    private volatile int timer_id;

    public static void start(Context context) {
        Intent starter = new Intent(context, GetPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.button_get://获取验证码
                getVeriyCode();
                break;
            case R.id.confim_button://确定校验码
                confimCode();
                break;
            case R.id.change_password://确认修改密码
                changePassword();
                break;
        }
    }


    /**
     * The checks run in order and stop at the first failure: a non-blank password, the password
     * format via StringUtils.commfimPassWord, then an 11-character all-digit phone.
     */
    private void changePassword() {
        String passWord = input_password.getText().toString().trim();
        phone = input_phone.getText().toString().trim();
        if (StringUtils.isEmpty(passWord)) {
            showToast("请输入新密码");
        } else if (!StringUtils.commfimPassWord(passWord)) {
            showToast("密码格式不正确，请输入8-16位英文字母、数字或符号组成（至少含有两种类型）");
        } else if (!(StringUtils.isNumeric(phone) && phone.length() == 11)) {
            showToast("请输入正确手机号");
        } else {//跳转到校验码页面
            // Shows only the last four digits: for 12345678901, substring(7) is 8901, giving
            // *******8901.
            phone_number.setText("*******" + phone.substring(7, phone.length()));
            // The panels switch only in getVeriyCode's success callback, but the title below
            // changes even if the request fails.
            getVeriyCode();

            title_text.setText("安全验证");
        }

    }

    private void confimCode() {
        String code = input.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showToast("请输入校验码");
        } else {
            // The password is read again from the field at submit time.
            String passWord = input_password.getText().toString().trim();
            BusinessManager.getInstance().getUserBussiness().forgetPassword(phone, code, passWord, new BaseListener() {
                @Override
                public void onSuccess(Object o) {
                    // On success the server's message is shown and the screen closes; failures use
                    // BaseListener's default handling.
                    if (o != null && o instanceof ResultModel) {
                        showToast(((ResultModel) o).getMsg());
                        finish();
                    }
                }
            });
        }
    }

    private void getVeriyCode() {
        // Requests a code for the stored phone with the arguments 8 and an empty string; the same
        // call serves the first request and every resend.
        BusinessManager.getInstance().getUserBussiness().getVerify(phone, 8, "", new BaseListener() {
            @Override
            public void onSuccess(Object o) {
                if (o != null && o instanceof ResultModel) {
                    // Each success starts a new countdown, which replaces any running one through
                    // timer_id, and greys out the resend button until it ends.
                    password_view.setVisibility(View.GONE);
                    code_view.setVisibility(View.VISIBLE);
                    doCodeTiemer(TIME_CODE);
                    button_get.setEnabled(false);
                    button_get.setTextColor(Color.rgb(153, 153, 153));
                }
            }
        });

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops ticks and end messages from a countdown that is no longer current.
            if (msg.arg1 != timer_id) return;
            switch (msg.what) {
                case CODE_TIME:
                    int count = msg.getData().getInt("time");
                    // Shows the seconds left in the resend label.
                    button_get.setText("重新获取(" + count + ")");
                    break;
                case CODE_TIME_END:
                    button_get.setEnabled(true);
                    button_get.setText("重新获取");
                    button_get.setTextColor(Color.rgb(85, 187, 175));
                    break;


            }
        }
    };

    /**
     * 倒计时
     */
    private void doCodeTiemer(final int time) {
        // Taking a new id stops any older thread at its next check, since its loop compares its
        // own id with timer_id.
        final int id = ++timer_id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For time 60 this posts 60, 59 ... 1 about one second apart, then the end
                // message. The loop stops early once the id is stale, and the end message carries
                // the same id, so the handler ignores it then.
                for (int i = time; i > 0 && id == timer_id; i--) {
                    Message msg = new Message();
                    msg.what = CODE_TIME;
                    msg.arg1 = id;
                    Bundle bundle = new Bundle();
                    bundle.putInt("time", i);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    try {
                        // An interrupt is only logged, and the loop moves on to the next tick.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Message msg = new Message();
                msg.what = CODE_TIME_END;
                msg.arg1 = id;
                handler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        // Ends a running countdown, so its thread no longer holds this screen.
        timer_id++;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Starts on the phone and password panel.
        password_view.setVisibility(View.VISIBLE);
        code_view.setVisibility(View.GONE);

    }


    @Override
    protected void initData() {
    }


    @Override
    public void initBarColor() {
        changeBarColor(R.color.colorCommentTop);
        setIndark(true);
    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
        confim_button.setOnClickListener(this);
        button_get.setOnClickListener(this);
        change_password.setOnClickListener(this);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only while the code field holds non-blank text.
                if (StringUtils.isEmpty(input.getText().toString().trim())) {
                    confim_button.setEnabled(false);
                } else {
                    confim_button.setEnabled(true);
                }
            }
        });
        input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The change button follows the same rule for the new password field.
                if (StringUtils.isEmpty(input_password.getText().toString().trim())) {
                    change_password.setEnabled(false);
                } else {
                    change_password.setEnabled(true);
                }
            }
        });
    }
}
