/*
 * Drives the administrator's social-security agency-order screens end to end under Robolectric.
 * Each case starts from enterpriseWithStaff, which creates an enterprise with two employees
 * registered in 广州市 through the server's API and then opens the manager screen. socialSecurityPage
 * and orderFormOf both start from the manager it stores, so enterpriseWithStaff must run first.
 * Several tests seed a 深圳市 order for 王五 with addSocialOrder so that the screens find an existing
 * order. Others check what the app saved by querying the server afterwards.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.widget.TextView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseAgencyCreateOrderActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseAgencyCreateOrderResultActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseAgencyOrderListActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseEmployeeSelectActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseOrderDetailsActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseOrderListIntroduceActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseOrderPaymentDetailActivity;
import com.bradavik.agency.ui.enterprise.business.ReFundDetailActivity;
import com.bradavik.agency.ui.enterprise.business.RefundListActivity;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The enterprise administrator's agency orders for its employees, with social security. */
public class EnterpriseBusinessJobsTest extends EnterpriseAdminTest {
    /**
     * Id of 王五 as addEmployee returned it. It is set by enterpriseWithStaff and used to seed
     * orders for him.
     */
    private int wangwu;
    /**
     * The administrator's main screen. It is the Context for the intents that tests build
     * directly.
     */
    private ManagerMainActivity manager;

    /** An enterprise with 王五 (household register in 广州市) and 李四; its administrator is on the main screen. */
    private void enterpriseWithStaff() throws Exception {
        createEnterprise();
        wangwu = addEmployee("王五", "13700000001");
        setRegister(wangwu, "广州市");
        // 李四's id is not kept, because no test seeds an order for him. He is the employee without
        // any order.
        setRegister(addEmployee("李四", "13700000002"), "广州市");
        manager = openManager();
    }

    /** The business page of social security, opened with the extra the enterprise's message detail puts. */
    private EnterpriseOrderListIntroduceActivity socialSecurityPage() {
        // The page is built directly rather than reached by tapping. Its flag 1 matches the
        // businessType "1" that addSocialOrder sends for social security.
        return Robolectric.buildActivity(EnterpriseOrderListIntroduceActivity.class,
                new Intent(manager, EnterpriseOrderListIntroduceActivity.class).putExtra("businessTypeFlag", 1)).setup().get();
    }

    /**
     * The order form of the employee's social security, from his details' 立即办理 (he has no such
     * order yet), after the administrator agreed to the agency terms.
     */
    private EnterpriseAgencyCreateOrderActivity orderFormOf(String name) throws Exception {
        click(manager, R.id.manager_tab_employee);
        tapRow(manager.findViewById(R.id.listViewEmployee), name);
        EnterpriseEmployeeDetailsActivity details = next(manager, EnterpriseEmployeeDetailsActivity.class);
        // The tap must wait for the status to load. "立即办理" shows only while the employee has no
        // order, and with an order the same row leads to the order list instead (see
        // employeeWithAnOrderOpensHisOrders).
        waitFor(() -> "立即办理".contentEquals(((TextView) details.findViewById(R.id.textSIStatus)).getText()));
        click(details, R.id.relativeSIContent);
        // The terms step sits between the tap and the form. Only after agreeToTerms is the next
        // started activity expected to be the order form.
        agreeToTerms(details, R.id.relativeSIContent);
        return next(details, EnterpriseAgencyCreateOrderActivity.class);
    }

    /**
     * 王五 gets a seeded order so that the order record lists him. The create path then picks 李四,
     * and the form showing his mobile 13700000002 proves it received the chosen employee.
     */
    @Test
    public void businessPageListsOrdersAndCreatesForAnEmployee() throws Exception {
        enterpriseWithStaff();
        addSocialOrder(wangwu, "深圳市");
        EnterpriseOrderListIntroduceActivity page = socialSecurityPage();
        waitForText(page, "立即缴社保");
        click(page, R.id.btnOrderRecord);
        waitForText(page, "王五");

        // The create button is tapped after switching back to the service-introduce view from the
        // order record.
        click(page, R.id.btnServiceIntroduce);
        click(page, R.id.btnCreateOrder);
        agreeToTerms(page, R.id.btnCreateOrder);
        EnterpriseEmployeeSelectActivity select = next(page, EnterpriseEmployeeSelectActivity.class);
        waitForText(select, "李四");
        tapRow(select.findViewById(R.id.listViewEmployee), "李四");
        EnterpriseAgencyCreateOrderActivity form = next(select, EnterpriseAgencyCreateOrderActivity.class);
        waitForText(form, "13700000002");
    }

    @Test
    public void createOrderConfirmBreakdownAndSave() throws Exception {
        enterpriseWithStaff();
        EnterpriseAgencyCreateOrderActivity form = orderFormOf("王五");
        waitForText(form, "创建社保订单");
        waitFor(() -> ((TextView) form.findViewById(R.id.textPaymentMonth)).length() > 0);
        type(form, R.id.editBaseNumber, "5000");
        click(form, R.id.buttonCalculate);
        // The first calculate is refused because the "paid here before" choice is still unset,
        // even though a base number is filled in.
        assertEquals("请选择是否曾经在该城市缴纳过社保", lastToast());
        click(form, R.id.radioNewJoinNo);
        click(form, R.id.textPaymentMonth);
        // The chosen item is the month already displayed, so the payment month stays the same and
        // the list dialog is closed by a selection.
        pickDialogItem(((TextView) form.findViewById(R.id.textPaymentMonth)).getText().toString());
        type(form, R.id.editBaseNumber, "5000");
        click(form, R.id.buttonCalculate);

        EnterpriseAgencyCreateOrderResultActivity result = next(form, EnterpriseAgencyCreateOrderResultActivity.class);
        waitForText(result, "王五");
        click(result, R.id.textPayment);
        EnterpriseOrderPaymentDetailActivity breakdown = next(result, EnterpriseOrderPaymentDetailActivity.class);
        waitForText(breakdown, "养老保险");
        // No assertion follows. The check is that rowView finds a row holding 总计 in the breakdown
        // list.
        rowView(breakdown.findViewById(R.id.listParticulars), "总计");

        // Submit is tapped on the result page itself while the breakdown page opened over it is
        // still alive. Robolectric drives each activity directly, so the breakdown page need not
        // close first.
        click(result, R.id.btnSubmit);
        EnterpriseEmployeeDetailsActivity details = next(result, EnterpriseEmployeeDetailsActivity.class);
        assertEquals("已保存", lastToast());
        waitForText(details, "王五");
        // This test seeds no order, so the saved order must be the enterprise's only one and
        // totalCount is exactly 1.
        assertEquals(1, post("agencyOrder/socialList", "token", adminToken, "page", "1").get("totalCount").getAsInt());
    }

    @Test
    public void orderFormTakesTheBusinessPagesDefaultCity() throws Exception {
        enterpriseWithStaff();
        addSocialOrder(wangwu, "深圳市");
        // The static default city is cleared so that any city the form shows must come from the
        // business page loaded in this test, not from an earlier test in the same process.
        BaseApplication.defaultSocialCity = null;
        EnterpriseOrderListIntroduceActivity page = socialSecurityPage();
        // The right button showing 深圳 means the page has taken the city of the only existing
        // order.
        waitFor(() -> ((TextView) page.findViewById(R.id.btnRight)).getText().toString().contains("深圳"));
        // The page is closed before the form is reached through employee details, so only the
        // value the page stored can carry the city over.
        page.finish();
        EnterpriseAgencyCreateOrderActivity form = orderFormOf("李四");
        // 深圳市 appears even though 李四's register is in 广州市.
        waitForText(form, "深圳市");
    }

    @Test
    public void employeeWithAnOrderOpensHisOrders() throws Exception {
        enterpriseWithStaff();
        addSocialOrder(wangwu, "深圳市");
        click(manager, R.id.manager_tab_employee);
        tapRow(manager.findViewById(R.id.listViewEmployee), "王五");
        EnterpriseEmployeeDetailsActivity details = next(manager, EnterpriseEmployeeDetailsActivity.class);
        // With the seeded order, the status reads 待扣费 instead of 立即办理, and after the terms the
        // same tap opens the order list.
        waitFor(() -> "待扣费".contentEquals(((TextView) details.findViewById(R.id.textSIStatus)).getText()));
        click(details, R.id.relativeSIContent);
        agreeToTerms(details, R.id.relativeSIContent);
        EnterpriseAgencyOrderListActivity orders = next(details, EnterpriseAgencyOrderListActivity.class);
        waitForText(orders, "累计缴纳");
        rowView(orders.findViewById(R.id.listViewAgencyRecord), "待扣费");
    }

    @Test
    public void oneEmployeesOrdersDetailCancelAndRefund() throws Exception {
        enterpriseWithStaff();
        addSocialOrder(wangwu, "深圳市");
        // Only employeeId and name are filled in. The list receives the employee through the
        // "entity1" extra instead of through the details page.
        EntityInsured insured = new EntityInsured();
        insured.employeeId = wangwu;
        insured.name = "王五";
        EnterpriseAgencyOrderListActivity orders = Robolectric.buildActivity(EnterpriseAgencyOrderListActivity.class,
                new Intent(manager, EnterpriseAgencyOrderListActivity.class).putExtra("entity1", insured)
                        .putExtra("businessTypeFlag", 1)).setup().get();
        waitForText(orders, "累计缴纳");
        tapRow(orders.findViewById(R.id.listViewAgencyRecord), "待扣费");
        EnterpriseOrderDetailsActivity detail = next(orders, EnterpriseOrderDetailsActivity.class);
        waitForText(detail, "深圳市");
        // The cancel button is shown only once the detail has loaded, so the tap waits for it.
        waitFor(() -> detail.findViewById(R.id.btnCancel).isShown());
        click(detail, R.id.btnCancel);
        clickDialogButton("立即取消");
        waitFor(detail::isFinishing);

        // The cancelled order is reached again from the business page's order record, under 王五's
        // name.
        EnterpriseOrderListIntroduceActivity page = socialSecurityPage();
        click(page, R.id.btnOrderRecord);
        tapRow(page.findViewById(R.id.listViewOrderRecord), "王五");
        EnterpriseOrderDetailsActivity cancelled = next(page, EnterpriseOrderDetailsActivity.class);
        // A non-empty refund text marks the refund part as loaded before it is tapped.
        waitFor(() -> ((TextView) cancelled.findViewById(R.id.textRefund)).length() > 0);
        click(cancelled, R.id.relativeRefund);
        RefundListActivity refunds = next(cancelled, RefundListActivity.class);
        // Cancelling produced a refund already marked 已完成, whose detail gives the deposit refund
        // on cancellation as its reason.
        tapRow(refunds.findViewById(R.id.listViewRefund), "已完成");
        ReFundDetailActivity refund = next(refunds, ReFundDetailActivity.class);
        waitForText(refund, "订单取消，退还保证金");
    }
}
