/*
 * Lets the user pick a location on an AMap map and returns it to the caller as JSON under the
 * "data" extra. A single high-accuracy fix centers the map, fills the city and address labels and
 * starts a 1000 m nearby POI search, whose results fill location_list. After that, a camera move
 * that ends at the stored zoom reverse-geocodes the new center. That updates the address label and
 * reruns the nearby search. Typing in search_edit fetches input tips, and picking a tip either
 * searches by name, sends an ID query or moves the camera. locationLatitude/locationLongitude form
 * the shared center that every nearby search and reverse geocode reads.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.LocaitonPoiAdapter;
import com.dalmevex.mall.nursemallnew.adapter.LocaitonTipAdapter;
import com.dalmevex.mall.nursemallnew.fragment.NurseFragment;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.ListCollectionUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_location)
public class LocationActivity extends BaseActivity implements
        LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener, BusLineSearch.OnBusLineSearchListener {
    @ViewInject(R.id.cancle)
    private TextView cancle;
    @ViewInject(R.id.location_tv)
    private LinearLayout location_tv;
    @ViewInject(R.id.map_view)
    private MapView map_view;//地图控件
    private AMap aMap;//地图对象
    private AMapLocation bdlocation;
    @ViewInject(R.id.confim_button)
    private Button confim_button;
    @ViewInject(R.id.address_city)
    private TextView address_city;
    @ViewInject(R.id.lcoation_now_text)
    private TextView lcoation_now_text;
    @ViewInject(R.id.search_edit)
    private EditText search_edit;
    @ViewInject(R.id.search_list)
    private ListView search_list;
    @ViewInject(R.id.clear_text)
    private ImageView clear_text;
    @ViewInject(R.id.location_list)
    private ListView location_list;
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    private Marker marker;
    /**
     * City name from the first fix or from the city picker; it limits input tips and is the region
     * for name searches started from a tip.
     */
    private String city;
    /**
     * Set from the first fix and used as the region of the ID query in searchByID.
     */
    private String cityCode;//城市编码
    /**
     * Together with locationLongitude, the center read by search() and doGetAddress(); search()
     * sends nothing until both are nonzero.
     */
    private double locationLatitude;
    private double locationLongitude;
    /**
     * Backing list shared with locaitonTipAdapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<Tip> tips = new ArrayList<>();
    private LocaitonTipAdapter locaitonTipAdapter;
    private LocaitonPoiAdapter locaitonPoiAdapter;
    /**
     * Shared the same way with locaitonPoiAdapter; row indices of location_list map directly onto
     * this list.
     */
    private List<PoiItem> allPoi = new ArrayList<>();
    /**
     * Zoom applied on activation and compared in onCameraChangeFinish to tell a zoom gesture from
     * a pan.
     */
    private float amapZoom = 18;

    /**
     * Launches the picker only when coarse location is already granted. Otherwise it asks for the
     * permission with request code 258 and returns without starting, so the caller has to invoke
     * this again after the grant.
     */
    public static void startForResult(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    258);
        } else {
            Intent intent = new Intent(activity
                    , LocationActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same check for a fragment: the permission prompt goes through the host activity, but the
     * launch goes through the fragment, so the picked location comes back to the fragment's
     * onActivityResult.
     */
    public static void startForResult(NurseFragment nurseFragment, int requestCode) {
        if (ContextCompat.checkSelfPermission(nurseFragment.getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(nurseFragment.getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    258);
        } else {
            Intent intent = new Intent(nurseFragment.getActivity()
                    , LocationActivity.class);
            nurseFragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs each lifecycle call forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy below do the same.
        map_view.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The map is fetched once; bindListener also calls aMap, so it relies on this having run
        // first.
        if (aMap == null) {
            aMap = map_view.getMap();
        }
        // With this activity as the location source and my-location enabled, the map calls
        // activate() to start locating and deactivate() to stop.
        aMap.setLocationSource(this);//设置了定位的监听
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 定位大头针
        myLocationStyle.interval(2000);// 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);//设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);// 将自定义的 myLocationStyle 对象添加到地图上
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
    }

    @Override
    public void bindListener() {
        location_tv.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        confim_button.setOnClickListener(this);
        // Tips are read by row index from tips, the same list the tip adapter shows.
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tip with neither POI ID nor point becomes a keyword POI search for its name
                // around the current center, with city as the region.
                if (StringUtils.isEmpty(tips.get(i).getPoiID()) && StringUtils.isEmpty(tips.get(i).getPoint())
                        ) {
                    getPosition(city, tips.get(i).getName());
                }
                else if (StringUtils.isNoEmpty(tips.get(i).getPoiID()) && StringUtils.isEmpty(tips.get(i).getPoint())) {
                    // A tip with an ID but no point sends that ID as a bus-line query.
                    searchByID(tips.get(i).getPoiID());
                } else if (StringUtils.isNoEmpty(tips.get(i).getPoint())) {
                    // A tip with a point moves the camera there; if the zoom is unchanged,
                    // onCameraChangeFinish then reverse-geocodes the new center.
                    LatLng latLng = new LatLng(tips.get(i).getPoint().getLatitude(), tips.get(i).getPoint().getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                // Emptying the field also clears the tip list and hides the clear icon through the
                // text watcher.
                search_edit.setText("");
                dismissKeyBorad();
            }
        });
        location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows return a result only once the POI adapter is set, that is after at least
                // one successful nearby search.
                if (location_list.getAdapter() instanceof LocaitonPoiAdapter) {
                    Intent intent = new Intent();
                    String intentData = "";
                    // An index outside allPoi still finishes with RESULT_OK, but "data" is then an
                    // empty string.
                    if (allPoi != null && allPoi.size() > 0 && i < allPoi.size()) {
                        PoiItem poiItem = allPoi.get(i);
                        intentData = GsonnUtils.getInstance().getGson().toJson(poiItem, PoiItem.class);
                    }
                    intent.putExtra("data", intentData);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        clear_text.setOnClickListener(this);
        cancle.setOnClickListener(this);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A changed zoom only records the new value; the center is reread only when the
                // zoom equals the stored one. Example: a pinch from 18 to 17 stores 17 and does
                // nothing else; a later drag at 17 reverse-geocodes the new center.
                if (cameraPosition.zoom != amapZoom) {
                    amapZoom = cameraPosition.zoom;
                } else {
                    locationLatitude = cameraPosition.target.latitude;
                    locationLongitude = cameraPosition.target.longitude;
                    doGetAddress();
                }
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit sends a new tip request; an empty field clears the list
                // locally and sends nothing.
                if (StringUtils.isNoEmpty(search_edit.getText().toString())) {
                    clear_text.setVisibility(View.VISIBLE);
                    showTips(search_edit.getText().toString());
                } else {
                    clear_text.setVisibility(View.GONE);
                    tips.clear();
                    if (locaitonTipAdapter != null) {
                        locaitonTipAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void doGetAddress() {//获取地址
        // Reverse-geocodes the current center within 200 m in AMap coordinates; the reply goes to
        // onRegeocodeSearched.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonType = new LatLonPoint(locationLatitude,
                locationLongitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonType, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    private void showTips(String keyWord) {
        // A null or empty city becomes "", so the query has no region; with the city limit on,
        // tips stay inside city whenever one is set.
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, StringUtils.isEmpty(city) ? "" : city);//**城市**字样是区域限定
        inputquery.setCityLimit(true);//true,检索位置限定在城市,否则跨城市检索
        Inputtips inputTips = new Inputtips(LocationActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tip, int errorCode) {
        // 正确返回
        if (errorCode == 1000) {
            tips.clear();
            tips.addAll(tip);
            // The adapter is made on the first successful reply and bound to tips, so later
            // replies only need notifyDataSetChanged.
            if (locaitonTipAdapter == null) {
                locaitonTipAdapter = new LocaitonTipAdapter(
                        tips, this);
                search_list.setAdapter(locaitonTipAdapter);
            } else {
                locaitonTipAdapter.notifyDataSetChanged();
            }

        } else {
            // Any code other than 1000 is shown raw in a toast, and the current tips stay in
            // place.
            showToast("errorCode:" + errorCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the location client if deactivate() has not already set it to null.
        map_view.onDestroy();//地图销毁（必须重写）
        if (mlocationClient != null) {
            mlocationClient.onDestroy();// 销毁定位客户端（必须重写）
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();// 此方法必须重写
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();// 此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);// 此方法必须重写
    }

    // /////////////**********************************定义定位需要的属性**************************///
    // 定位需要的声明
    private AMapLocationClient mlocationClient;// 定位发起端
    private AMapLocationClientOption mLocationOption;// 定位参数
    // 此类提供了地图位置改变的通知处理的接口
    private LocationSource.OnLocationChangedListener onLocationChangedListener;

    /**
     * 启动定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.onLocationChangedListener = onLocationChangedListener;
        // An existing client means locating has already started, so a repeated activate only
        // replaces the stored listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // One-shot mode: the client delivers a single fix, in high-accuracy mode.
            mLocationOption.setOnceLocation(true);//设置为单次定位
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();// 开始定位
            // The zoom is set before the fix arrives, so the first centering happens at amapZoom.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(amapZoom));
        }
    }

    /**
     * 取消定位
     */
    @Override
    public void deactivate() {
        onLocationChangedListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // 销毁定位客户端
            mlocationClient.onDestroy();
        }
        // Set to null so the next activate() builds a fresh client.
        mlocationClient = null;
    }

    /**
     * Guards the one-time setup in onLocationChanged.
     */
    boolean isFirstLoc = true;

    /**
     * 定位返回更新位置
     *
     * @param aMapLocation aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            // Error code 0 is AMap's success value. Failed fixes are ignored and leave isFirstLoc
            // true, so a later successful fix still runs the setup.
            if (aMapLocation.getErrorCode() == 0) {
                this.bdlocation = aMapLocation;
                if (isFirstLoc) {
                    new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    locationLatitude = aMapLocation.getLatitude();
                    locationLongitude = aMapLocation.getLongitude();
                    // 显示系统定位当前位置
                    onLocationChangedListener.onLocationChanged(aMapLocation);
                    // Only the first fix sets city, cityCode and both labels and starts the nearby
                    // search; later fixes only replace bdlocation.
                    cityCode = aMapLocation.getCityCode();
                    city = aMapLocation.getCity();
                    address_city.setText(city);
                    lcoation_now_text.setText(aMapLocation.getAddress());
                    // An empty keyword means a nearby search over all listed types around the fix,
                    // with the city code as region.
                    getPosition(aMapLocation.getCityCode(), "");
                }
                isFirstLoc = false;
            }
        }

    }

    /**
     * Runs search() with a fixed 1000 m radius. A name that fails isNoEmpty becomes "", so every
     * listed type matches. code may be a city code (first fix, geocode) or a city name (tip
     * click).
     */
    public void getPosition(String code, String name) {
        if (StringUtils.isNoEmpty(name)) {
            search(1000, name, code);
        } else {
            search(1000, "", code);
        }
    }

    /**
     * Queries by line ID within cityCode; the page size of 10 and page number of 20 are sent as
     * given, and the reply goes to onBusLineSearched.
     */
    private void searchByID(String id) {
        BusLineQuery busLineQuery = new BusLineQuery(id, BusLineQuery.SearchType.BY_LINE_ID, cityCode);
        busLineQuery.setPageSize(10);
        busLineQuery.setPageNumber(20);
        BusLineSearch busLineSearch = new BusLineSearch(this, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(this);
        busLineSearch.searchBusLineAsyn();// 异步搜索公交线路
    }

    // 搜索关键字
    private PoiSearch.Query query;

    /**
     * Same type filter and paging as search(), but without a bound, so the search covers the whole
     * region given by code.
     */
    private void searchBykey(String keyWord, String code) {
        // The pipe-separated POI type names limit results to those categories.
        query = new PoiSearch.Query(keyWord, "门牌信息|商务住宅|政府机构及社会团体|公司企业|体育休闲服务|住宿服务", code);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第几页

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * radius is the search radius in meters and keyWord is the query text. For example, search(1000,
     * "", cityCode) covers a 1000 m circle around the current center and returns 30 items per
     * page, page 1.
     */
    private void search(int radius, String keyWord, String cityCode) {
        // The query is rebuilt on each call, and the field always holds the latest one.
        query = new PoiSearch.Query(keyWord, "门牌信息|商务住宅|政府机构及社会团体|公司企业|体育休闲服务|住宿服务", cityCode);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第几页//radius表示范围，单位米
        PoiSearch poiSearch = new PoiSearch(this, query);
        // No request is sent while either coordinate is exactly 0.0, for example before the first
        // fix.
        if (locationLatitude == 0.0 || locationLongitude == 0.0) {
            return;
        }
        // A circle of the given radius in meters around the current center; the result goes to
        // onPoiSearched.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationLatitude, locationLongitude), radius));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // When the bound center of the result differs from the stored center, the stored center is
        // updated and the camera moves there.
        if (result != null && (result.getBound().getCenter().getLatitude() != locationLatitude
                || result.getBound().getCenter().getLongitude() != locationLongitude)) {
            locationLatitude = result.getBound().getCenter().getLatitude();
            locationLongitude = result.getBound().getCenter().getLongitude();
            LatLng latLng = new LatLng(result.getBound().getCenter().getLatitude(), result.getBound().getCenter().getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        // Only code 1000 replaces the list; any other code keeps the previous rows.
        if (result != null && rCode == 1000) {//搜索成功并且回调结果成功
            allPoi.clear();
            if (result.getPois() != null)
                allPoi.addAll(result.getPois());
            // allPoi is reordered in place by ListCollectionUtils before it is shown.
            ListCollectionUtils.getInstacnce().comparator(allPoi);
            // The adapter is created once, bound to allPoi, and only notified on later results.
            if (locaitonPoiAdapter == null) {

                locaitonPoiAdapter = new LocaitonPoiAdapter(allPoi, LocationActivity.this);
                location_list.setAdapter(locaitonPoiAdapter);
            } else {
                locaitonPoiAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // A single-POI result makes its point the stored center, and the camera follows it.
        locationLatitude = poiItem.getLatLonPoint().getLatitude();
        locationLongitude = poiItem.getLatLonPoint().getLongitude();
        LatLng latLng = new LatLng(locationLatitude, locationLongitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The city label and the confirm button both open the city picker.
            case R.id.location_tv:
                Intent intent = new Intent(this, CityPickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PICK_CITY);
                break;
            // Cancel and the back icon close the screen without setting a result.
            case R.id.cancle:
                finish();
                break;
            case R.id.confim_button:
                Intent intent1 = new Intent(this, CityPickerActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.clear_text:
                search_edit.setText("");
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }

    /**
     * Identifies the city picker's reply in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Only the city name changes; the map and the center stay put, and the new
                    // city affects later tips and tip name searches.
                    final String city = data.getStringExtra("picked_city");
                    address_city.setText(city);
                    this.city = city;
                }
            }
        }
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only code 1000 carries an address; a failed lookup leaves the screen as it is.
        if (regeocodeResult == null || i != 1000) {
            return;
        }
        // The address label shows the formatted address of the geocoded center.
        lcoation_now_text.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        lcoation_now_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Tapping the address returns a PoiItem built from the query point and formatted
                // address, plus province, city and district, serialized the same way as list rows
                // under "data".
                PoiItem poiItem = new PoiItem("1", regeocodeResult.getRegeocodeQuery().getPoint(), regeocodeResult.getRegeocodeAddress().getFormatAddress(), "3");
                poiItem.setProvinceName(regeocodeResult.getRegeocodeAddress().getProvince());
                poiItem.setCityName(regeocodeResult.getRegeocodeAddress().getCity());
                poiItem.setAdName(regeocodeResult.getRegeocodeAddress().getDistrict());
                String intentData = GsonnUtils.getInstance().getGson().toJson(poiItem, PoiItem.class);
                intent.putExtra("data", intentData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The nearby search reruns with the geocoded city code, so the list follows the map
        // center.
        getPosition(regeocodeResult.getRegeocodeAddress().getCityCode(), "");
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
