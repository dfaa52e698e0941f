/*
 * Checks the three ways the app ties a WeChat user to an account: registering a new number with a
 * password, registering a new number through the bind-or-register page, or logging in a registered
 * number. Each test hands the page a WeChat user with its own openid and enters the phone and the
 * SMS code the test server recorded. It then expects the main page and checks the binding on the
 * server with assertBound.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.content.Intent;

import com.bradavik.agency.entity.EntityWeChatUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.bind_third_platform.BindRegisterActivity;
import com.bradavik.agency.ui.bind_third_platform.WeChatBindOrRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;

/** A WeChat user is bound to a new account (with or without a password) or to a registered one. */
public class WeChatBindJobsTest extends AppTest {

    /** The stand-in refuses to bind the WeChat user to someone else: it is bound already. */
    private static void assertBound(String openid) throws Exception {
        // A fresh user is registered and logged in, so the refusal can only come from the earlier
        // binding of openid and not from anything already tied to this user.
        String other = registerUser("abc123");
        String token = post("user/login", "phone", other, "password", "abc123").get("token").getAsString();
        assertEquals("6", call("wechat/bindUser", "token", token, "openid", openid).get("errcode").getAsString());
    }

    private static EntityWeChatUserInfo weChatUser(String openid) {
        EntityWeChatUserInfo user = new EntityWeChatUserInfo();
        user.openid = openid;
        user.nickname = "微信用户";
        return user;
    }

    private static void sendCode(Activity activity, String phone) throws Exception {
        // The code is sent asynchronously after the button tap, so the test waits until the store
        // holds one for the phone and then types the latest.
        waitFor(() -> server.store.lastSmsCode(phone) != null);
        type(activity, R.id.editSecurityCode, server.store.lastSmsCode(phone));
    }

    @Test
    public void bindRegisterKeepsThePasswordThenBinds() throws Exception {
        BindRegisterActivity register = Robolectric.buildActivity(BindRegisterActivity.class, new Intent()
                .putExtra("entityWeChatUserInfo", weChatUser("wx-register"))).setup().get();
        String phone = newPhone();
        type(register, R.id.editPhone, phone);
        // "ab" is refused with the 6-12 rule's toast before any code is sent.
        type(register, R.id.editPassword, "ab");
        click(register, R.id.buttonNext);
        assertEquals("密码为6-12位字母或数字", lastToast());
        type(register, R.id.editPassword, "pass123");
        click(register, R.id.btnSendAgain);
        sendCode(register, phone);
        click(register, R.id.buttonNext);
        next(register, MainActivity.class);
        synchronized (server.store) {
            // Read under the store's lock, like every other read of server data in these tests.
            assertEquals("pass123", server.store.usersByPhone.get(phone).password);
        }
        assertBound("wx-register");
    }

    @Test
    public void bindOrRegisterRegistersANewNumberThenBinds() throws Exception {
        // This page takes the WeChat user under the extra key entity1, unlike
        // BindRegisterActivity, which uses entityWeChatUserInfo.
        WeChatBindOrRegisterActivity bind = Robolectric.buildActivity(WeChatBindOrRegisterActivity.class, new Intent()
                .putExtra("entity1", weChatUser("wx-new"))).setup().get();
        click(bind, R.id.buttonNext);
        assertEquals("请输入手机号码", lastToast());
        String phone = newPhone();
        type(bind, R.id.editPhone, phone);
        // With a number filled in, the first buttonNext sends the code instead of moving on.
        click(bind, R.id.buttonNext);
        sendCode(bind, phone);
        click(bind, R.id.buttonNext);
        next(bind, MainActivity.class);
        synchronized (server.store) {
            assertEquals(true, server.store.usersByPhone.containsKey(phone));
        }
        assertBound("wx-new");
    }

    @Test
    public void bindOrRegisterLogsInARegisteredNumberThenBinds() throws Exception {
        String phone = registerUser("abc123");
        WeChatBindOrRegisterActivity bind = Robolectric.buildActivity(WeChatBindOrRegisterActivity.class, new Intent()
                .putExtra("entity1", weChatUser("wx-registered"))).setup().get();
        type(bind, R.id.editPhone, phone);
        click(bind, R.id.buttonNext);
        sendCode(bind, phone);
        click(bind, R.id.buttonNext);
        next(bind, MainActivity.class);
        // For a registered number the app logs in as that user instead of making a new account.
        assertEquals(phone, UserInfoManager.getInstance().getUserInfo().mobilePhone);
        assertBound("wx-registered");
    }
}
