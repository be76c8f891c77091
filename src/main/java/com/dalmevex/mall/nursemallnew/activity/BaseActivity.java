/*
 * Provides the shared base for this app's screens, which subclasses fill in through initView,
 * initData and bindListener, called once in that order from onCreate. The class owns two popups: a
 * service-options panel that a confirm tap turns into an order or a login screen, and a loading
 * overlay. It also holds a permission request flow whose listener is stored when the request is
 * made and answered later in onRequestPermissionsResult. Status bar colour and darkness are only
 * stored in fields and are applied in onStart. Permission and activity results are also forwarded
 * to a TakePictureManager created in onCreate.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.listener.CheckPermissionsListener;
import com.dalmevex.mall.nursemallnew.model.BaseModel;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.OrderGetModel;
import com.dalmevex.mall.nursemallnew.utils.BarUtils;
import com.dalmevex.mall.nursemallnew.utils.BaseAppManager;
import com.dalmevex.mall.nursemallnew.utils.KindUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.TakePictureManager;
import com.dalmevex.mall.nursemallnew.view.NurseRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import secure.coding.lnkj.com.lnsecure.LnSecureUtils;

/**
 * Subclasses supply the three init hooks, and can change bar settings from them because the bar is
 * styled later, in onStart.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Request code that marks permission results started by requestPermissions;
     * onRequestPermissionsResult only reports to mListener when it sees this code.
     */
    private static final int REQUEST_CODE = 2333;

    /**
     * Public and created in onCreate, so it is null until super.onCreate has run; it receives both
     * permission and activity results from this class.
     */
    public TakePictureManager takePictureManager;
    /**
     * Only stored here; it takes effect at the next onStart, when it is passed to BarUtils
     * together with the bar colour and darkness.
     */
    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    /**
     * One field shared by the bottom options panel and the centred popup, so showing one replaces
     * the reference to the other, and dismisPopupwindow acts on whichever was set last.
     */
    private PopupWindow popupWindow;
    /**
     * Created on the first showLoading and kept, so later calls show the same overlay again.
     */
    private PopupWindow loadingWindow;
    /**
     * Filled in the constructor, so every subclass instance has these five permissions ready to
     * pass to requestPermissions.
     */
    protected final String[] neededPermissions;
    /**
     * Holds a colour resource id, not a colour value; changeBarColor overwrites it and onStart
     * reads it.
     */
    private int BARCOLOR = R.color.colorTopHome;
    private boolean isIndark = false;
    private boolean showTop = true;
    public boolean isIndark(){
        return isIndark;
    }
    public void setIndark(boolean indark){
        isIndark = indark;
    }

    public BaseActivity() {
        neededPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE //允许程序访问电话状态
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in finish() and onDestroy(), which keeps BaseAppManager's
        // list in step with activities opened, and finished or destroyed, through this class.
        BaseAppManager.getInstance().addActivity(this);
        // Built before initView and the other hooks, so subclasses can use takePictureManager from
        // inside them.
        takePictureManager = new TakePictureManager(this);
        // Runs before the view injection and the hooks, so a changeBarColor call made in initView
        // is not overwritten; initBarColor only writes the current value back.
        initBarColor();
        // Injection fills annotated views first, so initView, initData and bindListener can use
        // those fields.
        x.view().inject(this);
        initView();
        initData();
        bindListener();
        // Runs after the subclass hooks on every onCreate, so each new screen makes this
        // registration call again with the application context.
        LnSecureUtils.getDefault().regist(getApplicationContext(), "", "", "http://api.service.example/Employer/");

    }


    /**
     * Called first from onCreate, after view injection and before initData.
     */
    protected abstract void initView();

    protected abstract void initData();


    /**
     * Last of the three hooks; the overloaded bindListener(ViewGroup, listener) below is a
     * separate private helper.
     */
    protected abstract void bindListener();


    /**
     * The dialog must be shown before setContentView replaces the placeholder EditText with the
     * caller's layout; every view in that layout then gets onclickListener, so the listener should
     * switch on the view id.
     */
    public AlertDialog showDialog(final ViewGroup view,View.OnClickListener onclickListener, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyCommonDialog);
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        EditText editText=new EditText(context);
        dialog.setView(editText);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bindListener(view,onclickListener);
        // AlertDialog sets this flag when it holds no focusable view; clearing it lets fields in
        // the caller's layout bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }


    @Override
    public void finish() {
        // Removes the screen from the manager's list as soon as it starts finishing, before the
        // system destroys it.
        BaseAppManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        dismissKeyBorad();
        // A popup or loading window still showing would leak its window; an activity destroyed
        // without finish() (recreated, or by the system) leaves the list here.
        dismisPopupwindow();
        dismissLoading();
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Reads BARCOLOR, isIndark and showTop on each start, so changes made through their
        // setters show up only when the activity next starts.
        BarUtils.setTranslateStatusBar(this, BARCOLOR, isIndark, showTop);
    }

    /**
     * 获取通知栏高度
     *
     * @param context 上下文
     * @return 通知栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the method then returns
        // 0 instead of throwing.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Writes BARCOLOR back to itself; the effect is applied only when onStart calls BarUtils.
     */
    public void initBarColor() {
        changeBarColor(BARCOLOR);
    }

    public void changeBarColor(int colorResource) {
        BARCOLOR = colorResource;
    }


    /**
     * Null and "" produce no toast at all, while a string of spaces still shows one.
     */
    public void showToast(String text) {
        if (text != null && !text.equals("")) {
            // Inflated with the application instance instead of this activity, so the toast does
            // not hold a reference to the screen.
            View toastRoot = LayoutInflater.from(NurseApp.getInstance()).inflate(R.layout.view_common_toast, null);
            ((TextView) toastRoot.findViewById(R.id.id_tv_comtoast)).setText(text);
            Toast toast = new Toast(NurseApp.getInstance());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        }
    }

    /**
     * Sets up a counter from 1 to max that is shown in textView. For example, with max 4 and text
     * "4", add is disabled and delete enabled; a delete tap shows 3 and turns add back on. Blank
     * text is replaced by "1" and no click listeners are attached in that case.
     */
    private void setButtonEnable(final Button add, final Button delete, final TextView textView, final int max) {
        if (StringUtils.isEmpty(textView.getText().toString().trim())) {
            textView.setText("1");
        } else {
            // Throws NumberFormatException if the text is not a whole number, and the two click
            // handlers below parse it the same way.
            int number = Integer.parseInt(textView.getText().toString().trim());
            if (number < max) {
                add.setEnabled(true);
            } else {
                add.setEnabled(false);
            }
            if (number > 1) {
                delete.setEnabled(true);
            } else {
                delete.setEnabled(false);
            }
            if (number > 1) {
                delete.setEnabled(true);
            }
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the count from the text on each tap instead of keeping a copy, so the
                    // TextView is the only place the value is stored.
                    int number = Integer.parseInt(textView.getText().toString().trim());
                    if (number < max) {
                        number++;
                    }
                    textView.setText("" + number);
                    if (number >= max) {
                        add.setEnabled(false);
                    }
                    if (number > 1) {
                        delete.setEnabled(true);
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int number = Integer.parseInt(textView.getText().toString().trim());
                    if (number > 1) {
                        number--;
                    }
                    textView.setText("" + number);
                    if (number < max) {
                        add.setEnabled(true);
                    }
                    if (number <= 1) {
                        delete.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Builds the options panel for one service. The layout id comes from KindUtils for the model's
     * kind, and KindUtils also decides which of the radio group, quantity, days and students rows
     * are visible. The confirm tap reads only the controls for visible rows.
     */
    private View getPopKindView(final CommercialModel commercialModel) {
        final ViewGroup popupWindow_view = (ViewGroup) this.getLayoutInflater().inflate(KindUtils.getResIdByKind(commercialModel), null, false);

        final NurseRadioGroup radio_group = popupWindow_view.findViewById(R.id.radio_group);
        final LinearLayout number_edit_liner = popupWindow_view.findViewById(R.id.number_edit_liner);
        final LinearLayout time_liner = popupWindow_view.findViewById(R.id.time_liner);
        final LinearLayout student_liner = popupWindow_view.findViewById(R.id.student_liner);
        final TextView unitText = popupWindow_view.findViewById(R.id.unit);
        final TextView kind_info = popupWindow_view.findViewById(R.id.kind_info);
        final TextView price = popupWindow_view.findViewById(R.id.price);
        final TextView server_long_info = popupWindow_view.findViewById(R.id.server_long_info);
        final TextView server_long_text = popupWindow_view.findViewById(R.id.server_long_text);
        final SimpleDraweeView img_head = popupWindow_view.findViewById(R.id.img_head);
        final TextView number = popupWindow_view.findViewById(R.id.number);
        final TextView student_number = popupWindow_view.findViewById(R.id.student_number);
        final TextView day_number = popupWindow_view.findViewById(R.id.day_number);
        final TextView confim_button = popupWindow_view.findViewById(R.id.confim_button);
        final Button delete_btn = popupWindow_view.findViewById(R.id.delete_btn);
        final Button add_btn = popupWindow_view.findViewById(R.id.add_btn);
        final Button delete_day_btn = popupWindow_view.findViewById(R.id.delete_day_btn);
        final Button add_day_btn = popupWindow_view.findViewById(R.id.add_day_btn);
        final Button delete_student_btn = popupWindow_view.findViewById(R.id.delete_student_btn);
        final Button add_student_btn = popupWindow_view.findViewById(R.id.add_student_btn);
        price.setText("￥" + commercialModel.getSalary());
        // Uses the model's own picture when it has one and otherwise the commercial picture.
        if (StringUtils.isEmpty(commercialModel.getPicture())) {
            img_head.setImageURI(commercialModel.getCommercial_picture());
        } else {
            img_head.setImageURI(commercialModel.getPicture());
        }
        // Upper limits are 99 for quantity, 25 for days and 4 for students; each counter starts
        // from whatever text the layout gives it.
        setButtonEnable(add_btn, delete_btn, number, 99);
        setButtonEnable(add_day_btn, delete_day_btn, day_number, 25);
        setButtonEnable(add_student_btn, delete_student_btn, student_number, 4);
        unitText.setText(commercialModel.getUnit());
        kind_info.setText(KindUtils.getKindInfo(commercialModel));
        server_long_info.setText(KindUtils.getServerInfo(commercialModel));
        server_long_text.setText(KindUtils.getServerText(commercialModel));
        // With a radio group, confirm stays disabled until an option is checked, and the quantity
        // row is hidden because the choice replaces it.
        if (KindUtils.showRadioGroup(commercialModel)) {
            radio_group.setVisibility(View.VISIBLE);
            confim_button.setEnabled(false);
            radio_group.setOnCheckedChangeListener(new NurseRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int position, int checkedId) {
                    confim_button.setEnabled(true);
                }
            });


            number_edit_liner.setVisibility(View.GONE);
            NurseRadioGroup.initDate(radio_group, KindUtils.getRadioGroupDate());
        } else {
            confim_button.setEnabled(true);
            radio_group.setVisibility(View.GONE);
            number_edit_liner.setVisibility(View.VISIBLE);
        }
        if (KindUtils.showDaysLiner(commercialModel)) {
            time_liner.setVisibility(View.VISIBLE);
        } else {
            time_liner.setVisibility(View.GONE);
        }

        if (KindUtils.showStudentsLiner(commercialModel)) {
            student_liner.setVisibility(View.VISIBLE);
        } else {
            student_liner.setVisibility(View.GONE);
        }
        // One listener serves both the close icon and confirm, told apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.close_icon) {
                    dismisPopupwindow();
                }
                if (v.getId() == R.id.confim_button) {
                    OrderGetModel orderGetModel = new OrderGetModel();
                    orderGetModel.setCommercial_id(commercialModel.getCommercial_id());
                    // The radio position starts at 0, so choosing the first option sends
                    // service_long "1" and the third sends "3"; without a radio group the quantity
                    // text is sent as typed.
                    if (KindUtils.showRadioGroup(commercialModel)) {
                        orderGetModel.setService_long((radio_group.getChoosePostion() + 1) + "");
                    } else {
                        orderGetModel.setService_long(number.getText().toString().trim());
                    }
                    if (KindUtils.showStudentsLiner(commercialModel)) {
                        orderGetModel.setStudent_count(Integer.parseInt(student_number.getText().toString().trim()));
                    }
                    if (KindUtils.showDaysLiner(commercialModel)) {
                        orderGetModel.setWork_days(Integer.parseInt(day_number.getText().toString().trim()));
                    }
                    // A user who is not logged in is sent to LoginActivity and no order is made;
                    // in both cases the panel is closed right after.
                    if (NurseApp.getInstance().isLogin()) {
                        BusinessManager.getInstance().getUserBussiness().addOrder(NurseApp.getTOKEN(), orderGetModel, new BaseListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                if (obj != null && obj instanceof BaseModel) {
                                    // Opens the confirm screen only when the reply is a BaseModel,
                                    // passing its id as the new order's key.
                                    OrderConfimActivity.start(BaseActivity.this, ((BaseModel) obj).getId());
                                }
                            }
                        });
                    } else {
                        LoginActivity.start(BaseActivity.this);
                    }
                    dismisPopupwindow();
                }
            }
        };
        popupWindow_view.findViewById(R.id.close_icon).setOnClickListener(onClickListener);
        confim_button.setOnClickListener(onClickListener);

        return popupWindow_view;
    }

    /**
     * The page is dimmed at once, but the panel view is built only when popupWindow is null. A
     * later call finds the field set and shows the existing window, with the view made from the
     * first call's model.
     */
    protected PopupWindow showPopupwindowFromBootm(View parent, CommercialModel commercialModel) {
        setBackgroundAlpha(0.5f);
        if (popupWindow == null) {
            View popupWindow_view = getPopKindView(commercialModel);
            popupWindow = new PopupWindow();
            popupWindow.setContentView(popupWindow_view);
            popupWindow.setOutsideTouchable(false);
            // Full width and height with a transparent background, so the layout draws its own
            // bottom sheet over the dimmed page.
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.bootmEnterAnimation);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            // Restores full opacity whenever the panel closes, whether by dismisPopupwindow or by
            // the system.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1);
                }
            });
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return popupWindow;
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.5 dims everything behind a popup to
        // half; popups call it with 1 to undo this.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 当前是否显示popupwindow
     *
     * @return
     */
    public boolean isShowPopupWindow() {
        // False when no popup has been made yet.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    protected void dismisPopupwindow() {
        // Always resets alpha first, so a call with no popup showing still undims the page.
        setBackgroundAlpha(1);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds a new window on every call and stores it in popupWindow, so this call becomes what
     * dismisPopupwindow and isShowPopupWindow see.
     */
    protected PopupWindow showPopupwindowCenter(ViewGroup popupWindow_view, View.OnClickListener onClickListener, View parent) {
        setBackgroundAlpha(0.5f);
        // Attaches onClickListener to every view nested in popupWindow_view, so the caller must
        // tell taps apart by view id.
        bindListener(popupWindow_view,onClickListener);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.centerEnterAnimation);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * Only the first call inflates the overlay; a later call while it is showing returns at once,
     * so repeated calls don't show it twice.
     */
    protected void showLoading(View parent) {
        if (loadingWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_loading, null);

            // The constructor makes the window focusable, and setFocusable(false) below reverses
            // that, so key and touch handling differ from the popups above.
            loadingWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            loadingWindow.setContentView(view);
            loadingWindow.setOutsideTouchable(false);
            loadingWindow.setFocusable(false);
            loadingWindow.setAnimationStyle(R.style.centerEnterAnimation);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            loadingWindow.setBackgroundDrawable(dw);
        } else {
            if (loadingWindow.isShowing()) {
                return;
            }
        }
        loadingWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Calls dismiss whenever the window exists, even if hidden, which keeps it safe to call from
     * onDestroy.
     */
    protected void dismissLoading() {
        if (loadingWindow != null) {
            loadingWindow.dismiss();
        }
    }

    /**
     * Walks the tree depth first and gives the listener to every child, including the ViewGroups
     * themselves; a row holding two buttons gets three listeners.
     */
    private void bindListener(ViewGroup view, View.OnClickListener onClickListener) {
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setOnClickListener(onClickListener);
            if (view.getChildAt(i) instanceof ViewGroup) {
                bindListener((ViewGroup) view.getChildAt(i), onClickListener);
            }
        }
    }

    /**
     * SHOW_FORCED asks the input method to show even though the user did not tap the field.
     */
    protected void showKeyBorad(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * Uses the decor view's window token, so it hides the keyboard for this window whatever view
     * has focus.
     */
    protected void dismissKeyBorad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * Holds the listener of the last requestPermissions call; onRequestPermissionsResult reports
     * to it.
     */
    private CheckPermissionsListener mListener;

    /**
     * 申请权限
     *
     * @param activity
     * @param permission
     * @param listener
     */
    public void requestPermissions(Activity activity, String[] permission, CheckPermissionsListener listener) {
        // A null activity ends the call with no callback at all. Otherwise, when nothing is
        // denied, onGranted is called at once with no system prompt.
        if (activity != null) {
            mListener = listener;
            List<String> deniedPermissions = findDeniedPermissions(activity, permission);
            if (!deniedPermissions.isEmpty()) {
                // Requests the whole array, not just the denied subset; with three permissions of
                // which one is denied, all three go to the system.
                ActivityCompat.requestPermissions(this, permission, REQUEST_CODE);
            } else {
                mListener.onGranted();
            }
        }
    }

    /**
     * 查找未授予的权限
     *
     * @param activity
     * @param permission
     * @return
     */
    private List<String> findDeniedPermissions(Activity activity, String... permission) {
        // Checks each permission in order and keeps only those not granted, so an empty list means
        // all are already granted.
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (ActivityCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * 申请权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded before the switch, so TakePictureManager sees every permission result,
        // including those from REQUEST_CODE.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE:
                List<String> deniedPermissions = new ArrayList<>();
                // The two arrays line up by index; with results GRANTED, DENIED, only
                // permissions[1] is reported to onDenied.
                for (int i = 0, len = grantResults.length; i < len; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        String permission = permissions[i];
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.size() > 0) {
                    mListener.onDenied(deniedPermissions);
                } else {
                    mListener.onGranted();
                }
                break;
            case 258:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to TakePictureManager, whatever the request code, after
        // the superclass has handled it.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }
}
