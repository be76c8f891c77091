/*
 * Home screen fragment that loads six independent sections from the backend and keeps a location
 * label up to date. initDate builds a one-shot location client and then fires the banner,
 * category-page, rolling-keyword, comment/deal feed, recommended-commercial and activity-image
 * requests, each filling its own view or falling back to local content. Swipe-to-refresh clears
 * six completion flags and reruns the same requests; every callback sets its flag and calls
 * refreshingFinish, which hides the spinner only once all six are set. Location starts after the
 * runtime permission grant, with delayed retries at 4 and 10 seconds that act only while the city
 * label still shows the placeholder text or is empty. Taps go through one onClick, and the manual
 * location picker's result overwrites the label and the stored coordinates.
 */
package com.dalmevex.mall.nursemallnew.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.HomeActivity;
import com.dalmevex.mall.nursemallnew.activity.HuodongBaseActivity;
import com.dalmevex.mall.nursemallnew.activity.LocationActivity;
import com.dalmevex.mall.nursemallnew.activity.LoginActivity;
import com.dalmevex.mall.nursemallnew.activity.SearchActivity;
import com.dalmevex.mall.nursemallnew.adapter.HomeKindViewPageAdapter;
import com.dalmevex.mall.nursemallnew.adapter.HotViewAdapter;
import com.dalmevex.mall.nursemallnew.adapter.KindGridAdapter;
import com.dalmevex.mall.nursemallnew.adapter.NurseViewAdapter;
import com.dalmevex.mall.nursemallnew.adapter.PushAdAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.utils.PreferencesUtils;
import com.dalmevex.mall.nursemallnew.model.ActivityListItemModel;
import com.dalmevex.mall.nursemallnew.model.AdItem;
import com.dalmevex.mall.nursemallnew.model.BannerModel;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.CommerciaAdModel;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.HotMechanism;
import com.dalmevex.mall.nursemallnew.model.Kind;
import com.dalmevex.mall.nursemallnew.model.PhoneMessage;
import com.dalmevex.mall.nursemallnew.model.SignModel;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.ViewPagerIndicator;
import com.dalmevex.mall.nursemallnew.view.BannerView;
import com.dalmevex.mall.nursemallnew.view.ChangeAddressPopwindow;
import com.dalmevex.mall.nursemallnew.view.RefreshScrollView;
import com.dalmevex.mall.nursemallnew.view.VerticalBannerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelveto.DataSetAdapter;
import com.pelveto.VerticalRollingTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener so a single onClick serves the search bar, sign icon, location
 * bar, commercial ad and the sign popup's close button.
 */
public class HomeFragment extends NurseFragment implements View.OnClickListener {
    /**
     * Category list shown in the paged grid, either from the server or from Kind.getLocalKindList
     * when the request fails.
     */
    private List<Kind> kindList;
    /**
     * Banner entries, replaced by the server list or by five bundled images when that list is
     * missing.
     */
    private List<BannerModel> urls;
    private TextView address_city;
    private ImageView sign_icon;
    private LinearLayout location_tv;
    private BannerView banner;
    private ViewPager view_page;
    private VerticalBannerView push_ad_hot, push_ad_dongtai;
    private RecyclerView hot_fac_grid, hot_work;
    private LinearLayout view_page_point;
    private ChangeAddressPopwindow mChangeAddressPopwindow;
    private HomeKindViewPageAdapter homeKindViewPageAdapter;
    private HotViewAdapter hotFacAdapter;
    /**
     * One inflated grid page per 8 categories; initKindList clears and refills this same instance,
     * and the pager adapter holds it, so notifyDataSetChanged sees the new pages.
     */
    private List<View> kindViewList = new ArrayList<>();
    private List<HotMechanism> hotMechanismList;
    /**
     * Request code for LocationActivity, matched again in onActivityResult.
     */
    private static final int TYPE_LOCATION = 1;
    private VerticalRollingTextView roll_textview;
    private PushAdAdapter pushAdAdapterdt, pushAdAdapterhot;
    private LinearLayout search_iv;
    private SimpleDraweeView activity_1, activity_2, activity_3, activity_4;
    private SimpleDraweeView commercial_ad;
    /**
     * The four activity image slots in display order; index j here pairs with item j of
     * listItemModels.
     */
    private List<SimpleDraweeView> activityList = new ArrayList<>();
    /**
     * Only items with non-empty keywords, so the rolling text never shows a blank line.
     */
    private List<AdItem> kindTextList = new ArrayList<>();
    /**
     * Latest activity list; the slot click listeners read it by index at click time, so a later
     * reload changes what an existing listener opens.
     */
    private List<ActivityListItemModel> listItemModels = new ArrayList<>();
    private Handler mHandler = new Handler();
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * One flag per tracked request; each is set on success or failure and all six must be true
     * before the refresh spinner stops.
     */
    private boolean isBannerFinish = false, isKindFinish = false, isRollTextFinish = false, isPushAdFinish = false, isHotFinish = false, isActivityImageFinish = false;
    @Override
    protected int getLayout() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initView(View v) {
        mRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flags are cleared before reloading so the spinner waits for every callback of
                // this round, not the one before.
                isBannerFinish = false; isKindFinish = false; isRollTextFinish = false; isPushAdFinish = false; isHotFinish = false; isActivityImageFinish = false;
                refreshDate();
            }
        });
        address_city = (TextView) v.findViewById(R.id.address_city);
        roll_textview = (VerticalRollingTextView) v.findViewById(R.id.roll_textview);
        search_iv = (LinearLayout) v.findViewById(R.id.search_iv);
        sign_icon = (ImageView) v.findViewById(R.id.sign_icon);
        location_tv = (LinearLayout) v.findViewById(R.id.location_tv);
        banner = (BannerView) v.findViewById(R.id.banner);
        view_page = (ViewPager) v.findViewById(R.id.view_page);
        push_ad_hot = (VerticalBannerView) v.findViewById(R.id.push_ad_hot);
        push_ad_dongtai = (VerticalBannerView) v.findViewById(R.id.push_ad_dongtai);
        hot_fac_grid = (RecyclerView) v.findViewById(R.id.hot_fac_grid);
        hot_work = (RecyclerView) v.findViewById(R.id.hot_work);
        view_page_point = (LinearLayout) v.findViewById(R.id.view_page_point);

        activity_1 = (SimpleDraweeView) v.findViewById(R.id.activity_1);
        activity_2 = (SimpleDraweeView) v.findViewById(R.id.activity_2);
        activity_3 = (SimpleDraweeView) v.findViewById(R.id.activity_3);
        activity_4 = (SimpleDraweeView) v.findViewById(R.id.activity_4);
        commercial_ad = (SimpleDraweeView) v.findViewById(R.id.commercial_ad);
        // Adding order must match the slot order expected by initActivityImage.
        activityList.add(activity_1);
        activityList.add(activity_2);
        activityList.add(activity_3);
        activityList.add(activity_4);
        // Fetched only here and not in refreshDate, so pull-to-refresh does not reload the ad
        // image; only onSuccess is overridden in this call.
        BusinessManager.getInstance().getUserBussiness().commercialAd(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                // The instanceof test already excludes null; any other result type leaves the ad
                // view unchanged.
                if (obj != null && obj instanceof CommerciaAdModel) {
                    CommerciaAdModel model = (CommerciaAdModel) obj;
                    commercial_ad.setImageURI(model.getUrl());
                }
            }
        });
        // Each RecyclerView gets its own manager, because a layout manager cannot be shared
        // between two lists.
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(mContext);
        mLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        hot_fac_grid.setLayoutManager(mLayoutManage);
        LinearLayoutManager mLayoutManageWork = new LinearLayoutManager(mContext);
        mLayoutManageWork.setOrientation(LinearLayoutManager.HORIZONTAL);
        hot_work.setLayoutManager(mLayoutManageWork);

    }

    /**
     * Asks for all six permissions at once; the RxPermissions request emits a single Boolean that
     * is true only when every one was granted, and only then does location start. It relies on
     * mLocationClient having been created in initDate.
     */
    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Starts at once; the two threads below only retry if no place name
                            // has arrived by then.
                            mLocationClient.startLocation();
                            // 4秒后仍未定位成功则重新定位
                            new Thread() {
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(4 * 1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    ((HomeActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // getView() guards against the view being gone after
                                            // the wait; the placeholder or empty label means no
                                            // fix yet. Example: a fix at 3 s sets a description,
                                            // so the 4 s check does nothing.
                                            if (getView() != null && (address_city.getText().toString().trim().equals("定位中") || address_city.getText().toString().trim().equals(""))) {
                                                mLocationClient.startLocation();
                                            }

                                        }
                                    });
                                }

                            }.start();
                            // 10秒后仍未定位成功则重新定位并提示手动定位
                            new Thread() {
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(10 * 1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    ((HomeActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same test at 10 s; if still unresolved it retries
                                            // once more and also shows a dialog asking the user to
                                            // pick a location manually from the top-left.
                                            if (getView() != null && (address_city.getText().toString().trim().equals("定位中") || address_city.getText().toString().trim().equals(""))) {
                                                mLocationClient.startLocation();
                                                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_confirm_view, null);
                                                TextView textView = (TextView) viewGroup.findViewById(R.id.message);
                                                textView.setText("定位失败，请点击左上角手动定位");
                                                // The dialog is kept in confirmDialog so its own
                                                // listener can dismiss it; both the close and
                                                // confirm buttons only dismiss.
                                                confirmDialog = showDialog(viewGroup, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        switch (v.getId()) {
                                                            case R.id.close:
                                                                confirmDialog.dismiss();
                                                                break;
                                                            case R.id.confim_button:
                                                                confirmDialog.dismiss();
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }, getContext());
                                            }
                                        }
                                    });
                                }

                            }.start();
                        }
                    }
                });
    }

    @Override
    protected void bindLisner() {
        search_iv.setOnClickListener(this);
        sign_icon.setOnClickListener(this);
        location_tv.setOnClickListener(this);
        commercial_ad.setOnClickListener(this);
        requestPermissions();
    }

    /**
     * Stops the spinner only while a refresh is actually showing and all six flags are set. On the
     * first load isRefreshing is false, so the calls from the callbacks do nothing. Example: five
     * sections done and the hot list pending keeps it spinning.
     */
    private void refreshingFinish() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing() && isRollTextFinish && isActivityImageFinish && isBannerFinish && isHotFinish && isKindFinish && isPushAdFinish) {
            mRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    protected void initDate() {
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);//单次定位
        mLocationOption.setOnceLocationLatest(true);//获取最近3s内精度最高的一次定位结果
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {

                if (amapLocation != null) {
                    // Error code 0 is the location library's success value; every other code goes
                    // to the retry branch.
                    if (amapLocation.getErrorCode() == 0) {
                        if(address_city!=null) {
                            // An empty description shows the placeholder, which the delayed
                            // retries treat as still unresolved.
                            address_city.setText(TextUtils.isEmpty(amapLocation.getDescription()) ? "定位中" : amapLocation.getDescription());
                            // Coordinates are stored as decimal text under search_lat and
                            // search_lon, e.g. latitude 31.2 becomes "31.2"; onActivityResult
                            // writes the same keys.
                            PreferencesUtils.putString(getActivity(), "search_lat", TextUtils.isEmpty(amapLocation.getLatitude() + "") ? "" : (amapLocation.getLatitude() + ""));
                            PreferencesUtils.putString(getActivity(), "search_lon", TextUtils.isEmpty(amapLocation.getLongitude() + "") ? "" : (amapLocation.getLongitude() + ""));

                        }
                    } else {
                        // With one-shot mode, each failed result starts another attempt, so
                        // attempts repeat until a fix succeeds or location is stopped.
                        mLocationClient.startLocation();
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                        Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        initBnner();
        initKindViewPage();
        initRollTextView();
        initPushAd();
        initHot();
        initActivityImage();

    }




    /**
     * Inflates a header into the RefreshScrollView and reloads every section when it is pulled.
     */
    private void initPull(RefreshScrollView scpull) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.home_fragment_view, null);
        scpull.setupContainer(mContext, headerView);
        scpull.setOnRefreshScrollViewListener(new RefreshScrollView.OnRefreshScrollViewListener() {
            @Override
            public void onRefresh() {
                refreshDate();

            }
        });
    }


    /**
     * Reruns the six section loaders; it does not reset the completion flags, which onRefresh does
     * before calling it.
     */
    private void refreshDate() {
        initBnner();
        initKindViewPage();
        initRollTextView();
        initPushAd();
        initHot();
        initActivityImage();
    }


    /**
     * A list result replaces the banner content, stopping autoplay first and restarting it after
     * the new views are set; a null or non-list result or a failure falls back to the bundled
     * images.
     */
    private void initBnner() {
        BusinessManager.getInstance().getUserBussiness().getBannerList(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                isBannerFinish = true;
                refreshingFinish();
                if (obj != null && obj instanceof List) {
                    urls = (List<BannerModel>) obj;
                    banner.stopAutoPlay();
                    banner.setViewRes(urls);
                    banner.startAutoPlay();
                } else {
                    initBannerLocal();
                }
            }
            @Override
            public void onFail(ResultModel obj) {
                isBannerFinish = true;
                refreshingFinish();
                initBannerLocal();
            }
        });
    }

    private void initBannerLocal() {
        urls = new ArrayList<>();
        BannerModel bannerModel1 = new BannerModel();
        BannerModel bannerModel2 = new BannerModel();
        BannerModel bannerModel3 = new BannerModel();
        BannerModel bannerModel4 = new BannerModel();
        BannerModel bannerModel5 = new BannerModel();
        bannerModel1.setImg("res:///2131492885");
        bannerModel2.setImg("res:///2131492886");
        bannerModel3.setImg("res:///2131492887");
        bannerModel4.setImg("res:///2131492888");
        bannerModel5.setImg("res:///2131492889");
        urls.add(bannerModel1);
        urls.add(bannerModel2);
        urls.add(bannerModel3);
        urls.add(bannerModel4);
        urls.add(bannerModel5);
        banner.setViewRes(urls);
        banner.startAutoPlay();

    }

    private void initKindViewPage() {
        // On success only a list result updates the pages; on failure the local category list is
        // shown instead, so the grid is never left without pages after a failed call.
        BusinessManager.getInstance().getUserBussiness().getProfessionList("0", new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                isKindFinish = true;
                refreshingFinish();
                if (obj != null && obj instanceof List) {
                    kindList = (List<Kind>) obj;
                    initKindList(kindList);
                }
            }
            @Override
            public void onFail(ResultModel obj) {
                isKindFinish = true;
                refreshingFinish();
                kindList = Kind.getLocalKindList();
                initKindList(kindList);
            }
        });

    }
    /**
     * Fills at most four slots, count being the smaller of the two sizes. Example: 6 items fill
     * all 4 slots; 2 items fill slots 0 and 1, and slots 2 and 3 keep their earlier image and
     * listener. A failure changes nothing but the flag.
     */
    private void initActivityImage() {
        BusinessManager.getInstance().getUserBussiness().activityList(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                isActivityImageFinish = true;
                refreshingFinish();
                if (obj != null && obj instanceof List) {
                    listItemModels = (List<ActivityListItemModel>) obj;
                    if (listItemModels != null && listItemModels.size() > 0) {
                        int count = listItemModels.size() > activityList.size() ? activityList.size() : listItemModels.size();
                        for (int j = 0; j < count; j++) {
                            activityList.get(j).setImageURI(ImageUtils.getFullUrl(listItemModels.get(j).getPicture()));
                            // Copied into a final local so the anonymous listener can capture the
                            // slot index.
                            final int number = j;
                            activityList.get(j).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HuodongBaseActivity.start(getActivity(), listItemModels.get(number));
                                }
                            });
                        }
                    }
                }
            }
            @Override
            public void onFail(ResultModel obj) {
                // Runs BaseListener's default failure handling before marking this section done.
                super.onFail(obj);
                isActivityImageFinish = true;
                refreshingFinish();
            }
        });
    }

    /**
     * Splits categories into pages of 8, starting a new page whenever i reaches a multiple of 8
     * above zero. Example: 19 kinds give pages of 8, 8 and 3; exactly 8 give one page; an empty
     * list still gives one empty page.
     */
    private void initKindList(List<Kind> kindList) {
        kindViewList.clear();
        List<Kind> pageKindList = new ArrayList<>();
        View item_one = LayoutInflater.from(mContext).inflate(R.layout.view_kinds, null);
        GridView kindGrid_one = (GridView) item_one.findViewById(R.id.kinds_gridview);
        kindViewList.add(item_one);

        // 每页显示8个分类
        for (int i = 0; i < kindList.size(); i++) {
            if (i > 0 && i % 8 == 0) {
                kindGrid_one.setAdapter(new KindGridAdapter(mContext, pageKindList));
                item_one = LayoutInflater.from(mContext).inflate(R.layout.view_kinds, null);
                kindGrid_one = (GridView) item_one.findViewById(R.id.kinds_gridview);
                kindViewList.add(item_one);
                pageKindList = new ArrayList<>();
            }
            pageKindList.add(kindList.get(i));
        }
        // The last page is never closed inside the loop, so its adapter is set here.
        kindGrid_one.setAdapter(new KindGridAdapter(mContext, pageKindList));
        // Old dots are removed so the indicator can be rebuilt for the new page count.
        view_page_point.removeAllViews();
        // The pager adapter is created once; later rebuilds notify it instead and drop old page
        // listeners, so a single indicator tracks the current page count.
        if (null == homeKindViewPageAdapter) {
            homeKindViewPageAdapter = new HomeKindViewPageAdapter(kindViewList);
            view_page.setAdapter(homeKindViewPageAdapter);
            view_page.addOnPageChangeListener(new ViewPagerIndicator(mContext, view_page, view_page_point, kindViewList.size()));
        } else {
            homeKindViewPageAdapter.notifyDataSetChanged();
            view_page.clearOnPageChangeListeners();
            view_page.addOnPageChangeListener(new ViewPagerIndicator(mContext, view_page, view_page_point, kindViewList.size()));
        }
    }


    /**
     * Keeps only items with keywords; if any remain, it binds them to the rolling text, makes
     * every item open SearchActivity regardless of position and starts rolling 5 seconds later. An
     * empty filtered list leaves the previous rolling content in place.
     */
    private void initRollTextView() {
        BusinessManager.getInstance().getUserBussiness().recommendProfession(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                isRollTextFinish = true;
                refreshingFinish();
                if (obj != null && obj instanceof List) {
                    List<AdItem> list = (List<AdItem>) obj;
                    kindTextList.clear();
                    for (AdItem adItem : list) {
                        if(StringUtils.isNoEmpty(adItem.getKeywords())) {
                            kindTextList.add(adItem);
                        }
                    }
                    if(kindTextList.size()>0) {
                        roll_textview.setDataSetAdapter(new DataSetAdapter<AdItem>(kindTextList) {
                            @Override
                            protected String text(AdItem data) {
                                return data.getKeywords();
                            }
                        });
                        roll_textview.setOnItemClickListener(new VerticalRollingTextView.OnItemClickListener() {
                            @Override
                            public void onItemClick(VerticalRollingTextView textView, int position) {
                                startActivity(SearchActivity.class);
                            }
                        });
                        // A new Timer is created on each successful load; its task runs on the
                        // timer's thread, so the roll start is posted to the app's UI handler.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                NurseApp.getInstance()
                                        .getUiHandler()
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                roll_textview.run();
                                            }
                                        });
                            }
                        }, 5000);
                    }
                }
            }
            @Override
            public void onFail(ResultModel obj) {
                isRollTextFinish = true;
                refreshingFinish();
            }
        });
    }

    /**
     * Two requests fill the two vertical tickers. Only the comment request drives isPushAdFinish,
     * so the refresh spinner does not wait for the deal-state request.
     */
    private void initPushAd() {
        BusinessManager.getInstance().getUserBussiness().hotComment(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                isPushAdFinish = true;
                refreshingFinish();
                if (obj != null && obj instanceof List) {

                    List<CommentModel> commentModelList = (List<CommentModel>) obj;
                    List<String> commentList = new ArrayList<>();
                    for (CommentModel commentModel : commentModelList) {
                        commentList.add(commentModel.getContent());
                    }
                    // The first load creates the adapter and starts scrolling; later loads only
                    // swap the data so the running ticker keeps its adapter.
                    if (null == pushAdAdapterhot) {
                        pushAdAdapterhot = new PushAdAdapter(commentList);
                        push_ad_hot.setAdapter(pushAdAdapterhot);
                        push_ad_hot.start();
                    } else {
                        pushAdAdapterhot.setData(commentList);
                    }
                }

            }
            @Override
            public void onFail(ResultModel obj) {
                isPushAdFinish = true;
                refreshingFinish();
            }
        });
        BusinessManager.getInstance().getUserBussiness().dealState(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof List) {
                    List<PhoneMessage> phoneMessages = (List<PhoneMessage>) obj;
                    List<String> phoneList = new ArrayList<>();
                    for (PhoneMessage phoneMessage : phoneMessages) {
                        phoneList.add(phoneMessage.getPhone());
                    }
                    // Same create-once pattern for the deal ticker, fed with the phone field of
                    // each message.
                    if (null == pushAdAdapterdt) {
                        pushAdAdapterdt = new PushAdAdapter(phoneList);
                        push_ad_dongtai.setAdapter(pushAdAdapterdt);
                        push_ad_dongtai.start();
                    } else {
                        pushAdAdapterdt.setData(phoneList);
                    }
                }
            }
            @Override
            public void onFail(ResultModel obj) {}
        });

    }

    /**
     * Shows a fixed local list of four images in hot_work, the first entry appearing twice, then
     * requests the recommended commercial list for hot_fac_grid.
     */
    private void initHot() {
        HotMechanism hotMechanism_one = new HotMechanism();
        hotMechanism_one.setImageUrl("res:///2131493227");
        HotMechanism hotMechanism_two = new HotMechanism();
        hotMechanism_two.setImageUrl("res:///2131493228");
        HotMechanism hotMechanism_three = new HotMechanism();
        hotMechanism_three.setImageUrl("res:///2131493229");

        hotMechanismList = new ArrayList<>();
        hotMechanismList.add(hotMechanism_one);
        hotMechanismList.add(hotMechanism_two);
        hotMechanismList.add(hotMechanism_three);
        hotMechanismList.add(hotMechanism_one);
        hotFacAdapter = new HotViewAdapter(hotMechanismList);
        hot_work.setAdapter(hotFacAdapter);

        BusinessManager.getInstance().getUserBussiness().recommendCommercial(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                isHotFinish = true;
                refreshingFinish();
                if (obj != null && obj instanceof List) {
                    List<CommercialModel> commercialModels = (List<CommercialModel>) obj;
                    // A new adapter is built on every success rather than updating an existing
                    // one.
                    NurseViewAdapter hotSercrsAdapter = new NurseViewAdapter(commercialModels, mContext);
                    hot_fac_grid.setAdapter(hotSercrsAdapter);
                }
            }
            @Override
            public void onFail(ResultModel obj) {
                isHotFinish = true;
                refreshingFinish();
            }
        });
    }

    /**
     * Held as a field so the dialog's click listener, created before assignment finishes, can
     * dismiss it later.
     */
    private AlertDialog confirmDialog;
    /**
     * Created in initDate; the permission callback, onStop and onDestroyView all depend on that
     * having happened.
     */
    public AMapLocationListener mLocationListener;
    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_tv:

                // The chosen place comes back through onActivityResult under TYPE_LOCATION.
                LocationActivity.startForResult(this, TYPE_LOCATION);
                break;
            case R.id.commercial_ad:
                // Asks the stock browser to open a fixed download address; if that browser
                // activity is absent, clearing the component lets the system choose any app that
                // handles the VIEW intent.
                Uri uri = Uri.parse("http://api.app-host.example/commercial.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有自带浏览器时由系统选择
                    getActivity().startActivity(intent.setComponent(null));
                }
                break;
            case R.id.search_iv:
                // Besides opening search, it reloads the recommended commercial list into
                // hot_fac_grid without touching the refresh flags.
                startActivity(SearchActivity.class);
                BusinessManager.getInstance().getUserBussiness().recommendCommercial(new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null && obj instanceof List) {
                            List<CommercialModel> commercialModels = (List<CommercialModel>) obj;
                            NurseViewAdapter hotSercrsAdapter = new NurseViewAdapter(commercialModels, mContext);
                            hot_fac_grid.setAdapter(hotSercrsAdapter);
                        }
                    }
                    @Override
                    public void onFail(ResultModel obj) {}
                });
                break;
            case R.id.sign_icon:
                // A guest is sent to the login screen and no sign request is made.
                if (!NurseApp.getInstance().isLogin()) {
                    Intent intent_login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent_login);
                    return;
                }
                // On success the returned peas are added to the stored bean count and the user is
                // saved. Example: 10 beans plus 5 peas gives 15. A popup anchored at the sign icon
                // then shows the result.
                BusinessManager.getInstance().getUserBussiness().sign(NurseApp.getTOKEN(), new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null && obj instanceof SignModel) {
                            User user = NurseApp.getInstance().getUser_2();
                            int peas = user.getEmployer_bean();
                            user.setEmployer_bean(((SignModel) obj).getPeas() + peas);
                            NurseApp.getInstance().upDateUser(user);

                            showPopupwindowCenter(R.layout.popwindow_sign_view, (SignModel) obj, HomeFragment.this, sign_icon);
                        }
                    }
                });
                break;
            case R.id.close_popwindow:
                dismisPopupwindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TYPE_LOCATION:
                    String departure_text = data.getStringExtra("data");
                    if (StringUtils.isNoEmpty(departure_text)) {
                        PoiItem poiItem = GsonnUtils.getInstance().getGson().fromJson(departure_text, PoiItem.class);
                        if(StringUtils.isNoEmpty(poiItem.getTitle())) {
                            address_city.setText(poiItem.getTitle());
                        }else if(StringUtils.isNoEmpty(poiItem.getAdName())){
                            address_city.setText(poiItem.getAdName());
                        }else if(StringUtils.isNoEmpty(poiItem.getCityName())){
                            address_city.setText(poiItem.getCityName());
                        }else{
                            address_city.setText(poiItem.getProvinceName());
                        }
                        // Stores the chosen point under the same keys the location listener uses,
                        // so later searches use the manual choice until a new fix overwrites it.
                        if (StringUtils.isNoEmpty(poiItem.getLatLonPoint().getLatitude())) {
                            PreferencesUtils.putString(getActivity(), "search_lat", poiItem.getLatLonPoint().getLatitude() + "");
                        }
                        if (StringUtils.isNoEmpty(poiItem.getLatLonPoint().getLongitude())) {
                            PreferencesUtils.putString(getActivity(), "search_lon", poiItem.getLatLonPoint().getLongitude() + "");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        mLocationClient.stopLocation();//停止定位

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocationClient.onDestroy();//销毁定位客户端

    }
}
