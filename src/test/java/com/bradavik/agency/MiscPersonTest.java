/*
 * Runs the person's profile, settings and real-name authentication screens for a freshly
 * registered user, then checks the result on screen and in the user record held by server.store.
 * login() registers with a known password and keeps the phone in a field, so user() can find the
 * record and tests can reuse the password and phone later. Several flows return to an earlier
 * screen and call resume() so it reloads before its texts are checked; editSection wraps that
 * open, edit, save and resume cycle for each profile row.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradavik.agency.server.Store;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.ui.person.AuthenticationInfoActivity;
import com.bradavik.agency.ui.person.AuthenticationMode1Activity;
import com.bradavik.agency.ui.person.AuthenticationMode2Activity;
import com.bradavik.agency.ui.person.AuthenticationModeListActivity;
import com.bradavik.agency.ui.person.PaymentRecordSearchActivity;
import com.bradavik.agency.ui.person.PersonAccountListActivity;
import com.bradavik.agency.ui.person.PersonDetailsUpdateActivity;
import com.bradavik.agency.ui.person.PersonActivity;
import com.bradavik.agency.ui.person.PersonBindEmailActivity;
import com.bradavik.agency.ui.person.PersonBindPhoneActivity;
import com.bradavik.agency.ui.person.PersonSetEmailActivity;
import com.bradavik.agency.ui.person.PersonSetUserNameActivity;
import com.bradavik.agency.ui.person.PersonSettingActivity;
import com.bradavik.agency.ui.person.PersonUpdatePwdActivity;
import com.bradavik.agency.ui.person.PersonalPartInfoUpdateActivity;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person's profile, settings and authentication jobs. */
public class MiscPersonTest extends ScreenTest {

    /**
     * Phone of the user registered by login(); it stays null until login() runs, so user() is
     * meaningful only after that.
     */
    private String phone;

    /**
     * Registers and logs in with the same password, abc123, which the password-change test later
     * types as the old one.
     */
    private MainActivity login() throws Exception {
        phone = registerUser("abc123");
        return loginPerson(phone, "abc123");
    }

    /**
     * Reads the stored record keyed by the login phone, so assertions see exactly what the screens
     * sent.
     */
    private Store.User user() {
        return server.store.usersByPhone.get(phone);
    }

    /**
     * Runs the activity's onResume by hand; tests use it to make a screen refresh after a child
     * screen has finished.
     */
    private static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** One profile section: its row, what the test does on the edit page, then 保存. */
    private static void editSection(PersonActivity profile, int row, EditStep step) throws Exception {
        // Every profile row opens the same edit activity, set up by whichever row was clicked.
        click(profile, row);
        PersonalPartInfoUpdateActivity edit = next(profile, PersonalPartInfoUpdateActivity.class);
        // The step runs before saving, so whatever it changes is what btnUpdate submits.
        step.on(edit);
        // The edit screen must finish before the profile is resumed, so the next section starts
        // from a refreshed profile.
        click(edit, R.id.btnUpdate);
        waitFor(edit::isFinishing);
        resume(profile);
    }

    /**
     * Unlike java.util.function.Consumer, on may throw checked exceptions, so lambdas can call
     * helpers that declare them.
     */
    private interface EditStep {
        void on(PersonalPartInfoUpdateActivity edit) throws Exception;
    }

    @Test
    public void profileWithAvatar() throws Exception {
        MainActivity main = login();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeImage);
        PersonActivity profile = next(main, PersonActivity.class);
        click(profile, R.id.relativeAvatar);
        // After 手机图库 is chosen, the gallery pick and the crop results are both fed back with the
        // same file.
        chooseInDialog("手机图库");
        File me = phoneFile("me.jpg");
        pick(profile, me);
        crop(profile, me);
        // The avatar is uploaded asynchronously, so the test waits until the stored record has a
        // head portrait.
        waitFor(() -> user().headPortrait != null);
    }

    @Test
    public void profileSectionsEdited() throws Exception {
        MainActivity main = login();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeImage);
        PersonActivity profile = next(main, PersonActivity.class);
        editSection(profile, R.id.relativeUserName, edit -> type(edit, R.id.editPersonName, "张小明"));
        editSection(profile, R.id.relativeSex, edit -> {
            click(edit, R.id.textSex);
            chooseInDialog("女");
        });
        editSection(profile, R.id.relativeBirth, edit -> {
            click(edit, R.id.textBirthday);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, so month 4 is May and the screen shows 1990-05-20.
            picker.updateDate(1990, 4, 20);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForText(edit, "1990-05-20");
        });
        editSection(profile, R.id.relativeNowAddress, edit -> {
            click(edit, R.id.textNowAddress);
            CityChooseActivity cities = next(edit, CityChooseActivity.class);
            // The city is searched by name and the matching result row picked.
            type(cities, R.id.editSearch, "杭州");
            clickRow(cities.findViewById(R.id.listResultCities), "杭州市");
            // The test hands the city screen's result code and intent to the edit screen's pending
            // request, since Robolectric does not deliver results between activities by itself.
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                    shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
            // Saving with a city but no detailed address is refused, so the address is typed
            // before editSection saves.
            click(edit, R.id.btnUpdate);
            assertEquals("请填写详细地址", lastToast());
            type(edit, R.id.editNowDetailAddress, "西湖区文三路1号");
        });
        editSection(profile, R.id.relativeEmergencyContact, edit -> {
            type(edit, R.id.editEmergencyContactName, "张大明");
            type(edit, R.id.editEmergencyContactNumber, "13900001111");
        });
        // Every edited section must now show on the refreshed profile.
        for (String shown : new String[]{"张小明", "女", "1990-05-20", "杭州", "张大明"}) {
            waitForText(profile, shown);
        }
        // The detailed address and the contact number are checked in the stored record.
        assertEquals("西湖区文三路1号", user().residenceAddress);
        assertEquals("13900001111", user().emergencyContactInfo);
    }

    @Test
    public void settingsUserNameAndPassword() throws Exception {
        MainActivity main = login();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeInfoSetting);
        PersonSettingActivity settings = next(main, PersonSettingActivity.class);
        // The phone is shown masked: first three digits, four stars, then from index 7 on; e.g.
        // 12345678901 shows as 123****8901.
        waitForText(settings, phone.substring(0, 3) + "****" + phone.substring(7));
        // A new user has no user name, shown as 未设置.
        waitForText(settings, "未设置");
        click(settings, R.id.btnUserName);
        PersonSetUserNameActivity name = next(settings, PersonSetUserNameActivity.class);
        // The name is built from the phone's tail so it differs between registered users.
        String userName = "xm" + phone.substring(5);
        type(name, R.id.editUserName, userName);
        click(name, R.id.btnSubmit);
        waitFor(name::isFinishing);
        resume(settings);
        waitForText(settings, userName);
        click(settings, R.id.btnUpdatePwd);
        PersonUpdatePwdActivity password = next(settings, PersonUpdatePwdActivity.class);
        // The old password must match the one login() registered, or the change should not go
        // through.
        type(password, R.id.editOldPwd, "abc123");
        type(password, R.id.editNewPwd, "xyz789");
        click(password, R.id.btnSubmit);
        waitFor(password::isFinishing);
        // The stored password is compared directly with the new one typed.
        assertEquals("xyz789", user().password);
    }

    @Test
    public void settingsPhoneChanged() throws Exception {
        MainActivity main = login();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeInfoSetting);
        PersonSettingActivity settings = next(main, PersonSettingActivity.class);
        click(settings, R.id.rlPhone);
        PersonBindPhoneActivity bind = next(settings, PersonBindPhoneActivity.class);
        // A fresh number, so the binding is not refused as already in use.
        String newPhone = newPhone();
        type(bind, R.id.editPhone, newPhone);
        click(bind, R.id.btnSendAgain);
        // The code is read from the store's last SMS for the new number once the send has gone
        // through.
        waitFor(() -> server.store.lastSmsCode(newPhone) != null);
        type(bind, R.id.editSecurityCode, server.store.lastSmsCode(newPhone));
        click(bind, R.id.btnSubmit);
        waitFor(bind::isFinishing);
        // After binding, the record is found under the new number.
        assertEquals(newPhone, server.store.usersByPhone.get(newPhone).phone);
    }

    @Test
    public void settingsEmailSetAndVerified() throws Exception {
        MainActivity main = login();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeInfoSetting);
        PersonSettingActivity settings = next(main, PersonSettingActivity.class);
        click(settings, R.id.rlEmail);
        PersonSetEmailActivity email = next(settings, PersonSetEmailActivity.class);
        type(email, R.id.editEmail, "xiaoming@example.com");
        click(email, R.id.btnSubmit);
        PersonBindEmailActivity verify = next(email, PersonBindEmailActivity.class);
        // The verify screen should show the email just entered.
        waitForText(verify, "xiaoming@example.com");
        // The code already sent when the email was set is saved, so the wait below can tell when
        // btnSendAgain has issued a different one.
        String first = server.store.lastSmsCode("xiaoming@example.com");
        click(verify, R.id.btnSendAgain);
        waitFor(() -> !first.equals(server.store.lastSmsCode("xiaoming@example.com")));
        type(verify, R.id.editSecurityCode, server.store.lastSmsCode("xiaoming@example.com"));
        click(verify, R.id.btnSubmit);
        waitFor(verify::isFinishing);
        assertTrue(user().emailCheck);
        assertEquals("xiaoming@example.com", user().email);
    }

    @Test
    public void realNameByIdPhoto() throws Exception {
        MainActivity main = login();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeImage);
        PersonActivity profile = next(main, PersonActivity.class);
        click(profile, R.id.btnAuthentication);
        AuthenticationModeListActivity modes = next(profile, AuthenticationModeListActivity.class);
        // Mode 3 needs a bound enterprise, which a new user lacks, so it is refused with a toast
        // and mode 2 is used instead.
        click(modes, R.id.rlMode3Detail);
        assertEquals("请您先绑定企业", lastToast());
        click(modes, R.id.rlMode2Detail);
        AuthenticationMode2Activity mode2 = next(modes, AuthenticationMode2Activity.class);
        type(mode2, R.id.etMode2Name, "张小明");
        // Name, an 18-digit ID number and a handheld ID photo make up the mode 2 request.
        type(mode2, R.id.etMode2CardNumber, "110101199005201230");
        click(mode2, R.id.btnChoosePicture);
        chooseInDialog("手机图库");
        File photo = phoneFile("idcard-hand.jpg");
        pick(mode2, photo);
        crop(mode2, photo);
        click(mode2, R.id.btnMode2Sure);
        AuthenticationInfoActivity info = next(mode2, AuthenticationInfoActivity.class);
        waitForText(info, "张小明");
        // After the photo submission the stored authentication status is 1.
        assertEquals(1, user().uthStatus);
    }

    @Test
    public void recordQueryMenu() throws Exception {
        login();
        PaymentRecordSearchActivity menu = Robolectric.buildActivity(PaymentRecordSearchActivity.class).setup().get();
        // The service-record query needs real-name authentication; without it the menu toasts and
        // opens the authentication mode list.
        click(menu, R.id.linearServiceRecordSearch);
        assertEquals("请您先进行实名认证", lastToast());
        next(menu, AuthenticationModeListActivity.class);
        // The social-insurance query opens the website guide with no such check.
        click(menu, R.id.linearSIRecordSearch);
        WebsiteQueryGuideActivity guide = next(menu, WebsiteQueryGuideActivity.class);
        assertNotNull(guide);
    }

    @Test
    public void paymentAuthenticationBySms() throws Exception {
        login();
        AuthenticationMode1Activity mode1 = Robolectric.buildActivity(AuthenticationMode1Activity.class).setup().get();
        type(mode1, R.id.etMode1Name, "张小明");
        type(mode1, R.id.etMode1CardNumber, "110101199005201230");
        // The registered phone is used, so the SMS code can be read from the store under that
        // number.
        type(mode1, R.id.etMode1PhoneNumber, phone);
        click(mode1, R.id.btnVerificationCode);
        waitFor(() -> server.store.lastSmsCode(phone) != null);
        type(mode1, R.id.etVerificationCode, server.store.lastSmsCode(phone));
        click(mode1, R.id.btnNextStep);
        AuthenticationInfoActivity info = next(mode1, AuthenticationInfoActivity.class);
        waitForText(info, "张小明");
    }

    @Test
    public void olderProfileAndAccountScreens() throws Exception {
        login();
        // The older details screen writes name, sex and emergency contact straight to the record.
        PersonDetailsUpdateActivity details = Robolectric.buildActivity(PersonDetailsUpdateActivity.class).setup().get();
        type(details, R.id.editPersonName, "张小明");
        click(details, R.id.textSex);
        chooseInDialog("男");
        type(details, R.id.editUrgencyContactsName, "张大明");
        type(details, R.id.editUrgencyContactsPhone, "13900001111");
        click(details, R.id.buttonCustom);
        waitFor(details::isFinishing);
        assertEquals("张小明", user().personalName);
        // Sex is picked by dialog and stored as a number: 男 gives 1.
        assertEquals(1, user().personalSex);
        assertEquals("张大明", user().emergencyLinkman);

        // The account list shows the phone unmasked, unlike the settings screen, and 未设置 for an
        // item not yet set.
        PersonAccountListActivity accounts = Robolectric.buildActivity(PersonAccountListActivity.class).setup().get();
        waitForText(accounts, phone);
        waitForText(accounts, "未设置");
        click(accounts, R.id.rlEmail);
        next(accounts, PersonSetEmailActivity.class);
    }
}
