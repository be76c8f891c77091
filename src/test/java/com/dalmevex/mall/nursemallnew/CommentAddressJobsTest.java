/*
 * Robolectric tests that start the app, open the Mine tab or the home screen, and click through
 * the comment, address, coupon and location screens. They then check both the views on screen and
 * the rows the in-process test server stored. Small static helpers find visible views, open the
 * screen a click starts, write image files, answer the album pick, and hand a finished screen's
 * result back to the screen that started it. Most tests seed their own account by phone number
 * before logging in. The two location tests set the JVM-wide "nurse.location" property and clear
 * it in finally.
 */
package com.dalmevex.mall.nursemallnew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J20, J44–J48: comments, addresses and location, coupons, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class CommentAddressJobsTest {

    /**
     * Every helper gets shadows, the cache directory and permission grants through this
     * application object.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The first shown view with this id under v. */
    static View shown(View v, int id) {
        // This is a depth-first, pre-order search. A view that is INVISIBLE or GONE cuts off its
        // whole subtree, so a matching child inside a hidden container is never returned even if
        // the child itself is visible.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first match in child order wins. With two visible rows that both hold the
                // id, the row at the lower child index is returned.
                View r = shown(((ViewGroup) v).getChildAt(i), id);
                if (r != null) return r;
            }
        // A null result makes callers such as open fail with a NullPointerException on
        // performClick.
        return null;
    }

    static View root(Activity a) {
        // The decor view covers the whole window, so searches also reach views outside the
        // activity's own content layout.
        return a.getWindow().getDecorView();
    }

    static boolean sees(Activity a, String text) {
        // The match is exact: the whole text must equal one of the collected visible texts, not
        // just contain it.
        return AppRun.visibleTexts(root(a)).contains(text);
    }

    /** Logs in (a seeded account: phone), launches the app and opens the Mine tab. */
    static Activity mine(String phone) throws Exception {
        // Every seeded account here uses the same fixed password, and login runs before launch.
        AppRun.login(phone, "123456");
        Activity home = AppRun.launch().get();
        home.findViewById(R.id.tab_mine).performClick();
        // The condition is already true, so this only waits for whatever settling waitFor does
        // before it checks.
        AppRun.waitFor(() -> true);
        // Clearing the queue here means the next started activity read later comes from a later
        // click, not from the launch.
        shadowOf(app()).clearNextStartedActivities();
        return home;
    }

    /** Clicks a view of the screen and starts the screen it asks for. */
    static <T extends Activity> T open(Activity a, int id) {
        // The queue is cleared on each call; otherwise a start still left over from an earlier
        // click could be returned instead of this one.
        shadowOf(app()).clearNextStartedActivities();
        // This uses shown rather than findViewById, so only a visible instance is clicked, such as
        // an enabled row button rather than a hidden one.
        shown(root(a), id).performClick();
        AppRun.waitFor(() -> true);
        return AppRun.next();
    }

    /** A small real image file, as the album would give it. */
    static File image(String name, int color) throws Exception {
        // The image is an 8×8 bitmap filled with one colour. Callers pass different colours, so
        // each file has different content.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // The file name gets ".png" added; calling again with the same name overwrites the file in
        // the cache directory.
        File f = new File(app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Adds a picture through "图片选择" → album, the album returning the file. */
    static void pick(Activity a, File f) {
        // The order matters: the add tile opens the popup, the popup's album entry starts the
        // pick, and only then is a started-for-result intent there to answer.
        a.findViewById(R.id.add_img_item).performClick();
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        p.getContentView().findViewById(R.id.check_choose_photo).performClick();
        // The very intent the screen started is handed back, so the result arrives as the reply to
        // that request.
        Intent pickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        AppRun.waitFor(() -> true);
    }

    @Test
    public void j44_commentFinishedOrder() throws Exception {
        // The returned id selects this user's orders; the first one with status 3 is the order to
        // comment on, and after the comment it must have status 4.
        long uid = AppRun.server().seedCommenter("13650000001");
        long orderId = AppRun.server().rows("orders", "employer_id", uid).stream()
                .filter(o -> o.get("status").getAsInt() == 3).findFirst().get().get("id").getAsLong();
        // Read permission is granted before any screen opens, so picking from the album is not
        // stopped by a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = mine("13650000001");
        Activity orders = open(home, R.id.type_uncomment);
        assertTrue(AppRun.waitFor(() -> shown(root(orders), R.id.order_comment) != null));
        Activity c = open(orders, R.id.order_comment);
        // The tag container is filled after the screen loads, so the test waits until all six tags
        // are there before clicking.
        assertTrue(AppRun.waitFor(() -> ((ViewGroup) c.findViewById(R.id.container)).getChildCount() == 6));
        // The stored scores are the clicked child index plus one: star index 3 becomes
        // work_attitude 4, and index 1 becomes work_start 2.
        c.findViewById(R.id.radio_bad).performClick();
        ((ViewGroup) c.findViewById(R.id.ratingbar)).getChildAt(3).performClick();
        ((ViewGroup) c.findViewById(R.id.ratingbar1)).getChildAt(1).performClick();
        ((TextView) c.findViewById(R.id.comment_text)).setText("很好");
        ((ViewGroup) c.findViewById(R.id.container)).getChildAt(0).performClick();
        // Clicking tag 0 adds its text after the typed "很好", giving the combined content; the
        // server then stores comment_type "1".
        assertEquals("很好准时守约", ((TextView) c.findViewById(R.id.comment_text)).getText().toString());
        // This toggle is what makes the server store cryptonym 1.
        c.findViewById(R.id.is_showname).performClick();
        // Four picks fill the limit, so the next tap on the add tile only shows the limit toast.
        for (int i = 0; i < 4; i++) pick(c, image("a" + i, Color.rgb(40 * i, 90, 200)));
        c.findViewById(R.id.add_img_item).performClick();
        assertEquals("评价图片最多上传4张", toast());
        c.findViewById(R.id.comment_button).performClick();
        assertTrue(AppRun.waitFor(c::isFinishing));
        assertEquals("评价成功", toast());
        JsonObject cm = AppRun.server().rows("comments", "order_id", orderId).get(0);
        assertEquals("差评", cm.get("comment_grade").getAsString());
        assertEquals(4, cm.get("work_attitude").getAsInt());
        assertEquals(2, cm.get("work_start").getAsInt());
        assertEquals("1", cm.get("comment_type").getAsString());
        assertEquals(1, cm.get("cryptonym").getAsInt());
        assertEquals("很好准时守约", cm.get("content").getAsString());
        assertEquals(4, cm.getAsJsonArray("picture").size());
        // The picks were written as PNG, but the stored picture names end in ".jpg".
        assertTrue(cm.getAsJsonArray("picture").get(0).getAsString().endsWith(".jpg"));
        assertEquals(4, AppRun.server().rows("orders", "id", orderId).get(0).get("status").getAsInt());
    }

    /** A list row whose view with id shows text. */
    static View row(android.widget.AdapterView<?> list, int id, String text) {
        // Only rows currently laid out as children are searched, and the id must name a TextView.
        // The result is null when no row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (text.equals(((TextView) r.findViewById(id)).getText().toString())) return r;
        }
        return null;
    }

    static View dialogButton(String message) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The message is checked before the confirm button is returned, so a different dialog
        // fails here instead of being confirmed.
        assertEquals(message, ((TextView) d.findViewById(R.id.message)).getText().toString());
        return d.findViewById(R.id.confim_button);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void back(Activity from, Activity to) {
        // The finished screen's own launching intent stands for the request, together with the
        // result code and data it set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.waitFor(() -> true);
    }

    @Test
    public void j45_editMiddleCommentOnce() throws Exception {
        long uid = AppRun.server().seedCommenter("13650000002");
        // The first stored comment of the seeded user is the one the list must show and let be
        // edited.
        long cid = AppRun.server().rows("comments", "member_id", uid).get(0).get("id").getAsLong();
        Activity list = open(mine("13650000002"), R.id.ming_setting_comment);
        // The second tab must show the empty-state text; the third tab holds the editable comment.
        list.findViewById(R.id.liner_2).performClick();
        assertTrue(AppRun.waitFor(() -> sees(list, "暂无评价")));
        list.findViewById(R.id.liner_3).performClick();
        // Both first-page answers wait while the list asks for more; each is still taken as page 1.
        AppRun.answered();
        ((com.dalmevex.mall.nursemallnew.activity.NurseMyCommentActivity) list).onLoadMoreRequested();
        assertTrue(AppRun.waitFor(() -> shown(root(list), R.id.edit_comment) != null));
        // Exactly one row, although two first-page answers arrived, means the second answer
        // replaced the page instead of being added to it.
        assertEquals(1, CartOrdersJobsTest.list(list, 1).getAdapter().getItemCount());
        assertTrue(sees(list, "一般"));
        Activity c = open(list, R.id.edit_comment);
        assertEquals("修改评价", ((TextView) c.findViewById(R.id.comment_button)).getText().toString());
        // The edit screen starts with the middle grade selected, matching the "一般" shown in the
        // list.
        assertTrue(((android.widget.RadioButton) c.findViewById(R.id.radio_middle)).isChecked());
        ViewGroup grid = c.findViewById(R.id.img_comment);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 1));
        grid.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        // Deleting an image already on the server needs confirmation, and the server's picture
        // list is empty even before the edit is submitted.
        dialogButton("此附件为网络图片,删除之后无法找回,是否确认删除").performClick();
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 0));
        assertEquals(0, AppRun.server().rows("comments", "id", cid).get(0).getAsJsonArray("picture").size());
        // Switching to the bad grade reloads the tag container, so the test waits for six tags
        // again.
        c.findViewById(R.id.radio_bad).performClick();
        ViewGroup tags = c.findViewById(R.id.container);
        assertTrue(AppRun.waitFor(() -> tags.getChildCount() == 6));
        tags.getChildAt(1).performClick();
        ((TextView) c.findViewById(R.id.comment_text)).setText("改了");
        c.findViewById(R.id.comment_button).performClick();
        assertTrue(AppRun.waitFor(c::isFinishing));
        assertEquals("修改成功", toast());
        JsonObject cm = AppRun.server().rows("comments", "id", cid).get(0);
        assertEquals("差评", cm.get("comment_grade").getAsString());
        assertEquals("改了", cm.get("content").getAsString());
        // After the edit, the stored comment_type is empty and edit_count is 1.
        assertEquals("", cm.get("comment_type").getAsString());
        assertEquals(1, cm.get("edit_count").getAsInt());
        // The list is resumed by hand so that it reloads; after one edit the row no longer offers
        // its edit button.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        assertTrue(AppRun.waitFor(() -> shown(root(list), R.id.edit_comment) == null));
        assertEquals("中评", ((TextView) list.findViewById(R.id.text_3)).getText().toString());
        list.findViewById(R.id.liner_4).performClick();
        assertTrue(AppRun.waitFor(() -> sees(list, "改了")));
        assertEquals("差评", ((TextView) list.findViewById(R.id.text_4)).getText().toString());
    }

    @Test
    public void j46_defaultAndDeleteAddress() throws Exception {
        long uid = AppRun.server().seedCommenter("13650000003");
        Activity a = open(mine("13650000003"), R.id.ming_setting_address);
        android.widget.ListView list = a.findViewById(R.id.address_list);
        // The seeded account starts with two addresses.
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 2));
        row(list, R.id.name, "王五").findViewById(R.id.is_default_liner).performClick();
        assertTrue(AppRun.waitFor(() -> ((android.widget.CheckBox) row(list, R.id.name, "王五").findViewById(R.id.is_default_box)).isChecked()));
        // Exactly one stored row has the name 王五 and is_default 1.
        assertEquals(1, AppRun.server().rows("addresses", "employer_id", uid).stream()
                .filter(x -> x.get("real_name").getAsString().equals("王五") && x.get("is_default").getAsInt() == 1).count());
        // The delete goes through the confirm dialog; afterwards one row stays on screen and one
        // address is stored.
        row(list, R.id.name, "李四").findViewById(R.id.del).performClick();
        dialogButton("是否确定删除此地址?").performClick();
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 1));
        List<JsonObject> left = AppRun.server().rows("addresses", "employer_id", uid);
        assertEquals(1, left.size());
        assertEquals("王五", left.get(0).get("real_name").getAsString());
    }

    @Test
    public void j47_addAndEditAddress() throws Exception {
        long uid = AppRun.server().seedCommenter("13650000004");
        // The expected city text below depends on this coordinate being read while the test runs.
        System.setProperty("nurse.location", "31.2317,121.4752");
        try {
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            Activity home = mine("13650000004");
            // Two steps: first the address list, then its add button opens the empty form.
            Activity f = open(open(home, R.id.ming_setting_address), R.id.add_btn);
            assertTrue(sees(f, "添加新地址"));
            // Each field's row is tapped before its input is set, as a user would do it.
            f.findViewById(R.id.name_linear).performClick();
            ((TextView) f.findViewById(R.id.name_input)).setText("赵六");
            f.findViewById(R.id.phone_linear).performClick();
            ((TextView) f.findViewById(R.id.phone_input)).setText("13650000044");
            Activity map = open(f, R.id.city_linear);
            android.widget.ListView pois = map.findViewById(R.id.location_list);
            assertTrue(AppRun.waitFor(() -> pois.getChildCount() > 0));
            // The first place's title is read before it is clicked, so the checks below don't
            // depend on which place the server lists first.
            String title = ((TextView) pois.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
            pois.performItemClick(pois.getChildAt(0), 0, 0);
            // The map screen has set its result; back hands it to the form, which fills the city
            // and address fields.
            back(map, f);
            assertEquals("上海市上海市黄浦区", ((TextView) f.findViewById(R.id.city_text)).getText().toString());
            assertEquals(title, ((TextView) f.findViewById(R.id.address_text)).getText().toString());
            f.findViewById(R.id.add_btn).performClick();
            assertTrue(AppRun.waitFor(f::isFinishing));
            assertEquals("添加成功", toast());
            JsonObject added = AppRun.server().rows("addresses", "employer_id", uid).stream()
                    .filter(x -> x.get("real_name").getAsString().equals("赵六")).findFirst().get();
            assertEquals("13650000044", added.get("phone").getAsString());
            assertEquals("黄浦区", added.get("county").getAsString());
            // The stored address is the city text followed by the chosen place's title.
            assertEquals("上海市上海市黄浦区" + title, added.get("address").getAsString());

            Activity list = open(home, R.id.ming_setting_address);
            android.widget.ListView lv = list.findViewById(R.id.address_list);
            assertTrue(AppRun.waitFor(() -> row(lv, R.id.name, "赵六") != null));
            // The edit button is clicked directly rather than through open, so the queue is
            // cleared here by hand.
            shadowOf(app()).clearNextStartedActivities();
            row(lv, R.id.name, "赵六").findViewById(R.id.edit).performClick();
            Activity e = AppRun.next();
            assertTrue(sees(e, "修改地址"));
            assertEquals("13650000044", ((TextView) e.findViewById(R.id.phone_text)).getText().toString());
            e.findViewById(R.id.phone_linear).performClick();
            ((TextView) e.findViewById(R.id.phone_input)).setText("13650000045");
            // After this edit the stored address is only "5号楼", in place of the earlier combined
            // text.
            type(e.findViewById(R.id.address_text), "5号楼");
            e.findViewById(R.id.add_btn).performClick();
            assertTrue(AppRun.waitFor(e::isFinishing));
            assertEquals("修改成功", toast());
            JsonObject edited = AppRun.server().rows("addresses", "id", added.get("id").getAsLong()).get(0);
            assertEquals("13650000045", edited.get("phone").getAsString());
            assertEquals("5号楼", edited.get("address").getAsString());
        } finally {
            // The property is cleared in finally so a failure does not leave it set for other
            // tests in the same JVM.
            System.clearProperty("nurse.location");
        }
    }

    /** Typing into a field as the user does: it takes the focus first. */
    static void type(View v, String text) {
        // The field takes focus first, as it would when a user taps it, and then gets its text.
        v.requestFocus();
        ((TextView) v).setText(text);
    }

    @Test
    public void j48_couponsByState() throws Exception {
        // This account is not seeded here; the test expects coupon id 1 to be on its unused list.
        Activity c = open(mine("13800000000"), R.id.my_coupon);
        android.widget.ListView list = c.findViewById(R.id.coupon_list);
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 1));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.use_button).getVisibility());
        JsonObject cp = AppRun.server().rows("coupons", "id", 1L).get(0);
        // The list must equal these texts in this exact order; the validity text joins the
        // server's start and end times with " 至 ".
        assertEquals(java.util.Arrays.asList("¥20", "满100元可用", "满100减20", "有效期",
                cp.get("start_time").getAsString() + " 至 " + cp.get("end_time").getAsString(), "立即使用"),
                AppRun.visibleTexts(list.getChildAt(0)));
        c.findViewById(R.id.liner_2).performClick();
        // Both the count and the icon are checked, since the tab's new rows may arrive after the
        // click.
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.used_icon).getVisibility() == View.VISIBLE));
        c.findViewById(R.id.liner_3).performClick();
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.out_icon).getVisibility() == View.VISIBLE));
    }

    @Test
    public void j20_serviceLocation() throws Exception {
        System.setProperty("nurse.location", "30.27,120.136");
        try {
            // All these permissions are granted before launch, so the home screen can look up the
            // location at once.
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
            Activity home = AppRun.launch().get();
            TextView place = home.findViewById(R.id.address_city);
            // Once the location is resolved, the home place text ends with "附近".
            assertTrue(AppRun.waitFor(() -> place.getText().toString().endsWith("附近")));
            Activity map = open(home, R.id.location_tv);
            android.widget.ListView pois = map.findViewById(R.id.location_list);
            assertTrue(AppRun.waitFor(() -> pois.getChildCount() > 0));
            assertEquals("杭州市", ((TextView) map.findViewById(R.id.address_city)).getText().toString());
            android.widget.ListView tips = map.findViewById(R.id.search_list);
            ((TextView) map.findViewById(R.id.search_edit)).setText("政府");
            // The tip adapter stays null until the first search answers, so it is checked for null
            // before its count.
            assertTrue(AppRun.waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1
                    && ((com.amap.api.services.help.Tip) tips.getAdapter().getItem(0)).getName().equals("杭州市人民政府")));
            Activity cities = open(map, R.id.location_tv);
            android.widget.ListView cl = cities.findViewById(R.id.city_list);
            int sh = 0;
            while (!"上海".equals(((com.dalmevex.mall.nursemallnew.model.CityModel) cl.getAdapter().getItem(sh)).getRegion_name())) sh++;
            cl.performItemClick(null, sh, sh);
            back(cities, map);
            assertEquals("上海", ((TextView) map.findViewById(R.id.address_city)).getText().toString());
            // 确定也打开城市选择，地图页留着等结果
            open(map, R.id.confim_button);
            // The confirm button opens the city picker too, and the map screen stays open waiting
            // for its result.
            assertFalse(map.isFinishing());
            ((TextView) map.findViewById(R.id.search_edit)).setText("政府 ");
            // The trailing space makes the text differ from the earlier query, and the tip now
            // matches the newly chosen city.
            assertTrue(AppRun.waitFor(() -> tips.getAdapter().getCount() == 1
                    && ((com.amap.api.services.help.Tip) tips.getAdapter().getItem(0)).getName().equals("上海市人民政府")));
            ((TextView) map.findViewById(R.id.search_edit)).setText("");
            ((com.amap.api.maps2d.MapView) map.findViewById(R.id.map_view)).getMap().moveCamera(
                    com.amap.api.maps2d.CameraUpdateFactory.changeLatLng(new com.amap.api.maps2d.model.LatLng(30.2775, 120.1215)));
            TextView now = map.findViewById(R.id.lcoation_now_text);
            // Moving the camera updates the current-place text to the address at the new centre.
            assertTrue(AppRun.waitFor(() -> now.getText().toString().contains("文三路478号")));
            String title = ((TextView) pois.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
            pois.performItemClick(pois.getChildAt(0), 0, 0);
            back(map, home);
            // The home screen shows the chosen place's title, and the latitude saved in
            // preferences starts with "30.2", the latitude the camera moved to.
            assertEquals(title, place.getText().toString());
            assertTrue(com.dalmevex.mall.nursemallnew.liuniu.utils.PreferencesUtils.getString(home, "search_lat", "").startsWith("30.2"));
        } finally {
            // This clear also runs in finally, for the same reason as in the address test.
            System.clearProperty("nurse.location");
        }
    }
}
