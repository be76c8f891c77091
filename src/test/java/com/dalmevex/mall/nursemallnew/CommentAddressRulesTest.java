/*
 * Robolectric tests that drive the address form, the address list, the order comment screen, the
 * my-comments list and the home page's location through real activities backed by AppRun's test
 * server, checking toasts, dialogs and server rows. Each test seeds its own user under a distinct
 * phone number, and rows are counted by that user's id. The package-visible statics contents and
 * rows read a comment RecyclerView's adapter data and walk a view tree for rows of one grade.
 * Navigation, dialog and picture helpers come from the statically imported CommentAddressJobsTest.
 */
package com.dalmevex.mall.nursemallnew;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static com.dalmevex.mall.nursemallnew.CommentAddressJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths under J20, J44–J47. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class CommentAddressRulesTest {

    @Test
    public void addressFormRefusesMissingNameOrPhoneAndBadPhone() throws Exception {
        // The final assertion expects two address rows for this user, so none of the three refused
        // submits may add one.
        long uid = AppRun.server().seedCommenter("13650000005");
        // Opens the address list from the mine screen, then the add form from the list's add
        // button; inside the form the same id is the submit button.
        Activity f = open(open(mine("13650000005"), R.id.ming_setting_address), R.id.add_btn);
        // An empty form fails on the name check first.
        f.findViewById(R.id.add_btn).performClick();
        assertEquals("联系人姓名不能为空", toast());
        // The name row is tapped before typing, following the user's path to the input.
        f.findViewById(R.id.name_linear).performClick();
        ((TextView) f.findViewById(R.id.name_input)).setText("赵六");
        // With a name but no phone, the phone check comes next.
        f.findViewById(R.id.add_btn).performClick();
        assertEquals("联系电话不能为空", toast());
        f.findViewById(R.id.phone_linear).performClick();
        ((TextView) f.findViewById(R.id.phone_input)).setText("1365000");
        f.findViewById(R.id.add_btn).performClick();
        assertEquals("请输入有效手机号", toast());
        AppRun.waitFor(() -> true);
        // The form stays open after all three refusals.
        assertFalse(f.isFinishing());
        assertEquals(2, AppRun.server().rows("addresses", "employer_id", uid).size());
    }

    @Test
    public void addressDeleteClosedKeepsIt() throws Exception {
        long uid = AppRun.server().seedCommenter("13650000006");
        Activity a = open(mine("13650000006"), R.id.ming_setting_address);
        ListView list = a.findViewById(R.id.address_list);
        // The list starts with the two seeded addresses.
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 2));
        row(list, R.id.name, "李四").findViewById(R.id.del).performClick();
        dialogButton("是否确定删除此地址?");
        // Closing the confirmation dialog instead of confirming must dismiss it and keep both
        // rows, on screen and on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        AppRun.waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, list.getChildCount());
        assertEquals(2, AppRun.server().rows("addresses", "employer_id", uid).size());
    }

    /**
     * A good comment offers no edit; a local picture goes without confirmation; a tag taken back leaves the text;
     * a second page of comments is added below the first.
     */
    @Test
    public void commentScreenRules() throws Exception {
        long uid = AppRun.server().seedCommenter("13650000007");
        // Reading storage is granted so picking a local picture meets no permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = mine("13650000007");
        Activity orders = open(home, R.id.type_uncomment);
        // The unrated-orders list loads asynchronously, so the comment button is only reachable
        // once an order row is shown.
        assertTrue(AppRun.waitFor(() -> shown(root(orders), R.id.order_comment) != null));
        Activity c = open(orders, R.id.order_comment);
        ViewGroup tags = c.findViewById(R.id.container);
        // Six quick tags are expected on the comment screen.
        assertTrue(AppRun.waitFor(() -> tags.getChildCount() == 6));
        TextView text = c.findViewById(R.id.comment_text);
        text.setText("好");
        // Tapping the second tag appends its text to what was typed ("好" becomes "好专业细致"); tapping
        // it again removes exactly that text and keeps the typed part.
        tags.getChildAt(1).performClick();
        assertEquals("好专业细致", text.getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals("好", text.getText().toString());
        pick(c, image("r0", Color.RED));
        ViewGroup grid = c.findViewById(R.id.img_comment);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 1));
        // Deleting a local picture empties the grid at once; d is null if no dialog was ever
        // shown, and otherwise it must hold no message view.
        grid.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 0));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || d.findViewById(R.id.message) == null);

        // Eleven more comments plus the seeded user's one give 12, more than a ten-row first page,
        // so the list must load a second page.
        AppRun.server().seedComments(uid, 11);
        Activity list = open(home, R.id.ming_setting_comment);
        assertEquals(12, contents(CartOrdersJobsTest.list(list, 10), 12).size());
        // After tapping liner_2 the list holds 11 comments, and every row graded 好评 must hide its
        // edit button.
        list.findViewById(R.id.liner_2).performClick();
        assertEquals(11, contents(CartOrdersJobsTest.list(list, 10), 11).size());
        java.util.List<View> good = new java.util.ArrayList<>();
        assertTrue(AppRun.waitFor(() -> !rows(root(list), "好评", good).isEmpty()));
        for (View r : good) assertEquals(View.GONE, r.findViewById(R.id.edit_comment).getVisibility());
    }

    /** The server is down when my comments open: the list is hidden; a pull once it is back shows the comments again. */
    @Test
    public void myCommentsShowAgainAfterAFailedFirstLoad() throws Exception {
        AppRun.server().seedCommenter("13650000009");
        Activity home = mine("13650000009");
        Activity[] list = new Activity[1];
        HomeSearchJobsTest.serverDown(() -> {
            list[0] = open(home, R.id.ming_setting_comment);
            // Both calls run while the server is still down, before serverDown restores it.
            AppRun.answered();
            AppRun.waitFor(() -> true);
        });
        // showsAgainAfterPull from CartOrdersJobsTest runs once the server is back.
        CartOrdersJobsTest.showsAgainAfterPull(list[0]);
    }

    /** A comment that did not go out (network down) goes on a later tap, though the tap right after the failure came too soon. */
    @Test
    public void commentSentOnATapAfterAFailedOne() throws Exception {
        long uid = AppRun.server().seedCommenter("13650000008");
        Activity orders = open(mine("13650000008"), R.id.type_uncomment);
        assertTrue(AppRun.waitFor(() -> shown(root(orders), R.id.order_comment) != null));
        Activity c = open(orders, R.id.order_comment);
        View send = c.findViewById(R.id.comment_button);
        HomeSearchJobsTest.serverDown(() -> {
            send.performClick();
            // The first send fails with the network-error toast while the server is down.
            assertTrue(AppRun.waitFor(() -> "网络异常".equals(toast())));
        });
        // This tap comes right after the failure and falls inside the one-second guard noted
        // below, so it is expected not to send.
        send.performClick();
        Thread.sleep(1000); // the submit button ignores a second tap within a second
        send.performClick();
        assertTrue(AppRun.waitFor(c::isFinishing));
        assertEquals("评价成功", toast());
        // Two comment rows: the seeded one plus the one just sent; the failed and the ignored taps
        // added none.
        assertEquals(2, AppRun.server().rows("comments", "member_id", uid).size());
    }

    /** The distinct texts of a comment list scrolled to its end, once it holds n rows. */
    static java.util.Set<String> contents(android.support.v7.widget.RecyclerView rv, int n) {
        // Position 9 is the last row of a ten-row first page; scrolling there lets the list ask
        // for the next page before the count is checked.
        rv.scrollToPosition(9);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == n));
        // A set, so equal texts count once; callers expecting 12 or 11 thus also need every
        // comment text to differ.
        java.util.Set<String> texts = new java.util.HashSet<>();
        // Items are cast to CommentModel, so an adapter holding another model throws
        // ClassCastException.
        for (Object m : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData())
            texts.add(((com.dalmevex.mall.nursemallnew.model.CommentModel) m).getContent());
        return texts;
    }

    /** Comment rows (under v) whose grade reads grade. */
    static java.util.List<View> rows(View v, String grade, java.util.List<View> out) {
        // findViewById searches v and its descendants, so a row matches when its subtree holds a
        // comment_kind_text reading grade.
        TextView g = v.findViewById(R.id.comment_kind_text);
        // Only direct children of a RecyclerView count as rows, and a matched row is not searched
        // further, so it is added once per call.
        if (v.getParent() instanceof android.support.v7.widget.RecyclerView && g != null && grade.equals(g.getText().toString())) out.add(v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), grade, out);
        // Each call appends to out, so the caller passes the same list it will read.
        return out;
    }

    @Test
    public void locatingWithoutFixShowsFailureDialog() throws Exception {
        // With nurse.location cleared, the home page gets no location fix in this test.
        System.clearProperty("nurse.location");
        // Every permission the home page may ask for is granted up front, so no permission request
        // stands before the location attempt.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // 定位中就退出的首页：到点的重试与提示不再碰已销毁的界面
        AppRun.launch().pause().stop().destroy();
        // A second launch that stays open must show the failure dialog.
        Activity home = AppRun.launch().get();
        // The condition never holds, so this call lasts as long as waitFor allows, giving the
        // timed retries on both launches time to come due.
        AppRun.waitFor(() -> false);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("定位失败，请点击左上角手动定位",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // With no fix, the city label must not take the form ending in 附近.
        assertFalse(((TextView) home.findViewById(R.id.address_city)).getText().toString().endsWith("附近"));
    }
}
