/*
 * Robolectric tests of the employee side, in which a person binds to an enterprise through its
 * bind page, enters the employee space and uses that space's screens. Each test first sets up the
 * data by posting requests straight to the server with the base class's helpers (registerUser,
 * createEnterprise, addEmployee). It then drives the UI with click, next and waitForText, building
 * the screens that are opened directly with Robolectric. Two pieces of static state are shared:
 * staffedPerson sets colleaguePhone for the directory test to read, and the inherited orgId holds
 * the enterprise that createEnterprise made last.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.webkit.WebView;

import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.employee.EmployeeServiceActivity;
import com.bradavik.agency.ui.message.EmployeeBindEnterpriseActivity;

import android.support.v4.app.FragmentActivity;

import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityAddEnterpriseList;
import com.bradavik.agency.entity.EntityEmployee;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.entity.EntityEnterpriseAnnouncement;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.base.EnterpriseIdentityChooseActivity;
import com.bradavik.agency.ui.employee.AddToEnterpriseDetailActivity;
import com.bradavik.agency.ui.employee.AlreadyAddToDetailActivity;
import com.bradavik.agency.ui.employee.EmployeeMyInfoActivity;
import com.bradavik.agency.ui.employee.EmployeeSelfFragment;
import com.bradavik.agency.ui.employee.EnterpriseAgencyRecordListActivity;
import com.bradavik.agency.ui.employee.EnterpriseAnnouncementActivity;
import com.bradavik.agency.ui.employee.EnterpriseAnnouncementDetailActivity;
import com.bradavik.agency.ui.employee.EnterpriseEmployeeContactDetailsActivity;
import com.bradavik.agency.ui.employee.EnterpriseEmployeeListActivity;
import com.bradavik.agency.ui.employee.EnterprisePersonnelCounselorActivity;
import com.bradavik.agency.ui.employee.FillEnterpriseInformationActivity;
import com.bradavik.agency.ui.employee.MyEnterpriseListActivity;
import com.bradavik.agency.ui.employee.UpdateEmployeeMyInfoActivity;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employee's jobs: binding to an enterprise, the employee space and its screens. */
public class PeopleEmployeeJobsTest extends PeopleTestBase {

    /** Fills the bind page's form as the person would in the web view; returns the answer page. */
    private static String submitBindPage(EmployeeBindEnterpriseActivity page, String orgName, String name) throws Exception {
        // Rebuilds the request the page's own form would send, from the extras the page was
        // started with.
        Intent intent = page.getIntent();
        String path = intent.getStringExtra("url").replaceFirst("^http://[^/]+/", "");
        // The "params" extra starts with "token=". The prefix is cut off and the rest is
        // URL-decoded to recover the raw token.
        String token = java.net.URLDecoder.decode(intent.getStringExtra("params").substring("token=".length()), "UTF-8");
        // postText returns the answer as raw text, so the callers can look for the mobileJs script
        // call that the page would run.
        return postText(path, "token", token, "orgName", orgName, "name", name);
    }

    @Test
    public void bindFromMyPageThenEnterEmployeeSpace() throws Exception {
        // A new administrator creates the enterprise. 李四 is registered with an empty mobile, so he
        // is not linked to any account until the person binds by name.
        String enterprise = createEnterprise("星河科技有限公司", "星河科技");
        addEmployee(enterprise, "李四", "", "会计");
        // registerUser returns the new phone number, which is also the login name.
        String person = registerUser("abc123");
        MainActivity main = loginPerson(person, "abc123");
        openMyPage(main);
        click(main, R.id.btnSetCompanyInfo);
        EmployeeBindEnterpriseActivity page = next(main, EmployeeBindEnterpriseActivity.class);
        // The object the page registered under the name "mobileJs" is fetched, so the test can
        // make the calls the page's script would make.
        EmployeeBindEnterpriseActivity.MobileJsBridge bridge = (EmployeeBindEnterpriseActivity.MobileJsBridge)
                shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("mobileJs");
        // Only the short name is given here, and it doesn't match any enterprise, so the server
        // answers with the failure script.
        String answer = submitBindPage(page, "星河科技", "李四");
        assertTrue(answer, answer.contains("mobileJs.failure('没有找到该企业，请核对企业全称')"));
        // The answer's script is not run here. The test calls the bridge with the same message
        // itself and checks that the alert dialog shows it.
        bridge.failure("没有找到该企业，请核对企业全称");
        assertEquals("没有找到该企业，请核对企业全称", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // This time the full name matches, and the person is bound as the employee 李四.
        answer = submitBindPage(page, "星河科技有限公司", "李四");
        assertTrue(answer, answer.contains("mobileJs.success()"));
        bridge.success();
        assertEquals("绑定企业成功", lastToast());
        // A successful bind finishes the page after the toast.
        assertTrue(page.isFinishing());

        // The person logs in again so that a fresh main screen loads the new binding.
        main = loginPerson(person, "abc123");
        openMyPage(main);
        waitForText(main, "星河科技有限公司");
        click(main, R.id.btnEnterEnterpriseSpace);
        EmployeeServiceActivity space = next(main, EmployeeServiceActivity.class);
        waitForText(space, "李四");
        // "1人" is the staff count of an enterprise that has the one employee.
        waitForText(space, "1人");
    }

    /** An enterprise whose administrator registered the person (by mobile) and a colleague; returns the person's phone. */
    private static String staffedPerson(String fullName, String shortName) throws Exception {
        // The person is registered first so that addEmployee can link 李四 to that phone.
        String enterprise = createEnterprise(fullName, shortName);
        String phone = registerUser("abc123");
        addEmployee(enterprise, "李四", phone, "出纳");
        // The colleague gets a fresh phone, kept in the static field for the directory test to
        // compare against.
        colleaguePhone = newPhone();
        addEmployee(enterprise, "张三", colleaguePhone, "人事专员");
        return phone;
    }

    /**
     * Set on each staffedPerson call and overwritten by the next one, so a test must call
     * staffedPerson before it reads this field.
     */
    private static String colleaguePhone;

    /** The person logs in and enters the employee space from my page. */
    private static EmployeeServiceActivity enterSpace(String phone) throws Exception {
        // With exactly one binding, the enter button goes straight to EmployeeServiceActivity.
        // With two, it goes to a list instead (see twoBindingsOpenTheListOfEnterprises).
        MainActivity main = loginPerson(phone, "abc123");
        openMyPage(main);
        click(main, R.id.btnEnterEnterpriseSpace);
        EmployeeServiceActivity space = next(main, EmployeeServiceActivity.class);
        // The wait for "李四" ties this helper to people added under that name.
        waitForText(space, "李四");
        return space;
    }

    @Test
    public void myEnterprisesRowOpensTheEmployeeService() throws Exception {
        String phone = staffedPerson("青松建材有限公司", "青松建材");
        // The returned main screen isn't used. The login only sets up the session for the list
        // screen built next.
        loginPerson(phone, "abc123");
        MyEnterpriseListActivity list = Robolectric.buildActivity(MyEnterpriseListActivity.class).setup().get();
        // The row is picked by its companyName, which is the enterprise's full name.
        clickRow(list.findViewById(R.id.listViewMyEnterpriseList),
                item -> "青松建材有限公司".equals(((EntityAddEnterpriseList) item).companyName));
        EmployeeServiceActivity space = next(list, EmployeeServiceActivity.class);
        waitForText(space, "青松建材有限公司");
        waitForText(space, "李四");
    }

    @Test
    public void myInfoContactsAreUpdated() throws Exception {
        EmployeeServiceActivity space = enterSpace(staffedPerson("蓝海贸易有限公司", "蓝海贸易"));
        click(space, R.id.relativeCompanyInfo);
        // Kept as a controller so the screen can be paused and resumed later on.
        org.robolectric.android.controller.ActivityController<EmployeeMyInfoActivity> infoScreen = Robolectric.buildActivity(
                EmployeeMyInfoActivity.class, shadowOf(space).getNextStartedActivity()).setup();
        EmployeeMyInfoActivity info = infoScreen.get();
        waitForText(info, "李四");
        click(info, R.id.relativeContactEmail);
        UpdateEmployeeMyInfoActivity update = next(info, UpdateEmployeeMyInfoActivity.class);
        // An address without "@" is refused with a toast and nothing is saved.
        type(update, R.id.editEmail, "lisi-at-example");
        click(update, R.id.btnSave);
        assertEquals("请输入正确的电子邮箱", lastToast());
        type(update, R.id.editEmail, "lisi@example.com");
        type(update, R.id.editQQ, "12345678");
        type(update, R.id.editAddress, "北京市朝阳区建国路1号");
        click(update, R.id.btnSave);
        waitFor(update::isFinishing);
        assertEquals("保存成功", lastToast());
        // The screen is cycled through pause and resume. The new values are then awaited, so this
        // check depends on the screen reloading its data on resume.
        infoScreen.pause().resume();
        waitForText(info, "lisi@example.com");
        waitForText(info, "北京市朝阳区建国路1号");
    }

    @Test
    public void colleaguesDirectorySearchOpensTheContactCard() throws Exception {
        EmployeeServiceActivity space = enterSpace(staffedPerson("金桥电子有限公司", "金桥电子"));
        click(space, R.id.relativeEmployeeBook);
        EnterpriseEmployeeListActivity book = next(space, EnterpriseEmployeeListActivity.class);
        waitForText(book, "张三");
        // Typing "张" fills the search list, and the matching row is tapped there.
        type(book, R.id.editSearch, "张");
        clickRow(book.findViewById(R.id.listViewSearchEmployee),
                item -> item instanceof EntityEmployee && "张三".equals(((EntityEmployee) item).name));
        EnterpriseEmployeeContactDetailsActivity card = next(book, EnterpriseEmployeeContactDetailsActivity.class);
        waitForText(card, colleaguePhone);
    }

    @Test
    public void agencyRecordsShowTheBusinessTabs() throws Exception {
        String phone = staffedPerson("长城物业有限公司", "长城物业");
        // The person ordered social security in Shanghai for himself earlier.
        String token = tokenOf(phone, "abc123");
        // The insured person's employeeId from the answer's "item" identifies the person in the
        // order that follows.
        String insured = post("insured/create", "token", token, "name", "李四", "mobile", phone)
                .getAsJsonObject("item").get("employeeId").getAsString();
        post("agencyOrder/create", "token", token, "businessType", "1", "schemeId", "101", "toCityId", "201",
                "employeeId", insured, "excuteYear", "2026", "excuteMonth", "6", "isNew", "1", "baseNumber", "5000");
        EmployeeServiceActivity space = enterSpace(phone);
        click(space, R.id.relativeSiRecord);
        EnterpriseAgencyRecordListActivity records = next(space, EnterpriseAgencyRecordListActivity.class);
        // The social-security tab is shown first, and it lists the order made above.
        waitForText(records, "上海市");
        // The housing-fund tab has no orders.
        click(records, R.id.btnAFRecord);
        waitForText(records, "暂无记录");
        // 公积金 is picked while the 社保 answer waits: that answer fills its own tab's list.
        synchronized (server.store) {
            records = Robolectric.buildActivity(EnterpriseAgencyRecordListActivity.class, records.getIntent()).setup().get();
        }
        waitForAnswersQueued();
        // The tab is switched while the social-security answer is still outstanding. The asserts
        // that follow check that each tab keeps its own rows.
        click(records, R.id.btnAFRecord);
        waitForText(records, "暂无记录");
        click(records, R.id.btnSIRecord);
        waitForText(records, "上海市");
    }

    @Test
    public void employeeSelfPageInABareActivity() throws Exception {
        // The person enters the space first, so that the fragment, hosted in a bare
        // FragmentActivity with no main screen, finds an enterprise to show.
        enterSpace(staffedPerson("红枫餐饮有限公司", "红枫餐饮"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EmployeeSelfFragment()).commitNow();
        // The heading uses the enterprise's short name.
        waitForText(host, "红枫餐饮的员工");
        waitForText(host, "李四");
        click(host, R.id.relativeMyBalance);
        AccountRecordListActivity funds = next(host, AccountRecordListActivity.class);
        // The balance screen must be told to use the employee token, not the person's own token.
        assertEquals(ConstantTokenType.EMPLOYEE_TOKEN, funds.getIntent().getSerializableExtra("tokenType"));
    }

    @Test
    public void announcementsListAndDetail() throws Exception {
        String enterprise = createEnterprise("白鹭科技有限公司", "白鹭科技");
        String phone = registerUser("abc123");
        addEmployee(enterprise, "李四", phone, "工程师");
        // The notice is posted with the enterprise token that createEnterprise returned.
        post("enterprise/createNotice", "token", enterprise, "title", "五一放假通知", "content", "5月1日至5日放假，6日正常上班。");
        enterSpace(phone);
        EnterpriseAnnouncementActivity notices = Robolectric.buildActivity(EnterpriseAnnouncementActivity.class,
                new Intent().putExtra("orgID", orgId)).setup().get();
        clickRow(notices.findViewById(R.id.listAnnouncement),
                item -> "五一放假通知".equals(((EntityEnterpriseAnnouncement) item).title));
        EnterpriseAnnouncementDetailActivity detail = next(notices, EnterpriseAnnouncementDetailActivity.class);
        waitForText(detail, "5月1日至5日放假，6日正常上班。");
    }

    @Test
    public void twoBindingsOpenTheListOfEnterprises() throws Exception {
        String phone = registerUser("abc123");
        // The same person is bound to two enterprises, each created by its own new administrator.
        addEmployee(createEnterprise("东方印务有限公司", "东方印务"), "李四", phone, "设计");
        addEmployee(createEnterprise("西山茶业有限公司", "西山茶业"), "李四", phone, "销售");
        MainActivity main = loginPerson(phone, "abc123");
        openMyPage(main);
        click(main, R.id.btnEnterEnterpriseSpace);
        // With two bindings, the enter button opens the list of enterprises instead of the space.
        AlreadyAddToDetailActivity list = next(main, AlreadyAddToDetailActivity.class);
        waitForText(list, "东方印务有限公司");
        clickRow(list.findViewById(R.id.listViewAddAll),
                item -> "西山茶业有限公司".equals(((EntityEnterpriseBindInfo) item).orgFullName));
        EmployeeServiceActivity space = next(list, EmployeeServiceActivity.class);
        waitForText(space, "西山茶业有限公司");
    }

    @Test
    public void fillingTheEmployerAppliesToJoinAndTheApplicationCanBeCancelled() throws Exception {
        createEnterprise("南湖服饰有限公司", "南湖服饰");
        // The static orgId is copied as soon as the enterprise exists.
        int org = orgId;
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
        FillEnterpriseInformationActivity fill = Robolectric.buildActivity(FillEnterpriseInformationActivity.class).setup().get();
        click(fill, R.id.btnSave);
        // When nothing is filled in, the first check is on the profession type.
        assertEquals("请选择您的职业类型", lastToast());
        click(fill, R.id.textProfessionalStatusName);
        // The type is chosen from a list dialog. The row whose item equals "在职" is tapped.
        clickRow(listIn(waitForDialog("在职").getWindow().getDecorView()), item -> "在职".equals(item));
        type(fill, R.id.editTrueName, "王五");
        type(fill, R.id.editCurrentPosition, "店长");
        type(fill, R.id.editEnterpriseName, "南湖服饰有限公司");
        type(fill, R.id.editHRName, "赵六");
        click(fill, R.id.btnSave);
        waitFor(fill::isFinishing);
        assertEquals("保存成功", lastToast());

        // The application screen, opened for that enterprise, shows the applicant's name as typed.
        AddToEnterpriseDetailActivity application = Robolectric.buildActivity(AddToEnterpriseDetailActivity.class,
                new Intent().putExtra("orgID", org)).setup().get();
        waitForText(application, "南湖服饰有限公司");
        waitForText(application, "王五");
        click(application, R.id.btnCancelApplication);
        waitFor(application::isFinishing);
        // Cancelling finishes the screen with a toast.
        assertEquals("已取消申请", lastToast());
    }

    @Test
    public void personnelCounselorWithoutExtras() throws Exception {
        // Built with no extras at all, the screen still shows its greeting.
        EnterprisePersonnelCounselorActivity counselor = Robolectric.buildActivity(EnterprisePersonnelCounselorActivity.class).setup().get();
        waitForText(counselor, "亲爱的用户，您好！");
    }

    @Test
    public void personnelCounselorWithoutExtrasIgnoresATapOnItsPhoneRow() throws Exception {
        EnterprisePersonnelCounselorActivity counselor = Robolectric.buildActivity(EnterprisePersonnelCounselorActivity.class).setup().get();
        click(counselor, R.id.relativeCounselorPhone);
        // With no extras there is no number to call, so a tap on the phone row starts nothing.
        assertNull(shadowOf(counselor).getNextStartedActivity());
    }

    @Test
    public void administratorsCounselorTab() throws Exception {
        String phone = registerUser("abc123");
        // The person, not a new administrator, creates the enterprise and so becomes its
        // administrator.
        createEnterprise(phone, "abc123", "北辰咨询有限公司", "北辰咨询");
        MainActivity main = loginPerson(phone, "abc123");
        openMyPage(main);
        // This entry appears once the person administers an enterprise.
        waitForText(main, "管理我的企业");
        click(main, R.id.relativeAppliedEnterprise);
        EnterpriseIdentityChooseActivity choose = next(main, EnterpriseIdentityChooseActivity.class);
        // Enterprises in the chooser are matched by their short name.
        clickRow(choose.findViewById(R.id.listEnterprise), item -> "北辰咨询".equals(((EntityEnterprise) item).orgShortName));
        ManagerMainActivity manager = next(choose, ManagerMainActivity.class);
        click(manager, R.id.manager_tab_counselor);
        waitForText(manager, "在线咨询");
        // The counselor tab shows the default service phone from CounselorDefaults.
        waitForText(manager, com.bradavik.agency.constants.CounselorDefaults.SERVICE_PHONE);
    }
}
