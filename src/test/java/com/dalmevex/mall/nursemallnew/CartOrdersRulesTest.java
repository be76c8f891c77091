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
}
