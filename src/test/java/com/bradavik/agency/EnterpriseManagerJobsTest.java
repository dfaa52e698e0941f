/*
 * Exercises the enterprise administrator's screens under Robolectric, driving real activities by
 * taps and typing and checking what they show against what the test server returns. Each test
 * builds its own data: a fresh user, an enterprise made through postText requests, and often a
 * social-security order for the current month. Screens opened through open or create keep their
 * ActivityController in a shared map, so that resume can later replay the return from a child
 * screen and let the parent reload. openAdmin leads to the manager's main screen, and settings
 * then moves on to its settings tab. Amounts and counts expected on screen are computed from the
 * server's own answers, such as shouldPay, before the screen is opened.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyEditText;
import com.bradavik.agency.ui.base.EnterpriseIdentityChooseActivity;
import com.bradavik.agency.ui.enterprise.AuthenticationBusinessLicenseActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseAuthenticationActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseCreateActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseLegalPersonInfoActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseManageActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseNoticeDetailActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseNoticeListActivity;
import com.bradavik.agency.ui.enterprise.EnterprisePapersInfoActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseSettingFragment;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.bradavik.agency.ui.enterprise.ReleaseOrUpdateNoticeActivity;
import com.bradavik.agency.ui.enterprise.UpdateEnterpriseInfoActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.entity.EntityEnterpriseCounselorInfo;
import com.bradavik.agency.entity.EntityEmployee;
import com.bradavik.agency.ui.enterprise.EnterprisePersonnelCounselor;
import com.bradavik.agency.ui.enterprise.EnterpriseEmployeeContactDetails;
import com.bradavik.agency.ui.enterprise.EnterpriseFragment;
import com.bradavik.agency.ui.enterprise.EnterpriseListActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseUnBindActivity;
import com.bradavik.agency.ui.enterprise.NoJurisdictionActivity;
import com.bradavik.agency.ui.enterprise.AlreadyJoinEnterpriseDetailsActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseDetailsActivity;
import com.bradavik.agency.ui.enterprise.business.ReFundDetailActivity;
import com.bradavik.agency.ui.enterprise.business.RefundListActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseOrderDetailsActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseAgencyOrderListActivity;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;
import com.bradavik.agency.ui.base.IdentityChooseActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseServiceActivity;
import com.bradavik.agency.ui.enterprise.manifest.GeneralOrderFeeManifestActivity;
import com.bradavik.agency.ui.enterprise.WorkOrderApplicationActivity;
import com.bradavik.agency.ui.enterprise.counselor.EnterpriseCounselorActivity;
import com.bradavik.agency.ui.enterprise.SeniorVipEnterpriseActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseOrderListIntroduceActivity;
import com.bradavik.agency.ui.enterprise.message.EnterpriseMessageDetailActivity;
import com.bradavik.agency.ui.enterprise.message.EnterpriseMessageActivity;
import com.bradavik.agency.entity.EntityEnterpriseBusinessManifest;
import com.bradavik.agency.entity.EntityVipServicePeriod;
import com.bradavik.agency.ui.enterprise.manifest.OtherFeeManifestDetailActivity;
import com.bradavik.agency.ui.enterprise.manifest.OtherBusinessFeeManifestActivity;
import com.bradavik.agency.ui.enterprise.manifest.ServiceFeeManifestDetailActivity;
import com.bradavik.agency.ui.enterprise.manifest.ServiceFeeManifestActivity;
import com.bradavik.agency.ui.enterprise.manifest.ManifestType;
import com.bradavik.agency.ui.enterprise.manifest.EnterpriseAgencyPaymentDetailActivity;
import com.bradavik.agency.ui.enterprise.manifest.EnterpriseAgencyManifestActivity;
import com.bradavik.agency.ui.enterprise.manifest.EnterpriseBusinessManifestActivity;
import com.bradavik.agency.ui.enterprise.manifest.EmployeePayManifestActivity;
import com.bradavik.agency.ui.enterprise.manifest.EnterpriseShouldPayBillActivity;
import com.bradavik.agency.ui.enterprise.account.EnterpriseRedPackageActivity;
import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise administrator's jobs (ui/enterprise, account, message, manifest), through the screens. */
public class EnterpriseManagerJobsTest extends AppTest {

    /**
     * Maps each activity opened through kept to the controller that built it, so that resume can
     * drive that same instance's lifecycle; an activity that never went through kept has no entry
     * here.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** As AppTest.next, keeping the screen's controller to bring it back later. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // Takes the controller for the screen that the last tap on from started, as the base
        // class's next helper does, and records it before handing back the activity.
        return kept(nextController(from, type));
    }

    private static <T extends Activity> T create(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume with the given intent, which is
        // how tests reach a screen directly with hand-built extras instead of navigating to it.
        return kept(Robolectric.buildActivity(type, intent).setup());
    }

    private static <T extends Activity> T kept(ActivityController<T> controller) {
        // The key is the activity instance, so each screen opened twice, such as two order-detail
        // pages, gets its own entry.
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The user comes back to the screen from the one it opened. */
    private static void resume(Activity activity) {
        // Pausing first and then resuming replays the lifecycle a real return from a child screen
        // would cause, so work done on resume runs again and the parent can show what the child
        // changed; this throws if the activity was not opened through kept.
        controllers.get(activity).pause().resume();
    }

    private static String text(Activity activity, int id) {
        // Assumes the view with this id is a TextView (or subclass); the text is turned into a
        // String for equality checks.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the dialog most recently kept in DialogUtils.dialog, which
     * the delete, quit and cancel flows show before acting.
     */
    private static void confirm() {
        ((AlertDialog) DialogUtils.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the list's row (its index after any header rows). */
    private static void clickRow(ListView list, int index) {
        // Header rows come first in a ListView's positions, so the data index is shifted by their
        // count; with one header, index 0 becomes position 1.
        int position = list.getHeaderViewsCount() + index;
        // The row view and item id come from the adapter itself, so the screen's item-click
        // listener gets the same arguments a real tap would give it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** The employee is hired and a social-security order of this month is made for the employee, as the enterprise's order pages would. */
    private static String orderSocialSecurity(String name) throws Exception {
        // Both requests use the enterprise token, which is set only once an enterprise has been
        // chosen, so this must run after openAdmin or settings.
        String token = BaseApplication.getEnterpriseToken();
        String hired = postText("enterprise/addEmployee", "token", token, "name", name, "mobile", newPhone(), "position", "会计");
        // The employee's new id is read from the first entry of the response's data array and is
        // needed for the order and for later per-employee requests.
        String employeeId = JsonParser.parseString(hired).getAsJsonObject().getAsJsonArray("data").get(0).getAsString();
        LocalDate today = LocalDate.now();
        // The order is placed for today's year and month, so it counts toward this month's bill,
        // unpaid manifest and deduction message that the tests then check.
        String made = postText("agencyOrder/create", "token", token, "employeeId", employeeId, "businessType", "1",
                "schemeId", "101", "toCityId", "101", "excuteYear", String.valueOf(today.getYear()),
                "excuteMonth", String.valueOf(today.getMonthValue()), "isNew", "1", "baseNumber", "5000");
        // A response code of "0" marks success; on failure the whole response becomes the
        // assertion message.
        assertTrue(made, made.contains("\"errcode\":\"0\""));
        return employeeId;
    }

    /** What enterprise/shouldPayBill of today says the enterprise has to pay. */
    private static double shouldPay() throws Exception {
        // Asks for the bill as of today's ISO date, the same day the order was made for.
        JsonObject bill = JsonParser.parseString(postText("enterprise/shouldPayBill", "token", BaseApplication.getEnterpriseToken(),
                "date", LocalDate.now().toString())).getAsJsonObject();
        // The amount due is the collection money plus the agent money; for example 1000.5 and 0
        // give 1000.5, which the callers format as "1000.50元".
        return bill.get("collectionMoney").getAsDouble() + bill.get("agentMoney").getAsDouble();
    }

    /**
     * A person who created an enterprise and agreed to the agency terms (as the create page's and
     * the terms page's requests would have) logs in, opens
     * the enterprise from the service tab's card and chooses it: the administrator's main screen.
     */
    private static ManagerMainActivity openAdmin(String shortName) throws Exception {
        // Each call registers a new user, so every test's enterprise belongs to its own account
        // and earlier tests' data never shows up.
        String phone = registerUser("abc123");
        String token;
        // Looks up the user by phone and issues a token for it while holding the store's lock, so
        // both steps act on the store as one.
        synchronized (server.store) {
            token = server.store.newToken(server.store.usersByPhone.get(phone));
        }
        // City 101 is used throughout; screens later show it as 北京市, for example in the manage
        // page's address.
        postText("enterprise/create", "token", token, "orgFullName", shortName + "有限公司", "orgShortName", shortName,
                "cityID", "101", "companyAddress", "建国路1号", "contactPerson", "张经理", "contactTel", "010-65000001",
                "email", "hr@example.com");
        postText("user/agreeProtocol", "token", token, "code", "P_AgentOrder001");
        // Logging in happens only after the enterprise exists, so the service tab can offer the
        // enterprise card.
        MainActivity main = loginPerson(phone, "abc123");
        click(main, R.id.main_tab_service);
        // The card only shows once the service tab has loaded the person's enterprises; tapping
        // before then would hit a hidden view.
        waitFor(() -> main.findViewById(R.id.relativeHaveEnterprise).isShown());
        click(main, R.id.relativeHaveEnterprise);
        EnterpriseIdentityChooseActivity choose = open(main, EnterpriseIdentityChooseActivity.class);
        ListView list = choose.findViewById(R.id.listEnterprise);
        // The new user owns exactly one enterprise, so row 0 is the one just created; the id
        // argument 0 is passed directly.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ManagerMainActivity admin = open(choose, ManagerMainActivity.class);
        // BaseApplication.enterpriseHomeInfo is static, so the check also needs the short name to
        // match; otherwise data left over from an earlier test could pass the wait.
        waitFor(() -> BaseApplication.enterpriseHomeInfo != null
                && shortName.equals(BaseApplication.enterpriseHomeInfo.orgShortName));
        return admin;
    }

    /** The administrator's 我的 tab, with the enterprise's data shown. */
    private static ManagerMainActivity settings(String shortName) throws Exception {
        ManagerMainActivity admin = openAdmin(shortName);
        // Switches the main screen to its settings tab.
        click(admin, R.id.manager_tab_setting);
        // The full name appears only after the settings page has loaded this enterprise's data, so
        // later clicks on its rows find them filled.
        waitForText(admin, shortName + "有限公司");
        return admin;
    }

    @Test
    public void createEnterpriseChecksItsFormAndStoresIt() throws Exception {
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
        // Opens the create form directly, so its submit goes out with the personal token set by
        // loginPerson.
        EnterpriseCreateActivity form = create(EnterpriseCreateActivity.class, new Intent());
        // Submitting the empty form must stop at the first check, the full name, before any
        // request is made.
        click(form, R.id.btnSubmit);
        assertEquals("请输入企业全称", lastToast());
        type(form, R.id.editEnterpriseFullName, "明德信息技术有限公司");
        type(form, R.id.editEnterpriseShortName, "明德信息");
        type(form, R.id.editContactName, "李明");
        type(form, R.id.editContact, "13900001111");
        type(form, R.id.editEmail, "hr@mingde.example");
        click(form, R.id.btnSubmit);
        // The form finishes itself only after the server accepts it, so waiting for isFinishing
        // means the create request has completed.
        waitFor(form::isFinishing);
        // The result is checked through the server, not the screen: the user's enterprise list
        // must hold the typed full name and contact.
        String mine = postText("enterprise/myEnterprises", "token", BaseApplication.getPersonalToken());
        assertTrue(mine, mine.contains("明德信息技术有限公司") && mine.contains("李明"));
    }

    @Test
    public void adminChoosesEnterpriseAndOpensEachTab() throws Exception {
        ManagerMainActivity admin = openAdmin("星河科技");
        WebView service = admin.findViewById(R.id.webViewOtherService);
        // The service WebView's URL carries the enterprise token, and it may be set
        // asynchronously, so the test waits until the URL has the current token.
        waitFor(() -> shadowOf(service).getLastLoadedUrl() != null
                && shadowOf(service).getLastLoadedUrl().contains("?token=" + BaseApplication.getEnterpriseToken()));
        // Strips the local server's scheme, host and port so that postText fetches the same page
        // by its relative path, whose HTML must name this enterprise.
        String page = postText(shadowOf(service).getLastLoadedUrl().replaceFirst("http://127.0.0.1:\\d+/", ""));
        assertTrue(page, page.contains("星河科技有限公司"));
        // The employee and counselor tabs are only checked for showing the shared content area.
        for (int tab : new int[]{R.id.manager_tab_employee, R.id.manager_tab_counselor}) {
            click(admin, tab);
            assertShown(admin.findViewById(R.id.main_content));
        }
        click(admin, R.id.manager_tab_setting);
        waitForText(admin, "星河科技有限公司");
        // A freshly created enterprise has not been authenticated, so the settings page shows the
        // 未认证 status.
        assertTrue(shownTexts(admin.findViewById(R.id.main_content)).contains("未认证"));
    }

    @Test
    public void pushWhileOpenKeepsOneSettingsPage() throws Exception {
        ManagerMainActivity admin = settings("启明教育");
        // Sends a new intent to the running activity, as a notification tapped while the screen is
        // open would, to check that it doesn't stack a second settings fragment.
        controllers.get(admin).newIntent(new Intent(admin, ManagerMainActivity.class));
        click(admin, R.id.manager_tab_service);
        click(admin, R.id.manager_tab_setting);
        waitForText(admin, "启明教育有限公司");
        // Counts the visible settings fragments and the copies of the full name on screen; both
        // must be exactly one after the new intent and the tab switches.
        long pages = admin.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EnterpriseSettingFragment && f.isVisible()).count();
        assertEquals(1, pages);
        assertEquals(1, shownTexts(admin.findViewById(R.id.main_content)).stream()
                .filter("启明教育有限公司"::equals).count());
    }

    @Test
    public void manageShowsTheEnterpriseAndEditsAField() throws Exception {
        ManagerMainActivity admin = settings("远航物流");
        click(admin, R.id.relativeEnterprise);
        EnterpriseManageActivity manage = open(admin, EnterpriseManageActivity.class);
        // The address line joins the province and city names of city 101 with the street given at
        // creation.
        waitForText(manage, "北京市 北京市 建国路1号");
        click(manage, R.id.relativeCompanyFullName);
        UpdateEnterpriseInfoActivity edit = open(manage, UpdateEnterpriseInfoActivity.class);
        // Clearing the field and saving must be refused with the full-name prompt, with nothing
        // sent.
        type(edit, R.id.editEnterpriseFullName, "");
        click(edit, R.id.btnSave);
        assertEquals("请输入企业全称", lastToast());
        type(edit, R.id.editEnterpriseFullName, "远航国际物流有限公司");
        click(edit, R.id.btnSave);
        waitFor(edit::isFinishing);
        // The edit page finishing means the save succeeded; resuming the manage page makes it show
        // the new name.
        resume(manage);
        waitForText(manage, "远航国际物流有限公司");
    }

    @Test
    public void authenticationStepsPutTheEnterpriseInReview() throws Exception {
        ManagerMainActivity admin = settings("华晨制造");
        click(admin, R.id.relativeEnterpriseAuthentication);
        AuthenticationBusinessLicenseActivity licence = open(admin, AuthenticationBusinessLicenseActivity.class);
        // The license step is prefilled from the enterprise record, so the test waits for that
        // before typing.
        waitFor(() -> text(licence, R.id.editEnterpriseFullName).equals("华晨制造有限公司"));
        type(licence, R.id.editEnterpriseLegalPerson, "王建国");
        // With the legal person filled but no social credit code, the step is refused with a
        // toast.
        click(licence, R.id.btnNextStep);
        assertEquals("请填写组社会信用代码", lastToast());
        type(licence, R.id.editSocialCreditCode, "91110105MA00000001");
        click(licence, R.id.btnNextStep);
        EnterprisePapersInfoActivity papers = open(licence, EnterprisePapersInfoActivity.class);
        // The papers step has no required input in this flow; its next button alone leads on.
        click(papers, R.id.btnNextStep);
        EnterpriseLegalPersonInfoActivity contact = open(papers, EnterpriseLegalPersonInfoActivity.class);
        String mobile = newPhone();
        type(contact, R.id.editContactName, "赵敏");
        type(contact, R.id.editContactPhone, mobile);
        // Asks the server to send a code; the test reads the code the server store recorded for
        // that mobile and types it, as a user reading the SMS would.
        click(contact, R.id.btnSendAgain);
        waitFor(() -> server.store.lastSmsCode(mobile) != null);
        type(contact, R.id.editSecurityCode, server.store.lastSmsCode(mobile));
        click(contact, R.id.btnSubmit);
        EnterpriseAuthenticationActivity status = open(contact, EnterpriseAuthenticationActivity.class);
        // After submitting, the status page must show the review state and echo the credit code
        // typed in the first step.
        waitForText(status, "认证中");
        waitForText(status, "91110105MA00000001");
    }

    @Test
    public void noticesArePublishedEditedAndDeleted() throws Exception {
        ManagerMainActivity admin = settings("春风餐饮");
        click(admin, R.id.relativeBusinessAnnouncement);
        EnterpriseNoticeListActivity list = open(admin, EnterpriseNoticeListActivity.class);
        click(list, R.id.relativeReleaseNotice);
        ReleaseOrUpdateNoticeActivity release = open(list, ReleaseOrUpdateNoticeActivity.class);
        type(release, R.id.editTitle, "端午放假通知");
        // A title without content is refused with the content prompt.
        click(release, R.id.imageBtnSubmit);
        assertEquals("请输入内容", lastToast());
        type(release, R.id.editContent, "6月19日至21日放假，22日正常上班。");
        click(release, R.id.imageBtnSubmit);
        waitFor(release::isFinishing);
        resume(list);
        waitForText(list, "端午放假通知");
        ListView notices = list.findViewById(R.id.listAnnouncement);
        // Row 0 after the headers is the notice just published, the only one this enterprise has.
        int row = notices.getHeaderViewsCount();
        notices.performItemClick(notices.getAdapter().getView(row, null, notices), row, 0);
        EnterpriseNoticeDetailActivity detail = open(list, EnterpriseNoticeDetailActivity.class);
        waitForText(detail, "6月19日至21日放假");
        // The right title button opens the menu holding the update and delete actions.
        click(detail, R.id.btnImageRight);
        click(detail, R.id.btnUpdate);
        ReleaseOrUpdateNoticeActivity update = open(detail, ReleaseOrUpdateNoticeActivity.class);
        type(update, R.id.editTitle, "端午节放假安排");
        click(update, R.id.imageBtnSubmit);
        waitFor(update::isFinishing);
        // Resuming the detail page makes it reload and show the edited title.
        resume(detail);
        waitForText(detail, "端午节放假安排");
        click(detail, R.id.btnImageRight);
        click(detail, R.id.btnDelete);
        // Deletion happens only after the confirm dialog's positive button.
        confirm();
        waitFor(detail::isFinishing);
        resume(list);
        // With the only notice gone the list shows its empty view, and the old title must be
        // nowhere on screen.
        waitFor(() -> list.findViewById(R.id.relativeNoData).isShown());
        assertFalse(shownTexts(list.getWindow().getDecorView()).contains("端午节放假安排"));
    }

    @Test
    public void accountShowsTheDueAndTheRedPackets() throws Exception {
        ManagerMainActivity admin = settings("金禾农业");
        orderSocialSecurity("周杰");
        // The expected amount is taken from the server before the screen opens and formatted with
        // two decimals and the unit, matching the screen's text.
        String due = String.format("%.2f元", shouldPay());
        click(admin, R.id.relativeMoneyAccount);
        EnterpriseAccountActivity account = open(admin, EnterpriseAccountActivity.class);
        waitForText(account, "金禾农业的资金记录");
        waitFor(() -> text(account, R.id.textShouldPay).equals(due));
        // The test expects a new enterprise's red packet balance to show as 30.00元.
        waitFor(() -> text(account, R.id.textRedPackageMoney).equals("30.00元"));
        // This tap and the BaseWebViewActivity that follows both go through the main screen.
        click(admin, R.id.relativeShouldPay);
        BaseWebViewActivity page = open(admin, BaseWebViewActivity.class);
        String shown = postText(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().replaceFirst("http://127.0.0.1:\\d+/", ""));
        // The bill page writes the amount with a space before the unit, so "1000.50元" is matched
        // as "1000.50 元".
        assertTrue(shown, shown.contains("本月应支付的款项：" + due.replace("元", " 元")));
        click(account, R.id.relativeRedPackageMoney);
        EnterpriseRedPackageActivity packets = open(account, EnterpriseRedPackageActivity.class);
        waitForText(packets, "企业首月服务费红包（余额:30.00元）");
    }

    @Test
    public void billsShowTheirTotalsAndTheirPeople() throws Exception {
        ManagerMainActivity admin = settings("青松园林");
        orderSocialSecurity("吴磊");
        String due = String.format("%.2f元", shouldPay());
        click(admin, R.id.relativeMoneyAccount);
        EnterpriseAccountActivity account = open(admin, EnterpriseAccountActivity.class);
        click(account, R.id.relativeShouldPay);
        EnterpriseShouldPayBillActivity bill = open(account, EnterpriseShouldPayBillActivity.class);
        waitFor(() -> text(bill, R.id.textShouldPayMoney).equals(due));
        // One social-security order was placed, so one item is being handled and all of the due is
        // collection money.
        assertEquals("1", text(bill, R.id.textHandleCount));
        assertEquals(due, text(bill, R.id.textCollectionMoney));
        // Nothing has been paid into the account, so the balance is zero.
        assertEquals("0.00元", text(bill, R.id.textAccountBalance));
        // Opens this month's unpaid people, where the employee just ordered for must be listed.
        click(bill, R.id.textSeeMore);
        EmployeePayManifestActivity unpaid = open(bill, EmployeePayManifestActivity.class);
        waitForText(unpaid, "吴磊");
        click(bill, R.id.textSeeHistoryManifest);
        EnterpriseBusinessManifestActivity history = open(bill, EnterpriseBusinessManifestActivity.class);
        // The history page must show the same total as the bill and one handled item, with no
        // agency money.
        waitFor(() -> text(history, R.id.textTotalMoneyTag).equals(due));
        assertEquals("1", text(history, R.id.textHandleCount));
        assertEquals("0.00元", text(history, R.id.textAgencyMoney));
        click(history, R.id.textSeeMore);
        EmployeePayManifestActivity paid = open(history, EmployeePayManifestActivity.class);
        // The paid list of the history has nothing yet, so it shows its empty view and not the
        // employee.
        waitFor(() -> paid.findViewById(R.id.relativeNoData).isShown());
        assertFalse(shownTexts(paid.getWindow().getDecorView()).contains("吴磊"));
    }

    @Test
    public void agencyManifestListsThePeopleAndTheirPayment() throws Exception {
        settings("瑞丰贸易");
        orderSocialSecurity("郑爽");
        // The manifest screen takes its business from the entity1 extra; only the code and its
        // display name are filled in.
        EntityEnterpriseBusinessManifest business = new EntityEnterpriseBusinessManifest();
        business.bizCode = "BZ0001";
        business.bizCodeName = "社保代理";
        // SHOULD_PAY with today's date asks for the current unpaid agency manifest, where this
        // month's order appears.
        EnterpriseAgencyManifestActivity manifest = create(EnterpriseAgencyManifestActivity.class, new Intent()
                .putExtra("entity1", business).putExtra("manifestType", ManifestType.SHOULD_PAY)
                .putExtra("startDate", LocalDate.now().toString()));
        waitForText(manifest, "郑爽");
        clickRow(manifest.findViewById(R.id.listViewManifest), 0);
        EnterpriseAgencyPaymentDetailActivity detail = open(manifest, EnterpriseAgencyPaymentDetailActivity.class);
        // The payment detail is shown once its total line is there; its person is the one in the
        // tapped row.
        waitForText(detail, "合计");
        assertEquals("郑爽", text(detail, R.id.textPersonName));
    }

    @Test
    public void serviceFeesListTheBusinessesAndTheirPeople() throws Exception {
        settings("鼎盛建筑");
        orderSocialSecurity("孙丽");
        ServiceFeeManifestActivity fees = create(ServiceFeeManifestActivity.class, new Intent()
                .putExtra("manifestType", ManifestType.HISTORY).putExtra("startDate", LocalDate.now().toString().substring(0, 7)));
        // The month's service fees list the agency service fee of the order, and its detail names
        // the employee.
        waitForText(fees, "社保代理服务费");
        clickRow(fees.findViewById(R.id.listViewManifest), 0);
        ServiceFeeManifestDetailActivity detail = open(fees, ServiceFeeManifestDetailActivity.class);
        waitForText(detail, "孙丽");
    }

    @Test
    public void otherFeesListTheDepositRefund() throws Exception {
        settings("蓝海航运");
        orderSocialSecurity("钱坤");
        String token = BaseApplication.getEnterpriseToken();
        // Reads the unpaid agency manifest for today and takes the first item's order id, which is
        // this test's only order.
        String orderId = JsonParser.parseString(postText("enterprise/agencyManifest", "token", token, "bizCode", "BZ0001",
                "date", LocalDate.now().toString(), "paid", "0")).getAsJsonObject().getAsJsonArray("itemList")
                .get(0).getAsJsonObject().get("orderId").getAsString();
        // Cancelling the order leads to a deposit refund, which the other-fees screen must list
        // with the employee.
        postText("agencyOrder/cancel", "token", token, "businessType", "1", "orderId", orderId, "versions", "1");
        OtherBusinessFeeManifestActivity fees = create(OtherBusinessFeeManifestActivity.class, new Intent()
                .putExtra("manifestType", ManifestType.HISTORY).putExtra("startDate", LocalDate.now().toString().substring(0, 7)));
        waitForText(fees, "保证金退还");
        waitForText(fees, "钱坤");
        clickRow(fees.findViewById(R.id.listViewManifest), 0);
        OtherFeeManifestDetailActivity detail = open(fees, OtherFeeManifestDetailActivity.class);
        // The refund's detail shows the 退费 payment type and the employee as the person concerned.
        assertEquals("退费", text(detail, R.id.textPayType));
        assertEquals("钱坤", text(detail, R.id.textRelativePerson));
        // After the cancel, the same month's service fees are expected to show the empty view.
        ServiceFeeManifestActivity serviceFees = create(ServiceFeeManifestActivity.class, new Intent()
                .putExtra("manifestType", ManifestType.HISTORY).putExtra("startDate", LocalDate.now().toString().substring(0, 7)));
        waitFor(() -> serviceFees.findViewById(R.id.relativeNoData).isShown());
    }

    @Test
    public void messagesTellOfTheDeductionAndOpenTheOrders() throws Exception {
        settings("新源能源");
        orderSocialSecurity("冯远");
        // The message list must hold the fee-deduction message for the order placed just before.
        EnterpriseMessageActivity messages = create(EnterpriseMessageActivity.class, new Intent());
        waitForText(messages, "社保代理代理订单扣费");
        clickRow(messages.findViewById(R.id.listViewMessage), 0);
        EnterpriseMessageDetailActivity detail = open(messages, EnterpriseMessageDetailActivity.class);
        waitForText(detail, "员工冯远的社保代理代理订单");
        // The detail's button leads to the order-list introduction screen; open fails if a
        // different screen was started.
        click(detail, R.id.btnLookAt);
        open(detail, EnterpriseOrderListIntroduceActivity.class);
    }

    @Test
    public void vipShowsTheCounselorAndTakesAWorkOrder() throws Exception {
        ManagerMainActivity admin = settings("博远咨询");
        // The expected counselor is picked by the enterprise id modulo three, e.g. an id of 7
        // gives 7 % 3 = 1 and so the second name.
        String counselor = new String[]{"王晓明", "李娜", "张伟"}[BaseApplication.preferences.getOrgId() % 3];
        click(admin, R.id.relativeEnterpriseVip);
        SeniorVipEnterpriseActivity vip = open(admin, SeniorVipEnterpriseActivity.class);
        click(vip, R.id.relativeCounselor);
        EnterpriseCounselorActivity guwen = open(vip, EnterpriseCounselorActivity.class);
        assertEquals(counselor, text(guwen, R.id.textCounselorName));
        click(vip, R.id.btnApplicationService);
        WorkOrderApplicationActivity order = open(vip, WorkOrderApplicationActivity.class);
        // A seven-digit number fails the phone check, so the first submit must be refused.
        type(order, R.id.editPhoneNumber, "1380000");
        ((MyEditText) order.findViewById(R.id.editApplyRemark)).setText("申请高级会员，需要专属顾问服务");
        click(order, R.id.btnSubmit);
        assertEquals("请输入正确的手机号码", lastToast());
        type(order, R.id.editPhoneNumber, "13800001234");
        click(order, R.id.btnSubmit);
        waitFor(order::isFinishing);
        // Ten later applications fill the first page; the first one comes on the second.
        for (int i = 1; i <= 10; i++) {
            // Posts the extra applications straight to the server, each with a numbered remark, to
            // fill the list past one page.
            post("workOrder/apply", "token", BaseApplication.getEnterpriseToken(), "accountId", "0", "productId", "72",
                    "phone", "13800001234", "email", "", "remark", "第" + i + "次申请", "attribution", "");
        }
        // Resuming the VIP page and opening its service-period list makes it load fresh from the
        // server.
        resume(vip);
        click(vip, R.id.btnServiceDeadline);
        waitForText(vip, "第10次申请");
        ListView periods = vip.findViewById(R.id.listViewDeadline);
        // Scrolls by half the list's height at a time until the last row is visible, to make the
        // list load its next page; the bound of 50 keeps the loop finite.
        for (int i = 0; i < 50 && periods.getLastVisiblePosition() < periods.getCount() - 1; i++) {
            periods.scrollListBy(periods.getHeight() / 2);
        }
        // The adapter count less two must reach 11: the form's application plus the ten posted
        // ones.
        waitFor(() -> periods.getAdapter().getCount() - 2 > 10);
        assertEquals(11, periods.getAdapter().getCount() - 2);
        // Position 11 holds the earliest application, so its description is the remark typed in
        // the form.
        assertEquals("申请高级会员，需要专属顾问服务", ((EntityVipServicePeriod) periods.getItemAtPosition(11)).description);
        GeneralOrderFeeManifestActivity fees = create(GeneralOrderFeeManifestActivity.class, new Intent()
                .putExtra("manifestType", ManifestType.HISTORY).putExtra("startDate", LocalDate.now().toString().substring(0, 7)));
        // The month's general order fees must list the VIP service the applications were for.
        waitForText(fees, "高级VIP企业服务");
    }

    @Test
    public void createEnterpriseFromIdentityChoiceOpensTheServicePage() throws Exception {
        ManagerMainActivity admin = settings("北辰电子");
        // From settings the administrator switches identity, picks the manager role and then asks
        // to create another enterprise.
        click(admin, R.id.relativeIdentityExchange);
        IdentityChooseActivity identity = open(admin, IdentityChooseActivity.class);
        click(identity, R.id.relativeManager);
        EnterpriseIdentityChooseActivity choose = open(identity, EnterpriseIdentityChooseActivity.class);
        click(choose, R.id.relativeCreateEnterprise);
        EnterpriseServiceActivity service = open(choose, EnterpriseServiceActivity.class);
        // The service page loads its local HTML page rather than a server URL.
        assertTrue(shadowOf((WebView) service.findViewById(R.id.webViewService)).getLastLoadedUrl().endsWith("web/enterprise_service.html"));
    }

    /** The employee tab's employee, with an order of this month: the employee's details. */
    private static EnterpriseEmployeeDetailsActivity employeeDetails(ManagerMainActivity admin, String name) throws Exception {
        click(admin, R.id.manager_tab_employee);
        waitForText(admin, name);
        // Row 0 after headers is the only employee this enterprise has.
        clickRow(admin.findViewById(R.id.listViewEmployee), 0);
        EnterpriseEmployeeDetailsActivity details = open(admin, EnterpriseEmployeeDetailsActivity.class);
        // The social-security status reads 待扣费 once the details have loaded the order, which has
        // not been charged yet.
        waitFor(() -> text(details, R.id.textSIStatus).equals("待扣费"));
        return details;
    }

    @Test
    public void employeeDetailsShowTheOrderAndOfferRecoverOnceQuit() throws Exception {
        ManagerMainActivity admin = openAdmin("和泰医药");
        orderSocialSecurity("陈晨");
        EnterpriseEmployeeDetailsActivity details = employeeDetails(admin, "陈晨");
        // The last-record line names the order's city, 北京市 for city 101.
        assertTrue(text(details, R.id.textSILastRecordTime).contains("北京市"));
        click(details, R.id.btnImageRight);
        click(details, R.id.btnSetQuit);
        // Quitting the employee needs the confirm dialog.
        confirm();
        // After quitting, the menu offers recovery instead of quitting; reopening it lets the
        // recover row be laid out, which the height check waits for.
        waitFor(() -> details.findViewById(R.id.relativeRecover).getVisibility() == View.VISIBLE);
        click(details, R.id.btnImageRight);
        waitFor(() -> details.findViewById(R.id.relativeRecover).getHeight() > 0);
        assertShown(details.findViewById(R.id.relativeRecover));
        assertFalse(details.findViewById(R.id.relativeSetQuit).isShown());
    }

    @Test
    public void refundDetailShowsTheEmployeesHousehold() throws Exception {
        ManagerMainActivity admin = openAdmin("嘉禾家居");
        String employeeId = orderSocialSecurity("林芳");
        // Sets the employee's household registration, which the refund detail later shows as local
        // urban in city 101.
        postText("enterprise/updateRegisterInfo", "token", BaseApplication.getEnterpriseToken(), "employeeId", employeeId,
                "fromCityId", "101", "registeredResidenceId", "1");
        EnterpriseEmployeeDetailsActivity details = employeeDetails(admin, "林芳");
        click(details, R.id.relativeSIContent);
        EnterpriseAgencyOrderListActivity orders = open(details, EnterpriseAgencyOrderListActivity.class);
        waitForText(orders, "待扣费");
        clickRow(orders.findViewById(R.id.listViewAgencyRecord), 0);
        EnterpriseOrderDetailsActivity order = open(orders, EnterpriseOrderDetailsActivity.class);
        waitForText(order, "林芳");
        // Cancelling the order from its detail closes it; the resumed list then shows the 已关闭
        // state.
        click(order, R.id.btnCancel);
        confirm();
        waitFor(order::isFinishing);
        resume(orders);
        waitForText(orders, "已关闭");
        clickRow(orders.findViewById(R.id.listViewAgencyRecord), 0);
        EnterpriseOrderDetailsActivity closed = open(orders, EnterpriseOrderDetailsActivity.class);
        // The closed order's refund amount is loaded asynchronously; text ending in the unit means
        // it is there.
        waitFor(() -> text(closed, R.id.textRefund).endsWith("元"));
        click(closed, R.id.relativeRefund);
        RefundListActivity refunds = open(closed, RefundListActivity.class);
        clickRow(refunds.findViewById(R.id.listViewRefund), 0);
        ReFundDetailActivity refund = open(refunds, ReFundDetailActivity.class);
        // The refund detail must show the city and the household type set through
        // updateRegisterInfo.
        waitFor(() -> text(refund, R.id.textRegisterCity).equals("北京市 北京市「本地城镇」"));
    }

    /** A person who created an enterprise (as the create page's request would have), logged in; its id. */
    private static int personWithEnterprise(String shortName) throws Exception {
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
        // The enterprise is made with the personal token set by loginPerson, without going through
        // any screen.
        postText("enterprise/create", "token", BaseApplication.getPersonalToken(), "orgFullName", shortName + "有限公司",
                "orgShortName", shortName, "cityID", "101", "companyAddress", "中关村大街1号", "contactPerson", "何经理",
                "contactTel", "010-62000001", "email", "hr@example.com");
        String mine = postText("enterprise/myEnterprises", "token", BaseApplication.getPersonalToken());
        // The new user's list holds only this enterprise, so the first item's orgId is the one
        // just created.
        return JsonParser.parseString(mine).getAsJsonObject().getAsJsonArray("itemList").get(0).getAsJsonObject().get("orgId").getAsInt();
    }

    @Test
    public void enterpriseDetailsShowItAndDeleteIt() throws Exception {
        int orgId = personWithEnterprise("天工设计");
        // The details screen reads the enterprise id from the orgID extra.
        EnterpriseDetailsActivity details = create(EnterpriseDetailsActivity.class, new Intent().putExtra("orgID", orgId));
        waitForText(details, "天工设计有限公司");
        waitForText(details, "北京市中关村大街1号");
        click(details, R.id.relativeDeleteEnterpriseInfo);
        confirm();
        waitFor(details::isFinishing);
        // Deletion is checked on the server: the user's list must no longer name the enterprise.
        assertFalse(postText("enterprise/myEnterprises", "token", BaseApplication.getPersonalToken()).contains("天工设计"));
    }

    @Test
    public void joinedEnterpriseDetailsOfferItsEditForm() throws Exception {
        int orgId = personWithEnterprise("山水文旅");
        AlreadyJoinEnterpriseDetailsActivity details = create(AlreadyJoinEnterpriseDetailsActivity.class, new Intent().putExtra("orgID", orgId));
        waitForText(details, "山水文旅有限公司");
        // The joined enterprise's detail shows the unauthenticated state of a new enterprise.
        waitForText(details, "未认证");
        click(details, R.id.relativeApplyAgain);
        EnterpriseCreateActivity edit = open(details, EnterpriseCreateActivity.class);
        // Applying again opens the create form filled with the enterprise's current full name.
        assertEquals("山水文旅有限公司", text(edit, R.id.editEnterpriseFullName));
        click(edit, R.id.btnSubmit);
        // Submitting the filled form is refused, since changing enterprise data is not supported
        // here.
        assertEquals("暂不支持修改企业信息", lastToast());
    }

    @Test
    public void noJurisdictionLeadsBackToIdentityChoice() throws Exception {
        NoJurisdictionActivity page = create(NoJurisdictionActivity.class, new Intent());
        // Back does not finish this screen; the only way on is its re-choose button, which opens
        // the identity choice.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        click(page, R.id.btnReChoose);
        open(page, IdentityChooseActivity.class);
    }

    @Test
    public void oldEnterpriseIntroductionListsTheEnterprises() throws Exception {
        personWithEnterprise("古城酒业");
        EnterpriseUnBindActivity intro = create(EnterpriseUnBindActivity.class, new Intent());
        // The introduction offers the manage button, which lists the user's enterprises and leads
        // on to a new one.
        assertShown(intro.findViewById(R.id.btnManagerEnterprise));
        click(intro, R.id.btnManagerEnterprise);
        EnterpriseListActivity list = open(intro, EnterpriseListActivity.class);
        waitForText(list, "古城酒业有限公司");
        click(list, R.id.btnCreateNewOrderTop);
        open(list, EnterpriseCreateActivity.class);
    }

    @Test
    public void oldEnterpriseTabIntroducesTheEnterpriseService() throws Exception {
        // A plain FragmentActivity hosts the fragment, and commitNow attaches it at once so its
        // views can be checked directly.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EnterpriseFragment()).commitNow();
        waitForText(host, host.getString(R.string.title_enterprise_introduce));
        // A loading dialog shows while the introduction page loads.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebView intro = host.findViewById(R.id.webView);
        // The shadow WebView only records the URL, so the test calls the client's onPageFinished
        // itself, which must close the loading dialog.
        shadowOf(intro).getWebViewClient().onPageFinished(intro, shadowOf(intro).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oldContactAndCounselorScreensShowTheirPerson() throws Exception {
        EntityEmployee colleague = new EntityEmployee();
        colleague.name = "宋雨";
        colleague.mobile = "13900002222";
        // groupName is an array; its single department must show on the contact screen.
        colleague.groupName = new String[]{"财务部"};
        EnterpriseEmployeeContactDetails contact = create(EnterpriseEmployeeContactDetails.class,
                new Intent().putExtra("entity1", colleague));
        waitForText(contact, "财务部");
        click(contact, R.id.btnContactSendPhoneMessage);
        // The message button starts an ACTION_SENDTO intent, the action used to write an SMS.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(contact).getNextStartedActivity().getAction());
        EntityEnterpriseCounselorInfo info = new EntityEnterpriseCounselorInfo();
        info.trueName = "李娜";
        info.mobile = "13800000502";
        EnterprisePersonnelCounselor counselor = create(EnterprisePersonnelCounselor.class,
                new Intent().putExtra("entity1", info).putExtra("employeeName", "宋雨"));
        // The counselor screen greets the employee named in the employeeName extra.
        waitForText(counselor, "宋雨，您好");
        click(counselor, R.id.relativeCounselorPhone);
        // Tapping the phone row starts an intent whose data ends with the counselor's number.
        assertTrue(shadowOf(counselor).getNextStartedActivity().getData().toString().endsWith("13800000502"));
    }
}
