package com.dalmevex.mall.nursemallnew;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalmevex.mall.nursemallnew.activity.HomeActivity;
import com.dalmevex.mall.nursemallnew.activity.OrderInfoActivity;
import com.dalmevex.mall.nursemallnew.activity.PayChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.dalmevex.mall.nursemallnew.CartOrdersJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths under J35-J43. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class CartOrdersRulesTest {

    /** A second remind within minutes and a refund of an order refunded meanwhile: the server's refusal is shown, nothing changes. */
    @Test
    public void refusedOrderActionsShowTheServersMessage() throws Exception {
        Activity a = orders(start("13640000101"), 2);
        RecyclerView rv = list(a, 4);
        View r = row(rv, pos(rv, id(4)));
        r.findViewById(R.id.order_call_work).performClick();
        assertTrue(toast("提醒上岗成功"));
        r.findViewById(R.id.order_call_work).performClick();
        assertTrue(toast("已提醒过，请稍后再试"));
        r.performClick();
        Activity d = AppRun.next();
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.order_back).getVisibility() == View.VISIBLE));
        d.findViewById(R.id.order_back).performClick();
        answer("是否确认退款?", true);
        assertTrue(AppRun.waitFor(() -> text(d, R.id.status_text).equals("已退款")));
        assertEquals("已失效", text(d, R.id.work_code_status));
        assertEquals(View.VISIBLE, d.findViewById(R.id.order_delete).getVisibility());
        d.finish();
        r.findViewById(R.id.order_back).performClick();
        answer("是否确认退款?", true);
        assertTrue(toast("该订单不能退款"));
        assertEquals(1500, AppRun.server().rows("employers", "id", uid).get(0).get("employer_bean").getAsInt());
    }

    /** The server is down when the orders open: the list is hidden; a pull once it is back shows the orders again. */
    @Test
    public void ordersShowAgainAfterAFailedFirstLoad() throws Exception {
        Activity home = start("13640000107");
        Activity[] a = new Activity[1];
        HomeSearchJobsTest.serverDown(() -> {
            a[0] = orders(home, 0);
            AppRun.answered();
            idle();
        });
        showsAgainAfterPull(a[0]);
    }

    /** Opened from a push, an unpaid order past 24 hours shows the system's cancellation and no actions; closing it goes home. */
    @Test
    public void expiredUnpaidOrderFromPush() throws Exception {
        start("13640000102");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("orderModel", "{\"id\":" + id(12) + ",\"status\":0}").putExtra("from_tuisong", "1");
        ActivityController<OrderInfoActivity> c = Robolectric.buildActivity(OrderInfoActivity.class, i).setup();
        Activity d = c.get();
        assertTrue(AppRun.waitFor(() -> text(d, R.id.time_pay).equals("此订单超过24小时未支付,系统已取消订单")));
        for (int id : BUTTONS) assertEquals(View.GONE, d.findViewById(id).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.status_text).getVisibility());
        assertEquals(1, order(12).get("is_cancel").getAsInt());
        c.pause().stop().destroy();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Renewing from the detail reaches payment too; once renewed the order offers no second renewal. */
    @Test
    public void renewFromDetailOnlyOnce() throws Exception {
        Activity a = orders(start("13640000103"), 2);
        RecyclerView rv = list(a, 4);
        row(rv, pos(rv, id(6))).performClick();
        Activity d = AppRun.next();
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.order_renew).getVisibility() == View.VISIBLE));
        d.findViewById(R.id.order_renew).performClick();
        answer("是否确认续费?", true);
        Intent pay = started();
        assertEquals(PayChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order(13).get("id").getAsString(), pay.getStringExtra("orderId"));
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.order_renew).getVisibility() == View.GONE));
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
    }

    /**
     * With a second page loaded, a row's action and a return from a changed detail reload the lists
     * from the first page: rows show the new state, none twice (11 orders); a tab that the server now
     * has empty shows no rows.
     */
    @Test
    public void orderListsReloadFromTheFirstPage() throws Exception {
        Activity a = orders(start("13640000104"), 0);
        RecyclerView rv = list(a, 10);
        row(rv, 10);
        row(rv, pos(rv, id(3))).findViewById(R.id.order_confim_work).performClick();
        answer("是否确认到岗?", true);
        assertTrue(AppRun.waitFor(() -> status(3) == 2));
        row(rv, 10);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("工作中", text(row(rv, pos(rv, id(3))), R.id.order_type_text));
        row(rv, pos(rv, id(4))).performClick();
        Activity d = AppRun.next();
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.order_confim_work).getVisibility() == View.VISIBLE));
        d.findViewById(R.id.order_confim_work).performClick();
        answer("是否确认到岗?", true);
        assertTrue(AppRun.waitFor(() -> status(4) == 2));
        d.finish();
        shadowOf(a).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertTrue(AppRun.waitFor(() -> true));
        assertEquals("工作中", text(row(rv, pos(rv, id(4))), R.id.order_type_text));
        for (int n = 1; n <= 2; n++) {
            row(rv, pos(rv, id(n))).findViewById(R.id.order_uncofim).performClick();
            answer("是否取消此订单?", true);
            int c = n;
            assertTrue(AppRun.waitFor(() -> order(c).get("is_cancel").getAsInt() == 1));
        }
        a.findViewById(R.id.liner_2).performClick();
        RecyclerView unpaid = list(a, 0);
        assertTrue(AppRun.waitFor(() -> unpaid.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, ((View) unpaid.getParent()).findViewById(R.id.text_null).getVisibility());
    }

    /** A refund that succeeded does not block the next refund confirmed on the same list. */
    @Test
    public void secondRefundOnTheListIsSent() throws Exception {
        Activity a = orders(start("13640000105"), 2);
        RecyclerView rv = list(a, 4);
        for (int n = 3; n <= 4; n++) {
            row(rv, pos(rv, id(n))).findViewById(R.id.order_back).performClick();
            answer("是否确认退款?", true);
            int c = n;
            assertTrue(AppRun.waitFor(() -> status(c) == 5));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With the network down the order to confirm does not load; a tap on the peas box leaves it unchecked. */
    @Test
    public void peasBoxBeforeTheOrderHasLoaded() throws Exception {
        View car = tab(start("13640000106"), 1);
        RecyclerView rv = car.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2));
        row(rv, 1).findViewById(R.id.ll_checkbox).performClick();
        car.findViewById(R.id.pay_btn).performClick();
        started();
        HomeSearchJobsTest.serverDown(() -> {
            Activity c = AppRun.next();
            assertTrue(toast("网络异常"));
            android.widget.CheckBox peas = c.findViewById(R.id.use_dd_check);
            peas.performClick();
            assertFalse(peas.isChecked());
        });
    }
}
