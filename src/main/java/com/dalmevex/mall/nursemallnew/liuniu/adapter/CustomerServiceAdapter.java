/*
 * Binds each CustomerServiceBean into a customer_service_list_item row, filling only the name view
 * with the real name and adding no click handling of its own.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.model.CustomerServiceBean;

import java.util.List;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceBean, BaseViewHolder> {

    public CustomerServiceAdapter(@Nullable List<CustomerServiceBean> data) {
        super(R.layout.customer_service_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceBean item) {
        helper.setText(R.id.name, item.getReal_name());
    }
}
