/*
 * Drives the profile tab: it caches a User taken from NurseApp and copies its picture, nickname or
 * masked phone, bean and coupon counts, grade and real-name status into views. It also fetches the
 * follow count and the unpaid, unserved and unreviewed order counts from the user business layer.
 * initView looks up the views and installs pull-to-refresh and the scroll fade, bindLisner routes
 * taps to onClick, and initDate registers for user-change callbacks before the first fill.
 * onResume and onUpdate refill the views from the cached user, and the sign call adds beans to
 * that user and pushes it back to NurseApp.
 */
package com.dalmevex.mall.nursemallnew.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.AddressSettingActivity;
import com.dalmevex.mall.nursemallnew.activity.CertificationActivity;
import com.dalmevex.mall.nursemallnew.activity.CouponActivity;
import com.dalmevex.mall.nursemallnew.activity.LoginActivity;
import com.dalmevex.mall.nursemallnew.activity.NurseMyCommentActivity;
import com.dalmevex.mall.nursemallnew.activity.OrderActivity;
import com.dalmevex.mall.nursemallnew.activity.UserInfoActivity;
import com.dalmevex.mall.nursemallnew.activity.UserInfoSettingActivity;
import com.dalmevex.mall.nursemallnew.activity.UserSafeActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.listener.UserChangeListener;
import com.dalmevex.mall.nursemallnew.liuniu.activity.collect.CollectListActivity;
import com.dalmevex.mall.nursemallnew.model.SignModel;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.model.resultModels.OrderTipModelData;
import com.dalmevex.mall.nursemallnew.model.resultModels.RealUserModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.BaseUtils;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Serves as the click listener for its rows and as a UserChangeListener, so a new User can arrive
 * through onUpdate.
 */
public class MineFragment extends NurseFragment implements View.OnClickListener, UserChangeListener {

    /**
     * Request code for the certification screen, matched in onActivityResult. It equals 1, the
     * same value used for the settings screen, but that request is started from the host activity,
     * so the framework hands its result to the activity.
     */
    private final static int CODE_REALUSER = 0X1;

    /**
     * Tab selectors passed to OrderActivity.start: 0 for the whole order row, 1 unpaid, 2
     * unserved, 3 uncommented and 4 for the type_backmoney row, matching the cases in onClick.
     */
    private final static int TYPE_ALL = 0;
    private final static int TYPE_PAY = 1;
    private final static int TYPE_WORK = 2;
    private final static int TYPE_COMMENT = 3;
    private final static int TYPE_BACK = 4;
    private ImageView sign_icon;
    private ImageView setting_icon;
    private SimpleDraweeView heard_img;
    private ImageView user_safe_info;
    private TextView name;
    private TextView real_name;
    private TextView dd_number;
    private TextView yhj_number;
    private TextView level_text;

    private View userliner;
    private TextView user_name_title;
    private LinearLayout mine_order_liner;
    private LinearLayout type_unpay;
    private LinearLayout type_unwork;
    private LinearLayout type_uncomment;
    private LinearLayout type_backmoney;
    private LinearLayout coupon_liner;
    private LinearLayout my_wallet;
    private LinearLayout my_coupon;
    private LinearLayout ming_setting_address;
    private LinearLayout ming_setting_pay;
    private LinearLayout ming_setting_certification;
    private LinearLayout ming_setting_comment;
    private LinearLayout ming_setting_follow;

    private SwipeRefreshLayout mRefreshLayout;

    private NestedScrollView mScrollView;
    /**
     * Height of userliner, captured after its first layout; scrolling this far fades the header
     * out completely. It stays 0 until that layout pass runs.
     */
    private float mTitleTipMaxScroll;
    /**
     * 关注数量
     */
    private TextView attion_text;

    /**
     * user
     */
    private User user = NurseApp.getInstance().getUser_2();
    /**
     * 待支付数量
     */
    @ViewInject(R.id.totalUnpay)
    private TextView totalUnpay;

    /**
     * 代服务数量
     */
    @ViewInject(R.id.totalUnwork)
    private TextView totalUnwork;

    /**
     * 待评论种数
     */
    @ViewInject(R.id.totalUncomment)
    private TextView totalUncomment;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        mScrollView = view.findViewById(R.id.scroll_view);
        userliner = view.findViewById(R.id.userliner);
        user_name_title = view.findViewById(R.id.user_name_title);
        mine_order_liner = view.findViewById(R.id.mine_order_liner);
        type_unpay = view.findViewById(R.id.type_unpay);
        type_unwork = view.findViewById(R.id.type_unwork);
        type_uncomment = view.findViewById(R.id.type_uncomment);
        type_backmoney = view.findViewById(R.id.type_backmoney);
        coupon_liner = view.findViewById(R.id.coupon_liner);

        my_wallet = view.findViewById(R.id.my_wallet);
        my_coupon = view.findViewById(R.id.my_coupon);
        ming_setting_address = view.findViewById(R.id.ming_setting_address);
        ming_setting_pay = view.findViewById(R.id.ming_setting_pay);
        ming_setting_certification = view.findViewById(R.id.ming_setting_certification);
        ming_setting_comment = view.findViewById(R.id.ming_setting_comment);
        ming_setting_follow = view.findViewById(R.id.ming_setting_follow);

        sign_icon = view.findViewById(R.id.sign_icon);
        setting_icon = view.findViewById(R.id.setting_icon);
        heard_img = view.findViewById(R.id.heard_img);
        attion_text = view.findViewById(R.id.attion_number);
        user_safe_info = view.findViewById(R.id.user_safe_info);
        name = view.findViewById(R.id.name);
        real_name = view.findViewById(R.id.real_name);
        dd_number = view.findViewById(R.id.dd_number);
        yhj_number = view.findViewById(R.id.yhj_number);
        level_text = view.findViewById(R.id.level_text);
        // The three order-count badges are looked up here as well as carrying @ViewInject, so this
        // code assigns them regardless of any injection.
        totalUnpay = view.findViewById(R.id.totalUnpay);
        totalUnwork = view.findViewById(R.id.totalUnwork);
        totalUncomment = view.findViewById(R.id.totalUncomment);
        // The ad image is the only click target wired here rather than in bindLisner.
        ImageView ad = view.findViewById(R.id.commercial_ad);
        ad.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-calls setLogin with the stored token as a refresh, only for a logged-in user
                // with a cached User; the spinner is stopped right after, without waiting for any
                // result.
                if (user != null && NurseApp.getInstance().isLogin()) {
                    //刷新用户
                    NurseApp.getInstance().setLogin(true, NurseApp.getTOKEN());
                }

                mRefreshLayout.setRefreshing(false);
            }
        });
        // initScpull observes userliner's layout, so it must run after userliner is found above.
        initScpull();
    }

    @Override
    protected void bindLisner() {
        user_safe_info.setOnClickListener(this);
        ming_setting_address.setOnClickListener(this);
        ming_setting_pay.setOnClickListener(this);
        ming_setting_certification.setOnClickListener(this);
        ming_setting_comment.setOnClickListener(this);
        mine_order_liner.setOnClickListener(this);
        type_unpay.setOnClickListener(this);
        coupon_liner.setOnClickListener(this);
        my_wallet.setOnClickListener(this);
        my_coupon.setOnClickListener(this);
        type_unwork.setOnClickListener(this);
        type_uncomment.setOnClickListener(this);
        type_backmoney.setOnClickListener(this);
        sign_icon.setOnClickListener(this);
        setting_icon.setOnClickListener(this);
        heard_img.setOnClickListener(this);
        ming_setting_follow.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        // Registering before the first fill lets later user changes reach onUpdate; the fill is
        // skipped while no user is cached, leaving the layout's defaults.
        NurseApp.getInstance().addUserChangeListener(this);
        if (user != null) {
            updateUser();
        }
    }

    /**
     * Copies the cached user into the header and counters; each call also fires a fresh
     * getCollectList request through setCollectCount.
     */
    private void updateUser() {
        heard_img.setImageURI(ImageUtils.getFullUrl(user.getEmployer_picture()));
        // Nickname wins over phone. An 11-character phone keeps characters 0 to 2 and 7 to 10 with
        // four asterisks in place of characters 3 to 6; a phone of any other length, or neither
        // value, leaves both name views unchanged.
        if (StringUtils.isNoEmpty(user.getEmployer_nick_name())) {
            name.setText(user.getEmployer_nick_name());
            user_name_title.setText(user.getEmployer_nick_name());

        } else if (StringUtils.isNoEmpty(user.getEmployer_phone())) {
            String phone = user.getEmployer_phone();
            if (phone.length() == 11) {
                user_name_title.setText(phone.subSequence(0, 3) + "****" + phone.subSequence(7, 11));
                name.setText(phone.subSequence(0, 3) + "****" + phone.subSequence(7, 11));
            }
        }
        setCollectCount();
        dd_number.setText(user.getEmployer_bean() + "");
        yhj_number.setText(user.getCoupon() + "");
        // The level badge is a background resource that BaseUtils picks from the grade.
        level_text.setBackgroundResource(BaseUtils.chooseLevelImgRes(user.getEmployer_grade()));


        // Autonym 1 shows the real name and disables the certification row so it can't be opened
        // again; any other value re-enables it and leaves real_name as it was.
        if (user.getAutonym() == 1) {
            real_name.setText(user.getEmployer_real_name());
            ming_setting_certification.setEnabled(false);
        } else {
            ming_setting_certification.setEnabled(true);
        }
    }
    /**
     * Runs on every return to the tab: refreshes the login state, falls back to the app's user if
     * none is cached, then repeats the field filling of updateUser and finally asks for order
     * counts, so a change to the display rules has to be made in both places.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (user != null && NurseApp.getInstance().isLogin()) {
            //刷新用户
            NurseApp.getInstance().setLogin(true, NurseApp.getTOKEN());
        }
        // The field was captured when the fragment was constructed and may have been null then, so
        // getUser_2 is read again here.
        if (user == null) {
            user = NurseApp.getInstance().getUser_2();
        }
        heard_img.setImageURI(ImageUtils.getFullUrl(user.getEmployer_picture()));
        if (StringUtils.isNoEmpty(user.getEmployer_nick_name())) {
            name.setText(user.getEmployer_nick_name());
            user_name_title.setText(user.getEmployer_nick_name());

        } else if (StringUtils.isNoEmpty(user.getEmployer_phone())) {
            String phone = user.getEmployer_phone();
            if (phone.length() == 11) {
                user_name_title.setText(phone.subSequence(0, 3) + "****" + phone.subSequence(7, 11));
                name.setText(phone.subSequence(0, 3) + "****" + phone.subSequence(7, 11));
            }
        }
        setCollectCount();
        dd_number.setText(user.getEmployer_bean() + "");
        yhj_number.setText(user.getCoupon() + "");
        level_text.setBackgroundResource(BaseUtils.chooseLevelImgRes(user.getEmployer_grade()));


        if (user.getAutonym() == 1) {
            real_name.setText(user.getEmployer_real_name());
            ming_setting_certification.setEnabled(false);
        } else {
            ming_setting_certification.setEnabled(true);
        }

        // Order counts are requested only here, not in updateUser, so they change on resume but
        // not on onUpdate or after signing.
        updateOrderTip();
    }

    /**
     * 获取各种订单数量
     */
    private void updateOrderTip() {
        // Each count arrives as a string and is parsed; a badge shows only above zero, so "2"
        // shows 2 while "0" hides it. INVISIBLE rather than GONE keeps the badge's space, so the
        // row layout does not shift.
        BusinessManager.getInstance().getUserBussiness().refreshOrderTip(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                OrderTipModelData orderTipModelData = (OrderTipModelData) obj;
                if (Integer.parseInt(orderTipModelData.getNoPayCount()) > 0) {
                    totalUnpay.setVisibility(View.VISIBLE);
                    totalUnpay.setText(orderTipModelData.getNoPayCount());
                } else {
                    totalUnpay.setVisibility(View.INVISIBLE);
                }
                if (Integer.parseInt(orderTipModelData.getNoWorkCount()) > 0) {
                    totalUnwork.setText(orderTipModelData.getNoWorkCount());
                    totalUnwork.setVisibility(View.VISIBLE);
                } else {
                    totalUnwork.setVisibility(View.INVISIBLE);
                }
                if (Integer.parseInt(orderTipModelData.getNoEvaluateCount()) > 0) {
                    totalUncomment.setText(orderTipModelData.getNoEvaluateCount());
                    totalUncomment.setVisibility(View.VISIBLE);
                } else {
                    totalUncomment.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(ResultModel obj) {
                // Failure only prints the result model to standard output; the badges keep
                // whatever they last showed.
                System.out.print("" + obj);
            }
        });
    }

    /**
     * The scroll listener is attached inside the layout callback because userliner has no height
     * until it has been laid out.
     */
    private void initScpull() {
        ViewTreeObserver vto = userliner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the height is captured once and only one scroll listener is
                // set; later relayouts do not update mTitleTipMaxScroll.
                userliner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mTitleTipMaxScroll = userliner.getHeight();
                mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                               int oldScrollY) {

                        // The fade is linear over the header height. With a 200 px header, scrollY
                        // 50 gives 50 / 200 = 0.25, so userliner gets 0.75 and the title 0.25; at
                        // 200 or more the header is hidden and the title fully shown. The int
                        // divided by the float field gives a fraction, and a 0 height sends any
                        // positive scroll to the second branch.
                        if (scrollY == 0) {
                            alphaTitle(1);
                        } else if (scrollY >= mTitleTipMaxScroll) {
                            alphaTitle(0);
                        } else {
                            float alphaVal = scrollY / mTitleTipMaxScroll;
                            // The clamp keeps the ratio within 0 to 1 for values outside the
                            // normal range, such as a negative scrollY.
                            if (alphaVal < 0) {
                                alphaVal = 0;
                            } else if (alphaVal > 1) {
                                alphaVal = 1;
                            }
                            alphaTitle(1 - alphaVal);
                        }
                    }
                });
            }
        });
    }

    /**
     * Header and title alphas always sum to 1, so one fades in as the other fades out.
     */
    private void alphaTitle(float alpha) {
        userliner.setAlpha(alpha);
        user_name_title.setAlpha((1 - alpha));

    }

    @Override
    public void onClick(View v) {
        // Rows map to screens by view id; my_wallet and my_coupon share one case and both open
        // CouponActivity with 1.
        switch (v.getId()) {
            case R.id.user_safe_info:
                startActivity(UserSafeActivity.class);
                break;
            case R.id.ming_setting_address:
                startActivity(AddressSettingActivity.class);
                break;
            case R.id.ming_setting_certification:
                // Passes this fragment and CODE_REALUSER; onActivityResult here handles only that
                // request code.
                CertificationActivity.startFroResult(MineFragment.this, CODE_REALUSER);
                break;
            case R.id.ming_setting_follow:
                startActivity(CollectListActivity.class);
                break;
            case R.id.heard_img:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.setting_icon:
                // Started from the host activity with request code 1, so the result goes to the
                // activity's onActivityResult, not this fragment's.
                Intent intent = new Intent(getActivity(), UserInfoSettingActivity.class);
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.type_backmoney:
                OrderActivity.start(getContext(), TYPE_BACK);
                break;
            case R.id.mine_order_liner:
                OrderActivity.start(getContext(), TYPE_ALL);
                break;
            // No view in this fragment registers close_popwindow; the fragment itself is handed to
            // showPopupwindowCenter as the listener after signing.
            case R.id.close_popwindow:
                dismisPopupwindow();
                break;
            case R.id.type_uncomment:
                OrderActivity.start(getContext(), TYPE_COMMENT);
                break;
            case R.id.type_unwork:
                OrderActivity.start(getContext(), TYPE_WORK);
                break;
            case R.id.ming_setting_comment:
                startActivity(NurseMyCommentActivity.class);
                break;
            case R.id.type_unpay:
                OrderActivity.start(getContext(), TYPE_PAY);
                break;
            case R.id.my_wallet:
            case R.id.my_coupon:
                CouponActivity.start(getContext(), 1);
                break;
            case R.id.commercial_ad:
                Uri uri = Uri.parse("http://api.shop.example/commercial.apk");
                Intent intent1 = new Intent(Intent.ACTION_VIEW,uri);
                // The intent is pinned to this browser activity; without it, the system chooses a
                // handler.
                intent1.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                try {
                    getActivity().startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    // setComponent(null) drops the pinned class, so the same view intent is
                    // retried and the system resolves a handler; an exception from this second
                    // call is not caught here.
                    getActivity().startActivity(intent1.setComponent(null));
                }
                break;
            case R.id.sign_icon:
                // A guest is sent to the login screen instead of signing.
                if (!NurseApp.getInstance().isLogin()) {
                    Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginintent);
                } else {
                    BusinessManager.getInstance().getUserBussiness().sign(NurseApp.getTOKEN(), new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            // A null or any result other than a SignModel is ignored, leaving the
                            // bean count as is.
                            if (obj == null || !(obj instanceof SignModel)) {
                                return;
                            }
                            if (user == null) {
                                user = NurseApp.getInstance().getUser_2();
                            }
                            // Beans accumulate locally: 120 held plus 5 peas shows 125. The
                            // updated user is then pushed to NurseApp and the whole header is
                            // redrawn, which also requests the follow count again.
                            user.setEmployer_bean(user.getEmployer_bean() + ((SignModel) obj).getPeas());
                            dd_number.setText(user.getEmployer_bean() + "");
                            NurseApp.getInstance().upDateUser(user);
                            updateUser();
                            showPopupwindowCenter(R.layout.popwindow_sign_view, (SignModel) obj, MineFragment.this, sign_icon);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read; this code expects the result as a JSON string under
        // the "data" extra and parses it with the app's shared Gson into RealUserModel.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_REALUSER:
                    if (data != null) {
                        String datastring = data.getStringExtra("data");
                        if (StringUtils.isNoEmpty(datastring)) {
                            RealUserModel realUserModel = GsonnUtils.getInstance().getGson().fromJson(datastring, RealUserModel.class);
                            // Only a non-empty real name updates the label; the certification
                            // row's enabled state is not changed here.
                            if (realUserModel != null && StringUtils.isNoEmpty(realUserModel.getReal_name())) {
                                real_name.setText(realUserModel.getReal_name());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * UserChangeListener callback: replaces the cached user and redraws the header, without
     * refreshing the order counts.
     */
    @Override
    public void onUpdate(User userinfo) {
        user = userinfo;
        updateUser();
    }

    /**
     * A List result shows its size, so three entries give "关注 3"; a failure shows 0, and a success
     * that is not a List leaves the text untouched.
     */
    private void setCollectCount(){
        BusinessManager.getInstance().getUserBussiness().getCollectList(NurseApp.getTOKEN(),new BaseListener(){
            @Override
            public void onSuccess(Object obj) {
                if(obj != null && obj instanceof List){
                    attion_text.setText("关注 "+((List)obj).size());
                }
            }

            @Override
            public void onFail(ResultModel obj) {
                attion_text.setText("关注 0");
            }
        });
    }
}
