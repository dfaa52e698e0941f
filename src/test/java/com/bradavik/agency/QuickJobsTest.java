/*
 * Robolectric tests of the tools and calculators and of the quick-insurance, news, message, to-do
 * and query screens. These screens are reached through fragments shown with show() or through
 * activities built directly from intents. Setup goes through the Network_* singletons, called just
 * as the screens call them: addPlan creates an insured person, submitPlan sets a Beijing plan and
 * submits it, and pay tops the account up by Alipay. The tests call them in that order after a
 * login. Screens started for a result are built from the recorded intent, and their result is
 * handed back with receiveResult. The id counter and QuickInsuredFragment.needRefresh are static
 * state shared across tests.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.data.ContactRepository;
import com.bradavik.agency.data.OperateCityDatabase;
import com.bradavik.agency.entity.EntityContact;
import com.bradavik.agency.entity.Entity_Ad;
import com.bradavik.agency.entity.Entity_City;
import com.bradavik.agency.entity.Entity_Province;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.entity.Entity_SystemMsg;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.network.Network_Payment;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.ui.other.SelectCityActivity;
import com.bradavik.agency.ui.query.InsuranceQueryActivity;
import com.bradavik.agency.ui.query.InsuranceQueryBindInsuredActivity;
import com.bradavik.agency.ui.query.InsuranceQueryHistoryListActivity;
import com.bradavik.agency.ui.query.InsuranceQueryINPSSearchActivity;
import com.bradavik.agency.ui.query.InsuranceQueryMiddleLayerFragment;
import com.bradavik.agency.ui.query.InsuranceQueryPayDetailActivity;
import com.bradavik.agency.ui.quick.QuickInsuredACostDetailsActivity;
import com.bradavik.agency.ui.quick.QuickInsuredAddInsuredActivity;
import com.bradavik.agency.ui.quick.QuickInsuredAddInsuredInfoActivity;
import com.bradavik.agency.ui.quick.QuickInsuredCustomSchemeActivity;
import com.bradavik.agency.ui.quick.QuickInsuredFragment;
import com.bradavik.agency.ui.quick.QuickInsuredICostDetialsActivity;
import com.bradavik.agency.ui.quick.QuickInsuredMInfoPromptActivity;
import com.bradavik.agency.ui.quick.QuickInsuredMInsuranceActivity;
import com.bradavik.agency.ui.quick.QuickInsuredRemittanceActivity;
import com.bradavik.agency.ui.quick.QuickInsuredSelectTopUpWayActivity;
import com.bradavik.agency.ui.quick.QuickInsuredTopUpActivity;
import com.bradavik.agency.ui.quickmsg.QucikMsgShowActivity;
import com.bradavik.agency.ui.quickmsg.QucikMsgTopAdShowActivity;
import com.bradavik.agency.ui.quickmsg.QuickMsgFragment;
import com.bradavik.agency.ui.service.SIAgencyActivity;
import com.bradavik.agency.ui.sysmsg.SystemMessageFragment;
import com.bradavik.agency.ui.sysmsg.SystenMsgShowActivity;
import com.bradavik.agency.ui.todo.ToDoUpdateRemitInfo;
import com.bradavik.agency.ui.todo.ToDoUploadFileActivity;
import com.bradavik.agency.ui.todo.WaitToDoFragment;
import com.bradavik.agency.ui.tools.SalaryCalcActivity;
import com.bradavik.agency.ui.tools.SalaryCalcDetailActivity;
import com.bradavik.agency.ui.tools.SocialSecurityInquiryWebSiteActivity;
import com.bradavik.agency.ui.tools.ToolsFragment;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideActivity;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideITActivity;
import com.bradavik.agency.ui.tools.sicalculate.ContactsListActivity;
import com.bradavik.agency.ui.tools.sicalculate.SICalcDetailActivity;
import com.bradavik.agency.ui.tools.sicalculate.SICalcSplashActivity;
import com.bradavik.agency.ui.tools.siquerytools.BJItPaymentQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The "quick" area: the tools and calculators, and the older versions' quick-insurance, news,
 * message, to-do, query and recommend screens (nothing in the main version starts these: each is
 * opened as its own fragments and lists open it), against what the server stand-in holds.
 */
public class QuickJobsTest extends AppTest {

    /**
     * Static, so it keeps counting across the tests of this class, and each call to idCard gives a
     * different number.
     */
    private static int nextIdCard = 0;

    /** An identity card number no earlier test has used (each person has one). */
    private static String idCard() {
        // The counter fills the last three places, giving 17 digits in all.
        String id = String.format("11010519491231%03d", ++nextIdCard);
        // The weights and the "10X98765432" table compute the check digit of the 18-digit identity
        // card number.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // For the first call, "11010519491231001" gives a weighted sum of 165, and 165 % 11 = 0,
        // which picks '1', so the result is "110105194912310011".
        return id + "10X98765432".charAt(sum % 11);
    }

    /** Storage granted, as on a phone where the main screen asked before: no permission screen comes between. */
    /**
     * Quick insurance → 添加参保人 → the person's data → the scheme: an insured person added with the
     * household data shows in the scheme.
     */
    @Test
    public void addInsuredPersonShowsTheScheme() throws Exception {
        // A person who has just registered has no insured people, so the empty-list button is
        // shown.
        MainActivity main = openQuickInsurance();
        waitForText(main, "添加参保人");
        String idCard = idCard();
        click(main, R.id.button_add_data_no_data);
        QuickInsuredAddInsuredActivity add = next(main, QuickInsuredAddInsuredActivity.class);
        type(add, R.id.editText_bank_card_name, "张三");
        // The 15-digit number is refused with a toast before anything is sent.
        type(add, R.id.editText_remitter_name, "110105194912310");
        click(add, R.id.button_begin_custom);
        assertEquals("身份证号码错误", lastToast());
        type(add, R.id.editText_remitter_name, idCard);
        click(add, R.id.button_begin_custom);
        QuickInsuredAddInsuredInfoActivity info = next(add, QuickInsuredAddInsuredInfoActivity.class);
        type(info, R.id.editTextInsuredPhone, "13912345678");
        type(info, R.id.editTextCompany, "示例科技有限公司");
        // The click starts the picker for a result. pickCity then answers that request.
        click(info, R.id.spinner_province);
        pickCity(info, "北京市", "北京市");
        click(info, R.id.textView_remit_time);
        pickItem("外地农村");
        // The clause must be agreed to before the scheme can be made.
        click(info, R.id.checkBox_agree_clause);
        click(info, R.id.button_begin_custom);
        QuickInsuredCustomSchemeActivity scheme = next(info, QuickInsuredCustomSchemeActivity.class);
        waitForText(scheme, "张三的社保方案");
        // The scheme shows the province and the city separated by two spaces.
        waitForText(scheme, "北京市  北京市");
        waitForText(scheme, "示例科技有限公司");
    }

    /**
     * Quick insurance → the scheme → its plan: a five-insurance plan made in a city, at a base, is
     * submitted for audit.
     */
    @Test
    public void makeAPlanAndSubmitIt() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        // The insured person is created through the API before the quick insurance opens, so the
        // list already has the row.
        addPlan("李四", idCard(), 1);
        openQuickInsurance(main);
        clickRow(main, R.id.listView_insured_people, "李四");
        // Kept as a controller so the scheme can be paused and resumed after the plan is
        // submitted.
        ActivityController<QuickInsuredCustomSchemeActivity> scheme = nextController(main, QuickInsuredCustomSchemeActivity.class);
        waitForText(scheme.get(), "北京市  北京市");
        click(scheme.get(), R.id.button_insured_switch);
        QuickInsuredMInsuranceActivity plan = next(scheme.get(), QuickInsuredMInsuranceActivity.class);
        click(plan, R.id.editText_remit_area);
        pickCity(plan, "北京市", "北京市");
        // A non-null hint shows that the base range for the chosen city has arrived.
        waitFor(() -> ((TextView) plan.findViewById(R.id.editText_payment_base)).getHint() != null);
        // A lone "." is entered before the real base, so the screen gets input that has no digits.
        type(plan, R.id.editText_payment_base, ".");
        type(plan, R.id.editText_payment_base, "5000");
        waitForText(plan, "缴费金额：1910");
        // The 1910 payment plus the 30.0 monthly fee make the 1940.0 that later tests expect.
        waitForText(plan, "月服务费：30.0 元/月");
        click(plan, R.id.button_submit);
        confirmDialog();
        waitFor(plan::isFinishing);
        // The pause and resume let the scheme show the new status and base.
        scheme.pause().resume();
        waitForText(scheme.get(), "审核中");
        waitForText(scheme.get(), "5000.0元");
    }

    /** To-dos (WaitToDoFragment) → ToDoUploadFileActivity: the papers the audit asks for are sent. */
    @Test
    public void uploadThePapersAToDoAsksFor() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        // Submitting the plan creates the upload to-do that names the insured person.
        submitPlan(addPlan("王五", idCard(), 1), 5000);
        show(main, new WaitToDoFragment());
        clickRow(main, R.id.listView_todo_list, "上传王五的参保资料");
        ToDoUploadFileActivity upload = next(main, ToDoUploadFileActivity.class);
        waitForText(upload, "请上传参保人王五（身份证号");
        click(upload, R.id.buttonUpload);
        // Uploading with no file chosen only shows a toast.
        assertEquals("请先选择要上传的文件", lastToast());
        click(upload, R.id.buttonScan);
        // The scan button starts a chooser for a result. The test answers it with a file Uri as if
        // the user had picked one.
        ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(paper("idcard.jpg"))));
        type(upload, R.id.editTextUploadFileDescribed, "身份证正反面");
        click(upload, R.id.buttonUpload);
        // The upload answers asynchronously, so the toast is polled for.
        waitFor(() -> "上传成功".equals(lastToast()));
        upload.finish();
        show(main, new WaitToDoFragment());
        // A to-do text that stays in the list is awaited, so the list has loaded before the
        // absence of the upload to-do is checked.
        waitForText(main, "设置用户名");
        assertEquals(false, shownTexts(main.getWindow().getDecorView()).contains("上传王五的参保资料"));
    }

    /**
     * Quick insurance 充值 → the top-up way → the top-up (Alipay, paid by the test's own call) → the
     * approved plan is charged: the quick insurance's account rows → a charge's details, and the
     * scheme's 缴费明细.
     */
    @Test
    public void topUpPaysThePlanAndShowsTheCharges() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        Entity_Socialplan plan = addPlan("赵六", idCard(), 1);
        submitPlan(plan, 5000);
        // The papers are sent straight through Network_Message, as the upload to-do would send
        // them.
        Network_Message.getInstance().updatefile(paper("idcard.jpg").getPath(), "身份证");
        openQuickInsurance(main);
        // This is the 1910 payment plus the 30.0 service fee.
        waitForText(main, "预计本月费用：1940.0元");
        click(main, R.id.button_top_up);
        QuickInsuredSelectTopUpWayActivity way = next(main, QuickInsuredSelectTopUpWayActivity.class);
        waitForText(way, "1940.0");
        click(way, R.id.button_alipay);
        QuickInsuredTopUpActivity topUp = next(way, QuickInsuredTopUpActivity.class);
        type(topUp, R.id.editText_top_up_money, "2000");
        // Set before the tap, so the payment that the top-up screen starts gets this answer.
        AliPay.answerNextPayForTest(PAID);
        click(topUp, R.id.button_top_up);
        waitFor(() -> "支付成功".equals(lastToast()));
        // The quick insurance is shown again so that it reloads the balance and the account rows.
        openQuickInsurance(main);
        click(main, R.id.ac_q_q_i_account);
        // The 2000 topped up less the 1940.0 charged leaves the 60.00 balance.
        waitForText(main, "60.00元");
        clickRow(main, R.id.listView_account_data, "缴费 | 赵六");
        QuickInsuredACostDetailsActivity cost = next(main, QuickInsuredACostDetailsActivity.class);
        waitForText(cost, "实际扣费：");
        waitForText(cost, "1940.0元");
        waitForText(cost, "五险代缴");
        // Built directly with the plan and the tag that the quick-insurance page passes.
        QuickInsuredCustomSchemeActivity scheme = Robolectric.buildActivity(QuickInsuredCustomSchemeActivity.class,
                new Intent().putExtra("entity", plan).putExtra("acTag", "快捷参保页面")).setup().get();
        waitForText(scheme, "执行中");
        click(scheme, R.id.button_insurance_search_history);
        QuickInsuredICostDetialsActivity history = next(scheme, QuickInsuredICostDetialsActivity.class);
        waitForText(history, "累计缴费1个月,共缴费1940.0元");
    }

    /** The plan screen of a running plan: a change of base points to the prompt (stop first); 停缴五险 stops it. */
    @Test
    public void aRunningPlanIsStopped() throws Exception {
        loginPerson(registerUser("abc123"), "abc123");
        Entity_Socialplan plan = addPlan("周九", idCard(), 1);
        submitPlan(plan, 5000);
        Network_Message.getInstance().updatefile(paper("idcard.jpg").getPath(), "身份证");
        pay(2000);
        // The plan is fetched again, since the local object doesn't carry the status that the
        // payment changed.
        Entity_Socialplan running = Network_QuickInsurance.getInstance().getsocialplan(plan.id).socialplan;
        QuickInsuredMInsuranceActivity edit = Robolectric.buildActivity(QuickInsuredMInsuranceActivity.class,
                new Intent().putExtra("entity", running).putExtra("proxy", 1)).setup().get();
        // On a running plan, a tap on the base opens the prompt instead of an editor.
        click(edit, R.id.textView_payment_base);
        QuickInsuredMInfoPromptActivity prompt = next(edit, QuickInsuredMInfoPromptActivity.class);
        waitForText(prompt, "修改您社保方案中参保城市或调整参保基数，您须先将当前的社保方案停缴。");
        // The click goes to the plan screen, which is still there under the prompt.
        click(edit, R.id.button_stop_service);
        confirmDialog();
        waitFor(edit::isFinishing);
        QuickInsuredCustomSchemeActivity scheme = Robolectric.buildActivity(QuickInsuredCustomSchemeActivity.class,
                new Intent().putExtra("entity", running).putExtra("acTag", "快捷参保页面")).setup().get();
        waitForText(scheme, "已停缴");
    }

    /** The quick news (QuickMsgFragment) → an article; an advertisement opened directly. */
    @Test
    public void readTheQuickNews() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        QuickMsgFragment news = new QuickMsgFragment();
        show(main, news);
        clickRow(main, R.id.listView_quick_msg, "公积金提取新规");
        QucikMsgShowActivity article = next(main, QucikMsgShowActivity.class);
        waitForText(article, "无房职工租房可按月提取住房公积金。");
        Entity_Ad ad = new Entity_Ad();
        // Only the id is set. The screen loads the advertisement's content itself.
        ad.id = 1;
        QucikMsgTopAdShowActivity adShow = Robolectric.buildActivity(QucikMsgTopAdShowActivity.class,
                new Intent().putExtra("entity", ad)).setup().get();
        waitForText(adShow, "快捷参保上线");
        // Leaving the news stops its banner's timer, whose ticks would otherwise reach later tests.
        main.getSupportFragmentManager().beginTransaction().remove(news).commitNow();
    }

    /**
     * The insurance query → the insured person bound for the query (a wrong ID card refused, then
     * the SMS code) → the record → its history → one payment; the record's 快速参保 shows the
     * quick-insurance screen in the main screen.
     */
    @Test
    public void queryTheInsuranceRecord() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        Entity_Socialplan plan = addPlan("吴十", idCard(), 1);
        submitPlan(plan, 5000);
        Network_Message.getInstance().updatefile(paper("idcard.jpg").getPath(), "身份证");
        pay(2000);
        show(main, new InsuranceQueryMiddleLayerFragment());
        click(main, R.id.relativeLayout_down_info);
        InsuranceQueryBindInsuredActivity bind = next(main, InsuranceQueryBindInsuredActivity.class);
        // A number this short is refused with a toast before any code is sent.
        type(bind, R.id.editText_remitter_name, "1101051949");
        type(bind, R.id.editText_phone, plan.mobile);
        click(bind, R.id.button_next);
        assertEquals("请输入正确的信息", lastToast());
        type(bind, R.id.editText_remitter_name, plan.identitycard);
        click(bind, R.id.button_next);
        // The second tap asks for an SMS code. The test reads the last code that the server stored
        // for the mobile.
        waitFor(() -> server.store.lastSmsCode(plan.mobile) != null);
        type(bind, R.id.editText_securitycode, server.store.lastSmsCode(plan.mobile));
        click(bind, R.id.button_next);
        InsuranceQueryActivity record = next(bind, InsuranceQueryActivity.class);
        waitForText(record, "吴十的社保记录");
        waitForText(record, "累计缴费1个月，共计缴费1940.0元");
        waitForText(record, "5000.0元");
        click(record, R.id.button_search_history);
        InsuranceQueryHistoryListActivity history = next(record, InsuranceQueryHistoryListActivity.class);
        // This overload searches every shown list on the screen for a row with that text.
        clickRow(history, "1940.0元");
        InsuranceQueryPayDetailActivity payment = next(history, InsuranceQueryPayDetailActivity.class);
        waitForText(payment, "北京市_北京市");
        waitForText(payment, "5000.00元");
        // The click goes to the record screen, which shows the quick insurance in the main
        // screen's content and finishes.
        click(record, R.id.button_quick_insured);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof QuickInsuredFragment);
        assertShown(main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView());
        org.junit.Assert.assertTrue(record.isFinishing());
    }

    /** The insurance query → the official query websites of the city chosen. */
    @Test
    public void findTheOfficialQuerySites() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        show(main, new InsuranceQueryMiddleLayerFragment());
        click(main, R.id.relativeLayout_up_info);
        InsuranceQueryINPSSearchActivity search = next(main, InsuranceQueryINPSSearchActivity.class);
        click(search, R.id.editText_remit_area);
        pickCity(search, "广东省", "广州市");
        waitForText(search, "在广州市官方网站查询社保缴纳记录");
        // The site link carries the city id from the app's city table and type=1.
        waitForText(search, "web/query.html?cityId=" + city("广东省", "广州市")[1] + "&type=1");
        click(search, R.id.button_tab_tax);
        waitForText(search, "广州市暂不支持个税查询");
    }

    /** To-dos → the top-up: a top-up not paid waits in the to-dos; opened from there it is filled in again. */
    @Test
    public void finishATopUpFromTheToDos() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        // A top-up order is signed but never paid, which leaves the unfinished top-up in the
        // to-dos.
        Network_Payment.getInstance().alipaysign("300.0");
        show(main, new WaitToDoFragment());
        waitForText(main, "您有一笔在线充值未完成，可点击此处完成。");
        clickRow(main, R.id.listView_todo_list, "支付宝充值300.00元");
        QuickInsuredTopUpActivity topUp = next(main, QuickInsuredTopUpActivity.class);
        // Opened from the to-do, the screen fills in the order's amount again.
        waitFor(() -> "300.0".equals(((TextView) topUp.findViewById(R.id.editText_top_up_money)).getText().toString()));
        click(topUp, R.id.button_top_up);
        // No Alipay answer was set for this payment, and the toast awaited is the cancel message.
        waitFor(() -> "用户中途取消".equals(lastToast()));
    }

    /**
     * The top-up way's 汇款 → the remittance → 我已汇款 → ToDoUpdateRemitInfo: the remittance reported
     * is kept for the finance.
     */
    @Test
    public void reportARemittance() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        // Built with no extras, the screen offers the ways to top up.
        QuickInsuredSelectTopUpWayActivity way = Robolectric.buildActivity(QuickInsuredSelectTopUpWayActivity.class)
                .setup().get();
        click(way, R.id.relativeLayout_remittance);
        QuickInsuredRemittanceActivity remittance = next(way, QuickInsuredRemittanceActivity.class);
        waitForText(remittance, "社保代理服务有限公司");
        waitForText(remittance, "6222 0210 0100 8089 001");
        // The screen's private remittanceNum field is read by reflection. Its being set shows that
        // the remittance data has loaded before the tap.
        waitFor(() -> ReflectionHelpers.getField(remittance, "remittanceNum") != null);
        click(remittance, R.id.textView_already_remittance);
        ToDoUpdateRemitInfo report = next(remittance, ToDoUpdateRemitInfo.class);
        type(report, R.id.editText_bank_card_name, "6222000011112222");
        type(report, R.id.editText_remit_money, "3000");
        type(report, R.id.editText_remitter_name, "钱七");
        click(report, R.id.button_submit);
        waitFor(() -> "信息提交成功,请耐心等待审核".equals(lastToast()));
        show(main, new SystemMessageFragment());
        // The submitted remittance also shows up as a system message.
        waitForText(main, "汇款信息已提交");
    }

    /**
     * SystemMessageFragment lists the stand-in's messages; SystenMsgShowActivity (opened directly
     * with a message, since the list hands over its own object) shows one and marks it read.
     */
    @Test
    public void readASystemMessage() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        submitPlan(addPlan("孙八", idCard(), 1), 5000);
        show(main, new SystemMessageFragment());
        waitForText(main, "五险方案已提交审核");
        // This takes the first message of page 1, with 10 per page, which is the newest one the
        // list showed.
        Entity_SystemMsg unread = Network_Message.getInstance().msglist(10, 1).list.get(0);
        SystenMsgShowActivity message = Robolectric.buildActivity(SystenMsgShowActivity.class,
                new Intent().putExtra("entity", unread)).setup().get();
        waitForText(message, "您为孙八制定的五险方案已提交审核");
        // Opening the message marks it read on the server, so the flag is polled until it becomes
        // 1.
        waitFor(() -> Network_Message.getInstance().msglist(10, 1).list.get(0).isread == 1);
    }

    // ---- tools -------------------------------------------------------------------------------

    /**
     * ToolsFragment → 社保计算器: payment city, household city and property (a rural household
     * from elsewhere has the lower minimum base and no unemployment share), base → the costs. The
     * calculator first asks for the payment city.
     */
    @Test
    public void calculateSocialInsuranceForARuralHousehold() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        show(main, new ToolsFragment());
        click(main, R.id.btnSICalculate);
        SICalcSplashActivity splash = next(main, SICalcSplashActivity.class);
        click(splash, R.id.btnCalculate);
        // If no alert is shown, null is compared, and the assert fails with the expected text in
        // its message.
        assertEquals("请选择缴费城市", ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(splash, R.id.rlProvinceDetail);
        chooseCity(splash, "北京市");
        click(splash, R.id.rlHouseholdDetail);
        chooseCity(splash, "广州市");
        click(splash, R.id.rlHouseholdPropertyDetail);
        // Index 3 is the fourth entry of the property dialog, the household that the Javadoc
        // names.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // The base range appears in the hint once the city and the property are both known.
        waitFor(() -> "2000.0~25000.0".equals(String.valueOf(((TextView) splash.findViewById(R.id.etBaseInsurance)).getHint())));
        type(splash, R.id.etBaseInsurance, "2500");
        click(splash, R.id.btnCalculate);
        SICalcDetailActivity detail = next(splash, SICalcDetailActivity.class);
        waitForText(detail, "942.50");
        waitForText(detail, "250.00");
    }

    /** The 个税计算器 (and 公积金计算器, the same screen): the tax of an income in the payment city. */
    @Test
    public void calculateIncomeTax() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        show(main, new ToolsFragment());
        click(main, R.id.btnAFCalculate);
        // The housing-fund button opens the same splash with its fund base field shown.
        assertShown(next(main, SICalcSplashActivity.class).findViewById(R.id.etBaseFund));
        click(main, R.id.btnITCalculate);
        SICalcSplashActivity splash = next(main, SICalcSplashActivity.class);
        assertShown(splash.findViewById(R.id.etBasePersonTax));
        click(splash, R.id.rlProvinceDetail);
        chooseCity(splash, "深圳市");
        // The tax hint appears once the payment city is known.
        waitFor(() -> "不低于5000.0".equals(String.valueOf(((TextView) splash.findViewById(R.id.etBasePersonTax)).getHint())));
        type(splash, R.id.etBasePersonTax, "12000");
        click(splash, R.id.btnCalculate);
        SICalcDetailActivity detail = next(splash, SICalcDetailActivity.class);
        waitForText(detail, "490");
    }

    /** A calculator's result → 发送到邮箱 (kept in the stand-in's outbox) and → 发送给联系人 (ContactsList: an SMS). */
    @Test
    public void sendTheCalculation() throws Exception {
        loginPerson(registerUser("abc123"), "abc123");
        // Both the payment city and the household city are Beijing, given by their table ids.
        int beijing = city("北京市", "北京市")[1];
        // These are the keys the splash screen puts in its intent. The empty strings leave the
        // fund and the tax out.
        Bundle calculation = new Bundle();
        calculation.putString("provinceCity", "北京市");
        calculation.putInt("toCityId", beijing);
        calculation.putString("householdCity", "北京市");
        calculation.putInt("fromCityId", beijing);
        calculation.putInt("householdPropertyCount", 1);
        calculation.putString("baseInsurance", "5000");
        calculation.putString("baseFund", "");
        calculation.putString("basePersonTax", "");
        SICalcDetailActivity detail = Robolectric.buildActivity(SICalcDetailActivity.class,
                new Intent().putExtras(calculation).putExtra("acTag", 1)).setup().get();
        // This is the same 1910 as the plan screen gives at a base of 5000.
        waitForText(detail, "1910");
        click(detail, R.id.tvSendToEmail);
        // The mail dialog is the latest dialog shown. Its field and button are used directly.
        Dialog mail = ShadowDialog.getLatestDialog();
        ((TextView) mail.findViewById(R.id.etEmailAddress)).setText("zhang@example.com");
        mail.findViewById(R.id.btnSend).performClick();
        waitFor(() -> "发送成功".equals(lastToast()));
        // A contact is saved into the repository so that the contacts list has a row to tap.
        new ContactRepository(detail).saveContacts(java.util.Arrays.asList(new EntityContact("郑一", "13700000001", "Z")));
        click(detail, R.id.tvSendToPhone);
        ContactsListActivity contacts = next(detail, ContactsListActivity.class);
        clickRow(contacts, "郑一");
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        // Tapping a contact starts an SMS to their number, with the calculation in the body.
        assertEquals("smsto:13700000001", sms.getDataString());
        assertEquals(true, sms.getStringExtra("sms_body").contains("1910"));
    }

    /** The 工资计算器 (opened directly): a salary in the city → take-home pay and the company's cost. */
    @Test
    public void calculateTakeHomePay() throws Exception {
        loginPerson(registerUser("abc123"), "abc123");
        SalaryCalcActivity salary = Robolectric.buildActivity(SalaryCalcActivity.class).setup().get();
        type(salary, R.id.editSalary, "10000");
        click(salary, R.id.btnCalculate);
        // The city has to be chosen before the salary can be calculated.
        assertEquals("请选择缴费城市", lastToast());
        click(salary, R.id.relativeChooseCity);
        chooseCity(salary, "北京市");
        // The private baseNumber field is set once the city's base has loaded, and the checkbox
        // needs it.
        waitFor(() -> ReflectionHelpers.getField(salary, "baseNumber") != null);
        // Checking the box uses the salary itself as the social insurance base.
        click(salary, R.id.cbSiNumber);
        assertEquals("10000.0", ((TextView) salary.findViewById(R.id.editSiNumber)).getText().toString());
        click(salary, R.id.btnCalculate);
        SalaryCalcDetailActivity detail = next(salary, SalaryCalcDetailActivity.class);
        waitForText(detail, "-1050.00元");
        waitForText(detail, "8765.00元");
    }

    /**
     * The SI query guide (service tab → 社保 → SIAgencyActivity), the tax guide of a city
     * (ToolsFragment → 个税查询指南 → 切换城市) → its details, the Beijing queries.
     */
    @Test
    public void openTheQueryGuides() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        SIAgencyActivity si = Robolectric.buildActivity(SIAgencyActivity.class).setup().get();
        click(si, R.id.relativeSISearch);
        WebsiteQueryGuideActivity guide = next(si, WebsiteQueryGuideActivity.class);
        // The guide page loads its URL with a "?jwt=" parameter appended.
        waitFor(() -> String.valueOf(shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl())
                .startsWith(ConstantsUrls.SI_QUERY_GUIDE_URL + "?jwt="));
        show(main, new ToolsFragment());
        click(main, R.id.btnITSearchGuide);
        WebsiteQueryGuideITActivity itGuide = next(main, WebsiteQueryGuideITActivity.class);
        click(itGuide, R.id.btnChangeCity);
        chooseCity(itGuide, "深圳市");
        waitForText(itGuide, "个税查询：深圳市");
        click(itGuide, R.id.btnCheckDetail);
        SocialSecurityInquiryWebSiteActivity details = next(itGuide, SocialSecurityInquiryWebSiteActivity.class);
        // The details show the query page of the chosen city, with type=3.
        waitForText(details, "web/query.html?cityId=" + city("广东省", "深圳市")[1] + "&type=3");
        // The click goes to the Tools fragment, which is still in the main screen.
        click(main, R.id.btnBJAFSearch);
        BJItPaymentQueryActivity bj = next(main, BJItPaymentQueryActivity.class);
        waitFor(() -> String.valueOf(shadowOf((WebView) bj.findViewById(R.id.webView)).getLastLoadedUrl()).endsWith("csfw/gscx.htm"));
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Picks the city by name in the city chooser (CityChooseActivity) the screen opened, and hands it back. */
    private static void chooseCity(Activity from, String city) throws Exception {
        // A one-slot array lets the lambda hand back the request it found.
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The request is polled for, because the screen may start the chooser only after its own
        // loading.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        // Robolectric records a start-for-result as a plain start as well. Popping it keeps a
        // later next() from returning the chooser.
        shadowOf(from).getNextStartedActivity();
        CityChooseActivity chooser = Robolectric.buildActivity(CityChooseActivity.class, started[0].intent).setup().get();
        clickRow(chooser, R.id.listViewAllCities, city);
        // The chooser sets its result when it finishes, so the result is read only after that.
        waitFor(chooser::isFinishing);
        // The chooser's code and intent are passed back to the screen's onActivityResult.
        shadowOf(from).receiveResult(started[0].intent, shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
    }

    /** The answer of an Alipay payment made (what the Alipay app hands back). */
    private static final String PAID = "resultStatus={9000};memo={};result={partner=\"2088000000000000\"&success=\"true\""
            + "&sign_type=\"RSA\"&sign=\"c2lnbg==\"}";

    /** Tops the account up by Alipay, paid by the test's own call (as the top-up screen sends it). */
    private static void pay(double money) {
        // alipaysign creates the order and returns the signed text that the payment needs.
        Entity_Ret order = Network_Payment.getInstance().alipaysign(String.valueOf(money));
        // The answer is set before pay, so this payment succeeds.
        AliPay.answerNextPayForTest(PAID);
        new AliPay(null, null).pay(order.txtsign);
    }

    /** A file on the SD card to upload. */
    private static File paper(String name) throws Exception {
        // The file is written under the app's external files directory. A file with the same name
        // is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        FileOutputStream out = new FileOutputStream(file);
        // The file holds only these few bytes, enough for an upload to have content.
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 'J', 'F', 'I', 'F', 0});
        out.close();
        return file;
    }

    /** The plan's five insurances made in Beijing at the base and submitted, as the plan screen sends them. */
    private static void submitPlan(Entity_Socialplan plan, double base) {
        int[] beijing = city("北京市", "北京市");
        // Beijing is the target of the plan, and the base is the social security number sent.
        plan.tosocialprovinceid = beijing[0];
        plan.tosocialcityid = beijing[1];
        plan.socialsecuritynumber = base;
        Network_QuickInsurance.getInstance().updatesocialplansocial(plan);
        // Changing the status to "social" submits the plan for audit after the update.
        Network_QuickInsurance.getInstance().changesocialplanstatus(plan.id, "social");
    }

    /** An insured person added through the older API as the add-insured screens send it (Beijing household). */
    private static Entity_Socialplan addPlan(String name, String idCard, int householdProperty) {
        Network_QuickInsurance api = Network_QuickInsurance.getInstance();
        Entity_Socialplan plan = new Entity_Socialplan();
        plan.name = name;
        plan.identitycard = idCard;
        // addsocialplan is sent first, and the id it returns is needed for the user-info update
        // that follows.
        plan.id = api.addsocialplan(plan).socialplanid;
        plan.mobile = "13912345678";
        plan.company = "示例科技有限公司";
        int[] beijing = city("北京市", "北京市");
        plan.fromprovinceid = beijing[0];
        plan.fromcityid = beijing[1];
        // householdProperty is sent as the household type. The tests pass 1.
        plan.registeredresidenceid = householdProperty;
        api.updatesocialplanuserinfo(plan);
        return plan;
    }

    /** The ids of the province and city in the app's own city table. */
    private static int[] city(String province, String city) {
        // The city ids are read from the app's own table, so they match what the screens send.
        OperateCityDatabase cities = new OperateCityDatabase();
        for (Entity_Province each : cities.getProvincesList()) {
            if (each.provincename.equals(province)) {
                for (Entity_City one : cities.getCitysListByPid(each.provinceid)) {
                    if (one.cityname.equals(city)) {
                        // The result is {provinceId, cityId}, which is the order that submitPlan
                        // and addPlan index.
                        return new int[]{each.provinceid, one.cityid};
                    }
                }
            }
        }
        // An unknown province or city fails the test, rather than returning ids that don't exist.
        throw new AssertionError("no city " + city);
    }

    /** Logs a new person in and opens the quick insurance as the older screens open it. */
    private static MainActivity openQuickInsurance() throws Exception {
        return openQuickInsurance(loginPerson(registerUser("abc123"), "abc123"));
    }

    private static MainActivity openQuickInsurance(MainActivity main) {
        // Set on each show, so the new fragment loads its data again.
        QuickInsuredFragment.needRefresh = true;
        return show(main, new QuickInsuredFragment());
    }

    /** The older fragment shown in the main screen's content, as the older screens change it. */
    private static MainActivity show(MainActivity main, Fragment fragment) {
        // The main screen swaps its content, just as the screens do.
        main.changeContent(fragment);
        // Running the main looper idle carries out the fragment change and any work it posted
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Every comparison goes through Object equality, so a boolean such as false is boxed and
     * compared with equals.
     */
    private static void assertEquals(Object expected, Object actual) {
        org.junit.Assert.assertEquals(expected, actual);
    }

    /** Picks the province and city in the city picker the screen opened and hands the choice back. */
    private static void pickCity(Activity from, String province, String city) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // As in chooseCity, the request is polled for, and its plain-start copy is popped next.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        shadowOf(from).getNextStartedActivity();
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, started[0].intent).setup().get();
        // The province list is tapped first, which fills the city list that is tapped next.
        clickRow(picker.findViewById(R.id.listFirstClasses), province);
        clickRow(picker.findViewById(R.id.listSecondClasses), city);
        // The picker's result is passed back without waiting for it to finish, unlike chooseCity.
        shadowOf(from).receiveResult(started[0].intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Waits until a list of the screen shows a row with the text, then taps it. */
    private static void clickRow(Activity activity, String text) throws Exception {
        final AdapterView<?>[] found = new AdapterView<?>[1];
        // The list is polled for because the rows may load after the screen opens.
        waitFor(() -> (found[0] = listWith(activity.getWindow().getDecorView(), text)) != null);
        clickRow(found[0], text);
    }

    private static AdapterView<?> listWith(View view, String text) {
        // Lists that are not shown are skipped, so a hidden screen's list is never tapped.
        if (view instanceof AdapterView && view.isShown()) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // getView with a null convert view builds a fresh row just to read its texts, so
                // rows that are off screen are checked too.
                if (texts(adapter.getView(i, null, (AdapterView<?>) view)).contains(text)) {
                    return (AdapterView<?>) view;
                }
            }
        }
        // The search goes depth first, and the first list found in tree order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> list = listWith(((ViewGroup) view).getChildAt(i), text);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Waits until the list of that id shows a row with the text, then taps it. */
    private static void clickRow(Activity activity, int id, String text) throws Exception {
        // The view may be inflated late, so its presence is polled for first.
        waitFor(() -> activity.findViewById(id) != null);
        clickRow(activity.findViewById(id), text);
    }

    /** Waits until the list shows a row with the text, then taps it. */
    private static void clickRow(View view, String text) throws Exception {
        AdapterView<?> list = (AdapterView<?>) view;
        // The found position is passed out of the lambda through this one-slot array.
        final int[] position = {-1};
        waitFor(() -> {
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // contains on the list of texts means the whole text of a TextView equals the text
                // given, not just part of it.
                if (texts(adapter.getView(i, null, list)).contains(text)) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The click passes a freshly built row and uses the position as the id.
        list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], position[0]);
    }

    /** Taps the item of the list dialog shown. */
    private static void pickItem(String text) throws Exception {
        // The picker is the latest dialog shown. The row with that text is tapped in its list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow(listIn(dialog.getWindow().getDecorView()), text);
    }

    /** The texts of a row (not yet on screen). */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        // Buttons and other TextView subclasses are included, and their texts are collected too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The texts of child views are added after the parent's own, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
