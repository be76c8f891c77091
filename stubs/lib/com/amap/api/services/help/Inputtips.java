// Stand-in for the AMap search SDK's Inputtips (server not reachable): keyword tips over the local place list.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** 名称或地址含关键字的地点，先列名称命中的；setCityLimit(true) 时限于该城市 */
    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        // Tips come from a substring match over the local place list, with name matches first,
        // rather than from the AMap service; a blank keyword gives an empty list.
        PlaceList.post(() -> {
            String kw = query.getKeyword() == null ? "" : query.getKeyword().trim();
            List<Tip> byName = new ArrayList<>(), byAddress = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.all()) {
                if (kw.isEmpty() || (query.getCityLimit() && !p.inCity(query.getCity()))) continue;
                Tip tip = new Tip(p.id, p.point(), p.name, p.province + p.city + p.district, p.address);
                if (p.name.contains(kw)) byName.add(tip);
                else if (p.address.contains(kw)) byAddress.add(tip);
            }
            byName.addAll(byAddress);
            if (l != null) l.onGetInputtips(byName, PlaceList.CODE_SUCCESS);
        });
    }
}
