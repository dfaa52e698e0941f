/*
 * Drives the agency-order screens under Robolectric, one helper per step: serviceTab logs in a
 * newly registered person and opens the service tab, orderList reaches a business's order list,
 * create passes the terms if they are asked for, and orderForm adds an insured person and gets the
 * order form. Each helper returns the screen it reached, so a test can start at any step.
 * Robolectric only records activities started for a result, so returnResult hands a finished
 * child's result back to its parent by hand; chooseCity and orderForm rely on it. The flag
 * argument chooses the business: 1 for social security, any other value takes the housing-fund
 * screens.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyCreatePaymentDetailActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.ui.business.agency_order.TrusteeshipOrderDetailsActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeOrderCreateActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.bradavik.agency.ui.insured.InsuredCreateActivity;
import com.bradavik.agency.ui.insured.InsuredDetailsActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.ui.service.AFAgencyActivity;
import com.bradavik.agency.ui.service.AFAgencyIntroduceActivity;
import com.bradavik.agency.ui.service.CIApplyForActivity;
import com.bradavik.agency.ui.service.CIIntroduceActivity;
import com.bradavik.agency.ui.service.ITAgencyIntroduceActivity;
import com.bradavik.agency.ui.service.SIAgencyIntroduceActivity;
import com.bradavik.agency.ui.service.AgencySelectInsuredActivity;
import com.bradavik.agency.ui.service.ITAgencyActivity;
import com.bradavik.agency.ui.service.SIAgencyActivity;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideITActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person's agency orders: business pages, insured people, the order form and its result. */
public class ServiceOrderJobsTest extends AppTest {

    /** Hands the finished screen's result to the screen that started it. */
    static void returnResult(Activity parent, Activity child) throws Exception {
        // The result code and intent are read only after the child is finishing, so whatever it
        // set before finish is what the parent sees. receiveResult looks up the parent's request
        // by the child's own intent, which is the intent the parent started it with.
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks a city by name in the city chooser the screen opens, and returns it to the screen. */
    static void chooseCity(Activity from, String name) throws Exception {
        // The chooser is the screen that from started; it is built from that intent so that
        // returnResult below can match it to the request.
        CityChooseActivity choose = next(from, CityChooseActivity.class);
        // The first result row is tapped without checking its text, so the typed name must be one
        // the search lists first, as "上海" and "深圳" are in the tests.
        type(choose, R.id.editSearch, name);
        ListView results = choose.findViewById(R.id.listResultCities);
        shadowOf(results).performItemClick(0);
        returnResult(from, choose);
    }

    /**
     * Every caller begins as a new person with the password abc123; the wait for the 社保代缴 entry
     * holds callers back until the tab's content has loaded, since the tab fills it in after the
     * click.
     */
    static MainActivity serviceTab() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        click(main, R.id.main_tab_service);
        waitFor(() -> shownTexts(main.findViewById(R.id.main_content)).contains("社保代缴"));
        return main;
    }


    /** Opens the order list of the business (1 social security, 2 housing fund) from the service tab. */
    static AgencyOrderListActivity orderList(MainActivity main, int flag) throws Exception {
        // flag 1 takes the social-security entry, page and payment row; any other value takes the
        // housing-fund ones.
        click(main, flag == 1 ? R.id.linearSi : R.id.linearAf);
        Activity page = flag == 1 ? next(main, SIAgencyActivity.class) : next(main, AFAgencyActivity.class);
        click(page, flag == 1 ? R.id.relativeSIPayment : R.id.relativeAFPayment);
        return next(page, AgencyOrderListActivity.class);
    }

    /** 创建 on the order list: the terms first when the person has not agreed to them yet. */
    static AgencySelectInsuredActivity create(AgencyOrderListActivity list) throws Exception {
        click(list, R.id.btnCreateOrder);
        // Peeking leaves the started intent in place, so when the terms screen was not opened,
        // next below still finds the choose-insured screen; when it was, agreeToTerms gets the
        // create button's id to get past the terms.
        if (shadowOf(list).peekNextStartedActivity().getComponent().getClassName().equals(TermsOfServiceActivity.class.getName())) {
            agreeToTerms(list, R.id.btnCreateOrder);
        }
        return next(list, AgencySelectInsuredActivity.class);
    }

    /** Adds an insured person on the choose-insured screen: the order form opens for them. */
    static AgencyCreateOrderActivity orderForm(AgencySelectInsuredActivity select, String name, String phone) throws Exception {
        // The right image button on the choose-insured screen opens the form for a new insured
        // person.
        click(select, R.id.btnImageRight);
        InsuredCreateActivity create = next(select, InsuredCreateActivity.class);
        type(create, R.id.editInsuredName, name);
        type(create, R.id.editInsuredPhone, phone);
        click(create, R.id.buttonCustom);
        // Once the new person is saved, the choose-insured screen gets the result and opens the
        // order form for them, so the form is looked for on select, not on create.
        returnResult(select, create);
        return next(select, AgencyCreateOrderActivity.class);
    }

    /** Places an order of the business for a new insured person, through the screens. */
    static InsuredDetailsActivity placeOrder(MainActivity main, int flag, String name, String phone) throws Exception {
        AgencyOrderListActivity list = orderList(main, flag);
        AgencySelectInsuredActivity select = create(list);
        AgencyCreateOrderActivity form = orderForm(select, name, phone);
        // The form's service configuration must load before the new-join choice is tapped, and its
        // numbers must load before a base is typed. 5000 is above the minimum of 3000.00 that
        // orderFormChecksThenSavesTheOrder sees on the form, where 2000 is refused.
        waitFor(() -> form.orderService.entityServiceConfiguration != null);
        click(form, R.id.radioNewJoinYes);
        waitFor(() -> form.orderService.numbers != null);
        type(form, R.id.editBaseNumber, "5000");
        click(form, R.id.buttonCalculate);
        return save(next(form, AgencyCreateOrderResultActivity.class));
    }

    /** 保存 on the order's result screen, once it shows the service fee (loaded in the background) that is saved with the order. */
    static InsuredDetailsActivity save(AgencyCreateOrderResultActivity result) throws Exception {
        // Either the fee or the fee-deadline text counts as loaded; submitting earlier would save
        // the order without that fee.
        waitFor(() -> result.serviceFeeText.length() > 0 || result.serviceFeeDeadlineText.length() > 0);
        click(result, R.id.btnSubmit);
        return next(result, InsuredDetailsActivity.class);
    }

    @Test
    public void serviceTabShowsTheLocalCityAndItsServices() throws Exception {
        MainActivity main = serviceTab();
        assertEquals("北京", ((TextView) main.findViewById(R.id.textLocation)).getText().toString());
        waitForText(main, "北京积分落户咨询");
    }

    @Test
    public void businessPagesShowTheirServices() throws Exception {
        MainActivity main = serviceTab();
        click(main, R.id.linearSi);
        waitForText(next(main, SIAgencyActivity.class), "社保查询指南");
        click(main, R.id.linearAf);
        waitForText(next(main, AFAgencyActivity.class), "公积金查询指南");
        // The tax page is built on its own instead of from the tab, then its search row must open
        // the query guide for the current city.
        ITAgencyActivity it = Robolectric.buildActivity(ITAgencyActivity.class).setup().get();
        waitForText(it, "个税查询指南");
        click(it, R.id.relativeITSearch);
        waitForText(next(it, WebsiteQueryGuideITActivity.class), "个税查询：北京市");
    }

    @Test
    public void chosenCityIsTheCityOfListAndForm() throws Exception {
        AgencyOrderListActivity list = orderList(serviceTab(), 1);
        waitForText(list, "北京市");
        // The right button of the list opens the city chooser; the chosen city then shows on the
        // list with its 市 suffix.
        click(list, R.id.btnRight);
        chooseCity(list, "上海");
        waitForText(list, "上海市");
        AgencySelectInsuredActivity select = create(list);
        AgencyCreateOrderActivity form = orderForm(select, "张三", "13912345678");
        // The form shows province and city; for Shanghai both read 上海市, and a city chosen on the
        // form, as with Shenzhen below, shows its own province.
        waitForText(form, "上海市 上海市");
        waitForText(form, "标准方案");
        click(form, R.id.textCity);
        chooseCity(form, "深圳");
        waitForText(form, "广东省 深圳市");
        // Finishing the form does not resume the list under Robolectric, so onResume is called by
        // hand; the list must then show the city last chosen on the form, not the one chosen on
        // the list.
        form.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitForText(list, "深圳市");
    }

    @Test
    public void orderFormChecksThenSavesTheOrder() throws Exception {
        AgencySelectInsuredActivity select = create(orderList(serviceTab(), 1));
        waitForText(select, "暂无参保人");
        click(select, R.id.btnImageRight);
        InsuredCreateActivity create = next(select, InsuredCreateActivity.class);
        // Saving with only a phone is refused with a name prompt, and the same screen saves once
        // the name is typed.
        type(create, R.id.editInsuredPhone, "13912345678");
        click(create, R.id.buttonCustom);
        assertEquals("请输入参保人姓名", lastToast());
        type(create, R.id.editInsuredName, "张三");
        click(create, R.id.buttonCustom);
        returnResult(select, create);
        AgencyCreateOrderActivity form = next(select, AgencyCreateOrderActivity.class);
        waitFor(() -> form.orderService.entityServiceConfiguration != null);
        click(form, R.id.buttonTips);
        // The tips dialog must include CounselorDefaults.SERVICE_PHONE; it is dismissed so that
        // the form's own clicks below reach the form.
        ScreenTest.dialogShowing("欢迎随时致电示例服务客服：" + CounselorDefaults.SERVICE_PHONE).dismiss();
        click(form, R.id.buttonCalculate);
        // Calculating before the new-join question is answered is refused with a toast, so this
        // click must come before radioNewJoinYes.
        assertEquals("请选择是否曾经在该城市缴纳过社保", lastToast());
        click(form, R.id.radioNewJoinYes);
        waitForText(form, "最低3000.00元");
        click(form, R.id.textPaymentMonth);
        // The label of the second month is read before it is chosen, so it can be matched later on
        // the result screen and, followed by the city, on the insured person's details.
        String second = ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(1).toString();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // 2000 is below the 3000.00 minimum shown on the form and is refused; 5000 passes and
        // opens the result screen.
        type(form, R.id.editBaseNumber, "2000");
        click(form, R.id.buttonCalculate);
        assertEquals("请您输入正确的缴费基数", lastToast());
        type(form, R.id.editBaseNumber, "5000");
        click(form, R.id.buttonCalculate);
        AgencyCreateOrderResultActivity result = next(form, AgencyCreateOrderResultActivity.class);
        waitForText(result, second);
        waitForText(result, "5000.00元");
        InsuredDetailsActivity insured = save(result);
        assertEquals("已保存", lastToast());
        // The saved order shows on the insured person's details with the pending-deduction status.
        waitForText(insured, "待扣费");
        waitForText(insured, second + " 北京市");
    }

    /** 更多月份, then a later month of the whole list: the month list opens again. */
    @Test
    public void moreMonthsThenALaterMonthOpensTheMonthListAgain() throws Exception {
        AgencyCreateOrderActivity form = orderForm(create(orderList(serviceTab(), 1)), "张三", "13912345678");
        waitFor(() -> form.orderService.entityServiceConfiguration != null);
        click(form, R.id.radioNewJoinYes);
        waitForText(form, "最低3000.00元");
        click(form, R.id.textPaymentMonth);
        // The neutral button of the month dialog replaces it with a longer month list; the looper
        // is idled so that getLatestAlertDialog returns that new dialog before item 1 is chosen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Choosing a later month from the longer list must show the 更多月份 dialog again.
        waitForDialog("更多月份");
    }

    /** The housing-fund orders (订单记录) after one is placed for a new insured person. */
    private static AgencyOrderListActivity fundOrders() throws Exception {
        MainActivity main = serviceTab();
        // The order is placed through main, and the order list is then opened again from main
        // because placeOrder ends on the insured person's details.
        placeOrder(main, 2, "李四", "13912345678");
        AgencyOrderListActivity list = orderList(main, 2);
        // The order-record button switches the list to placed orders, which load in the
        // background, hence the wait for the insured name.
        click(list, R.id.btnOrderRecord);
        waitForText(list, "李四");
        return list;
    }

    /** The housing-fund order of a new insured person, opened from its row in the order list. */
    private static AgencyOrderDetailsActivity fundOrderDetails() throws Exception {
        AgencyOrderListActivity list = fundOrders();
        // Position 1 is the row tapped here, and trusteeshipOrderDetailsShowTheFundOrder reads the
        // order entity from the same position.
        shadowOf((ListView) list.findViewById(R.id.listViewOrderRecord)).performItemClick(1);
        AgencyOrderDetailsActivity details = next(list, AgencyOrderDetailsActivity.class);
        // The wait on the 12-month label keeps callers from checking details before the order has
        // loaded.
        waitForText(details, "12个月(2027-1~2027-12)");
        return details;
    }

    @Test
    public void orderDetailsShowTheOrderAndItsPayment() throws Exception {
        AgencyOrderDetailsActivity details = fundOrderDetails();
        waitForText(details, "李四");
        // The first-payment mark matches the new-join choice made in placeOrder.
        waitForText(details, "北京市 北京市 (首次缴纳)");
        click(details, R.id.btnExpand);
        AgencyCreatePaymentDetailActivity payment = next(details, AgencyCreatePaymentDetailActivity.class);
        waitForText(payment, "住房公积金");
        waitForText(payment, "600.0");
    }

    @Test
    public void trusteeshipOrderDetailsShowTheFundOrder() throws Exception {
        AgencyOrderListActivity list = fundOrders();
        Serializable order = (Serializable) ((ListView) list.findViewById(R.id.listViewOrderRecord)).getItemAtPosition(1);
        // The screen is built directly with business type 7 and the order entity from the list
        // row, since no screen of the app starts it; the 5000.00 checked below is the base typed
        // in placeOrder.
        TrusteeshipOrderDetailsActivity details = Robolectric.buildActivity(TrusteeshipOrderDetailsActivity.class,
                new Intent().putExtra("businessTypeFlag", 7).putExtra("entity1", order)).setup().get();
        waitForText(details, "公积金缴费明细");
        waitForText(details, "李四");
        waitForText(details, "5000.00元");
    }

    @Test
    public void serviceFeeOfAnOrderIsModified() throws Exception {
        AgencyOrderDetailsActivity details = fundOrderDetails();
        click(details, R.id.btnDetailOrBuy);
        ServiceFeeQualifiedDetailActivity fee = next(details, ServiceFeeQualifiedDetailActivity.class);
        waitForText(fee, "360.00元");
        click(fee, R.id.btnModify);
        ServiceFeeOrderCreateActivity modify = next(fee, ServiceFeeOrderCreateActivity.class);
        waitForText(modify, "公积金代理服务");
        click(modify, R.id.textServiceDeadlineChoose);
        // The duration picker is a plain dialog with its own list view, so its list is found by id
        // on ShadowDialog's latest dialog rather than through an alert dialog.
        ListView durations = ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_content);
        String chosen = durations.getItemAtPosition(1).toString();
        shadowOf(durations).performItemClick(1);
        waitForText(modify, chosen);
        click(modify, R.id.btnConfirm);
        // Confirming hands the change back to the fee screen, which saves it and shows the new
        // start date.
        returnResult(fee, modify);
        assertEquals("已保存", lastToast());
        // The expected date is the chosen label's text between '(' and '~' with dots turned to
        // dashes: a label such as "6个月(2027.1~2027.6)" gives "2027-1".
        waitForText(fee, chosen.substring(chosen.indexOf('(') + 1, chosen.indexOf('~')).replace('.', '-'));
    }

    @Test
    public void olderIntroductionsLeadToTheOrder() throws Exception {
        // Only the login matters here; each introduction page is then built on its own.
        serviceTab();
        Class<?>[] pages = {SIAgencyIntroduceActivity.class, AFAgencyIntroduceActivity.class, ITAgencyIntroduceActivity.class};
        for (Class<?> page : pages) {
            Activity introduction = Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
            click(introduction, R.id.btnSubmit);
            // Either screen is accepted, because the terms screen comes first when this person has
            // not yet agreed to them.
            String started = shadowOf(introduction).getNextStartedActivity().getComponent().getClassName();
            assertTrue(started, started.equals(AgencySelectInsuredActivity.class.getName())
                    || started.equals(TermsOfServiceActivity.class.getName()));
        }
    }

    @Test
    public void commercialInsuranceIsAppliedFor() throws Exception {
        serviceTab();
        CIIntroduceActivity introduction = Robolectric.buildActivity(CIIntroduceActivity.class).setup().get();
        click(introduction, R.id.btnSubmit);
        CIApplyForActivity apply = next(introduction, CIApplyForActivity.class);
        // With the contact emptied, submitting is refused with a contact prompt before any type is
        // chosen.
        type(apply, R.id.editApplyContact, "");
        click(apply, R.id.btnSubmit);
        waitFor(() -> "请填写联系方式".equals(lastToast()));
        click(apply, R.id.textApplyType);
        // The type is chosen by position 1 and its label read first, so the check below does not
        // depend on the list's wording.
        String group = ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(1).toString();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitForText(apply, group);
        type(apply, R.id.editApplyContact, "13912345678");
        type(apply, R.id.editApplyRemark, "公司20人");
        click(apply, R.id.btnSubmit);
        // A valid submission finishes the apply screen and shows the submitted toast.
        waitFor(apply::isFinishing);
        assertEquals("申请已提交，顾问会尽快与您联系", lastToast());
    }
}
