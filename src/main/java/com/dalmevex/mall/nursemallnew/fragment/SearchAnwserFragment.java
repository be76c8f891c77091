/*
 * Shows search results for commercial listings, fetched page by page through a presenter, in
 * either a list or a two-column grid that both read one shared item list. Five tab filters, price
 * and distance drop-downs, a profession menu loaded from the server, and the public doSearchByKey
 * and doSearchById entry points all edit the same request object in place, reset the page counter
 * p to 1 and rerun the search. Pull-to-refresh reloads page 1, and reaching the end of the list
 * asks for page p+1. The presenter answers through getDataSuccess or onNetError, which use p to
 * decide between replacing and appending. Tapping a result loads its details and opens the detail
 * screen, and a flag blocks repeat taps until that request fails or the fragment resumes.
 */
package com.dalmevex.mall.nursemallnew.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.dalmevex.mall.nursemallnew.activity.SearchActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.SearchAnswerGridAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.SearchAnswerListAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.contract.SearchAnwserContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.SearchAnwserPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.SearchAnwserRequest;
import com.dalmevex.mall.nursemallnew.liuniu.utils.PreferencesUtils;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.liuniu.utils.Utils;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.Kind;
import com.dalmevex.mall.nursemallnew.model.SearchAnswerItem;
import com.dalmevex.mall.nursemallnew.model.SearchProfessionModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.ButtonUtils;
import com.dalmevex.mall.nursemallnew.utils.LocationLocal;
import com.dalmevex.mall.nursemallnew.utils.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAnwserFragment extends NurseFragment implements View.OnClickListener,SearchAnwserContract.View {
    private LinearLayout liner_1;
    private LinearLayout liner_2;
    private LinearLayout liner_3;
    private LinearLayout liner_4;
    private LinearLayout liner_5;
    private TextView text_1;
    private TextView text_2;
    private TextView text_3;
    private TextView text_4;
    private TextView text_5;
    private View baseline_1;
    private View baseline_2;
    private View baseline_3;
    private View baseline_4;
    private View baseline_5;
    private TextView price_text;
    private TextView long_text;
    private LinearLayout liner_kinds;
    private RelativeLayout liner_item_1;
    private RelativeLayout liner_item_2;
    private ImageView show_list;
    private boolean isPriceOpen = false;
    private boolean isLongOpen = false;
    /**
     * The single price or distance drop-down currently built. It is null whenever none exists,
     * because its dismiss listener clears it.
     */
    private PopupWindow mPopupWindow;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Tab positions 0 to 4. They index filterBaseLine and textViewList and are the case labels in
     * doChageProfession.
     */
    public static final  int FILTERKEY_1 = 0;
    public static final  int FILTERKEY_2 = 1;
    public static final  int FILTERKEY_3 = 2;
    public static final  int FILTERKEY_4 = 3;
    public static final  int FILTERKEY_5 = 4;
    /**
     * 0 selects the price drop-down and 1 the distance drop-down; showPopupWindow checks the
     * literal 0 for price.
     */
    public static final  int FILTERITEMKEY_1 = 0;
    public static final  int FILTERITEMKEY_2 = 1;
    private int[] filterKeys = {R.id.liner_1, R.id.liner_2, R.id.liner_3, R.id.liner_4, R.id.liner_5};
    /**
     * Filled in initView in tab order, so index i of filterBaseLine and of textViewList belong to
     * the same tab.
     */
    private List<View> filterBaseLine = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private List<RelativeLayout> filterItem = new ArrayList<>();
    /**
     * A label's position in these lists is the number sent as price_type or distance, so their
     * order is part of the request format.
     */
    private List<String> priceTitle;
    private List<String> longTitle;
    /**
     * One list backs both adapters, so switching layouts needs no reload and click positions from
     * either adapter index into it.
     */
    private List<SearchAnswerItem> searchAnswerItemList;
    private SearchAnswerListAdapter listAdapter;
    private SearchAnswerGridAdapter gridAdapter;
    private SearchProfessionModel searchProfessionModel;
    private SearchAnwserContract.Presenter mPresenter;

    /**
     * Accumulates every filter. Each change edits it in place, so earlier choices such as price
     * stay in effect when a tab or keyword changes.
     */
    private SearchAnwserRequest mAnwserRequest = new SearchAnwserRequest();
    /**
     * Cleared when a result is tapped, and set again only by a failed detail request or by
     * onResume.
     */
    private boolean canClick = true;//防止提交按钮连续点击
    /**
     * The callbacks compare p with 1 to choose between replacing and appending, so p must still
     * hold the requested page when the answer arrives.
     */
    private int p=1;//默认页码是第一页

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the utility context when the fragment has no activity.
        mPresenter = new SearchAnwserPresenter(getActivity() == null ? Utils.getContext() : getActivity());
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_answer;
    }

    @Override
    protected void initView(View view) {
        liner_1 = view.findViewById(R.id.liner_1);
        liner_2 = view.findViewById(R.id.liner_2);
        liner_3 = view.findViewById(R.id.liner_3);
        liner_4 = view.findViewById(R.id.liner_4);
        liner_5 = view.findViewById(R.id.liner_5);

        text_1 = view.findViewById(R.id.text_1);
        text_2 = view.findViewById(R.id.text_2);
        text_3 = view.findViewById(R.id.text_3);
        text_4 = view.findViewById(R.id.text_4);
        text_5 = view.findViewById(R.id.text_5);
        price_text = view.findViewById(R.id.price_text);
        long_text = view.findViewById(R.id.long_text);
        liner_kinds = view.findViewById(R.id.liner_kinds);
        baseline_1 = view.findViewById(R.id.baseline_1);
        baseline_2 = view.findViewById(R.id.baseline_2);
        baseline_3 = view.findViewById(R.id.baseline_3);
        baseline_4 = view.findViewById(R.id.baseline_4);
        baseline_5 = view.findViewById(R.id.baseline_5);
        liner_item_1 = view.findViewById(R.id.liner_item_1);
        liner_item_2 = view.findViewById(R.id.liner_item_2);

        mRefreshLayout=view.findViewById(R.id.refresh_layout);
        mRecyclerView=view.findViewById(R.id.recycler_view);
        // Starts as a list, matching isList = true and the listAdapter attached in initDate.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes getDataSuccess replace the list instead of
                // appending. This path passes false as the last argument, as load-more does, while
                // doSearch passes true.
                p=1;
                mPresenter.getCommercialByProfession(mAnwserRequest,p,false);
            }
        });

        show_list = view.findViewById(R.id.show_list);
        filterBaseLine.add(baseline_1);
        filterBaseLine.add(baseline_2);
        filterBaseLine.add(baseline_3);
        filterBaseLine.add(baseline_4);
        filterBaseLine.add(baseline_5);

        textViewList.add(text_1);
        textViewList.add(text_2);
        textViewList.add(text_3);
        textViewList.add(text_4);
        textViewList.add(text_5);

        filterItem.add(liner_item_1);
        filterItem.add(liner_item_2);

        // Coordinates are set only when a last location is available. Otherwise latitude and
        // longitude stay unset, even if preferences hold values.
        LocationLocal location = LocationLocal.getInstance(mContext);
        Location location1 = location.showLocation();
        if (location1 != null) {
            String address = "纬度：" + location1.getLatitude() + "经度：" + location1.getLongitude();
            Log.d("FLY.LocationUtils", address);
            // A non-empty stored search_lat or search_lon overrides the device fix. Each
            // coordinate is checked on its own, so one can come from preferences and the other
            // from the device.
            if (PreferencesUtils.getString(getActivity(), "search_lat", "").equals("")) {
                mAnwserRequest.setLatitude(location1.getLatitude() + "");
            } else {
                mAnwserRequest.setLatitude(PreferencesUtils.getString(getActivity(), "search_lat", ""));
            }
            if (PreferencesUtils.getString(getActivity(), "search_lon", "").equals("")) {
                mAnwserRequest.setLongitude(location1.getLongitude() + "");
            } else {
                mAnwserRequest.setLongitude(PreferencesUtils.getString(getActivity(), "search_lon", ""));
            }
        }
    }

    @Override
    protected void bindLisner() {
        liner_1.setOnClickListener(this);
        liner_2.setOnClickListener(this);
        liner_3.setOnClickListener(this);
        liner_4.setOnClickListener(this);
        liner_5.setOnClickListener(this);
        liner_kinds.setOnClickListener(this);
        liner_item_1.setOnClickListener(this);
        liner_item_2.setOnClickListener(this);
        show_list.setOnClickListener(this);
    }

    /**
     * Uses mRecyclerView, so initView must already have run.
     */
    @Override
    protected void initDate() {
        // The two lists are built pairwise. For example, "200-500元" ends up at index 2 of
        // priceTitle, and "全城" at index 6 of longTitle.
        priceTitle = new ArrayList<>();
        longTitle = new ArrayList<>();
        priceTitle.add("全部");
        longTitle.add("附近");
        priceTitle.add("0-200元");
        longTitle.add("0-100米");
        priceTitle.add("200-500元");
        longTitle.add("100-500米");
        priceTitle.add("500-1000元");
        longTitle.add("500-1000米");
        priceTitle.add("1000-3000元");
        longTitle.add("大于1000米");
        priceTitle.add("3000-5000元");
        longTitle.add("大于10千米");
        priceTitle.add("5000元以上");
        longTitle.add("全城");

        searchAnswerItemList = new ArrayList<>();
        // Both adapters receive the same list object, so one addAll feeds whichever adapter is
        // attached.
        listAdapter=new SearchAnswerListAdapter(searchAnswerItemList);
        gridAdapter=new SearchAnswerGridAdapter(searchAnswerItemList);
        mRecyclerView.setAdapter(listAdapter);//开始默认为微列表
        listAdapter.setOnItemClickListener(mOnItemClickListener);
        gridAdapter.setOnItemClickListener(mOnItemClickListener);
        // Each adapter is bound to the same RecyclerView, so whichever one is attached can trigger
        // loading more.
        listAdapter.setOnLoadMoreListener(mLoadMoreListener,mRecyclerView);
        gridAdapter.setOnLoadMoreListener(mLoadMoreListener,mRecyclerView);
    }

    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener=new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // p is incremented before the request, so after page 1 the first load-more asks for
            // page 2.
            p++;
            mPresenter.getCommercialByProfession(mAnwserRequest,p,false);
        }
    };

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A second tap before the detail request finishes is ignored, because canClick is
            // already false.
            if (canClick) {
                canClick=false;
                SearchAnswerItem searchAnswerItem = searchAnswerItemList.get(position);
                final ProgressDialog dialog = new ProgressDialog(getActivity() == null ? Utils.getContext() : getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("请求网络中");
                dialog.show();
                // The spinner dialog stays up until this request answers; both callbacks cancel
                // it.
                BusinessManager.getInstance().getUserBussiness().goodsInfo(searchAnswerItem.getCommercial_id(), new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        dialog.cancel();
                        // If the result is null or not a CommercialModel, the dialog closes but
                        // canClick stays false until onResume.
                        if (obj != null && obj instanceof CommercialModel) {
                            NurseDetailActivity.start(getContext(), (CommercialModel) obj);
                        }
                    }

                    @Override
                    public void onFail(ResultModel obj) {
                        // Failure re-enables tapping so the user can try again right away.
                        super.onFail(obj);
                        dialog.cancel();
                        canClick = true;
                    }
                });
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Handles every clickable view that bindLisner registered with this fragment.
        switch (view.getId()) {
            case R.id.liner_1:
                initFilter(FILTERKEY_1);
                break;
            case R.id.liner_2:
                initFilter(FILTERKEY_2);
                break;
            case R.id.liner_3:
                initFilter(FILTERKEY_3);
                break;
            case R.id.liner_4:
                initFilter(FILTERKEY_4);
                break;
            case R.id.liner_5:
                initFilter(FILTERKEY_5);
                break;
            case R.id.liner_item_1:
                // showPopupWindow builds the drop-down if none exists, then initFilterItem shows
                // it or, if one was already open, dismisses it.
                showPopupWindow(FILTERITEMKEY_1,price_text.getText().toString(),priceTitle);
                initFilterItem(FILTERITEMKEY_1);
                break;
            case R.id.liner_item_2:
                showPopupWindow(FILTERITEMKEY_2,long_text.getText().toString(),longTitle);
                initFilterItem(FILTERITEMKEY_2);
                break;
            case R.id.liner_kinds:
                // The profession menu opens only when isFastDoubleClick returns true for this id.
                if (ButtonUtils.isFastDoubleClick(R.id.liner_kinds)) {
                    showPopupwindowFromRight(liner_kinds);
                }
                break;
            case R.id.show_list:
                // Swapping both the layout manager and the adapter changes the view; the data
                // stays in the shared list, so nothing is fetched again.
                if(isList){
                    isList=false;
                    show_list.setImageResource(R.mipmap.search_list_gridshow);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
                    mRecyclerView.setAdapter(gridAdapter);
                }else{
                    isList=true;
                    show_list.setImageResource(R.mipmap.search_list_listshow);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRecyclerView.setAdapter(listAdapter);
                }
                break;
        }
    }

    /**
     * True while listAdapter with a LinearLayoutManager is attached, false while gridAdapter with
     * a two-column grid is attached.
     */
    private boolean isList=true;//是否为列表显示

    /**
     * Highlights the chosen tab and dims the other four. doChageProfession runs once, inside the
     * matching iteration, so a key outside 0 to 4 highlights nothing and starts no search.
     */
    private void initFilter(int key) {
        for (int i = 0; i < filterBaseLine.size(); i++) {
            if (i == key) {
                filterBaseLine.get(i).setVisibility(View.VISIBLE);
                textViewList.get(i).setTextColor(Color.parseColor("#66cccc"));
                doChageProfession(key);
            } else {
                filterBaseLine.get(i).setVisibility(View.INVISIBLE);
                textViewList.get(i).setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Toggles the drop-down just built by showPopupWindow and resets the other drop-down's label
     * colour. Closing an open drop-down also resets its own label colour.
     */
    private void initFilterItem(int key) {
        if (key == FILTERITEMKEY_1) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                price_text.setTextColor(getResources().getColor(R.color.color_text_normal));
            } else if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                mPopupWindow.showAsDropDown(liner_item_1);
            }
            long_text.setTextColor(getResources().getColor(R.color.color_text_normal));
        } else {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                long_text.setTextColor(getResources().getColor(R.color.color_text_normal));
            } else if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                mPopupWindow.showAsDropDown(liner_item_1);
            }
            price_text.setTextColor(getResources().getColor(R.color.color_text_normal));
        }
    }

    /**
     * Each tab clears all four flags and sets at most one of them. For example, FILTERKEY_4 sends
     * age 1 with sex, grade and experience at 0, and FILTERKEY_1 sends all four at 0.
     */
    private void doChageProfession(int profession) {
        if (searchProfessionModel == null) {
            searchProfessionModel = new SearchProfessionModel();
        }
        switch (profession) {
            case FILTERKEY_1:
                mAnwserRequest.setSex(0);
                mAnwserRequest.setCommercial_grade(0);
                mAnwserRequest.setExperience(0);
                mAnwserRequest.setAge(0);
                break;
            case FILTERKEY_2:
                mAnwserRequest.setSex(0);
                mAnwserRequest.setCommercial_grade(1);
                mAnwserRequest.setExperience(0);
                mAnwserRequest.setAge(0);
                break;
            case FILTERKEY_3:
                mAnwserRequest.setSex(0);
                mAnwserRequest.setCommercial_grade(0);
                mAnwserRequest.setExperience(1);
                mAnwserRequest.setAge(0);
                break;
            case FILTERKEY_4:
                mAnwserRequest.setSex(0);
                mAnwserRequest.setCommercial_grade(0);
                mAnwserRequest.setExperience(0);
                mAnwserRequest.setAge(1);
                break;
            case FILTERKEY_5:
                mAnwserRequest.setSex(1);
                mAnwserRequest.setCommercial_grade(0);
                mAnwserRequest.setExperience(0);
                mAnwserRequest.setAge(0);
                break;
        }
        // A filter change always restarts at page 1, so the results are replaced instead of
        // appended.
        p=1;
        doSearch();
    }

    /**
     * Clears the profession id so that a keyword search is not narrowed by an earlier profession
     * choice.
     */
    public void doSearchByKey(String key){
        if (mAnwserRequest == null) {
            mAnwserRequest = new SearchAnwserRequest();
        }
        mAnwserRequest.setProfession_id(0L);
        mAnwserRequest.setKeywords(key);
        p=1;
        doSearch();
    }

    /**
     * Keeps any keywords already on the request and only replaces the profession id.
     */
    public void doSearchById(long key){
        if (mAnwserRequest == null) {
            mAnwserRequest = new SearchAnwserRequest();
        }
        mAnwserRequest.setProfession_id(key);
        p=1;
        doSearch();
    }

    /**
     * Creates the presenter here if it does not exist yet, so a search can be started before
     * onViewCreated has run.
     */
    private void doSearch() {
        if (mPresenter == null) {
            mPresenter = new SearchAnwserPresenter(getActivity() == null ? Utils.getContext() : getActivity());
            mPresenter.attachView(this);
        }
        mPresenter.getCommercialByProfession(mAnwserRequest,p,true);
    }

    /**
     * 选择菜单
     *
     * @param view
     */
    private void showPopupwindowFromRight(View view) {
        // Fetches the profession list every time the menu is opened; nothing is shown on failure.
        BusinessManager.getInstance().getUserBussiness().ProfessionList(new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof List) {
                    // The cast is unchecked; elements are used as Kind only when an item is
                    // picked.
                    List<Kind> kindList = (List<Kind>) obj;
                    PopupWindowUtils popupWindowUtils = new PopupWindowUtils(getActivity());
                    popupWindowUtils.showPopupwindowFromRight(R.layout.view_itemlist_search, null, view, kindList);
                    // A pick copies the name into the host SearchActivity's search box, which
                    // requires that activity to be the host. It then sets both keywords and
                    // profession id and searches from page 1.
                    popupWindowUtils.setOnRightMenuItemClickListener(new PopupWindowUtils.OnRightMenuItemClickListener() {
                        @Override
                        public void onItemClick(Kind kind) {
                            ((SearchActivity) getActivity()).search_edit.setText(kind.getType_name());
                            mAnwserRequest.setKeywords(kind.getType_name());
                            mAnwserRequest.setProfession_id(kind.getId());
                            p=1;
                            doSearch();
                        }
                    });
                }
            }

            @Override
            public void onFail(ResultModel obj) {
                super.onFail(obj);
            }
        });
    }

    /**
     * Returning from the detail screen lands here, and re-enables result taps that a successful
     * detail request left disabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        canClick = true;
    }

    @Override
    public void onEmpty() {

    }


    /**
     * When page 1 fails, the results are emptied and the refresh spinner stops. When a later page
     * fails, the user gets a no-more-data toast and load-more is ended on both adapters.
     */
    @Override
    public void onNetError() {
        if(p==1){
            searchAnswerItemList.clear();
            listAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);
        }else{
            ToastUtils.showShortToast("没有更多数据");
            listAdapter.loadMoreEnd();
            gridAdapter.loadMoreEnd();
        }
    }

    /**
     * A full page is taken to be 10 items. On page 1, fewer than 10 ends load-more. On later
     * pages, 10 or more keeps it open and fewer ends it.
     */
    @Override
    public void getDataSuccess(List<SearchAnswerItem> searchAnswerItems) {
        if(p==1){
            // For example, if page 1 returns 7 items, load-more is ended, and the 7 replace the
            // previous results.
            if(searchAnswerItems.size()<10){
                listAdapter.loadMoreEnd();
                gridAdapter.loadMoreEnd();
            }
            searchAnswerItemList.clear();
            searchAnswerItemList.addAll(searchAnswerItems);
            // Hands each adapter the same shared list, so the list and grid stay in sync.
            listAdapter.setNewData(searchAnswerItemList);
            gridAdapter.setNewData(searchAnswerItemList);
            mRefreshLayout.setRefreshing(false);
            // A fresh page 1 scrolls back to the top, so new results do not open at the old scroll
            // position.
            mRecyclerView.scrollToPosition(0);
        }else{
            searchAnswerItemList.addAll(searchAnswerItems);
            listAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
            // For example, if page 3 returns exactly 10 items, load-more completes and a further
            // scroll asks for page 4. If it returns 4, load-more ends.
            if(searchAnswerItems.size()>=10){
                listAdapter.loadMoreComplete();
                gridAdapter.loadMoreComplete();
            }else{
                listAdapter.loadMoreEnd();
                gridAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * 初始化下拉菜单
     */
    @Nullable
    private PopupWindow showPopupWindow(int type,String content, List<String> list) {
        // The results are dimmed while the drop-down is up; the dismiss listener restores full
        // opacity.
        mRecyclerView.setAlpha(0.5f);
        PopupWindow window = null;
        // A fresh content view is inflated on every call, but it is attached only when a new
        // PopupWindow is created below.
        ViewGroup popupWindow_view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_price, null, false);
        TextView textView = popupWindow_view.findViewById(R.id.left_title);
        final LinearLayout linearLayout = popupWindow_view.findViewById(R.id.smenu_linearLayout);
        // If the layout lacks either view, nothing is built and null is returned.
        if (textView != null && linearLayout != null) {
            if(type==0){
                textView.setText("价格 >");
            }else{
                textView.setText("距离 >");
            }
            // The default labels "价格" and "距离" are mapped to the first option of each list, so the
            // matching row is highlighted before any choice has been made.
            if(content.equals("价格")){
                content="全部";
            }else if(content.equals("距离")){
                content="附近";
            }
            linearLayout.removeAllViews();
            for (final String s : list) {
                View item_liner = LayoutInflater.from(getContext()).inflate(R.layout.popup_textview_item, null);
                final TextView text = item_liner.findViewById(R.id.right_title);
                // The row equal to the current label is highlighted; all other rows use the normal
                // colour.
                if(content.equals(s)){
                    text.setTextColor(getResources().getColor(R.color.colorTopHome));
                }else{
                    text.setTextColor(getResources().getColor(R.color.color_text_normal));
                }
                text.setText(s);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any choice restarts paging at 1. The clicked label's position is sent,
                        // so picking "0-200元" sets price_type 1, and the label itself replaces the
                        // header text.
                        p=1;
                        if(type==0){
                            int index = priceTitle.indexOf(text.getText().toString());
                            mAnwserRequest.setPrice_type(index);
                            price_text.setText(text.getText());
                            mPopupWindow.dismiss();
                            doSearch();
                        }else{
                            int index = longTitle.indexOf(text.getText().toString());
                            mAnwserRequest.setDistance(index);
                            long_text.setText(text.getText());
                            mPopupWindow.dismiss();
                            doSearch();
                        }
                    }
                });
                linearLayout.addView(item_liner);
            }
            // When a window already exists, it keeps its earlier content, and the view built above
            // is discarded.
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow();
                mPopupWindow.setContentView(popupWindow_view);
                mPopupWindow.setOutsideTouchable(false);
                mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setAnimationStyle(R.style.bootmEnterAnimation);
                ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                mPopupWindow.setBackgroundDrawable(dw);
                // Clearing mPopupWindow on dismiss means the next open rebuilds the rows with the
                // current selection highlighted.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mRecyclerView.setAlpha(1.0f);
                        mPopupWindow = null;
                    }
                });
            }
            window = mPopupWindow;
        }
        return window;
    }

}
