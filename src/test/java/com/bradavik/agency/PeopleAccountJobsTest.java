/*
 * Checks a registered person's money screens: the fund overview under 我的 → 我的余额, red packets, the
 * trade record and its cost details, the account list, and each way of paying in. paidByCard puts
 * 100 yuan on the account by posting straight to the server's JD pay page, which gives the
 * overview and the records a balance to show. chooseTopUp starts from a fresh account and opens
 * the payment-method page from the overview, and most top-up and remittance tests begin there.
 * Each test registers its own phone with the password abc123.
 */
package com.bradavik.agency;

import android.widget.ListView;

import com.bradavik.agency.server.AccountMoneyEndpoints;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.account.AccountAlipayRemittanceActivity;
import com.bradavik.agency.ui.account.AccountAlipayRemittanceInfoActivity;
import com.bradavik.agency.ui.account.AccountBankRemittanceActivity;
import com.bradavik.agency.ui.account.AccountBankRemittanceInfoActivity;
import com.bradavik.agency.ui.account.AccountCostDetailsActivity;
import com.bradavik.agency.ui.account.AccountJDPaymentActivity;
import com.bradavik.agency.ui.account.AccountListActivity;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.account.AccountRedPackageActivity;
import com.bradavik.agency.ui.account.AccountSelectTopUpActivity;
import com.bradavik.agency.ui.account.AccountTopUpActivity;
import com.bradavik.agency.ui.account.AccountTradeRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person's money: fund overview, red packets, trade records, top-up and remittances. */
public class PeopleAccountJobsTest extends PeopleTestBase {

    /** Logs the person in and opens 我的 → 我的余额. */
    private static AccountRecordListActivity openFunds(String phone) throws Exception {
        // The password is the one every test in this file registers with.
        MainActivity main = loginPerson(phone, "abc123");
        openMyPage(main);
        click(main, R.id.relativeMyBalance);
        return next(main, AccountRecordListActivity.class);
    }

    /** The person paid 100 yuan on the JD card page earlier (a test's own payment answers paid). */
    private static void paidByCard(String phone) throws Exception {
        // The server is set to answer the next JD payment as paid, which the 支付成功 check below
        // relies on.
        AccountMoneyEndpoints.answerNextJdPayForTest();
        // A login token authenticates the post, and the fee is in yuan, so the overview later
        // reads 100.00元.
        assertTrue(postText("mobile/pay/jdpay.jsp", "token", tokenOf(phone, "abc123"), "fee", "100").contains("支付成功"));
    }

    @Test
    public void fundOverviewShowsBalanceAndRedPackets() throws Exception {
        String phone = registerUser("abc123");
        paidByCard(phone);
        AccountRecordListActivity funds = openFunds(phone);
        waitForText(funds, "100.00元");
        click(funds, R.id.relativeRedPackageMoney);
        AccountRedPackageActivity redPackets = next(funds, AccountRedPackageActivity.class);
        waitForText(redPackets, "可用");
    }

    @Test
    public void tradeRecordRowOpensCostDetails() throws Exception {
        String phone = registerUser("abc123");
        paidByCard(phone);
        AccountRecordListActivity funds = openFunds(phone);
        click(funds, R.id.relativeTradeRecord);
        AccountTradeRecordActivity records = next(funds, AccountTradeRecordActivity.class);
        ListView list = records.findViewById(R.id.listAccountRecord);
        // The adapter's count includes header views, so waiting for more than two waits for data
        // rows after them.
        waitFor(() -> list.getAdapter().getCount() > 2);
        waitForText(records, "100.00");
        // The first data row comes straight after the headers, so the header count is its
        // position. performItemClick needs that row's view, position and id together.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        AccountCostDetailsActivity details = next(records, AccountCostDetailsActivity.class);
        // A top-up is labelled 充值金额 in its cost details.
        waitForText(details, "充值金额");
        waitForText(details, "100.00元");
    }

    @Test
    public void accountListShowsPersonalAndEnterpriseAccounts() throws Exception {
        String phone = registerUser("abc123");
        // Creating an enterprise for this phone gives the account list an enterprise account to
        // show beside the personal one.
        createEnterprise(phone, "abc123", "远航物流有限公司", "远航物流");
        // The login comes after the enterprise exists, so the list built below has it.
        loginPerson(phone, "abc123");
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        waitForText(accounts, "远航物流");
        click(accounts, R.id.relativePersonalAccount);
        next(accounts, AccountRecordListActivity.class);
    }

    /** 支付 on the fund overview opens the choice of ways, each with its fee. */
    private static AccountSelectTopUpActivity chooseTopUp(String phone) throws Exception {
        AccountRecordListActivity funds = openFunds(phone);
        // A fresh account reads 0.00元, and seeing it means the overview has loaded before 支付 is
        // pressed.
        waitForText(funds, "0.00元");
        click(funds, R.id.btnPay);
        AccountSelectTopUpActivity choose = next(funds, AccountSelectTopUpActivity.class);
        // 手续费 appears once the ways of paying and their fees have loaded.
        waitForText(choose, "手续费");
        return choose;
    }

    @Test
    public void topUpByCardOpensTheJdPage() throws Exception {
        AccountSelectTopUpActivity choose = chooseTopUp(registerUser("abc123"));
        click(choose, R.id.btnJd);
        AccountTopUpActivity topUp = next(choose, AccountTopUpActivity.class);
        type(topUp, R.id.editTopUpMoney, "200");
        click(topUp, R.id.buttonTopUp);
        AccountJDPaymentActivity jd = next(topUp, AccountJDPaymentActivity.class);
        // A 200 yuan top-up by card leads on to the JD card-payment page.
        waitForText(jd, "银行卡快捷支付");
    }

    @Test
    public void topUpByAlipayAddsTheFeeAndIsCancelled() throws Exception {
        AccountSelectTopUpActivity choose = chooseTopUp(registerUser("abc123"));
        click(choose, R.id.btnAlipay);
        AccountTopUpActivity topUp = next(choose, AccountTopUpActivity.class);
        type(topUp, R.id.editTopUpMoney, "200");
        waitForText(topUp, "支付宝");
        click(topUp, R.id.buttonTopUp);
        // The payment is not completed, and the app reports this with a toast. The toast comes
        // after asynchronous work, which is why the test uses waitFor.
        waitFor(() -> "支付失败，请联系社保顾问".equals(lastToast()));
    }

    @Test
    public void topUpByWeChatIsCancelled() throws Exception {
        AccountSelectTopUpActivity choose = chooseTopUp(registerUser("abc123"));
        click(choose, R.id.btnWeixin);
        AccountTopUpActivity topUp = next(choose, AccountTopUpActivity.class);
        type(topUp, R.id.editTopUpMoney, "50");
        // The page shows the 50 typed plus its WeChat fee, which here comes to 0.30.
        waitForText(topUp, "50.30");
        click(topUp, R.id.buttonTopUp);
        // The order is made and its request handed to WeChat, which is not installed: nothing is paid.
        java.lang.reflect.Field orderNo = AccountTopUpActivity.class.getDeclaredField("payOrderNo");
        // payOrderNo is private, so it is read by reflection, and a non-null value shows the order
        // was created.
        orderNo.setAccessible(true);
        waitFor(() -> orderNo.get(topUp) != null);
        // The page stays open because nothing was paid.
        assertTrue(!topUp.isFinishing());
    }

    @Test
    public void bankRemittanceIsReported() throws Exception {
        AccountSelectTopUpActivity choose = chooseTopUp(registerUser("abc123"));
        click(choose, R.id.btnRemittance);
        AccountBankRemittanceActivity bank = next(choose, AccountBankRemittanceActivity.class);
        // Seeing the receiving account's number means the page has loaded.
        waitForText(bank, "6222 0210 0100 8089 001");
        click(bank, R.id.btnAlreadyRemittance);
        AccountBankRemittanceInfoActivity info = next(bank, AccountBankRemittanceInfoActivity.class);
        click(info, R.id.btnSubmit);
        // Submitting an empty form is refused, and the amount is the field the toast names.
        assertEquals("请输入转账金额", lastToast());
        type(info, R.id.editRemitMoney, "300");
        type(info, R.id.editBankCardName, "6222020200112233");
        type(info, R.id.editRemitRemark, "三月社保");
        click(info, R.id.btnSubmit);
        waitFor(info::isFinishing);
        // The screen finishes, and the toast says the money is credited once the transfer has been
        // checked.
        assertEquals("提交成功，款项核实后将存入您的账户", lastToast());
    }

    @Test
    public void alipayRemittanceIsReported() throws Exception {
        AccountSelectTopUpActivity choose = chooseTopUp(registerUser("abc123"));
        click(choose, R.id.btnAlipayRemittance);
        AccountAlipayRemittanceActivity alipay = next(choose, AccountAlipayRemittanceActivity.class);
        // Seeing the receiving Alipay account means the page has loaded.
        waitForText(alipay, "pay@agency-app.example");
        click(alipay, R.id.btnAlreadyRemittance);
        AccountAlipayRemittanceInfoActivity info = next(alipay, AccountAlipayRemittanceInfoActivity.class);
        type(info, R.id.editRemitMoney, "120");
        type(info, R.id.editAlipayAccountName, "me@example.com");
        click(info, R.id.btnSubmit);
        waitFor(info::isFinishing);
        // The Alipay report ends the same way as the bank one, with the same toast.
        assertEquals("提交成功，款项核实后将存入您的账户", lastToast());
    }
}
