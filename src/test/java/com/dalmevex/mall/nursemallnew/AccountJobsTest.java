/*
 * Robolectric tests that drive the app from its home screen through login, registration, password
 * and phone changes, certification, logout and profile edits. Each test checks the outcome on
 * screen, in NurseApp state and in rows of the server reached through AppRun.server(). Static
 * helpers open the Mine tab, read and fill text views by id, wait for toasts and popups, hand
 * activity results back to the opener, and query or call the server directly. Tests chain
 * AppRun.launch(), clicks and AppRun.next() to pick up each activity a click opens. They use
 * AppRun.waitFor wherever a result depends on a server reply.
 */
package com.dalmevex.mall.nursemallnew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.activity.CertificationActivity;
import com.dalmevex.mall.nursemallnew.activity.ChangePhoneActivity;
import com.dalmevex.mall.nursemallnew.activity.GetPasswordActivity;
import com.dalmevex.mall.nursemallnew.activity.LoginActivity;
import com.dalmevex.mall.nursemallnew.activity.LoginPasswordActivity;
import com.dalmevex.mall.nursemallnew.activity.RegisterActivity;
import com.dalmevex.mall.nursemallnew.activity.RegisterCodeActivity;
import com.dalmevex.mall.nursemallnew.activity.TextInfoActivity;
import com.dalmevex.mall.nursemallnew.activity.UserInfoActivity;
import com.dalmevex.mall.nursemallnew.activity.UserInfoSettingActivity;
import com.dalmevex.mall.nursemallnew.activity.UserSafeActivity;
import com.dalmevex.mall.nursemallnew.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 账号、登录与个人资料（J01-J15）：从首页出发，像用户一样点击、输入，并核对服务器上的数据。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class AccountJobsTest {

    // ---------- 小工具（AccountRulesTest 也用） ----------

    /** 点开“我的”标签，返回它的视图 */
    static View mine(Activity home) {
        // The tab fragment and its view may not exist right after the click, so the wait covers
        // both before the view is read.
        home.findViewById(R.id.tab_mine).performClick();
        AppRun.waitFor(() -> tab(home) != null && tab(home).getView() != null);
        return tab(home).getView();
    }

    static android.support.v4.app.Fragment tab(Activity home) {
        // Finds the tab fragment by its tag. It is null until the Mine tab has been shown.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("tab3");
    }

    static String text(View root, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass such as Button or
        // EditText; otherwise it throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly instead of sending key events, so the field changes without any input
     * method.
     */
    static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** 等到最近一条 Toast 是 s */
    static void toastIs(String s) {
        // The wait's result is not checked here. On a timeout, the assertEquals after it reports
        // the last toast actually seen.
        AppRun.waitFor(() -> s.equals(toast()));
        assertEquals(s, toast());
    }

    static PopupWindow popup() {
        // The latest popup shown anywhere in the application, or null if none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 把 from 关闭时的结果交回打开它的 to（宿主的做法） */
    static void back(Activity from, Activity to) {
        // Delivers from's result code and data to to's onActivityResult, matching the request by
        // from's starting intent. Call it after from has set its result.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** 服务器上的雇主（按手机号） */
    static JsonObject employer(String phone) {
        // The phone is matched as a long, so a non-numeric string throws NumberFormatException.
        // The first matching row is returned, or null if there is none.
        java.util.List<JsonObject> l = AppRun.server().rows("employers", "employer_phone", Long.parseLong(phone));
        return l.isEmpty() ? null : l.get(0);
    }

    /** 另一台设备直接调用服务器接口 */
    static JsonObject api(String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        // kv is read as key, value pairs. An odd length throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request q = new Request.Builder().url(AppRun.server().baseUrl() + path).post(b.build()).build();
        // Runs synchronously with a new OkHttpClient. A reply that is not a JSON object makes
        // getAsJsonObject throw IllegalStateException.
        return JsonParser.parseString(new OkHttpClient().newCall(q).execute().body().string()).getAsJsonObject();
    }

    /** 从首页“我的”的登录图标打开登录页 */
    static LoginActivity loginScreen() throws Exception {
        mine(AppRun.launch().get()).findViewById(R.id.sign_icon).performClick();
        return AppRun.next();
    }

    /** 新雇主（密码 123456）登录，打开首页“我的”，进入个人信息页 */
    static UserInfoActivity userInfo(String phone) throws Exception {
        // Seeding must come before login so the account exists on the server. The header image on
        // Mine is the control that leads to the personal-info page.
        AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        mine(AppRun.launch().get()).findViewById(R.id.heard_img).performClick();
        return AppRun.next();
    }

    // ---------- J01-J15 ----------

    @Test
    public void j01_loginWithPassword() throws Exception {
        // Starts without a login, so the Mine tab shows the sign-in icon that opens LoginActivity.
        Activity home = AppRun.launch().get();
        View mine = mine(home);
        mine.findViewById(R.id.sign_icon).performClick();
        LoginActivity login = AppRun.next();
        type(login, R.id.input_phone, "13800000000");
        type(login, R.id.input_password, "123456");
        click(login, R.id.login_button);
        // Login finishes the activity only after the server replies, so the wait must come before
        // any check of login state.
        assertTrue(AppRun.waitFor(login::isFinishing));
        assertTrue(NurseApp.getInstance().isLogin());
        // The Mine view was fetched before login, so this name shows that the tab updated itself
        // after login returned.
        assertEquals("演示用户", text(mine, R.id.name));
        // 登录后用新 token 取回的消息开关已存下
        assertTrue(AppRun.waitFor(() -> SharePreferencesUtils.getBooleanByName("nurse_share_name_switch_system_message")));
    }

    @Test
    public void j02_loginWithSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        // Switching to SMS mode relabels the toggle to offer password login and reveals the code
        // row.
        click(login, R.id.replace_type);
        assertEquals("密码登录", text(login, R.id.replace_type));
        assertEquals(View.VISIBLE, login.findViewById(R.id.liner_code).getVisibility());
        type(login, R.id.input_phone, "13900000000");
        click(login, R.id.confim_button);
        toastIs("验证码已发送");
        TextView get = login.findViewById(R.id.confim_button);
        // After sending, the get-code button is disabled and counts down. The pattern accepts 60
        // or 50–59, so a slow run still matches, for example 重新获取(57).
        assertFalse(get.isEnabled());
        assertTrue(AppRun.waitFor(() -> get.getText().toString().matches("重新获取\\((60|5\\d)\\)")));
        type(login, R.id.code_text, AppRun.server().lastCode("13900000000", 2));
        click(login, R.id.login_button);
        assertTrue(AppRun.waitFor(login::isFinishing));
        // Checks the logged-in user by phone, because this number is not seeded in this test.
        assertEquals("13900000000", NurseApp.getInstance().getUser_2().getEmployer_phone());
    }

    @Test
    public void j03_loginWithWeChatNotInstalled() throws Exception {
        LoginActivity login = loginScreen();
        // Robolectric's package manager has no WeChat client, so the app stops at a toast and
        // stays on the login screen.
        click(login, R.id.wechat_icon);
        toastIs("请先安装微信客户端");
        assertFalse(login.isFinishing());
        assertFalse(NurseApp.getInstance().isLogin());
    }

    @Test
    public void j04_register() throws Exception {
        // Each test uses its own phone number so server rows from one test never match another
        // test's lookups.
        String phone = "13610000004";
        LoginActivity login = loginScreen();
        click(login, R.id.register_text);
        RegisterActivity reg = AppRun.next();
        // Each agreement link must open a TextInfoActivity whose title names that agreement; only
        // the titles are checked.
        click(reg, R.id.userinfo_1);
        assertEquals("用户服务协议", text(AppRun.<TextInfoActivity>next(), R.id.title));
        click(reg, R.id.userinfo_2);
        assertEquals("隐私政策", text(AppRun.<TextInfoActivity>next(), R.id.title));
        type(reg, R.id.phone_text, phone);
        click(reg, R.id.confim_button);
        toastIs("验证码已发送");
        type(reg, R.id.code_text, AppRun.server().lastCode(phone, 1));
        type(reg, R.id.password_text, "abc12345");
        type(reg, R.id.sure_password_text, "abc12345");
        // The agreement checkbox starts checked, so registration needs no extra tap.
        assertTrue(((android.widget.CheckBox) reg.findViewById(R.id.check_box_register)).isChecked());
        click(reg, R.id.confim_register);
        // A successful registration shows a popup whose count, 100, must match employer_bean on
        // the server. The user is already logged in at that point.
        assertTrue(AppRun.waitFor(() -> popup() != null && popup().isShowing()));
        assertEquals("100", text(popup().getContentView(), R.id.register_peas));
        assertTrue(NurseApp.getInstance().isLogin());
        popup().getContentView().findViewById(R.id.close_icon).performClick();
        // Closing the popup finishes RegisterActivity. Passing its result back then makes
        // LoginActivity finish too.
        assertTrue(reg.isFinishing());
        back(reg, login);
        assertTrue(login.isFinishing());
        assertEquals(100, employer(phone).get("employer_bean").getAsInt());
        // Logging out and back in with the new password shows that the password was stored.
        NurseApp.getInstance().doOut();
        AppRun.login(phone, "abc12345");
    }

    @Test
    public void j05_bindPhoneAfterWeChat() throws Exception {
        AppRun.launch();
        // Builds RegisterCodeActivity directly with a weixin_openid extra instead of reaching it
        // through the login screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterCodeActivity.class).putExtra("weixin_openid", "demo_openid");
        Activity bind = Robolectric.buildActivity(RegisterCodeActivity.class, i).setup().get();
        type(bind, R.id.phone_text, "13610000005");
        click(bind, R.id.get_code);
        // The code button turns disabled once sending has started, and only after that is a code
        // available to read from the server.
        assertTrue(AppRun.waitFor(() -> !bind.findViewById(R.id.get_code).isEnabled()));
        type(bind, R.id.code_text, AppRun.server().lastCode("13610000005", 1));
        click(bind, R.id.confim_button);
        assertTrue(AppRun.waitFor(bind::isFinishing));
        assertTrue(NurseApp.getInstance().isLogin());
        assertEquals("13800000000", NurseApp.getInstance().getUser_2().getEmployer_phone());
    }

    @Test
    public void j06_forgotPassword() throws Exception {
        String phone = "13610000006";
        AppRun.server().seedEmployer(phone);
        LoginActivity login = loginScreen();
        // On this screen the control with id password_text opens GetPasswordActivity.
        click(login, R.id.password_text);
        GetPasswordActivity get = AppRun.next();
        type(get, R.id.input_password, "abc12345");
        // The reset button is enabled with only the password typed; the phone number is entered
        // afterwards.
        assertTrue(get.findViewById(R.id.change_password).isEnabled());
        type(get, R.id.input_phone, phone);
        click(get, R.id.change_password);
        // Once the phone is accepted, the same activity switches to its code view and changes its
        // title.
        assertTrue(AppRun.waitFor(() -> get.findViewById(R.id.code_view).getVisibility() == View.VISIBLE));
        assertEquals("安全验证", text(get, R.id.title_text));
        // Only the last four digits stay visible: 13610000006 shows as *******0006.
        assertEquals("*******0006", text(get, R.id.phone_number));
        type(get, R.id.input, AppRun.server().lastCode(phone, 8));
        click(get, R.id.confim_button);
        toastIs("密码重置成功，请登录");
        assertTrue(get.isFinishing());
        // The old password must now fail and the new one succeed, which shows the reset replaced
        // the stored password.
        type(login, R.id.input_phone, phone);
        type(login, R.id.input_password, "123456");
        click(login, R.id.login_button);
        toastIs("账号或密码错误");
        type(login, R.id.input_password, "abc12345");
        click(login, R.id.login_button);
        assertTrue(AppRun.waitFor(login::isFinishing));
        assertEquals(phone, NurseApp.getInstance().getUser_2().getEmployer_phone());
    }

    @Test
    public void j07_changePassword() throws Exception {
        String phone = "13610000007";
        AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        // The path to the password screen runs through settings, then the security page.
        mine(AppRun.launch().get()).findViewById(R.id.setting_icon).performClick();
        click(AppRun.<UserInfoSettingActivity>next(), R.id.safe_setting);
        click(AppRun.<UserSafeActivity>next(), R.id.password_liner);
        LoginPasswordActivity pw = AppRun.next();
        type(pw, R.id.input_password, "xyz98765");
        // On this screen the current password goes into the field whose id is input_phone.
        type(pw, R.id.input_phone, "123456");
        type(pw, R.id.input_sure_password, "xyz98765");
        click(pw, R.id.change_password);
        toastIs("密码修改成功，请重新登录");
        assertTrue(pw.isFinishing());
        // A password change logs the user out, and the server row's _password equals the value
        // sent.
        assertFalse(NurseApp.getInstance().isLogin());
        assertEquals("xyz98765", employer(phone).get("_password").getAsString());
        AppRun.login(phone, "xyz98765");
    }

    @Test
    public void j08_changePhone() throws Exception {
        String phone = "13610000008", next = "13610000018";
        AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        mine(AppRun.launch().get()).findViewById(R.id.user_safe_info).performClick();
        UserSafeActivity safe = AppRun.next();
        assertEquals(phone, text(safe, R.id.phone_text));
        click(safe, R.id.phone_liner);
        ChangePhoneActivity ch = AppRun.next();
        assertEquals("我们将发送校验码到您的手机", text(ch, R.id.info));
        assertEquals("*******0008", text(ch, R.id.phone_number));
        // The first code round goes to the old phone. On success, the view with id password_view
        // appears for entering the new number.
        click(ch, R.id.button_get);
        assertTrue(AppRun.waitFor(() -> AppRun.server().lastCode(phone, 5) != null));
        type(ch, R.id.input, AppRun.server().lastCode(phone, 5));
        click(ch, R.id.confim_button);
        assertTrue(AppRun.waitFor(() -> ch.findViewById(R.id.password_view).getVisibility() == View.VISIBLE));
        type(ch, R.id.input_phone, next);
        click(ch, R.id.change_password);
        // The masked number changing to the new last four digits shows that the second code round
        // targets the new phone.
        assertTrue(AppRun.waitFor(() -> text(ch, R.id.phone_number).equals("*******0018")));
        click(ch, R.id.button_get);
        assertTrue(AppRun.waitFor(() -> AppRun.server().lastCode(next, 6) != null));
        type(ch, R.id.input, AppRun.server().lastCode(next, 6));
        click(ch, R.id.confim_button);
        assertTrue(AppRun.waitFor(ch::isFinishing));
        // The account moves: no row remains under the old phone, and one exists under the new
        // phone.
        assertNull(employer(phone));
        assertNotNull(employer(next));
    }

    @Test
    public void j09_certification() throws Exception {
        String phone = "13610000009";
        // uid is the seeded employer's id, used below to count its certification rows.
        long uid = AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        ActivityController<Activity> home = AppRun.launch();
        View mine = mine(home.get());
        mine.findViewById(R.id.ming_setting_certification).performClick();
        CertificationActivity cert = AppRun.next();
        // Pages are located by a view id they contain, because ViewPager children need not be in
        // page order.
        ViewGroup pager = cert.findViewById(R.id.detail_view);
        View p0 = page(pager, R.id.phone_text);
        assertEquals(phone, text(p0, R.id.phone_text));
        p0.findViewById(R.id.get_code).performClick();
        toastIs("验证码已发送");
        type(p0, R.id.code_text, AppRun.server().lastCode(phone, 7));
        p0.findViewById(R.id.confim_button).performClick();
        // Each confirmed step moves the pager forward: page 0 is the phone code, page 1 the name
        // and ID number, page 2 the photos.
        assertTrue(AppRun.waitFor(() -> ((android.support.v4.view.ViewPager) pager).getCurrentItem() == 1));
        View p1 = page(pager, R.id.name_text);
        type(p1, R.id.name_text, "张三");
        type(p1, R.id.id_text, "110101199003070012");
        p1.findViewById(R.id.confim_button).performClick();
        assertTrue(AppRun.waitFor(() -> ((android.support.v4.view.ViewPager) pager).getCurrentItem() == 2));
        View p2 = page(pager, R.id.image_detail);
        // The camera permission is granted before the photo clicks so the app's permission check
        // passes and the capture intent starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photo(cert, p2.findViewById(R.id.image_detail));
        photo(cert, p2.findViewById(R.id.image_data));
        p2.findViewById(R.id.confim_finish).performClick();
        toastIs("认证成功！");
        assertTrue(cert.isFinishing());
        // Exactly one certification row is stored for this employer, and the employer's autonym
        // field becomes 1.
        assertEquals(1, AppRun.server().rows("certs", "employer_id", uid).size());
        assertEquals(1, employer(phone).get("autonym").getAsInt());
        // 认证页把实名交回“我的”
        shadowOf(home.get()).receiveResult(cert.getIntent(), shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        // Delivering the result updates the real name at once. The pause and resume that follow
        // check it still shows after the home activity comes back.
        assertEquals("张三", text(mine, R.id.real_name));
        home.pause().resume();
        assertTrue(AppRun.waitFor(() -> text(mine, R.id.real_name).equals("张三")));
        // Once certified, the certification entry on Mine is disabled.
        assertFalse(mine.findViewById(R.id.ming_setting_certification).isEnabled());
    }

    /** ViewPager 中含有 id 的那一页 */
    static View page(ViewGroup pager, int id) {
        // The wait's result is ignored, so a page that never appears makes this return null and
        // the caller fail.
        AppRun.waitFor(() -> find(pager, id) != null);
        return find(pager, id);
    }

    private static View find(ViewGroup pager, int id) {
        // Returns the direct pager child that contains the id, not the view with that id, so
        // callers can search within that page.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(id) != null) return pager.getChildAt(i);
        return null;
    }

    /** 点拍照，相机按它的方式交回照片（缩略图放在 extra "data"） */
    static void photo(Activity a, View button) {
        button.performClick();
        // The click must have started an image-capture intent; any other next activity fails the
        // assertion.
        Intent cam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The result is matched by the exact intent the app started, so the request code the app
        // used is kept.
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, data);
    }

    @Test
    public void j10_logout() throws Exception {
        AppRun.login("13800000000", "123456");
        Activity home = AppRun.launch().get();
        View mine = mine(home);
        // Waits for the name so that logout starts from a fully loaded Mine tab.
        assertTrue(AppRun.waitFor(() -> text(mine, R.id.name).equals("演示用户")));
        mine.findViewById(R.id.setting_icon).performClick();
        UserInfoSettingActivity set = AppRun.next();
        click(set, R.id.out);
        // The confirmation dialog is the latest dialog created by the logout click.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账户?", text(d.getWindow().getDecorView(), R.id.message));
        d.findViewById(R.id.confim_button).performClick();
        assertTrue(set.isFinishing());
        assertFalse(NurseApp.getInstance().isLogin());
        // After the result is delivered, the Mine tab is rebuilt, so a new view is fetched and
        // must differ from the old one.
        back(set, home);
        View fresh = mine(home);
        assertNotSame(mine, fresh);
        // The wait's result is ignored. The assertions below report any mismatch left when the
        // wait ends.
        AppRun.waitFor(() -> text(fresh, R.id.attion_number).equals("关注 0"));
        assertEquals("", text(fresh, R.id.name));
        assertEquals("关注 0", text(fresh, R.id.attion_number));
        fresh.findViewById(R.id.sign_icon).performClick();
        assertTrue(AppRun.next() instanceof LoginActivity);
    }

    @Test
    public void j11_changeAvatar() throws Exception {
        UserInfoActivity info = userInfo("13610000011");
        click(info, R.id.heard_img_linerar);
        // Storage permission is granted first, and then the popup's choose-photo option must start
        // ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        popup().getContentView().findViewById(R.id.check_choose_photo).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8x8 PNG written to the cache dir is returned as the picked image through a file Uri.
        File f = new File(info.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The upload is done when the server's picture path starts with /uploads/. The in-app
        // user's picture must then end with that same path.
        assertTrue(AppRun.waitFor(() -> employer("13610000011").get("employer_picture").getAsString().startsWith("/uploads/")));
        String path = employer("13610000011").get("employer_picture").getAsString();
        assertTrue(AppRun.waitFor(() -> NurseApp.getInstance().getUser_2().getEmployer_picture().endsWith(path)));
    }

    @Test
    public void j12_changeNickname() throws Exception {
        UserInfoActivity info = userInfo("13610000012");
        click(info, R.id.nick_name_liner);
        View pop = popup().getContentView();
        // A single space counts as empty. The rejection leaves the popup usable for the second
        // attempt below.
        type(pop, R.id.name_input, " ");
        pop.findViewById(R.id.confim_name).performClick();
        toastIs("昵称不能为空");
        type(pop, R.id.name_input, "小雨");
        pop.findViewById(R.id.confim_name).performClick();
        assertTrue(AppRun.waitFor(() -> text(info, R.id.nick_name).equals("小雨")));
        // A saved name closes the popup and is written both to the server row and to the in-app
        // user.
        assertFalse(popup().isShowing());
        assertEquals("小雨", employer("13610000012").get("employer_nick_name").getAsString());
        assertEquals("小雨", NurseApp.getInstance().getUser_2().getEmployer_nick_name());
    }

    @Test
    public void j13_changeSex() throws Exception {
        UserInfoActivity info = userInfo("13610000013");
        // Seeded employers start as 男 with birthday 1990-01-01. Choosing 女 stores sex 2 on the
        // server.
        assertEquals("男", text(info, R.id.sex));
        click(info, R.id.sex_liner);
        View pop = popup().getContentView();
        ((android.widget.RadioButton) pop.findViewById(R.id.radio_button_woman)).setChecked(true);
        pop.findViewById(R.id.confim_sex).performClick();
        assertTrue(AppRun.waitFor(() -> text(info, R.id.sex).equals("女")));
        assertEquals(2, employer("13610000013").get("employer_sex").getAsInt());
        assertEquals(2, NurseApp.getInstance().getUser_2().getEmployer_sex());
    }

    @Test
    public void j14_changeBirthday() throws Exception {
        UserInfoActivity info = userInfo("13610000014");
        assertEquals("1990-01-01", text(info, R.id.birth_day));
        click(info, R.id.birth_day_liner);
        Dialog d = ShadowDialog.getLatestDialog();
        // The date dialog's views are found by class, and the confirm button also by its text,
        // instead of by id.
        DatePicker dp = find(d.getWindow().getDecorView(), DatePicker.class, null);
        assertEquals(1990, dp.getYear());
        // updateDate months are zero-based, so 4 is May and the date shown becomes 1995-05-20.
        dp.updateDate(1995, 4, 20);
        find(d.getWindow().getDecorView(), TextView.class, "确定").performClick();
        // The label updates as soon as the date is confirmed. The server row and the in-app user
        // are awaited separately below.
        assertEquals("1995-05-20", text(info, R.id.birth_day));
        assertTrue(AppRun.waitFor(() -> employer("13610000014").get("birthday").getAsString().equals("1995-05-20")));
        assertTrue(AppRun.waitFor(() -> "1995-05-20".equals(NurseApp.getInstance().getUser_2().getBirthday())));
    }

    /** 视图树中第一个该类（且文字为 t，t 非空时）的视图 */
    static <T extends View> T find(View v, Class<T> cls, String t) {
        // Depth-first and pre-order, so a matching root wins over its children. When t is given,
        // cls must be TextView or a subclass, or the cast throws.
        if (cls.isInstance(v) && (t == null || t.equals(((TextView) v).getText().toString()))) return cls.cast(v);
        // A view that is not a ViewGroup ends the loop at once. The first match in any child
        // subtree is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T r = find(((ViewGroup) v).getChildAt(i), cls, t);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void j15_mineDashboard() throws Exception {
        AppRun.login("13800000000", "123456");
        View mine = mine(AppRun.launch().get());
        // Uses the app's own token so the direct server calls read the same account the screen
        // shows.
        String token = NurseApp.getTOKEN();
        JsonObject u = api("/Employer/Employer/employerInfo", "token", token).getAsJsonObject("data");
        JsonObject tip = api("/Employer/Order/refreshOrderTip", "token", token).getAsJsonObject("data");
        // Screen counts are compared with what the server returns for this token. The first check
        // waits until the tab has loaded.
        assertTrue(AppRun.waitFor(() -> text(mine, R.id.totalUnpay).equals(tip.get("noPayCount").getAsString())));
        assertEquals("演示用户", text(mine, R.id.name));
        assertEquals(u.get("employer_bean").getAsString(), text(mine, R.id.dd_number));
        assertEquals(u.get("coupon").getAsString(), text(mine, R.id.yhj_number));
        // The level badge's background must be created from R.drawable.level_2 for this account.
        assertEquals(R.drawable.level_2, shadowOf(mine.findViewById(R.id.level_text).getBackground()).getCreatedFromResId());
        // Counts the server's collects rows with employer_id 1; the follow label must show that
        // number.
        int follows = AppRun.server().rows("collects", "employer_id", 1).size();
        assertTrue(AppRun.waitFor(() -> text(mine, R.id.attion_number).equals("关注 " + follows)));
        assertEquals(tip.get("noWorkCount").getAsString(), text(mine, R.id.totalUnwork));
        assertEquals(tip.get("noEvaluateCount").getAsString(), text(mine, R.id.totalUncomment));
        // 另一台设备改了昵称：下拉刷新后显示服务器上的新昵称（之后改回）
        api("/Employer/Employer/editEmployerNickName", "token", token, "employer_nick_name", "演示用户2");
        SwipeRefreshLayout refresh = mine.findViewById(R.id.refresh_layout);
        AppRun.pull(refresh);
        boolean shown = AppRun.waitFor(() -> text(mine, R.id.name).equals("演示用户2"));
        // The nickname is restored before the assertion so that a failed check still leaves 演示用户
        // on the server. Other tests assert that name.
        api("/Employer/Employer/editEmployerNickName", "token", token, "employer_nick_name", "演示用户");
        assertTrue(shown);
        // The pull-to-refresh indicator must have stopped once the reload finished.
        assertFalse(refresh.isRefreshing());
    }
}
