/*
 * Shows a paged, filterable list of comments for the id passed through start, fetched from the
 * user business layer. Five check boxes act as a single-choice filter: a click selects one box,
 * sets the filter code and reloads from page 1. Swipe-to-refresh reloads the current filter from
 * page 1, and the adapter's load-more callback moves to the next page. Every request ends in
 * initData's listener, which hides the progress indicators, settles the load-more state, relabels
 * the boxes with counts and replaces or extends commentModelList. The fields p and type are read
 * by each request, so callers set them before calling initData.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.EmployerCommentAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.model.EmployerCommentBean;
import com.dalmevex.mall.nursemallnew.model.CommentListModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_comment_all)
public class NurseCommentActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.button_all)
    CheckBox button_all;
    @ViewInject(R.id.button_good)
    CheckBox button_good;
    @ViewInject(R.id.button_normal)
    CheckBox button_normal;
    @ViewInject(R.id.button_bad)
    CheckBox button_bad;
    @ViewInject(R.id.button_img)
    CheckBox button_img;
    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;
    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @ViewInject(R.id.recycler_view)
    RecyclerView comment_list;
    private EmployerCommentAdapter mEmployerCommentAdapter;
    /**
     * Backing list handed to the adapter; page 1 results replace its contents and later pages are
     * appended to it.
     */
    private List<EmployerCommentBean> commentModelList = new ArrayList<>();
    /**
     * Filled in initView and walked by doRadioCheck and bindListener, so it stays null until
     * initView has run.
     */
    private CheckBox[] radioButtons;
    private ProgressDialog dialog;

    //-----data
    private int type=0;
    /**
     * Page number sent with each request; 1 means a fresh load that replaces the list, and higher
     * values append.
     */
    private int p = 1;
    private long commercial_id;
    private CommentListModel commentListModel;
    private EmployerCommentBean commercialModel;

    /**
     * Passes the id as the "id" extra, which initView reads back into commercial_id; a missing
     * extra yields 0.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, NurseCommentActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_all:
            case R.id.button_good:
            case R.id.button_normal:
            case R.id.button_bad:
            case R.id.button_img:
                doRadioCheck(v.getId());
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }


    /**
     * Emulates a radio group with check boxes: only the clicked box ends up checked, so clicking
     * the checked box again keeps it checked and reloads.
     */
    private void doRadioCheck(int id) {
        for (CheckBox radioButton : radioButtons) {
            if (radioButton.getId() != id) {
                radioButton.setChecked(false);
            } else {
                radioButton.setChecked(true);
            }
        }
        // Maps the box to a filter code (all 0, good 1, normal 2, bad 3, with pictures 4) and
        // restarts at page 1 so the new filter's results replace the old list.
        switch (id) {
            case R.id.button_all:
                type=0;
                p=1;
                initData();
                break;
            case R.id.button_good:
                type=1;
                p=1;
                initData();
                break;
            case R.id.button_normal:
                type=2;
                p=1;
                initData();
                break;
            case R.id.button_bad:
                type=3;
                p=1;
                initData();
                break;
            case R.id.button_img:
                type=4;
                p=1;
                initData();
                break;
        }
    }

    @Override
    protected void initView() {
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中");
        // Looks the boxes up again after injection, then groups them in the fixed order all, good,
        // normal, bad, picture.
        button_all = findViewById(R.id.button_all);
        button_good = findViewById(R.id.button_good);
        button_normal = findViewById(R.id.button_normal);
        button_bad = findViewById(R.id.button_bad);
        button_img = findViewById(R.id.button_img);
        radioButtons = new CheckBox[]{button_all, button_good, button_normal, button_bad, button_img};
        commercial_id = getIntent().getLongExtra("id", 0);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting p before reloading makes the response replace the list instead of
                // appending to it.
                p = 1;
                initData();
            }
        });
        comment_list.setLayoutManager(new LinearLayoutManager(this));
        mEmployerCommentAdapter = new EmployerCommentAdapter(commentModelList);
        comment_list.setAdapter(mEmployerCommentAdapter);
        // Binding to comment_list lets the adapter detect the scroll end; each request asks
        // initData for the next page.
        mEmployerCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                p++;
                initData();
            }
        }, comment_list);
    }

    @Override
    protected void initData() {
        // The blocking spinner appears only for first-page loads, so paging and refreshes rely on
        // their own indicators.
        if (p == 1 && dialog != null && !dialog.isShowing()){
            dialog.show();
        }
        BusinessManager.getInstance()
                .getUserBussiness()
                .commentList(commercial_id, (byte) type, p, new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (obj != null && obj instanceof CommentListModel) {
                            CommentListModel commentListModel = (CommentListModel) obj;

                            // A full page of 10 items means more may follow; a shorter page ends
                            // paging. For example, 7 items calls loadMoreEnd, and the next scroll
                            // to the bottom sends no request.
                            if (mEmployerCommentAdapter != null && mEmployerCommentAdapter.isLoading()){
                                if(commentListModel.getList()!=null && commentListModel.getList().size() == 10){
                                    mEmployerCommentAdapter.loadMoreComplete();
                                }else {
                                    mEmployerCommentAdapter.loadMoreEnd();
                                }
                            }

                            // The counts come with every response, so the labels refresh on each
                            // page, not just the first.
                            button_all.setText("全部" + commentListModel.getComment_count());
                            button_good.setText("好评" + commentListModel.getGood_comment());
                            button_normal.setText("中评" + commentListModel.getMedium_comment());
                            button_bad.setText("差评" + commentListModel.getBad_comment());
                            button_img.setText("有图" + commentListModel.getPicture_count());

                            // Page 1 clears old results first; if the new page is empty the list
                            // stays cleared and setNewData is skipped, since the adapter already
                            // holds commentModelList.
                            if (p == 1) {
                                commentModelList.clear();
                                if (commentListModel.getList() != null && commentListModel.getList().size() > 0) {
                                    commentModelList.addAll(commentListModel.getList());
                                    mEmployerCommentAdapter.setNewData(commentModelList);
                                }
                                mEmployerCommentAdapter.notifyDataSetChanged();
                            } else {
                                if (commentListModel.getList() != null && commentListModel.getList().size() > 0) {
                                    commentModelList.addAll(commentListModel.getList());
                                }
                                mEmployerCommentAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // A response that is not a CommentListModel is treated as having no
                            // data: paging stops, and on page 1 the list is emptied.
                            if (mEmployerCommentAdapter != null && mEmployerCommentAdapter.isLoading()){
                                mEmployerCommentAdapter.loadMoreEnd();
                            }
                            if (p == 1){
                                commentModelList.clear();
                                mEmployerCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(ResultModel obj) {
                        // Same cleanup as an empty response, so the spinner and refresh indicator
                        // never stay up after a failed request.
                        super.onFail(obj);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (mEmployerCommentAdapter != null && mEmployerCommentAdapter.isLoading()){
                            mEmployerCommentAdapter.loadMoreEnd();
                        }
                        // A failed first page clears the list so results from the previous filter
                        // are not shown under the new one.
                        if (p == 1){
                            commentModelList.clear();
                            mEmployerCommentAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void bindListener() {
        // Depends on radioButtons from initView; all five boxes and the back icon share onClick,
        // which dispatches by view id.
        for (CheckBox radioButton : radioButtons) {
            radioButton.setOnClickListener(this);
        }
        left_icon.setOnClickListener(this);
    }

    @Override
    public void initBarColor() {
        // Sets a white bar and passes true to setIndark.
        changeBarColor(R.color.white);
        setIndark(true);
    }
}
