/*
 * Robolectric tests for rules and failure paths around messages: the message tab's unread counts,
 * paged and refreshed transaction notifications, refused feedback, the do-not-disturb switch, and
 * screens opened by the OS without their input. Data is seeded straight into the server reached
 * through AppRun.server(). Results are checked both on screen and in that server's stored rows.
 * Employers, paid orders and the home screen come from user, paidOrder and home, statically
 * imported from MessageJobsTest. AppRun.waitFor polls for each asynchronous load before it is
 * checked.
 */
package com.dalmevex.mall.nursemallnew;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmevex.mall.nursemallnew.activity.ChattingActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.HelpInfoActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.logo_about.LogoActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.NotDistrubActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.TransactionNotificationActivity;
import com.dalmevex.mall.nursemallnew.liuniu.model.TransactionBean;
import com.dalmevex.mall.nursemallnew.liuniu.utils.PreferencesUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static com.dalmevex.mall.nursemallnew.MessageJobsTest.*;
import static org.junit.Assert.*;

/** Rules and error paths under J49–J57. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class MessageRulesTest {

    /** Counts are hidden when logged out and when nothing is unread; they come back when the tab is shown again. */
    @Test
    public void messageTab_countsFollowLoginAndUnread() throws Exception {
        // The employer exists on the server but is not logged in yet. The single notice has type
        // "1" and 0 as its last argument, whereas the transaction notices below pass an order id
        // there.
        long uid = AppRun.server().seedEmployer("13660000101");
        AppRun.server().addNotice(uid, "1", "系统维护", "今晚22点系统维护", 0);
        Activity home = home(R.id.tab_message);
        TextView sc = home.findViewById(R.id.system_notice_count), tc = home.findViewById(R.id.transaction_notice_count);
        // While logged out, the system count stays hidden even though an unread notice exists, and
        // the empty conversation view shows.
        assertEquals(View.GONE, sc.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.conversation_empty).getVisibility());
        home.findViewById(R.id.message_setting).performClick();
        AppRun.next();
        assertTrue(AppRun.waitFor(() -> "请先登录".equals(toast())));

        // After login the test leaves the message tab and comes back, because re-showing the tab
        // is the point at which the counts should reappear.
        AppRun.login("13660000101", "123456");
        home.findViewById(R.id.tab_home).performClick();
        home.findViewById(R.id.tab_message).performClick();
        // The check polls because the count arrives asynchronously, and it must read 1 for the one
        // type "1" notice seeded above.
        assertTrue(AppRun.waitFor(() -> sc.getVisibility() == View.VISIBLE));
        assertEquals("1", sc.getText().toString());
        assertEquals(View.GONE, tc.getVisibility());
    }

    /** Transaction notifications come ten a page; the next page is appended when the list end is reached. */
    @Test
    public void transactionNotifications_pagedByTen() throws Exception {
        // user and paidOrder leave one transaction notice of their own, as the next test's first
        // wait shows, so the ten added here make eleven in all.
        long uid = user("13660000102");
        long oid = paidOrder(uid);
        for (int i = 0; i < 10; i++) AppRun.server().addNotice(uid, "2", "订单提醒" + i, "请留意订单", oid);
        TransactionNotificationActivity a = Robolectric.buildActivity(TransactionNotificationActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 10));
        // Position 9 is the last row of the first page, so scrolling there reaches the list end
        // and requests the next page.
        rv.scrollToPosition(9);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 11));
        // The single row on page two is the earlier "订单已支付" notice, not one of the ten reminders
        // added by the loop.
        assertEquals("订单已支付", ((TransactionBean) ((BaseQuickAdapter) rv.getAdapter()).getData().get(10)).getTitle());
    }

    /** After the list has come to its end, a pull to refresh lets the pages after the first load again. */
    @Test
    public void transactionNotifications_refreshLoadsLaterPagesAgain() throws Exception {
        long uid = user("13660000103");
        long oid = paidOrder(uid);
        TransactionNotificationActivity a = Robolectric.buildActivity(TransactionNotificationActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // At first only the notice left by paidOrder exists, and a first page with fewer than ten
        // rows marks the list as ended.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1));
        AppRun.waitFor(() -> true);
        // The ten notices are added only after the end was reached, so loading past page one later
        // depends on the refresh resetting that end state.
        for (int i = 0; i < 10; i++) AppRun.server().addNotice(uid, "2", "订单提醒" + i, "请留意订单", oid);
        // SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
        // mListener field and calls onRefresh, as a pull gesture would.
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.refresh_layout))).onRefresh();
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 10));
        rv.scrollToPosition(9);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 11));
    }

    /** The server's refusal is shown and the form stays open for another try. */
    @Test
    public void feedback_refusedByServerKeepsForm() throws Exception {
        long uid = user("13660000103");
        HelpInfoActivity h = Robolectric.buildActivity(HelpInfoActivity.class).setup().get();
        ((RadioGroup) h.findViewById(R.id.radio_group)).getChildAt(2).performClick();
        Thread.sleep(1000);
        h.findViewById(R.id.out).performClick();
        // The refusal surfaces as this toast, and the screen must neither finish nor store a
        // feedbacks row for this employer.
        assertTrue(AppRun.waitFor(() -> "请填写反馈内容".equals(toast())));
        assertFalse(h.isFinishing());
        assertTrue(AppRun.server().rows("feedbacks", "employer_id", uid).isEmpty());
    }

    /** Switching do-not-disturb off hands the off state to the IM config and keeps it. */
    @Test
    public void doNotDisturb_switchedOff() {
        // The preferences are written before the activity is built, so its setup sees
        // do-not-disturb on, with a start time and no end time.
        android.content.Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(app, "notdistrub", true);
        PreferencesUtils.putString(app, "start_distrub", "23:00");
        NotDistrubActivity a = Robolectric.buildActivity(NotDistrubActivity.class).setup().get();
        ToggleButton b = a.findViewById(R.id.system_button);
        assertTrue(b.isChecked());
        assertEquals("23:00", ((TextView) a.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("点击设置时间", ((TextView) a.findViewById(R.id.tv_end_time)).getText().toString());
        // The flag is set to true first, so the false read after the click comes from the click
        // and not from a leftover default.
        NurseApp.getInstance().config.downTimeToggle = true;
        b.performClick();
        assertFalse(NurseApp.getInstance().config.downTimeToggle);
        assertFalse(PreferencesUtils.getBoolean(app, "notdistrub"));
    }

    /** Screens opened by the OS without their input close at once; a chat needs a login. */
    @Test
    public void osEntries_withoutInputOrLogin_closeWithoutAction() throws Exception {
        // The account is cleared so that the null check below shows this test opened no P2P chat.
        NimUIKit.lastP2PAccount = null;
        IMMessage m = MessageBuilder.createTextMessage("emp13800000000", SessionTypeEnum.P2P, "在吗");
        m.getClass().getMethod("setFromAccount", String.class).invoke(m, "nurse_li");
        ArrayList<IMMessage> list = new ArrayList<>();
        list.add(m);
        // The message list travels under NimIntent.EXTRA_NOTIFY_CONTENT, the extra a notification
        // tap carries, while no one is logged in.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class).putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, list);
        assertTrue(Robolectric.buildActivity(ChattingActivity.class, i).setup().get().isFinishing());
        assertNull(NimUIKit.lastP2PAccount);
        assertTrue(Robolectric.buildActivity(ChattingActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(LogoActivity.class).setup().get().isFinishing());
    }
}
