/*
 * Builds its whole layout in code: a confirm button over three equal-width WheelViews, each fed by
 * a TextAdapter of plain strings. The areas map is read in its insertion order, going from
 * province to city map to district list. Moving the province wheel reloads the city list and then
 * the districts, and moving the city wheel reloads only the districts. Confirm reads the three
 * current items, hands them to the listener if one is set and closes the popup.
 */
package com.dalmevex.mall.nursemallnew.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.adapter.WheelViewAdapter;
import com.dalmevex.mall.nursemallnew.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Province / city / district picker: three WheelViews over the given areas; the city and district
 * wheels follow the wheel to their left, and the confirm button reports the chosen three.
 */
public class ChangeAddressPopwindow extends PopupWindow {

    /**
     * Maps a province name to an ordered map of city name to that city's list of districts.
     * LinkedHashMap keeps the order in which entries were put in, and that is the order shown on
     * the wheels.
     */
    private final LinkedHashMap<String, LinkedHashMap<String, List<String>>> areas;
    private final TextAdapter provinces, cities, districts;
    private final WheelView provinceWheel, cityWheel, districtWheel;
    private OnAddressCListener listener;

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    public ChangeAddressPopwindow(Context context, LinkedHashMap<String, LinkedHashMap<String, List<String>>> areas) {
        super(context);
        this.areas = areas;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button ok = new Button(context);
        ok.setText("确定");
        root.addView(ok);
        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels);
        provinces = new TextAdapter(context);
        cities = new TextAdapter(context);
        districts = new TextAdapter(context);
        provinceWheel = addWheel(wheels, provinces);
        cityWheel = addWheel(wheels, cities);
        districtWheel = addWheel(wheels, districts);
        // The adapters are attached to the wheels before they are filled, so each setItems reaches
        // the wheel's data observer.
        provinces.setItems(new ArrayList<>(areas.keySet()));
        // Fills the cities and districts for the first province before the change listeners exist,
        // so this first fill doesn't go through them.
        updateCities();
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // TextAdapter.get returns "" for an index past the end, so an empty city or
                    // district list reports "" rather than throwing.
                    listener.onClick(provinces.get(provinceWheel.getCurrentItem()),
                            cities.get(cityWheel.getCurrentItem()), districts.get(districtWheel.getCurrentItem()));
                }
                dismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events such as back; the transparent drawable gives the
        // window a background without showing one.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    private WheelView addWheel(LinearLayout parent, TextAdapter adapter) {
        WheelView wheel = new WheelView(parent.getContext());
        wheel.setViewAdapter(adapter);
        // Width 0 with weight 1 splits the row evenly among the three wheels.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void updateCities() {
        // A province missing from the map, or the "" from an empty wheel, gives a null city map
        // and so empty city and district lists.
        LinkedHashMap<String, List<String>> map = areas.get(provinces.get(provinceWheel.getCurrentItem()));
        cities.setItems(map == null ? new ArrayList<String>() : new ArrayList<>(map.keySet()));
        // setCurrentItem(0) fires the city wheel's change listener only when the index actually
        // changes. updateDistricts is therefore called directly below, which covers the case where
        // the index was already 0.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        LinkedHashMap<String, List<String>> map = areas.get(provinces.get(provinceWheel.getCurrentItem()));
        List<String> list = map == null ? null : map.get(cities.get(cityWheel.getCurrentItem()));
        // The district list from the map is used as is, not copied.
        districts.setItems(list == null ? new ArrayList<String>() : list);
        districtWheel.setCurrentItem(0);
    }

    /**
     * Minimal WheelViewAdapter over a list of strings. setItems notifies the registered observers,
     * which lets a WheelView clamp its current item and rebuild its rows.
     */
    private static class TextAdapter implements WheelViewAdapter {
        private final Context context;
        private final DataSetObservable observable = new DataSetObservable();
        private List<String> items = new ArrayList<>();

        TextAdapter(Context context) {
            this.context = context;
        }

        void setItems(List<String> list) {
            items = list;
            observable.notifyChanged();
        }

        String get(int index) {
            // With 2 items, for example, get(2) gives "".
            return index < items.size() ? items.get(index) : "";
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            TextView text = (TextView) getEmptyItem(cachedView, parent);
            text.setText(items.get(index));
            return text;
        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent) {
            // Reuses the cached view only when it is a TextView, and clears its text so an empty
            // row shows nothing.
            TextView text = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
            text.setText("");
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 12, 0, 12);
            return text;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
