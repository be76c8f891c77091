/*
 * Registers a new account with a phone number, an SMS code and a password, then shows a success
 * popup. getVeriyCode checks the phone and asks the server for a code. On success it greys out the
 * send button and starts a 60-second countdown thread. That thread posts one message a second to a
 * main-thread handler, which relabels the button and finally re-enables it. doRegister validates
 * the fields in a fixed order, stopping at the first error with a toast, then registers the user,
 * logs them in and shows the popup.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.confim_button)
    private TextView confim_button;
    @ViewInject(R.id.login_button)
    private LinearLayout login_button;
    @ViewInject(R.id.phone_text)
    private EditText phone_text;
    @ViewInject(R.id.code_text)
    private EditText code_text;
    @ViewInject(R.id.password_text)
    private EditText password_text;
    @ViewInject(R.id.sure_password_text)
    private EditText sure_password_text;
    @ViewInject(R.id.userinfo_1)
    private TextView userinfo_1;
    @ViewInject(R.id.userinfo_2)
    private TextView userinfo_2;
    @ViewInject(R.id.confim_register)
    private TextView confim_register;
    @ViewInject(R.id.check_box_register)
    private CheckBox check_box_register;
    /**
     * Phone number as read, trimmed, at the last code request or register attempt.
     */
    private String phone_number;
    private ViewGroup successView;

    /**
     * 再次获取验证码的时间
     */
    private final int TIME_CODE = 60;
    /**
     * Message kinds: CODE_TIME carries the seconds left in its Bundle, and CODE_TIME_END ends the
     * countdown.
     */
    private static final int CODE_TIME = 0;
    private static final int CODE_TIME_END = 1;
    /**
     * Number of the current countdown, raised by each new one and at destroy. An older thread stops
     * at its next tick, and the handler drops the messages it still sends.
     */
    private volatile int timer_id;

    /**
     * Counts down time seconds on a new thread tagged with a fresh timer_id. With time 60, the
     * handler gets ticks from 60 down to 1 about a second apart, then CODE_TIME_END. If another
     * countdown starts in the meantime, this loop stops at its next check, and the handler drops
     * this countdown's messages, including any still queued.
     */
    private void doCodeTiemer(final int time) {
        final int id = ++timer_id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = time; i > 0 && id == timer_id; i--) {
                    Message message = new Message();
                    message.what = CODE_TIME;
                    message.arg1 = id;
                    Bundle bundle = new Bundle();
                    bundle.putInt("time", i);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    try {
                        // The sleep follows each send, so the first label appears at once and the
                        // end message comes one second after the last tick. An interrupt is only
                        // logged, and the loop goes on.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // When the loop stopped because timer_id moved on, this message carries an old id
                // and is ignored.
                Message message = new Message();
                message.what=CODE_TIME_END;
                message.arg1 = id;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * may touch views. A message whose arg1 is not the current timer_id belongs to an ended
     * countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != timer_id) return;
            switch (msg.what) {
                case CODE_TIME:
                    int time = msg.getData().getInt("time");
                    confim_button.setText("重新获取(" + time + ")");
                    break;
                case CODE_TIME_END:
                    confim_button.setEnabled(true);
                    confim_button.setText("重新获取");
                    // Restores the active colour in place of the grey set when the code was
                    // requested.
                    confim_button.setTextColor(Color.rgb(85, 187, 175));
                    break;
            }
        }
    };

    /**
     * The phone must be exactly 11 characters and pass StringUtils.isNumeric; otherwise a toast is
     * shown and no request is sent. The button is disabled and the countdown started only once the
     * server answers with a ResultModel, whose message is shown as a toast.
     */
    private void getVeriyCode() {
        phone_number = phone_text.getText().toString().trim();
        if (!StringUtils.isNumeric(phone_number) || phone_number.length() != 11) {
            showToast("请输入正确手机号^_^");
            return;
        }
        BusinessManager.getInstance().getUserBussiness().getVerify(phone_number, 1, "", new BaseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof ResultModel) {
                    ResultModel resultModel = (ResultModel) object;
                    showToast(resultModel.getMsg());
                    doCodeTiemer(TIME_CODE);
                    confim_button.setEnabled(false);
                    confim_button.setTextColor(Color.rgb(153, 153, 153));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            // close_icon and loading_apk come from the success popup. Both set RESULT_OK and close.
            case R.id.close_icon:
                dismisPopupwindow();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.confim_register:
                doRegister();
                break;
            case R.id.loading_apk:
                dismisPopupwindow();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.confim_button:
                getVeriyCode();
                break;
            case R.id.userinfo_1:
                TextInfoActivity.start(this, 1);
                break;
            case R.id.userinfo_2:
                TextInfoActivity.start(this, 2);
                break;
            case R.id.login_button:
                finish();
                break;
            // The register button follows the terms check box and is enabled only while it is
            // ticked.
            case R.id.check_box_register:
                if (check_box_register.isChecked()) {
                    confim_register.setEnabled(true);
                } else {
                    confim_register.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void initBarColor() {
        changeBarColor(R.color.white);
        setIndark(true);
    }

    /**
     * Checks run in this order: password present, password format by commfimPassWord, confirmation
     * present and equal, phone of 11 numeric characters, then a non-empty numeric code. The first
     * failure shows a toast and returns, so with an empty password the phone is never checked.
     */
    private void doRegister() {
        String code = "";
        phone_number = phone_text.getText().toString().trim();
        String passWord = password_text.getText().toString().trim();
        String surepassWord = sure_password_text.getText().toString().trim();
        if (StringUtils.isEmpty(passWord)) {
            showToast("请输入密码");
            return;
        }
        if (!StringUtils.commfimPassWord(passWord)) {
            showToast("密码格式不正确，请输入8-16位英文字母、数字或符号组成（至少含有两种类型）");
            return;
        }
        if (StringUtils.isEmpty(surepassWord)) {
            showToast("请输入确认密码");
            return;
        }
        if (!passWord.equals(surepassWord)) {
            showToast("两次密码输入不同,请再次确认");
            return;
        }
        code = code_text.getText().toString().trim();
        if (!StringUtils.isNumeric(phone_number) || phone_number.length() != 11) {
            showToast("请输入正确手机号");
            return;
        }
        if (!StringUtils.isNoEmpty(code) || !StringUtils.isNumeric(code)) {
            showToast("请输入验证码");
            return;
        }
        // Only a User result counts as success. It logs the user in through NurseApp, fills the
        // popup with the user's bean count and passes it to showPopupwindowCenter with
        // confim_button.
        BusinessManager.getInstance().getUserBussiness().register(phone_number, code, passWord, new BaseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof User) {
                    User user=(User)object;
                    NurseApp.getInstance().doLogin(user);
                    // The popup is inflated once and reused, and its peas text is set only at that
                    // first inflation.
                    if (successView == null) {
                        successView = (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_regisinsuccess, null);
                        TextView peas= successView.findViewById(R.id.register_peas);
                        peas.setText(user.getEmployer_bean()+"");
                    }
                    showPopupwindowCenter(successView, RegisterActivity.this, confim_button);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends a running countdown, so its thread no longer holds this screen.
        timer_id++;
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        // Every view here shares onClick, which dispatches by id. The check box gets a click
        // listener rather than a check-change one, so only taps update confim_register.
        confim_button.setOnClickListener(this);
        confim_register.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        login_button.setOnClickListener(this);
        check_box_register.setOnClickListener(this);
        userinfo_1.setOnClickListener(this);
        userinfo_2.setOnClickListener(this);
    }
}
