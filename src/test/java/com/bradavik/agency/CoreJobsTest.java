/*
 * Runs the jobs a logged-in person reaches from the main screen and its my page, along with a few
 * older screens built directly. The helpers find a shown view by its exact text and tap it as a
 * user would: through its own click listener, a clickable parent, or the list that holds it.
 * People are registered straight in the server store. An enterprise is created over HTTP with a
 * token minted in that store, so each test starts from the state it needs. Each test then follows
 * the chain of started screens, and fails on a screen that does not come.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.EnterpriseIdentityChooseActivity;
import com.bradavik.agency.ui.base.IdentityChooseActivity;
import com.bradavik.agency.ui.base.IdentityPromptActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.bradavik.agency.ui.message.MyDatabaseActivity;
import com.bradavik.agency.ui.mypage.OrderAndInsuredActivity;
import com.bradavik.agency.ui.bind_third_platform.BindOfficialAccountActivity;
import com.bradavik.agency.ui.person.MessageListActivity;
import com.bradavik.agency.ui.person.PersonSettingActivity;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.utils.HttpUtils;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.ui.CompanyUserActivity;
import com.bradavik.agency.ui.home.ShortReportContributeActivity;
import com.bradavik.agency.ui.insured.InsuredDetailsActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.ui.other.SelectCityActivity;
import com.bradavik.agency.ui.setting.SettingChangePwdActivity;
import com.bradavik.agency.view.BaseWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The core jobs after a login: identities, the my page rows, orders and insured, logout. */
public class CoreJobsTest extends AppTest {

    /** The shown view holding exactly the text. */
    private static View shownText(View view, String text) {
        // A hidden view, or one laid out with no height, is skipped together with its whole
        // subtree, so texts on unshown tabs are never matched.
        if (!view.isShown() || view.getHeight() == 0) {
            return null;
        }
        // The match is on the whole text, unlike waitForText, which accepts any text containing
        // it. For example, the tab 参保人 is found on its own, while the row 订单与参保人 is passed over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search is depth-first in child order, so when a text appears twice the first one in
        // screen order is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows the text, as a user does. */
    private static void clickText(Activity activity, String text) throws Exception {
        // Waits until some shown text contains the string, so that rows loaded in the background
        // are laid out before the exact search runs.
        waitForText(activity, text);
        View view = shownText(activity.getWindow().getDecorView(), text);
        // Climbs from the text view to the first ancestor with a click listener. A row whose
        // parent is an AdapterView is tapped through the list instead, because list rows answer
        // through the list's item listener.
        while (!view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                // The row's adapter position and the id at that position form the same pair a real
                // tap passes to the item listener.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Every person in these tests has the password abc123, so this overload logs in with it.
     */
    private static MainActivity myPage(String phone) throws Exception {
        return myPage(loginPerson(phone, "abc123"));
    }

    private static MainActivity myPage(MainActivity main) throws Exception {
        // Opens the my page tab and waits for its settings row, so callers can rely on the page's
        // rows being shown.
        click(main, R.id.main_tab_mypage);
        waitForText(main, "设置");
        return main;
    }

    /** A person who created an enterprise earlier (through the stand-in, as the app's create screen does). */
    private static String adminWithEnterprise(String fullName) throws Exception {
        // The token is minted directly in the store for the registered person. The store is locked
        // because the server's threads use it too.
        String phone = registerUser("abc123");
        String token;
        synchronized (server.store) {
            token = server.store.newToken(server.store.usersByPhone.get(phone));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("orgFullName", fullName);
        // The short name is the first two characters of the full name, so fullName must have at
        // least two characters or substring throws.
        params.put("orgShortName", fullName.substring(0, 2));
        // The one-slot array lets the callback lambda hand back its result. waitFor runs the main
        // looper, where the callback is delivered, and fails after ten seconds if it never comes.
        DtoResult[] created = new DtoResult[1];
        HttpUtils.<DtoResult>post("enterprise/create", params, DtoResult.class, result -> created[0] = result);
        waitFor(() -> created[0] != null);
        assertTrue(created[0].isSuccess());
        return phone;
    }

    /**
     * The admin's enterprise name appearing on the main screen shows that login has loaded it. The
     * path then goes settings, switch identity, manager, and the enterprise list must offer the
     * created enterprise.
     */
    @Test
    public void settingsSwitchIdentityToEnterpriseAdmin() throws Exception {
        MainActivity main = loginPerson(adminWithEnterprise("北京示例科技有限公司"), "abc123");
        waitForText(main, "北京示例科技有限公司");
        myPage(main);
        clickText(main, "设置");
        PersonSettingActivity setting = next(main, PersonSettingActivity.class);
        clickText(setting, "切换身份");
        IdentityChooseActivity choose = next(setting, IdentityChooseActivity.class);
        // The person option must be on screen as well, not only the manager option.
        assertShown(choose.findViewById(R.id.relativePerson));
        click(choose, R.id.relativeManager);
        EnterpriseIdentityChooseActivity enterprises = next(choose, EnterpriseIdentityChooseActivity.class);
        waitForText(enterprises, "北京示例科技有限公司");
    }

    /**
     * Choosing the enterprise from the my page must open the manager's main screen and leave an
     * enterprise token set in the application.
     */
    @Test
    public void myPageManagesTheEnterprise() throws Exception {
        MainActivity main = loginPerson(adminWithEnterprise("上海示例贸易有限公司"), "abc123");
        waitForText(main, "上海示例贸易有限公司");
        myPage(main);
        clickText(main, "管理我的企业");
        EnterpriseIdentityChooseActivity enterprises = next(main, EnterpriseIdentityChooseActivity.class);
        clickText(enterprises, "上海示例贸易有限公司");
        next(enterprises, ManagerMainActivity.class);
        assertNotNull(BaseApplication.getEnterpriseToken());
    }

    /**
     * The prompt is built straight from a push message with identity 3 and an organisation name.
     * The role text expected for that identity, the organisation, the title and the content must
     * all show, and the switch button must open the identity choice.
     */
    @Test
    public void pushIdentityPromptShowsTheMessageAndSwitches() throws Exception {
        EntityXGReceiveMessage message = new EntityXGReceiveMessage();
        message.identity = 3;
        message.orgName = "广州示例有限公司";
        message.title = "新的员工申请";
        message.content = "张三申请加入企业";
        IdentityPromptActivity prompt = Robolectric.buildActivity(IdentityPromptActivity.class,
                new Intent().putExtra("entity1", message)).setup().get();
        for (String text : new String[]{"企业管理员", "广州示例有限公司", "新的员工申请", "张三申请加入企业"}) {
            waitForText(prompt, text);
        }
        click(prompt, R.id.btnChangeIdentity);
        next(prompt, IdentityChooseActivity.class);
    }

    /**
     * Each table row gives a label to tap, the screen it must open and a text that screen must
     * show. All rows are tapped in order on the same main screen, and each next() consumes the
     * start it waits for.
     */
    @Test
    public void myPageRowsOpenTheirScreens() throws Exception {
        MainActivity main = myPage(registerUser("abc123"));
        Object[][] rows = {{"我的余额", AccountRecordListActivity.class, "可用余额"},
                {"我的消息", MessageListActivity.class, "消息"},
                {"订单与参保人", OrderAndInsuredActivity.class, "社保订单"},
                {"我的资料库", MyDatabaseActivity.class, "暂无上传的资料，点击上传资料"},
                {"绑定公众号", BindOfficialAccountActivity.class, "绑定公众号"},
                {"设置", PersonSettingActivity.class, "退出登录"}};
        for (Object[] row : rows) {
            clickText(main, (String) row[0]);
            // The cast is unchecked because the table holds classes as Object; a wrong entry fails
            // inside next, which names the screens that were started.
            @SuppressWarnings("unchecked")
            Activity opened = next(main, (Class<? extends Activity>) row[1]);
            waitForText(opened, (String) row[2]);
        }
    }

    /**
     * Two insured people are created through the app's own API, one of them with an empty phone,
     * and both must be listed. The first one's details must show the no-order row, as no order
     * exists for them.
     */
    @Test
    public void ordersAndInsuredShowsBothInsuredPeople() throws Exception {
        MainActivity main = myPage(registerUser("abc123"));
        DtoInsured[] created = new DtoInsured[2];
        // Both requests use the main screen as their context and run at the same time; the wait
        // below ends only when both results have arrived.
        AgencyOrderApi.getInstance().createInsured("李明", "13900000001", new AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured>(main) {
            @Override
            protected void processResult(DtoInsured result) {
                created[0] = result;
            }
        });
        AgencyOrderApi.getInstance().createInsured("王芳", "", new AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured>(main) {
            @Override
            protected void processResult(DtoInsured result) {
                created[1] = result;
            }
        });
        waitFor(() -> created[0] != null && created[1] != null);
        clickText(main, "订单与参保人");
        OrderAndInsuredActivity orders = next(main, OrderAndInsuredActivity.class);
        // The exact-text match taps the insured tab, not the screen's combined orders-and-insured
        // title.
        clickText(orders, "参保人");
        waitForText(orders, "李明");
        waitForText(orders, "王芳");
        clickText(orders, "李明");
        InsuredDetailsActivity details = next(orders, InsuredDetailsActivity.class);
        waitForText(details, "李明");
        assertShown(details.findViewById(R.id.relativeNoOrder));
    }

    /**
     * Logout needs the positive button of the confirm dialog. Afterwards login must open with its
     * user field shown and no user info left in the manager.
     */
    @Test
    public void logoutFromSettingsOpensLogin() throws Exception {
        MainActivity main = myPage(registerUser("abc123"));
        clickText(main, "设置");
        PersonSettingActivity setting = next(main, PersonSettingActivity.class);
        clickText(setting, "退出登录");
        confirmDialog();
        LoginActivity login = next(setting, LoginActivity.class);
        assertShown(login.findViewById(R.id.editUserName));
        assertNull(UserInfoManager.getInstance().getUserInfo());
    }
    /**
     * The recruit page must load its URL with the person's encoded token as a query. A link
     * carrying pmode=web, pname and url must open a new web screen on the decoded url, titled with
     * pname. An ordinary link must load in the same view.
     */
    @Test
    public void recruitPageCarriesTheTokenAndItsLinksOpenMenus() throws Exception {
        MainActivity main = myPage(registerUser("abc123"));
        clickText(main, "招聘");
        BaseWebViewActivity web = next(main, BaseWebViewActivity.class);
        BaseWebView page = web.findViewById(R.id.webView);
        assertShown(web.findViewById(R.id.relativeTitle));
        assertEquals(ConstantsUrls.RECRUIT_URL + "?token=" + BaseApplication.getEncodedToken(ConstantTokenType.PERSONAL_TOKEN),
                shadowOf(page).getLastLoadedUrl());
        String calculator = "http://127.0.0.1:8089/web/calculator.html";
        // pname and url are URL-encoded in UTF-8, and the new screen is expected to show them
        // decoded: the calculator title and the calculator page address.
        page.webViewClient.shouldOverrideUrlLoading(page, "http://127.0.0.1:8089/web/recruit.html?pmode=web&pname="
                + URLEncoder.encode("社保计算器", "utf-8") + "&url=" + URLEncoder.encode(calculator, "utf-8"));
        BaseWebViewActivity menu = next(web, BaseWebViewActivity.class);
        assertEquals(calculator, shadowOf((BaseWebView) menu.findViewById(R.id.webView)).getLastLoadedUrl());
        waitForText(menu, "社保计算器");
        // This link has no pmode, so no new screen is expected; the page's own view loads it, as
        // its last loaded URL shows.
        page.webViewClient.shouldOverrideUrlLoading(page, "http://127.0.0.1:8089/web/job.html?id=2");
        assertEquals("http://127.0.0.1:8089/web/job.html?id=2", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void citySearchSetsTheServiceCity() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        click(main, R.id.textLocation);
        // peek leaves the intent queued for next() below. receiveResult later matches the pending
        // request by this same intent, since the result is delivered to the main screen by hand.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        CityChooseActivity choose = next(main, CityChooseActivity.class);
        waitForText(choose, "热门城市");
        // A search with no match must show the empty-result text. The partial name typed next must
        // list the city, and tapping it finishes the screen with its result.
        type(choose, R.id.editSearch, "天津");
        waitForText(choose, "未搜索到结果");
        type(choose, R.id.editSearch, "杭");
        clickText(choose, "杭州市");
        assertTrue(choose.isFinishing());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        waitForText(main, "杭州市");
    }

    @Test
    public void provinceThenCityIsReturned() throws Exception {
        // A province is tapped first, and the list must then show its cities, one of them checked
        // by name. Tapping a city must put both names in the result and finish the screen.
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        clickText(select, "广东省");
        waitForText(select, "深圳市");
        clickText(select, "广州市");
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("广州市", result.getStringExtra("SELECT_CITY_SECOND_CITY_NAME"));
        assertEquals("广东省", result.getStringExtra("SELECT_CITY_FIRST_CITY_NAME"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void oldCompanyUserPageDialsTheService() throws Exception {
        // The service number shown on the page must be the one dialled. The tap starts an
        // ACTION_DIAL intent with a tel: URI, which opens the dialer without placing the call.
        CompanyUserActivity page = Robolectric.buildActivity(CompanyUserActivity.class).setup().get();
        waitForText(page, CounselorDefaults.SERVICE_PHONE);
        click(page, R.id.rela_call_service);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + CounselorDefaults.SERVICE_PHONE, dial.getDataString());
    }

    @Test
    public void oldShortReportIsContributed() throws Exception {
        // An empty contribution must be refused with a toast asking for content. With text, the
        // screen must finish and toast success.
        loginPerson(registerUser("abc123"), "abc123");
        ShortReportContributeActivity contribute = Robolectric.buildActivity(ShortReportContributeActivity.class).setup().get();
        click(contribute, R.id.button_contribute);
        assertEquals("请输入投稿内容", lastToast());
        type(contribute, R.id.editTextContribute, "今年的社保基数调整了，记得核对工资单。");
        click(contribute, R.id.button_contribute);
        waitFor(contribute::isFinishing);
        assertEquals("发布成功", lastToast());
    }

    @Test
    public void oldSettingChangesThePassword() throws Exception {
        // A five-character new password must be refused with the six-to-twelve length toast. Six
        // characters, with the correct old password typed, must finish the screen with the success
        // toast.
        loginPerson(registerUser("abc123"), "abc123");
        SettingChangePwdActivity change = Robolectric.buildActivity(SettingChangePwdActivity.class).setup().get();
        type(change, R.id.editText_old_pwd, "abc123");
        type(change, R.id.editText_new_pwd, "new12");
        click(change, R.id.button_submit);
        assertEquals("新密码长度要求6~12位", lastToast());
        type(change, R.id.editText_new_pwd, "new123");
        click(change, R.id.button_submit);
        waitFor(change::isFinishing);
        assertEquals("密码修改成功！下次请使用新密码登录", lastToast());
    }
}
