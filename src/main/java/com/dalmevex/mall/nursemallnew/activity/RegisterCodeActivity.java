/*
 * Lets a user who arrived with an openid in the weixin_openid extra request an SMS code for a
 * phone number and then finish login. Tapping get_code validates the number and calls getVerify.
 * On success it starts a background countdown thread that posts one message per second to the
 * handler, which relabels the button and later re-enables it. Tapping confim_button checks the
 * code field locally, then calls thirdPartyLogin with the stored openid. A returned User is logged
 * in through NurseApp and the screen closes.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

@ContentView(R.layout.activity_register_code)
public class RegisterCodeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;    // 返回按钮
    @ViewInject(R.id.phone_text)
    private EditText phone_text;    //手机号
    @ViewInject(R.id.code_text)
    private EditText code_text;    //验证码
    @ViewInject(R.id.get_code)
    private TextView get_code;
    @ViewInject(R.id.confim_button)
    private TextView confim_button;

    /**
     * Message.what codes: CODE_TIME carries the remaining seconds in a "time" bundle entry, and
     * CODE_TIME_END marks the end of the countdown.
     */
    private static final int CODE_TIME = 0;
    private static final int CODE_TIME_END = 1;

    private String phoneNumber;

    /**
     * Read once in initData from the launching intent and the only value sent to thirdPartyLogin,
     * so a launch without the extra leaves it null.
     */
    private String weixin_openid;

    @Override
    public void initBarColor() {
        changeBarColor(R.color.white);
        setIndark(true);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        weixin_openid = getIntent().getStringExtra("weixin_openid");
    }

    @Override
    protected void bindListener() {
        get_code.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        confim_button.setOnClickListener(this);

    }

    /**
     * After trimming, accepts only an 11-character value that StringUtils.isNumeric accepts. On
     * success the trimmed text is left in phoneNumber; on failure a toast is shown and false is
     * returned.
     */
    private boolean checkPhone() {
        phoneNumber = phone_text.getText().toString().trim();
        if (StringUtils.isNumeric(phoneNumber) && phoneNumber.length() == 11) {

        } else {
            showToast("请输入正确手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.get_code:
                if (checkPhone()) {
                    phoneNumber = phone_text.getText().toString().trim();
                    // The countdown and the disabled grey state start only once the request
                    // reports success, so until then the button stays tappable.
                    BusinessManager.getInstance().getUserBussiness().getVerify(phoneNumber, 1, "", new BaseListener() {
                        @Override
                        public void onSuccess(Object object) {
                            doCodeTiemer(60);
                            get_code.setEnabled(false);
                            get_code.setTextColor(Color.rgb(153, 153, 153));
                        }
                    });
                }
                break;
            case R.id.confim_button:
                String code = code_text.getText().toString().trim();
                // An empty or non-digit code ends the tap silently with no toast, and the code
                // value itself is not passed to thirdPartyLogin.
                if (StringUtils.isEmpty(code) || !StringUtils.isNumeric(code)) {
                    return;
                }
                BusinessManager.getInstance().getUserBussiness().thirdPartyLogin(weixin_openid, new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Only a User result logs in and closes the screen; any other success
                        // payload leaves the activity open with no message.
                        if (obj != null && obj instanceof User) {
                            NurseApp.getInstance().doLogin((User) obj);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(ResultModel resultModel) {
                        showToast(resultModel.getMsg());
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Runs on a new thread so that sleeping does not block the UI. For time 60 it posts 60, 59, …,
     * 1 about a second apart and then CODE_TIME_END, so the button is re-enabled roughly 60
     * seconds after the first tick. The view is never touched here, because every update goes
     * through handler.
     */
    private void doCodeTiemer(final int time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = time; i > 0; i--) {
                    Message message = new Message();
                    message.what = CODE_TIME;
                    Bundle bundle = new Bundle();
                    bundle.putInt("time", i);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Message message = new Message();
                message.what = CODE_TIME_END;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Built with the no-argument constructor while the activity object is created, so it binds to
     * that thread's looper and handleMessage runs there, where changing get_code is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_TIME_END:
                    get_code.setEnabled(true);
                    get_code.setText("重新获取");
                    get_code.setTextColor(Color.rgb(85, 187, 175));
                    break;
                // Shows for example 重新获取(42). The text stays grey until CODE_TIME_END restores the
                // enabled colour.
                case CODE_TIME:
                    int time = msg.getData().getInt("time");
                    get_code.setText("重新获取" + "(" + time + ")");
                    break;
                default:
                    break;
            }
        }
    };

}
