/*
 * Hosts the main screen's four bottom tabs and switches their fragments inside one container by
 * hiding and showing them. initView collects the tab views and recovers any fragments the
 * FragmentManager has already restored. initData opens the first tab. showTab creates a tab's
 * fragment on first use under the tag tab plus its index, so it can be found again after
 * recreation. When the settings screen reports a logout, the lazily created fragments are dropped
 * and the current tab is rebuilt.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.fragment.MessageFragment;
import com.dalmevex.mall.nursemallnew.fragment.MineFragment;
import com.dalmevex.mall.nursemallnew.fragment.ServiceCarFragment;
import com.dalmevex.mall.nursemallnew.liuniu.activity.logo_about.LogoPicService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页：底部四个标签（首页、服务车、消息、我的），用 show/hide 切换 Fragment。
 * 首页 Fragment 写在布局里（它在 onCreate 里用 RxPermissions 同步添加 Fragment，不能在事务执行中创建），
 * 其他三页第一次选中时才创建。
 */
@ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /** MineFragment 经 getActivity().startActivityForResult 打开设置页的请求码 */
    private static final int CODE_SETTING = 1;
    /** 设置页退出登录时的结果码 */
    private static final int RESULT_LOGOUT = 1;
    @ViewInject(R.id.tab_home)
    private TextView tab_home;
    @ViewInject(R.id.tab_service_car)
    private TextView tab_service_car;
    @ViewInject(R.id.tab_message)
    private TextView tab_message;
    @ViewInject(R.id.tab_mine)
    private TextView tab_mine;
    private TextView[] tabs;
    private final Fragment[] fragments = new Fragment[4];
    /**
     * Stays -1 until initData shows the first tab. onClick compares against it to ignore taps on
     * the tab already shown.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动页广告
        startService(new Intent(this, LogoPicService.class));
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{tab_home, tab_service_car, tab_message, tab_mine};
        // 重建时找回系统恢复的 Fragment
        FragmentManager manager = getSupportFragmentManager();
        // The home fragment comes from the layout, so it is looked up by id. The others were added
        // by showTab under tag tab plus index, such as tab2 for messages, so they are looked up by
        // that tag.
        fragments[0] = manager.findFragmentById(R.id.home_fragment);
        for (int i = 1; i < fragments.length; i++) {
            fragments[i] = manager.findFragmentByTag("tab" + i);
        }
    }

    @Override
    protected void initData() {
        showTab(0);
    }

    @Override
    protected void bindListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new ServiceCarFragment();
            case 2:
                return new MessageFragment();
            // Index 3 falls through to the default case and gets MineFragment.
            default:
                return new MineFragment();
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Every other existing fragment is hidden in the same transaction, so only the
            // selected one stays visible.
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            // This tag is the one initView searches for after recreation.
            transaction.add(R.id.home_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            // Selection state and text color are set on every tab, so the previously selected tab
            // is reset as well.
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorTopHome : R.color.color_text_hint));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i] && i != currentTab) {
                showTab(i);
            }
        }
    }

    /**
     * 以本页为上下文的对话框（adapter/ServiceCartAdapter 使用）
     */
    public AlertDialog showDialog(ViewGroup view, View.OnClickListener onClickListener) {
        // Delegates to the three-argument showDialog with this activity as the context.
        return showDialog(view, onClickListener, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_SETTING && resultCode == RESULT_LOGOUT) {
            // 退出登录：服务车、消息、我的 三页丢掉，按未登录状态重新创建
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 1; i < fragments.length; i++) {
                if (fragments[i] != null) {
                    // Fragments are removed and their slots are set to null so that showTab
                    // creates fresh ones. This transaction is committed before showTab commits its
                    // own, so the removal is queued ahead of the re-add.
                    transaction.remove(fragments[i]);
                    fragments[i] = null;
                }
            }
            transaction.commit();
            // If the current tab is 1 to 3, its fragment is created again. If it is 0, the home
            // fragment is simply shown again.
            showTab(currentTab);
        }
    }
}
