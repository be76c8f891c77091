/*
 * Shows the signed-in user's comments in four tabs: all, good, middle and bad, matching the grade
 * values sent in initData. initView builds four identical pages, each with a RecyclerView, its own
 * NurseCommentAdapter and an empty-text view, and puts them in the ViewPager. Tapping a tab header
 * or swiping calls initTable, which highlights the header, records the tab in type and reloads
 * page 1. Pull-to-refresh, onResume and load-more all go through initData. It requests page p for
 * the current grade and fills only the adapter of the tab that was asked for.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.ListViewPageAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.NurseCommentAdapter;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 护士我的评论列表
 */
@ContentView(R.layout.activity_comment_myl)
public class NurseMyCommentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Tab keys. Each one is also the ViewPager position and the index into filterBaseLine and
     * textViewList, so the add order in initView must follow these values.
     */
    public final static int FILTERKEY_1 = 0;
    public final static int FILTERKEY_2 = 1;
    public final static int FILTERKEY_3 = 2;
    public final static int FILTERKEY_4 = 3;

    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;

    @ViewInject(R.id.liner_1)
    LinearLayout liner_1;

    @ViewInject(R.id.liner_2)
    LinearLayout liner_2;

    @ViewInject(R.id.liner_3)
    LinearLayout liner_3;

    @ViewInject(R.id.liner_4)
    LinearLayout liner_4;

    @ViewInject(R.id.text_1)
    TextView text_1;

    @ViewInject(R.id.text_2)
    TextView text_2;

    @ViewInject(R.id.text_3)
    TextView text_3;

    @ViewInject(R.id.text_4)
    TextView text_4;

    @ViewInject(R.id.baseline_1)
    View baseline_1;

    @ViewInject(R.id.baseline_2)
    View baseline_2;

    @ViewInject(R.id.baseline_3)
    View baseline_3;

    @ViewInject(R.id.baseline_4)
    View baseline_4;

    @ViewInject(R.id.view_page)
    private ViewPager view_page;

    /**
     * Holds the four page views built in initView, in tab order.
     */
    private ListViewPageAdapter listViewPageViewAdaper; //listview 与listview 适配器

    /**
     * Last page received from the server; replaced on every successful response.
     */
    private List<CommentModel> commentModelList = new ArrayList<>();
    private List<CommentModel> commentModelListAll = new ArrayList<>();
    private List<CommentModel> commentModelListGoode = new ArrayList<>();
    private List<CommentModel> commentModelListMiddle = new ArrayList<>();
    private List<CommentModel> commentModelListBad = new ArrayList<>();

    /**
     * Underline views of the four headers, indexed by tab key.
     */
    private List<View> filterBaseLine = new ArrayList<>();

    private List<TextView> textViewList = new ArrayList<>();

    private List<View> viewList = new ArrayList<>();

    /**
     * Active tab key, starting at 0 (FILTERKEY_1, all comments); initData maps it to a grade
     * string and its callback picks the adapter from it.
     */
    private int type;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                finish();
                break;
            case R.id.liner_1:
                initTable(FILTERKEY_1);
                break;
            case R.id.liner_2:
                initTable(FILTERKEY_2);
                break;

            case R.id.liner_3:
                initTable(FILTERKEY_3);
                break;

            case R.id.liner_4:
                initTable(FILTERKEY_4);
                break;
        }
    }


    /**
     * Switches to tab value. It moves the pager only if the pager is elsewhere, shows the
     * underline and highlight color only on that header, and resets to page 1 before loading.
     * Nothing happens when value already equals type, so tapping the active header sends no
     * request.
     */
    private void initTable(int value){
        if(type != value){
            if(view_page.getCurrentItem() !=value){
                view_page.setCurrentItem(value);
            }

            for (int i = 0 ;i < filterBaseLine.size(); i++){
                if(i == value){
                    filterBaseLine.get(i).setVisibility(View.VISIBLE);
                    textViewList.get(i).setTextColor(Color.parseColor("#66cccc"));
                }else{
                    filterBaseLine.get(i).setVisibility(View.INVISIBLE);
                    textViewList.get(i).setTextColor(Color.parseColor("#333333"));
                }
            }
            type = value;
            p = 1;//更新数据为第一页
            initData();
        }
    }

    /**
     * Page lists in tab order, each taken from its own inflation of item_list_view.
     */
    private RecyclerView commentListAll;
    private RecyclerView commentListGoode;
    private RecyclerView commentListMiddle;
    private RecyclerView commentListBad;

    private TextView textAll,textGood,textMiddle,textBad;

    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Inflates item_list_view once per tab so that each page has its own RecyclerView and
     * empty-text view. The views, adapters and empty texts are then kept in separate fields per
     * tab, in the same order as the tab keys.
     */
    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        //设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //在这里去处理下拉刷新的事件
                p = 1;
                initData();
            }
        });
        filterBaseLine.add(baseline_1);
        filterBaseLine.add(baseline_2);
        filterBaseLine.add(baseline_3);
        filterBaseLine.add(baseline_4);

        textViewList.add(text_1);
        textViewList.add(text_2);
        textViewList.add(text_3);
        textViewList.add(text_4);

        View view_1 = getLayoutInflater().inflate(R.layout.item_list_view,null);
        View view_2 = getLayoutInflater().inflate(R.layout.item_list_view,null);
        View view_3 = getLayoutInflater().inflate(R.layout.item_list_view,null);
        View view_4 = getLayoutInflater().inflate(R.layout.item_list_view,null);

        commentListAll = view_1.findViewById(R.id.list_item);
        commentListGoode = view_2.findViewById(R.id.list_item);
        commentListMiddle = view_3.findViewById(R.id.list_item);
        commentListBad = view_4.findViewById(R.id.list_item);

        commentListAll.setLayoutManager(new LinearLayoutManager(this));
        commentListGoode.setLayoutManager(new LinearLayoutManager(this));
        commentListMiddle.setLayoutManager(new LinearLayoutManager(this));
        commentListBad.setLayoutManager(new LinearLayoutManager(this));


        // Each adapter gets its own backing list here; a first-page response later replaces its
        // data through setNewData.
        adapterAll = new NurseCommentAdapter(commentModelListAll);
        adapterGoode = new NurseCommentAdapter(commentModelListGoode);
        adapterMiddle = new NurseCommentAdapter(commentModelListMiddle);
        adapterBad = new NurseCommentAdapter(commentModelListBad);

        commentListAll.setAdapter(adapterAll);
        commentListGoode.setAdapter(adapterGoode);
        commentListMiddle.setAdapter(adapterMiddle);
        commentListBad.setAdapter(adapterBad);

        // All four adapters report load-more to this activity's onLoadMoreRequested, which loads
        // the next page for the active tab only.
        adapterAll.setOnLoadMoreListener(this,commentListAll);
        adapterGoode.setOnLoadMoreListener(this,commentListGoode);
        adapterMiddle.setOnLoadMoreListener(this,commentListMiddle);
        adapterBad.setOnLoadMoreListener(this,commentListBad);

        // Each page's text_null view is its empty state, made visible when page 1 returns nothing
        // or the request fails.
        textAll = view_1.findViewById(R.id.text_null);
        textAll.setText("暂无评价");
        textGood = view_2.findViewById(R.id.text_null);
        textGood.setText("暂无评价");
        textMiddle = view_3.findViewById(R.id.text_null);
        textMiddle.setText("暂无评价");
        textBad = view_4.findViewById(R.id.text_null);
        textBad.setText("暂无评价");

        viewList.add(view_1);
        viewList.add(view_2);
        viewList.add(view_3);
        viewList.add(view_4);

        // Pages are added in tab order, so pager position i shows tab i.
        listViewPageViewAdaper = new ListViewPageAdapter(viewList);
        view_page.setAdapter(listViewPageViewAdaper);
    }

    @Override
    protected void initData() {
        // Tab 0 sends an empty grade string, and the other tabs send the grade text of their tab.
        String commentGrade = "";
        switch (type){
            case FILTERKEY_1:
                commentGrade = "";
                break;
            case FILTERKEY_2:
                commentGrade = "好评";
                break;
            case FILTERKEY_3:
                commentGrade = "中评";
                break;
            case FILTERKEY_4:
                commentGrade = "差评";
                break;
        }
        // The callback uses the page and tab that were asked for, whatever p and type have become
        // by the time the response arrives.
        final int page = p, tab = type;
        // Requests page p with the user's token. Both callbacks call refreshFinish first, so the
        // pull spinner stops whether or not data came back.
        BusinessManager.getInstance().getUserBussiness().commentList(NurseApp.getTOKEN(),p,commentGrade,new BaseListener(){
            @Override
            public void onSuccess(Object obj) {
                refreshFinish();
                // A result that is not a List changes nothing after the spinner stops.
                if(obj != null && obj instanceof List){
                    commentModelList = (List<CommentModel>) obj;
                    // The item count tells loadMoreFinish whether more pages may exist.
                    loadMoreFinish(commentModelList == null ? 0:commentModelList.size());
                    switch (tab){
                        case FILTERKEY_1:
                            // A non-empty page hides the empty text, shows the list and is also
                            // appended to commentModelListAll.
                            if(commentModelList != null && commentModelList.size() > 0){
                                textAll.setVisibility(View.GONE);
                                commentListAll.setVisibility(View.VISIBLE);
                                commentModelListAll.addAll(commentModelList);
                                // Page 1 hands the fresh list to the adapter. Later pages are
                                // added to the adapter's own data.
                                if(page == 1){//第一页 加载或下拉刷新
                                    adapterAll.setNewData(commentModelList);
                                }else{//加载更多
                                    adapterAll.getData().addAll(commentModelList);
                                    adapterAll.notifyDataSetChanged();
                                }
                            }else{
                                // An empty first page clears the tab and shows the empty text.
                                // An empty later page keeps the existing items.
                                if(page == 1) {
                                    textAll.setVisibility(View.VISIBLE);
                                    adapterAll.setNewData(commentModelList);
                                }
                            }
                            break;
                        // Tabs 1 to 3 repeat the tab-0 handling with their own empty text, list
                        // view, list and adapter.
                        case FILTERKEY_2:
                            if(commentModelList != null && commentModelList.size() > 0){
                                textGood.setVisibility(View.GONE);
                                commentListGoode.setVisibility(View.VISIBLE);
                                commentModelListGoode.addAll(commentModelList);
                                if(page == 1){//第一页 加载或下拉刷新
                                    adapterGoode.setNewData(commentModelList);
                                }else{//加载更多
                                    adapterGoode.getData().addAll(commentModelList);
                                    adapterGoode.notifyDataSetChanged();
                                }
                            }else{
                                if(page == 1) {
                                    textGood.setVisibility(View.VISIBLE);
                                    adapterGoode.setNewData(commentModelList);
                                }
                            }
                            break;
                        case FILTERKEY_3:
                            if(commentModelList != null && commentModelList.size() > 0){
                                textMiddle.setVisibility(View.GONE);
                                commentListMiddle.setVisibility(View.VISIBLE);
                                commentModelListMiddle.addAll(commentModelList);
                                if(page == 1){//第一页 加载或下拉刷新
                                    adapterMiddle.setNewData(commentModelList);
                                }else{//加载更多
                                    adapterMiddle.getData().addAll(commentModelList);
                                    adapterMiddle.notifyDataSetChanged();
                                }
                            }else{
                                if(page == 1) {
                                    textMiddle.setVisibility(View.VISIBLE);
                                    adapterMiddle.setNewData(commentModelList);
                                }
                            }
                            break;
                        case FILTERKEY_4:
                            if(commentModelList != null && commentModelList.size() > 0){
                                textBad.setVisibility(View.GONE);
                                commentListBad.setVisibility(View.VISIBLE);
                                commentModelListBad.addAll(commentModelList);
                                if(page == 1){//第一页 加载或下拉刷新
                                    adapterBad.setNewData(commentModelList);
                                }else{//加载更多
                                    adapterBad.getData().addAll(commentModelList);
                                    adapterBad.notifyDataSetChanged();
                                }
                            }else{
                                if(page == 1) {
                                    textBad.setVisibility(View.VISIBLE);
                                    adapterBad.setNewData(commentModelList);
                                }
                            }
                            break;
                    }
                }
            }

            // Stops the refresh and ends any running load-more as if an empty page came back. Only
            // a failed first page replaces the list with the empty text, so a failed later page
            // keeps the items already shown.
            @Override
            public void onFail(ResultModel obj) {
                refreshFinish();
                loadMoreFinish(0);
                if(page == 1) {
                    switch (tab) {
                        case FILTERKEY_1:
                            textAll.setVisibility(View.VISIBLE);
                            commentListAll.setVisibility(View.GONE);
                            break;
                        case FILTERKEY_2:
                            textGood.setVisibility(View.VISIBLE);
                            commentListGoode.setVisibility(View.GONE);
                            break;
                        case FILTERKEY_3:
                            textMiddle.setVisibility(View.VISIBLE);
                            commentListMiddle.setVisibility(View.GONE);
                            break;
                        case FILTERKEY_4:
                            textBad.setVisibility(View.VISIBLE);
                            commentListBad.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });
    }


    /**
     * One adapter per tab, created in initView.
     */
    private NurseCommentAdapter adapterAll,adapterGoode,adapterMiddle,adapterBad;

    //代表多少条数据 如果数据大于等于10条
    private void loadMoreFinish(int size){
        if(adapterAll.isLoadMoreEnable() && adapterAll.isLoading()){
            if(size < 10){
                //代表数据加载完成
                adapterAll.loadMoreEnd();
            }else{
                adapterAll.loadMoreComplete();
            }
        }
        if(adapterGoode.isLoadMoreEnable() && adapterGoode.isLoading()){
            if(size < 10){
                //代表数据加载完成
                adapterGoode.loadMoreEnd();
            }else{
                adapterGoode.loadMoreComplete();
            }
        }
        if(adapterMiddle.isLoadMoreEnable() && adapterMiddle.isLoading()){
            if(size < 10){
                //代表数据加载完成
                adapterMiddle.loadMoreEnd();
            }else{
                adapterMiddle.loadMoreComplete();
            }
        }
        if(adapterBad.isLoadMoreEnable() && adapterBad.isLoading()){
            if(size < 10){
                //代表数据加载完成
                adapterBad.loadMoreEnd();
            }else{
                adapterBad.loadMoreComplete();
            }
        }
    }

    /**
     * Header taps and pager swipes both end in initTable, so the two ways of switching tabs behave
     * the same.
     */
    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
        liner_1.setOnClickListener(this);
        liner_2.setOnClickListener(this);
        liner_3.setOnClickListener(this);
        liner_4.setOnClickListener(this);
        view_page.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping resets p and goes through initTable, which reloads only when the new page is a
     * different tab from type.
     */
    @Override
    public void onPageSelected(int position) {
        p=1;
        initTable(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs each time the screen comes to the front and re-requests page 1 of the active tab; the
     * callback's page check then replaces the adapter data rather than appending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the active tab from the first page.
        p = 1;
        initData();
    }

    /**
     * The null check covers a refresh layout that is not yet set; the spinner is stopped only when
     * it is running.
     */
    private void refreshFinish(){
        if(mRefreshLayout!=null && mRefreshLayout.isRefreshing() ){
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Current page number, starting at 1. Tab changes, pull-to-refresh and onResume reset it to 1,
     * and each load-more request raises it by one.
     */
    private int p = 1;
    @Override
    public void onLoadMoreRequested() {
        p++;
        initData();
    }
}
