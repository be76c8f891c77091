/*
 * Lists cart entries as cards in a RecyclerView and lets the user delete a card or drive
 * checkboxes across two levels. Each bound card builds its own inner ServiceItemCartAdapter and
 * registers itself as that adapter's check listener. When an inner item is unchecked, the card's
 * doUpdate clears the card checkbox and forwards false to the listener set on this adapter.
 * Deletion goes through a confirm dialog shown by HomeActivity, then a deleteCart request, and
 * only on success removes the model and refreshes. The context given to the constructor must be a
 * HomeActivity, since the delete path casts it.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.HomeActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CartModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.ListViewUtils;
import com.dalmevex.mall.nursemallnew.utils.UpdateCheckAllListener;
import com.dalmevex.mall.nursemallnew.view.swipetoloadlayout.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one row per CartModel. Each row shows its model through a nested
 * ServiceItemCartAdapter holding a one-element list. The select-all state is pushed down to every
 * model when it changes, and each row shows its model's own checked state on bind.
 */
public class ServiceCartAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, CartModel> {

    private Context mContext;
    /**
     * The same reference that is passed to super; getItemCount, doCheckAll and the delete path all
     * read or change this field.
     */
    private List<CartModel> nurseServiceList;
    /**
     * Page-level listener: a card calls it with false when its own box is unchecked, and doUpdate
     * forwards the inner list's value to it.
     */
    private UpdateCheckAllListener updateCheckAllListener;
    private ProgressDialog mDialog;
    /**
     * Kept as a field because the anonymous button listener created with it has to dismiss it
     * later.
     */
    private AlertDialog confirmDialog;

    /**
     * @param mDataList the data List
     */
    public ServiceCartAdapter(List<CartModel> mDataList, Context context) {
        super(mDataList);
        nurseServiceList = mDataList;
        mContext = context;
    }

    public void setUpdateCheckAllListener(UpdateCheckAllListener updateCheckAllListener) {
        this.updateCheckAllListener = updateCheckAllListener;
    }

    private void initData() {
        for (CartModel ns : nurseServiceList) {
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.servicecart_company_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the id of every card after a deleted one shifts down by one.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 cards.
        return nurseServiceList == null ? 0 : nurseServiceList.size();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, CartModel data) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.init(data);
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener, UpdateCheckAllListener {
        CheckBox checkBox_all;
        TextView title;
        CheckBox setting;
        ListView item_list;
        boolean showItemButtom = false;
        private CartModel mCartModel;
        private ProgressDialog mProgressDialog;
        ServiceItemCartAdapter serviceItemCartAdapter;

        public ViewHolder(View v) {
            super(v);
            checkBox_all = (CheckBox) v.findViewById(R.id.checkbox_all);
            title = (TextView) v.findViewById(R.id.title);
            setting = (CheckBox) v.findViewById(R.id.setting);
            item_list = (ListView) v.findViewById(R.id.item_list);
        }

        private void init(CartModel data) {
            mCartModel = data;
            // A fresh one-element inner adapter is built on every bind, so nothing in the inner
            // list survives a rebind except what is stored on the CartModel.
            List<CartModel> datalist = new ArrayList<>();
            datalist.add(data);
            title.setText(data.getProfession_name());
            serviceItemCartAdapter = new ServiceItemCartAdapter(datalist, mContext);
            item_list.setAdapter(serviceItemCartAdapter);
            // The card itself is the inner adapter's listener, so an unchecked item reaches
            // doUpdate below.
            serviceItemCartAdapter.setUpdateCheckAllListener(this);
            // Runs after setAdapter so it works on the rows of the adapter just set.
            ListViewUtils.setListViewHeightBasedOnChildren(item_list);
            setting.setOnClickListener(this);
            checkBox_all.setOnClickListener(this);
            // Both the row checkbox and the inner items take the model's own checked state, so a
            // rebind keeps what the user checked.
            checkBox_all.setChecked(data.isChecked());
            serviceItemCartAdapter.doCheckAll(data.isChecked());
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.setting:
                    ViewGroup confirm = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.popwindow_confirm_view, null);
                    ((TextView) confirm.findViewById(R.id.message)).setText("是否确定删除此条信息?");
                    // The cast requires this adapter to be used from HomeActivity; the returned
                    // dialog is dismissed by either button in the listener below.
                    confirmDialog = ((HomeActivity) mContext).showDialog(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    confirmDialog.dismiss();
                                    break;
                                case R.id.confim_button:
                                    confirmDialog.dismiss();
                                    // The progress dialog stays up until one of the two callbacks
                                    // cancels it.
                                    mDialog = ProgressDialog.show(mContext, "", "加载中");
                                    BusinessManager.getInstance().getUserBussiness().deleteCart(mCartModel.getId(), new BaseListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            mDialog.cancel();
                                            // Removal is by object, and the outer refresh makes
                                            // the card disappear; on failure the list and card are
                                            // left as they were.
                                            nurseServiceList.remove(mCartModel);
                                            notifyDataSetChanged();
                                            serviceItemCartAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFail(ResultModel obj) {
                                            mDialog.cancel();
                                        }
                                    });
                                    break;
                            }
                        }
                    }, mContext);
                    break;
                case R.id.checkbox_all:
                    // Only unchecking is sent upward, with false, so the page-level select-all
                    // clears; checking sends nothing upward.
                    if (!checkBox_all.isChecked()) {
                        if (updateCheckAllListener != null) {
                            updateCheckAllListener.doUpdate(false);
                        }
                    }
                    // The inner adapter stores the state on the model, so the next bind reads it
                    // back through isChecked.
                    serviceItemCartAdapter.doCheckAll(checkBox_all.isChecked());

                    break;
            }
        }

        @Override
        public void doUpdate(boolean isCheakAll) {
            // Reached when an inner item is unchecked; mirrors the value on the card box and
            // passes it up, so setUpdateCheckAllListener must have been called before any item is
            // clicked.
            checkBox_all.setChecked(isCheakAll);
            updateCheckAllListener.doUpdate(isCheakAll);
        }
    }

    /**
     * Applies the select-all state to every model and rebinds every row.
     */
    public void doCheckAll(boolean isCheakAll) {
        // Each rebind then runs init, which hands the model's new state to that card's inner
        // adapter, so one call reaches every item checkbox too.
        for (CartModel ns : nurseServiceList) {
            ns.setChecked(isCheakAll);
        }
        notifyDataSetChanged();
    }
}
