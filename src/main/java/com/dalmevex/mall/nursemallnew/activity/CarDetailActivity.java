/*
 * Shows an ordering screen for a vehicle service: the caller passes a service as JSON, and the
 * screen lets the user pick one of four car types, a kilometre count, a worker count, a departure
 * and destination, and an appointment time. Each change to a counter, the car choice or the car
 * checkbox calls totalMoney, which sends the current choices to the CarDetailContract presenter;
 * the price it computes comes back through CalculationMoney. The confirm button first requires a
 * login. It then either posts a cart entry through the presenter or places an order through
 * BusinessManager and opens the order confirmation screen with the returned id.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.model.HttpParams;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.contract.CarDetailContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.CarDetailPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.CarDetailBean;
import com.dalmevex.mall.nursemallnew.liuniu.utils.TimeUtils;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.BaseModel;
import com.dalmevex.mall.nursemallnew.model.CarModel;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.OrderGetModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 用车详情
 */
@ContentView(R.layout.activity_nuersel_car)
public class CarDetailActivity extends BaseActivity implements View.OnClickListener, CarDetailContract.View {

    /**
     * Its label depends on isAddCart. addressWatcher enables it only while both departure and
     * destination hold text.
     */
    @ViewInject(R.id.confim_button_now)
    Button confim_button_now;
    /**
     * These string fields are the arguments passed to presenter.CalculationMoney; totalMoney
     * rewrites all of them before each request except car_id, which it keeps unless the car
     * checkbox is checked.
     */
    String commercial_id = "";
    String usecar_type = "1";
    String work_count = "1";
    /**
     * Stays empty until a car tile is tapped or totalMoney copies the selected car's id.
     * doConfimNow parses it as a long only when it is non-empty and the car checkbox is checked.
     */
    String car_id = "";
    String kilometre = "1";
    @ViewInject(R.id.add_btn)
    Button add_btn;
    @ViewInject(R.id.delete_btn)
    Button delete_btn;
    @ViewInject(R.id.number)
    EditText number;
    @ViewInject(R.id.add_man_btn)
    Button add_man_btn;
    @ViewInject(R.id.delete_man_btn)
    Button delete_man_btn;
    @ViewInject(R.id.man_number)
    EditText man_number;
    @ViewInject(R.id.car_not)
    ImageView car_not;
    @ViewInject(R.id.tv_total_money)
    TextView tv_total_money;

    private CommercialModel commercialModel;

    /**
     * The service travels as a Gson JSON string under the "data" extra, which initData parses
     * back; isAddCart picks between the cart request and the direct order in doConfimNow.
     */
    public static void start(Context context, CommercialModel commercialModel, boolean isAddCart) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra("data", GsonnUtils.getInstance().getGson().toJson(commercialModel, CommercialModel.class));
        intent.putExtra("isAddCart", isAddCart);
        context.startActivity(intent);
    }

    private boolean isAddCart;
    private OrderGetModel orderGetModel;

    @ViewInject(R.id.text1)
    TextView text1;
    @ViewInject(R.id.text2)
    TextView text2;
    @ViewInject(R.id.text3)
    TextView text3;
    @ViewInject(R.id.baseline_1)
    View baseline_1;
    @ViewInject(R.id.baseline_2)
    View baseline_2;
    @ViewInject(R.id.baseline_3)
    View baseline_3;
    @ViewInject(R.id.baseline_4)
    View baseline_4;
    @ViewInject(R.id.text_1)
    TextView text_1;
    @ViewInject(R.id.text_2)
    TextView text_2;
    @ViewInject(R.id.text_3)
    TextView text_3;
    @ViewInject(R.id.text_4)
    TextView text_4;
    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;
    @ViewInject(R.id.liner_1)
    LinearLayout liner_1;
    @ViewInject(R.id.liner_2)
    LinearLayout liner_2;
    @ViewInject(R.id.liner_3)
    LinearLayout liner_3;
    @ViewInject(R.id.liner_4)
    LinearLayout liner_4;
    @ViewInject(R.id.departure)
    TextView departure;
    @ViewInject(R.id.destination)
    TextView destination;
    @ViewInject(R.id.car_choose_liner)
    LinearLayout car_choose_liner;
    @ViewInject(R.id.car_show_liner)
    LinearLayout car_show_liner;
    @ViewInject(R.id.user_car)
    CheckBox user_car;
    @ViewInject(R.id.tv_service)
    TextView tv_service;

    /**
     * filterBaseLine and textViewList are parallel lists filled in initData, so index 0 to 3 maps
     * to the underline and label of liner_1 to liner_4.
     */
    private List<View> filterBaseLine = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Each slot holds the service's car whose model name matches that tile, or null when the
     * service offers no such car.
     */
    private CarModel car_1, car_2, car_3, car_4;
    /**
     * After initData this always holds four entries in tile order, with an empty CarModel in each
     * missing slot, so carList.get(type) never goes out of range for type 0 to 3.
     */
    private List<CarModel> carList = new ArrayList<>();

    @Override
    protected void initView() {
    }

    CarDetailContract.Presenter presenter;

    @Override
    protected void initData() {
        // The presenter computes prices and adds cart entries; its results come back through
        // CalculationMoney and addServiceCart.
        presenter = new CarDetailPresenter(this);
        presenter.attachView(this);
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        isAddCart = intent.getBooleanExtra("isAddCart", false);
        // Without a service payload there is nothing to show, so the screen closes at once.
        if (StringUtils.isNoEmpty(data)) {
            commercialModel = GsonnUtils.getInstance().getGson().fromJson(data, CommercialModel.class);
            if (isAddCart) {
                confim_button_now.setText("加入购物车");
            } else {
                confim_button_now.setText("即刻下单");
            }
            orderGetModel = new OrderGetModel();
            // Every tile and both car sections start hidden; the loop below reveals only the tiles
            // whose car the service offers, so a service without cars shows no car section.
            liner_1.setVisibility(View.GONE);
            liner_2.setVisibility(View.GONE);
            liner_3.setVisibility(View.GONE);
            liner_4.setVisibility(View.GONE);
            car_show_liner.setVisibility(View.GONE);
            car_choose_liner.setVisibility(View.GONE);
            //0为小面包车、1为中面包车、2为小货车、3为中货车；
            for (CarModel carModel : commercialModel.getCarList()) {
                if (carModel.getCar_model().equals("小面包车")) {
                    car_1 = carModel;
                    liner_1.setVisibility(View.VISIBLE);
                    car_show_liner.setVisibility(View.VISIBLE);
                    car_choose_liner.setVisibility(View.VISIBLE);
                }
                if (carModel.getCar_model().equals("中面包车")) {
                    car_2 = carModel;
                    liner_2.setVisibility(View.VISIBLE);
                    car_show_liner.setVisibility(View.VISIBLE);
                    car_choose_liner.setVisibility(View.VISIBLE);
                }
                if (carModel.getCar_model().equals("小货车")) {
                    car_3 = carModel;
                    liner_3.setVisibility(View.VISIBLE);
                    car_show_liner.setVisibility(View.VISIBLE);
                    car_choose_liner.setVisibility(View.VISIBLE);
                }
                if (carModel.getCar_model().equals("中货车")) {
                    car_4 = carModel;
                    liner_4.setVisibility(View.VISIBLE);
                    car_show_liner.setVisibility(View.VISIBLE);
                    car_choose_liner.setVisibility(View.VISIBLE);
                }
            }
            filterBaseLine.add(baseline_1);
            filterBaseLine.add(baseline_2);
            filterBaseLine.add(baseline_3);
            filterBaseLine.add(baseline_4);

            textViewList.add(text_1);
            textViewList.add(text_2);
            textViewList.add(text_3);
            textViewList.add(text_4);

            // The first offered tile becomes the initial selection. For example, a service
            // offering only the medium van and the medium truck gives car_2 and car_4, so type
            // becomes 1. If no car matches, type keeps its initial 0.
            if (car_1 != null) {
                type = 0;
            } else if (car_2 != null) {
                type = 1;
            } else if (car_3 != null) {
                type = 2;
            } else if (car_4 != null) {
                type = 3;
            }
            // Missing slots get an empty CarModel rather than null so that index lookups work. In
            // the example above, carList becomes [empty, car_2, empty, car_4].
            carList.add(car_1 == null ? new CarModel() : car_1);
            carList.add(car_2 == null ? new CarModel() : car_2);
            carList.add(car_3 == null ? new CarModel() : car_3);
            carList.add(car_4 == null ? new CarModel() : car_4);

            // Both counters share the same behaviour: they start at 1 and step between 1 and 999.
            setButtonEnable(add_btn, delete_btn, number, 999);
            setButtonEnable(add_man_btn, delete_man_btn, man_number, 999);
            initFilter(type);
        } else {
            finish();
        }
    }

    @ViewInject(R.id.tv_showtime)
    TextView tv_showtime;
    @ViewInject(R.id.ll_appoint_time)
    LinearLayout ll_appoint_time;
    /**
     * The time picker fills this in; it stays 0 if no time was picked, and 0 is then sent as the
     * subscribe time.
     */
    long service_time;//约定时间戳

    @Override
    protected void bindListener() {
        ll_appoint_time.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        liner_1.setOnClickListener(this);
        liner_2.setOnClickListener(this);
        liner_3.setOnClickListener(this);
        liner_4.setOnClickListener(this);
        departure.setOnClickListener(this);
        destination.setOnClickListener(this);
        // Both counters share one watcher, so any edit, typed or made by the +/- buttons, asks the
        // presenter for a new total.
        number.addTextChangedListener(countWatcher);
        man_number.addTextChangedListener(countWatcher);
        departure.addTextChangedListener(addressWatcher);
        destination.addTextChangedListener(addressWatcher);
        confim_button_now.setOnClickListener(this);
        // The checkbox switches the car part of the order on and off. When it is on, the
        // remembered type is highlighted again and the tiles and distance buttons respond; when it
        // is off, every highlight is cleared and the distance field stops taking focus.
        user_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    initFilter(type);
                    delete_btn.setClickable(true);
                    add_btn.setClickable(true);
                    liner_1.setClickable(true);
                    liner_2.setClickable(true);
                    liner_3.setClickable(true);
                    liner_4.setClickable(true);
                    number.setFocusableInTouchMode(true);
                    car_not.setVisibility(View.GONE);
                    totalMoney();
                } else {
                    // Passing -1 clears every highlight but keeps type, so checking the box again
                    // restores the same car.
                    initFilter(-1);
                    liner_1.setClickable(false);
                    liner_2.setClickable(false);
                    liner_3.setClickable(false);
                    liner_4.setClickable(false);
                    delete_btn.setClickable(false);
                    add_btn.setClickable(false);
                    number.setFocusableInTouchMode(false);
                    number.setClickable(false);
                    number.setFocusable(false);
                    car_not.setVisibility(View.VISIBLE);
                    totalMoney();
                }
            }
        });
        // Requests a first total for the initial choices before the user touches anything.
        totalMoney();
    }

    @Override
    public void initBarColor() {
        changeBarColor(R.color.white);
        setIndark(true);
    }

    /**
     * Request codes for LocationActivity, so onActivityResult can tell which address field the
     * picked place belongs to.
     */
    private static final int TYPE_DEPARTURE = 1;
    private static final int TYPE_DESTINATION = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the address fields unchanged. A result whose "data" extra is empty
        // also changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_DEPARTURE:
                    String departure_text = data.getStringExtra("data");
                    if (StringUtils.isNoEmpty(departure_text)) {
                        PoiItem poiItem = GsonnUtils.getInstance().getGson().fromJson(departure_text, PoiItem.class);
                        // Setting the text fires addressWatcher, which may enable the confirm
                        // button.
                        departure.setText(poiItem.getTitle());
                    }
                    break;
                case TYPE_DESTINATION:
                    String desintion_text = data.getStringExtra("data");
                    if (StringUtils.isNoEmpty(desintion_text)) {
                        PoiItem poiItem = GsonnUtils.getInstance().getGson().fromJson(desintion_text, PoiItem.class);
                        destination.setText(poiItem.getTitle());
                    }
                    break;
            }
        }
    }

    public static final int FILTERKEY_1 = 0;
    public static final int FILTERKEY_2 = 1;
    public static final int FILTERKEY_3 = 2;
    public static final int FILTERKEY_4 = 3;
    /**
     * Index of the selected car tile (0 to 3), used by totalMoney to look up the car id. It is
     * changed only by initFilter with a key other than -1.
     */
    private int type = 0;


    /**
     * Highlights one tile and shows its car details. For example, key 2 shows baseline_3, colours
     * text_3 teal, greys the other three and fills the detail rows from carList.get(2). With -1 no
     * index matches, so nothing is highlighted and showCarMessage is not called.
     */
    private void initFilter(int key) {
        if (key != -1) {
            type = key;
        }
        for (int i = 0; i < filterBaseLine.size(); i++) {
            if (i == key) {
                filterBaseLine.get(i).setVisibility(View.VISIBLE);
                textViewList.get(i).setTextColor(Color.parseColor("#66cccc"));
                showCarMessage(key);
            } else {
                filterBaseLine.get(i).setVisibility(View.INVISIBLE);
                textViewList.get(i).setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Fills the load, per-trip price, per-kilometre price and per-person service charge rows from
     * the chosen car and the service. An empty padding CarModel prints whatever its getters
     * return.
     */
    private void showCarMessage(int key) {
        CarModel carModel = carList.get(key);
        if (carModel != null) {
            text1.setText(carModel.getCar_load() + "吨");
            text2.setText(carModel.getCar_money() + "元/车次");
            text3.setText(carModel.getMileage_money() + "元/公里");
            tv_service.setText("("+commercialModel.getService_charges()+"元/人)");
        }
    }

    private TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trimming means an address of only spaces counts as missing.
            if (StringUtils.isNoEmpty(departure.getText().toString().trim()) && StringUtils.isNoEmpty(destination.getText().toString().trim())) {
                confim_button_now.setEnabled(true);
            } else {
                confim_button_now.setEnabled(false);
            }
        }
    };
    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            totalMoney();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confim_button_now:
                doConfimNow();
                break;
            case R.id.left_icon:
                finish();
                break;
            case R.id.liner_1:
                initFilter(0);
                // Remembers the tapped car's id before totalMoney sends it to the presenter.
                car_id = carList.get(0).getId() + "";
                totalMoney();
                break;
            case R.id.liner_2:
                initFilter(1);
                car_id = carList.get(1).getId() + "";
                totalMoney();
                break;
            case R.id.liner_3:
                initFilter(2);
                car_id = carList.get(2).getId() + "";
                totalMoney();
                break;
            case R.id.liner_4:
                initFilter(3);
                car_id = carList.get(3).getId() + "";
                totalMoney();
                break;
            case R.id.departure:
                // The chosen place comes back in onActivityResult under TYPE_DEPARTURE.
                LocationActivity.startForResult(this, TYPE_DEPARTURE);
                break;
            case R.id.destination:
                LocationActivity.startForResult(this, TYPE_DESTINATION);
                break;
            case R.id.ll_appoint_time://选择约定时间
                Calendar startDate = Calendar.getInstance();
                // Fixed lower bound of the selectable range; Calendar months count from zero.
                startDate.set(2018, 3, 15);
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(new Date());
                // An appointment lies ahead: the picker reaches a year past today.
                endDate.add(Calendar.YEAR, 1);
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The label shows minutes as the finest unit, matching the picker's
                        // wheels.
                        String dates = TimeUtils.dateToString(date, "yyyy-MM-dd HH:mm");
                        tv_showtime.setText(dates);
                        // Stores the picked date as TimeUtils.date2Millis divided by 1000. Both
                        // the cart request and the order send this value.
                        service_time = TimeUtils.date2Millis(date) / 1000;
                    }
                })
                        .setType(new boolean[]{false, false, true, true, true, false})
                        .setContentSize(14)//滚轮文字大小
                        .setSubCalSize(14)//确定和取消文字大小
                        .setRangDate(startDate, endDate)
                        .setSubmitColor(Color.parseColor("#55347b"))
                        .setCancelColor(Color.parseColor("#55347b"))
                        .build();
                // The picker opens at the current moment rather than at the last picked time.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
        }
    }

    /**
     * Builds the order from the current form. A user who is not logged in is sent to LoginActivity
     * and nothing is submitted. The counters are checked only after the order model has been
     * partly filled, so an early return leaves those fields set but sends nothing.
     */
    private void doConfimNow() {
        if (!NurseApp.getInstance().isLogin()) {
            LoginActivity.start(this);
        } else {
            // Normally created in initData; this guards against a missing model before any setters
            // run.
            if (orderGetModel == null) {
                orderGetModel = new OrderGetModel();
            }
            orderGetModel.setCommercial_id(commercialModel.getCommercial_id());
            // The service length is always sent as "1".
            orderGetModel.setService_long("1");
            orderGetModel.setSubscribe_time(("" + service_time));
            orderGetModel.setDeparture_address(departure.getText().toString().trim());
            orderGetModel.setDestination(destination.getText().toString().trim());
            // A car is attached only when the checkbox is on and an id is known; otherwise 0 is
            // sent as the car id.
            if (StringUtils.isNoEmpty(car_id) && user_car.isChecked()) {
                orderGetModel.setCar_id(Long.parseLong(car_id));
            } else {
                orderGetModel.setCar_id(0);
            }
            // A counter emptied by typing is asked for again rather than parsed.
            if (StringUtils.isEmpty(number.getText().toString().trim()) || StringUtils.isEmpty(man_number.getText().toString().trim())) {
                ToastUtils.showShortToast("请输入公里数和人数");
                return;
            }
            int km = Integer.parseInt(number.getText().toString().trim());
            int mans = Integer.parseInt(man_number.getText().toString().trim());
            orderGetModel.setKilometre(km);
            orderGetModel.setWork_count(mans);
            // Cart mode sends the same values as flat HTTP parameters through the presenter.
            // Success is reported in addServiceCart.
            if (isAddCart) {//加入购物车
                HttpParams httpParams = new HttpParams();
                httpParams.put("token", NurseApp.getTOKEN());
                httpParams.put("commercial_id", commercialModel.getCommercial_id());
                // Without a car, the car_id parameter is left out entirely rather than sent as 0.
                if (StringUtils.isNoEmpty(car_id) && user_car.isChecked()) {
                    httpParams.put("car_id", car_id);
                }
                httpParams.put("departure_address", departure.getText().toString().trim());
                httpParams.put("destination", destination.getText().toString().trim());
                httpParams.put("kilometre", km);
                httpParams.put("work_count", mans);
                httpParams.put("subscribe_time", service_time);
                presenter.addServiceCart(httpParams);
            } else {
                //请求数据
                BusinessManager.getInstance().getUserBussiness().addOrder(NurseApp.getTOKEN(), orderGetModel, new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            if (obj instanceof BaseModel) {
                                BaseModel baseModel = (BaseModel) obj;
                                OrderConfimActivity.start(CarDetailActivity.this, baseModel.getId());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets up one counter field with its + and - buttons, kept between 1 and max. If the field is
     * empty at call time, the method only writes "1" and attaches no click listeners.
     */
    private void setButtonEnable(Button add, Button delete, TextView textView, int max) {
        if (StringUtils.isEmpty(textView.getText().toString().trim())) {
            textView.setText("1");
        } else {
            int number = Integer.parseInt(textView.getText().toString().trim());
            // Initial button states: + is active below max, and - is active above 1.
            if (number < max) {
                add.setEnabled(true);
            } else {
                add.setEnabled(false);
            }
            if (number > 1) {
                delete.setEnabled(true);
            } else {
                delete.setEnabled(false);
            }
            if (number > 1) {
                delete.setEnabled(true);
            }

            // Each + tap raises the value by one, up to max. For example, 998 becomes 999 and
            // disables +; tapping again at 999 keeps 999. The - button is re-enabled once the
            // value is above 1.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A field emptied by typing counts as 1, as at the start.
                    int number = StringUtils.isEmpty(textView.getText().toString().trim()) ? 1 : Integer.parseInt(textView.getText().toString().trim());
                    if (number < max) {
                        number++;
                    }
                    textView.setText(number + "");
                    if (number >= max) {
                        add.setEnabled(false);
                    }
                    if (number > 1) {
                        delete.setEnabled(true);
                    }
                    totalMoney();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirror of the + handler. For example, 2 becomes 1 and disables -, and + is
                    // re-enabled below max. An empty field is treated as 1 and stays 1.
                    int number = StringUtils.isEmpty(textView.getText().toString().trim()) ? 1 : Integer.parseInt(textView.getText().toString().trim());
                    if (number > 1) {
                        number--;
                    }
                    textView.setText(number + "");
                    if (number < max) {
                        add.setEnabled(true);
                    }
                    if (number <= 1) {
                        delete.setEnabled(false);
                    }
                    totalMoney();
                }
            });
        }
    }

    /**
     * No-op responses to the contract's empty-data, network-error and car-detail callbacks.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void carDetail(CarDetailBean carDetailBean) {

    }

    /**
     * Receives the presenter's computed price and shows it as given.
     */
    @Override
    public void CalculationMoney(String totalMoney) {
        tv_total_money.setText(totalMoney);
    }

    /**
     * Only success is handled: it shows a toast and closes the screen. A failed add leaves the
     * form open with no message from this method.
     */
    @Override
    public void addServiceCart(boolean success) {
        if (success) {
            ToastUtils.showShortToast("加入购物车成功");
            finish();
        }
    }

    /**
     * Gathers the current choices into the string fields and asks the presenter for a new total;
     * called after every counter edit, car tap and checkbox change.
     */
    private void totalMoney() {
        commercial_id = commercialModel.getCommercial_id() + "";
        // The raw field text is passed unparsed, so an emptied counter reaches the presenter as an
        // empty string.
        work_count = man_number.getText().toString();
        kilometre = number.getText().toString();
        if (user_car.isChecked()) {
            usecar_type = "1";
        } else {
            usecar_type = "0";
        }
        // With the car on, car_id is refreshed from the selected tile; with it off, car_id keeps
        // its last value and usecar_type "0" is sent with it.
        if (usecar_type.equals("1")) {
            car_id = carList.get(type).getId() + "";
        }
        presenter.CalculationMoney(commercial_id, usecar_type, work_count, car_id, kilometre);
    }
}
