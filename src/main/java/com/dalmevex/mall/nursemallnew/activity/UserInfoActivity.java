/*
 * Shows the signed-in user's avatar, nickname, gender and birthday, and lets each one be edited.
 * The user object is read once from NurseApp when the activity is built, and every successful edit
 * changes it and hands it back through upDateUser. Clicks on the rows and on the popups' buttons
 * all land in one onClick switch; the popups are shown with this activity passed as the
 * click-listener argument. Avatar and nickname edits call BusinessManager directly. Gender and
 * birthday edits go through UserInfoPresenter, which reports back through editSex() and
 * editBirthday().
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.contract.UserInfoContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.UserInfoPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.utils.TimeUtils;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.HeardImageModel;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.TakePictureManager;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userinfo)
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UserInfoContract.View {


    @ViewInject(R.id.heard_img)
    SimpleDraweeView heard_img;

    @ViewInject(R.id.heard_img_linerar)
    LinearLayout heard_img_linerar;

    @ViewInject(R.id.nick_name)
    TextView nick_name;

    @ViewInject(R.id.nick_name_liner)
    LinearLayout nick_name_liner;

    @ViewInject(R.id.sex)
    TextView sex;
    @ViewInject(R.id.sex_liner)
    LinearLayout sex_liner;

    @ViewInject(R.id.birth_day)
    TextView birth_day;

    @ViewInject(R.id.birth_day_liner)
    LinearLayout birth_day_liner;

    TextView name_input;
    RadioGroup mRadioGroup;
    RadioButton mMale;
    RadioButton mFemale;
    TextView birthday_input;
    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;
    //提示对话框
    private AlertDialog confirmDialog;
    /**
     * Captured once at construction. All edits below write into this same object before passing it
     * to upDateUser, so later reads in this screen see them.
     */
    private User user = NurseApp.getInstance().getUser_2();
    private UserInfoContract.Presenter mPresenter;

    @Override
    protected void initView() {
        // The presenter is created and attached here, before any click can reach editSex or
        // editBirthday through it.
        mPresenter=new UserInfoPresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        // initData runs again after a gender change (from editSex), so each time it rebuilds the
        // picture manager and redraws every label.
        takePictureManager = new TakePictureManager(this);
        heard_img.setImageURI(user.getEmployer_picture());
        // Sex code 1 shows male and 2 shows female. Any other value, including 3 chosen in the
        // popup, shows the secrecy label.
        if (user.getEmployer_sex() == 2) {
            sex.setText("女");
        } else if (user.getEmployer_sex() == 1) {
            sex.setText("男");
        }else{
            sex.setText("保密");
        }
        birth_day.setText(user.getBirthday());
        // With no nickname, an 11-character phone is masked to its first three and last four
        // characters, e.g. 12345678901 becomes 123****8901; a phone of any other length leaves the
        // label unchanged.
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
        heard_img_linerar.setOnClickListener(this);
        nick_name_liner.setOnClickListener(this);
        sex_liner.setOnClickListener(this);
        birth_day_liner.setOnClickListener(this);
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

            // The album and camera cases differ only in how the image is taken. Both upload the
            // chosen file with the token, then swap in the server URL.
            case R.id.check_choose_photo:
                takePictureManager.startTakeWayByAlbum();
                //成功回调
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        // On upload success, original_path is expanded to a full URL, stored on
                        // the cached user, saved and shown. It is then pushed to the NIM profile,
                        // whose result is ignored.
                        BusinessManager.getInstance().getUserBussiness().editEmployerPicture(NurseApp.getTOKEN(), outFile.getPath(), new BaseListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                if (obj!=null&&obj instanceof HeardImageModel){
                                    HeardImageModel heardImageModel=(HeardImageModel)obj;
                                    user.setEmployer_picture(ImageUtils.getFullUrl(heardImageModel.getOriginal_path()));
                                    NurseApp.getInstance().upDateUser(user);
                                    heard_img.setImageURI(ImageUtils.getFullUrl(heardImageModel.getOriginal_path()));
                                    NimUtils.updateUserInfo(ImageUtils.getFullUrl(heardImageModel.getOriginal_path()), new RequestCallbackWrapper<Void>() {
                                        @Override
                                        public void onResult(int i, Void aVoid, Throwable throwable) {

                                        }
                                    });
                                }
                            }
                        });
                        // The local Uri is shown as soon as the upload call is issued, so the
                        // avatar changes before the server replies. A later success replaces it
                        // with the remote URL.
                        heard_img.setImageURI(filePath);
                    }
                    //失败回调
                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
                // The avatar popup is closed right after the picture flow starts; the callback
                // registered above still fires later.
                dismisPopupwindow();
                break;
            case R.id.check_take_photo:
                takePictureManager.startTakeWayByCarema();
                //成功回调
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        BusinessManager.getInstance().getUserBussiness().editEmployerPicture(NurseApp.getTOKEN(), outFile.getPath(), new BaseListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                if (obj!=null&&obj instanceof HeardImageModel){
                                    HeardImageModel heardImageModel=(HeardImageModel)obj;
                                    user.setEmployer_picture(ImageUtils.getFullUrl(heardImageModel.getOriginal_path()));
                                    NurseApp.getInstance().upDateUser(user);
                                    heard_img.setImageURI(ImageUtils.getFullUrl(heardImageModel.getOriginal_path()));
                                    NimUtils.updateUserInfo(ImageUtils.getFullUrl(heardImageModel.getOriginal_path()), new RequestCallbackWrapper<Void>() {
                                        @Override
                                        public void onResult(int i, Void aVoid, Throwable throwable) {

                                        }
                                    });
                                }
                            }
                        });
                        // Same immediate local preview as in the album case.
                        heard_img.setImageURI(filePath);

                    }
                    //失败回调
                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
                dismisPopupwindow();
                break;
            // Logout confirmation. Close only dismisses the dialog; confirm clears the session
            // through doOut, returns result code 1 to the caller and finishes.
            case R.id.out:
                ViewGroup confirm = (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_confirm_view, null);
                ((TextView) confirm.findViewById(R.id.message)).setText("是否退出当前账户?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                NurseApp.getInstance().doOut();
                                setResult(1);
                                finish();
                                break;
                        }
                    }
                }, this);
                break;
            case R.id.confim_name:
                // name_input is set only once the nickname popup has been opened, so null here
                // means no nickname was entered.
                if (name_input != null) {
                    if (StringUtils.isEmpty(name_input.getText().toString().trim())) {
                        showToast("昵称不能为空");
                        return;
                    }
                    //请求接口
                    BusinessManager.getInstance().getUserBussiness().editEmployerNickName(NurseApp.getTOKEN(), name_input.getText().toString().trim(), new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            nick_name.setText(name_input.getText().toString().trim());
                            user.setEmployer_nick_name(name_input.getText().toString().trim());
                            NurseApp.getInstance().upDateUser(user);
                            dismisPopupwindow();
                        }
                    });

                }
                break;


            case R.id.confim_sex:
                // Sends the gender code as a string, e.g. 2 becomes "2". editSex() later stores
                // this same field, so it must not change in between.
                mPresenter.editSex(gender+"");
                break;
            case R.id.heard_img_linerar:
                ViewGroup setting_img= (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_heardimg_view,null,false);
                showPopupwindowCenter(setting_img,this,heard_img_linerar);
                break;
            case R.id.nick_name_liner:
                ViewGroup setting_name= (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_text_view,null,false);
                name_input=setting_name.findViewById(R.id.name_input);
                showPopupwindowCenter(setting_name,this,nick_name_liner);
                break;
            case R.id.sex_liner:
                ViewGroup setting_sex= (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_check_view,null,false);
                mRadioGroup= setting_sex.findViewById(R.id.radio_group);
                mMale= setting_sex.findViewById(R.id.radio_button_man);
                mFemale= setting_sex.findViewById(R.id.radio_button_woman);
                secrecy= setting_sex.findViewById(R.id.radio_button_nor);
                // The popup starts from the stored sex. A value other than 1, 2 or 3 checks no
                // button, and gender keeps that value until a button is picked.
                gender=user.getEmployer_sex();
                if (gender==1){
                    mMale.setChecked(true);
                }else if (gender==2){
                    mFemale.setChecked(true);
                }else if (gender==3){
                    secrecy.setChecked(true);
                }

                // Each radio change updates gender at once; nothing is sent until the confirm_sex
                // button is pressed.
                mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        switch (i) {
                            case R.id.radio_button_man:
                                gender = 1;
                                break;

                            case R.id.radio_button_woman:
                                gender = 2;
                                break;
                            case R.id.radio_button_nor:
                                gender=3;
                                break;
                            default:
                                break;
                        }
                    }
                });
                showPopupwindowCenter(setting_sex,this,sex_liner);
                break;
            case R.id.confim_birthday:
                // The text must be non-empty and match dateFormat before it goes to the presenter.
                if (birthday_input != null) {
                    if (StringUtils.isEmpty(birthday_input.getText().toString().trim())) {
                        ToastUtils.showShortToast("出生日期不能为空");
                        return;
                    }
                    // dateFormat accepts years 0001 to 9999 with day limits per month; February
                    // allows only 01 to 28. For example, 2017-02-28 passes and 2017-04-31 fails.
                    if (!birthday_input.getText().toString().trim().matches(dateFormat)) {
                        ToastUtils.showShortToast("出生日期格式不正确,要求:2017-01-01");
                        return;
                    }
                    mPresenter.editBirthday(birthday_input.getText().toString().trim());

                }
                break;
            case R.id.birth_day_liner:
                Calendar currentDate = Calendar.getInstance();
                String bir[]=null;
                // The stored yyyy-MM-dd text is split on '-' to seed the picker. Calendar months
                // are zero-based, so "1995-06-20" becomes set(1995, 5, 20); text in another shape
                // makes parseInt or the index access throw.
                if (StringUtils.isEmpty(birth_day.getText().toString().trim())){
                    bir=null;
                }else{
                    bir=birth_day.getText().toString().trim().split("-");
                }
                if (bir==null){
                    currentDate.set(1990,  1,  1);
                }else{
                    currentDate.set(Integer.parseInt(bir[0]),  Integer.parseInt(bir[1])-1,  Integer.parseInt(bir[2]));
                }
                // The selectable range runs from 1 January 1970 to the current moment, and setType
                // shows only the year, month and day columns.
                Calendar startDate = Calendar.getInstance();
                startDate.set(1970,0,1);
                //设置结束时间
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(new Date());
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        // The picked date is kept in birthday because the editBirthday() callback
                        // takes no argument and reads it from that field.
                        String dates= TimeUtils.dateToString(date,"yyyy-MM-dd");
                        birthday=dates;
                        birth_day.setText(dates);
                        mPresenter.editBirthday(dates);
                    }
                }).setType(new boolean []{true,true,true,false,false,false})
                        .setContentSize(14)
                        .setSubCalSize(14)
                        .setRangDate(startDate,endDate)
                        .setSubmitColor(Color.parseColor("#55347b"))
                        .setCancelColor(Color.parseColor("#55347b"))
                        .build();
                pvTime.setDate(currentDate);
                pvTime.show();
                break;
            case R.id.close_icon:
                dismisPopupwindow();
                break;
            case R.id.left_icon:
                finish();
                break;


        }
    }
    /**
     * Gender code shared by the sex popup, confirm_sex and editSex(): 1 male, 2 female, 3 secrecy.
     * It starts at 1 until the popup seeds it.
     */
    private int gender=1;
    RadioButton secrecy;

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    /**
     * Called back after the presenter's sex edit. It narrows gender to a byte for the user model,
     * saves it, and reruns initData to refresh the sex label.
     */
    @Override
    public void editSex() {
        dismisPopupwindow();
        user.setEmployer_sex((byte) gender);
        NurseApp.getInstance().upDateUser(user);
        initData();
    }
    private String birthday;

    /**
     * Copies the birthday saved by the date-picker callback onto the cached user, saves it and
     * closes any open popup.
     */
    @Override
    public void editBirthday() {
        user.setBirthday(birthday);
        NurseApp.getInstance().upDateUser(user);
        dismisPopupwindow();
    }
    //出生日期验证规则(yyyy-MM-dd)
    private String dateFormat="^([0-9]{3}[1-9]|[0-9]{2}[1-9][0-9]{1}|[0-9]{1}[1-9][0-9]{2}|[1-9][0-9]{3})-(((0[13578]|1[02])-(0[1-9]|[12][0-9]|3[01]))|((0[469]|11)-(0[1-9]|[12][0-9]|30))|(02-(0[1-9]|[1][0-9]|2[0-8])))$";
}
