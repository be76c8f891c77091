/*
 * Drives the nurse-booking screens under Robolectric against the server from AppRun.server(),
 * checking order rules from the user's side. Each test adds or logs in its own employer by phone
 * number, opens nurse pages through helpers imported from NurseOrderJobsTest, taps the view ids a
 * user would, and then checks popups, dialogs, toasts, page text and the server's orders rows.
 * Prices and lists arrive asynchronously, so those checks poll with AppRun.waitFor instead of
 * asserting at once.
 */
package com.dalmevex.mall.nursemallnew;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dalmevex.mall.nursemallnew.NurseOrderJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * TestNurseApp resets the server in its onCreate, so the employers one test adds do not carry into
 * the next test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class NurseOrderRulesTest {


    /** 下单前的检查：无地址去添加地址且不出弹窗；未选时长提示；外地护工取消确认则不出弹窗。 */
    @Test
    public void orderChecksBeforeTheSpecForm() throws Exception {
        // This account is added and logged in directly rather than through login(), and the test
        // expects it to have no address, so pay must lead to AddressSettingActivity.
        long bare = AppRun.server().addEmployer("13630001001");
        AppRun.login("13630001001", "123456");
        detail("李桂芳").findViewById(R.id.pay_button).performClick();
        open(com.dalmevex.mall.nursemallnew.activity.AddressSettingActivity.class);
        // The missing address must stop the flow before any spec popup is shown, and no order row
        // may exist for this employer.
        assertNull(shadowOf(app()).getLatestPopupWindow());
        assertTrue(AppRun.server().rows("orders", "employer_id", bare).isEmpty());

        long uid = login("13630001002");
        // This count is taken before any tap; the last assertion compares against it, so an order
        // written by any of these taps fails the test.
        int orders = AppRun.server().rows("orders", "employer_id", uid).size();
        NurseDetailActivity d = detail("李桂芳");
        d.findViewById(R.id.pay_button).performClick();
        View v = popup().getContentView();
        // Confirming with no duration chosen must only toast, leaving the popup open for the close
        // below.
        v.findViewById(R.id.confim_button).performClick();
        assertTrue(toastIs("请选择服务时长"));
        v.findViewById(R.id.close_icon).performClick();
        // The test expects this nurse to be in another area than the employer, so adding to the
        // cart must ask for confirmation first.
        NurseDetailActivity far = detail("孙红梅");
        far.findViewById(R.id.linear_service).performClick();
        android.app.Dialog c = dialog();
        assertEquals("家政人员和你不在同一区域，是否继续加入购物车", ((TextView) c.findViewById(R.id.message)).getText().toString());
        // Declining must close the dialog without opening the spec form or writing an order.
        c.findViewById(R.id.close).performClick();
        assertFalse(c.isShowing());
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        assertEquals(orders, AppRun.server().rows("orders", "employer_id", uid).size());
    }

    /** 计数器的上下限（学生最多 4 人、时长 1-24），不用车时只算人工费。 */
    @Test
    public void countersAndPriceWithoutCar() throws Exception {
        login("13630001003");
        detail("陈美华").findViewById(R.id.pay_button).performClick();
        View v = popup().getContentView();
        assertTrue(AppRun.visibleTexts(v).contains("(最多可设4人)"));
        // Five taps against a cap of four: the fifth must be ignored, and the add button is
        // disabled once 4 is reached.
        for (int i = 0; i < 5; i++) v.findViewById(R.id.add_student_btn).performClick();
        assertEquals("4", ((TextView) v.findViewById(R.id.student_number)).getText().toString());
        assertFalse(v.findViewById(R.id.add_student_btn).isEnabled());
        v.findViewById(R.id.close_icon).performClick();

        detail("王秀兰").findViewById(R.id.pay_button).performClick();
        View t = popup().getContentView();
        // The duration starts at its minimum, so minus is disabled before any tap.
        assertFalse(t.findViewById(R.id.delete_btn).isEnabled());
        // Thirty taps overshoot the upper bound; the value must stop at 24.
        for (int i = 0; i < 30; i++) t.findViewById(R.id.add_btn).performClick();
        assertEquals("24", ((TextView) t.findViewById(R.id.number)).getText().toString());
        t.findViewById(R.id.close_icon).performClick();

        detail("刘强").findViewById(R.id.pay_button).performClick();
        Activity car = open(com.dalmevex.mall.nursemallnew.activity.CarDetailActivity.class);
        TextView total = car.findViewById(R.id.tv_total_money);
        // With the car the total is 303.00; turning the car off leaves 150.00 for labour alone, so
        // the car part here is 153.00.
        assertTrue(AppRun.waitFor(() -> total.getText().toString().equals("303.00")));
        car.findViewById(R.id.user_car).performClick();
        assertTrue(AppRun.waitFor(() -> total.getText().toString().equals("150.00")));
        assertFalse(car.findViewById(R.id.confim_button_now).isEnabled());
    }

    /** 确认页打开时服务器无应答，订单信息和价格都没有：点豆豆、服务行和支付，页面照旧。 */
    @Test
    public void confirmPageTapsWithoutItsOrder() throws Exception {
        login("13630001005");
        spec(detail("王秀兰"), R.id.pay_button, "+");
        // The order is created while the server is up; only the confirm page's own load fails.
        AppRun.answered();
        // A one-element array lets the lambda hand the activity out, since captured locals must be
        // effectively final.
        Activity[] c = new Activity[1];
        HomeSearchJobsTest.serverDown(() -> {
            c[0] = open(com.dalmevex.mall.nursemallnew.activity.OrderConfimActivity.class);
            // The failed load is awaited before tapping, so every tap meets a page with no order
            // and no price.
            AppRun.answered();
            AppRun.waitFor(() -> true);
            c[0].findViewById(R.id.use_dd_check).performClick();
            c[0].findViewById(R.id.back_liner).performClick();
            c[0].findViewById(R.id.pay_button).performClick();
        });
        // The page must stay open, and the checkbox must not toggle when there is no order to
        // apply it to.
        assertFalse(c[0].isFinishing());
        assertFalse(((CheckBox) c[0].findViewById(R.id.use_dd_check)).isChecked());
    }

    /** 没有关注时关注列表显示空提示。 */
    @Test
    public void emptyFollowList() throws Exception {
        AppRun.server().addEmployer("13630001004");
        AppRun.login("13630001004", "123456");
        Activity home = AppRun.launch().get();
        home.findViewById(R.id.tab_mine).performClick();
        AppRun.waitFor(() -> true);
        home.findViewById(R.id.ming_setting_follow).performClick();
        Activity list = open(com.dalmevex.mall.nursemallnew.liuniu.activity.collect.CollectListActivity.class);
        // Polling covers the asynchronous load of the follow list.
        assertTrue(AppRun.waitFor(() -> list.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE));
    }
}
