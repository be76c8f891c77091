/*
 * Shows the user's collected entries fetched from the server, lets them remove an entry, and opens
 * an entry's detail page when it is tapped. initView builds an empty adapter once. initData runs
 * on every resume and after each removal; it fetches the list with the app token and either swaps
 * it into the adapter or shows the empty text. A removal also drops the entry's commercial id from
 * the app-wide collect id map.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.collect;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.CollectListAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.CollectModel;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

import java.util.ArrayList;
import java.util.List;

public class CollectListActivity extends BaseActivity {
  private LinearLayout back_line;
  private RecyclerView mRecyclerView;
  private TextView empty_text;

  private CollectListAdapter mAdapter;
  /**
   * Replaced by the list from each successful fetch; the adapter starts with an empty list and
   * only sees later lists through setNewData.
   */
  private List<CollectModel> mCollectModels;

  @Override
  protected void initView() {
    this.setContentView(R.layout.activity_comment_list);
    back_line = findViewById(R.id.back_line);
    mRecyclerView = findViewById(R.id.recycler_view);
    empty_text = findViewById(R.id.empty_text);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mCollectModels = new ArrayList<>();
    mAdapter = new CollectListAdapter(mCollectModels);
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  protected void initData() {
    BusinessManager.getInstance().getUserBussiness().getCollectList(NurseApp.getTOKEN(), new
        BaseListener() {
          @Override
          public void onSuccess(Object obj) {
            // Only a List result is used; any other object leaves the views as they are. An empty
            // list hides the recycler but does not clear the adapter, so the old rows stay in it
            // while hidden.
            if (obj != null && obj instanceof List) {
              mCollectModels = (List<CollectModel>) obj;
              if (mCollectModels != null && mCollectModels.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                empty_text.setVisibility(View.GONE);
                mAdapter.setNewData(mCollectModels);
              } else {
                mRecyclerView.setVisibility(View.GONE);
                empty_text.setVisibility(View.VISIBLE);
              }
            }
          }

          @Override
          public void onFail(ResultModel obj) {
            // Any failure shows the empty text instead of the list, even if rows were visible
            // before.
            mRecyclerView.setVisibility(View.GONE);
            empty_text.setVisibility(View.VISIBLE);
          }
        });
  }

  @Override
  protected void bindListener() {
    back_line.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    //点击去掉关注
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The item is read from the adapter's current data, which after a refresh is the latest
        // fetched list.
        final CollectModel collectModel = (CollectModel) adapter.getData().get(position);
        BusinessManager.getInstance().getUserBussiness().delCollect(NurseApp.getTOKEN(), collectModel.getId(), new BaseListener() {
          @Override
          public void onSuccess(Object obj) {
            ToastUtils.showShortToast("取消关注成功");
            // Refetches the whole list rather than dropping the row locally, so the screen follows
            // what the server now holds.
            initData();
            //更新内存中的值
            if (NurseApp.getInstance().getCollectIdMap().keySet().contains(collectModel.getCommercial_id())) {
              // The app-wide map is keyed by commercial id, so the entry is removed by the item's
              // commercial id, not by its collect record id.
              NurseApp.getInstance().getCollectIdMap().remove(collectModel.getCommercial_id());
            }
          }

          @Override
          public void onFail(ResultModel obj) {
            super.onFail(obj);
            ToastUtils.showShortToast(obj.getMsg());
          }
        });

      }
    });

    //点击查看护士详情
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final CollectModel collectModel = (CollectModel) adapter.getData().get(position);
        // Details are fetched fresh by commercial id, and the detail screen opens only once that
        // call succeeds; on failure the server message is shown instead.
        BusinessManager.getInstance().getUserBussiness().goodsInfo(collectModel.getCommercial_id(), new BaseListener() {
          @Override
          public void onSuccess(Object obj) {
            CommercialModel commercialModel = (CommercialModel) obj;
            NurseDetailActivity.start(CollectListActivity.this, commercialModel);
          }

          @Override
          public void onFail(ResultModel obj) {
            super.onFail(obj);
            ToastUtils.showShortToast(obj.getMsg());
          }
        });
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refetching on every resume keeps the list current after returning from the detail screen or
    // anywhere else.
    initData();
  }
}
