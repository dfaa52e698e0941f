/*
 * Drives the order and insured-person screens reached from 我的 → 订单与参保人 and checks what each list
 * and detail screen shows once two orders exist. Most tests start from ordersAndInsured, which
 * places a social-security order (kind 1) and a housing-fund order (kind 2) through
 * ServiceOrderJobsTest's helpers and opens the orders page. insuredRow then switches that page to
 * its insured list and takes one row's entity, and later tests pass that entity by intent to
 * screens they build directly. The amounts, months and statuses asserted are what the server
 * answers for those two orders, so they change together with it.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyPaymentDetailActivity;
import com.bradavik.agency.ui.business.deposit.CashDepositOrderDetailActivity;
import com.bradavik.agency.ui.business.deposit.CashDepositOrderListActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeOrderDetailActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeOrderListActivity;
import com.bradavik.agency.ui.insured.InsuredDetailsActivity;
import com.bradavik.agency.ui.insured.InsuredDetailsAgencyRecordActivity;
import com.bradavik.agency.ui.insured.InsuredUpdateInfoActivity;
import com.bradavik.agency.ui.mypage.OrderAndInsuredActivity;
import com.bradavik.agency.ui.servicerecord.QQXBServiceAgencyRecordListActivity;
import com.bradavik.agency.ui.servicerecord.QQXBServiceRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 订单与参保人: the orders of each kind, service-fee and deposit orders, insured people and records. */
public class OrdersAndInsuredJobsTest extends AppTest {

    /** A social-security order for 张三 and a housing-fund one for 李四, then 我的 → 订单与参保人. */
    private static OrderAndInsuredActivity ordersAndInsured() throws Exception {
        // The service tab is where orders are placed; the same MainActivity then goes on to 我的.
        MainActivity main = ServiceOrderJobsTest.serviceTab();
        // Two different phone numbers make these two separate insured people, which the insured
        // list and the counts below depend on.
        ServiceOrderJobsTest.placeOrder(main, 1, "张三", "13912345678");
        ServiceOrderJobsTest.placeOrder(main, 2, "李四", "13912345679");
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeMyOrder);
        return next(main, OrderAndInsuredActivity.class);
    }

    /**
     * The wait is for the second person's name, which shows that both rows have loaded before one
     * is read. The tests take position 1 for the social-security person and position 2 for the
     * housing-fund one.
     */
    private static EntityInsured insuredRow(OrderAndInsuredActivity orders, int position) throws Exception {
        click(orders, R.id.textInsured);
        waitForText(orders, "李四");
        // getItemAtPosition returns Object, and the cast holds because this list's rows are
        // EntityInsured.
        return (EntityInsured) ((ListView) orders.findViewById(R.id.listViewInsured)).getItemAtPosition(position);
    }

    @Test
    public void allOrdersCountEachKind() throws Exception {
        OrderAndInsuredActivity orders = ordersAndInsured();
        waitForText(orders, "服务费订单");
        // shownTexts lists the window's visible texts in layout order. Indices 3 to 14 skip the
        // leading texts and keep the six order kinds, each followed by its count. The two placed
        // orders give two service-fee and two deposit orders, while 个税 and 综合服务 stay at 0.
        assertEquals("[社保订单, 1单, 公积金订单, 1单, 个税订单, 0单, 服务费订单, 2单, 综合服务订单, 0单, 保证金订单, 2单]",
                shownTexts(orders.findViewById(R.id.relativeSIOrder).getRootView()).subList(3, 15).toString());
    }

    @Test
    public void serviceFeeOrderIsShownThenDeleted() throws Exception {
        OrderAndInsuredActivity orders = ordersAndInsured();
        click(orders, R.id.relativeServiceFeeOrder);
        ServiceFeeOrderListActivity list = next(orders, ServiceFeeOrderListActivity.class);
        waitForText(list, "李四");
        // Row 1 holds the housing-fund order, as the detail texts below confirm.
        shadowOf((ListView) list.findViewById(R.id.listViewExecuteRecord)).performItemClick(1);
        ServiceFeeOrderDetailActivity detail = next(list, ServiceFeeOrderDetailActivity.class);
        waitForText(detail, "公积金代理服务(常规业务)");
        waitForText(detail, "2027-1 至 2027-12");
        click(detail, R.id.btnDelete);
        // Deleting asks for confirmation, and pressing the latest dialog's positive button gives
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("已删除", lastToast());
        // Resuming the list by hand after the detail has finished is what makes it reload and show
        // the deleted status.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitForText(list, "已删除");
    }

    @Test
    public void cashDepositOrderShowsItsTrade() throws Exception {
        OrderAndInsuredActivity orders = ordersAndInsured();
        click(orders, R.id.relativeCashDeposit);
        CashDepositOrderListActivity list = next(orders, CashDepositOrderListActivity.class);
        // The social-security deposit shows as an outgoing 1910.00, and seeing it means the list
        // has loaded.
        waitForText(list, "-1910.00元");
        shadowOf((ListView) list.findViewById(R.id.listViewOrderRecord)).performItemClick(1);
        CashDepositOrderDetailActivity detail = next(list, CashDepositOrderDetailActivity.class);
        // Row 1 is the housing-fund deposit of 1200.00, the same sum the insured record shows as
        // paid for one month.
        waitForText(detail, "1200.00元");
        waitForText(detail, "李四 2027年1月公积金订单保证金");
    }

    @Test
    public void insuredListOpensEachPersonsOrdersAndRecords() throws Exception {
        OrderAndInsuredActivity orders = ordersAndInsured();
        insuredRow(orders, 2);
        // Only housing fund is marked 待扣费 because this person has only a housing-fund order.
        waitForText(orders, "社保  公积金:待扣费  个税");
        shadowOf((ListView) orders.findViewById(R.id.listViewInsured)).performItemClick(2);
        InsuredDetailsActivity details = next(orders, InsuredDetailsActivity.class);
        waitForText(details, "2027年1月 北京市");
        waitForText(details, "办理社保代缴");
        click(details, R.id.relativeAFContent);
        InsuredDetailsAgencyRecordActivity records = next(details, InsuredDetailsAgencyRecordActivity.class);
        // One month of housing fund at 1200.0 is totalled here, and the same payment is listed
        // below with two decimals.
        waitForText(records, "累计缴纳 1 个月公积金，共缴费 1200.0 元");
        waitForText(records, "￥1200.00");
    }

    @Test
    public void agencyRecordsOfEachBusiness() throws Exception {
        // The record screen is built once for each business type from 1 to 3 with the first
        // person's entity. Only type 1, social security, has a payment, so shown[business - 1]
        // expects the 1910.0 total first and 暂无 for the other two.
        EntityInsured zhang = insuredRow(ordersAndInsured(), 1);
        String[] shown = {"累计缴纳 1 个月社保，共缴费 1910.0 元", "暂无", "暂无"};
        for (int business = 1; business <= 3; business++) {
            InsuredDetailsAgencyRecordActivity records = Robolectric.buildActivity(InsuredDetailsAgencyRecordActivity.class,
                    new Intent().putExtra("businessTypeFlag", business).putExtra("entity1", zhang)).setup().get();
            waitForText(records, shown[business - 1]);
        }
    }

    @Test
    public void editInsuredSavesTheChanges() throws Exception {
        EntityInsured li = insuredRow(ordersAndInsured(), 2);
        // The entity is passed under the same entity1 key that the screen hands back on save.
        InsuredUpdateInfoActivity edit = Robolectric.buildActivity(InsuredUpdateInfoActivity.class,
                new Intent().putExtra("entity1", li).putExtra("drawable", 2)).setup().get();
        waitForText(edit, "李四");
        click(edit, R.id.relativeShowMoreInfo);
        // An address without a domain fails the email check, so the first save only shows a toast
        // and the screen stays open. The QQ number typed here is kept for the second save.
        type(edit, R.id.editEmail, "li@");
        type(edit, R.id.editQQ, "12345");
        click(edit, R.id.buttonSave);
        assertEquals("请输入正确的电子邮箱", lastToast());
        type(edit, R.id.editEmail, "li@example.com");
        click(edit, R.id.buttonSave);
        waitFor(edit::isFinishing);
        // The edited entity comes back in the result intent, which shows that both typed fields
        // were copied into it.
        EntityInsured saved = (EntityInsured) shadowOf(edit).getResultIntent().getSerializableExtra("entity1");
        assertEquals("li@example.com 12345", saved.email + " " + saved.qqNo);
    }

    @Test
    public void personalServiceRecordsShowEachMonthsPayment() throws Exception {
        MainActivity main = ServiceOrderJobsTest.serviceTab();
        // The order uses the logged-in user's own mobile number, which is how it shows up among
        // this user's service records.
        ServiceOrderJobsTest.placeOrder(main, 2, "王五", UserInfoManager.getInstance().getUserInfo().mobilePhone);
        QQXBServiceRecordActivity records = Robolectric.buildActivity(QQXBServiceRecordActivity.class).setup().get();
        waitForText(records, "王五");
        click(records, R.id.btnAFServiceRecord);
        QQXBServiceAgencyRecordListActivity list = next(records, QQXBServiceAgencyRecordListActivity.class);
        // The housing-fund record row shows its contribution base of 5000.00.
        waitForText(list, "基数 ￥5000.00");
        shadowOf((ListView) list.findViewById(R.id.listViewAgencyRecord)).performItemClick(1);
        AgencyPaymentDetailActivity payment = next(list, AgencyPaymentDetailActivity.class);
        waitForText(payment, "王五");
        waitForText(payment, "北京市 北京市");
        waitForText(payment, "公积金");
    }
}
