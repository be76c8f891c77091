/*
 * Lets the user create or edit one delivery address, held in a single AddressModel, and submits it
 * through the user business service. initData picks add or edit mode from the "address" intent
 * extra. Tapping a row reveals an inline EditText, and its text reaches the row label and the
 * model only when that EditText loses focus. A location picker started with CITY_SELECT fills the
 * region fields in onActivityResult. Saving validates the model rather than the fields, so onClick
 * clears every input's focus before it acts.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.AddressModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_address_info)
public class AddressInfoActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    @ViewInject(R.id.name_linear)
    private LinearLayout name_linear;
    @ViewInject(R.id.phone_linear)
    private LinearLayout phone_linear;
    @ViewInject(R.id.street_linear)
    private LinearLayout street_linear;
    @ViewInject(R.id.city_linear)
    private LinearLayout city_linear;
    @ViewInject(R.id.default_liner)
    private LinearLayout default_liner;
    @ViewInject(R.id.back_line)
    private LinearLayout back_line;
    @ViewInject(R.id.add_btn)
    private TextView add_btn;
    @ViewInject(R.id.name_text)
    private TextView name_text;
    @ViewInject(R.id.name_input)
    private EditText name_input;
    @ViewInject(R.id.phone_text)
    private TextView phone_text;
    @ViewInject(R.id.phone_input)
    private EditText phone_input;
    @ViewInject(R.id.city_text)
    private TextView city_text;
    @ViewInject(R.id.address_text)
    private EditText address_text;
    @ViewInject(R.id.is_default_box)
    private CheckBox is_default_box;
    @ViewInject(R.id.message_title)
    private TextView message_title;
    /**
     * The one record that is edited and submitted. It starts empty in add mode and is replaced by
     * the parsed extra in edit mode.
     */
    private AddressModel address = new AddressModel();
    /**
     * Chooses editAddress over addAddress when saving; it is true only when a non-empty "address"
     * extra was supplied.
     */
    private boolean isEdit = false;
    /**
     * Request code for the LocationActivity picker, matched again in onActivityResult.
     */
    public static final int CITY_SELECT = 1;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String addressJson = getIntent().getStringExtra("address");
        // A non-empty JSON extra means edit mode, so the model and the visible labels are filled
        // from it; otherwise the default empty model is kept.
        if (!StringUtil.isEmpty(addressJson)) {
            message_title.setText("修改地址");
            isEdit = true;
            address = GsonnUtils.getInstance().getGson().fromJson(addressJson, AddressModel.class);
            name_text.setText(address.getReal_name());
            phone_text.setText(address.getPhone());
            city_text.setText(address.getProvince() + address.getCity() + address.getCounty());
            address_text.setText(address.getAddress());
            // The checkbox is ticked only when the stored flag equals exactly 1.
            is_default_box.setChecked(address.getIs_default() == 1);
        } else {
            message_title.setText("添加新地址");
            isEdit = false;
        }
    }

    @Override
    protected void bindListener() {
        // Giving the title focus at startup stops any EditText from taking focus on open. The
        // first tap on an input row then produces a real focus change.
        message_title.setFocusable(true);
        message_title.setFocusableInTouchMode(true);
        message_title.requestFocus();
        back_line.setOnClickListener(this);
        add_btn.setOnClickListener(this);
        name_linear.setOnClickListener(this);
        phone_linear.setOnClickListener(this);
        street_linear.setOnClickListener(this);
        city_linear.setOnClickListener(this);
        default_liner.setOnClickListener(this);
        // These focus listeners are where typed text is committed to the model; see onFocusChange.
        address_text.setOnFocusChangeListener(this);
        name_input.setOnFocusChangeListener(this);
        phone_input.setOnFocusChangeListener(this);
    }



    @Override
    public void onClick(View v) {
        // Tapping the row whose input is already being edited is ignored, so the text is neither
        // committed nor hidden mid-edit.
        if (name_input.hasFocus() && v.getId() == R.id.name_linear) {
            return;
        }
        if (phone_input.hasFocus() && v.getId() == R.id.phone_linear) {
            return;
        }
        // Clearing focus fires onFocusChange for whichever input held it, which copies its text
        // into the model. The add_btn validation below relies on this having run first.
        name_input.clearFocus();
        phone_input.clearFocus();
        address_text.clearFocus();
        switch (v.getId()) {
            case R.id.city_linear:
                LocationActivity.startForResult(this, CITY_SELECT);
                dismissKeyBorad();
                break;
            case R.id.back_line:
                dismissKeyBorad();
                finish();
                break;
            case R.id.street_linear:
                dismissKeyBorad();
                break;
            case R.id.default_liner:
                dismissKeyBorad();
                // The model flag is set to the inverse of the box's current state before the box
                // itself is toggled, so afterwards the two agree.
                address.setIs_default(!is_default_box.isChecked());
                is_default_box.setChecked(!is_default_box.isChecked());
                break;
            case R.id.name_linear:
                name_input.setVisibility(View.VISIBLE);
                name_input.setFocusable(true);
                name_input.setFocusableInTouchMode(true);
                name_input.requestFocus();
                showKeyBorad(name_input);
                break;
            case R.id.phone_linear:
                phone_input.setVisibility(View.VISIBLE);
                phone_input.setFocusable(true);
                phone_input.setFocusableInTouchMode(true);
                phone_input.requestFocus();
                showKeyBorad(phone_input);
                break;
            case R.id.add_btn:
                dismissKeyBorad();
                // Checks run in order: name, then phone presence, then phone shape. For example,
                // "13800000000" (11 digits) passes, while "1380000000" (10 digits) or anything
                // containing a non-digit gets the invalid-number toast.
                if (StringUtils.isEmpty(address.getReal_name())) {
                    showToast("联系人姓名不能为空");
                } else if (StringUtils.isEmpty(address.getPhone())) {
                    showToast("联系电话不能为空");
                } else if (!StringUtils.isNumeric(address.getPhone()) || address.getPhone().length() != 11) {
                    showToast("请输入有效手机号");
                } else {
                    if (isEdit) {
                        BusinessManager.getInstance().getUserBussiness().editAddress(NurseApp.getTOKEN(), address, new BaseListener() {
                            @Override
                            public void onSuccess(Object response) {
                                // The screen closes only when the response is a ResultModel, after
                                // showing its message; any other response leaves it open.
                                if (response != null && response instanceof ResultModel) {
                                    ToastUtils.showShortToast(((ResultModel) response).getMsg());
                                    finish();
                                }
                            }
                        });
                    } else {
                        BusinessManager.getInstance().getUserBussiness().addAddress(NurseApp.getTOKEN(), address, new BaseListener() {
                            @Override
                            public void onSuccess(Object response) {
                                if (response != null && response instanceof ResultModel) {
                                    ToastUtils.showShortToast(((ResultModel) response).getMsg());
                                    finish();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus commits text. Blank or whitespace-only input keeps the previous value,
        // but the inline field is still hidden.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.name_input:
                    String nameString = name_input.getText().toString().trim();
                    if (StringUtils.isNoEmpty(nameString)) {
                        name_text.setText(nameString);
                        address.setReal_name(nameString);
                    }
                    name_input.setVisibility(View.GONE);
                    break;
                case R.id.phone_input:
                    String phoneString = phone_input.getText().toString().trim();
                    if (StringUtils.isNoEmpty(phoneString)) {
                        phone_text.setText(phoneString);
                        address.setPhone(phoneString);
                    }
                    phone_input.setVisibility(View.GONE);
                    break;
                case R.id.address_text:
                    // The model's address becomes exactly the field's trimmed text, so it replaces
                    // any region prefix that the picker had composed.
                    String desintionString = address_text.getText().toString().trim();
                    if (StringUtils.isNoEmpty(desintionString)) {
                        address.setAddress(desintionString);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored, leaving the model unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CITY_SELECT:
                    // The picker returns the chosen place as a PoiItem serialised to JSON under
                    // "data"; an empty value is skipped.
                    String desintion_text = data.getStringExtra("data");
                    if (StringUtils.isNoEmpty(desintion_text)) {
                        PoiItem poiItem = GsonnUtils.getInstance().getGson().fromJson(desintion_text, PoiItem.class);
                        address.setProvince(poiItem.getProvinceName());
                        address.setProvince_id(poiItem.getProvinceName());
                        address.setCity(poiItem.getCityName());
                        address.setCity_id(poiItem.getCityName());
                        address.setCounty(poiItem.getAdName());
                        address.setCounty_id(poiItem.getAdName());
                        // The stored address joins province, city, district and title. For parts
                        // A, B, C and D it stores "ABCD", while city_text shows "ABC" and the
                        // editable field shows only "D".
                        address.setAddress(poiItem.getProvinceName()+ poiItem.getCityName() +poiItem.getAdName() + poiItem.getTitle());
                        city_text.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName());
                        address_text.setText(poiItem.getTitle());
                    }
                    break;
            }
        }
    }
}
