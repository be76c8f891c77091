/*
 * Robolectric tests for the home page, daily sign-in, ads, promotions, keyword search and category
 * browsing, each starting from a fresh launch through AppRun against the test server. The static
 * helpers are also used by HomeSearchRulesTest and CommentAddressRulesTest: byText and clickCell
 * find and tap a labelled view, isNext drops earlier started activities until the wanted one,
 * openSearch and search drive SearchActivity, names reads its result list, and serverDown points
 * the app's server property at a dead port for one block. Tests check both what is shown and the
 * server rows the actions change.
 */
package com.dalmevex.mall.nursemallnew;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.activity.HuodongBaseActivity;
import com.dalmevex.mall.nursemallnew.activity.LoginActivity;
import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.dalmevex.mall.nursemallnew.activity.SearchActivity;
import com.dalmevex.mall.nursemallnew.fragment.HomeFragment;
import com.dalmevex.mall.nursemallnew.fragment.MineFragment;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.SearchAnswerGridAdapter;
import com.dalmevex.mall.nursemallnew.model.SearchAnswerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 首页、签到、广告、活动、搜索与分类、筛选（J16-J23），每个任务一个测试，从启动页开始。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class HomeSearchJobsTest {
    /**
     * Used as the search keyword and checked as the newest history entry.
     */
    static final String OLD_KEY = "陪老人下棋";

    /** 20 个只有关键词 OLD_KEY 能搜到的护工（两页满页）。 */
    static void copies() {
        AppRun.server().copyNurses(43, OLD_KEY, 20);
    }

    static Application app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Depth-first: returns the first TextView in child order whose trimmed text equals text, or
     * null if there is none; buttons match too, being TextViews.
     */
    static TextView byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = byText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Climbs to the nearest ancestor with a click listener, so a tap on a label reaches the view
     * that handles it; if no ancestor has one, the cast of the root's parent throws
     * ClassCastException.
     */
    static void clickCell(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * The newest popup Robolectric recorded, which may already be dismissed, so callers also check
     * isShowing.
     */
    static PopupWindow popup() { return shadowOf(app()).getLatestPopupWindow(); }

    /**
     * Searches only fragments held directly by the activity's support manager; returns the first
     * instance of c, or null.
     */
    static <T> T frag(Activity a, Class<T> c) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    /**
     * Reads the adapter's data rather than the laid-out rows, so it counts items not yet on
     * screen; the adapter must be a BaseQuickAdapter of SearchAnswerItem.
     */
    static List<String> names(Activity search) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter()).getData())
            out.add(((SearchAnswerItem) o).getCommercial_real_name());
        return out;
    }

    /** 丢掉排在前面的其他启动（如权限请求），下一个启动是 c 时为 true。 */
    static boolean isNext(Class<?> c) { return isNext(c.getName()); }

    /**
     * Drops queued intents, including ones with no component, until the wanted class is at the
     * head; it is peeked, not taken, so the caller can still take it with getNextStartedActivity
     * or AppRun.next. Returns false once the queue is empty.
     */
    static boolean isNext(String c) {
        Intent i;
        while ((i = shadowOf(app()).peekNextStartedActivity()) != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(c)))
            shadowOf(app()).getNextStartedActivity();
        return i != null;
    }

    /** 点首页滚动关键词（数据到达后才能点）打开普通搜索页。 */
    static SearchActivity openSearch(Activity home) {
        View roll = home.findViewById(R.id.roll_textview);
        // The tap sits inside the poll, so it is retried until a SearchActivity start is queued;
        // taps made before the data arrives start nothing.
        assertTrue(AppRun.waitFor(() -> { roll.performClick(); return isNext(SearchActivity.class); }));
        return AppRun.next();
    }

    static void search(SearchActivity s, String key) {
        s.search_edit.setText(key);
        s.findViewById(R.id.search_buttom).performClick();
    }

    /** 把 nurse.server 指向一个没人监听的端口，run 完后恢复。 */
    static void serverDown(Runnable run) throws Exception {
        int port;
        // Port 0 makes the OS pick a free port; the socket is closed at once, so connections to
        // that port are refused.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        String url = System.getProperty("nurse.server");
        System.setProperty("nurse.server", "http://127.0.0.1:" + port);
        // finally restores the old URL even when an assertion inside run fails; if nurse.server
        // was unset, setProperty with a null value throws NullPointerException.
        try { run.run(); } finally { System.setProperty("nurse.server", url); }
    }

    @Test
    public void j16_homePageFromServerRefreshAndLocalFallbacks() throws Exception {
        Activity home = AppRun.launch().get();
        View root = home.getWindow().getDecorView();
        ViewPager kinds = home.findViewById(R.id.view_page);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Waits for the server data: category and nurse names visible, the banner adapter set, the
        // activity_4 image clickable and the hot ad filled.
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(root).containsAll(Arrays.asList("保洁清洗", "养老护理", "王秀兰"))
                && banner.getAdapter() != null && home.findViewById(R.id.activity_4).hasOnClickListeners()
                && !AppRun.visibleTexts(home.findViewById(R.id.push_ad_hot)).isEmpty()));
        // From the server: three banners and one page of categories.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(1, kinds.getAdapter().getCount());
        assertTrue(AppRun.visibleTexts(home.findViewById(R.id.push_ad_dongtai)).get(0).contains("刚刚预约了"));
        List<String> hot = AppRun.visibleTexts(home.findViewById(R.id.hot_fac_grid));
        // Hot cards show a review count such as 评价(12) and a rate ending in %好评率.
        assertTrue(hot.stream().anyMatch(t -> t.matches("评价\\(\\d+\\)")) && hot.stream().anyMatch(t -> t.endsWith("%好评率")));
        home.findViewById(R.id.roll_textview).performClick();
        assertTrue(isNext(SearchActivity.class));
        Intent plain = shadowOf(app()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), plain.getComponent().getClassName());
        // The roll text opens a plain search with no extras.
        assertNull(plain.getExtras());
        home.findViewById(R.id.search_iv).performClick();
        assertTrue(isNext(SearchActivity.class));
        // The search icon also opens search; that intent is discarded so later isNext calls start
        // from an empty queue.
        shadowOf(app()).getNextStartedActivity();
        // 下拉刷新时服务器无应答：轮播 5 张本地图，分类 24 个本地分类共 3 页；本地分类（id 0）打开普通搜索页
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        String local1 = home.getString(R.string.local_kind_name_1);
        serverDown(() -> {
            AppRun.pull(refresh);
            assertTrue(AppRun.waitFor(() -> !refresh.isRefreshing() && AppRun.visibleTexts(root).contains(local1)));
        });
        // Local fallback: five banners, and 24 categories over 3 pages, which is 8 per page.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(3, kinds.getAdapter().getCount());
        // Unlike the server category in j22, which prefills 保洁, the local one passes nothing.
        clickCell(byText(kinds, local1));
        assertTrue(isNext(SearchActivity.class));
        Intent local = shadowOf(app()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), local.getComponent().getClassName());
        assertNull(local.getExtras());
    }

    @Test
    public void j17_dailySignInForPeas() throws Exception {
        String phone = "13620000001";
        long uid = AppRun.server().addEmployer(phone);
        Activity home = AppRun.launch().get();
        // When not logged in, the sign-in icon opens LoginActivity instead.
        home.findViewById(R.id.sign_icon).performClick();
        assertTrue(isNext(LoginActivity.class));
        AppRun.login(phone, "123456");
        home.findViewById(R.id.sign_icon).performClick();
        assertTrue(AppRun.waitFor(() -> popup() != null && popup().isShowing()));
        View pop = popup().getContentView();
        // First sign-in gives 5 peas on day 1; the pea count goes from 100 to 105 both on the
        // server and in the cached user.
        assertEquals("5", ((TextView) pop.findViewById(R.id.dd_number)).getText().toString());
        assertEquals("1", ((TextView) pop.findViewById(R.id.sign_days)).getText().toString());
        assertEquals(105, AppRun.server().rows("employers", "id", uid).get(0).get("employer_bean").getAsInt());
        assertEquals(105, NurseApp.getInstance().getUser_2().getEmployer_bean());
        pop.findViewById(R.id.close_popwindow).performClick();
        assertFalse(popup().isShowing());
        // 我的：头部显示新豆豆数；同一天再签到被服务器拒绝
        home.findViewById(R.id.tab_mine).performClick();
        AppRun.waitFor(() -> frag(home, MineFragment.class) != null && frag(home, MineFragment.class).getView() != null);
        View mine = frag(home, MineFragment.class).getView();
        // MineFragment's header shows the updated 105.
        assertTrue(AppRun.waitFor(() -> "105".equals(((TextView) mine.findViewById(R.id.dd_number)).getText().toString())));
        mine.findViewById(R.id.sign_icon).performClick();
        // Signing in again the same day is refused, and the server count stays 105.
        assertTrue(AppRun.waitFor(() -> "今天已签到，明天再来吧".equals(toast())));
        assertEquals(105, AppRun.server().rows("employers", "id", uid).get(0).get("employer_bean").getAsInt());
        // 第二天再从首页签到：弹窗显示这次的豆豆数和连续天数
        AppRun.server().signedYesterday(uid);
        // signedYesterday makes today the second consecutive day, and the popup shows 6 peas on
        // day 2, one more than the first day's 5.
        frag(home, HomeFragment.class).getView().findViewById(R.id.sign_icon).performClick();
        assertTrue(AppRun.waitFor(() -> popup() != null && popup().isShowing()));
        assertEquals("6 2", ((TextView) popup().getContentView().findViewById(R.id.dd_number)).getText() + " "
                + ((TextView) popup().getContentView().findViewById(R.id.sign_days)).getText());
    }

    @Test
    public void j18_providerAppDownloadFromAd() throws Exception {
        Activity home = AppRun.launch().get();
        // Before login, the home ad opens the apk link in the built-in browser.
        home.findViewById(R.id.commercial_ad).performClick();
        assertTrue(isNext("com.android.browser.BrowserActivity"));
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://api.app-host.example/commercial.apk", view.getDataString());
        AppRun.login("13800000000", "123456");
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        home.findViewById(R.id.tab_mine).performClick();
        AppRun.waitFor(() -> frag(home, MineFragment.class) != null && frag(home, MineFragment.class).getView() != null);
        frag(home, MineFragment.class).getView().findViewById(R.id.commercial_ad).performClick();
        assertTrue(isNext("com.android.browser.BrowserActivity"));
        view = shadowOf(app()).getNextStartedActivity();
        // From the mine tab after login the link uses another host, and the intent names the
        // com.android.browser package.
        assertEquals("http://api.shop.example/commercial.apk", view.getDataString());
        assertEquals("com.android.browser", view.getComponent().getPackageName());
        // 没有自带浏览器的设备：由系统选出的浏览器打开
        ComponentName other = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(other, http);
        // checkActivities(true) makes an intent that no activity resolves fail, so the app must
        // fall back when com.android.browser is absent; the http VIEW filter registered above lets
        // a component-less intent resolve.
        shadowOf(app()).checkActivities(true);
        for (Class<? extends Fragment> tab : Arrays.asList(HomeFragment.class, MineFragment.class)) {
            frag(home, tab).getView().findViewById(R.id.commercial_ad).performClick();
            view = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // No component: the system picks the browser.
            assertNull(view.getComponent());
        }
    }

    @Test
    public void j19_openPromotionFromActivityImage() throws Exception {
        Activity home = AppRun.launch().get();
        // The promotion images become clickable only after the home data arrives.
        assertTrue(AppRun.waitFor(() -> home.findViewById(R.id.activity_1).hasOnClickListeners()));
        home.findViewById(R.id.activity_1).performClick();
        assertTrue(isNext(HuodongBaseActivity.class));
        HuodongBaseActivity page = AppRun.next();
        List<String> texts = AppRun.visibleTexts(page.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("新人首单立减", "新用户首单立减20元。")));
        // This promotion is shown as an image, not a web page.
        assertEquals(View.GONE, page.findViewById(R.id.web_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.huodong_img).getVisibility());
    }

    @Test
    public void j21_searchByKeywordWithHistoryAndPaging() throws Exception {
        copies();
        Activity home = AppRun.launch().get();
        SearchActivity s = openSearch(home);
        // The hot-job and need lists fill from the server.
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(s.findViewById(R.id.search_works_liner)).containsAll(Arrays.asList("日常保洁", "月嫂", "小学生接送"))));
        assertTrue(AppRun.visibleTexts(s.findViewById(R.id.search_needs_liner)).containsAll(Arrays.asList("会做潮州菜", "能照顾孩子", "家庭营养师")));
        search(s, OLD_KEY);
        RecyclerView rv = s.findViewById(R.id.recycler_view);
        // The first page holds 10 results.
        assertTrue(AppRun.waitFor(() -> names(s).size() == 10));
        // The history panel is hidden while a keyword is present and returns once the box is
        // emptied.
        assertEquals(View.GONE, s.findViewById(R.id.search_histry_view).getVisibility());
        assertEquals(OLD_KEY, NurseApp.getInstance().getSearchHidtory().get(0));
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(rv).contains("护理员0 居家养老 " + OLD_KEY)));
        // Scrolling to 9 loads the second page, 20 in all; scrolling to 19 finds nothing more,
        // toasts 没有更多数据 and keeps 20.
        rv.scrollToPosition(9);
        assertTrue(AppRun.waitFor(() -> names(s).size() == 20));
        rv.scrollToPosition(19);
        assertTrue(AppRun.waitFor(() -> "没有更多数据".equals(toast())));
        assertEquals(20, names(s).size());
        s.search_edit.setText("");
        assertEquals(View.VISIBLE, s.findViewById(R.id.search_histry_view).getVisibility());
        // 再次打开：历史里有这个词；清除后历史为空
        SearchActivity again = openSearch(home);
        assertNotNull(byText(again.findViewById(R.id.search_histry_liner), OLD_KEY));
        again.findViewById(R.id.clear_hirstry_icon).performClick();
        assertNull(byText(again.findViewById(R.id.search_histry_liner), OLD_KEY));
        assertTrue(NurseApp.getInstance().getSearchHidtory().isEmpty());
    }

    @Test
    public void j22_browseCategoryFromGridAndDrawer() throws Exception {
        Activity home = AppRun.launch().get();
        View kinds = home.findViewById(R.id.view_page);
        assertTrue(AppRun.waitFor(() -> byText(kinds, "保洁清洗") != null));
        // The server category 保洁清洗 prefills 保洁 and lists three nurses in that order; category
        // searches add no history.
        clickCell(byText(kinds, "保洁清洗"));
        assertTrue(isNext(SearchActivity.class));
        SearchActivity s = AppRun.next();
        assertEquals("保洁", s.search_edit.getText().toString());
        assertTrue(AppRun.waitFor(() -> names(s).equals(Arrays.asList("王秀兰", "孙红梅", "吴芳"))));
        assertTrue(NurseApp.getInstance().getSearchHidtory().isEmpty());
        // The kinds drawer lists every category; choosing one closes the popup, puts its name in
        // the box and searches again.
        s.findViewById(R.id.liner_kinds).performClick();
        assertTrue(AppRun.waitFor(() -> popup() != null && popup().isShowing()));
        assertNotNull(byText(popup().getContentView(), "搬家搬运"));
        byText(popup().getContentView(), "空调维修").performClick();
        assertFalse(popup().isShowing());
        assertEquals("空调维修", s.search_edit.getText().toString());
        assertTrue(AppRun.waitFor(() -> names(s).equals(Arrays.asList("张建国"))));
    }

    @Test
    public void j23_filterSortSwitchViewAndOpenResult() throws Exception {
        // A last known GPS position is set before launch, so distance sorting and the distance
        // filter have a point to measure from.
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2310);
        here.setLongitude(121.4740);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SearchActivity s = openSearch(AppRun.launch().get());
        search(s, "保");
        // The default order for 保 lists four nurses; liner_2 puts 李桂芳 first and marks that tab
        // with baseline_2.
        assertTrue(AppRun.waitFor(() -> names(s).equals(Arrays.asList("王秀兰", "李桂芳", "孙红梅", "吴芳"))));
        s.findViewById(R.id.liner_2).performClick();
        assertTrue(AppRun.waitFor(() -> names(s).equals(Arrays.asList("李桂芳", "王秀兰", "孙红梅", "吴芳"))));
        assertEquals(View.VISIBLE, s.findViewById(R.id.baseline_2).getVisibility());
        s.findViewById(R.id.liner_item_1).performClick();
        // The price filter 0-200元 leaves two; adding 0-100米 leaves one, and each filter label
        // shows the chosen value.
        byText(popup().getContentView(), "0-200元").performClick();
        assertTrue(AppRun.waitFor(() -> names(s).equals(Arrays.asList("王秀兰", "孙红梅"))));
        assertEquals("0-200元", ((TextView) s.findViewById(R.id.price_text)).getText().toString());
        s.findViewById(R.id.liner_item_2).performClick();
        byText(popup().getContentView(), "0-100米").performClick();
        assertTrue(AppRun.waitFor(() -> names(s).equals(Arrays.asList("王秀兰"))));
        assertEquals("0-100米", ((TextView) s.findViewById(R.id.long_text)).getText().toString());
        RecyclerView rv = s.findViewById(R.id.recycler_view);
        // show_list switches to a grid layout with the grid adapter.
        s.findViewById(R.id.show_list).performClick();
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(rv.getAdapter() instanceof SearchAnswerGridAdapter);
        // The click count of commercial 1 is read before the tap; opening the detail must add
        // exactly one.
        int clicks = AppRun.server().rows("commercials", "id", 1).get(0).get("click_count").getAsInt();
        assertTrue(AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap shows a progress dialog while the detail request runs, then opens
        // NurseDetailActivity with the nurse's JSON in the data extra.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("请求网络中", shadowOf((ProgressDialog) d).getMessage().toString());
        assertTrue(AppRun.waitFor(() -> isNext(NurseDetailActivity.class)));
        NurseDetailActivity detail = AppRun.next();
        assertTrue(detail.getIntent().getStringExtra("data").contains("王秀兰"));
        assertEquals(clicks + 1, AppRun.server().rows("commercials", "id", 1).get(0).get("click_count").getAsInt());
    }
}
