/*
 * Shows cart entries as ListView rows with a checkbox, phone, chat button, a plus/minus counter
 * and a tap-through to the provider's detail page. getView inflates or reuses a row and always
 * calls ViewHolder.init, which rebinds every view and listener to the model at that position.
 * Checkbox changes are stored on the CartModel, and unchecking also calls the listener set through
 * setUpdateCheckAllListener with false. doCheckAll and setShowItemButton change shared state and
 * rebind rows only when something actually changed.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CartModel;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.UpdateCheckAllListener;

import java.util.List;

public class ServiceItemCartAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as given, not copied; when used from ServiceCartAdapter it is the one-element list
     * built for a single card.
     */
    private List<CartModel> nurseServiceList;
    private UpdateCheckAllListener updateCheckAllListener;
    /**
     * Read in init to show or hide the plus and minus buttons; it is changed only through
     * setShowItemButton.
     */
    private boolean showItemButton = false;

    /**
     * @param mDataList the data List
     */
    public ServiceItemCartAdapter(List<CartModel> mDataList, Context context) {
        nurseServiceList = mDataList;
        mContext = context;
    }

    public void setUpdateCheckAllListener(UpdateCheckAllListener updateCheckAllListener) {
        this.updateCheckAllListener = updateCheckAllListener;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        return nurseServiceList == null ? 0 : nurseServiceList.size();
    }

    @Override
    public Object getItem(int i) {
        return nurseServiceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.servicecart_item, null);
            viewHolder = new ViewHolder(convertView);
            // init runs in both branches, so a recycled row is rebound in full to the model at the
            // new position.
            viewHolder.init(nurseServiceList.get(position));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.init(nurseServiceList.get(position));
        }
        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        CheckBox checkBox_item;
        TextView item_text;
        TextView item_phone_number;
        ImageView item_chatting_icon;
        LinearLayout add_ico;
        LinearLayout delete_icon;
        TextView textView2;
        TextView price_number;
        SimpleDraweeView goods_image;
        CartModel nurseService;
        LinearLayout cart_goods_item;
        /**
         * The counter lives on the row, not on the model; init reseeds it from price_number's text
         * on each bind.
         */
        int priceNumber;
        ProgressDialog mProgressDialog;

        public ViewHolder(View v) {
            cart_goods_item = (LinearLayout) v.findViewById(R.id.cart_goods_item);
            checkBox_item = (CheckBox) v.findViewById(R.id.checkbox_item);
            item_text = (TextView) v.findViewById(R.id.item_text);
            item_phone_number = (TextView) v.findViewById(R.id.item_number);
            item_chatting_icon = (ImageView) v.findViewById(R.id.item_chatting_icon);
            add_ico = (LinearLayout) v.findViewById(R.id.add_ico);
            delete_icon = (LinearLayout) v.findViewById(R.id.delete_icon);
            textView2 = (TextView) v.findViewById(R.id.textView2);
            price_number = (TextView) v.findViewById(R.id.price_number);
            goods_image = (SimpleDraweeView) v.findViewById(R.id.goods_image);
        }

        private void init(CartModel nurseService) {
            this.nurseService = nurseService;
            goods_image.setImageURI(nurseService.getCommercial_picture());
            String feature = "";
            // A blank feature becomes an empty string, so the text below is still name, space,
            // profession, space, with nothing after the last space.
            if (StringUtils.isEmpty(nurseService.getFeature())) {
                feature = "";
            } else {
                feature = nurseService.getFeature();
            }
            item_text.setText(nurseService.getReal_name() + " " + nurseService.getProfession_name() + " " + feature);
            item_phone_number.setText("电话: " + nurseService.getCommercial_phone());
            // Appending "" turns the amount into text before it reaches setText.
            textView2.setText(nurseService.getMoney() + "");
            item_chatting_icon.setOnClickListener(this);
            add_ico.setOnClickListener(this);
            delete_icon.setOnClickListener(this);
            // Read from the model on every bind, so a rebind after doCheckAll shows the new state.
            checkBox_item.setChecked(nurseService.isChecked());
            checkBox_item.setOnClickListener(this);
            // Both buttons follow the adapter-wide flag together.
            if (showItemButton) {
                add_ico.setVisibility(View.VISIBLE);
                delete_icon.setVisibility(View.VISIBLE);
            } else {
                add_ico.setVisibility(View.GONE);
                delete_icon.setVisibility(View.GONE);
            }
            // Empty text counts as 0, e.g. a blank field gives priceNumber 0; any other text must
            // parse as an int, or parseInt throws NumberFormatException.
            priceNumber = Integer.parseInt(StringUtils.isEmpty(price_number.getText().toString()) ? "0" : price_number.getText().toString());
            // Applies the counter's current value to the minus button straight away, before any
            // click.
            initDeleteIcon();
            // Replaced on each bind, so a tap always uses the row's current model.
            cart_goods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mProgressDialog = ProgressDialog.show(mContext, "", "加载中...");
                    // The progress dialog stays open until one of the callbacks cancels it.
                    BusinessManager.getInstance().getUserBussiness().goodsInfo(nurseService.getCommercial_id(), new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            mProgressDialog.cancel();
                            // Only a CommercialModel opens the detail page; any other success
                            // result just closes the dialog.
                            if (obj != null && obj instanceof CommercialModel) {
                                NurseDetailActivity.start(mContext, (CommercialModel) obj);
                            }
                        }

                        @Override
                        public void onFail(ResultModel obj) {
                            super.onFail(obj);
                            mProgressDialog.cancel();
                        }
                    });
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Clicks that arrive before the first init find no model and are ignored.
            if (nurseService != null) {
                switch (view.getId()) {
                    case R.id.item_chatting_icon:
                        NimUtils.statChatting(view.getContext(), nurseService.getCommercial_emchat_username());
                        break;
                    case R.id.add_ico:
                        // Steps up by one, e.g. 2 becomes 3, and the text and minus-button state
                        // follow.
                        priceNumber += 1;
                        price_number.setText(priceNumber + "");
                        initDeleteIcon();
                        break;
                    case R.id.delete_icon:
                        // At 1 a minus click gives 0, and initDeleteIcon then disables the minus
                        // button, so clicks cannot take the counter below 0.
                        priceNumber -= 1;
                        price_number.setText(priceNumber + "");
                        initDeleteIcon();
                        break;
                    case R.id.checkbox_item:
                        if (nurseService != null) {
                            // Only unchecking is reported, with false, so the card box and the
                            // page select-all clear; checking reports nothing upward.
                            if (!checkBox_item.isChecked()) {
                                if (updateCheckAllListener != null) {
                                    updateCheckAllListener.doUpdate(false);
                                }
                            }
                            // Stored on the model so the state survives rebinds and is seen by
                            // doCheckAll's comparison.
                            nurseService.setChecked(checkBox_item.isChecked());
                        }
                        break;
                }
            }

        }

        private void initDeleteIcon() {
            // For example a counter of 2 enables the button and a counter of 0 disables it.
            if (priceNumber > 0) {
                delete_icon.setEnabled(true);
            } else {
                delete_icon.setEnabled(false);
            }
        }
    }

    public void doCheckAll(boolean isCheakAll) {
        // Counts the models whose state differs; with two models both checked, doCheckAll(true)
        // counts 0 and skips the rebind, so the call from an outer card's bind causes no extra
        // refresh.
        int changeSize = 0;
        for (CartModel ns : nurseServiceList) {
            if (ns.isChecked() != isCheakAll) {
                changeSize++;
            }
            ns.setChecked(isCheakAll);
        }
        if (changeSize > 0) {
            notifyDataSetChanged();
        }
    }

    public void setShowItemButton(boolean buttonVisible) {
        // Rebinds only on a real change, since init reads the flag to set the buttons' visibility.
        if (showItemButton != buttonVisible) {
            showItemButton = buttonVisible;
            notifyDataSetChanged();
        }
    }
}
