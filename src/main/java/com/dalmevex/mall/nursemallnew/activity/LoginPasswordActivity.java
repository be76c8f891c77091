/*
 * Changes the password of the logged-in user. A button click checks the new password, its format,
 * the old password and the confirmation, in that order, and shows only the first failure as a
 * toast. When all checks pass it calls editPassword with the current token, and on success it logs
 * out through NurseApp.doOut and closes. A TextWatcher enables the change button only while the
 * new-password field has non-blank text.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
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
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login_password)
public class LoginPasswordActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.input_password)
    private EditText input_password;
    @ViewInject(R.id.input_phone)
    private EditText input_phone;
    @ViewInject(R.id.change_password)
    private TextView change_password;
    @ViewInject(R.id.input_sure_password)
    private EditText input_sure_password;
    @ViewInject(R.id.password_view)
    private LinearLayout password_view;

    private String oldPassword;

    /**
     * No task flag is added, so mContext must be able to start an activity on its own, such as an
     * Activity.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LoginPasswordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.change_password:
                changePassword();
                break;
            default:
                break;
        }
    }

    /**
     * The checks stop at the first failure. For example, a blank new password reports only that,
     * even if the confirmation is also blank.
     */
    private void changePassword() {
        String passWord = input_password.getText().toString().trim();
        String surePassWord = input_sure_password.getText().toString().trim();
        // The old password is read from the field bound to R.id.input_phone.
        oldPassword = input_phone.getText().toString().trim();
        if (StringUtils.isEmpty(passWord)) {
            showToast("请输入新密码");
        } else if (!StringUtils.commfimPassWord(passWord)) {
            showToast("密码格式不正确，请输入8-16位英文字母、数字或符号组成（至少含有两种类型）");
        } else if (StringUtils.isEmpty(oldPassword)) {
            showToast("请输入原始密码");
        } else if (StringUtils.isEmpty(surePassWord)) {
            showToast("请输入确认密码");
        } else if (!passWord.equals(surePassWord)) {
            showToast("两次输入密码不一致");
        } else {
            BusinessManager.getInstance().getUserBussiness().editPassword(NurseApp.getTOKEN(), oldPassword, passWord, new BaseListener() {
                @Override
                public void onSuccess(Object o) {
                    showToast("密码修改成功，请重新登录");
                    NurseApp.getInstance().doOut();
                    finish();
                }
            });
        }
    }

    @Override
    protected void initView() {
        // password_view is made visible each time the view is set up.
        password_view.setVisibility(View.VISIBLE);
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
        change_password.setOnClickListener(this);
        input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so clearing the field or leaving only spaces disables the
                // button again.
                if (StringUtils.isEmpty(input_password.getText().toString().trim())) {
                    change_password.setEnabled(false);
                } else {
                    change_password.setEnabled(true);
                }
            }
        });
    }
}
