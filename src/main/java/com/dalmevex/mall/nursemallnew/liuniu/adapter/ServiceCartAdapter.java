/*
 * Binds each CartInfoBean into one booking-cart row: profession icon and title, a checkbox
 * mirroring isChecked(), worker picture, info line, phone and money. Taps on the settings view,
 * the checkbox area and the chat icon are registered as child clicks for the host to handle.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;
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
public class ServiceCartAdapter extends BaseQuickAdapter<CartInfoBean, BaseViewHolder> {

    private final int[] TYPE_ONE = new int[]{9, 10, 11, 12, 13, 14};
    private final int[] TYPE_TOW = new int[]{15};
    private final int[] TYPE_THREE = new int[]{16, 17};
    private final int[] TYPE_FOUR = new int[]{18};
    private final int[] TYPE_FIVE = new int[]{21, 22, 23, 24, 25, 26, 27, 28};
    private final int[] TYPE_SIX = new int[]{29, 30, 31, 32};
    private final int[] TYPE_SEVEN = new int[]{33, 34, 35, 36, 37, 38, 39, 40};
    private final int[] TYPE_EIGHT = new int[]{19, 20, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54};

    public ServiceCartAdapter(@Nullable List<CartInfoBean> data) {
        super(R.layout.service_cart_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartInfoBean item) {

        SimpleDraweeView leftImage = helper.getView(R.id.title_icon);
        leftImage.setImageURI(item.getIcon());
        helper.setText(R.id.title, item.getProfession());
        helper.addOnClickListener(R.id.setting);

        final CheckBox checkBox = helper.getView(R.id.checkbox_item);
        // The checkbox cannot take taps itself. Its state changes only when the host updates
        // isChecked() and rebinds after a tap on ll_checkbox, and setChecked restores each
        // recycled row from its model.
        checkBox.setClickable(false);
        checkBox.setChecked(item.isChecked());
        helper.addOnClickListener(R.id.ll_checkbox);

        SimpleDraweeView goodsImage = helper.getView(R.id.goods_image);
        goodsImage.setImageURI(item.getPicture());
        // An empty feature falls back to "", while name and profession are joined as given.
        helper.setText(R.id.item_text, item.getCommercial_real_name() + " " + item.getProfession() + " " + (StringUtils.isNoEmpty(item.getFeature()) ? item.getFeature() : ""));
        // The phone number is shown after a fixed "电话: " prefix.
        helper.setText(R.id.item_number, "电话: " + item.getCommercial_phone());
        helper.addOnClickListener(R.id.item_chatting_icon);

        // The money value becomes text by string concatenation, with no formatting.
        helper.setText(R.id.textView2, item.getMoney() + "");

    }

    //在这个集合里
    private boolean contains(int[] arrays, int target) {
        boolean flag = false;
        for (int ar : arrays) {
            if (target == ar) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
