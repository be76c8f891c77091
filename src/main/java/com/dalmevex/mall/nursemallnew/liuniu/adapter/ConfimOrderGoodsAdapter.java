/*
 * Binds each OrderGoodsBean into a confim_order_goods_item row: profession, review text, picture,
 * a combined info line and the price. ConfimOrderActivity gives it a one-item list built from the
 * confirmed order.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.model.OrderGoodsBean;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

public class ConfimOrderGoodsAdapter extends BaseQuickAdapter<OrderGoodsBean,BaseViewHolder> {

    public ConfimOrderGoodsAdapter(@Nullable List<OrderGoodsBean> data) {
        super(R.layout.confim_order_goods_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsBean item) {

        helper.setText(R.id.kind_name,item.getProfession());
        helper.setText(R.id.good_comment,item.getGood_comment());
        SimpleDraweeView order_img = helper.getView(R.id.order_img);
        // The picture value is used as the URI directly, without the getFullUrl step that
        // CollectListAdapter applies.
        order_img.setImageURI(item.getPicture());
        // The info line joins real name, profession and feature with spaces; the feature becomes
        // "" when StringUtils.isNoEmpty rejects it.
        helper.setText(R.id.order_info_text,item.getCommercial_real_name()+" "
                +item.getProfession()+" "+(StringUtils.isNoEmpty(item.getFeature())?item.getFeature():""));
        helper.setText(R.id.part_price,item.getMoney());

    }
}
