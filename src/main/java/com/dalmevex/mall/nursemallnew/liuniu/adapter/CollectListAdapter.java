/*
 * Binds each CollectModel into a comment_list_item row showing the photo, a name line and the
 * salary. It registers the unfollow button as a child click, so the screen that owns this adapter
 * handles unfollowing through its child-click listener.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.CollectModel;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

public class CollectListAdapter extends BaseQuickAdapter<CollectModel,BaseViewHolder> {

    public CollectListAdapter(@Nullable List<CollectModel> data) {
        super(R.layout.comment_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectModel item) {
        SimpleDraweeView heard_img = helper.getView(R.id.heard_img);
        // The stored picture path goes through ImageUtils.getFullUrl before loading.
        heard_img.setImageURI(ImageUtils.getFullUrl(item.getCommercial_picture()));

        // Name, profession and feature are joined by spaces; an empty feature becomes "", leaving
        // a trailing space, as in "Ann Cook ".
        helper.setText(R.id.name_info,item.getReal_name()+" "+item.getProfession_name()+" "+
                (StringUtils.isEmpty(item.getFeature())?"":item.getFeature()));

        helper.setText(R.id.price,item.getSalary()+"");

        helper.addOnClickListener(R.id.unfollow_btn);

    }
}
