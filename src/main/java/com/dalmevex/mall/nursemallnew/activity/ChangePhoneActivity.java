/*
 * Changes the account's phone number in two verified rounds, chosen by type. While type is
 * OLDTYPE, the initial 0, codes are sent to and checked against the stored phone. A successful
 * check shows the password view. From there changePhone reads and checks a new number, registers
 * it with the server and sets NEWTYPE. In that state codes go to the new number, and a second
 * successful check closes the screen.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.annotation.SuppressLint;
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

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_phone_update)
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.input_phone)
    private EditText input_phone;
    @ViewInject(R.id.input)
    private EditText input;
    @ViewInject(R.id.info)
    private TextView info;
    @ViewInject(R.id.phone_number)
    private TextView phone_number;
    @ViewInject(R.id.phone_info)
    private TextView phone_info;
    @ViewInject(R.id.button_get)
    private TextView button_get;
    @ViewInject(R.id.confim_button)
    private TextView confim_button;
    @ViewInject(R.id.change_password)
    private TextView change_password;
    @ViewInject(R.id.code_view)
    private LinearLayout code_view;
    @ViewInject(R.id.password_view)
    private LinearLayout password_view;
    /**
     * The number codes are sent to: the stored phone at first, and the typed new one after
     * changePhone.
     */
    private String phone;
    /**
     * True while a countdown runs. Clearing it stops the thread at its next tick and makes the end
     * label the plain one.
     */
    private boolean time_type = false;


    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_get:
                getVeriyCode();
                break;
            case R.id.confim_button:
                confimCode();
                break;
            case R.id.change_password:
                changePhone();
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }

    private void changePhone() {
        phone = input_phone.getText().toString().trim();
        // Only an all-digit, 11-character number passes, which also keeps the substring(7) below
        // in range.
        if (!StringUtils.isNumeric(phone) || phone.length() != 11) {
            showToast("请输入正确手机号");
            return;
        }
        password_view.setVisibility(View.GONE);
        code_view.setVisibility(View.VISIBLE);
        phone_info.setVisibility(View.GONE);
        // Set before the server call, so later code requests and checks use the new number even
        // before the reply arrives.
        type = NEWTYPE;
        BusinessManager.getInstance().getUserBussiness().editEmployerPhone(NurseApp.getTOKEN(), phone, new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                // Shows only the last four digits; 12345678901 becomes *******8901.
                phone_number.setText("*******" + phone.substring(7, phone.length()));
            }
        });
    }

    /**
     * Defaults to 0, so the first round is OLDTYPE.
     */
    private int type;
    private final int OLDTYPE = 0;
    private final int NEWTYPE = 1;


    /**
     * Checks the typed code with type 5 for the old number or 6 for the new one, the same values
     * getVeriyCode used to request it. An empty code stops with a toast.
     */
    private void confimCode() {
        String code = input.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showToast("请输入校验码");
        } else {
            if (type == OLDTYPE) {
                BusinessManager.getInstance().getUserBussiness().verification(NurseApp.getTOKEN(), code, (byte) 5, phone, new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (null != obj && obj instanceof ResultModel) {
                            // Old number verified: shows the new-number entry, empties the code
                            // field and resets the button. Clearing time_type ends the running
                            // countdown with the plain label.
                            password_view.setVisibility(View.VISIBLE);
                            code_view.setVisibility(View.GONE);
                            phone_info.setVisibility(View.GONE);
                            type = NEWTYPE;
                            time_type = false;
                            input.setText("");
                            button_get.setText("点击获取");
                            button_get.setTextColor(Color.rgb(85, 187, 175));
                        }
                    }
                });
            }
            if (type == NEWTYPE) {
                BusinessManager.getInstance().getUserBussiness().verification(NurseApp.getTOKEN(), code, (byte) 6, phone, new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (null != obj && obj instanceof ResultModel) {
                            // New number verified, so the change is complete and the screen
                            // closes.
                            finish();
                        }
                    }
                });
            }
        }
    }

    //获取校验码
    private void getVeriyCode() {
        // Nothing is checked locally; the countdown and button lock start only when the server
        // returns a ResultModel.
        if (type == OLDTYPE) {
            BusinessManager.getInstance().getUserBussiness().getVerify(phone, 5, NurseApp.getTOKEN(), new BaseListener() {
                @Override
                public void onSuccess(Object obj) {
                    if (null != obj && obj instanceof ResultModel) {
                        doCodeTiemer(TIME_CODE);
                        button_get.setEnabled(false);
                        button_get.setTextColor(Color.rgb(153, 153, 153));
                    }
                }
            });
        }

        if (type == NEWTYPE) {
            BusinessManager.getInstance().getUserBussiness().getVerify(phone, 6, NurseApp.getTOKEN(), new BaseListener() {
                @Override
                public void onSuccess(Object obj) {
                    if (null != obj && obj instanceof ResultModel) {
                        doCodeTiemer(TIME_CODE);
                        button_get.setEnabled(false);
                        button_get.setTextColor(Color.rgb(153, 153, 153));
                    }
                }
            });
        }
    }

    private final static int CODE_TIME = 0;
    private final static int CODE_TIME_END = 1;
    private final int TIME_CODE = 60;
    /**
     * Number of the current countdown, raised by each new one and at destroy. An older thread stops
     * at its next tick, and the handler drops the messages it still sends.
     */
    private volatile int timer_id;

    /**
     * Each call takes a new id, so starting a countdown makes any older thread fail the id check
     * and stop. With time 60, a thread posts ticks 60 down to 1 about one second apart, then an
     * end message, each carrying its id in arg1.
     */
    private void doCodeTiemer(final int time) {
        time_type = true;
        final int id = ++timer_id;
        new Thread(new Runnable() {
            @SuppressLint("WrongConstant")
            public void run() {
                for (int i = time; i > 0; i--) {
                    if (time_type && id == timer_id) {
                        Message message = new Message();
                        message.what = CODE_TIME;
                        message.arg1 = id;
                        Bundle bundle = new Bundle();
                        bundle.putInt("time", i);
                        message.setData(bundle);
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
                // Sent even when the loop breaks early, so the current countdown always finishes
                // by re-enabling the button. The handler drops the end message of a superseded
                // thread.
                Message message = new Message();
                message.what = CODE_TIME_END;
                message.arg1 = id;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created during field initialisation on the main thread, so it updates the button on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 != timer_id) return;
            switch (msg.what) {
                case CODE_TIME_END:
                    button_get.setEnabled(true);
                    // Once confimCode has cleared time_type, the end label is the plain one rather
                    // than the retry one.
                    if (time_type)
                        button_get.setText("重新获取");
                    else
                        button_get.setText("获取");
                    button_get.setTextColor(Color.rgb(85, 187, 175));
                    break;
                case CODE_TIME:
                    // After time_type is cleared, late ticks leave the button alone.
                    if (time_type) {
                        button_get.setEnabled(false);
                        int time = msg.getData().getInt("time");
                        button_get.setText("重新获取(" + time + ")");
                    }
            }
        }

        ;
    };


    @Override
    protected void onDestroy() {
        // Ends a running countdown, so its thread no longer holds this screen.
        timer_id++;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Opens on the code view; the password view appears only after the old number is verified.
        password_view.setVisibility(View.GONE);
        code_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        info.setText("我们将发送校验码到您的手机");
        // Stored number; substring(7) needs at least 7 characters.
        phone = NurseApp.getInstance().getUser_2().getEmployer_phone();
        phone_number.setText("*******" + phone.substring(7, phone.length()));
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
        // confim_button is enabled only while the trimmed code is non-empty, so whitespace alone
        // keeps it disabled.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(input.getText().toString().trim())) {
                    confim_button.setEnabled(false);
                } else {
                    confim_button.setEnabled(true);
                }
            }
        });
    }
}
