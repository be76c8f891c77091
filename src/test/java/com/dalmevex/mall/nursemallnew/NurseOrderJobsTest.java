/*
 * Robolectric journeys for an employer using a worker's detail page: viewing it, following,
 * profile and certificates, reviews by tab, sharing, chat, each spec form, the cart, booking a
 * moving van, confirming and paying. Each journey drives real screens and then checks rows in the
 * server reached through AppRun.server(). Robolectric only records the activities the app starts,
 * so open pulls the matching intent from the application's queue and builds the activity from it.
 * detail, spec, pickPlace and confirmPage chain such steps into reusable paths, and find and click
 * locate views by their visible text. PaidPayTask shadows the Alipay PayTask in j34 only, and its
 * static paid flag decides on each call whether payment succeeds.
 */
package com.dalmevex.mall.nursemallnew;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalmevex.mall.nursemallnew.activity.LoginActivity;
import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowApplication;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class NurseOrderJobsTest {


    static Application app() { return RuntimeEnvironment.getApplication(); }

    /** 等到应用启动了 cls 的界面（跳过其它 intent），像系统一样把它建起来。 */
    static <T extends Activity> T open(Class<T> cls) {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        Intent[] hit = new Intent[1];
        assertTrue("no " + cls.getSimpleName(), AppRun.waitFor(() -> {
            Intent i;
            // Each poll pops started intents until the queue is empty, drops intents for other
            // classes and returns true at the first match, leaving any later intents queued.
            while ((i = shadowOf(app()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) { hit[0] = i; return true; }
            return false;
        }));
        // Building with the captured intent gives the new activity the extras its starter put in,
        // and setup takes it to a resumed, visible state.
        return Robolectric.buildActivity(cls, hit[0]).setup().get();
    }

    static View find(View v, String text) {
        // The search is depth-first and returns the first match in child order. A view that is not
        // VISIBLE is skipped together with all its children, so hidden sections never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Text is trimmed before an exact comparison, so surrounding spaces or line breaks do not
        // matter, but any other difference does.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    /** 点击显示 text 的视图（或它可点击的上层）。 */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppRun.waitFor(() -> true);
    }

    static List<String> texts(Activity a) { return AppRun.visibleTexts(a.getWindow().getDecorView()); }

    /**
     * Comparing from s means a null toast gives false instead of a NullPointerException.
     */
    static boolean toastIs(String s) { return s.equals(toast()); }

    /** 新雇主（演示雇主的副本：上海默认地址、1000 豆豆）登录。 */
    static long login(String phone) {
        long id = AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        return id;
    }

    /** 首页热门护工里点开 name 的详情。 */
    static NurseDetailActivity detail(String name) throws Exception {
        Activity home = AppRun.launch().get();
        RecyclerView hot = home.findViewById(R.id.hot_fac_grid);
        assertTrue(AppRun.waitFor(() -> hot.getAdapter() != null && hot.getChildCount() > 0));
        // Only laid-out rows exist as child views, so after each scroll the grid is measured at
        // 480 wide and up to 800 tall and laid out again. The loop ends when the name is found or
        // every position has been tried, and click then fails if the name is still absent.
        for (int p = 0; find(hot, name) == null && p < hot.getAdapter().getItemCount(); p++) {
            hot.scrollToPosition(p);
            hot.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            hot.layout(0, 0, 480, hot.getMeasuredHeight());
        }
        click(hot, name);
        // The tapped row starts NurseDetailActivity through an intent, which open turns into a
        // live activity.
        return open(NurseDetailActivity.class);
    }

    /**
     * This takes the first row with the matching id and throws IndexOutOfBoundsException if there
     * is none.
     */
    static JsonObject row(String table, long id) { return AppRun.server().rows(table, "id", id).get(0); }

    @Test
    public void j24_viewNurseDetailFromHome() throws Exception {
        // The click count is read before the visit, so the later check only needs it to have
        // grown, whatever its starting value.
        long clicks = row("commercials", 1).get("click_count").getAsLong();
        NurseDetailActivity d = detail("王秀兰");
        List<String> t = texts(d);
        // 33.33% is 1 of 3 rounded to two places, consistent with the one 好评 among the three
        // reviews that j27 counts.
        for (String s : new String[]{"日常保洁", "王秀兰", "42岁", "上海市人", "做事细致 准时", "50.0", "45.0", "评价（3）", "33.33%"})
            assertTrue(s + " in " + t, t.contains(s));
        assertTrue(row("commercials", 1).get("click_count").getAsLong() > clicks);
    }

    @Test
    public void j25_followUnfollowAndFollowList() throws Exception {
        // While logged out, tapping follow must lead to the login screen, and open fails if that
        // screen is never started.
        NurseDetailActivity d = detail("张建国");
        d.findViewById(R.id.linear_attion).performClick();
        open(LoginActivity.class);
        long uid = login("13630000025");
        // The detail page is opened again after login, and a new employer starts with nothing
        // followed.
        CheckBox box = (d = detail("张建国")).findViewById(R.id.image_attion);
        assertFalse(box.isChecked());
        d.findViewById(R.id.linear_attion).performClick();
        assertTrue(AppRun.waitFor(box::isChecked));
        assertTrue(toastIs("关注成功"));
        // Following 张建国 must store a collects row that links this employer to commercial 3.
        assertEquals(3, AppRun.server().rows("collects", "employer_id", uid).get(0).get("commercial_id").getAsLong());
        Activity home = AppRun.launch().get();
        home.findViewById(R.id.tab_mine).performClick();
        AppRun.waitFor(() -> true);
        home.findViewById(R.id.ming_setting_follow).performClick();
        // The follow list shows name, service type and introduction joined in one text, and
        // tapping that row reopens the detail page with the follow checked.
        Activity list = open(com.dalmevex.mall.nursemallnew.liuniu.activity.collect.CollectListActivity.class);
        assertTrue(AppRun.waitFor(() -> find(list.getWindow().getDecorView(), "张建国 空调维修 持证电工 上门快") != null));
        click(list.getWindow().getDecorView(), "张建国 空调维修 持证电工 上门快");
        CheckBox box2 = (d = open(NurseDetailActivity.class)).findViewById(R.id.image_attion);
        assertTrue(box2.isChecked());
        // Unfollowing must clear the box, show its toast and delete the collects row.
        d.findViewById(R.id.linear_attion).performClick();
        assertTrue(AppRun.waitFor(() -> !box2.isChecked()));
        assertTrue(toastIs("取消关注成功"));
        assertTrue(AppRun.server().rows("collects", "employer_id", uid).isEmpty());
    }

    @Test
    public void j26_profileWorkHistoryAndCertificates() throws Exception {
        detail("王秀兰").findViewById(R.id.nuersel_info).performClick();
        Activity info = open(com.dalmevex.mall.nursemallnew.activity.NurseDetailInfoActivity.class);
        List<String> t = texts(info);
        // Each work period shows its start and end run together, for example 2016-03 and 2020-12
        // as 2016-03-2020-12. An open period ends in 至今.
        for (String s : new String[]{"王秀兰", "女", "1983-05-12", "安徽省安庆市", "2016-03-2020-12", "某家政公司保洁员", "2021-01-至今", "个人接单"})
            assertTrue(s + " in " + t, t.contains(s));
        android.widget.GridView grid = info.findViewById(R.id.qualified_img);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity pic = open(com.dalmevex.mall.nursemallnew.liuniu.activity.viewPicture.ViewPictureActivity.class);
        String base = AppRun.server().baseUrl();
        // The picture viewer receives every certificate URL joined by commas, not only the one
        // tapped, each prefixed with the server's base URL.
        assertEquals(base + "/static/cert/1a.png," + base + "/static/cert/1b.png", pic.getIntent().getStringExtra("imgUrl"));
        assertFalse(pic.isFinishing());
    }

    @Test
    public void j27_reviewsByTab() throws Exception {
        detail("王秀兰").findViewById(R.id.comment_all).performClick();
        Activity c = open(com.dalmevex.mall.nursemallnew.activity.NurseCommentActivity.class);
        View root = c.getWindow().getDecorView();
        // Tab labels join a name and its count, for example 全部3 for three reviews. The labels are
        // checked only once the list has loaded.
        assertTrue(AppRun.waitFor(() -> find(root, "全部3") != null));
        for (String s : new String[]{"好评1", "中评1", "差评1", "有图2"}) assertNotNull(s, find(root, s));
        assertNotNull(find(root, "打扫得还行，就是来晚了半小时。"));
        click(root, "差评1");
        // Switching to 差评 must both show the bad review and remove the other one, so the wait
        // covers both conditions.
        assertTrue(AppRun.waitFor(() -> find(root, "有个角落没擦干净。") != null && find(root, "打扫得还行，就是来晚了半小时。") == null));
        assertNotNull("anonymous name", find(root, "邻**"));
        click(root, "有图2");
        assertTrue(AppRun.visibleTexts(root) + "", AppRun.waitFor(() -> find(root, "打扫得还行，就是来晚了半小时。") != null && find(root, "有个角落没擦干净。") == null));
    }

    @Test
    public void j28_shareToWechatNotInstalled() throws Exception {
        NurseDetailActivity d = detail("王秀兰");
        // This drains the intents left over from reaching the detail page, so the null check below
        // only sees what the share tap starts.
        AppRun.waitFor(() -> shadowOf(app()).getNextStartedActivity() == null);
        d.findViewById(R.id.right_icon).performClick();
        // Waiting on a condition that never holds gives any delayed toast or intent time to appear
        // before the checks.
        AppRun.waitFor(() -> false);
        // With WeChat missing, sharing must do nothing visible: no toast, no new screen, and the
        // page stays open.
        assertNull(toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(d.isFinishing());
    }

    @Test
    public void j29_chatWithNurse() throws Exception {
        // The account is cleared first, so the null after the logged-out tap proves no chat was
        // started then.
        com.netease.nim.uikit.NimUIKit.lastP2PAccount = null;
        NurseDetailActivity d = detail("李桂芳");
        d.findViewById(R.id.linear_chatting).performClick();
        open(LoginActivity.class);
        assertNull(com.netease.nim.uikit.NimUIKit.lastP2PAccount);
        login("13630000029");
        detail("李桂芳").findViewById(R.id.linear_chatting).performClick();
        // After login the same tap opens a P2P chat with the worker's IM account nurse2.
        assertEquals("nurse2", com.netease.nim.uikit.NimUIKit.lastP2PAccount);
    }

    static PopupWindow popup() {
        PopupWindow[] w = new PopupWindow[1];
        assertTrue("no popup", AppRun.waitFor(() -> (w[0] = shadowOf(app()).getLatestPopupWindow()) != null && w[0].isShowing()));
        return w[0];
    }

    static android.app.Dialog dialog() {
        android.app.Dialog[] d = new android.app.Dialog[1];
        // Progress dialogs are skipped, because a loading dialog can be the latest one while a
        // request runs.
        assertTrue("no dialog", AppRun.waitFor(() -> (d[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && !(d[0] instanceof android.app.ProgressDialog)));
        return d[0];
    }

    /** 详情页按 button（下单或加入购物车）到规格弹窗，选 choice 后确定。 */
    static void spec(NurseDetailActivity d, int button, String choice) {
        d.findViewById(button).performClick();
        View v = popup().getContentView();
        // choice selects the input: "+" taps the increment button, digits are typed into the area
        // field, and anything else is clicked as visible option text.
        if (choice.equals("+")) v.findViewById(R.id.add_btn).performClick();
        else if (choice.matches("\\d+")) ((TextView) v.findViewById(R.id.square_edit)).setText(choice);
        else click(v, choice);
        View students = v.findViewById(R.id.student_liner);
        // A form that shows a student section gets exactly one student added before confirming.
        if (students != null && students.getVisibility() == View.VISIBLE) v.findViewById(R.id.add_student_btn).performClick();
        v.findViewById(R.id.confim_button).performClick();
    }

    @Test
    public void j30_orderEachSpecForm() throws Exception {
        long uid = login("13630000030");
        // Each row holds the worker, the choice passed to spec, the orders column that should
        // store it, and its expected value.
        Object[][] kinds = {{"王秀兰", "+", "service_long", 2}, {"孙红梅", "20", "square", 20}, {"吴芳", "3次", "frequency", 3},
                {"赵丽", "27天", "matron_day", 27}, {"张建国", "2件", "maintain_count", 2}, {"陈美华", "二个月", "class_log", 2}, {"李桂芳", "三个月", "long_time", 3}};
        for (Object[] k : kinds) {
            NurseDetailActivity d = detail((String) k[0]);
            // The dialog shows that 孙红梅 is outside the employer's area, so it is confirmed first.
            // An empty area is then refused with a toast while the popup stays open, and only the
            // typed 20 goes through.
            if (k[0].equals("孙红梅")) {
                d.findViewById(R.id.pay_button).performClick();
                android.app.Dialog c = dialog();
                assertEquals("家政人员和你不在同一区域，是否继续下单", ((TextView) c.findViewById(R.id.message)).getText().toString());
                c.findViewById(R.id.confim_button).performClick();
                View v = popup().getContentView();
                v.findViewById(R.id.confim_button).performClick();
                assertTrue(AppRun.waitFor(() -> toastIs("请输入面积")) && popup().isShowing());
                ((TextView) v.findViewById(R.id.square_edit)).setText("20");
                v.findViewById(R.id.confim_button).performClick();
            } else spec(d, R.id.pay_button, (String) k[1]);
            long id = open(com.dalmevex.mall.nursemallnew.activity.OrderConfimActivity.class).getIntent().getLongExtra("order_id", 0);
            JsonObject o = row("orders", id);
            assertEquals(uid, o.get("employer_id").getAsLong());
            assertEquals(k[0] + " " + o, ((Integer) k[3]).longValue(), o.get((String) k[2]).getAsLong());
            // A newly placed order stores status 0, and 陈美华's class order must count 2 students
            // after spec's single add tap.
            assertEquals(0, o.get("status").getAsInt());
            if (k[0].equals("陈美华")) assertEquals(2, o.get("student_count").getAsLong());
        }
    }

    @Test
    public void j31_addServiceToCart() throws Exception {
        long uid = login("13630000031");
        spec(detail("赵丽"), R.id.linear_service, "28天");
        assertTrue(AppRun.waitFor(() -> toastIs("加入购物车成功")));
        // Among this employer's cart rows, the one for commercial 6 (赵丽) is picked, and get throws
        // if it is missing.
        JsonObject c = AppRun.server().rows("carts", "employer_id", uid).stream().filter(x -> x.get("commercial_id").getAsLong() == 6).findFirst().get();
        assertEquals(28, c.get("matron_day").getAsInt());
        Activity home = AppRun.launch().get();
        home.findViewById(R.id.tab_service_car).performClick();
        // The cart tab lists the service by its joined name, type and introduction, and tapping
        // that row reopens the worker's detail page.
        assertTrue(AppRun.waitFor(() -> find(home.getWindow().getDecorView(), "赵丽 月嫂 金牌月嫂 催乳") != null));
        click(home.getWindow().getDecorView(), "赵丽 月嫂 金牌月嫂 催乳");
        assertTrue(texts(open(NurseDetailActivity.class)).contains("金牌月嫂 催乳"));
    }

    /** 用车页点出发地/目的地，在选点页点第一个附近地点，把结果交回用车页。 */
    static void pickPlace(Activity car, int field) {
        car.findViewById(field).performClick();
        Activity loc = open(com.dalmevex.mall.nursemallnew.activity.LocationActivity.class);
        android.widget.ListView list = loc.findViewById(R.id.location_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(loc.isFinishing());
        // Robolectric does not pass results between separately built activities, so the result is
        // handed over directly. receiveResult matches loc's launch intent against car's pending
        // request to find the request code.
        shadowOf(car).receiveResult(loc.getIntent(), shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
    }

    @Test
    public void j32_bookMovingVan() throws Exception {
        // Location permission is granted and the nurse.location property is set for this test
        // only, and finally clears the property even if an assertion fails.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("nurse.location", "31.23,121.47");
        try {
            long uid = login("13630000032");
            // The same van journey runs twice, once from the order button and once from the cart
            // button, and the checks below branch on which one was used.
            for (int button : new int[]{R.id.pay_button, R.id.linear_service}) {
                detail("刘强").findViewById(button).performClick();
                Activity car = open(com.dalmevex.mall.nursemallnew.activity.CarDetailActivity.class);
                TextView total = car.findViewById(R.id.tv_total_money), ok = car.findViewById(R.id.confim_button_now);
                assertEquals(button == R.id.pay_button ? "即刻下单" : "加入购物车", ok.getText().toString());
                // The starting total is 303.00, and one more kilometre plus one more worker must
                // raise it to 712.00.
                assertTrue(AppRun.waitFor(() -> total.getText().toString().equals("303.00")));
                car.findViewById(R.id.liner_4).performClick();
                assertTrue(texts(car).containsAll(List.of("3.0吨", "400.0元/车次", "6.0元/公里", "(150.0元/人)")));
                car.findViewById(R.id.add_btn).performClick();
                AppRun.waitFor(() -> true);
                car.findViewById(R.id.add_man_btn).performClick();
                assertTrue(AppRun.waitFor(() -> total.getText().toString().equals("712.00")));
                pickPlace(car, R.id.departure);
                // Confirm stays disabled until both departure and destination have been chosen.
                assertFalse(ok.isEnabled());
                pickPlace(car, R.id.destination);
                assertTrue(ok.isEnabled());
                car.findViewById(R.id.ll_appoint_time).performClick();
                // 约定时间选明天
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                // The DatePicker is found by position, as the second child of the first child of
                // the dialog's content view.
                android.widget.DatePicker day = (android.widget.DatePicker) ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
                assertTrue(day.getMaxDate() >= tomorrow.getTimeInMillis());
                day.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
                click(dialog().getWindow().getDecorView(), "确定");
                TextView km = car.findViewById(R.id.number);
                if (button != R.id.pay_button) {
                    // 公里数删空：下单先要求填写，点 + 从 1 算起
                    km.setText("");
                    ok.performClick();
                    assertTrue(toastIs("请输入公里数和人数"));
                    car.findViewById(R.id.add_btn).performClick();
                    // Counting from 1 after the field was emptied leaves the kilometres at 2, the
                    // same value the order path reaches, so the shared checks below hold for both
                    // paths.
                    assertEquals("2", km.getText().toString());
                }
                ok.performClick();
                JsonObject o;
                if (button == R.id.pay_button) {
                    o = row("orders", open(com.dalmevex.mall.nursemallnew.activity.OrderConfimActivity.class).getIntent().getLongExtra("order_id", 0));
                    // The 712.00 shown on the van page must be stored as the order's money.
                    assertEquals(712.0, o.get("money").getAsDouble(), 0.001);
                    // 同一页去掉用车再下一单，新订单不带车
                    car.findViewById(R.id.user_car).performClick();
                    ok.performClick();
                    // With user_car unchecked on the same page, the next order carries no car_id
                    // at all, while o still holds the first order for the checks below.
                    assertFalse(row("orders", open(com.dalmevex.mall.nursemallnew.activity.OrderConfimActivity.class).getIntent().getLongExtra("order_id", 0)).has("car_id"));
                } else {
                    assertTrue(AppRun.waitFor(() -> toastIs("加入购物车成功") && car.isFinishing()));
                    List<JsonObject> l = AppRun.server().rows("carts", "employer_id", uid);
                    o = l.get(l.size() - 1);
                }
                // Both paths must store the same booking: car 2, 2 km, 2 workers and a departure
                // address.
                assertEquals(uid, o.get("employer_id").getAsLong());
                assertEquals(2, o.get("car_id").getAsLong());
                assertEquals(2, o.get("kilometre").getAsLong());
                assertEquals(2, o.get("work_count").getAsLong());
                assertFalse(o.get("departure_address").getAsString().isEmpty());
                // subscribe_time is in seconds, and tomorrow's date must fall more than an hour
                // (3600 s) after now.
                assertTrue(o.get("subscribe_time").getAsLong() > System.currentTimeMillis() / 1000 + 3600);
            }
        } finally {
            System.clearProperty("nurse.location");
        }
    }

    /** 新雇主给王秀兰下 1 小时×1 天的单，到确认页。 */
    static Activity confirmPage(String phone) throws Exception {
        login(phone);
        spec(detail("王秀兰"), R.id.pay_button, "+");
        Activity c = open(com.dalmevex.mall.nursemallnew.activity.OrderConfimActivity.class);
        TextView price = c.findViewById(R.id.price);
        TextView peas = c.findViewById(R.id.use_dd);
        // 订单信息与价格两个请求并行，先到后到都可能；都到了才能提交
        assertTrue(AppRun.waitFor(() -> peas.getText().length() > 0 && price.getText().toString().startsWith("90.0")));
        long end = System.currentTimeMillis() + 500;
        AppRun.waitFor(() -> System.currentTimeMillis() > end);
        return c;
    }

    @Test
    public void j33_confirmOrder() throws Exception {
        Activity c = confirmPage("13630000033");
        long id = c.getIntent().getLongExtra("order_id", 0);
        assertTrue(texts(c).contains("订单可使用团豆豆900.0个"));
        TextView price = c.findViewById(R.id.price);
        c.findViewById(R.id.use_dd_check).performClick();
        // Using the peas takes 90.0 down to 81.00, so 900 peas cover 9.00. The row later stores
        // use_peas 900 and payment_money 81.0 to match.
        assertTrue(AppRun.waitFor(() -> price.getText().toString().equals("81.00")));
        c.findViewById(R.id.is_unname_check).performClick();
        ((TextView) c.findViewById(R.id.text_add)).setText("请带拖把");
        // back_liner must open the worker's detail page, and the confirm page is still used for
        // the payment tap afterwards.
        c.findViewById(R.id.back_liner).performClick();
        assertTrue(texts(open(NurseDetailActivity.class)).contains("王秀兰"));
        c.findViewById(R.id.pay_button).performClick();
        Activity pay = open(com.dalmevex.mall.nursemallnew.activity.PayChooseActivity.class);
        // Paying passes the discounted amount as the string "81.00" and finishes the confirm page.
        // The order row then holds the peas, the anonymous flag 1 and the remark.
        assertEquals("81.00", pay.getIntent().getStringExtra("money"));
        assertTrue(c.isFinishing());
        JsonObject o = row("orders", id);
        assertEquals(900, o.get("use_peas").getAsInt());
        assertEquals(81.0, o.get("payment_money").getAsDouble(), 0.001);
        assertEquals(1, o.get("is_cryptonym").getAsInt());
        assertEquals("请带拖把", o.get("remark").getAsString());
    }

    /** Alipay answering paid once a test sets paid; until then the app's stand-in answers, unpaid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * The flag is volatile because payV2 may run off the test thread, and it is static, so
         * each test sets it before relying on it.
         */
        static volatile boolean paid;
        @RealObject PayTask real;

        @ForType(PayTask.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            Map<String, String> payV2(String orderInfo, boolean showLoading);
        }

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // While paid is false, the call passes through to the original payV2 unchanged.
            if (!paid) return reflector(Direct.class, real).payV2(orderInfo, showLoading);
            Map<String, String> r = new HashMap<>();
            r.put("resultStatus", "9000");
            return r;
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void j34_payOrder() throws Exception {
        // The flag starts false, so the first Alipay attempt goes through the original payV2.
        PaidPayTask.paid = false;
        Activity c = confirmPage("13630000034");
        long id = c.getIntent().getLongExtra("order_id", 0);
        c.findViewById(R.id.pay_button).performClick();
        Activity pay = open(com.dalmevex.mall.nursemallnew.activity.PayChooseActivity.class);
        View go = pay.findViewById(R.id.confim_button), result = pay.findViewById(R.id.result_view);
        go.performClick();
        // With no payment method chosen, the screen refuses with a toast, and the failure message
        // shows the actual toast.
        assertTrue(toast(), toastIs("请选择支付方式"));
        pay.findViewById(R.id.check_wechat).performClick();
        go.performClick();
        assertTrue(AppRun.waitFor(() -> toastIs("请先安装微信客户端")));
        pay.findViewById(R.id.check_alipay).performClick();
        go.performClick();
        // After the unpaid Alipay attempt, the order must still have status 0 and no result view
        // may show.
        AppRun.waitFor(() -> false);
        assertNotEquals(View.VISIBLE, result.getVisibility());
        assertEquals(0, row("orders", id).get("status").getAsInt());
        // Only once paid is set does the same button lead to the result view.
        PaidPayTask.paid = true;
        go.performClick();
        assertTrue(AppRun.waitFor(() -> result.getVisibility() == View.VISIBLE));
        JsonObject o = row("orders", id);
        List<String> t = texts(pay);
        // The result view must show the work code, order number and address stored in the server's
        // order row.
        assertTrue(t + "", t.containsAll(List.of(o.get("work_code").getAsString(), o.get("order_no").getAsString(), o.get("address").getAsString())));
    }
}
