/*
 * Shows coupons as rows built from CouponModel. Each bind first styles the row by its usage state,
 * then sets the holder as click handler of the use button, then fills in amount, threshold, info
 * and validity range. State 1 gets the active background and the use button. States 2 and 3 get a
 * grey style with the used or expired mark. Any other value gets the grey style with neither mark.
 * upDate replaces the list and redraws.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.CouponModel;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private Context context;
    private List<CouponModel> dataList;
    public CouponListAdapter(Context context, List<CouponModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Takes the new list object itself and redraws at once; a null list would fail at the next
     * getCount.
     */
    public void upDate(List<CouponModel> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled view is reused only if its tag is this adapter's ViewHolder; anything else is
        // inflated fresh.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_coupon, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (viewHolder != null) {
            viewHolder.init(dataList.get(i));
        }


        return view;
    }

    class ViewHolder implements View.OnClickListener {
        LinearLayout is_use_liner;
        TextView price;
        TextView use_threshold;
        TextView info_text;
        TextView use_date;
        TextView use_button;
        TextView coupon_info;
        ImageView used_icon;
        ImageView out_icon;

        public ViewHolder(View view) {
            is_use_liner = (LinearLayout) view.findViewById(R.id.is_use_liner);
            price = (TextView) view.findViewById(R.id.price);
            use_threshold = (TextView) view.findViewById(R.id.use_threshold);
            info_text = (TextView) view.findViewById(R.id.info_text);
            use_date = (TextView) view.findViewById(R.id.use_date);
            use_button = (TextView) view.findViewById(R.id.use_button);
            used_icon = (ImageView) view.findViewById(R.id.used_icon);
            out_icon = (ImageView) view.findViewById(R.id.out_icon);
            coupon_info = (TextView) view.findViewById(R.id.coupon_info);


        }

        public void init(CouponModel couponModel) {
            // Styling runs before the data fill. Every state sets every background, color and
            // visibility, so a recycled row never keeps the style of the coupon it showed before.
            initCouponByIsUse(couponModel.getIs_use());
            bindListener();
            initDate(couponModel);
        }

        private void initDate(CouponModel couponModel){
            // Built by joining strings, e.g. money 20 and threshold 100 give "¥20" and "满100元可用".
            // The validity line joins the start and end times with " 至 ".
            price.setText("¥" + couponModel.getMoney());
            use_threshold.setText("满" + couponModel.getUse_threshold() + "元可用");
            info_text.setText(couponModel.getInfo());
            coupon_info.setText("有效期");
            use_date.setText(couponModel.getStart_time() + " 至 " + couponModel.getEnd_time());
        }

        /**
         * The null check allows a layout without use_button; the same holder object is set again
         * on every bind.
         */
        private void bindListener(){
            if(use_button != null){
                use_button.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){

            }
        }

        /**
         * 根据是否使用初始化优惠券样式 1可用 2已使用 3已过期
         * @param is_use
         */
        private void initCouponByIsUse(int is_use){
            switch (is_use){
                case 1:
                    is_use_liner.setBackgroundResource(R.mipmap.coupon_bac_new);
                    coupon_info.setBackgroundResource(R.drawable.shape_coupon_info);
                    info_text.setTextColor(Color.parseColor("#333333"));
                    use_button.setVisibility(View.VISIBLE);
                    used_icon.setVisibility(View.INVISIBLE);
                    out_icon.setVisibility(View.INVISIBLE);

                    break;
                case 2:
                    is_use_liner.setBackgroundResource(R.mipmap.coupon_bac_used);
                    coupon_info.setBackgroundResource(R.drawable.shape_coupon_info_used);
                    info_text.setTextColor(Color.parseColor("#c2c2c2"));
                    use_button.setVisibility(View.INVISIBLE);
                    used_icon.setVisibility(View.VISIBLE);
                    out_icon.setVisibility(View.INVISIBLE);

                    break;
                case 3:
                    is_use_liner.setBackgroundResource(R.mipmap.coupon_bac_used);
                    coupon_info.setBackgroundResource(R.drawable.shape_coupon_info_used);
                    info_text.setTextColor(Color.parseColor("#c2c2c2"));
                    use_button.setVisibility(View.INVISIBLE);
                    used_icon.setVisibility(View.INVISIBLE);
                    out_icon.setVisibility(View.VISIBLE);
                    break;
                // Any code other than 1, 2 or 3 gets the grey style with both marks hidden and no
                // use button.
                default:
                    is_use_liner.setBackgroundResource(R.mipmap.coupon_bac_used);
                    coupon_info.setBackgroundResource(R.drawable.shape_coupon_info_used);
                    info_text.setTextColor(Color.parseColor("#c2c2c2"));
                    use_button.setVisibility(View.INVISIBLE);
                    used_icon.setVisibility(View.INVISIBLE);
                    out_icon.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
