/*
 * Runs a three-page real-name certification flow in a pager that cannot be swiped. Page 0 checks
 * an SMS code for the account phone. Page 1 checks the typed name and ID number against that phone
 * on the server. Page 2 takes two ID-card photos with the camera and submits everything through
 * the presenter. A page advances only from a server success callback, which calls initTable to
 * move the pager and the tab highlight together. When the presenter reports success, certificate()
 * hands a result to the caller and closes the screen.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.HomeKindViewPageAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.fragment.NurseFragment;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.contract.CertificationContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.CertificationPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.resultModels.RealUserModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.TakePictureManager;
import com.dalmevex.mall.nursemallnew.view.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_certification)
public class CertificationActivity extends BaseActivity implements View.OnClickListener, CertificationContract.View {
    /**
     * Tab labels and underlines for the three steps; initTable colours and shows them by index, in
     * the same order as the pages.
     */
    @ViewInject(R.id.search_tab_text_item_1)
    private TextView search_tab_text_item_1;
    @ViewInject(R.id.search_tab_text_item_2)
    private TextView search_tab_text_item_2;
    @ViewInject(R.id.search_tab_text_item_3)
    private TextView search_tab_text_item_3;
    @ViewInject(R.id.baseline_1)
    private View baseline_1;
    @ViewInject(R.id.baseline_2)
    private View baseline_2;
    @ViewInject(R.id.baseline_3)
    private View baseline_3;
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.detail_view)
    private NoScrollViewPager detail_view;
    @ViewInject(R.id.title_confirm)
    private TextView title_confirm;

    /**
     * Views from the three inflated page layouts, found in initView with findViewById because they
     * are not part of the activity's own layout.
     */
    private TextView nextStep_detail;
    private TextView nextStep_code;
    private TextView get_code;
    private TextView confim_finish;
    private EditText code_text;
    private EditText id_text;
    private EditText name_text;
    private TextView phone_text;
    private SimpleDraweeView image_detail;
    private SimpleDraweeView image_data;

    private List<View> pageViews;
    private TextView[] textViews;
    private View[] baselines;

    /**
     * Set by the camera callbacks; confim_finish submits only once both are set.
     */
    private Uri detail_uri;
    private Uri data_uri;
    /**
     * Matched in onActivityResult to redraw the matching preview.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_DETAIL = 1;
    private static final int REQUEST_CODE_PICK_IMAGE_DATE = 2;

    /**
     * Filled as the steps pass: phoneNumber on get_code or on leaving page 0, realName and cardId
     * on leaving page 1. All three go to the final submit.
     */
    private String phoneNumber, realName, cardId;

    /**
     * Photo files from the camera callbacks, passed to presenter.certificate.
     */
    private File detail_file, data_file;

    /**
     * Created and attached in bindListener; it calls back certificate(), onEmpty or onNetError.
     */
    CertificationContract.Presenter presenter;

    /**
     * Starts the screen without asking for a result, so the data set by certificate() is not
     * delivered anywhere.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * type is used as the request code, so the caller's onActivityResult receives it together with
     * the RESULT_OK data that certificate() sets.
     */
    public static void startFroResult(Activity activity, int type) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        activity.startActivityForResult(intent, type);
    }

    /**
     * Starts through the fragment, so the result is delivered to the fragment's onActivityResult
     * rather than to the host activity's.
     */
    public static void startFroResult(NurseFragment fragment, int type) {
        Intent intent = new Intent(fragment.getContext(), CertificationActivity.class);
        fragment.startActivityForResult(intent, type);
    }

    /**
     * Dereferences nextStep_code, get_code, image_detail and the other page views that initView
     * creates, so initView must run before this method.
     */
    @Override
    protected void bindListener() {
        nextStep_code.setOnClickListener(this);
        confim_finish.setOnClickListener(this);
        nextStep_detail.setOnClickListener(this);
        title_confirm.setOnClickListener(this);
        left_icon.setOnClickListener(this);

        image_detail.setOnClickListener(this);

        image_data.setOnClickListener(this);


        get_code.setOnClickListener(this);


        // The presenter gets this view once in its constructor and again through attachView.
        presenter = new CertificationPresenter(this);
        presenter.attachView(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The next buttons on page 0 and page 1 share this id, so the current page decides the
            // step. From page 0, item becomes 1 and initStep verifies the SMS code. From page 1,
            // item becomes 2 and initStep checks the name and ID number.
            case R.id.confim_button:
                int item = detail_view.getCurrentItem();
                ++item;
                initStep(item);
                break;
            case R.id.confim_finish:
                // The portrait photo is checked first, then the second photo; the request goes out
                // only when both Uris are set, with the name, ID and phone from earlier steps.
                if (detail_uri == null || detail_uri.equals("")) {
                    ToastUtils.showShortToast("请拍摄人像页！");
                } else {
                    if (data_uri == null || data_uri.equals("")) {
                        ToastUtils.showShortToast("请拍摄国徽页！");
                    } else {
                        presenter.certificate(realName, cardId, phoneNumber, detail_file, data_file);
                    }
                }
                break;
            case R.id.get_code:
                // Reads the shown number each time, since initView only prefills it from the
                // stored user.
                phoneNumber = phone_text.getText().toString().trim();
                // The request goes out only for a number that passes checkPhone. The countdown and
                // button lock start only when the server answers with a ResultModel.
                if (checkPhone()) {
                    BusinessManager.getInstance().getUserBussiness().getVerify(phoneNumber, 7, NurseApp.getTOKEN(), new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (null != obj && obj instanceof ResultModel) {
                                showToast(((ResultModel) obj).getMsg());
                                // Starts a 60-second countdown; the handler re-enables the button
                                // when it ends.
                                doCodeTiemer(TIME_CODE);
                                get_code.setEnabled(false);
                                get_code.setTextColor(Color.rgb(153, 153, 153));
                            }
                        }
                    });
                }
                break;
            case R.id.image_detail:
                // Each tap installs a fresh callback on the shared takePictureManager, so the
                // result of this capture fills the portrait fields and not the other photo's.
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        // Keeps the Uri for the submit check in confim_finish and the File for the
                        // upload.
                        detail_uri = filePath;
                        detail_file = outFile;
                        image_detail.setImageURI(filePath);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
                break;
            case R.id.image_data:
                // Same capture path as image_detail, but the callback fills data_uri, data_file
                // and the second preview.
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {

                        data_uri = filePath;
                        data_file = outFile;
                        image_data.setImageURI(filePath);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });

                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }

    /**
     * CODE_TIME carries one countdown tick, CODE_TIME_END ends the countdown, and TIME_CODE is the
     * countdown length in seconds.
     */
    private final static int CODE_TIME = 0;
    private final static int CODE_TIME_END = 1;
    private final static int TIME_CODE = 60;


    /**
     * Counts down on a background thread and posts each step to the main-thread handler, because
     * the button can only be changed there. With time 60 it posts ticks 60, 59 … 1 about one
     * second apart, then one end message.
     */
    private void doCodeTiemer(final int time) {
        new Thread(new Runnable() {
            @SuppressLint("WrongConstant")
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
     * Created during field initialisation on the main thread, so it binds to the main looper and
     * handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Re-enables the button and shows the retry label in the accent colour.
                case CODE_TIME_END:
                    get_code.setEnabled(true);
                    get_code.setText("重新获取");
                    get_code.setTextColor(Color.rgb(85, 187, 175));
                    break;
                case CODE_TIME:
                    int time = msg.getData().getInt("time");
                    // Shows the seconds left in the retry label; for example, tick 42 shows
                    // "(42)".
                    get_code.setText("重新获取(" + time + ")");
                    break;
            }
        }

        ;
    };

    /**
     * Uploads both photo paths with the collected name, phone and ID, then fetches the real-name
     * result. A non-empty real name is returned as RealUserModel JSON under "data" with RESULT_OK;
     * otherwise the screen closes with no result set.
     */
    private void doStepFinsh() {


        BusinessManager.getInstance().getUserBussiness().authentication(NurseApp.getTOKEN(), detail_uri.getPath(), data_uri.getPath(), realName, phoneNumber, cardId, new BaseListener() {
            @Override
            public void onSuccess(Object obj) {

                BusinessManager.getInstance().getUserBussiness().getUserRealResult(NurseApp.getTOKEN(), new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (null != obj && obj instanceof RealUserModel) {
                            RealUserModel realUserModel = (RealUserModel) obj;
                            //认证成功
                            if (StringUtils.isNoEmpty(realUserModel.getReal_name())) {
                                String realuser = GsonnUtils.getInstance().getGson().toJson(realUserModel, RealUserModel.class);
                                if (StringUtils.isNoEmpty(realuser)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("data", realuser);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }

                        // Runs after the branch above as well, so the screen closes whether or not
                        // a real name came back.
                        finish();
                    }

                    @Override
                    public void onFail(ResultModel obj) {
                        // A failed result fetch closes the screen without setting a result.
                        finish();
                    }
                });
            }
        });
    }


    @Override
    public void initBarColor() {
        changeBarColor(R.color.white);
        setIndark(true);
    }

    @Override
    protected void initView() {

        // Swiping is off, so pages change only through initTable after a server success.
        detail_view.setNoScroll(true);
        View view_code = getLayoutInflater().inflate(R.layout.fragment_certification_code, null);
        nextStep_code = view_code.findViewById(R.id.confim_button);
        get_code = view_code.findViewById(R.id.get_code);
        phone_text = view_code.findViewById(R.id.phone_text);

        // Prefilled from the stored user; get_code and initStep(1) read it back from this view.
        phone_text.setText(NurseApp.getInstance().getUser_2().getEmployer_phone());

        code_text = view_code.findViewById(R.id.code_text);
        View view_detail = getLayoutInflater().inflate(R.layout.fragment_certification_detail, null);
        // Has the same confim_button id as nextStep_code; onClick tells the two apart by the
        // current page.
        nextStep_detail = view_detail.findViewById(R.id.confim_button);
        name_text = view_detail.findViewById(R.id.name_text);
        id_text = view_detail.findViewById(R.id.id_text);

        View view_image = getLayoutInflater().inflate(R.layout.fragment_certification_image, null);
        image_detail = view_image.findViewById(R.id.image_detail);
        image_data = view_image.findViewById(R.id.image_data);
        confim_finish = view_image.findViewById(R.id.confim_finish);

        // The adding order fixes page indexes 0, 1 and 2, which onClick, initStep and initTable
        // rely on.
        pageViews = new ArrayList<>();
        pageViews.add(view_code);
        pageViews.add(view_detail);
        pageViews.add(view_image);

        detail_view.setAdapter(new HomeKindViewPageAdapter(pageViews));

        // Same order as pageViews, so index i holds one page's tab label and underline.
        textViews = new TextView[]{search_tab_text_item_1, search_tab_text_item_2, search_tab_text_item_3};
        baselines = new View[]{baseline_1, baseline_2, baseline_3};
        initTable(0);
    }

    /**
     * Moves the pager to postion and highlights only that tab. For 1, tab 2 gets colorTopHome and
     * a visible underline, and the other two get the hint colour and an invisible one. The loop
     * bound 3 matches the length of both arrays.
     */
    private void initTable(int postion) {
        detail_view.setCurrentItem(postion);
        for (int i = 0; i < 3; i++) {
            if (i == postion) {
                textViews[i].setTextColor(getResources().getColor(R.color.colorTopHome));
                baselines[i].setVisibility(View.VISIBLE);
            } else {
                textViews[i].setTextColor(getResources().getColor(R.color.color_text_hint));
                baselines[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Checks the page being left and advances only from onSuccess. Any postion other than 1 or 2
     * does nothing, so a next tap on the last page has no effect.
     */
    private void initStep(int postion) {
        if (postion == 1) {
            String code = code_text.getText().toString().trim();
            phoneNumber = phone_text.getText().toString().trim();
            // Sends the typed code with type 7, the same value get_code used when it requested the
            // code.
            BusinessManager.getInstance().getUserBussiness().verification(NurseApp.getTOKEN(), code, (byte) 7, phoneNumber, new BaseListener() {
                @Override
                public void onSuccess(Object obj) {
                    //验证成功
                    initTable(1);
                }
            });
        }

        if (postion == 2) {
            realName = name_text.getText().toString().trim();
            // An empty name or ID number stops here with a toast and no request.
            if (StringUtils.isEmpty(realName)) {
                showToast("请输入真实姓名");
            } else {
                cardId = id_text.getText().toString().trim();
                if (StringUtils.isEmpty(cardId)) {
                    showToast("请输入有效的身份证号");
                } else {
                    // Sends the phoneNumber read when leaving page 0 together with the typed name
                    // and ID number.
                    BusinessManager.getInstance().getUserBussiness().phoneReal(NurseApp.getTOKEN(), phoneNumber, cardId, realName, new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            //验证成功
                            initTable(2);
                        }
                    });
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private boolean checkPhone() {
        boolean flag = true;
        if (!StringUtils.isNumeric(phoneNumber) || phoneNumber.length() != 11) {
            showToast("请输入正确手机号");
            flag = false;
        }

        return flag;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE_DETAIL:
                    if (resultCode == RESULT_OK) {
                        image_detail.setImageURI(detail_uri);
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE_DATE:
                    if (resultCode == RESULT_OK) {
                        image_data.setImageURI(data_uri);
                    }
                    break;
            }
        }
    }

    /**
     * The presenter's empty and network-error callbacks leave the screen unchanged.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    /**
     * Called by the presenter after a successful submit. The caller gets RESULT_OK with the real
     * name as RealUserModel JSON under "data", as doStepFinsh gives it.
     */
    @Override
    public void certificate() {
        ToastUtils.showShortToast("认证成功！");
        Intent intent = new Intent();
        // Gson turns the one-entry map into an object with only a real_name field, for example
        // {"real_name":"…"}.
        intent.putExtra("data", GsonnUtils.getInstance().getGson().toJson(Collections.singletonMap("real_name", realName)));
        setResult(RESULT_OK, intent);
        finish();
    }
}
