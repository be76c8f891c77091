/*
 * A settings hub that shows the avatar, real name and nickname of the user captured from NurseApp
 * at construction, and sends each row to its own screen. The header is drawn both in initData and
 * in every onResume from that same user object, so it reflects changes made to that object by
 * screens opened from here. The logout row asks for confirmation before clearing the session.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.activity.HelpInfoActivity;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userinfo_setting)
public class UserInfoSettingActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.user_setting)
    LinearLayout user_setting;

    @ViewInject(R.id.address_setting)
    LinearLayout address_setting;

    @ViewInject(R.id.help_setting)
    LinearLayout help_setting;

    @ViewInject(R.id.about)
    LinearLayout about;

    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;

    @ViewInject(R.id.out)
    TextView out;

    @ViewInject(R.id.heard_img)
    SimpleDraweeView heard_img;

    @ViewInject(R.id.real_name)
    TextView real_name;

    @ViewInject(R.id.nick_name)
    TextView nick_name;

    @ViewInject(R.id.safe_setting)
    LinearLayout safe_setting;

    private AlertDialog confirmDialog;
    /**
     * Captured once; the header code below never fetches it again, so it shows only changes made
     * to this same object.
     */
    private User user = NurseApp.getInstance().getUser_2();

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        heard_img.setImageURI(user.getEmployer_picture());
        // The real name is written only when present, so an empty value leaves the layout's
        // existing text.
        if (StringUtils.isNoEmpty(user.getEmployer_real_name())) {
            real_name.setText(user.getEmployer_real_name());
        }
        if (StringUtils.isNoEmpty(user.getEmployer_nick_name())) {
            nick_name.setText(user.getEmployer_nick_name());
        } else if(StringUtils.isNoEmpty(user.getEmployer_phone())){
            String phone=user.getEmployer_phone();
            if (phone.length()==11){
                nick_name.setText(phone.subSequence(0,3)+"****"+phone.subSequence(7,11));
            }
        }
    }

    @Override
    protected void initData() {
        // Same drawing as onResume; this runs at first setup, and onResume redraws it whenever the
        // screen comes back.
        heard_img.setImageURI(user.getEmployer_picture());
        if (StringUtils.isNoEmpty(user.getEmployer_real_name())) {
            real_name.setText(user.getEmployer_real_name());
        }
        if (StringUtils.isNoEmpty(user.getEmployer_nick_name())) {
            nick_name.setText(user.getEmployer_nick_name());
        } else if(StringUtils.isNoEmpty(user.getEmployer_phone())){
            String phone=user.getEmployer_phone();
            if (phone.length()==11){
                nick_name.setText(phone.subSequence(0,3)+"****"+phone.subSequence(7,11));
            }
        }

    }

    @Override
    protected void bindListener() {
        out.setOnClickListener(this);
        user_setting.setOnClickListener(this);
        address_setting.setOnClickListener(this);
        safe_setting.setOnClickListener(this);
        help_setting.setOnClickListener(this);
        about.setOnClickListener(this);
        left_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.out:
                ViewGroup confirm = (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_confirm_view, null);
                ((TextView) confirm.findViewById(R.id.message)).setText("是否退出当前账户?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            // Close only dismisses the dialog and keeps the session.
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // Confirm clears the session with doOut and also drops the app's
                                // user through setUser(null). It then returns result code 1 and
                                // dismisses the dialog before finishing.
                                NurseApp.getInstance().doOut();
                                NurseApp.getInstance().setUser(null);
                                setResult(1);
                                confirmDialog.dismiss();
                                finish();
                                break;
                        }
                    }
                }, this);
                break;
            case R.id.help_setting:
                Intent intent_help=new Intent(this, HelpInfoActivity.class);
                startActivity(intent_help);
                break;
            case R.id.about:
                Intent intent_about=new Intent(this, AboutInfoActivity.class);
                startActivity(intent_about);
            break;
            case R.id.user_setting:
                // Opens the profile editor; onResume redraws the header when the user comes back.
                Intent user_intent=new Intent(this,UserInfoActivity.class);
                startActivity(user_intent);
                break;
            case R.id.address_setting:
                Intent address_intent=new Intent(this,AddressSettingActivity.class);
                startActivity(address_intent);
                break;
            case R.id.safe_setting:
                Intent intent=new Intent(this,UserSafeActivity.class);
                startActivity(intent);
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }
}
