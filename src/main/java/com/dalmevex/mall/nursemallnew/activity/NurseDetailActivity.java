/*
 * Shows the detail page for one service worker, passed in as JSON, and fills the views from the
 * parsed CommercialModel. The follow toggle adds or deletes a collect record and keeps the
 * app-wide collect-id map in step with it. Ordering runs as a chain through the presenter: a click
 * checks that the user has an address, then whether the worker is in the same area, then opens
 * either the car detail screen or the order popup. The popup's submit callback sends the request.
 * The isAddCart flag, set at the click and read at the end of the chain, decides whether a cart
 * entry or an order is created.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.model.HttpParams;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.NurseCommentModelAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.contract.NurseDetailContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.NurseDetailPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.CreatOrderRequestBean;
import com.dalmevex.mall.nursemallnew.liuniu.model.OrderIdBean;
import com.dalmevex.mall.nursemallnew.liuniu.utils.PreferencesUtils;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.BannerModel;
import com.dalmevex.mall.nursemallnew.model.CollectAddedBack;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.BaseUtils;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;
import com.dalmevex.mall.nursemallnew.utils.PopupWindowUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.WXUtils;
import com.dalmevex.mall.nursemallnew.view.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * desc: 家政人员详细界面
 */
@ContentView(R.layout.activity_nuersel)
public class NurseDetailActivity extends BaseActivity implements View.OnClickListener, PopupWindowUtils.OnCreateOrderSubmitClickListener, NurseDetailContract.View {
    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;
    @ViewInject(R.id.right_icon)
    LinearLayout right_icon;
    @ViewInject(R.id.mine_image)
    SimpleDraweeView mine_image;
    @ViewInject(R.id.mine_banner)
    BannerView mine_banner;

    @ViewInject(R.id.title_text)
    TextView title_text;

    @ViewInject(R.id.linear_attion)
    LinearLayout linear_attion;

    @ViewInject(R.id.image_attion)
    CheckBox image_attion;
    @ViewInject(R.id.text_attion)
    TextView text_attion;

    @ViewInject(R.id.linear_chatting)
    LinearLayout linear_chatting;
    @ViewInject(R.id.linear_service)
    LinearLayout linear_service;
    @ViewInject(R.id.nurse_name)
    TextView nurse_name;
    @ViewInject(R.id.nurse_age)
    TextView nurse_age;
    @ViewInject(R.id.nurse_address)
    TextView nurse_address;
    @ViewInject(R.id.feature)
    TextView feature;
    @ViewInject(R.id.original_price_text)
    TextView original_price_text;
    @ViewInject(R.id.price)
    TextView price;
    @ViewInject(R.id.address)
    TextView address;
    @ViewInject(R.id.money_counet)
    TextView money_counet;
    @ViewInject(R.id.comment_number)
    TextView comment_number;
    @ViewInject(R.id.good_comment)
    TextView good_comment;

    @ViewInject(R.id.comment_list)
    ListView comment_list;

    @ViewInject(R.id.self_introduction)
    TextView self_introduction;

    @ViewInject(R.id.nurse_lv_img)
    ImageView nurse_lv_img;
    @ViewInject(R.id.comment_all)
    TextView comment_all;
    @ViewInject(R.id.discount)
    TextView discount;
    @ViewInject(R.id.hour_refund)
    LinearLayout hour_refund;
    @ViewInject(R.id.day_refund)
    LinearLayout day_refund;
    @ViewInject(R.id.no_refund)
    LinearLayout no_refund;
    @ViewInject(R.id.authentication)
    LinearLayout authentication;

    @ViewInject(R.id.pay_button)
    TextView pay_button;
    @ViewInject(R.id.nuersel_info)
    LinearLayout nuersel_info;

    /**
     * Created and attached in initData; the address, area, cart and order calls all go through it,
     * and their results come back through the NurseDetailContract.View methods further down.
     */
    private NurseDetailContract.Presenter mPresenter;
    /**
     * Parsed from the intent in initData; the click handlers and presenter callbacks use it
     * without a null check, because the activity finishes when the extra is empty.
     */
    private CommercialModel commercialModel;
    /**
     * Id of this worker's collect record, which delCollect needs; it comes from the app map in
     * initData or from the addCollect response, and stays 0 when neither has set it.
     */
    private long collectModelId;
    private AlertDialog confirmDialog;
    private boolean isAddCart = false;//是否是加入购物车

    /**
     * Serializes the model with the shared Gson under the "data" key; initData reads the same key
     * back into the same class, so both must change together.
     */
    public static void start(Context context, CommercialModel data) {
        Intent intent = new Intent(context, NurseDetailActivity.class);
        intent.putExtra("data", GsonnUtils.getInstance().getGson().toJson(data, CommercialModel.class));
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // setFlags replaces the paint's flags, so anti-aliasing is passed again together with
        // strike-through to draw the salary as a crossed-out original price.
        original_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // Built once and reused; the cart and pay clicks show it, and isHaveAddress or
        // getCommercialAddress cancels it once the chain stops or reaches its end.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中");
    }

    @Override
    protected void initData() {
        // The presenter is attached before any data is read, so the callbacks it later sends reach
        // this view.
        mPresenter = new NurseDetailPresenter(this);
        mPresenter.attachView(this);
        String data = getIntent().getStringExtra("data");
        // When the extra is missing or empty, the page finishes at the else branch without filling
        // any view.
        if (StringUtils.isNoEmpty(data)) {
            commercialModel = GsonnUtils.getInstance().getGson().fromJson(data, CommercialModel.class);
            // The map goes from commercial id to collect record id, so a key here means the user
            // already follows this worker; the checkbox state set here is what changeAttion reads
            // to choose between add and delete.
            if (NurseApp.getInstance().getCollectIdMap().keySet().contains(commercialModel.getCommercial_id())) {
                collectModelId = NurseApp.getInstance().getCollectIdMap().get(commercialModel.getCommercial_id());
                image_attion.setChecked(true);
            } else {
                image_attion.setChecked(false);
            }
            List<BannerModel> urls = new ArrayList<>();
            BannerModel bannerModel = new BannerModel();
            if (StringUtils.isNoEmpty(commercialModel.getCommercial_picture())) {
                bannerModel.setUrl(ImageUtils.getFullUrl(commercialModel.getCommercial_picture()));
            } else {
                // With no picture, a local resource URI is used instead of a remote URL.
                bannerModel.setImg("res:///2131492890");
            }
            title_text.setText(commercialModel.getProfession_name());
            urls.add(bannerModel);
            // The banner is used only for more than one entry; with the single entry built above,
            // the static image view shows it and the banner stays hidden.
            if (urls.size() > 1) {
                mine_image.setVisibility(View.GONE);
                mine_banner.setVisibility(View.VISIBLE);
                mine_banner.setViewRes(urls);
                mine_banner.startAutoPlay();
            } else {
                // The remote URL is preferred over the resource image, and either one passes
                // through getFullUrl.
                mine_image.setImageURI(ImageUtils.getFullUrl(StringUtils.isNoEmpty(bannerModel.getUrl()) ? bannerModel.getUrl() : bannerModel.getImg()));
                mine_image.setVisibility(View.VISIBLE);
                mine_banner.setVisibility(View.GONE);
            }
            nurse_name.setText(StringUtils.isEmpty(commercialModel.getCommercial_real_name()) ? "未设置" : commercialModel.getCommercial_real_name());
            // The name is stored after the fallback is applied, so the placeholder text is saved
            // when the real name is empty.
            PreferencesUtils.putString(getApplicationContext(), "nurse_name", nurse_name.getText().toString().trim());
            nurse_age.setText(StringUtils.isEmpty(commercialModel.getAge()) ? "未设置" : commercialModel.getAge() + "岁");
            nurse_address.setText(StringUtils.isEmpty(commercialModel.getCommercial_city()) ? "未设置" : commercialModel.getCommercial_city() + "人");
            feature.setText(StringUtils.isEmpty(commercialModel.getFeature()) ? "未设置" : commercialModel.getFeature());
            original_price_text.setText(commercialModel.getSalary() + "");
            price.setText(commercialModel.getMoney() + "");
            address.setText(commercialModel.getAddress());
            money_counet.setText(commercialModel.getMoney_count() + "人付款");
            comment_number.setText("评价（" + commercialModel.getComment_count() + "）");
            good_comment.setText(commercialModel.getGood_comment() + "%");
            self_introduction.setText(commercialModel.getSelf_introduction());
            // The discount is scaled by 10.0 for display; for example 0.8 is shown as 8.0.
            discount.setText("示例商城" + (commercialModel.getDiscount() * 10.0) + "折优惠");
            nurse_lv_img.setBackgroundResource(BaseUtils.chooseLevelImgRes(commercialModel.getCommercial_grade()));
            // A count of zero or less hides the link to the full comment page.
            if (commercialModel.getComment_count() <= 0) {
                comment_all.setVisibility(View.GONE);
            } else {
                comment_all.setVisibility(View.VISIBLE);
            }
            // Refund values 1, 2 and 3 each show exactly one of the three rows; any other value
            // leaves all three as the layout defines them.
            if (commercialModel.getRefund_money() == 1) {
                hour_refund.setVisibility(View.VISIBLE);
                day_refund.setVisibility(View.GONE);
                no_refund.setVisibility(View.GONE);

            } else if (commercialModel.getRefund_money() == 2) {
                hour_refund.setVisibility(View.GONE);
                day_refund.setVisibility(View.VISIBLE);
                no_refund.setVisibility(View.GONE);
            } else if (commercialModel.getRefund_money() == 3) {
                hour_refund.setVisibility(View.GONE);
                day_refund.setVisibility(View.GONE);
                no_refund.setVisibility(View.VISIBLE);
            }
            // Only the value 1 shows the authentication badge.
            if (commercialModel.getAuthentication() == 1) {
                authentication.setVisibility(View.VISIBLE);
            } else {
                authentication.setVisibility(View.GONE);
            }
            // At most the first two comments are previewed here; a null list leaves the list view
            // with no adapter.
            List<CommentModel> commentModelList = new ArrayList<>();
            if (commercialModel.getComment_list() != null) {
                for (int i = 0; i < 2 && i < commercialModel.getComment_list().size(); i++) {
                    commentModelList.add(commercialModel.getComment_list().get(i));
                }
                comment_list.setAdapter(new NurseCommentModelAdapter(this, commentModelList));
            }
        } else {
            finish();
        }
    }

    @Override
    protected void bindListener() {
        // All eight views route to the single onClick below, which switches on the view id.
        left_icon.setOnClickListener(this);
        right_icon.setOnClickListener(this);
        linear_attion.setOnClickListener(this);
        linear_chatting.setOnClickListener(this);
        linear_service.setOnClickListener(this);
        pay_button.setOnClickListener(this);
        nuersel_info.setOnClickListener(this);
        comment_all.setOnClickListener(this);
    }

    @Override
    public void initBarColor() {
        changeBarColor(R.color.white);
        setIndark(true);
    }

    @Override
    public void onClick(View view) {
        // Follow, chat, cart and order require login and open LoginActivity otherwise; sharing and
        // the info and comment pages work without login.
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                // The share falls back to a fixed image when the worker has no picture; the title
                // joins profession and real name, and the description puts the feature on a new
                // line after the name.
                WXUtils.shareUrl("https://beta.bugly.qq.com/example_loading", ImageUtils.getFullUrl(StringUtils.isEmpty(commercialModel.getCommercial_picture()) ? "http://api.shop.example/Uploads/Picture/Banner/2018-03-10/5aa34c4d65404.png" : commercialModel.getCommercial_picture()), commercialModel.getProfession_name() + commercialModel.getCommercial_real_name(), commercialModel.getCommercial_real_name() + "\n" + commercialModel.getFeature(), 0);
                break;
            case R.id.linear_attion:
                //关注
                if (NurseApp.getInstance().isLogin()) {
                    changeAttion();
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.linear_chatting:
                //聊天
                if (NurseApp.getInstance().isLogin()) {
                    NimUtils.statChatting(this, commercialModel.getCommercial_emchat_username());
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.linear_service:
                //加入购物车
                if (NurseApp.getInstance().isLogin()) {
                    // The cart and pay cases differ only in the isAddCart value; each shows the
                    // progress dialog and starts the address check, whose answer arrives in
                    // isHaveAddress.
                    dialog.show();
                    isAddCart = true;
                    mPresenter.isHaveAddress();
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.pay_button:
                //订购服务
                if (NurseApp.getInstance().isLogin()) {
                    dialog.show();
                    isAddCart = false;
                    mPresenter.isHaveAddress();
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.nuersel_info:
                //家政详细介绍
                NurseDetailInfoActivity.start(this, commercialModel);
                break;

            case R.id.comment_all:
                //用户评论
                NurseCommentActivity.start(this, commercialModel.getCommercial_id());
                break;
        }
    }

    /**
     * The checkbox decides the direction: checked means delete, unchecked means add. The row is
     * made unclickable while a request is pending so that a second tap cannot start an overlapping
     * request, and it is re-enabled on both success and failure. The checkbox changes only on
     * success.
     */
    private void changeAttion() {
        if (image_attion.isChecked()) {
            linear_attion.setClickable(false);
            // Deletion goes by collectModelId, the id of the collect record and not the worker id.
            BusinessManager.getInstance().getUserBussiness().delCollect(NurseApp.getTOKEN(), collectModelId, new BaseListener() {
                @Override
                public void onSuccess(Object obj) {
                    ToastUtils.showShortToast("取消关注成功");
                    linear_attion.setClickable(true);
                    image_attion.setChecked(false);
                    // Removing the map entry makes this worker show as unfollowed the next time a
                    // detail page is opened for it.
                    if (NurseApp.getInstance().getCollectIdMap().keySet().contains(commercialModel.getCommercial_id())) {
                        NurseApp.getInstance().getCollectIdMap().remove(commercialModel.getCommercial_id());
                    }
                }

                @Override
                public void onFail(ResultModel obj) {
                    super.onFail(obj);
                    linear_attion.setClickable(true);
                }
            });
        } else {
            linear_attion.setClickable(false);
            BusinessManager.getInstance().getUserBussiness().addCollect(NurseApp.getTOKEN(), commercialModel.getCommercial_id(), new BaseListener() {
                @Override
                public void onSuccess(Object obj) {
                    ToastUtils.showShortToast("关注成功");
                    // A list of CollectAddedBack is expected; every entry is written into the app
                    // map, and the one that matches this worker sets collectModelId so an unfollow
                    // right afterwards deletes the right record. Any other response leaves the map
                    // and the id unchanged, yet the checkbox still becomes checked.
                    if (obj != null && obj instanceof List) {
                        List<CollectAddedBack> collectAddedBacks = (List<CollectAddedBack>) obj;
                        for (CollectAddedBack collectAddedBack : collectAddedBacks) {
                            NurseApp.getInstance().getCollectIdMap().put(collectAddedBack.getCommercial_id(), collectAddedBack.getId());
                            if (collectAddedBack.getCommercial_id() == commercialModel.getCommercial_id()) {
                                collectModelId = collectAddedBack.getId();
                            }
                        }
                    }
                    linear_attion.setClickable(true);
                    image_attion.setChecked(true);
                }

                @Override
                public void onFail(ResultModel obj) {
                    super.onFail(obj);
                    linear_attion.setClickable(true);
                }
            });
        }
    }

    private void cartService() {
        if (StringUtils.isEmpty(NurseApp.getTOKEN())) {
            showToast("请先登录");
        } else {
            if (commercialModel != null) {
                BusinessManager.getInstance().getUserBussiness().addCart(NurseApp.getTOKEN(), commercialModel.getCommercial_id(), "一小时", new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        NurseApp.getInstance().showToast(((ResultModel) obj).getMsg());
                    }
                });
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
     * The shared progress dialog that spans the address and area checks; it is declared here but
     * built in initView.
     */
    private ProgressDialog dialog;

    @Override
    public void onSubmitClick(CreatOrderRequestBean bean, PopupWindow popupWindow) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        httpParams.put("commercial_id", bean.getCommercial_id());
        switch (bean.getType()) {
            // Most types add one field; DAY_AND_TIME and STUDENT_COUNT each add two.
            case CreatOrderRequestBean.DAY_AND_TIME:
                httpParams.put("service_long", bean.getService_long());
                httpParams.put("work_days", bean.getWork_days());
                break;
            case CreatOrderRequestBean.SQUARE:
                httpParams.put("square", bean.getSquare());
                break;
            case CreatOrderRequestBean.FREQUENCY:
                httpParams.put("frequency", bean.getFrequency());
                break;
            case CreatOrderRequestBean.MATRON_DAY:
                httpParams.put("matron_day", bean.getMatron_day());
                break;
            case CreatOrderRequestBean.MAINTAIN_COUNT:
                httpParams.put("maintain_count", bean.getMaintain_count());
                break;
            case CreatOrderRequestBean.STUDENT_COUNT:
                httpParams.put("student_count", bean.getStudent_count());
                httpParams.put("class_log", bean.getClass_log());
                break;
            case CreatOrderRequestBean.LONG_TIME:
                httpParams.put("long_time", bean.getLong_time());
                break;
        }
        if (isAddCart) {
            mPresenter.addServiceCart(httpParams);
        } else {
            mPresenter.addOrder(httpParams);
        }
        // The null and showing checks let a popup that has already closed pass without error.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void addOrderSuccess(OrderIdBean orderId) {
        OrderConfimActivity.start(this, orderId.getId());
    }

    @Override
    public void isHaveAddress(boolean isHaveAddress) {
        if (isHaveAddress) {
            mPresenter.getCommercialAddress("" + commercialModel.getCommercial_id());
        } else {
            dialog.cancel();
            Intent intent = new Intent(this, AddressSettingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getCommercialAddress(boolean sameArea) {
        dialog.cancel();
        if (sameArea) {
            if (commercialModel.getProfession_parent_id() == 4) {
                CarDetailActivity.start(this, commercialModel, isAddCart);
            } else {
                PopupWindowUtils popupWindowUtils = new PopupWindowUtils(this);
                popupWindowUtils.showCreateOrderPopupWindow(pay_button, commercialModel, ((int) commercialModel.getProfession_type_id()));
                popupWindowUtils.setOnCreateOrderSubmitClickListener(this);
            }
        } else {
            // sameArea false means the nurse is outside the user's area. The user must confirm before
            // the same branch as the sameArea true case runs.
            ViewGroup confirm = (ViewGroup) LayoutInflater.from(NurseDetailActivity.this).inflate(R.layout.popwindow_confirm_view, null);
            TextView tvmsg = confirm.findViewById(R.id.message);
            // The prompt text follows isAddCart, so it asks about adding to the cart or about
            // placing an order.
            tvmsg.setText(isAddCart ? "家政人员和你不在同一区域，是否继续加入购物车" : "家政人员和你不在同一区域，是否继续下单");
            confirmDialog = showDialog(confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        // Closing only dismisses the dialog; the progress dialog is already
                        // cancelled, so the chain ends here.
                        case R.id.close:
                            confirmDialog.dismiss();
                            break;
                        case R.id.confim_button:
                            // This repeats the sameArea true branch, so a change to one must be made to
                            // both.
                            if (commercialModel.getProfession_parent_id() == 4) {
                                CarDetailActivity.start(NurseDetailActivity.this, commercialModel, isAddCart);
                            } else {
                                PopupWindowUtils popupWindowUtils = new PopupWindowUtils(NurseDetailActivity.this);
                                popupWindowUtils.showCreateOrderPopupWindow(pay_button, commercialModel, ((int) commercialModel.getProfession_type_id()));
                                popupWindowUtils.setOnCreateOrderSubmitClickListener(NurseDetailActivity.this);
                            }
                            // The confirm dialog is dismissed only after the next screen or popup
                            // has been opened.
                            confirmDialog.dismiss();
                            break;
                    }
                }
            }, NurseDetailActivity.this);
        }
    }

    @Override
    public void addServiceCart(boolean isAdd) {
        if (isAdd) {
            ToastUtils.showShortToast("加入购物车成功");
        }
    }

}
