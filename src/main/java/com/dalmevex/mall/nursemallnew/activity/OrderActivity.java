/*
 * Shows the user's orders in five swipeable tabs, each a RecyclerView with its own
 * OrderListAdapter, filtered by a server status code. Tab taps, page swipes, pull-to-refresh and
 * load-more all lead to initTable or upDateList, which fetch one page for a status and either
 * replace a tab's rows (page 1) or add to them. The page counter p and the selected tab index type
 * are shared by every tab, so each path resets or raises p before it fetches. Row buttons open
 * confirm dialogs that run order actions and then refetch page 1 of every tab through onUpDate,
 * while pay, comment and row taps open other screens.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.ListViewPageAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.activity.comment.CommentActivity;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.OrderListAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.OrderModel;
import com.dalmevex.mall.nursemallnew.model.RenewOrder;
import com.dalmevex.mall.nursemallnew.model.resultModels.OrderListResultModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Tab index, page index and the TYPE constants are the same numbers 0 to 4, but upDateList takes
 * status codes. The switches in initTable, the refresh listener and onLoadMoreRequested map
 * TYPE_ALL, TYPE_PAY, TYPE_WORK, TYPE_COMMENT and TYPE_BACK to status 0, 6, 1, 3 and 5.
 */
@ContentView(R.layout.activity_order)
public class OrderActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the five list pages in viewList order, so a page's position equals its tab's TYPE
     * value.
     */
    @ViewInject(R.id.view_page)
    private ViewPager view_page;
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;

    /**
     * Empty-state text of each page: the text_null view inside that page's own copy of
     * item_list_view. initData and onActivityResult show it, and upDateList hides it once a
     * non-empty page of orders arrives for that tab.
     */
    private TextView textAll;
    private TextView textPay;
    private TextView textWork;
    private TextView textComment;
    private TextView textBack;
    //第一栏
    @ViewInject(R.id.liner_1)
    private LinearLayout liner_1;
    /**
     * Each tab has a label and a baseline view; initTable gives the selected tab's label the
     * highlight color and shows only that tab's baseline.
     */
    @ViewInject(R.id.text_table_1)
    private TextView text_table_1;
    @ViewInject(R.id.baseline_1)
    private View baseline_1;
    //第二栏
    @ViewInject(R.id.liner_2)
    private LinearLayout liner_2;
    @ViewInject(R.id.text_table_2)
    private TextView text_table_2;
    @ViewInject(R.id.baseline_2)
    private View baseline_2;
    //第三栏
    @ViewInject(R.id.liner_3)
    private LinearLayout liner_3;
    @ViewInject(R.id.text_table_3)
    private TextView text_table_3;
    @ViewInject(R.id.baseline_3)
    private View baseline_3;
    //第四栏
    @ViewInject(R.id.liner_4)
    private LinearLayout liner_4;
    @ViewInject(R.id.text_table_4)
    private TextView text_table_4;
    @ViewInject(R.id.baseline_4)
    private View baseline_4;
    //第五栏
    @ViewInject(R.id.liner_5)
    private LinearLayout liner_5;
    @ViewInject(R.id.text_table_5)
    private TextView text_table_5;
    @ViewInject(R.id.baseline_5)
    private View baseline_5;

    /**
     * Pages the five inflated list views built in initView.
     */
    private ListViewPageAdapter listViewPageViewAdaper;
    /**
     * One refresh layout in the activity's own layout, not one per page; a pull refetches page 1
     * of whichever tab type names.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Index of the selected tab. It starts at 0 because int fields default to 0, so
     * initTable(TYPE_ALL) returns at once until another tab has been chosen.
     */
    private int type;
    /**
     * Filled in initView in tab order; the pager adapter takes its pages from this list.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * These are tab indexes, not the status codes sent to the server.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_PAY = 1;
    private static final int TYPE_WORK = 2;
    private static final int TYPE_COMMENT = 3;
    private static final int TYPE_BACK = 4;
    /**
     * Indexed by tab; built in initData just before the first initTable call, which loops over
     * both arrays.
     */
    private TextView[] tableTexts;
    private View[] tableViews;

    private RecyclerView ordeListAll;
    private RecyclerView ordeListPay;
    private RecyclerView ordeListWork;
    private RecyclerView ordeListComment;
    private RecyclerView ordeListBack;

    /**
     * One adapter per tab. After a first page arrives, setNewData gives the adapter the response
     * list, so from then on getData() returns that list rather than the matching dataList field.
     */
    private OrderListAdapter adapterAll;
    private OrderListAdapter adapterPay;
    private OrderListAdapter adapterWork;
    private OrderListAdapter adapterComment;
    private OrderListAdapter adapterBack;

    /**
     * Each list starts as its adapter's data. upDateList adds every received page to it and
     * onActivityResult empties it.
     */
    private List<OrderModel> dataListAll;
    private List<OrderModel> dataListPay;
    private List<OrderModel> dataListWork;
    private List<OrderModel> dataListComment;
    private List<OrderModel> dataListBack;


    /**
     * Only the most recently shown dialog is kept here; the button and network callbacks read this
     * field when they run, not when the dialog was built.
     */
    private AlertDialog confirmDialog;

    /**
     * Opens this screen on a given tab. type is a tab index 0 to 4 that initData reads back with a
     * default of 0, not a status code.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, OrderActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * Selects a tab: moves the pager if needed, recolors all five tabs, stores the index and
     * fetches page p of that tab's status. Callers set p first; an index equal to the current type
     * does nothing.
     */
    private void initTable(int type) {
        if (this.type == type) {
            return;
        } else {
            // When called from onPageSelected the pager already shows this page, so the check
            // skips a second page change.
            if (view_page.getCurrentItem() != type) {
                view_page.setCurrentItem(type);
            }

            // Exactly one tab is highlighted. INVISIBLE, unlike GONE, keeps each baseline's space,
            // so the tab row does not shift when the selection moves.
            for (int i = 0; i < tableTexts.length; i++) {
                if (i == type) {
                    tableTexts[i].setTextColor(Color.rgb(102, 204, 204));
                    tableViews[i].setVisibility(View.VISIBLE);
                } else {
                    tableTexts[i].setTextColor(Color.rgb(102, 102, 102));
                    tableViews[i].setVisibility(View.INVISIBLE);
                }
            }
            // Stored before fetching so later pull-to-refresh and load-more requests go to this
            // tab.
            this.type = type;
            // Maps the tab to its status code; for example TYPE_PAY (1) fetches status 6 and
            // TYPE_BACK (4) fetches status 5.
            switch (type) {
                case TYPE_ALL:
                    upDateList(0);
                    break;
                case TYPE_PAY:
                    upDateList(6);
                    break;
                case TYPE_WORK:
                    upDateList(1);
                    break;
                case TYPE_COMMENT:
                    upDateList(3);
                    break;
                case TYPE_BACK:
                    upDateList(5);
                    break;
            }
        }
    }


    /**
     * Each tab tap sets p to 1 before initTable so the fetch asks for the first page. Tapping the
     * tab already shown leaves everything unchanged because initTable returns early.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.liner_1:
                p = 1;
                initTable(TYPE_ALL);
                break;
            case R.id.liner_2:
                p = 1;
                initTable(TYPE_PAY);
                break;
            case R.id.liner_3:
                p = 1;
                initTable(TYPE_WORK);
                break;
            case R.id.liner_4:
                p = 1;
                initTable(TYPE_COMMENT);
                break;
            case R.id.liner_5:
                p = 1;
                initTable(TYPE_BACK);
                break;
        }
    }


    /**
     * Builds five pages from the same item_list_view layout. Each inflation gives separate
     * list_item and text_null views, so findViewById is called on each page rather than on the
     * activity.
     */
    @Override
    protected void initView() {
        View view1 = getLayoutInflater().inflate(R.layout.item_list_view, null);
        View view2 = getLayoutInflater().inflate(R.layout.item_list_view, null);
        View view3 = getLayoutInflater().inflate(R.layout.item_list_view, null);
        View view4 = getLayoutInflater().inflate(R.layout.item_list_view, null);
        View view5 = getLayoutInflater().inflate(R.layout.item_list_view, null);

        // Color list for the refresh spinner; the listener refetches only the selected tab.
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, and upDateList then replaces that tab's rows
                // instead of adding to them.
                p = 1;
                switch (OrderActivity.this.type) {
                    case TYPE_ALL:
                        upDateList(0);
                        break;
                    case TYPE_PAY:
                        upDateList(6);
                        break;
                    case TYPE_WORK:
                        upDateList(1);
                        break;
                    case TYPE_COMMENT:
                        upDateList(3);
                        break;
                    case TYPE_BACK:
                        upDateList(5);
                        break;
                }
            }
        });

        ordeListAll = view1.findViewById(R.id.list_item);
        ordeListPay = view2.findViewById(R.id.list_item);
        ordeListWork = view3.findViewById(R.id.list_item);
        ordeListComment = view4.findViewById(R.id.list_item);
        ordeListBack = view5.findViewById(R.id.list_item);

        // Each list needs its own LinearLayoutManager instance, because a RecyclerView cannot
        // share one with another.
        ordeListAll.setLayoutManager(new LinearLayoutManager(this));
        ordeListPay.setLayoutManager(new LinearLayoutManager(this));
        ordeListWork.setLayoutManager(new LinearLayoutManager(this));
        ordeListComment.setLayoutManager(new LinearLayoutManager(this));
        ordeListBack.setLayoutManager(new LinearLayoutManager(this));

        textAll = view1.findViewById(R.id.text_null);
        textPay = view2.findViewById(R.id.text_null);
        textWork = view3.findViewById(R.id.text_null);
        textComment = view4.findViewById(R.id.text_null);
        textBack = view5.findViewById(R.id.text_null);

        // This order fixes the page positions, which must match the TYPE constants and tab arrays
        // used by initTable.
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        viewList.add(view5);
        listViewPageViewAdaper = new ListViewPageAdapter(viewList);
        view_page.setAdapter(listViewPageViewAdaper);
    }

    /**
     * Uses the RecyclerViews and empty texts set in initView, so it must run after initView.
     */
    @Override
    protected void initData() {

        // Tab to open first; 0 (all orders) when the Intent has no "type" extra.
        int star_type = getIntent().getIntExtra("type", 0);
        dataListAll = new ArrayList<>();
        dataListPay = new ArrayList<>();
        dataListWork = new ArrayList<>();
        dataListComment = new ArrayList<>();
        dataListBack = new ArrayList<>();

        // Adapters wrap the empty lists at first; page 1 responses later replace their data.
        adapterAll = new OrderListAdapter(dataListAll);
        adapterPay = new OrderListAdapter(dataListPay);
        adapterWork = new OrderListAdapter(dataListWork);
        adapterComment = new OrderListAdapter(dataListComment);
        adapterBack = new OrderListAdapter(dataListBack);

        ordeListAll.setAdapter(adapterAll);
        ordeListPay.setAdapter(adapterPay);
        ordeListWork.setAdapter(adapterWork);
        ordeListComment.setAdapter(adapterComment);
        ordeListBack.setAdapter(adapterBack);

        // Every tab shows its empty text until a response with rows hides it.
        textAll.setVisibility(View.VISIBLE);
        textPay.setVisibility(View.VISIBLE);
        textWork.setVisibility(View.VISIBLE);
        textComment.setVisibility(View.VISIBLE);
        textBack.setVisibility(View.VISIBLE);

        // This activity handles row and button clicks for all five adapters; the adapter passed to
        // the callbacks tells them which tab's data holds the position.
        adapterAll.setOnItemChildClickListener(this);
        adapterAll.setOnItemClickListener(this);
        adapterPay.setOnItemChildClickListener(this);
        adapterPay.setOnItemClickListener(this);
        adapterWork.setOnItemChildClickListener(this);
        adapterWork.setOnItemClickListener(this);
        adapterComment.setOnItemChildClickListener(this);
        adapterComment.setOnItemClickListener(this);
        adapterBack.setOnItemChildClickListener(this);
        adapterBack.setOnItemClickListener(this);

        // Load-more listeners for all five adapters lead to onLoadMoreRequested, which fetches
        // only the tab named by type.
        adapterAll.setOnLoadMoreListener(this, ordeListAll);
        adapterPay.setOnLoadMoreListener(this, ordeListPay);
        adapterWork.setOnLoadMoreListener(this, ordeListWork);
        adapterComment.setOnLoadMoreListener(this, ordeListComment);
        adapterBack.setOnLoadMoreListener(this, ordeListBack);

        // p is still 1 here, so each status gets its first page; responses may arrive in any
        // order.
        upDateList(0);
        upDateList(6);
        upDateList(1);
        upDateList(3);
        upDateList(5);

        // Array positions are tab indexes 0 to 4.
        tableTexts = new TextView[]{text_table_1, text_table_2, text_table_3, text_table_4, text_table_5};
        tableViews = new View[]{baseline_1, baseline_2, baseline_3, baseline_4, baseline_5};
        // Selects the starting tab. For 0 this returns at once because type is already 0.
        initTable(star_type);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A swipe starts the new tab from page 1, the same as tapping its label.
     */
    @Override
    public void onPageSelected(int position) {
        p = 1;
        initTable(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * One click listener serves the back icon and all five tab labels; onClick tells them apart by
     * view id.
     */
    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
        liner_1.setOnClickListener(this);
        liner_2.setOnClickListener(this);
        liner_3.setOnClickListener(this);
        liner_4.setOnClickListener(this);
        liner_5.setOnClickListener(this);
        view_page.addOnPageChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started with request code 2 that returns RESULT_OK clears all five lists,
        // shows their empty texts and requests their first pages again.
        if (resultCode == RESULT_OK && requestCode == 2) {
            dataListAll.clear();
            adapterAll.notifyDataSetChanged();
            dataListPay.clear();
            adapterPay.notifyDataSetChanged();
            dataListWork.clear();
            adapterWork.notifyDataSetChanged();
            dataListComment.clear();
            adapterComment.notifyDataSetChanged();
            dataListBack.clear();
            adapterBack.notifyDataSetChanged();
            textAll.setVisibility(View.VISIBLE);
            textPay.setVisibility(View.VISIBLE);
            textWork.setVisibility(View.VISIBLE);
            textComment.setVisibility(View.VISIBLE);
            textBack.setVisibility(View.VISIBLE);
            // onUpDate sets p back to 1, so the refetched pages replace the emptied rows.
            onUpDate();
        }
    }

    // Order status codes: 0 all, 1 working, 3 to comment, 5 refund, 6 to pay
    private void upDateList(final int status) {
        // Fetches page p for one order status code; the page == 1 checks below use the page that
        // was asked for. Responses for different codes may arrive in any order.
        final int page = p;
        // The request carries the current token, the status code and page p; the callbacks below
        // run later.
        BusinessManager.getInstance().getUserBussiness().getorderList(NurseApp.getTOKEN(), status, p, new BaseListener() {
            @Override
            public void onSuccess(Object obj) {
                // The spinner stops on any response, even one for a tab other than the selected
                // one.
                refreshFinish();
                // A null or non-list result only stops the spinner. An empty list ends load-more
                // (size 0 is under 10). An empty first page clears the rows and shows the empty
                // text; an empty later page leaves them as they are. A list hidden by a failed
                // first page is shown again.
                if (obj != null && obj instanceof List) {
                    // The size decides load-more for every adapter that is loading, not only this
                    // status's adapter. Because only the selected tab loads more, in practice that
                    // is one adapter.
                    loadMoreFinish(((List) obj).size());
                    switch (status) {
                        case 0:
                            // For example, an empty page 3 skips this block, while an empty page 1
                            // enters it and shows the empty text.
                            if (((List) obj).size() > 0 || page == 1) {
                                textAll.setVisibility(((List) obj).size() > 0 ? View.GONE : View.VISIBLE);
                                ordeListAll.setVisibility(View.VISIBLE);
                                // The received rows are also kept in the activity's own list,
                                // which onActivityResult empties.
                                dataListAll.addAll(((List<OrderModel>) obj));
                                // On the first page, setNewData hands the response list to the
                                // adapter. Later pages are appended to the adapter's list.
                                if (page == 1) {
                                    adapterAll.setNewData((List<OrderModel>) obj);
                                } else {
                                    adapterAll.getData().addAll((List<OrderModel>) obj);
                                    adapterAll.notifyDataSetChanged();
                                }
                            }
                            break;
                        // Status 1 feeds the working tab (TYPE_WORK) with the same steps as status
                        // 0.
                        case 1:
                            if (((List) obj).size() > 0 || page == 1) {
                                textWork.setVisibility(((List) obj).size() > 0 ? View.GONE : View.VISIBLE);
                                ordeListWork.setVisibility(View.VISIBLE);
                                dataListWork.addAll(((List<OrderModel>) obj));
                                if (page == 1) {
                                    adapterWork.setNewData((List<OrderModel>) obj);
                                } else {
                                    adapterWork.getData().addAll((List<OrderModel>) obj);
                                    adapterWork.notifyDataSetChanged();
                                }
                            }
                            break;
                        // Status 3 feeds the comment tab (TYPE_COMMENT).
                        case 3:
                            if (((List) obj).size() > 0 || page == 1) {
                                textComment.setVisibility(((List) obj).size() > 0 ? View.GONE : View.VISIBLE);
                                ordeListComment.setVisibility(View.VISIBLE);
                                dataListComment.addAll(((List<OrderModel>) obj));
                                if (page == 1) {
                                    adapterComment.setNewData((List<OrderModel>) obj);
                                } else {
                                    adapterComment.getData().addAll((List<OrderModel>) obj);
                                    adapterComment.notifyDataSetChanged();
                                }
                            }
                            break;
                        // Status 5 feeds the refund tab (TYPE_BACK).
                        case 5:
                            if (((List) obj).size() > 0 || page == 1) {
                                textBack.setVisibility(((List) obj).size() > 0 ? View.GONE : View.VISIBLE);
                                ordeListBack.setVisibility(View.VISIBLE);
                                dataListBack.addAll(((List<OrderModel>) obj));
                                if (page == 1) {
                                    adapterBack.setNewData((List<OrderModel>) obj);
                                } else {
                                    adapterBack.getData().addAll((List<OrderModel>) obj);
                                    adapterBack.notifyDataSetChanged();
                                }
                            }
                            break;
                        // Status 6 feeds the pay tab (TYPE_PAY).
                        case 6:
                            if (((List) obj).size() > 0 || page == 1) {
                                textPay.setVisibility(((List) obj).size() > 0 ? View.GONE : View.VISIBLE);
                                ordeListPay.setVisibility(View.VISIBLE);
                                dataListPay.addAll(((List<OrderModel>) obj));
                                if (page == 1) {
                                    adapterPay.setNewData((List<OrderModel>) obj);
                                } else {
                                    adapterPay.getData().addAll((List<OrderModel>) obj);
                                    adapterPay.notifyDataSetChanged();
                                }
                            }
                            break;

                    }
                }
            }

            // The cast to OrderListResultModel requires getorderList to report failures with that
            // type; another ResultModel subtype would throw ClassCastException here.
            @Override
            public void onFail(ResultModel obj) {
                refreshFinish();
                // A failure counts as an empty page, so any loading adapter ends its load-more.
                loadMoreFinish(0);
                // A failure without data on page 1 hides the tab's list and shows its empty text;
                // a failure that still carries data only shows the server message as a toast.
                if (((OrderListResultModel) obj).getData() == null || ((OrderListResultModel) obj).getData().size() == 0) {
                    if (page == 1) {
                        switch (status) {
                            case 0:
                                textAll.setVisibility(View.VISIBLE);
                                ordeListAll.setVisibility(View.GONE);
                                break;
                            case 1:
                                textWork.setVisibility(View.VISIBLE);
                                ordeListWork.setVisibility(View.GONE);
                                break;
                            case 3:
                                textComment.setVisibility(View.VISIBLE);
                                ordeListComment.setVisibility(View.GONE);
                                break;
                            case 5:
                                textBack.setVisibility(View.VISIBLE);
                                ordeListBack.setVisibility(View.GONE);
                                break;
                            case 6:
                                textPay.setVisibility(View.VISIBLE);
                                ordeListPay.setVisibility(View.GONE);
                                break;
                        }

                    }
                } else {
                    ToastUtils.showShortToast(obj.getMsg());
                }

            }
        });
    }

    /**
     * Settles the load-more state of every adapter that has load-more on and is loading, using the
     * page size. Fewer than 10 rows counts as the last page and no more requests come; 10 or more
     * allows another load-more.
     */
    private void loadMoreFinish(int size) {
        if (adapterAll.isLoadMoreEnable() && adapterAll.isLoading()) {
            // For example a page of 7 calls loadMoreEnd, while a page of 10 or 12 calls
            // loadMoreComplete.
            if (size < 10) {
                adapterAll.loadMoreEnd();
            } else {
                adapterAll.loadMoreComplete();
            }
        }
        if (adapterPay.isLoadMoreEnable() && adapterPay.isLoading()) {
            if (size < 10) {
                adapterPay.loadMoreEnd();
            } else {
                adapterPay.loadMoreComplete();
            }
        }
        if (adapterWork.isLoadMoreEnable() && adapterWork.isLoading()) {
            if (size < 10) {
                adapterWork.loadMoreEnd();
            } else {
                adapterWork.loadMoreComplete();
            }
        }
        if (adapterComment.isLoadMoreEnable() && adapterComment.isLoading()) {
            if (size < 10) {
                adapterComment.loadMoreEnd();
            } else {
                adapterComment.loadMoreComplete();
            }
        }
        if (adapterBack.isLoadMoreEnable() && adapterBack.isLoading()) {
            if (size < 10) {
                adapterBack.loadMoreEnd();
            } else {
                adapterBack.loadMoreComplete();
            }
        }
    }


    /**
     * Requests the first page of all five status codes. It runs on every resume and after each
     * successful order action.
     */
    public void onUpDate() {
        // Page 1 for every status means each response replaces that tab's rows through setNewData.
        p = 1;
        upDateList(0);
        upDateList(6);
        upDateList(1);
        upDateList(3);
        upDateList(5);
    }

    /**
     * Every return to this screen refetches all five tabs, so changes made on the pay, comment and
     * detail screens show up. This also runs on first start, after initData's own requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onUpDate();
    }

    /**
     * The null guard covers a response that arrives before initView has found the layout.
     */
    private void refreshFinish() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

    }

    /**
     * Blocks a second refund request while one is pending. It is shared by every row. It turns
     * false when a refund is sent and back to true when the answer comes or when Close is pressed
     * on a refund dialog.
     */
    boolean back = true;

    /**
     * Handles the buttons inside an order row. The order actions ask for confirmation in a dialog
     * first; comment and pay open other screens, and remind-to-work sends its request at once.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The row is read from the adapter that raised the click, so position is always within
        // that tab's list.
        final OrderModel model = (OrderModel) adapter.getData().get(position);
        // A new confirm view is inflated per click; each branch sets its message and passes its
        // own button handler to showDialog.
        ViewGroup confirm = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.popwindow_confirm_view, null);
        TextView tvmsg = confirm.findViewById(R.id.message);
        switch (view.getId()) {
            case R.id.order_renew:
                tvmsg.setText("是否确认续费?");
                // The handler tells the dialog's close and confirm buttons apart by view id.
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // Renewal uses the order id and, unlike the other actions, sends
                                // no token.
                                BusinessManager.getInstance().getUserBussiness().renewOrder(model.getId(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        onUpDate();
                                        confirmDialog.dismiss();
                                        RenewOrder renewOrder = ((RenewOrder) obj);
                                        // Payment opens for the renewal order the server returned,
                                        // using its id and money, not the original row's.
                                        PayChooseActivity.start(OrderActivity.this, renewOrder.getData().getId() + "", renewOrder.getData().getMoney());
                                    }

                                    @Override
                                    public void onFail(ResultModel obj) {
                                        super.onFail(obj);
                                        confirmDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                }, this);
                break;
            case R.id.order_confim_work:
                tvmsg.setText("是否确认到岗?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // Arrival is confirmed with the row's work code rather than its
                                // order id.
                                BusinessManager.getInstance().getUserBussiness().work(NurseApp.getTOKEN(), model.getWork_code(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        onUpDate();
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void onFail(ResultModel obj) {
                                        super.onFail(obj);
                                        confirmDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                }, this);
                break;
            case R.id.order_over:
                tvmsg.setText("是否确定完成服务?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // Here the dialog closes before the request, so neither callback
                                // has a dialog to close.
                                confirmDialog.dismiss();
                                BusinessManager.getInstance().getUserBussiness().finishOrder(NurseApp.getTOKEN(), model.getId(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        onUpDate();
                                    }

                                    @Override
                                    public void onFail(ResultModel obj) {
                                        super.onFail(obj);
                                    }
                                });
                                break;
                        }
                    }
                }, this);
                break;
            case R.id.order_uncofim:
                tvmsg.setText("是否取消此订单?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                BusinessManager.getInstance().getUserBussiness().cancelOrder(NurseApp.getTOKEN(), model.getId(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        // The tapped row is removed at once from its own adapter
                                        // using the position captured at click time; the refetch
                                        // then rebuilds all five tabs.
                                        adapter.remove(position);
                                        adapter.notifyDataSetChanged();
                                        onUpDate();
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void onFail(ResultModel obj) {
                                        super.onFail(obj);
                                        confirmDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                }, this);
                break;
            case R.id.order_back:
                tvmsg.setText("是否确认退款?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                back = true;
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // Only sends when no refund is pending; extra confirm taps while
                                // back is false do nothing.
                                if (back) {
                                    back = false;
                                    // The refund request always sends the same fixed reason text.
                                    BusinessManager.getInstance().getUserBussiness().paymentRefund(NurseApp.getTOKEN(), model.getId(), "测试订单", new BaseListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            onUpDate();
                                            confirmDialog.dismiss();
                                            ToastUtils.showShortToast("退款申请成功");
                                            back = true;
                                        }

                                        @Override
                                        public void onFail(ResultModel obj) {
                                            super.onFail(obj);
                                            confirmDialog.dismiss();
                                            back = true;
                                            ToastUtils.showShortToast(obj.getMsg());
                                        }
                                    });
                                    // The dialog closes as soon as the request is sent; the later
                                    // dismiss calls in the callbacks act on whatever dialog
                                    // confirmDialog holds then.
                                    confirmDialog.dismiss();
                                }
                                break;
                        }
                    }
                }, this);
                break;
            case R.id.order_delete:
                tvmsg.setText("是否删除此订单?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                BusinessManager.getInstance().getUserBussiness().delOrder(NurseApp.getTOKEN(), model.getId(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        adapter.remove(position);
                                        adapter.notifyDataSetChanged();
                                        onUpDate();
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void onFail(ResultModel obj) {
                                        super.onFail(obj);
                                        confirmDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                }, this);
                break;
            case R.id.order_comment:
                // Copies the fields the comment screen needs out of the row; no request is sent
                // from here.
                CommentModel commentModel = new CommentModel();
                commentModel.setOrder_id(model.getId());
                // The commented member is the row's commercial id.
                commentModel.setComment_member_id(model.getCommercial_id());
                commentModel.setCommercial_real_name(model.getCommercial_real_name());
                commentModel.setFeature(model.getFeature());
                commentModel.setProfession(model.getProfession());
                commentModel.setCommercial_picture(model.getPicture());
                // Money fields are turned into strings by concatenating with an empty string.
                commentModel.setPayment_money(model.getPayment_money() + "");
                CommentActivity.start(OrderActivity.this, commentModel, CommentActivity.TYPE_POST_COMMENT);
                break;
            case R.id.order_pay:
                // Pays the row's own order with its id and payment money as strings.
                PayChooseActivity.start(this, model.getId() + "", model.getPayment_money() + "");
                break;
            case R.id.order_call_work:
                // Only success is handled here; a failure falls to BaseListener's own onFail.
                BusinessManager.getInstance().getUserBussiness().remindWork(NurseApp.getTOKEN(), model.getId(), new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        ToastUtils.showShortToast("提醒上岗成功");
                    }
                });
                break;
        }
    }

    /**
     * Page number shared by all five lists, not one per tab. Tab clicks, pull-to-refresh,
     * onPageSelected and onUpDate reset it to 1. onLoadMoreRequested raises it before fetching the
     * current tab.
     */
    private int p = 1;

    /**
     * A tap on the row itself, outside its buttons, opens the order detail screen with that row's
     * model.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderInfoActivity.starActivity(this, (OrderModel) adapter.getData().get(position));
    }


    /**
     * Raises the shared page and fetches the next page of the selected tab. For example, on the
     * pay tab with p at 1, p becomes 2 and page 2 of status 6 is requested; upDateList then adds
     * those rows to the adapter's list.
     */
    @Override
    public void onLoadMoreRequested() {
        p++;
        switch (type) {
            case TYPE_ALL:
                upDateList(0);
                break;
            case TYPE_PAY:
                upDateList(6);
                break;
            case TYPE_WORK:
                upDateList(1);
                break;
            case TYPE_COMMENT:
                upDateList(3);
                break;
            case TYPE_BACK:
                upDateList(5);
                break;
        }

    }
}
