/*
 * Lists the user's saved addresses and keeps the list current by fetching it again from the user
 * business service. refrshData replaces the contents of the one list instance shared with
 * AddressListAdapter and switches between the list and the empty-state text. It runs from initData
 * and from onResume, so addresses added in AddressInfoActivity appear on return. It also runs
 * whenever the adapter reports a change through its listener.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.AddressListAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.AddressModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_address_setting)
public class AddressSettingActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.back_line)
    private LinearLayout back_line;
    @ViewInject(R.id.add_btn)
    private TextView add_btn;
    @ViewInject(R.id.null_text)
    private TextView null_text;
    @ViewInject(R.id.address_list)
    private ListView address_list;
    private AddressListAdapter addressListAdapter;
    /**
     * This list is cleared and refilled in place, never reassigned, because this same instance is
     * handed to the adapter in initView.
     */
    private List<AddressModel> addressModelList = new ArrayList<>();

    @Override
    protected void initView() {
        addressListAdapter = new AddressListAdapter(this, addressModelList);
        // The adapter calls back here after a change to an address, which triggers a full reload
        // from the server.
        addressListAdapter.setAddressChangeListener(new BaseListener() {
            @Override
            public void onSuccess(Object response) {
                refrshData();
            }
        });
        address_list.setAdapter(addressListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refrshData();
    }

    private void refrshData() {
        BusinessManager.getInstance().getUserBussiness().getAddressList(NurseApp.getTOKEN(), new BaseListener() {
            @Override
            public void onSuccess(Object response) {
                // A null or non-List response leaves both the list contents and the visibility as
                // they were.
                if (response != null && response instanceof List) {
                    addressModelList.clear();
                    addressModelList.addAll((List<AddressModel>) response);
                    addressListAdapter.notifyDataSetChanged();
                    // An empty list from the server shows null_text in place of the ListView.
                    if (addressModelList.size() > 0) {
                        null_text.setVisibility(View.GONE);
                        address_list.setVisibility(View.VISIBLE);
                    } else {
                        null_text.setVisibility(View.VISIBLE);
                        address_list.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFail(ResultModel resultModel) {
                // On failure the list is hidden, but addressModelList keeps its previous entries
                // until the next successful load.
                null_text.setVisibility(View.VISIBLE);
                address_list.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        refrshData();
    }

    @Override
    protected void bindListener() {
        back_line.setOnClickListener(this);
        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_line:
                finish();
                break;
            case R.id.add_btn:
                // No "address" extra is passed, so AddressInfoActivity opens in add mode.
                Intent intent = new Intent(this, AddressInfoActivity.class);
                startActivity(intent);
                break;
        }
    }
}
