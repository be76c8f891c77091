/*
 * Runs a phone-number login screen with two modes, password or SMS verification code, and
 * doChangeLogin switches between them. doLogin checks the input and calls the user business login.
 * When it gets back a User, it stores the session through NurseApp, asks the presenter for the
 * message-switch settings and closes the screen. The presenter answers through
 * messageSwitchStatus, which saves three booleans in shared preferences. A code request starts a
 * background countdown that posts one tick per second to the main-thread handler, and timer_id
 * links each message to the countdown that sent it.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.MessageSwitchBean;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.SharePreferencesUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {
    /**
     * xUtils fills these fields from the activity_login layout by id, so they are usable only
     * after injection has run.
     */
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.register_text)
    private TextView register_text;
    @ViewInject(R.id.input_phone)
    private EditText input_phone;
    @ViewInject(R.id.password_show)
    private CheckBox password_show;
    @ViewInject(R.id.input_password)
    private EditText input_password;
    @ViewInject(R.id.code_text)
    private EditText code_text;
    @ViewInject(R.id.liner_code)
    private LinearLayout liner_code;
    @ViewInject(R.id.liner_password)
    private LinearLayout liner_password;
    @ViewInject(R.id.confim_button)
    private TextView confim_button;
    @ViewInject(R.id.login_button)
    private Button login_button;
    @ViewInject(R.id.replace_type)
    private TextView replace_type;
    @ViewInject(R.id.password_text)
    private TextView password_text;
    @ViewInject(R.id.alipay_icon)
    private LinearLayout alipay_icon;
    @ViewInject(R.id.wechat_icon)
    private LinearLayout wechat_icon;

    /**
     * loginType is passed unchanged to the business login call, so these values are what that
     * layer receives.
     */
    private static final int LOGIN_TYPE_PASSWORD = 1;//密码登录
    private static final int LOGIN_TYPE_CODE = 2;//验证码登录
    /**
     * The screen starts in password mode, and each doChangeLogin call flips between the two
     * constants.
     */
    private int loginType = LOGIN_TYPE_PASSWORD;
    /**
     * These hold the last text read from the inputs. passWord and verifyCode are refreshed only in
     * their own mode, so the other one keeps its earlier value, or null if it was never read.
     */
    private String phone_number;
    private String passWord;
    private String verifyCode;
    /**
     * Given in seconds: doCodeTiemer posts one tick per second, so 60 gives ticks 60 down to 1.
     */
    private final int TIME_CODE = 60;//获取验证码时间
    private static final int CODE_TIME = 0;//验证码倒计时
    private static final int CODE_TIME_END = 1;//验证码结束
    /**
     * Number of the current countdown, raised by each new one and at destroy. An older thread stops
     * at its next tick, and the handler drops the messages it still sends.
     */
    private volatile int timer_id;
    LoginContract.Presenter presenter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * onActivityResult closes the login screen when the register screen started with this code
     * returns RESULT_OK.
     */
    private static final int REGISTER_CODE = 2;//登录页跳转注册页

    /**
     * Takes a new id, then a thread posts CODE_TIME with the seconds left and sleeps one second,
     * and repeats. For time=60 it posts 60, 59, …, 1 and about 60 s later CODE_TIME_END. A newer
     * countdown or onDestroy changes timer_id, and the loop then exits early.
     */
    private void doCodeTiemer(final int time) {
        // The pre-increment makes this thread's id equal the new timer_id, so any older thread's
        // id no longer matches.
        final int id = ++timer_id;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = time; i > 0 && id == timer_id; i--) {
                    Message message = new Message();
                    message.what = CODE_TIME;
                    // arg1 carries the countdown id so the handler can drop ticks from a countdown
                    // that has been replaced.
                    message.arg1 = id;
                    Bundle bundle=new Bundle();
                    bundle.putInt("time",i);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    try {
                        // If the sleep is interrupted, the exception is printed and the loop goes
                        // on, so the next tick just comes early.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // CODE_TIME_END is sent both on a normal end and on a cancelled one, and only the
                // one with the current id reaches the button.
                Message message = new Message();
                message.what = CODE_TIME_END;
                message.arg1 = id;
                handler.sendMessage(message);
            }
        });
        thread.start();
    }

    @Override
    protected void initData() {
    }


    @Override
    public void initBarColor() {
        changeBarColor(R.color.white);
        setIndark(true);
    }

    @Override
    protected void bindListener() {
        // The presenter is created and attached before the click listeners, so a successful
        // doLogin can always call it.
        presenter = new LoginPresenter(this);
        presenter.attachView(this);

        left_icon.setOnClickListener(this);
        password_show.setOnClickListener(this);
        login_button.setOnClickListener(this);
        replace_type.setOnClickListener(this);
        password_text.setOnClickListener(this);
        alipay_icon.setOnClickListener(this);
        wechat_icon.setOnClickListener(this);
        register_text.setOnClickListener(this);
        confim_button.setOnClickListener(this);
    }

    /**
     * A Handler built without a Looper uses the looper of the creating thread, here the main
     * thread, so the countdown's button updates run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages whose countdown id is no longer current.
            if (msg.arg1 != timer_id) return;
            switch (msg.what) {
                case CODE_TIME:
                    int time=msg.getData().getInt("time");
                    confim_button.setText("重新获取(" + time + ")");
                    break;
                case CODE_TIME_END:
                    // Undoes the disabled state and grey colour that getVeriyCode set when the
                    // countdown began.
                    confim_button.setEnabled(true);
                    confim_button.setText("重新获取");
                    confim_button.setTextColor(Color.rgb(85, 187, 175));
                    break;
                default:
                    break;
            }
        }
    };

    /*登录业务*/
    private void doLogin() {
        // The phone is checked in both modes, and only the field for the current mode is checked
        // after it.
        phone_number = input_phone.getText().toString().trim();
        // The number must be numeric by StringUtils and exactly 11 characters, so a 10-digit entry
        // shows the toast and stops here.
        if (!StringUtils.isNumeric(phone_number) || phone_number.length() != 11) {
            showToast("请输入正确手机号");
            return;
        }
        // loginType is only ever set to one of the two constants, so the default branch does not
        // run.
        switch (loginType) {
            case LOGIN_TYPE_PASSWORD:
                passWord = input_password.getText().toString().trim();
                if (StringUtils.isEmpty(passWord)) {
                    showToast("请输入密码");
                    return;
                }
                break;
            case LOGIN_TYPE_CODE:
                verifyCode = code_text.getText().toString().trim();
                if (StringUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                    return;
                }
                break;
            default:
                break;
        }
        // Both credential fields are passed together with loginType. The one not used by the
        // current mode holds whatever it was last set to.
        BusinessManager.getInstance().getUserBussiness().login(phone_number, passWord, loginType, verifyCode, new BaseListener() {
            @Override
            public void onSuccess(Object o) {
                // Only a User result logs in. Any other result leaves the screen open and shows
                // nothing here.
                if (o != null && o instanceof User) {
                    NurseApp.getInstance().doLogin((User) o);
                    // NurseApp.doLogin runs before this call, and the presenter's request reads
                    // NurseApp.getTOKEN().
                    presenter.messageSwitchStatus();
                    finish();
                }
            }
        });
    }

    /*获取验证码*/
    private void getVeriyCode() {
        // The trimmed phone is sent as typed, without the numeric and length check that doLogin
        // applies.
        phone_number = input_phone.getText().toString().trim();
        BusinessManager.getInstance().getUserBussiness().getVerify(phone_number, 2, "", new BaseListener() {
            @Override
            public void onSuccess(Object o) {
                if (o != null && o instanceof ResultModel) {
                    showToast(((ResultModel) o).getMsg());
                    // The countdown starts and the button is disabled only after a ResultModel
                    // comes back, so until then the button can still be clicked.
                    doCodeTiemer(TIME_CODE);
                    confim_button.setEnabled(false);
                    confim_button.setTextColor(Color.rgb(153, 153, 153));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.password_show:
                doChangePasswrodShow();
                break;
            case R.id.login_button:
                doLogin();
                break;
            case R.id.confim_button:
                getVeriyCode();
                break;
            case R.id.replace_type:
                doChangeLogin();
                break;
            case R.id.password_text:
                GetPasswordActivity.start(this);
                break;
            case R.id.alipay_icon:
                doLoginAlipay();
                break;
            case R.id.wechat_icon:
                doLoginWeiXin();
                break;
            case R.id.register_text:
                intent = new Intent(this, RegisterActivity.class);
                // The register screen's result comes back in onActivityResult under REGISTER_CODE.
                startActivityForResult(intent, REGISTER_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * When the box is checked the password shows as plain text, and when unchecked it is masked.
     * Changing the transformation can move the cursor, which is why the selection is reset
     * afterwards.
     */
    private void doChangePasswrodShow() {
        if (password_show.isChecked()) {
            input_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            input_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        input_password.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = input_password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    private void doLoginAlipay() {
    }

    /**
     * Swaps the mode and shows only that mode's input row. replace_type then names the other mode,
     * the one a further tap would switch to.
     */
    private void doChangeLogin() {
        if (loginType == LOGIN_TYPE_PASSWORD) {
            loginType = LOGIN_TYPE_CODE;
            replace_type.setText("密码登录");
            liner_password.setVisibility(View.GONE);
            liner_code.setVisibility(View.VISIBLE);
        } else {
            loginType = LOGIN_TYPE_PASSWORD;
            replace_type.setText("验证码登录");
            liner_password.setVisibility(View.VISIBLE);
            liner_code.setVisibility(View.GONE);
        }

    }

    private void doLoginWeiXin() {
        // The auth request goes out only when NurseApp reports WeChat as installed and supported;
        // otherwise a toast asks the user to install it.
        if (NurseApp.getInstance().isWXAppInstalledAndSupported()) {
            NurseApp.getInstance().getMsgApi().registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            NurseApp.getInstance().getMsgApi().sendReq(req);
        } else {
            showToast("请先安装微信客户端");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the register screen closes this one, so backing out of registration
        // keeps the login screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REGISTER_CODE:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    /**
     * desc:验证消息开关状态
     */
    @Override
    public void messageSwitchStatus(MessageSwitchBean messageSwitchBean) {
        // Each switch counts as on only when it is exactly "1". deal_switch goes to the
        // interaction key and chat_switch to the transaction key.
        if (messageSwitchBean.getDeal_switch().equals("1")) {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_interaction_message", true);
        } else {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_interaction_message", false);
        }
        if (messageSwitchBean.getSystem_switch().equals("1")) {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_system_message", true);
        } else {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_system_message", false);
        }
        if (messageSwitchBean.getChat_switch().equals("1")) {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_transaction_message", true);
        } else {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_transaction_message", false);
        }
    }
}
