/*
 * Runs the service cart and order jobs end to end. Each test seeds a fresh employer whose cart and
 * orders copy the demo employer's, logs in, launches the app and then clicks through tabs, lists
 * and dialogs. Shared helpers find the list on the pager's current page, scroll to rows, answer
 * confirmation dialogs and read toasts. The static uid set by start() ties the server queries in
 * order(), status() and carts() to the employer the test created. Assertions compare what the
 * screens show with what the server's rows hold after each action.
 */
package com.dalmevex.mall.nursemallnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.activity.OrderActivity;
import com.dalmevex.mall.nursemallnew.activity.OrderInfoActivity;
import com.dalmevex.mall.nursemallnew.activity.PayChooseActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.order.ConfimOrderActivity;
import com.dalmevex.mall.nursemallnew.model.OrderModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J35-J43: service cart and orders, each from the app's start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class CartOrdersJobsTest {
    /**
     * These are the nine action buttons of an order row, in the order j38 appends the visible ones
     * to each row's status text; resource entry names keep the expected strings readable.
     */
    static final int[] BUTTONS = {R.id.order_pay, R.id.order_uncofim, R.id.order_call_work, R.id.order_confim_work, R.id.order_back,
            R.id.order_over, R.id.order_renew, R.id.order_comment, R.id.order_delete};

    // ---------- shared steps (also used by CartOrdersRulesTest) ----------
    /** A fresh employer with copies of the demo employer's cart and orders, logged in; the home screen. */
    static long uid;

    /**
     * seedEmployer returns the new employer's id, which is kept in the static uid that the row
     * helpers filter on; a second start() in the same test would redirect them to the newer
     * employer.
     */
    static Activity start(String phone) throws Exception {
        uid = AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        // The loop drains every intent queued during launch, so the next AppRun.next() or
        // started() sees only what the test's own clicks start.
        Activity home = AppRun.launch().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return home;
    }

    static View tab(Activity home, int i) {
        // Index 0-3 picks the home, cart, message or mine tab. idle() runs the work the click
        // posted, and the fragment is then looked up by the tag "tab" plus that index.
        home.findViewById(new int[]{R.id.tab_home, R.id.tab_service_car, R.id.tab_message, R.id.tab_mine}[i]).performClick();
        idle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    /** Mine → one of the five order entries → the order screen. */
    static Activity orders(Activity home, int entry) {
        // Entry 0 is the all-orders row and 1-4 are the four typed entries; j38 checks that the
        // screen started receives the entry as its type extra.
        tab(home, 3).findViewById(new int[]{R.id.mine_order_liner, R.id.type_unpay, R.id.type_unwork, R.id.type_uncomment, R.id.type_backmoney}[entry]).performClick();
        return AppRun.next();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** The current page's list, hidden by a failed first load, shows again with rows after a pull. */
    static void showsAgainAfterPull(Activity a) {
        // list(a, 0) returns as soon as the current page's list exists, even if it is empty. After
        // a failed first load the list must be GONE, and the pull's refresh must fill it and make
        // it visible again.
        RecyclerView rv = list(a, 0);
        assertEquals(View.GONE, rv.getVisibility());
        AppRun.pull(a.findViewById(R.id.refresh_layout));
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0));
        assertEquals(View.VISIBLE, rv.getVisibility());
    }

    /** The list of the order screen's current page, once it holds at least n rows. */
    static RecyclerView list(Activity a, int n) {
        // The pager also holds neighbouring pages as children, so the child whose adapter position
        // equals the current item is picked. The search repeats inside waitFor because pages and
        // data arrive after network answers, and the one-slot array lets the lambda assign the
        // result.
        ViewPager vp = a.findViewById(R.id.view_page);
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue(AppRun.waitFor(() -> {
            for (int i = 0; i < vp.getChildCount(); i++)
                if (vp.getAdapter().getItemPosition(vp.getChildAt(i)) == vp.getCurrentItem()) rv[0] = vp.getChildAt(i).findViewById(R.id.list_item);
            return rv[0] != null && rv[0].getAdapter().getItemCount() >= n;
        }));
        return rv[0];
    }

    static View row(RecyclerView rv, int pos) {
        // Only laid-out rows have a view holder, so the helper scrolls first and then waits until
        // the holder for that position exists.
        rv.scrollToPosition(pos);
        assertTrue(AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null));
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Rows are located by order id in the adapter's data, because a filtered page need not follow
     * seed numbering; an id with no row fails the test.
     */
    static int pos(RecyclerView rv, long orderId) {
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (((OrderModel) data.get(i)).getId() == orderId) return i;
        throw new AssertionError("no row for order " + orderId);
    }

    /**
     * This reads a TextView's text by id; the activity overload searches the whole window.
     */
    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    /** Answers the latest confirmation dialog, after checking its question. */
    static void answer(String question, boolean yes) {
        // Only the latest dialog is answered. Its message must equal the question, and the looper
        // is idled so that the clicked button's work runs before the caller continues.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) d.findViewById(R.id.message)).getText().toString());
        d.findViewById(yes ? R.id.confim_button : R.id.close).performClick();
        idle();
    }

    /** The copy of the demo employer's seed order n (1-12) that belongs to the fresh employer; later orders follow. */
    static JsonObject order(int n) { return AppRun.server().rows("orders", "employer_id", uid).get(n - 1); }

    /**
     * id(n) and status(n) read the fresh employer's copy of seed order n; order(13) is the first
     * order created after the seed, as j37 and j42 use it.
     */
    static long id(int n) { return order(n).get("id").getAsLong(); }

    static int status(int n) { return order(n).get("status").getAsInt(); }

    /**
     * Counts this employer's cart rows on the server, valid or not; j36 starts at 3, two valid
     * rows and one invalid.
     */
    static int carts() { return AppRun.server().rows("carts", "employer_id", uid).size(); }

    static Intent started() {
        // peek leaves the intent queued, so AppRun.next() can still start it after the test has
        // read its extras.
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The app's toasts carry their text in a view of their own. */
    static boolean toast(String t) {
        // The latest toast is re-read while the looper idles, so a toast shown only after a server
        // answer is still caught.
        return AppRun.waitFor(() -> t.equals(AppRun.toast()));
    }

    // ---------- jobs ----------
    @Test
    public void j35_viewAndSelectCart() throws Exception {
        // The cart tab lists the two valid rows plus an invalid section, and the total starts at
        // (0) 0.00.
        View car = tab(start("13640000035"), 1);
        RecyclerView rv = car.findViewById(R.id.recycler_view);
        // A child count of 2 waits until both valid rows are laid out; the invalid row is shown in
        // a separate view outside this list.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2));
        List<String> t = AppRun.visibleTexts(car);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("张建国 空调维修 持证电工 上门快", "电话: 13600000003", "100.0",
                "王秀兰 日常保洁 做事细致 准时", "90.0", "失效信息1条", "周伟 医院陪护 医院陪护（已停止接单）", "(0)", "合计：￥0.00")));
        // Ticking row 0 gives (1) and 100.00. Ticking row 1 then unticks row 0, so the total
        // becomes 90.00 rather than 190.00. Check-all ticks both rows, 100 + 90 = 190, and a
        // second click clears the total back to 0.
        row(rv, 0).findViewById(R.id.ll_checkbox).performClick();
        assertEquals("(1) 合计：￥100.00", text(car, R.id.pay_number_text) + " " + text(car, R.id.all_money_number));
        row(rv, 1).findViewById(R.id.ll_checkbox).performClick();
        // idle() lets row 0 rebind so that its checkbox shows the unticked state.
        idle();
        assertEquals("(1) 合计：￥90.00", text(car, R.id.pay_number_text) + " " + text(car, R.id.all_money_number));
        assertFalse(((android.widget.CheckBox) row(rv, 0).findViewById(R.id.checkbox_item)).isChecked());
        car.findViewById(R.id.check_all_view).performClick();
        assertEquals("(2) 合计：￥190.00", text(car, R.id.pay_number_text) + " " + text(car, R.id.all_money_number));
        car.findViewById(R.id.check_all_view).performClick();
        assertEquals("(0) 合计：￥0.00", text(car, R.id.pay_number_text) + " " + text(car, R.id.all_money_number));
    }

    /**
     * Deleting from the cart: a declined dialog keeps every server row, a confirmed one removes a
     * row, clearing the invalid rows hides that section, and deleting the last valid row hides the
     * list.
     */
    @Test
    public void j36_deleteCartRowAndInvalidRows() throws Exception {
        View car = tab(start("13640000036"), 1);
        RecyclerView rv = car.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2));
        row(rv, 0).findViewById(R.id.setting).performClick();
        answer("是否删除此服务车信息?", false);
        // Declining leaves all 3 rows, two valid and one invalid.
        assertEquals(3, carts());
        row(rv, 0).findViewById(R.id.setting).performClick();
        answer("是否删除此服务车信息?", true);
        assertTrue(toast("删除成功"));
        assertTrue(AppRun.waitFor(() -> rv.getChildCount() == 1));
        assertEquals(2, carts());
        View invalid = car.findViewById(R.id.invalid_view);
        invalid.findViewById(R.id.setting).performClick();
        answer("是否删除所有失效信息?", true);
        assertTrue(AppRun.waitFor(() -> invalid.getVisibility() == View.GONE));
        assertEquals(1, carts());
        // The remaining row is the second seeded valid row.
        assertEquals("王秀兰 日常保洁 做事细致 准时", text(row(rv, 0), R.id.item_text));
        // 删掉最后一条：列表收起，不留旧行
        row(rv, 0).findViewById(R.id.setting).performClick();
        answer("是否删除此服务车信息?", true);
        assertTrue(AppRun.waitFor(() -> carts() == 0 && rv.getVisibility() == View.GONE));
    }

    /**
     * Checkout: paying with nothing ticked is refused. The second row then goes to the
     * confirm-order screen, where beans, anonymity and a remark are set before the order is
     * created and payment opens with its id and amount.
     */
    @Test
    public void j37_checkOutCart() throws Exception {
        View car = tab(start("13640000037"), 1);
        RecyclerView rv = car.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2));
        car.findViewById(R.id.pay_btn).performClick();
        assertTrue(toast("您还没有选择商品哦"));
        row(rv, 1).findViewById(R.id.ll_checkbox).performClick();
        car.findViewById(R.id.pay_btn).performClick();
        assertEquals(ConfimOrderActivity.class.getName(), started().getComponent().getClassName());
        Activity c = AppRun.next();
        // The screen offers 900 beans on the 90.00 item. Ticking their use lowers the price to
        // 81.00, so here 900 beans take 9.00 off.
        assertTrue(AppRun.waitFor(() -> text(c, R.id.use_dd).equals("订单可使用团豆豆900.0个") && text(c, R.id.price).equals("90.00")));
        assertTrue(AppRun.visibleTexts(c.getWindow().getDecorView()).toString().contains("王秀兰"));
        c.findViewById(R.id.use_dd_check).performClick();
        assertTrue(AppRun.waitFor(() -> text(c, R.id.price).equals("81.00")));
        c.findViewById(R.id.is_unname_check).performClick();
        ((TextView) c.findViewById(R.id.text_add)).setText("请带工具");
        c.findViewById(R.id.pay_button).performClick();
        Intent pay = started();
        // order(13) is the new order: status 0, 900 beans used, is_cryptonym 1 after the anonymity
        // tick, the remark, and a payment of 81.0. The cart drops from 3 rows to 2.
        JsonObject o = order(13);
        assertEquals(PayChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(o.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("81.00", pay.getStringExtra("money"));
        assertEquals("0 900 1 请带工具 81.0", o.get("status").getAsInt() + " " + o.get("use_peas").getAsInt() + " "
                + o.get("is_cryptonym").getAsInt() + " " + o.get("remark").getAsString() + " " + o.get("payment_money").getAsDouble());
        assertEquals(2, carts());
        // The confirm screen finishes once payment is started, and the pay screen opened next
        // shows the same price.
        assertTrue(c.isFinishing());
        Activity p = AppRun.next();
        assertEquals("81.00", text(p, R.id.price));
    }

    /**
     * Lists all orders with each row's status text and visible action buttons, then opens each
     * filtered entry and checks its type extra and minimum row count.
     */
    @Test
    public void j38_listOrdersByStatus() throws Exception {
        Activity home = start("13640000038");
        Activity a = orders(home, 0);
        // list(a, 10) waits for at least 10 rows; 11 rows are read, and the count is then asserted
        // to be exactly 11.
        RecyclerView rv = list(a, 10);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            View r = row(rv, i);
            StringBuilder b = new StringBuilder(text(r, R.id.order_type_text));
            for (int id : BUTTONS) if (r.findViewById(id).getVisibility() == View.VISIBLE) b.append(' ').append(a.getResources().getResourceEntryName(id));
            rows.add(b.toString());
        }
        assertEquals(Arrays.asList("等待付款 order_pay order_uncofim", "等待付款 order_pay order_uncofim",
                "已付款 等待上岗 order_call_work order_confim_work order_back", "已付款 等待上岗 order_call_work order_confim_work order_back",
                "交易成功 order_comment", "工作中 order_over", "已评价", "已评价", "已退款 order_delete", "工作中 order_over order_renew",
                "交易成功 order_comment"), rows);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("270.0", text(row(rv, 0), R.id.all_price));
        // Entries 1 to 4 expect at least 2, 4, 2 and 1 rows; index 0 is never read. Each order
        // screen is finished before the next is opened from the same home activity.
        int[] counts = {0, 2, 4, 2, 1};
        for (int e = 1; e < 5; e++) {
            a.finish();
            a = orders(home, e);
            assertEquals(e, a.getIntent().getIntExtra("type", -1));
            list(a, counts[e]);
        }
    }

    /**
     * An unpaid order's detail shows a ticking payment countdown and the order's fields. A paid
     * order shows its work code and payment data, plus a toggle that expands the arrival code
     * image.
     */
    @Test
    public void j39_orderDetail() throws Exception {
        Activity a = orders(start("13640000039"), 0);
        RecyclerView rv = list(a, 10);
        row(rv, 0).performClick();
        Activity d = AppRun.next();
        JsonObject o = order(1);
        assertTrue(AppRun.waitFor(() -> text(d, R.id.status_text).equals("等待付款")));
        String left = text(d, R.id.time_pay);
        // The countdown starts with 23 hours left, and the wait that follows proves the label
        // updates by itself.
        assertTrue(left, left.startsWith("剩余：23 小时 "));
        assertTrue(AppRun.waitFor(() -> !text(d, R.id.time_pay).equals(left)));
        // Fixed amounts and labels come from seed order 1, while time and number fields are
        // compared with the server row.
        assertEquals(Arrays.asList(o.get("add_time").getAsString(), o.get("order_no").getAsString(), "￥270.0", "￥30.0", "￥0.0", "3小时×2天", "张三", "13800000000"),
                Arrays.asList(text(d, R.id.add_time), text(d, R.id.order_number), text(d, R.id.price_money), text(d, R.id.price_default),
                        text(d, R.id.dd_number), text(d, R.id.long_text), text(d, R.id.name), text(d, R.id.phone_text)));
        assertEquals(View.GONE, d.findViewById(R.id.work_code_show).getVisibility());
        d.finish();
        // Row 3 of the all-orders list is checked against seed order 4, a paid order, so the
        // countdown is hidden.
        row(rv, 3).performClick();
        Activity p = AppRun.next();
        JsonObject q = order(4);
        assertTrue(AppRun.waitFor(() -> text(p, R.id.status_text).equals("已付款 等待家政人员上岗")));
        assertEquals(Arrays.asList(q.get("work_code").getAsString(), "未使用", q.get("payment_no").getAsString(), q.get("pay_time").getAsString(), "￥5.0"),
                Arrays.asList(text(p, R.id.work_code_text), text(p, R.id.work_code_status), text(p, R.id.pay_number), text(p, R.id.pay_time), text(p, R.id.dd_number)));
        assertEquals(View.GONE, p.findViewById(R.id.time_pay).getVisibility());
        p.findViewById(R.id.liner_work_show).performClick();
        assertEquals("收起", text(p, R.id.liner_work_show));
        assertEquals(View.VISIBLE, p.findViewById(R.id.work_img_liner).getVisibility());
        p.findViewById(R.id.liner_work_show).performClick();
        assertEquals("点击查看到岗二维码", text(p, R.id.liner_work_show));
        assertEquals(View.GONE, p.findViewById(R.id.work_img_liner).getVisibility());
    }

    /**
     * Cancelling unpaid orders from the list and from the detail screen: the list drops the row
     * and the server sets is_cancel, while the detail screen finishes with RESULT_OK.
     */
    @Test
    public void j40_cancelUnpaidOrder() throws Exception {
        Activity a = orders(start("13640000040"), 1);
        RecyclerView rv = list(a, 2);
        // pos() finds order 1's row, since the unpaid list need not follow seed order.
        row(rv, pos(rv, id(1))).findViewById(R.id.order_uncofim).performClick();
        answer("是否取消此订单?", true);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1));
        assertEquals(1, order(1).get("is_cancel").getAsInt());
        // The row left is order 2, which is then cancelled from its detail screen.
        row(rv, 0).performClick();
        Activity d = AppRun.next();
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.order_uncofim).getVisibility() == View.VISIBLE));
        d.findViewById(R.id.order_uncofim).performClick();
        answer("是否取消此订单?", true);
        assertTrue(AppRun.waitFor(d::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals(1, order(2).get("is_cancel").getAsInt());
    }

    /**
     * A paid order is reminded, confirmed as arrived and then finished. The detail screen's status
     * text follows each step, while the server status becomes 2 after arrival and 3 after
     * finishing, with finish_time set.
     */
    @Test
    public void j41_remindConfirmArrivalFinish() throws Exception {
        Activity a = orders(start("13640000041"), 2);
        RecyclerView rv = list(a, 4);
        row(rv, pos(rv, id(3))).performClick();
        Activity d = AppRun.next();
        assertTrue(AppRun.waitFor(() -> text(d, R.id.status_text).equals("已付款 等待家政人员上岗")));
        d.findViewById(R.id.order_call_work).performClick();
        assertTrue(toast("提醒上岗成功"));
        d.findViewById(R.id.order_confim_work).performClick();
        answer("是否确认到岗?", true);
        assertTrue(AppRun.waitFor(() -> text(d, R.id.status_text).equals("工作中 等待服务完成")));
        assertEquals("已使用", text(d, R.id.work_code_status));
        assertEquals(2, status(3));
        d.findViewById(R.id.order_over).performClick();
        answer("是否确定完成服务?", true);
        assertTrue(AppRun.waitFor(() -> text(d, R.id.status_text).equals("交易成功")));
        assertEquals(View.VISIBLE, d.findViewById(R.id.order_comment).getVisibility());
        assertEquals(3, status(3));
        assertFalse(order(3).get("finish_time").getAsString().isEmpty());
    }

    /**
     * Renewing order 6 from the list creates order 13 with _parent set to order 6's id and marks
     * order 6 as renewed, then opens payment for 5000.00.
     */
    @Test
    public void j42_renewLongTermOrder() throws Exception {
        Activity a = orders(start("13640000042"), 2);
        RecyclerView rv = list(a, 4);
        row(rv, pos(rv, id(6))).findViewById(R.id.order_renew).performClick();
        answer("是否确认续费?", true);
        Intent pay = started();
        JsonObject renewal = order(13);
        assertEquals(renewal.get("id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("5000.00", pay.getStringExtra("money"));
        assertEquals(id(6), renewal.get("_parent").getAsLong());
        assertEquals(1, order(6).get("is_renew").getAsInt());
        Activity p = AppRun.next();
        assertTrue(p instanceof PayChooseActivity);
        assertEquals("5000.00", text(p, R.id.price));
    }

    /**
     * Refunding order 4 sets its status to 5 and the employer's employer_bean to 1500. On the
     * refund page, order 11 shows as refunded and deleting it sets employer_is_del.
     */
    @Test
    public void j43_refundAndDeleteRefunded() throws Exception {
        Activity a = orders(start("13640000043"), 2);
        RecyclerView rv = list(a, 4);
        row(rv, pos(rv, id(4))).findViewById(R.id.order_back).performClick();
        answer("是否确认退款?", true);
        assertTrue(toast("退款申请成功"));
        assertEquals(5, status(4));
        assertEquals(1500, AppRun.server().rows("employers", "id", uid).get(0).get("employer_bean").getAsInt());
        // liner_5 switches the pager to the refund page, and list() then picks that page's list.
        a.findViewById(R.id.liner_5).performClick();
        RecyclerView back = list(a, 2);
        View r = row(back, pos(back, id(11)));
        assertEquals("已退款", text(r, R.id.order_type_text));
        r.findViewById(R.id.order_delete).performClick();
        answer("是否删除此订单?", true);
        // The row leaves the list, while the server row is only flagged.
        assertTrue(AppRun.waitFor(() -> back.getAdapter().getItemCount() == 1));
        assertEquals(1, order(11).get("employer_is_del").getAsInt());
    }
}
