/*
 * Backs a list of addresses. getView inflates a row or reuses one, and the row's ViewHolder fills
 * in the name, phone, address and default mark from an AddressModel, then wires three actions.
 * Tapping the default area, or confirming a delete, calls the user business with the app token,
 * the address id and the listener from setAddressChangeListener. The edit action opens
 * AddressInfoActivity with the address passed as JSON. The adapter keeps the caller's list object,
 * so changes to it show once the adapter is told to refresh.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.AddressInfoActivity;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.AddressModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy; getCount, getItem and getView all read it
     * live.
     */
    private List<AddressModel> addressModelList;
    private Context context;

    /**
     * Passed unchanged to setDefaultAddress and delAddress. It is read when a row is tapped, not
     * when the row is bound, so setting it after the list shows still reaches every row.
     */
    private BaseListener addressChangeListener;

    public void setAddressChangeListener(BaseListener addressChangeListener) {
        this.addressChangeListener = addressChangeListener;
    }

    public AddressListAdapter(Context context, List<AddressModel> addressModelList) {
        this.context = context;
        this.addressModelList = addressModelList;
    }

    @Override
    public int getCount() {
        return addressModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return addressModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order and shift when items are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // for each inflated row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Binding runs on every call, for new and recycled rows alike, so each row gets listeners
        // that capture its current AddressModel.
        viewHolder.init(addressModelList.get(i));
        return view;
    }

    class ViewHolder {

        private TextView name;
        private TextView phone;
        private TextView address;
        private TextView is_default_text;
        private CheckBox is_default_box;
        private LinearLayout edit;
        private LinearLayout del;
        private LinearLayout is_default_liner;
        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            phone = (TextView) view.findViewById(R.id.phone);
            address = (TextView) view.findViewById(R.id.address);
            is_default_text = (TextView) view.findViewById(R.id.is_default_text);
            is_default_box = (CheckBox) view.findViewById(R.id.is_default_box);
            is_default_liner = (LinearLayout) view.findViewById(R.id.is_default_liner);
            edit = (LinearLayout) view.findViewById(R.id.edit);
            del = (LinearLayout) view.findViewById(R.id.del);

            // The box only mirrors the default state; taps go to the surrounding is_default_liner,
            // which sends the request.
            is_default_box.setClickable(false);


        }

        /**
         * Holds the dialog from the latest delete tap, so the buttons inside it can dismiss it.
         */
        private AlertDialog confirmDialog;

        public void init(final AddressModel addressItem) {

            if (StringUtils.isNoEmpty(addressItem.getReal_name())) {
                name.setText(addressItem.getReal_name());
            }
            if (StringUtils.isNoEmpty(addressItem.getPhone())) {
                phone.setText(addressItem.getPhone());
            }
            if (StringUtils.isNoEmpty(addressItem.getAddress())) {
                address.setText(addressItem.getAddress());
            }
            // Only 1 counts as default; any other value, such as 0, shows an unchecked box in the
            // plain text color.
            if (addressItem.getIs_default() == 1) {
                is_default_box.setChecked(true);
                is_default_text.setTextColor(Color.parseColor("#66cccc"));
            } else {
                is_default_box.setChecked(false);
                is_default_text.setTextColor(Color.parseColor("#333333"));
            }

            // The row leaves its own check state alone here; the box changes only when this row is
            // bound again with new data.
            is_default_liner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessManager.getInstance().getUserBussiness().setDefaultAddress(NurseApp.getTOKEN()
                            , addressItem.getId(), addressChangeListener);
                }
            });


            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddressInfoActivity.class);
                    // The whole model goes through Gson as a JSON string under "address", together
                    // with "isEdit" set to true.
                    String addressModeJson = GsonnUtils.getInstance().getGson().toJson(addressItem);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("address", addressModeJson);
                    context.startActivity(intent);
                }
            });


            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ViewGroup confirmView = (ViewGroup) LayoutInflater.from(context)
                            .inflate(R.layout.popwindow_confirm_view, null);
                    TextView messageText = (TextView) confirmView.findViewById(R.id.message);
                    messageText.setText("是否确定删除此地址?");
                    // The cast requires the adapter's context to be a BaseActivity; any other
                    // Context throws ClassCastException here.
                    confirmDialog = ((BaseActivity) context).showDialog(confirmView,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clicks on any view other than close and confim_button fall
                                    // through the switch and do nothing.
                                    switch (view.getId()) {
                                        case R.id.close:

                                            confirmDialog.dismiss();

                                            break;
                                        case R.id.confim_button:

                                            // The delete request is sent before the dialog closes;
                                            // the row stays in place until the list is changed and
                                            // redrawn.
                                            BusinessManager.getInstance().getUserBussiness().delAddress(NurseApp.getTOKEN()
                                                    , addressItem.getId(), addressChangeListener);
                                            confirmDialog.dismiss();


                                            break;
                                    }
                                }
                            }, context);

                }
            });


        }
    }
}
