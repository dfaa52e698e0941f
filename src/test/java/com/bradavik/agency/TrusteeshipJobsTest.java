/*
 * Drives the enterprise administrator's social-security hosting pages end to end against the test
 * server. Each test seeds an enterprise and its staff through the server's endpoints, opens the
 * accounts page with the BZ0008 business flag, picks the enterprise's account and walks on from
 * its overview page. It waits for texts rather than checking at once, since the pages load their
 * data asynchronously. staff() must run before overviewPage(), because it sets the employee ids
 * and the account id that later steps and the task seeding use. Two tests work under the server
 * store's lock: one to hold back the month's figures, the other to add tasks to the endpoint's
 * shared static task list.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.bradavik.agency.server.EnterpriseTrusteeshipEndpoints;
import com.bradavik.agency.server.EnterpriseTrusteeshipEndpoints.Task;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.bradavik.agency.view.MyEditText;
import com.bradavik.agency.ui.enterprise.WorkOrderApplicationActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.EnterpriseServiceNotSupportActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.OverdueFeeBusinessFragment;
import com.bradavik.agency.ui.enterprise.trusteeship.PayBackBusinessFragment;
import com.bradavik.agency.ui.enterprise.trusteeship.PayDifferenceBusinessFragment;
import com.bradavik.agency.ui.enterprise.trusteeship.PayPastBusinessFragment;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipAccountActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipAccountDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipBusinessHandleActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipChangeBaseNumberDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipDecreaseDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipIncreaseDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipInfoActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipIntroductionActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipOtherFeeDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipPayPastDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipPaymentDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipPaymentHistoryDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipPaymentPlanActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipPaymentRecordHistoryActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipRegisterPersonActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipRegisterPersonDetailActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.TrusteeshipServiceWorkOrderActivity;
import com.bradavik.agency.ui.enterprise.trusteeship.UpdateBaseNumberBusinessFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.YearMonth;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The enterprise's hosting accounts (social security): overview, people, payments, tasks, work
 * orders, plan. On a tall phone, so that the pages' lists fit on the screen.
 */
@Config(qualifiers = "h1000dp")
public class TrusteeshipJobsTest extends EnterpriseAdminTest {

    /**
     * Employee ids that staff() fills in; they are used to file tasks against 郑二 and 王五.
     */
    private int zhenger;
    private int wangwu;
    /** The social-security hosting account's id. */
    private int account;

    /**
     * The month's overview of the enterprise's social-security hosting account, from the accounts
     * page: 郑二 and 王五 are registered this month, 钱七 was registered and has left.
     */
    private TrusteeshipInfoActivity overview() throws Exception {
        // Split in two so that a test can change the server's data between seeding the staff and
        // opening the page, as businessHandlingStaffTaskDetails does.
        staff();
        return overviewPage();
    }

    /** The enterprise and its staff: 郑二, 王五, and 钱七, who has left. */
    private void staff() throws Exception {
        createEnterprise();
        zhenger = addEmployee("郑二", "13700000001");
        wangwu = addEmployee("王五", "13700000002");
        int qianqi = addEmployee("钱七", "13700000003");
        // The accounts were looked at once before 钱七 left.
        account = post("trusteeship/accounts", "token", adminToken, "businessType", "BZ0008", "page", "1")
                .getAsJsonArray("itemList").get(0).getAsJsonObject().get("id").getAsInt();
        // account already holds the id of the first account on page 1 of the BZ0008 list, read
        // before this deletion.
        post("enterprise/deleteEmployee", "token", adminToken, "employeeId", String.valueOf(qianqi));
    }

    /**
     * Goes from the manager's main page to the accounts page, switches to its own-accounts view
     * and taps the row named after the enterprise, then returns the overview page that the tap
     * opened, which may still be loading its figures.
     */
    private TrusteeshipInfoActivity overviewPage() throws Exception {
        ManagerMainActivity manager = openManager();
        TrusteeshipAccountActivity accounts = Robolectric.buildActivity(TrusteeshipAccountActivity.class,
                new Intent(manager, TrusteeshipAccountActivity.class).putExtra("businessTypeFlag", "BZ0008")).setup().get();
        // Waits for the page to be drawn so that the first click reaches a laid-out page.
        waitForText(accounts, "社保托管账户");
        click(accounts, R.id.btnMyAccount);
        tapRow(accounts.findViewById(R.id.listViewAccount), "示例科技社保托管账户");
        return next(accounts, TrusteeshipInfoActivity.class);
    }

    @Test
    public void accountsOverviewAndAccountDetail() throws Exception {
        TrusteeshipInfoActivity info = overview();
        waitForText(info, "示例科技社保托管账户");
        // These counts come with the month's figures, so waiting for them also proves that the
        // overview's data arrived before the next click.
        waitForText(info, "3人");
        waitForText(info, "1人");
        // btnRight on the overview opens the account's detail page.
        click(info, R.id.btnRight);
        TrusteeshipAccountDetailActivity detail = next(info, TrusteeshipAccountDetailActivity.class);
        waitForText(detail, "全托管");
        waitForText(detail, "标准方案");
    }

    /** A figure row tapped before the month's figures have come opens nothing; once they have, it opens its page. */
    @Test
    public void figureRowTappedBeforeTheFiguresCome() throws Exception {
        staff();
        TrusteeshipAccountActivity accounts = Robolectric.buildActivity(TrusteeshipAccountActivity.class,
                new Intent(openManager(), TrusteeshipAccountActivity.class).putExtra("businessTypeFlag", "BZ0008")).setup().get();
        click(accounts, R.id.btnMyAccount);
        tapRow(accounts.findViewById(R.id.listViewAccount), "示例科技社保托管账户");
        TrusteeshipInfoActivity info;
        // Opening the overview and tapping the row while the store's lock is held keeps the tap
        // ahead of the figures, which the server reads from that store.
        synchronized (server.store) {
            info = next(accounts, TrusteeshipInfoActivity.class);
            click(info, R.id.relativeIncreasePerson);
        }
        // Once the lock is released the figures arrive, and the same row tapped now must open the
        // business page listing 王五.
        waitForText(info, "3人");
        click(info, R.id.relativeIncreasePerson);
        waitForText(next(info, TrusteeshipBusinessHandleActivity.class), "王五");
    }

    @Test
    public void registeredPersonPaymentHistoryAndBreakdown() throws Exception {
        TrusteeshipInfoActivity info = overview();
        waitForText(info, "3人");
        click(info, R.id.btnRight);
        TrusteeshipAccountDetailActivity detail = next(info, TrusteeshipAccountDetailActivity.class);
        waitForText(detail, "标准方案");
        click(detail, R.id.textRegisterPerson);
        TrusteeshipRegisterPersonActivity persons = next(detail, TrusteeshipRegisterPersonActivity.class);
        waitForText(persons, "王五");
        // 钱七 has left, so the default list shows only the staff still registered.
        assertFalse(shownTexts(persons.getWindow().getDecorView()).contains("钱七"));
        tapRow(persons.findViewById(R.id.listViewRegister), "郑二");
        TrusteeshipRegisterPersonDetailActivity person = next(persons, TrusteeshipRegisterPersonDetailActivity.class);
        waitForText(person, "郑二");
        click(person, R.id.relativePaymentRecordHistory);
        TrusteeshipPaymentRecordHistoryActivity history = next(person, TrusteeshipPaymentRecordHistoryActivity.class);
        // The row with the status 待缴费 opens that month's payment record.
        tapRow(history.findViewById(R.id.listViewRecord), "待缴费");
        TrusteeshipPaymentHistoryDetailActivity record = next(history, TrusteeshipPaymentHistoryDetailActivity.class);
        waitForText(record, "郑二");
        click(record, R.id.textPayment);
        TrusteeshipPaymentDetailActivity breakdown = next(record, TrusteeshipPaymentDetailActivity.class);
        waitForText(breakdown, "养老保险");

        // Back on the person list, which is still alive under the later pages: btnRight, the grid
        // choice 已减员 and btnRight again switch the list to the staff who left, so 钱七 shows and 王五
        // no longer does.
        click(persons, R.id.btnRight);
        tapRow(persons.findViewById(R.id.gridStatus), "已减员");
        click(persons, R.id.btnRight);
        waitForText(persons, "钱七");
        assertFalse(shownTexts(persons.getWindow().getDecorView()).contains("王五"));
    }

    /** Taps the tab of the business page's tab bar at the position, as a finger would. */
    private static void tapTab(RecyclerView tabs, int position) throws Exception {
        // The children are laid out only after the bar gets its tabs, so the wait guards
        // getChildAt. position counts laid-out children, so it matches the tab's index only while
        // the bar is scrolled to its start.
        waitFor(() -> tabs.getChildCount() > position);
        View tab = tabs.getChildAt(position);
        // Takes the centre of the tab in the bar's own coordinates, which is where the bar's
        // dispatchTouchEvent expects the point.
        float x = tab.getLeft() + tab.getWidth() / 2f;
        float y = tab.getTop() + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag or a long
        // press, so the bar's own touch handling picks the tab.
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void businessHandlingIncreaseAndDecreaseDetails() throws Exception {
        TrusteeshipInfoActivity info = overview();
        waitForText(info, "3人");
        click(info, R.id.relativeBusinessManagement);
        TrusteeshipBusinessHandleActivity business = next(info, TrusteeshipBusinessHandleActivity.class);
        waitForText(business, "王五");
        // Each business row opens a detail page chosen by its business; here 郑二's row opens the
        // increase detail.
        tapRow(business.findViewById(R.id.listViewBusiness), "郑二");
        TrusteeshipIncreaseDetailActivity increase = next(business, TrusteeshipIncreaseDetailActivity.class);
        waitForText(increase, "郑二");
        waitForText(increase, "标准方案");

        // Tab 1 shows the decrease list. Its list is taken from the visible fragment because each
        // tab is a fragment with its own listViewBusiness, so business.findViewById could return
        // another tab's list.
        tapTab(business.findViewById(R.id.recyclerViewBusinessTab), 1);
        waitForText(business, "钱七");
        tapRow(visibleList(business), "钱七");
        TrusteeshipDecreaseDetailActivity decrease = next(business, TrusteeshipDecreaseDetailActivity.class);
        waitForText(decrease, "钱七");
    }

    /**
     * The tasks the agency's staff made this month (as its back office stores them): 郑二's back
     * payment of last month with a late fee and his new base number from next month, 王五's refund,
     * make-up and late fee. The month's other fees sum them; each opens from its tab of the
     * business page.
     */
    @Test
    public void businessHandlingStaffTaskDetails() throws Exception {
        staff();
        // The months are taken from the clock at run time, so the tasks fall in last, this and
        // next month whenever the test runs.
        YearMonth now = YearMonth.now();
        YearMonth last = now.minusMonths(1);
        YearMonth next = now.plusMonths(1);
        // The tasks go straight into the endpoint's static list under the store's lock, before the
        // overview is opened, so the overview's first load already counts them.
        synchronized (server.store) {
            EnterpriseTrusteeshipEndpoints.tasks.add(new Task(account, zhenger, 4, last.toString(), 30, "漏缴补缴"));
            EnterpriseTrusteeshipEndpoints.tasks.add(new Task(account, zhenger, 3, next.toString(), 6000, "年度调整"));
            EnterpriseTrusteeshipEndpoints.tasks.add(new Task(account, wangwu, 6, now.toString(), 120.5, "重复缴纳退还"));
            EnterpriseTrusteeshipEndpoints.tasks.add(new Task(account, wangwu, 5, now.toString(), 80, "基数调整补差"));
            EnterpriseTrusteeshipEndpoints.tasks.add(new Task(account, wangwu, 7, now.toString(), 15, "逾期缴费"));
        }
        TrusteeshipInfoActivity info = overviewPage();
        // The expected other fees are 郑二's back payment of 1910.00 plus its late fee of 30
        // (1940.00), plus 80 and 15, less the 120.50 refund: 1940 + 80 + 15 − 120.5 = 1914.50. The
        // base-number task adds nothing.
        waitForText(info, "1914.50元");
        click(info, R.id.relativeBusinessManagement);
        TrusteeshipBusinessHandleActivity business = next(info, TrusteeshipBusinessHandleActivity.class);
        waitForText(business, "1914.50元");
        // Tab 2 lists back payments. Its detail shows the month paid for, and the amount without
        // (1910.00) and with (1940.00) the late fee.
        tapRow(openTab(business, 2, PayPastBusinessFragment.class), "郑二");
        TrusteeshipPayPastDetailActivity payPast = next(business, TrusteeshipPayPastDetailActivity.class);
        waitForText(payPast, last.toString());
        waitForText(payPast, "1910.00元");
        waitForText(payPast, "1940.00元");
        click(payPast, R.id.textPayment);
        waitForText(next(payPast, TrusteeshipPaymentDetailActivity.class), "养老保险");

        tapRow(openTab(business, 3, UpdateBaseNumberBusinessFragment.class), "郑二");
        TrusteeshipChangeBaseNumberDetailActivity base = next(business, TrusteeshipChangeBaseNumberDetailActivity.class);
        waitForText(base, "6000.00");
        // %02d pads the month, so month 3 prints as 03 and matches the page's text.
        waitForText(base, String.format("%d年%02d月起将执行新的缴费基数", next.getYear(), next.getMonthValue()));

        // Row tab − 4 holds the title, amount and remark that the fee detail page must show for
        // tabs 4, 5 and 6. All three tabs open the same detail activity.
        String[][] fees = {{"退费任务详情", "120.50元", "重复缴纳退还"}, {"补差任务详情", "80.00元", "基数调整补差"}, {"滞纳金任务详情", "15.00元", "逾期缴费"}};
        Class<?>[] feeTabs = {PayBackBusinessFragment.class, PayDifferenceBusinessFragment.class, OverdueFeeBusinessFragment.class};
        for (int tab = 4; tab <= 6; tab++) {
            tapRow(openTab(business, tab, feeTabs[tab - 4]), "王五");
            TrusteeshipOtherFeeDetailActivity fee = next(business, TrusteeshipOtherFeeDetailActivity.class);
            for (String text : fees[tab - 4]) {
                waitForText(fee, text);
            }
        }
    }

    /** Taps the business page's tab at the position and gives the list of its fragment (of the type), once shown. */
    private static AbsListView openTab(TrusteeshipBusinessHandleActivity business, int position, Class<?> type) throws Exception {
        tapTab(business.findViewById(R.id.recyclerViewBusinessTab), position);
        // The lookup runs again on each call, because the tab's fragment may be added or shown
        // only after the tap has been handled. It gives the first visible fragment of the type, or
        // null.
        Callable<Fragment> shown = () -> business.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> type.isInstance(fragment) && fragment.isVisible()).findFirst().orElse(null);
        waitFor(() -> shown.call() != null);
        // shown.call() runs again after the wait, so it returns the fragment that is visible now.
        return shown.call().getView().findViewById(R.id.listViewBusiness);
    }

    /** The list of the fragment shown on the business page. */
    private static AbsListView visibleList(TrusteeshipBusinessHandleActivity business) {
        // The first visible fragment wins, which is the shown tab as long as only one tab's
        // fragment is visible at a time.
        for (Fragment fragment : business.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.listViewBusiness);
            }
        }
        // With no visible fragment the test fails here instead of getting null back.
        throw new AssertionError("no tab shown");
    }

    @Test
    public void serviceWorkOrderCreated() throws Exception {
        TrusteeshipInfoActivity info = overview();
        waitForText(info, "3人");
        click(info, R.id.relativeServiceWorkOrder);
        // The controller is kept rather than the activity, so that reshow can bring the orders
        // page back after the form closes and its list can show the new order.
        ActivityController<TrusteeshipServiceWorkOrderActivity> orders = nextController(info, TrusteeshipServiceWorkOrderActivity.class);
        click(orders.get(), R.id.btnCreateWorkOrder);
        // Chooses the work-order type 增员 from the dialog that the button opens.
        pickDialogItem("增员");
        WorkOrderApplicationActivity form = next(orders.get(), WorkOrderApplicationActivity.class);
        // A 7-digit number is refused with a toast, and the form stays open.
        type(form, R.id.editPhoneNumber, "1370000");
        ((MyEditText) form.findViewById(R.id.editApplyRemark)).setText("为新员工孙七办理社保增员");
        click(form, R.id.btnSubmit);
        assertEquals("请输入正确的手机号码", lastToast());
        type(form, R.id.editPhoneNumber, "13700000009");
        click(form, R.id.btnSubmit);
        // A valid submit closes the form; the wait lets the server's answer arrive before the
        // toast is read.
        waitFor(form::isFinishing);
        assertEquals("提交成功", lastToast());
        reshow(orders);
        waitForText(orders.get(), "为新员工孙七办理社保增员");
    }

    @Test
    public void paymentPlanAndSearch() throws Exception {
        TrusteeshipInfoActivity info = overview();
        waitForText(info, "3人");
        click(info, R.id.relativePaymentPlan);
        TrusteeshipPaymentPlanActivity plan = next(info, TrusteeshipPaymentPlanActivity.class);
        waitForText(plan, "王五");
        waitForText(plan, "郑二");
        click(plan, R.id.btnImageRight);
        type(plan, R.id.editSearch, "郑");
        // The filtering may lag behind the typing, so the test waits for 王五 to go instead of
        // checking at once.
        waitFor(() -> !shownTexts(plan.getWindow().getDecorView()).contains("王五"));
        waitForText(plan, "郑二");
    }

    @Test
    public void staticPages() throws Exception {
        // Both pages are built with a bare intent, so they are checked without any seeded data.
        TrusteeshipIntroductionActivity introduction = Robolectric.buildActivity(TrusteeshipIntroductionActivity.class).setup().get();
        waitForText(introduction, "互联网人事服务平台");
        EnterpriseServiceNotSupportActivity notSupported = Robolectric.buildActivity(EnterpriseServiceNotSupportActivity.class).setup().get();
        click(notSupported, R.id.textWebAddress);
        assertEquals("网址已复制到剪贴板", lastToast());
    }
}
