/*
 * Supplies string items to a VerticalBannerView. getView inflates a fresh row from the application
 * context, and setItem writes one string into that row's text view.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.view.VerticalBannerView;

import java.util.List;

public class PushAdAdapter extends BaseBannerAdapter<String> {

    public PushAdAdapter(List<String> datas) {
        super(datas);
    }

    public PushAdAdapter(String[] datas) {
        super(datas);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // Uses the application context and a null parent, so the layout's root parameters are not
        // applied to the row.
        return LayoutInflater.from(NurseApp.getInstance()).inflate(R.layout.view_item_push, null);
    }

    @Override
    public void setItem(View view, String data) {
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(data);
    }
}
