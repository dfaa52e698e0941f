/*
 * Robolectric tests for the app's rules and error paths, each driving real activities, utilities
 * or callbacks and then asserting on what they leave behind. Several tests reach across screens
 * through the shadow application's queue of started intents, turning the next one into a new
 * activity to keep following the flow. Others depend on process-wide state, such as
 * BaseApplication's static tokens, UserInfoManager's user info and LoginActivity.pendingIntent,
 * which the tests set or clear themselves.
 */
package com.bradavik.agency;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.StartActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.base.PromptNetworkFailActivity;
import com.bradavik.agency.ui.information.InformationDetailActivity;
import com.bradavik.agency.ui.person.PersonSettingActivity;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.utils.FileUtils;
import com.bradavik.agency.utils.HttpUtils;
import com.bradavik.agency.view.MyEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the jobs rest on. */
public class RulesTest extends AppTest {

    @Test
    public void unreachableServerTellsTheUserAndSkipsTheResult() throws Exception {
        // A one-element array lets the anonymous callback record a call, since a captured local
        // must be effectively final.
        boolean[] processed = {false};
        HttpUtils.post("no/such/endpoint", new HashMap<String, String>(), DtoResult.class,
                new InsuredService.InsuredServiceCallBack<DtoResult>(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected void processResult(DtoResult result) {
                        processed[0] = true;
                    }
                });
        // The failure is shown as toast text; the flag is checked only after that toast appears,
        // so a failed post must never reach processResult.
        waitFor(() -> "网络连接失败，请稍后重试".equals(lastToast()));
        assertFalse(processed[0]);
    }

    @Test
    public void logoutForgetsTheAccountAndBothTokens() throws Exception {
        String phone = registerUser("abc123");
        // The static pendingIntent is set before the login screen is built, so a successful login
        // has somewhere to go.
        LoginActivity.pendingIntent = new Intent(BaseApplication.instance, MainActivity.class);
        // needJump true and isAutoLogin false make this login come only from the typed
        // credentials.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("needJump", true).putExtra("isAutoLogin", false)).setup().get();
        type(login, R.id.editUserName, phone);
        type(login, R.id.editPassword, "abc123");
        click(login, R.id.btnConfirm);
        next(login, MainActivity.class);
        // Login gives only the personal token, so the enterprise token is set here to show that
        // logout clears both.
        BaseApplication.setEnterpriseToken("enterprise-token");
        BaseApplication.instance.logout();
        assertNull(UserInfoManager.getInstance().getUserInfo());
        assertTrue(BaseApplication.getPersonalToken() == null);
        assertTrue(BaseApplication.getEnterpriseToken() == null);
        // Logout opens a screen, and its intent is rebuilt here as a LoginActivity to check how
        // that screen looks.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        // After logout the login screen hides its return button, so the user has nothing to go
        // back to.
        assertEquals(View.GONE, again.findViewById(R.id.buttonReturn).getVisibility());
    }

    @Test
    public void passwordIsSixToTwelveLettersOrDigits() {
        Context context = RuntimeEnvironment.getApplication();
        // Worked bounds: "abc12" has 5 characters and is too short, "abc12!" has 6 but includes a
        // symbol, and "abcdefgh12345" has 13 and is too long; only "abc123" passes.
        assertFalse(FormValidator.checkPassword(context, "abc12"));
        assertFalse(FormValidator.checkPassword(context, "abc12!"));
        assertFalse(FormValidator.checkPassword(context, "abcdefgh12345"));
        assertTrue(FormValidator.checkPassword(context, "abc123"));
    }

    @Test
    public void shippedDatabaseReplacesOnlyAnOlderCopy() {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "database.db");
        SQLiteDatabase newer = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Version 7 is above the shipped version 6, so the copy below must leave this file alone.
        newer.setVersion(7);
        newer.close();
        FileUtils.copyDatabaseToSD(context, file, "database.db", 6);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(7, db.getVersion());
        db.close();
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Version 1 is below 6, so the next copy must replace the file with the shipped database.
        db.setVersion(1);
        db.close();
        FileUtils.copyDatabaseToSD(context, file, "database.db", 6);
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(6, db.getVersion());
        // Root rows in the city table show that the content was replaced as well as the version
        // number.
        assertTrue(db.rawQuery("select * from city where ParentId = ?", new String[]{"0"}).getCount() > 0);
        db.close();
    }

    @Test
    public void offlineStartShowsNetworkPageWhoseRefreshStartsAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the start screen is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        PromptNetworkFailActivity fail = next(start, PromptNetworkFailActivity.class);
        click(fail, R.id.btnRefresh);
        // The refresh button must start StartActivity again, which is checked through the class
        // name of the next started intent.
        assertEquals(StartActivity.class.getName(), shadowOf(fail).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void remarkFieldCountsTheTextItStartsWith() {
        Context host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The editText attribute sets the text the field starts with; three characters give
        // "3/200", so the counter includes that starting text.
        MyEditText remark = new MyEditText(host, Robolectric.buildAttributeSet().addAttribute(R.attr.editText, "三个字").build());
        assertEquals("3/200", ((TextView) remark.findViewById(R.id.textCount)).getText().toString());
    }

    @Test
    public void titleBarKeepsItsHeightAndShowsTheScreenUnderIt() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        click(main, R.id.main_tab_mypage);
        waitForText(main, "设置");
        main.findViewById(R.id.relativeInfoSetting).performClick();
        PersonSettingActivity setting = next(main, PersonSettingActivity.class);
        View bar = setting.findViewById(R.id.relativeTitle);
        assertShown(bar);
        // The bar's height is 48dp in pixels: 48 at density 1, 96 at density 2, and 72 at density
        // 1.5, with Math.round handling fractional densities.
        assertEquals(Math.round(48 * setting.getResources().getDisplayMetrics().density), bar.getHeight());
        assertShown(setting.findViewById(R.id.btnLogout));
    }

    @Test
    public void sharePanelShowsOverTheScreenThatAsked() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        click(main, R.id.main_tab_information);
        waitForText(main, "断缴社保会有哪些影响");
        ListView articles = main.findViewById(R.id.listViewQuickMsg);
        // List positions count header views first, so with one header the first article is at
        // position 1.
        int first = articles.getHeaderViewsCount();
        articles.performItemClick(articles.getChildAt(first), first, articles.getItemIdAtPosition(first));
        InformationDetailActivity article = next(main, InformationDetailActivity.class);
        click(article, R.id.btnImageRight);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The panel's context wraps the article activity, and identity with its base context shows
        // the dialog belongs to the screen that asked for it.
        assertSame(article, ((ContextWrapper) panel.getContext()).getBaseContext());
        // The share options are checked in the dialog's own view tree, not in the activity behind
        // it.
        waitFor(() -> shownTexts(panel.getWindow().getDecorView()).contains("微信好友"));
    }
}
