/*
 * Checks older service screens by building or hosting them directly: order counts and insured
 * people after two orders, the entries each agency fragment shows, and the page the insurance
 * fragment loads. The first test reuses ServiceOrderJobsTest's serviceTab and placeOrder to create
 * the data it reads; the others only log a new person in.
 */
package com.bradavik.agency;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.ui.insured.InsuredListActivity;
import com.bradavik.agency.ui.service.AFAgencyFragment;
import com.bradavik.agency.ui.service.AllOrderListActivity;
import com.bradavik.agency.ui.service.ITAgencyFragment;
import com.bradavik.agency.ui.service.SIAgencyFragment;
import com.bradavik.agency.ui.service.WelfareInsuranceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older service screens that nothing in the main version starts. */
public class OlderServiceScreensTest extends ScreenTest {

    @Test
    public void allOrdersAndInsuredListsShowThePersonsOrders() throws Exception {
        MainActivity main = ServiceOrderJobsTest.serviceTab();
        // These two orders are the data behind the counts and the insured list checked below.
        ServiceOrderJobsTest.placeOrder(main, 1, "张三", "13912345678");
        ServiceOrderJobsTest.placeOrder(main, 2, "李四", "13912345679");

        AllOrderListActivity orders = Robolectric.buildActivity(AllOrderListActivity.class).setup().get();
        waitForText(orders, "服务费订单");
        // All visible texts of the screen in order, each order type's label followed by its count:
        // social insurance and housing fund show one each, while service fee and deposit show two,
        // one per order.
        assertEquals("[社保订单, 1单, 公积金订单, 1单, 个税订单, 0单, 服务费订单, 2单, 综合服务订单, 0单, 保证金订单, 2单]",
                shownTexts(orders.findViewById(R.id.relativeSIOrder).getRootView()).toString());
        // A type with no orders only toasts and opens nothing.
        click(orders, R.id.relativeITOrder);
        assertEquals("您暂时无个税订单记录", lastToast());
        // A type with orders opens the agency order list.
        click(orders, R.id.relativeSIOrder);
        next(orders, AgencyOrderListActivity.class);

        // Both insured people appear, one checked by name and the other by phone.
        InsuredListActivity insured = Robolectric.buildActivity(InsuredListActivity.class).setup().get();
        waitForText(insured, "张三");
        waitForText(insured, "13912345679");
    }

    @Test
    public void agencyPagesShowTheirServicesAndTools() throws Exception {
        loginNew();
        // Each agency fragment is checked for one service entry and one tool entry.
        FragmentActivity si = host(new SIAgencyFragment());
        waitForText(si, "社保代缴");
        waitForText(si, "社保计算器");
        FragmentActivity af = host(new AFAgencyFragment());
        waitForText(af, "公积金代缴");
        waitForText(af, "查公积金");
        FragmentActivity it = host(new ITAgencyFragment());
        waitForText(it, "个税查询指南");
        waitForText(it, "个税计算器");
    }

    @Test
    public void welfareInsuranceLoadsTheInsurersPage() throws Exception {
        loginNew();
        FragmentActivity host = host(new WelfareInsuranceFragment());
        WebView page = host.findViewById(R.id.webViewSupplementaryInsurance);
        // The fragment's web view must have loaded exactly this page URL.
        assertEquals("https://h5.insurer.example/product/business_insurance.jsp", shadowOf(page).getLastLoadedUrl());
    }
}
