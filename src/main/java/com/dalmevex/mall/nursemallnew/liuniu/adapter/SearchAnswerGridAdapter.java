/*
 * Fills each search_answer_grid_item cell from a SearchAnswerItem. It shows the avatar, the
 * good-review rate, the review count, the price with its unit, and a name line made of the name,
 * profession name and feature separated by spaces.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.SearchAnswerItem;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;

import java.util.List;

/**
 * 搜索页，查看所有人的 grid 适配器
 */

public class SearchAnswerGridAdapter extends BaseQuickAdapter<SearchAnswerItem, BaseViewHolder> {


    public SearchAnswerGridAdapter(@Nullable List<SearchAnswerItem> data) {
        super(R.layout.search_answer_grid_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAnswerItem searchAnswerItem) {

        TextView good_comment = helper.getView(R.id.good_comment);
        TextView comment_number = helper.getView(R.id.comment_number);
        TextView unit = helper.getView(R.id.unit);
        TextView price = helper.getView(R.id.price);
        TextView name_info = helper.getView(R.id.name_info);
        SimpleDraweeView heard_img = helper.getView(R.id.heard_img);
        // The stored picture path is turned into a full address by ImageUtils.getFullUrl before
        // Fresco loads it.
        heard_img.setImageURI(ImageUtils.getFullUrl(searchAnswerItem.getCommercial_picture()));

        // The rate is shown as given with a percent sign, so 98 becomes "98%好评率".
        good_comment.setText(searchAnswerItem.getGood_comment() + "%" + "好评率");

        // The count sits in parentheses: 12 shows "评价(12)".
        comment_number.setText("评价(" + searchAnswerItem.getComment_count() + ")");

        // The unit gets a leading slash. The price set next is cast to int, which drops the
        // fraction, so salary 199.9 shows as 199.
        unit.setText("/" + searchAnswerItem.getUnit());

        //强转为整型
        price.setText(((int) searchAnswerItem.getSalary()) + "");
        name_info.setText(searchAnswerItem.getCommercial_real_name() + " " + searchAnswerItem.getProfession_name() + " " + searchAnswerItem.getFeature());
    }
}
