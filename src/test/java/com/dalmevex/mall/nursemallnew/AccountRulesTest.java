/*
 * Drives the account screens under Robolectric against the app's local server and checks, screen
 * by screen, the order in which input checks fire and that each refusal leaves the app's state
 * unchanged. Each test reaches its screen as a user would: through the login screen, the launcher
 * activity or the mine tab, using helpers imported from AccountJobsTest together with AppRun. Most
 * tests type a run of bad values and assert the toast after every click. They end by asserting
 * that nothing moved: the screen is still open, the login state is as before, or the server's
 * employer row keeps its old values. Tests that log in first seed an employer under their own
 * phone number.
 */
package com.dalmevex.mall.nursemallnew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalmevex.mall.nursemallnew.activity.CertificationActivity;
import com.dalmevex.mall.nursemallnew.activity.ChangePhoneActivity;
import com.dalmevex.mall.nursemallnew.activity.GetPasswordActivity;
import com.dalmevex.mall.nursemallnew.activity.LoginActivity;
import com.dalmevex.mall.nursemallnew.activity.LoginPasswordActivity;
import com.dalmevex.mall.nursemallnew.activity.RegisterActivity;
import com.dalmevex.mall.nursemallnew.activity.RegisterCodeActivity;
import com.dalmevex.mall.nursemallnew.activity.UserInfoActivity;
import com.dalmevex.mall.nursemallnew.activity.UserInfoSettingActivity;
import com.dalmevex.mall.nursemallnew.activity.UserSafeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static com.dalmevex.mall.nursemallnew.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J01-J15 所依赖的检查与出错路径：每项用户的无害错误只测一次。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class AccountRulesTest {

    /** 等服务器可能的回答到达 */
    static void settle() throws InterruptedException {
        // The fixed 500 ms sleep gives a request started by the last click time to get under way.
        // waitFor with an always-true condition then returns once the main looper is idle and
        // OkGo's dispatcher has no running or queued call, so a late answer is handled before the
        // next assertion. This suits checks that expect no new toast, where there is no condition
        // to wait for.
        Thread.sleep(500);
        AppRun.waitFor(() -> true);
    }

    /**
     * The login screen checks the phone format before the password, and each server refusal (wrong
     * password, unregistered phone, wrong code) shows a toast without logging in or closing the
     * screen.
     */
    @Test
    public void loginChecksInOrderAndServerRefusals() throws Exception {
        LoginActivity login = loginScreen();
        EditText pw = login.findViewById(R.id.input_password);
        // The eye toggle switches the password field between the shared plain-text and masked
        // transformation instances, so two clicks must land back on the masked one.
        click(login, R.id.password_show);
        assertSame(HideReturnsTransformationMethod.getInstance(), pw.getTransformationMethod());
        click(login, R.id.password_show);
        assertSame(PasswordTransformationMethod.getInstance(), pw.getTransformationMethod());
        // A phone containing a letter fails the local format check before the still-empty password
        // is looked at.
        type(login, R.id.input_phone, "1380000000a");
        click(login, R.id.login_button);
        toastIs("请输入正确手机号");
        type(login, R.id.input_phone, "13800000000");
        click(login, R.id.login_button);
        toastIs("请输入密码");
        // With 13800000000 and a wrong password the request reaches the server, and the toast is
        // the server's refusal; 13610000030 is a number this class never seeds, so the server
        // reports it as unregistered.
        type(login, R.id.input_password, "wrong1");
        click(login, R.id.login_button);
        toastIs("账号或密码错误");
        type(login, R.id.input_phone, "13610000030");
        click(login, R.id.login_button);
        toastIs("该手机号未注册");
        // 验证码登录：取码不查手机号（服务器拒绝后按钮仍可点），空码、错码
        click(login, R.id.replace_type);
        type(login, R.id.input_phone, "123");
        click(login, R.id.confim_button);
        toastIs("请输入正确的手机号");
        assertTrue(login.findViewById(R.id.confim_button).isEnabled());
        type(login, R.id.input_phone, "13900000000");
        click(login, R.id.login_button);
        toastIs("请输入验证码");
        // 000000x is used throughout these tests as a code the server refuses.
        type(login, R.id.code_text, "000000x");
        click(login, R.id.login_button);
        toastIs("验证码错误");
        // Switching back restores the password row and the toggle's label; after all the refusals
        // the screen must still be open and the app logged out.
        click(login, R.id.replace_type);
        assertEquals("验证码登录", text(login, R.id.replace_type));
        assertEquals(View.VISIBLE, login.findViewById(R.id.liner_password).getVisibility());
        assertFalse(login.isFinishing());
        assertFalse(NurseApp.getInstance().isLogin());
    }

    /**
     * Registration refuses a malformed or already registered phone before sending a code, then
     * checks the form fields in a fixed order. The agreement box gates the register button, and no
     * account is created.
     */
    @Test
    public void registerChecksAgreementGateAndTakenPhone() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.register_text);
        RegisterActivity reg = AppRun.next();
        // 1361000003 has only ten digits, so the local check refuses it before any request is
        // sent.
        type(reg, R.id.phone_text, "1361000003");
        click(reg, R.id.confim_button);
        toastIs("请输入正确手机号^_^");
        // 13800000000 already has an account, so the server refuses to send a code and the button
        // must stay enabled for a retry.
        type(reg, R.id.phone_text, "13800000000");
        click(reg, R.id.confim_button);
        toastIs("该手机号已注册");
        assertTrue(reg.findViewById(R.id.confim_button).isEnabled());
        // Each row holds password, confirmation, phone and the toast expected when that row's
        // field is the first wrong one, so the rows trace the check order: empty password, format,
        // empty confirmation, mismatch, phone, empty code. For example, abcdefgh is eight
        // characters, which is in range, but uses only one type of character, so it fails the
        // format rule.
        String[][] steps = {{"", "", "", "请输入密码"}, {"abcdefgh", "", "", "密码格式不正确，请输入8-16位英文字母、数字或符号组成（至少含有两种类型）"},
                {"abc12345", "", "", "请输入确认密码"}, {"abc12345", "abc12346", "", "两次密码输入不同,请再次确认"},
                {"abc12345", "abc12345", "136", "请输入正确手机号"}, {"abc12345", "abc12345", "13610000031", "请输入验证码"}};
        // All three fields are retyped on every step, because values typed in an earlier step stay
        // in the views.
        for (String[] st : steps) {
            type(reg, R.id.password_text, st[0]);
            type(reg, R.id.sure_password_text, st[1]);
            type(reg, R.id.phone_text, st[2]);
            click(reg, R.id.confim_register);
            toastIs(st[3]);
        }
        // The box starts ticked: the first click disables the register button and the second
        // enables it again.
        click(reg, R.id.check_box_register);
        assertFalse(reg.findViewById(R.id.confim_register).isEnabled());
        click(reg, R.id.check_box_register);
        assertTrue(reg.findViewById(R.id.confim_register).isEnabled());
        // No employer row exists for the phone used in the loop, because registration never got
        // past the code check.
        assertNull(employer("13610000031"));
        // The login link closes registration, and going back leaves the login screen open beneath
        // it.
        click(reg, R.id.login_button);
        assertTrue(reg.isFinishing());
        back(reg, login);
        assertFalse(login.isFinishing());
    }

    /**
     * Binding a phone to an unknown WeChat openid: a bad phone is refused locally, and once a code
     * is typed the server answers that the WeChat has no bound account, without logging in.
     */
    @Test
    public void bindPhoneChecksAndUnboundWeChat() throws Exception {
        AppRun.launch();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterCodeActivity.class).putExtra("weixin_openid", "no_such_openid");
        Activity bind = Robolectric.buildActivity(RegisterCodeActivity.class, i).setup().get();
        type(bind, R.id.phone_text, "1361000004");
        click(bind, R.id.get_code);
        toastIs("请输入正确手机号");
        // Confirming with the same bad phone and no code is checked only through the latest toast,
        // which must still be the phone message after settle() lets any late answer arrive.
        click(bind, R.id.confim_button);
        settle();
        assertEquals("请输入正确手机号", toast());
        // Once a code is typed, confirming gets the server's not-bound answer even though the
        // phone still has only ten digits.
        type(bind, R.id.code_text, "123456");
        click(bind, R.id.confim_button);
        toastIs("该微信未绑定账号");
        assertFalse(bind.isFinishing());
        assertFalse(NurseApp.getInstance().isLogin());
    }

    /**
     * Forgot password: the reset button starts disabled, and the password format and phone checks
     * run before the server lookup. Only a registered phone opens the code page, and a wrong code
     * there leaves the stored password as it was.
     */
    @Test
    public void forgotPasswordChecksAndWrongCode() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.password_text);
        GetPasswordActivity get = AppRun.next();
        assertFalse(get.findViewById(R.id.change_password).isEnabled());
        // 12345678 is all digits, a single type of character, so the format check fails even
        // though the phone is valid.
        type(get, R.id.input_password, "12345678");
        type(get, R.id.input_phone, "13800000000");
        click(get, R.id.change_password);
        toastIs("密码格式不正确，请输入8-16位英文字母、数字或符号组成（至少含有两种类型）");
        type(get, R.id.input_password, "abc12345");
        type(get, R.id.input_phone, "1380000000");
        click(get, R.id.change_password);
        toastIs("请输入正确手机号");
        type(get, R.id.input_phone, "13610000032");
        click(get, R.id.change_password);
        toastIs("该手机号未注册");
        // An unregistered phone keeps the password page showing.
        assertEquals(View.VISIBLE, get.findViewById(R.id.password_view).getVisibility());
        type(get, R.id.input_phone, "13900000000");
        click(get, R.id.change_password);
        // 13900000000 is registered, so the server accepts it and the screen swaps to the code
        // view.
        assertTrue(AppRun.waitFor(() -> get.findViewById(R.id.code_view).getVisibility() == View.VISIBLE));
        assertFalse(get.findViewById(R.id.confim_button).isEnabled());
        // Typing a character and then clearing it must leave confirm disabled, so the button
        // follows the current text and not merely the fact that an edit happened.
        type(get, R.id.input, "x");
        type(get, R.id.input, "");
        assertFalse(get.findViewById(R.id.confim_button).isEnabled());
        type(get, R.id.input, "000000x");
        click(get, R.id.confim_button);
        toastIs("验证码错误");
        assertFalse(get.isFinishing());
        // The server row still holds the old password 123456.
        assertEquals("123456", employer("13900000000").get("_password").getAsString());
    }

    /**
     * Changing the password from the safety screen: the new password's format is checked first,
     * then that the old password is present, the confirmation is present, the two match, and
     * finally the server's check of the old password. The session and the stored password both
     * survive.
     */
    @Test
    public void changePasswordChecksAndWrongOldPassword() throws Exception {
        AppRun.server().seedEmployer("13610000033");
        AppRun.login("13610000033", "123456");
        mine(AppRun.launch().get()).findViewById(R.id.user_safe_info).performClick();
        click(AppRun.<UserSafeActivity>next(), R.id.password_liner);
        LoginPasswordActivity pw = AppRun.next();
        assertFalse(pw.findViewById(R.id.change_password).isEnabled());
        // Columns are new password, old password (typed into the field with id input_phone),
        // confirmation and the expected toast. The last row passes every local check and fails
        // only on the server, because 654321 is not the 123456 used to log in.
        String[][] steps = {{"abcdefgh", "", "", "密码格式不正确，请输入8-16位英文字母、数字或符号组成（至少含有两种类型）"},
                {"abc12345", "", "", "请输入原始密码"}, {"abc12345", "654321", "", "请输入确认密码"},
                {"abc12345", "654321", "abc12346", "两次输入密码不一致"}, {"abc12345", "654321", "abc12345", "原密码错误"}};
        for (String[] s : steps) {
            type(pw, R.id.input_password, s[0]);
            type(pw, R.id.input_phone, s[1]);
            type(pw, R.id.input_sure_password, s[2]);
            click(pw, R.id.change_password);
            toastIs(s[3]);
        }
        // After the server refusal the screen stays open, the user is still logged in and the
        // stored password is unchanged.
        assertFalse(pw.isFinishing());
        assertTrue(NurseApp.getInstance().isLogin());
        assertEquals("123456", employer("13610000033").get("_password").getAsString());
    }

    /**
     * Changing the phone first verifies the current phone by code. A wrong code keeps the
     * new-phone page hidden, and a number already in use is refused.
     */
    @Test
    public void changePhoneWrongCodeBadAndTakenPhone() throws Exception {
        String phone = "13610000034";
        AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        mine(AppRun.launch().get()).findViewById(R.id.user_safe_info).performClick();
        click(AppRun.<UserSafeActivity>next(), R.id.phone_liner);
        ChangePhoneActivity ch = AppRun.next();
        click(ch, R.id.button_get);
        // Waits until lastCode(phone, 5) returns a code, so that after the wrong attempt the real
        // code can be typed.
        assertTrue(AppRun.waitFor(() -> AppRun.server().lastCode(phone, 5) != null));
        type(ch, R.id.input, "000000x");
        click(ch, R.id.confim_button);
        toastIs("验证码错误");
        assertEquals(View.GONE, ch.findViewById(R.id.password_view).getVisibility());
        type(ch, R.id.input, AppRun.server().lastCode(phone, 5));
        click(ch, R.id.confim_button);
        assertTrue(AppRun.waitFor(() -> ch.findViewById(R.id.password_view).getVisibility() == View.VISIBLE));
        // 1391234567 has ten digits and fails locally; 13900000000 passes the format check but
        // already belongs to an account.
        type(ch, R.id.input_phone, "1391234567");
        click(ch, R.id.change_password);
        toastIs("请输入正确手机号");
        type(ch, R.id.input_phone, "13900000000");
        click(ch, R.id.change_password);
        toastIs("该手机号已被使用");
        // The employer is still found under the old phone.
        assertNotNull(employer(phone));
    }

    /**
     * Certification spans three pager pages: phone code, then name and ID, then photos. Each
     * page's checks are tried in order, a failure keeps the pager on that page, and the employer's
     * autonym value stays 0.
     */
    @Test
    public void certificationChecksPageByPage() throws Exception {
        String phone = "13610000035";
        AppRun.server().seedEmployer(phone);
        AppRun.login(phone, "123456");
        mine(AppRun.launch().get()).findViewById(R.id.ming_setting_certification).performClick();
        CertificationActivity cert = AppRun.next();
        android.support.v4.view.ViewPager pager = cert.findViewById(R.id.detail_view);
        View p0 = page(pager, R.id.phone_text);
        type(p0, R.id.phone_text, "136");
        p0.findViewById(R.id.get_code).performClick();
        toastIs("请输入正确手机号");
        type(p0, R.id.phone_text, phone);
        type(p0, R.id.code_text, "000000x");
        p0.findViewById(R.id.confim_button).performClick();
        toastIs("验证码错误");
        // A refused code keeps page 0 current.
        assertEquals(0, pager.getCurrentItem());
        // Asking for a code with a valid phone succeeds, and lastCode(phone, 7) is then read to
        // pass the check.
        p0.findViewById(R.id.get_code).performClick();
        toastIs("验证码已发送");
        type(p0, R.id.code_text, AppRun.server().lastCode(phone, 7));
        p0.findViewById(R.id.confim_button).performClick();
        assertTrue(AppRun.waitFor(() -> pager.getCurrentItem() == 1));
        View p1 = page(pager, R.id.name_text);
        // With both fields empty the name is checked first, then an empty ID, then the ID's
        // format; 12345 fails the format check.
        p1.findViewById(R.id.confim_button).performClick();
        toastIs("请输入真实姓名");
        type(p1, R.id.name_text, "李四");
        p1.findViewById(R.id.confim_button).performClick();
        toastIs("请输入有效的身份证号");
        type(p1, R.id.id_text, "12345");
        p1.findViewById(R.id.confim_button).performClick();
        toastIs("身份证号码格式不正确");
        assertEquals(1, pager.getCurrentItem());
        // This value is 18 characters ending in X; it passes the local check and the server's, so
        // page 2 becomes current.
        type(p1, R.id.id_text, "11010119900307001X");
        p1.findViewById(R.id.confim_button).performClick();
        assertTrue(AppRun.waitFor(() -> pager.getCurrentItem() == 2));
        View p2 = page(pager, R.id.image_detail);
        p2.findViewById(R.id.confim_finish).performClick();
        toastIs("请拍摄人像页！");
        // Camera permission is granted so that clicking the portrait image starts the camera.
        // Answering that intent with RESULT_CANCELED leaves no photo, so the portrait toast
        // repeats.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        p2.findViewById(R.id.image_detail).performClick();
        Intent cam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(cert).receiveResult(cam, Activity.RESULT_CANCELED, null);
        p2.findViewById(R.id.confim_finish).performClick();
        toastIs("请拍摄人像页！");
        // Once the portrait image holds a photo, the check moves on to the emblem-side photo.
        photo(cert, p2.findViewById(R.id.image_detail));
        p2.findViewById(R.id.confim_finish).performClick();
        toastIs("请拍摄国徽页！");
        assertFalse(cert.isFinishing());
        assertEquals(0, employer(phone).get("autonym").getAsInt());
    }

    /**
     * Profile refusals and cancels: an over-long nickname, a cancelled photo, a cancelled birthday
     * picker and a cancelled logout each leave the labels, the server row and the login state as
     * they were.
     */
    @Test
    public void profileRefusalsAndCancels() throws Exception {
        UserInfoActivity info = userInfo("13610000036");
        // 昵称过长：服务器拒绝，标签不变
        click(info, R.id.nick_name_liner);
        // The nickname is seventeen characters, one over the 1-16 limit named in the toast.
        type(popup().getContentView(), R.id.name_input, "一二三四五六七八九十一二三四五六七");
        popup().getContentView().findViewById(R.id.confim_name).performClick();
        toastIs("昵称长度为1到16个字");
        assertEquals("演示用户", text(info, R.id.nick_name));
        popup().getContentView().findViewById(R.id.close_icon).performClick();
        assertFalse(popup().isShowing());
        // 性别弹窗按当前性别选中；拍照取消不上传
        click(info, R.id.sex_liner);
        assertTrue(((android.widget.RadioButton) popup().getContentView().findViewById(R.id.radio_button_man)).isChecked());
        popup().getContentView().findViewById(R.id.close_icon).performClick();
        click(info, R.id.heard_img_linerar);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        popup().getContentView().findViewById(R.id.check_take_photo).performClick();
        // Choosing to take a photo closes the popup before the camera intent is answered.
        assertFalse(popup().isShowing());
        Intent cam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(info).receiveResult(cam, Activity.RESULT_CANCELED, null);
        // settle() lets any upload reach the server before the picture path is compared with its
        // seeded value.
        settle();
        assertEquals("/static/avatar/1.png", employer("13610000036").get("employer_picture").getAsString());
        // 生日选择取消：不改
        click(info, R.id.birth_day_liner);
        Dialog d = ShadowDialog.getLatestDialog();
        // The picker's cancel button is found by its text in the dialog's view tree.
        find(d.getWindow().getDecorView(), android.widget.TextView.class, "取消").performClick();
        assertEquals("1990-01-01", text(info, R.id.birth_day));
        // 退出登录对话框点“取消”：仍登录，设置页不关
        info.finish();
        mine(AppRun.launch().get()).findViewById(R.id.setting_icon).performClick();
        UserInfoSettingActivity set = AppRun.next();
        click(set, R.id.out);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(NurseApp.getInstance().isLogin());
        assertFalse(set.isFinishing());
    }

    /**
     * For a seeded commenter, the mine tab shows a badge only for a nonzero count: 1 order
     * awaiting comment is shown, the other two badges are INVISIBLE, and the level background and
     * zero counters appear.
     */
    @Test
    public void mineHidesZeroBadgesAndShowsLevel() throws Exception {
        String phone = "13610000037";
        AppRun.server().seedCommenter(phone);
        AppRun.login(phone, "123456");
        View mine = mine(AppRun.launch().get());
        // The badge is waited for because the counts arrive from the server after launch.
        assertTrue(AppRun.waitFor(() -> mine.findViewById(R.id.totalUncomment).getVisibility() == View.VISIBLE));
        assertEquals("1", text(mine, R.id.totalUncomment));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.totalUnpay).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.totalUnwork).getVisibility());
        // The level view's background is compared by the drawable resource it was created from.
        assertEquals(R.drawable.level_1, shadowOf(mine.findViewById(R.id.level_text).getBackground()).getCreatedFromResId());
        assertEquals("0", text(mine, R.id.yhj_number));
        assertEquals("关注 0", text(mine, R.id.attion_number));
        assertTrue(mine.findViewById(R.id.ming_setting_certification).isEnabled());
    }
}
