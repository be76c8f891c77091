/*
 * Search screen that shows AMap input tips for the text in search_edit, limited to the "city"
 * extra. Each edit sends a request through doSearch, and only replies for the text still in the
 * field are copied into tips, which locaitonTipAdapter shows in location_list.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.LocaitonTipAdapter;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_location_search)
public class LocationSearchActivity extends BaseActivity implements
        View.OnClickListener, Inputtips.InputtipsListener {
    @ViewInject(R.id.cancle)
    private TextView cancle;
    @ViewInject(R.id.search_edit)
    private EditText search_edit;
    @ViewInject(R.id.clear_text)
    private ImageView clear_text;
    @ViewInject(R.id.location_list)
    private ListView location_list;
    private String city;
    private List<Tip> tips = new ArrayList<>();
    /**
     * The adapter is built at field initialization around tips, so the text watcher and
     * onGetInputtips refresh it by changing tips and notifying.
     */
    private LocaitonTipAdapter locaitonTipAdapter = new LocaitonTipAdapter(
            tips, this);

    @Override
    protected void initView() {

    }

    private void doSearch(final String keyWord) {
        // An empty city becomes "", so no region is sent; with the city limit on, tips stay in the
        // passed city.
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, StringUtils.isEmpty(city) ? "" : city);//**城市**字样是区域限定
        inputquery.setCityLimit(true);//true,检索位置限定在城市,否则跨城市检索
        Inputtips inputTips = new Inputtips(LocationSearchActivity.this, inputquery);
        // A reply for a keyword no longer in the field (cleared or typed on) is dropped.
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // Example: typing "ab" then "abc" sends two requests; if the "ab" reply arrives
                // last, it is dropped because the field reads "abc".
                if (keyWord.equals(search_edit.getText().toString())) {
                    LocationSearchActivity.this.onGetInputtips(list, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras, and their "city" value restricts every tip
        // request.
        city = getIntent().getExtras().getString("city");
        location_list.setAdapter(locaitonTipAdapter);
    }

    @Override
    protected void bindListener() {
        cancle.setOnClickListener(this);
        clear_text.setOnClickListener(this);

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field clears the list at once. doSearch's keyword check drops any
                // reply still in flight, so the list stays empty.
                if (StringUtils.isNoEmpty(search_edit.getText().toString())) {
                    doSearch(search_edit.getText().toString());
                } else {
                    tips.clear();
                    locaitonTipAdapter.notifyDataSetChanged();
                }
            }
        });
        location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tips are read by row index from tips, matching the adapter's rows.
                if (StringUtils.isEmpty(tips.get(i).getPoiID()) && StringUtils.isEmpty(tips.get(i).getPoint())) {

                } else if (StringUtils.isNoEmpty(tips.get(i).getPoiID()) && StringUtils.isEmpty(tips.get(i).getPoint())) {

                } else if (StringUtils.isNoEmpty(tips.get(i).getPoiID()) && StringUtils.isNoEmpty(tips.get(i).getPoint())) {

                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                finish();
                break;
            case R.id.clear_text:
                search_edit.setText("");
                break;
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // 正确返回
        if (rCode == 1000) {
            tips.clear();
            tips.addAll(list);
            locaitonTipAdapter.notifyDataSetChanged();
        } else {
            showToast("errorCode:" + rCode);
        }
    }
}
