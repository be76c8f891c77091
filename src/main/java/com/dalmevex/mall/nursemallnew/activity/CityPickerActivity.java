/*
 * Lets the user pick a city from a built-in list and returns the chosen name to the caller.
 * initData splits the constant into pinyin and name pairs and sorts them. filter then rebuilds two
 * parallel lists, display models and pinyins, which the adapter reads by position. Each text
 * change runs filter again, and an item click returns the name at that position with RESULT_OK.
 * filter ends by notifying the adapter, so it relies on initView having created the adapter first.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.CityModel;
import com.dalmevex.mall.nursemallnew.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择城市：热门城市在前，其余按拼音首字母分组，可按名称或拼音搜索；选中的城市名放在 extra "picked_city" 返回。
 */
@ContentView(R.layout.activity_city_picker)
public class CityPickerActivity extends BaseActivity implements View.OnClickListener {
    /** 拼音以 "1" 开头的是热门城市（PinyinUtils 给出“热门”分组） */
    private static final String CITIES = "1a:北京,1b:上海,1c:广州,1d:深圳,1e:杭州,1f:南京,1g:成都,1h:武汉,"
            + "anqing:安庆,anshan:鞍山,baoding:保定,baotou:包头,beijing:北京,changchun:长春,changsha:长沙,changzhou:常州,"
            + "chengdu:成都,chongqing:重庆,dalian:大连,dongguan:东莞,foshan:佛山,fuzhou:福州,guangzhou:广州,guiyang:贵阳,"
            + "haerbin:哈尔滨,haikou:海口,handan:邯郸,hangzhou:杭州,hefei:合肥,huhehaote:呼和浩特,huizhou:惠州,jinan:济南,"
            + "jiaxing:嘉兴,kunming:昆明,lanzhou:兰州,langfang:廊坊,linyi:临沂,luoyang:洛阳,nanchang:南昌,nanjing:南京,"
            + "nanning:南宁,nantong:南通,ningbo:宁波,qingdao:青岛,quanzhou:泉州,sanya:三亚,shanghai:上海,shantou:汕头,"
            + "shaoxing:绍兴,shenyang:沈阳,shenzhen:深圳,shijiazhuang:石家庄,suzhou:苏州,taiyuan:太原,tangshan:唐山,"
            + "tianjin:天津,weifang:潍坊,wenzhou:温州,wuhan:武汉,wuhu:芜湖,wulumuqi:乌鲁木齐,wuxi:无锡,xiamen:厦门,"
            + "xian:西安,xining:西宁,xuzhou:徐州,yangzhou:扬州,yantai:烟台,yinchuan:银川,zhengzhou:郑州,zhongshan:中山,"
            + "zhuhai:珠海,zibo:淄博";
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.search_edit)
    private EditText search_edit;
    @ViewInject(R.id.city_list)
    private ListView city_list;
    /**
     * Each entry is a pinyin and name pair split from CITIES, kept in sorted order. It is filled
     * in initData and only read by filter.
     */
    private final List<String[]> allCities = new ArrayList<>();
    /**
     * filter rebuilds cityModels and pinyins together and they stay the same length, so index i in
     * one list matches index i in the other.
     */
    private final List<CityModel> cityModels = new ArrayList<>();
    private final List<String> pinyins = new ArrayList<>();
    private CityAdapter adapter;

    @Override
    protected void initView() {
        adapter = new CityAdapter();
        city_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        String[] entries = CITIES.split(",");
        // Sorting the raw entries puts the hot-city entries first, because the digit 1 sorts
        // before any lowercase letter: 1a:北京 comes before anqing:安庆. The remaining entries fall
        // into pinyin order, which keeps each letter group together.
        Arrays.sort(entries);
        for (String entry : entries) {
            // Splitting on the colon gives pinyin then name, so city[0] is the pinyin and city[1]
            // is the name in the code below.
            allCities.add(entry.split(":"));
        }
        filter("");
    }

    /** 按关键字（名称或拼音）筛选，每组第一个城市显示首字母 */
    private void filter(String key) {
        // Lowercasing lets typed capitals match the lowercase pinyin. Chinese characters are
        // unaffected.
        key = key.trim().toLowerCase();
        cityModels.clear();
        pinyins.clear();
        String lastLetter = null;
        for (String[] city : allCities) {
            boolean hot = city[0].startsWith("1");
            // With a non-empty key, hot cities are skipped so that each city appears once. A city
            // is kept if its name contains the key or its pinyin starts with it. Key nan keeps
            // nanchang, nanjing, nanning and nantong, while 南 also keeps 济南 through the name test.
            if (key.length() > 0 && (hot || !(city[1].contains(key) || city[0].startsWith(key)))) {
                continue;
            }
            CityModel model = new CityModel();
            model.setRegion_name(city[1]);
            String letter = PinyinUtils.getFirstLetter(city[0]);
            // A header shows only on the first kept city of each letter group. lastLetter follows
            // kept cities only, so when the first members of a group are filtered out, the header
            // moves to the first remaining one.
            model.setShow(!letter.equals(lastLetter));
            lastLetter = letter;
            cityModels.add(model);
            pinyins.add(city[0]);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes cityModels, the same index the adapter used to draw this row.
                data.putExtra("picked_city", cityModels.get(position).getRegion_name());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_icon) {
            finish();
        }
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cityModels.size();
        }

        @Override
        public Object getItem(int position) {
            return cityModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and then reused. Visibility is set on every bind, so a
                // recycled row never keeps a stale header.
                convertView = getLayoutInflater().inflate(R.layout.item_city_picker, parent, false);
            }
            CityModel model = cityModels.get(position);
            TextView letter = convertView.findViewById(R.id.city_letter);
            letter.setVisibility(model.isShow() ? View.VISIBLE : View.GONE);
            // The header text comes from the same pinyin that filter used to decide isShow, so the
            // visible headers match the grouping.
            letter.setText(PinyinUtils.getFirstLetter(pinyins.get(position)));
            ((TextView) convertView.findViewById(R.id.city_name)).setText(model.getRegion_name());
            return convertView;
        }
    }
}
