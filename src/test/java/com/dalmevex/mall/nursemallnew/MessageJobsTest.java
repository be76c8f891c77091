/*
 * Robolectric tests for the message tab and nearby screens: notification switches, do-not-disturb
 * hours, system and transaction notices, feedback with a picture, customer-service chat, chat from
 * a notification, the about page and the start-up ad. Helpers seed a logged-in employer, pay one
 * of its seeded orders so the server issues a transaction notice, read server rows by id, and peek
 * at or empty Robolectric's queue of started activities. Screens are reached by tapping views with
 * open, which takes the next started activity from AppRun.
 */
package com.dalmevex.mall.nursemallnew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.dalmevex.mall.nursemallnew.activity.ChattingActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.logo_about.LogoPicService;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.SystemNoticeActivity;
import com.dalmevex.mall.nursemallnew.liuniu.utils.PreferencesUtils;
import com.dalmevex.mall.nursemallnew.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J49–J57: messages, notices, settings, customer service, chat entry, start-up ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class MessageJobsTest {

    /** A fresh employer with the given phone (password 123456), logged in. */
    static long user(String phone) {
        long uid = AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        return uid;
    }

    /** The copy of the unpaid seed order 1 of a fresh employer, now paid (the server sends its notice). */
    static long paidOrder(long uid) {
        // Takes the first order whose status and is_cancel are both 0 and that markPaid accepts;
        // if there is none, the test fails.
        for (JsonObject o : AppRun.server().rows("orders", "employer_id", uid))
            if (o.get("status").getAsInt() == 0 && o.get("is_cancel").getAsInt() == 0 && AppRun.server().markPaid(o.get("id").getAsLong()))
                return o.get("id").getAsLong();
        throw new AssertionError("no unpaid order");
    }

    static JsonObject row(String table, long id) {
        // The first row with that id; an unknown id throws IndexOutOfBoundsException.
        return AppRun.server().rows(table, "id", id).get(0);
    }

    static Intent peek() {
        // Looks without removing, so the intent stays queued for AppRun.next or drain.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Empties the queue, so later peeks see only intents started after this point.
     */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The app started from its launcher, on the tab clicked. */
    static Activity home(int tab) throws Exception {
        Activity home = AppRun.launch().get();
        // Launch-time starts are drained, so tests see only what the tab tap starts.
        drain();
        home.findViewById(tab).performClick();
        AppRun.waitFor(() -> true);
        return home;
    }

    static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return AppRun.next();
    }

    /** The list row showing the text, once the server's answer has arrived. */
    static View item(RecyclerView rv, String text) {
        View[] hit = new View[1];
        // Each poll scans only the laid-out children; the hit array carries the row out of the
        // lambda, and the text is the failure message on timeout.
        assertTrue(text, AppRun.waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++)
                if (AppRun.visibleTexts(rv.getChildAt(i)).contains(text)) return (hit[0] = rv.getChildAt(i)) != null;
            return false;
        }));
        return hit[0];
    }

    static String startedClass() {
        Intent i = peek();
        // getShortClassName is relative to the package, hence the leading dot in the compared
        // names; an intent with no component would throw NullPointerException.
        return i == null ? null : i.getComponent().getShortClassName();
    }

    @Test
    public void j49_messageSwitches() throws Exception {
        long uid = user("13660000049");
        Activity home = home(R.id.tab_message);
        Activity s = open(home, R.id.message_setting);
        // Opening the settings screen stores all three switches as on in shared preferences.
        assertTrue(AppRun.waitFor(() -> SharePreferencesUtils.getBooleanByName("nurse_share_name_switch_system_message")
                && SharePreferencesUtils.getBooleanByName("nurse_share_name_switch_transaction_message")
                && SharePreferencesUtils.getBooleanByName("nurse_share_name_switch_interaction_message")));
        s.finish();
        s = open(home, R.id.message_setting);
        // Toggles pair by index with server columns: hudong with _sw3, system with _sw2, jiaoyi
        // with _sw1; turning one off writes "2" to its column and toasts 设置成功.
        int[] ids = {R.id.hudong_button, R.id.system_button, R.id.jiaoyi_button};
        String[] keys = {"_sw3", "_sw2", "_sw1"};
        for (int i = 0; i < 3; i++) {
            ToggleButton b = s.findViewById(ids[i]);
            assertTrue(b.isChecked());
            b.performClick();
            String key = keys[i];
            assertTrue(key, AppRun.waitFor(() -> row("employers", uid).has(key) && row("employers", uid).get(key).getAsString().equals("2")));
            assertTrue(AppRun.waitFor(() -> "设置成功".equals(toast())));
        }
        // Turning the system switch off also clears its stored flag.
        assertTrue(AppRun.waitFor(() -> !SharePreferencesUtils.getBooleanByName("nurse_share_name_switch_system_message")));
    }

    /**
     * Taps the row, sets the first TimePicker in the newest dialog, and confirms with its 确定
     * button.
     */
    static void pickTime(Activity a, int row, int hour, int minute) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TimePicker tp = find(d.getWindow().getDecorView(), TimePicker.class, null);
        tp.setHour(hour);
        tp.setMinute(minute);
        find(d.getWindow().getDecorView(), TextView.class, "确定").performClick();
        AppRun.waitFor(() -> true);
    }

    /**
     * Depth-first first match of class c; when text is given, a match is cast to TextView, so c
     * must be a TextView type or ClassCastException is thrown.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> c, String text) {
        if (c.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c, text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void j50_doNotDisturbPeriod() throws Exception {
        AppRun.login("13800000000", "123456");
        Activity setting = open(home(R.id.tab_message), R.id.message_setting);
        Activity nd = open(setting, R.id.close_message_line);
        // The period 22:30 to 07:00 crosses midnight; the end time is shown zero-padded as 07:00.
        pickTime(nd, R.id.ll_start_time, 22, 30);
        pickTime(nd, R.id.ll_end_time, 7, 0);
        assertEquals("22:30", ((TextView) nd.findViewById(R.id.tv_start_time)).getText().toString());
        // Turning the switch on copies the toggle and both times into the app's notification
        // config.
        nd.findViewById(R.id.system_button).performClick();
        StatusBarNotificationConfig c = NurseApp.getInstance().config;
        assertTrue(c.downTimeToggle);
        assertEquals("22:30", c.downTimeBegin);
        assertEquals("07:00", c.downTimeEnd);
        nd.finish();
        // The reopened screen shows the saved state, backed by the notdistrub preference.
        nd = open(setting, R.id.close_message_line);
        assertTrue(((ToggleButton) nd.findViewById(R.id.system_button)).isChecked());
        assertEquals("07:00", ((TextView) nd.findViewById(R.id.tv_end_time)).getText().toString());
        assertTrue(PreferencesUtils.getBoolean(nd, "notdistrub"));
    }

    @Test
    public void j51_noticesByType() throws Exception {
        long uid = AppRun.server().seedEmployer("13660000051");
        long oid = paidOrder(uid);
        long sid = AppRun.server().addNotice(uid, "1", "系统维护", "今晚22点系统维护", 0);
        // Login comes after seeding, so the first load already holds both notices.
        AppRun.login("13660000051", "123456");
        Activity home = home(R.id.tab_message);
        TextView sc = home.findViewById(R.id.system_notice_count), tc = home.findViewById(R.id.transaction_notice_count);
        // The unread system notice and the paid order's transaction notice each show a count of 1.
        assertTrue(AppRun.waitFor(() -> sc.getVisibility() == View.VISIBLE && tc.getVisibility() == View.VISIBLE));
        assertEquals("1", sc.getText().toString());
        assertEquals("1", tc.getText().toString());

        Activity list = open(home, R.id.system_notice);
        assertEquals("系统通知", ((TextView) list.findViewById(R.id.message_title)).getText().toString());
        // Opening a system notice marks it read on the server and starts no activity.
        item(list.findViewById(R.id.recycler_view), "系统维护").performClick();
        assertTrue(AppRun.waitFor(() -> row("notices", sid).get("_read").getAsInt() == 1));
        assertNull(peek());

        // The list is built directly with push extras; type 2 gives the 交易通知 title.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SystemNoticeActivity.class).putExtra("type", "2").putExtra("from_tuisong", "1");
        ActivityController<SystemNoticeActivity> pc = Robolectric.buildActivity(SystemNoticeActivity.class, push).setup();
        assertEquals("交易通知", ((TextView) pc.get().findViewById(R.id.message_title)).getText().toString());
        // A transaction notice opens OrderInfoActivity with the paid order's JSON.
        item(pc.get().findViewById(R.id.recycler_view), "订单已支付").performClick();
        assertTrue(AppRun.waitFor(() -> ".activity.OrderInfoActivity".equals(startedClass())));
        assertTrue(peek().getStringExtra("orderModel").contains("\"id\":" + oid));
        drain();
        // Destroying this push-opened list starts .activity.HomeActivity.
        pc.pause().stop().destroy();
        assertEquals(".activity.HomeActivity", startedClass());
    }

    @Test
    public void j52_transactionNotifications() throws Exception {
        long uid = user("13660000052");
        long oid = paidOrder(uid);
        JsonObject o = row("orders", oid);
        Activity list = open(home(R.id.tab_message), R.id.transaction_notice);
        // The row is found by order number and must show the notice title, the status text and the
        // money description.
        View r = item(list.findViewById(R.id.recycler_view), o.get("order_no").getAsString());
        List<String> t = AppRun.visibleTexts(r);
        assertTrue(t.toString(), t.contains("订单已支付") && t.contains("已支付待上岗") && t.contains(o.get("money_description").getAsString()));
        r.performClick();
        assertTrue(AppRun.waitFor(() -> ".activity.OrderInfoActivity".equals(startedClass())));
        assertTrue(peek().getStringExtra("orderModel").contains("\"id\":" + oid));
    }

    @Test
    public void j53_feedback() throws Exception {
        long uid = user("13660000053");
        Activity home = home(R.id.tab_mine);
        Activity help = open(open(home, R.id.setting_icon), R.id.help_setting);
        ((TextView) help.findViewById(R.id.content)).setText("预约时间无法选择");
        ((TextView) help.findViewById(R.id.phone)).setText("13660000053");
        // Submitting without a type is refused first.
        help.findViewById(R.id.out).performClick();
        assertEquals("请选择反馈问题类型", toast());
        RadioGroup g = help.findViewById(R.id.radio_group);
        // The second radio button is the one stored as 使用建议.
        g.getChildAt(1).performClick();

        // A 4×4 PNG written to the cache directory is returned from the picker as a file URI.
        File png = new File(help.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Thread.sleep(1000); // the submit button ignores a second tap within a second, xUtils' click events any within 300 ms
        help.findViewById(R.id.iv_picture).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.check_choose_photo).performClick();
        // Choosing a photo starts ACTION_PICK for a result, and the result is fed back directly.
        Intent pick = shadowOf(help).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(help).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // 400 ms clears the 300 ms xUtils click window noted above before submitting.
        Thread.sleep(400);
        help.findViewById(R.id.out).performClick();
        assertTrue(AppRun.waitFor(help::isFinishing));
        assertEquals("上传成功", toast());
        // Exactly one feedback row, holding the type text, content, phone and an uploaded picture
        // path under /uploads/.
        List<JsonObject> fb = AppRun.server().rows("feedbacks", "employer_id", uid);
        assertEquals(1, fb.size());
        JsonObject f = fb.get(0);
        assertEquals("使用建议", f.get("type").getAsString());
        assertEquals("预约时间无法选择", f.get("content").getAsString());
        assertEquals("13660000053", f.get("phone").getAsString());
        assertTrue(f.get("picture").getAsString().startsWith("/uploads/"));
    }

    @Test
    public void j54_customerService() throws Exception {
        // Reset so the assertions see only this test's chat start.
        NimUIKit.lastP2PAccount = null;
        Activity cs = open(home(R.id.tab_message), R.id.customer_service);
        RecyclerView rv = cs.findViewById(R.id.recycler_view);
        // When not logged in, tapping a service row opens login and starts no chat.
        item(rv, "客服小美").performClick();
        Activity login = AppRun.next();
        assertNull(NimUIKit.lastP2PAccount);
        ((TextView) login.findViewById(R.id.input_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.input_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        assertTrue(AppRun.waitFor(() -> NurseApp.getInstance().isLogin()));
        // After login, a tap starts a P2P chat with the row's account: kefu2 for 客服小丽.
        item(rv, "客服小丽").performClick();
        assertEquals("kefu2", NimUIKit.lastP2PAccount);
    }

    @Test
    public void j55_chatFromNotification() throws Exception {
        NimUIKit.lastP2PAccount = null;
        AppRun.login("13800000000", "123456");
        AppRun.launch();
        IMMessage m = MessageBuilder.createTextMessage("emp13800000000", SessionTypeEnum.P2P, "您好，明天几点上门？");
        // The sender is set by reflection on the built message's class.
        m.getClass().getMethod("setFromAccount", String.class).invoke(m, "nurse_zhang");
        ArrayList<IMMessage> list = new ArrayList<>();
        list.add(m);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class).putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, list);
        // Opening with the notify content starts a P2P chat with the sender and finishes the
        // activity at once.
        ChattingActivity a = Robolectric.buildActivity(ChattingActivity.class, i).setup().get();
        assertEquals("nurse_zhang", NimUIKit.lastP2PAccount);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j56_about() throws Exception {
        AppRun.login("13800000000", "123456");
        Activity about = open(open(home(R.id.tab_mine), R.id.setting_icon), R.id.about);
        assertTrue(AppRun.visibleTexts(about.getWindow().getDecorView()).contains("关于我们"));
        about.findViewById(R.id.left_icon).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void j57_startUpAd() throws Exception {
        AppRun.launch();
        Intent si;
        // Skips earlier started services up to LogoPicService.
        do si = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!LogoPicService.class.getName().equals(si.getComponent().getClassName()));
        drain();
        // Creating the service must start LogoActivity with the server's start image URL.
        Robolectric.buildService(LogoPicService.class, si).create();
        assertTrue(AppRun.waitFor(() -> ".liuniu.activity.logo_about.LogoActivity".equals(startedClass())));
        assertEquals(AppRun.server().baseUrl() + "/static/start/1.png", peek().getStringExtra("url"));
        Activity ad = AppRun.next();
        TextView count = ad.findViewById(R.id.count);
        // The countdown label reaches 4 seconds.
        assertTrue(AppRun.waitFor(() -> count.getText().toString().equals("4 秒后关闭")));
        // Back does not close the ad early; it finishes when the countdown ends, with its label
        // left at 1 秒后关闭.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        assertTrue(AppRun.waitFor(ad::isFinishing));
        assertEquals("1 秒后关闭", count.getText().toString());
    }
}
