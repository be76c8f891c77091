/*
 * Search screen that shows saved history, a fixed list of service needs and a server-supplied list
 * of hot professions as rows of tappable chips, and passes the actual searching to a
 * SearchAnwserFragment kept hidden below them. Callers enter through the start overloads, whose
 * intent extras make initData search by key or by profession id at once. Searching hides the
 * history scroll view and shows the fragment; emptying the edit text reverses that. The presenter
 * fetches hot professions asynchronously and calls back getHotProfessionList, which lays out their
 * chips. All three chip lists share one row-wrapping routine driven by the length field and
 * isNeedAdd.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.fragment.SearchAnwserFragment;
import com.dalmevex.mall.nursemallnew.liuniu.contract.SearchContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.SearchPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.HotProfessionBean;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SearchContract.View {

    @ViewInject(R.id.back_icon)
    ImageView back_icon;

    @ViewInject(R.id.search_edit)
    public EditText search_edit;

    @ViewInject(R.id.search_buttom)
    Button search_buttom;

    @ViewInject(R.id.search_histry_view)
    ScrollView search_histry_view;

    @ViewInject(R.id.search_histry_liner)
    LinearLayout search_histry_liner;

    @ViewInject(R.id.search_works_liner)
    LinearLayout search_works_liner;

    @ViewInject(R.id.clear_hirstry_icon)
    ImageView clear_hirstry_icon;

    @ViewInject(R.id.refresh_nees_icon)
    ImageView refresh_nees_icon;

    @ViewInject(R.id.search_needs_liner)
    LinearLayout search_needs_liner;

    @ViewInject(R.id.text)
    TextView text;

    private SearchContract.Presenter mPresenter;

    private String searchKey;
    private long searchId;

    private Boolean startFromKey = false;
    private Boolean startFromId = false;

    private SearchAnwserFragment searchAnwserFragment;

    /**
     * Width budget of one chip row, in the same estimated units that isNeedAdd computes: 26 per
     * character plus 48 per chip.
     */
    private static int MAXLENGTH = 710;

    /**
     * An empty key opens the screen idle. Otherwise the key and the startFromKey flag make
     * initData fill the edit box and run a key search on open.
     */
    public static void start(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (StringUtils.isEmpty(searchKey)) {
            context.startActivity(intent);
        } else {
            intent.putExtra("SearchKey", searchKey);
            intent.putExtra("startFromKey", true);
            context.startActivity(intent);
        }
    }

    /**
     * An id of 0 means no search. Otherwise the key is cut to its first four characters for
     * display, so 能护理糖尿病人 becomes 能护理糖, and startFromId makes initData run an id search, which
     * does not record history.
     */
    public static void start(Context context, String searchKey, long searchId) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (searchId == 0) {
            context.startActivity(intent);
        } else {
            String shortKey;
            if (StringUtils.isNoEmpty(searchKey) && searchKey.length() > 4) {
                shortKey = searchKey.substring(0, 4);
            } else {
                shortKey = searchKey;
            }
            intent.putExtra("SearchId", searchId);
            intent.putExtra("SearchKey", shortKey);
            intent.putExtra("startFromId", true);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        // The presenter is created and attached here, before initData asks it for hot professions.
        mPresenter = new SearchPresenter(this);
        mPresenter.attachView(this);
        // The results fragment is added but hidden. Later searches only show or hide it and never
        // add it again; one restored with a recreated activity is already set by onAttachFragment.
        if (searchAnwserFragment == null) {
            searchAnwserFragment = new SearchAnwserFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.search_fragment, searchAnwserFragment).hide(searchAnwserFragment).commit();
        }
    }

    /**
     * Takes the SearchAnwserFragment the fragment manager attaches while the field is still null,
     * so a restored instance is reused and initView skips adding another.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (searchAnwserFragment == null) {
            if (fragment instanceof SearchAnwserFragment) {
                searchAnwserFragment = (SearchAnwserFragment) fragment;
            }
        }
    }

    @Override
    protected void initData() {
        // Only starts the request; the hot list arrives later through getHotProfessionList.
        mPresenter.getHotProfessionList();
        Intent intent = getIntent();
        searchKey = intent.getStringExtra("SearchKey");
        searchId = intent.getLongExtra("SearchId", 0);

        startFromKey = intent.getBooleanExtra("startFromKey", false);
        startFromId = intent.getBooleanExtra("startFromId", false);

        // Each start overload sets at most one of the two flags, so at most one of these searches
        // runs. The key search also records the key in history.
        if (startFromKey && StringUtils.isNoEmpty(searchKey)) {
            search_edit.setText(searchKey);
            doSearchByButton();
        }
        if (startFromId && searchId != 0) {
            search_edit.setText(searchKey);
            doSearchByButtonId(searchId);
        }

        // History is copied into a fresh list and limited to two chip rows below, while the needs
        // list gets unlimited rows.
        List<String> histryList = new ArrayList<>();
        List<String> deffentNeeds = new ArrayList<>();

        histryList.addAll(NurseApp.getInstance().getSearchHidtory());
        deffentNeeds.add("会做潮州菜");
        deffentNeeds.add("会做淮扬菜");
        deffentNeeds.add("能照顾孩子");
        deffentNeeds.add("能护理糖尿病人");
        deffentNeeds.add("能护理痛风病人");
        deffentNeeds.add("能照顾生活不能自理的人");
        deffentNeeds.add("能照顾瘫痪的人");
        deffentNeeds.add("能派传单");
        deffentNeeds.add("能接送小孩");
        deffentNeeds.add("家庭健身教练 ");
        deffentNeeds.add("家庭营养师");

        initLinerView(search_histry_liner, histryList, 2);
        initLinerView(search_needs_liner, deffentNeeds, Integer.MAX_VALUE);
    }

    @Override
    protected void bindListener() {
        back_icon.setOnClickListener(this);
        search_buttom.setOnClickListener(this);
        clear_hirstry_icon.setOnClickListener(this);
        refresh_nees_icon.setOnClickListener(this);
        search_edit.addTextChangedListener(this);
    }

    @Override
    public void initBarColor() {
        changeBarColor(R.color.white);
        setIndark(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.search_buttom:
                doSearchByButton();
                break;
            case R.id.clear_hirstry_icon:
                doClearHistry();
                break;
            case R.id.refresh_nees_icon:
                doRefreshNeeds();
                break;
            default:
                break;
        }
    }

    /**
     * Used by the search button, by key chips and by startFromKey. Records the edit text in
     * history, hides history, shows the fragment and moves focus to the text view so the edit box
     * loses it. doSearchByKey then closes the keyboard and delegates. commitAllowingStateLoss lets
     * the show go through even after the activity state is saved.
     */
    private void doSearchByButton() {
        searchKey = search_edit.getText().toString();
        NurseApp.getInstance().saveSearchHidtory(searchKey);

        search_histry_view.setVisibility(View.GONE);
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.show(searchAnwserFragment).commitAllowingStateLoss();
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        text.requestFocusFromTouch();
        doSearchByKey(searchKey);
    }

    /**
     * Id path for hot chips and startFromId. It takes the same visibility and focus steps as
     * doSearchByButton but saves no history, leaves the keyboard alone and commits with commit().
     */
    private void doSearchByButtonId(long id) {
        search_histry_view.setVisibility(View.GONE);
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.show(searchAnwserFragment).commit();
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        text.requestFocusFromTouch();
        doSearchById(id);
    }


    //把请求交给searchAnwserFragment处理
    private void doSearchByKey(String searchKey) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (searchAnwserFragment != null) {
            searchAnwserFragment.doSearchByKey(searchKey);
        }
    }

    //把请求交给searchAnwserFragment处理
    private void doSearchById(long id) {
        // An id of 0 is ignored, as is any call made while the fragment field is still null.
        if (id != 0) {
            if (searchAnwserFragment != null) {
                searchAnwserFragment.doSearchById(id);
            }
        }
    }


    //刪除搜索历史
    private void doClearHistry() {
        // Clears stored history, then redraws from an empty list, which leaves one empty row in
        // search_histry_liner.
        List<String> histryList = new ArrayList<>();
        NurseApp.getInstance().clearHidtory();
        initLinerView(search_histry_liner, histryList, 2);
    }

    //刷新需求(暂未实现)
    private void doRefreshNeeds() {

    }

    //根据给定的数据填充视图
    private void initLinerViewByHot(LinearLayout view, List<HotProfessionBean> searchItems, int maxLine) {
        // Same wrapping as initLinerView, but each chip keeps its profession id and a tap runs an
        // id search. typeId must be a decimal string for Long.parseLong.
        view.removeAllViews();
        LinearLayout lieaner = (LinearLayout) getLayoutInflater().inflate(R.layout.item_search_linear, null);
        view.addView(lieaner);
        int line = 1;
        // Resets the shared running width so that wrapping never carries over from the last list
        // drawn.
        length = 0;
        for (final HotProfessionBean item : searchItems) {
            if (isNeedAdd(item.getType_name())) {
                // line starts at 1 for the row already added. With maxLine 2, the chip that would
                // open a third row ends the loop, dropping it and every later item.
                if (++line > maxLine) {
                    break;
                }
                lieaner = (LinearLayout) getLayoutInflater().inflate(R.layout.item_search_linear, null);
                view.addView(lieaner);
            }
            View text = getLayoutInflater().inflate(R.layout.item_search_item, null);
            lieaner.addView(text);
            TextView textView = text.findViewById(R.id.text);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            int marrgin = getResources().getDimensionPixelSize(R.dimen.x10);
            lp.setMargins(marrgin, marrgin, marrgin, marrgin);
            textView.setLayoutParams(lp);
            textView.setPadding(getResources().getDimensionPixelSize(R.dimen.x24), getResources().getDimensionPixelSize(R.dimen.x16), getResources().getDimensionPixelSize(R.dimen.x24), getResources().getDimensionPixelSize(R.dimen.x16));
            textView.setText(item.getType_name());
            final String typeId = item.getId();
            final String typeName = item.getType_name();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search_edit.setText(typeName);
                    doSearchByButtonId(Long.parseLong(typeId));
                }
            });
        }
    }

    //根据给定的数据填充视图
    private void initLinerView(LinearLayout view, List<String> searchItems, int maxLine) {
        view.removeAllViews();
        LinearLayout lieaner = (LinearLayout) getLayoutInflater().inflate(R.layout.item_search_linear, null);
        view.addView(lieaner);
        int line = 1;
        length = 0;
        for (final String item : searchItems) {
            if (isNeedAdd(item)) {
                if (++line > maxLine) {
                    break;
                }
                lieaner = (LinearLayout) getLayoutInflater().inflate(R.layout.item_search_linear, null);
                view.addView(lieaner);
            }
            View text = getLayoutInflater().inflate(R.layout.item_search_item, null);
            lieaner.addView(text);
            TextView textView = text.findViewById(R.id.text);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            int marrgin = getResources().getDimensionPixelSize(R.dimen.x10);
            lp.setMargins(marrgin, marrgin, marrgin, marrgin);
            textView.setLayoutParams(lp);
            textView.setPadding(getResources().getDimensionPixelSize(R.dimen.x24), getResources().getDimensionPixelSize(R.dimen.x16), getResources().getDimensionPixelSize(R.dimen.x24), getResources().getDimensionPixelSize(R.dimen.x16));
            textView.setText(item);
            final String searchKey = item;
            // A chip tap copies its text into the edit box and runs a key search, which also saves
            // it to history.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search_edit.setText(searchKey);
                    doSearchByButton();
                }
            });
        }
    }

    /**
     * Running estimated width of the current row. It holds only within one fill call, which resets
     * it and passes each item through isNeedAdd in order.
     */
    private int length = 0;

    //一行放不下了，需要放一个新的爹 ^_^
    private boolean isNeedAdd(String item) {
        // For the needs list: 会做潮州菜 gives 178, the next item brings the total to 356, and 能照顾孩子 to
        // 534. 能护理糖尿病人 adds 230, reaching 764 > 710, so it opens a new row and length restarts at
        // 230. An item of 26 or more characters (26*26+48 = 724) exceeds the budget alone, so even
        // as the first item it opens a new row and leaves the first one empty.
        int itemLength = (item.length() * 26 + 48);
        length += itemLength;
        boolean newLine = length > MAXLENGTH;
        if (newLine) {
            length = itemLength;
        }
        return newLine;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the box brings history back and hides the results fragment, with isAdded
        // guarding the hide.
        if (s.length() < 1) {
            search_histry_view.setVisibility(View.VISIBLE);
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            if (searchAnwserFragment.isAdded()) {
                trx.hide(searchAnwserFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Public entry that sets the text, moves focus and runs a key search without saving history or
     * changing which views are visible.
     */
    public void setSearchKeyText(String searchKey) {
        search_edit.setText(searchKey);
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        text.requestFocusFromTouch();
        doSearchByKey(searchKey);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }


    private List<HotProfessionBean> mHotProfessionBeans;

    @Override
    public void getHotProfessionList(List<HotProfessionBean> hotProfessionBeans) {
        mHotProfessionBeans = hotProfessionBeans;
        List<String> hotWork = new ArrayList<>();
        for (HotProfessionBean bean : hotProfessionBeans) {
            hotWork.add(bean.getType_name());
        }
        initLinerViewByHot(search_works_liner, hotProfessionBeans, Integer.MAX_VALUE);
    }
}
