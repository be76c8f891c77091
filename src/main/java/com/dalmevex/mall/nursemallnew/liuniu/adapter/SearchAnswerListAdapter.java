/*
 * Shows the same fields in the same formats as SearchAnswerGridAdapter, but in
 * search_answer_list_item rows. Text is set through the holder by view id instead of first
 * fetching each view.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.SearchAnswerItem;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;

import java.util.List;

/**
 * 搜索页
 * 查看全部答案中的 列表适配器
 */

public class SearchAnswerListAdapter extends BaseQuickAdapter<SearchAnswerItem, BaseViewHolder> {


    public SearchAnswerListAdapter(@Nullable List<SearchAnswerItem> data) {
        super(R.layout.search_answer_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAnswerItem searchAnswerItem) {

        SimpleDraweeView heard_img = helper.getView(R.id.heard_img);
        // The picture path goes through ImageUtils.getFullUrl before Fresco loads it.
        heard_img.setImageURI(ImageUtils.getFullUrl(searchAnswerItem.getCommercial_picture()));

        // Rate 95 shows "95%好评率", and the count in the next line is shown as "评价(n)".
        helper.setText(R.id.good_comment, searchAnswerItem.getGood_comment() + "%" + "好评率");

        helper.setText(R.id.comment_number, "评价(" + searchAnswerItem.getComment_count() + ")");

        // The unit gets a leading slash. The price set next is truncated by the int cast, so 88.5
        // shows as 88.
        helper.setText(R.id.unit, "/" + searchAnswerItem.getUnit());

        //强转为整型
        helper.setText(R.id.price, ((int) searchAnswerItem.getSalary()) + "");

        // Name, profession name and feature are joined by single spaces.
        helper.setText(R.id.name_info, searchAnswerItem.getCommercial_real_name() + " " + searchAnswerItem.getProfession_name() + " " + searchAnswerItem.getFeature());
    }
}
