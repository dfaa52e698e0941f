/*
 * Exercises MainActivity's activity tab and the screens behind it: activity pages in a web view,
 * the registration bonus and its withdrawal, red packets, messages, system-message details, the
 * banner pager and a tapped push notification. Most tests register a fresh user, log in and switch
 * to the tab through openActivityTab. Screens that the app starts from another screen or from the
 * application are found through Robolectric's shadows and then built from the captured intent. The
 * withdrawal test has the longest chain: it authenticates the person on the server, sets a bank
 * card on a screen whose result it delivers by hand, and completes the request with the SMS code
 * kept in the server's store.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.bradavik.agency.entity.EntityMessage;
import com.bradavik.agency.entity.EntityRedPackageBanner;
import com.bradavik.agency.entity.EntityWithdrawDeposit;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.StartActivity;
import com.bradavik.agency.ui.account.AccountRedPackageActivity;
import com.bradavik.agency.ui.activity.ActivityFromSkyActivity;
import com.bradavik.agency.ui.activity.ApplicationWithdrawDepositActivity;
import com.bradavik.agency.ui.activity.SetBankInfoActivity;
import com.bradavik.agency.ui.activity.ShareWebViewActivity;
import com.bradavik.agency.ui.activity.WithdrawDepositRecordActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.message.SystemMessageDetailsActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.ui.person.MessageListActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.OperateSharedPreferance;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity tab (activities, bonus and withdrawal, red packets, messages), system messages and pushes. */
public class PeopleActivityJobsTest extends PeopleTestBase {

    /**
     * Logs the person in with the shared password and leaves MainActivity on its activity tab,
     * where the tests read it in place.
     */
    private static MainActivity openActivityTab(String phone) throws Exception {
        MainActivity main = loginPerson(phone, "abc123");
        click(main, R.id.main_tab_activity);
        return main;
    }

    @Test
    public void activityCentreOpensTheActivityPage() throws Exception {
        MainActivity main = openActivityTab(registerUser("abc123"));
        // Rows are matched by title rather than position, so the order in which the server lists
        // activities does not matter.
        clickRow(main.findViewById(R.id.listViewActivity),
                item -> "新用户注册礼".equals(((EntityRedPackageBanner) item).title));
        BaseWebViewActivity page = next(main, BaseWebViewActivity.class);
        waitForText(page, "新用户注册礼");
        // The title could come from the row itself, so the loaded URL is also checked for the
        // activity's id.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().contains("activityId=101"));
    }

    @Test
    public void bonusTabAsksForIdentityAndListsWithdrawals() throws Exception {
        MainActivity main = openActivityTab(registerUser("abc123"));
        click(main, R.id.btnBonus);
        waitForText(main, "注册奖励金");
        // 15.00 is the registration bonus, the same 15 yuan the bonus message in
        // redPacketAndMessageTabs reports.
        waitForText(main, "15.00");
        click(main, R.id.textWithdrawDeposit);
        // Without identity authentication, 提现 only shows this prompt, which is why the withdrawal
        // test authenticates first.
        waitForDialog("请尽快完成身份认证").dismiss();
        click(main, R.id.textHaveGetMoney);
        WithdrawDepositRecordActivity records = next(main, WithdrawDepositRecordActivity.class);
        // A new user has no withdrawals yet.
        waitForText(records, "暂无提现记录");
    }

    /** 提现 with the bonuses over the minimum: the card, the code, the fee and the record; then the rest is under it. */
    @Test
    public void withdrawalPassesThenTheMinimumRefuses() throws Exception {
        String phone = registerUser("abc123");
        MainActivity main = openActivityTab(phone);
        String token = tokenOf(phone, "abc123");
        // Authenticates the person directly against the server with the SMS code its store
        // recorded, so the bonus tab will allow 提现.
        post("user/sendCode", "token", token, "type", "7", "phone", phone);
        post("user/authenticate", "token", token, "name", "王小明", "phone", phone,
                "idNo", "110101199001011234", "code", server.store.lastSmsCode(phone));
        click(main, R.id.btnBonus);
        waitForText(main, "15.00");
        // The rules show once the terms have loaded; 提现 waits for them too.
        tapUntilDialog(main, R.id.imageTips, "可提现金额满10元方可提现").dismiss();
        click(main, R.id.textWithdrawDeposit);
        ApplicationWithdrawDepositActivity withdraw = next(main, ApplicationWithdrawDepositActivity.class);
        // The first attempt is refused because no bank card has been set.
        click(withdraw, R.id.btnApplicationWithdraw);
        assertEquals("请设置银行卡信息", lastToast());
        final Intent[] bankIntent = new Intent[1];
        // The card line may not start the bank screen on the first tap, so the loop taps again and
        // drains every started-for-result intent until one targets SetBankInfoActivity. Keeping
        // that intent lets the result go back against the same request.
        waitFor(() -> {
            click(withdraw, R.id.textBankNo);
            for (org.robolectric.shadows.ShadowActivity.IntentForResult started;
                 (started = shadowOf(withdraw).getNextStartedActivityForResult()) != null; ) {
                if (SetBankInfoActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                    bankIntent[0] = started.intent;
                }
            }
            return bankIntent[0] != null;
        });
        // Built from the captured intent, the bank screen gets the extras the withdrawal screen
        // passed, and the authenticated name appears among them.
        SetBankInfoActivity bank = Robolectric.buildActivity(SetBankInfoActivity.class, bankIntent[0]).setup().get();
        waitForText(bank, "王小明");
        click(bank, R.id.btnSave);
        // Saving before a bank is chosen is refused.
        assertEquals("请选择开户行", lastToast());
        // The bank chooser is a dialog, so its list is found in the dialog's decor view. Matching
        // item -> true picks the first row, so any bank will do.
        ListView banks = listIn(tapUntilDialog(bank, R.id.textBank, "请选择银行").getWindow().getDecorView());
        clickRow(banks, item -> true);
        type(bank, R.id.editBankNo, "6222020200112233");
        click(bank, R.id.btnSave);
        waitFor(bank::isFinishing);
        // The two screens were built separately, so the bank screen's result is delivered by hand
        // against the original request intent.
        shadowOf(withdraw).receiveResult(bankIntent[0], Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        // (2233) is the last four digits of the card typed above, and 14.00 is the 15.00 bonus
        // less the 1.00 fee shown in the record below.
        waitForText(withdraw, "(2233)");
        waitForText(withdraw, "14.00");
        click(withdraw, R.id.btnApplicationWithdraw);
        // The dialog confirms the code went to the person's phone, and typing the stored code is
        // enough to submit with no further tap.
        EditText code = (EditText) waitForDialog("验证码已发送至" + phone).findViewById(R.id.verificationCodeView);
        code.setText(server.store.lastSmsCode(phone));
        waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", lastToast());
        click(main, R.id.textHaveGetMoney);
        WithdrawDepositRecordActivity records = next(main, WithdrawDepositRecordActivity.class);
        waitForText(records, "手续费 ￥1.00  到账 ￥14.00");
        // Back on the tab, what is left is under the minimum.
        click(main, R.id.btnRedPackage);
        click(main, R.id.btnBonus);
        waitForText(main, "0.00");
        click(main, R.id.textWithdrawDeposit);
        // 0.00 is below the 10.00 minimum, so 提现 is refused by a dialog.
        waitForDialog("余额不足10.00元时，无法提现").dismiss();
    }

    @Test
    public void redPacketAndMessageTabs() throws Exception {
        MainActivity main = openActivityTab(registerUser("abc123"));
        click(main, R.id.btnRedPackage);
        waitForText(main, "新用户红包");
        click(main, R.id.btnMessage);
        // The message list exists only once the tab's content has been created, hence the wait
        // before looking it up.
        waitFor(() -> main.findViewById(R.id.listMessage) != null);
        clickRow(main.findViewById(R.id.listMessage), item -> "获得奖金".equals(((EntityMessage) item).msgTitle));
        // Tapping the bonus message shows its text in a dialog rather than on a new screen.
        waitForDialog("注册奖励金15元");
    }

    @Test
    public void systemMessageLookAtOpensWhatItsTypeSays() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        openMyPage(main);
        click(main, R.id.relativeSystemMessage);
        MessageListActivity messages = next(main, MessageListActivity.class);
        // Two system messages of different types are tried: the red-packet one leads to
        // AccountRedPackageActivity and the activity one leads to a web page.
        clickRow(messages.findViewById(R.id.listViewSystemMessage), item -> "获得红包".equals(((EntityMessage) item).msgTitle));
        SystemMessageDetailsActivity redPacketNotice = next(messages, SystemMessageDetailsActivity.class);
        waitForText(redPacketNotice, "新用户红包");
        click(redPacketNotice, R.id.btnLookAt);
        next(redPacketNotice, AccountRedPackageActivity.class);
        // The message list stays under the detail screen, so the second row is clicked on it
        // directly.
        clickRow(messages.findViewById(R.id.listViewSystemMessage), item -> "活动上线".equals(((EntityMessage) item).msgTitle));
        SystemMessageDetailsActivity activityNotice = next(messages, SystemMessageDetailsActivity.class);
        waitForText(activityNotice, "邀请好友得奖金");
        click(activityNotice, R.id.btnLookAt);
        BaseWebViewActivity page = next(activityNotice, BaseWebViewActivity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().contains("web/activity.html?id="));
    }

    @Test
    public void fromTheSkyBannerOpensTheSharePage() throws Exception {
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
        // The banners are fetched from the server and passed whole in the intent, so the pager
        // shows the same list the test indexes into.
        JsonObject answer = post("activity/list", "token", tokenOf(phone, "abc123"), "orgId", "0");
        ArrayList<EntityRedPackageBanner> banners = new Gson().fromJson(answer.get("activityList"),
                new TypeToken<ArrayList<EntityRedPackageBanner>>() { }.getType());
        // At least two banners are needed for page 1 to exist.
        assertTrue(banners.size() >= 2);
        ActivityFromSkyActivity sky = Robolectric.buildActivity(ActivityFromSkyActivity.class,
                new Intent().putExtra("entity1", banners)).setup().get();
        android.support.v4.view.ViewPager pager = sky.findViewById(R.id.viewPagerActivity);
        waitFor(() -> pager.getAdapter().getCount() == banners.size());
        pager.setCurrentItem(1);
        // The checks below compare against the banner at the pager's current item.
        pager.getChildAt(0).performClick();
        ShareWebViewActivity share = next(sky, ShareWebViewActivity.class);
        waitForText(share, banners.get(pager.getCurrentItem()).title);
        String url = shadowOf((WebView) share.findViewById(R.id.webView)).getLastLoadedUrl();
        // The share URL must carry both the banner's id and a token, and the URL itself is used as
        // the failure message.
        assertTrue(url, url.contains("activityId=" + banners.get(pager.getCurrentItem()).ID) && url.contains("token="));
    }

    @Test
    public void tappedPushOpensAfterTheStart() throws Exception {
        // The app's process is not running when the notification is tapped.
        BaseApplication.isStarted = false;
        String phone = registerUser("abc123");
        // Saved login details let the start screen go on through login by itself.
        savePreferences(phone, "abc123");
        new OperateSharedPreferance(RuntimeEnvironment.getApplication()).addActivityOpenCount(1);
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast reproduces the push library reporting a tapped notification, carrying the
        // message's title, content and custom content.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, XGPushBaseReceiver.FEEDBACK_NOTIFICATION_CLICKED)
                .putExtra("action", 0L).putExtra("title", "社保缴费提醒").putExtra("content", "本月社保将于25日扣缴")
                .putExtra("custom_content", "{\"id\":7}"));
        final Intent[] started = new Intent[1];
        // Started intents are taken from the application and drained until the one for
        // StartActivity is found.
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (StartActivity.class.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        StartActivity start = Robolectric.buildActivity(StartActivity.class, started[0]).setup().get();
        // The start screen leads through login to MainActivity, where the pushed content then
        // shows as a dialog.
        MainActivity main = next(next(start, LoginActivity.class), MainActivity.class);
        waitForDialog("本月社保将于25日扣缴");
        assertTrue(main.getWindow() != null);
    }
}
