/*
 * An account-security screen listing real-name status, the phone number and a password row.
 * initView either closes the screen when no user is cached or asks the server for the real-name
 * result, filling the label when one comes back. The real-name row opens certification only while
 * no real name is known. A successful return feeds the JSON in the data extra into the same
 * realUserModel, so a later tap no longer opens certification.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.model.resultModels.RealUserModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_usersafe)
public class UserSafeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.password_liner)
    LinearLayout password_liner;
    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;
    @ViewInject(R.id.real_name_liner)
    LinearLayout real_name_liner;
    @ViewInject(R.id.real_name_text)
    TextView real_name_text;

    @ViewInject(R.id.phone_liner)
    LinearLayout phone_liner;
    @ViewInject(R.id.phone_text)
    TextView phone_text;

    private User user = NurseApp.getInstance().getUser_2();
    /**
     * Request code for the certification screen, matched again in onActivityResult.
     */
    private static final int CODE_REALUSER = 1;
    /**
     * The last known real-name result, from either the server query or certification; it stays
     * null until one of them arrives.
     */
    private RealUserModel realUserModel;

    @Override
    protected void initView() {
        // With no cached user there is nothing to show, so the screen closes and neither the query
        // nor the phone label runs.
        if (user == null) {
            finish();
        } else {
            BusinessManager.getInstance().getUserBussiness().getUserRealResult(NurseApp.getTOKEN(), new BaseListener() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof RealUserModel) {
                        realUserModel = (RealUserModel) obj;
                        if (StringUtils.isNoEmpty(realUserModel.getReal_name())) {
                            real_name_text.setText(realUserModel.getReal_name());
                        }
                    }
                }

                // On failure the label and realUserModel stay as they were.
                @Override
                public void onFail(ResultModel obj) {

                }
            });
            // The stored phone is shown in full, unlike the masked nickname fallback in the
            // settings screens.
            if (StringUtils.isNoEmpty(user.getEmployer_phone())) {
                phone_text.setText(user.getEmployer_phone());
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        real_name_liner.setOnClickListener(this);
        phone_liner.setOnClickListener(this);
        password_liner.setOnClickListener(this);
        left_icon.setOnClickListener(this);
    }

    @Override
    public void initBarColor() {
        changeBarColor(R.color.base_color);
        setIndark(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.password_liner:
                Intent intent = new Intent(this, LoginPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.real_name_liner:
                // 已实名认证时不再进入认证页
                if (realUserModel != null && !StringUtils.isEmpty(realUserModel.getReal_name())) {
                } else {
                    // No real name is known yet, so certification opens for a result under
                    // CODE_REALUSER, which onActivityResult handles.
                    CertificationActivity.startFroResult(this, CODE_REALUSER);
                }


                break;
            case R.id.phone_liner:
                Intent phone_intent=new Intent(this,ChangePhoneActivity.class);
                startActivity(phone_intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result leaves the state unchanged.
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case CODE_REALUSER:
                    if (data != null) {
                        String datastring = data.getStringExtra("data");
                        if (StringUtils.isNoEmpty(datastring)) {
                            // The data extra is parsed as JSON into RealUserModel and replaces the
                            // stored model even when its real name is empty; in that case the
                            // label is left alone.
                            realUserModel = GsonnUtils.getInstance().getGson().fromJson(datastring, RealUserModel.class);
                            if (realUserModel != null && StringUtils.isNoEmpty(realUserModel.getReal_name())) {
                                real_name_text.setText(realUserModel.getReal_name());

                            }
                        }
                    }
                    break;

            }
        }
    }
}
