/*
 * Covers WeChat sign-in and binding, the official-account QR page, and changing the bound phone in
 * settings. weChatUser builds the WeChat profile a bind screen receives by intent. boundWeChat
 * confirms a binding on the server by logging in and reading the WeChat ids the answer lists.
 * Outcomes are read from toasts and dialogs, and SMS codes are taken from the server's store.
 */
package com.bradavik.agency;

import android.content.Intent;

import com.bradavik.agency.entity.EntityWeChatUserInfo;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.bind_third_platform.BindOfficialAccountActivity;
import com.bradavik.agency.ui.bind_third_platform.WeChatBindActivity;
import com.bradavik.agency.ui.person.PersonBindPhoneActivity;
import com.bradavik.agency.ui.person.PersonSettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat sign-in and binding, the official account, and the phone bound to the account. */
public class PeopleBindJobsTest extends PeopleTestBase {

    /**
     * unionid and nickname are derived from the openid, so each openid gives one distinct,
     * recognisable user.
     */
    private static EntityWeChatUserInfo weChatUser(String openid) {
        EntityWeChatUserInfo user = new EntityWeChatUserInfo();
        user.openid = openid;
        user.unionid = "u-" + openid;
        user.nickname = "微信用户" + openid;
        return user;
    }

    /** The WeChat users bound to the person, as the next login answers them. */
    private static String boundWeChat(String phone, String password) throws Exception {
        JsonObject login = post("user/login", "phone", phone, "password", password);
        // The openIdList array is turned back into JSON text so a test can look for an openid
        // inside it.
        return login.getAsJsonArray("openIdList").toString();
    }

    @Test
    public void weChatSignInIsCancelled() throws Exception {
        // LoginActivity reads the static pendingIntent, so it is set to MainActivity before the
        // screen is built with needJump true.
        LoginActivity.pendingIntent = new Intent(com.bradavik.agency.base.BaseApplication.instance, MainActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("needJump", true).putExtra("isAutoLogin", false)).setup().get();
        click(login, R.id.btnWeChatLogin);
        // With WeChat not available, the sign-in ends as cancelled.
        assertEquals("微信登录已取消", lastToast());
    }

    @Test
    public void officialAccountShowsItsQrPicture() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        openMyPage(main);
        click(main, R.id.relativeBindOfficialAccount);
        BindOfficialAccountActivity bind = next(main, BindOfficialAccountActivity.class);
        android.widget.ImageView qr = bind.findViewById(R.id.imageQR);
        // Once the picture shows it may be saved (a picture that fails to load hides 保存二维码).
        waitFor(() -> qr.getDrawable() != null);
        assertShown(qr);
        assertShown(bind.findViewById(R.id.btnSaveQR));
        click(bind, R.id.btnSaveQR);
        assertEquals("已在后台下载，请在通知栏查看下载进度", lastToast());
    }

    @Test
    public void weChatBindsAnExistingAccount() throws Exception {
        String phone = registerUser("abc123");
        WeChatBindActivity bind = Robolectric.buildActivity(WeChatBindActivity.class,
                new Intent().putExtra("entityWeChatUserInfo", weChatUser("wx-bind-1"))).setup().get();
        type(bind, R.id.editUserName, phone);
        click(bind, R.id.btnConfirm);
        // A phone number without a password is refused.
        assertEquals("请输入密码", lastToast());
        type(bind, R.id.editPassword, "abc123");
        click(bind, R.id.btnConfirm);
        waitForDialog(phone + "账号已与您的微信账号绑定");
        // The binding is checked on the server as well as by the dialog.
        assertTrue(boundWeChat(phone, "abc123").contains("wx-bind-1"));
    }

    @Test
    public void settingsChangeThePhoneWithTheSmsCode() throws Exception {
        String phone = registerUser("abc123");
        MainActivity main = loginPerson(phone, "abc123");
        openMyPage(main);
        click(main, R.id.relativeInfoSetting);
        PersonSettingActivity settings = next(main, PersonSettingActivity.class);
        click(settings, R.id.rlPhone);
        PersonBindPhoneActivity bindPhone = next(settings, PersonBindPhoneActivity.class);
        String newPhone = newPhone();
        type(bindPhone, R.id.editPhone, newPhone);
        click(bindPhone, R.id.btnSubmit);
        // Submitting before a code is typed is refused.
        assertEquals("请输入验证码", lastToast());
        click(bindPhone, R.id.btnSendAgain);
        // The code arrives asynchronously, so the test waits until the server has stored one for
        // the new number.
        waitFor(() -> server.store.lastSmsCode(newPhone) != null);
        type(bindPhone, R.id.editSecurityCode, server.store.lastSmsCode(newPhone));
        click(bindPhone, R.id.btnSubmit);
        waitFor(bindPhone::isFinishing);
        // Answers are handled as they come: a 验证码已发送 may still show after this one.
        assertTrue(ShadowToast.showedToast("手机号更换成功"));
        // Logging in with the new phone is the server-side check that the change took effect.
        tokenOf(newPhone, "abc123");
    }
}
