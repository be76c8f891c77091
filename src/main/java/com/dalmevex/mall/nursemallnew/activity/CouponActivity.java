/*
 * Shows the signed-in user's coupons under three tabs. Each tab lists only the coupons whose
 * is_use value equals its tab number, 1, 2 or 3. initData fetches the whole list once into
 * dataList. Every tab change or fetch result then filters that shared list into a fresh list for
 * the adapter. The caller's tab arrives as the "type" extra and is applied by initTable, which
 * also recolours the tab titles and shows one underline; clicks on the tab rows pick tab 1, 2 or
 * 3, and the back icon closes the screen.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.CouponListAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CouponListResult;
import com.dalmevex.mall.nursemallnew.model.CouponModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.liner_1)
    private LinearLayout liner_1;
    @ViewInject(R.id.baseline_1)
    private View baseline_1;
    @ViewInject(R.id.text_table_1)
    private TextView text_table_1;
    @ViewInject(R.id.liner_2)
    private LinearLayout liner_2;
    @ViewInject(R.id.baseline_2)
    private View baseline_2;
    @ViewInject(R.id.text_table_2)
    private TextView text_table_2;
    @ViewInject(R.id.liner_3)
    private LinearLayout liner_3;
    @ViewInject(R.id.baseline_3)
    private View baseline_3;
    @ViewInject(R.id.text_table_3)
    private TextView text_table_3;
    @ViewInject(R.id.coupon_list)
    private ListView coupon_list;
    @ViewInject(R.id.null_text)
    private TextView null_text;
    /**
     * Holds every coupon from the last successful fetch, unfiltered; the tabs only read it to
     * build filtered copies.
     */
    private List<CouponModel> dataList;
    private CouponListAdapter couponListAdapter;

    /**
     * Indexed by tab number minus one, so index 0 is tab 1; both arrays are filled in initData
     * before initTable reads them.
     */
    private TextView[] tableTexts;
    private View[] tableViews;

    /**
     * The type should be 1, 2 or 3; any other value selects no tab, and no filter is applied.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, CouponActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
    }

    /**
     * The currently selected tab, 0 until initTable first runs with a different value.
     */
    private int type;

    /**
     * Does nothing until initData has created the adapter and list, and nothing for a position
     * outside 1 to 3. For example, coupons with is_use 1, 2, 1, 3 give two items on tab 1 and one
     * each on tabs 2 and 3.
     */
    private void upDateByType(int position) {
        if (couponListAdapter != null && dataList != null) {
            List<CouponModel> itemList;
            switch (position) {
                case 1:
                    itemList = new ArrayList<>();
                    for (CouponModel couponModel : dataList) {
                        if (couponModel.getIs_use() == 1) {
                            itemList.add(couponModel);
                        }
                    }
                    couponListAdapter.upDate(itemList);
                    break;
                case 2:
                    itemList = new ArrayList<>();
                    for (CouponModel couponModel : dataList) {
                        if (couponModel.getIs_use() == 2) {
                            itemList.add(couponModel);
                        }
                    }
                    couponListAdapter.upDate(itemList);
                    break;
                case 3:
                    itemList = new ArrayList<>();
                    for (CouponModel couponModel : dataList) {
                        if (couponModel.getIs_use() == 3) {
                            itemList.add(couponModel);
                        }
                    }
                    couponListAdapter.upDate(itemList);
                    break;
            }
        }
    }

    /**
     * 根据type 初始化table
     */
    private void initTable(int type) {
        // Selecting the tab already shown skips all work; a start type of 0 also stops here
        // because the field starts at 0, leaving every tab in its layout state.
        if (this.type != type) {
            this.type = type;
            upDateByType(type);
            for (int i = 0; i < tableTexts.length; i++) {
                // Tab number type maps to index type - 1: that tab gets the teal title and a
                // visible underline, and the others get grey titles and hidden underlines, with
                // INVISIBLE keeping their space.
                if (i == type - 1) {
                    tableTexts[i].setTextColor(Color.rgb(102, 204, 204));
                    tableViews[i].setVisibility(View.VISIBLE);
                } else {
                    tableTexts[i].setTextColor(Color.rgb(102, 102, 102));
                    tableViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // 0 when the extra is absent.
        int star_type = getIntent().getIntExtra("type", 0);
        dataList = new ArrayList<>();
        // The adapter starts on the empty list; filtered results reach it later through
        // upDateByType.
        couponListAdapter = new CouponListAdapter(this, dataList);
        coupon_list.setAdapter(couponListAdapter);
        //获取列表
        BusinessManager.getInstance().getUserBussiness().couponList(NurseApp.getTOKEN(), (byte) 1, 1, new BaseListener() {
            @Override
            public void onSuccess(Object o) {
                if (o != null && o instanceof CouponListResult) {
                    CouponListResult couponListResult = (CouponListResult) o;
                    dataList.clear();
                    dataList.addAll(couponListResult.getList());
                    upDateByType(type);
                    // The empty-state text is hidden when any coupon exists at all, even if the
                    // selected tab's filtered list is empty; a failure shows it again.
                    if (dataList.size() > 0) {
                        null_text.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(ResultModel resultModel) {
                null_text.setVisibility(View.VISIBLE);
            }
        });
        // Must be built before the initTable call below, which indexes these arrays.
        tableTexts = new TextView[]{text_table_1, text_table_2, text_table_3};
        tableViews = new View[]{baseline_1, baseline_2, baseline_3};
        initTable(star_type);
    }


    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
        liner_1.setOnClickListener(this);
        liner_2.setOnClickListener(this);
        liner_3.setOnClickListener(this);
        coupon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each tab row selects its tab number, and repeated clicks on the current tab do nothing.
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.liner_1:
                initTable(1);
                break;
            case R.id.liner_2:
                initTable(2);
                break;
            case R.id.liner_3:
                initTable(3);
                break;
        }
    }
}
