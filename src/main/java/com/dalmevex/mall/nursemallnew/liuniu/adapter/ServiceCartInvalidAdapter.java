/*
 * Shows cart items in servicecart_item with the selection checkbox hidden, so these rows cannot be
 * chosen. Only the chat icon is registered as a child click, and text follows the same name, phone
 * and money format as ServiceCartAdapter.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.model.CartInfoBean;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

/**
 * 预约购物车Adapter
 */
public class ServiceCartInvalidAdapter extends BaseQuickAdapter<CartInfoBean, BaseViewHolder> {

    public ServiceCartInvalidAdapter(@Nullable List<CartInfoBean> data) {
        super(R.layout.servicecart_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CartInfoBean item) {

        final CheckBox checkBox = helper.getView(R.id.checkbox_item);
        // Hidden on each bind, so no recycled row shows a checkbox.
        checkBox.setVisibility(View.GONE);

        SimpleDraweeView goodsImage = helper.getView(R.id.goods_image);
        goodsImage.setImageURI(item.getPicture());
        // An empty feature falls back to "", leaving a trailing space after the profession.
        helper.setText(R.id.item_text, item.getCommercial_real_name() + " " + item.getProfession() + " " + (StringUtils.isNoEmpty(item.getFeature()) ? item.getFeature() : ""));
        helper.setText(R.id.item_number, "电话: " + item.getCommercial_phone());
        helper.addOnClickListener(R.id.item_chatting_icon);

        // The money is shown by string concatenation, as in the selectable cart.
        helper.setText(R.id.textView2, item.getMoney() + "");

    }
}
