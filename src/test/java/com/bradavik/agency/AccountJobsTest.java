/*
 * Robolectric tests that drive the account screens against the fake server held by AppTest, using
 * its helpers to type, click and wait. Each test checks the error texts a screen shows for missing
 * or wrong input, shown as toasts, in the prompt view or in an alert dialog. It then completes the
 * flow and waits for the main screen to show "社保代缴". Server calls finish off the test thread, so
 * results are awaited with waitFor rather than read at once.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.FindPwdSendSMSActivity;
import com.bradavik.agency.ui.base.FindPwdSetNewPwdActivity;
import com.bradavik.agency.ui.base.IdentityChooseActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.base.MessageLoginActivity;
import com.bradavik.agency.ui.base.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, the logins, find password and identity choice, through the screens. */
public class AccountJobsTest extends AppTest {

    /**
     * The login screens show server-side errors such as an unknown phone in this view rather than
     * as a toast.
     */
    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textPrompt)).getText().toString();
    }

    /**
     * pendingIntent is static and set before the screen is built. forgotPasswordSetsNewPassword
     * later checks that it has been used up and is null.
     */
    private static LoginActivity openLogin() {
        LoginActivity.pendingIntent = new Intent(BaseApplication.instance, MainActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("needJump", true).putExtra("isAutoLogin", false)).setup().get();
    }

    /**
     * Sending a code is asynchronous, so this waits until the fake server has recorded one for the
     * phone before typing it.
     */
    private static void sendCode(Activity activity, String phone) throws Exception {
        click(activity, R.id.btnSendAgain);
        waitFor(() -> server.store.lastSmsCode(phone) != null);
        type(activity, R.id.editSecurityCode, server.store.lastSmsCode(phone));
    }

    @Test
    public void registerWithSmsCodeOpensMainScreen() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.buttonNext);
        assertEquals("请输入手机号码", lastToast());
        // Five digits fail the phone-number check, so a different toast follows.
        type(register, R.id.editPhone, "12345");
        click(register, R.id.buttonNext);
        assertEquals("请输入正确的手机号码", lastToast());
        String phone = newPhone();
        type(register, R.id.editPhone, phone);
        click(register, R.id.buttonNext);
        assertEquals("请填写验证码", lastToast());
        sendCode(register, phone);
        // This types a code that is sure to differ from the real one: 111111 if the server sent
        // 000000, otherwise 000000.
        type(register, R.id.editSecurityCode, "000000".equals(server.store.lastSmsCode(phone)) ? "111111" : "000000");
        click(register, R.id.buttonNext);
        // A wrong code comes back from the server as an alert dialog, not a toast.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("验证码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(register, R.id.editSecurityCode, server.store.lastSmsCode(phone));
        click(register, R.id.buttonNext);
        MainActivity main = next(register, MainActivity.class);
        // Registering also logs the user in, so the stored user info carries the new phone.
        assertEquals(phone, UserInfoManager.getInstance().getUserInfo().mobilePhone);
        waitForText(main, "社保代缴");
    }

    @Test
    public void passwordLoginChecksAccountAndPassword() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.btnConfirm);
        assertEquals("请输入手机号/邮箱", lastToast());
        type(login, R.id.editUserName, newPhone());
        click(login, R.id.btnConfirm);
        assertEquals("请输入密码", lastToast());
        type(login, R.id.editPassword, "abc123");
        click(login, R.id.btnConfirm);
        // An unregistered phone is only known after the server replies, hence the wait.
        waitFor(() -> prompt(login).equals("该手机号码未注册"));
        assertShown(login.findViewById(R.id.textPrompt));
        // The phone is registered only now, so the earlier attempt failed for an unknown number.
        String phone = registerUser("abc123");
        type(login, R.id.editUserName, phone);
        type(login, R.id.editPassword, "wrong1");
        click(login, R.id.btnConfirm);
        waitFor(() -> prompt(login).equals("账户或密码错误"));
        type(login, R.id.editPassword, "abc123");
        click(login, R.id.btnConfirm);
        MainActivity main = next(login, MainActivity.class);
        // After a successful login, the typed password is kept in preferences.
        assertEquals("abc123", BaseApplication.preferences.getPassword());
        waitForText(main, "社保代缴");
    }

    @Test
    public void smsLoginReturnsToLoginScreen() throws Exception {
        String phone = registerUser(null);
        // This login is built without needJump and without setting pendingIntent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isAutoLogin", false)).setup().get();
        click(login, R.id.buttonMessageLogin);
        // The SMS login screen is started for a result. Robolectric does not launch it, so the
        // test builds it from the captured intent.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        MessageLoginActivity messageLogin = Robolectric.buildActivity(MessageLoginActivity.class, started).setup().get();
        type(messageLogin, R.id.editUserName, phone);
        click(messageLogin, R.id.btnConfirm);
        assertEquals("请输入验证码", lastToast());
        sendCode(messageLogin, phone);
        click(messageLogin, R.id.btnConfirm);
        // The screen finishes only after the server's reply.
        waitFor(messageLogin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(messageLogin).getResultCode());
        assertEquals(phone, UserInfoManager.getInstance().getUserInfo().mobilePhone);
        // Passing RESULT_OK back to the login screen is what makes it finish.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordSetsNewPassword() throws Exception {
        String phone = registerUser("old123");
        LoginActivity login = openLogin();
        click(login, R.id.btnForgetPwd);
        FindPwdSendSMSActivity stepOne = next(login, FindPwdSendSMSActivity.class);
        type(stepOne, R.id.editPhone, phone);
        sendCode(stepOne, phone);
        click(stepOne, R.id.buttonNext);
        FindPwdSetNewPwdActivity stepTwo = next(stepOne, FindPwdSetNewPwdActivity.class);
        type(stepTwo, R.id.editPassword, "new456");
        click(stepTwo, R.id.btnLogin);
        waitForText(next(stepTwo, MainActivity.class), "社保代缴");
        // The lock is the same monitor the server side uses for the store, so the read does not
        // race its writes.
        synchronized (server.store) {
            assertEquals("new456", server.store.usersByPhone.get(phone).password);
        }
        // Finishing the find-password flow leaves no pending intent behind.
        assertNull(LoginActivity.pendingIntent);
    }

    @Test
    public void personalIdentityOpensMainScreen() throws Exception {
        IdentityChooseActivity choose = Robolectric.buildActivity(IdentityChooseActivity.class).setup().get();
        assertShown(choose.findViewById(R.id.relativePerson));
        click(choose, R.id.relativePerson);
        waitForText(next(choose, MainActivity.class), "社保代缴");
        // Choosing the personal identity also closes the choice screen.
        assertTrue(choose.isFinishing());
    }
}
