/*
 * Drives the general-service order screens under Robolectric against the local server at
 * AgencyServer.PORT. Every test first applies for one product through its introduction and
 * application screens, then follows one branch from the order's talk or the order lists. Screens
 * are reached by clicking buttons or list rows and taking the next started activity with next, and
 * most checks wait for shown text or a toast. setBalance writes the person's balance on the server
 * side through reflection, so a payment can first be refused and then go through.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.server.AgencyServer;
import com.bradavik.agency.ui.generalorder.DownloadAndSeeDetailActivity;
import com.bradavik.agency.ui.generalorder.GeneralOrderAllTypeListActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceApplicationActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceIntroduceActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceRecordDetailActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceRecordListActivity;
import com.bradavik.agency.ui.generalorder.HandleResultDetailActivity;
import com.bradavik.agency.ui.generalorder.HandleResultListActivity;
import com.bradavik.agency.ui.generalorder.PaymentNoticeActivity;
import com.bradavik.agency.ui.generalorder.PaymentRecordActivity;
import com.bradavik.agency.ui.generalorder.RelatedDocumentsActivity;
import com.bradavik.agency.ui.generalorder.UploadFileForGeneralOrderActivity;
import com.bradavik.agency.view.MyEditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** General service orders: introduction, application, the order's talk, payments, results, files and lists. */
public class GeneralOrderJobsTest extends AppTest {

    /** The person's money account in the stand-in holds the balance. */
    private static void setBalance(double balance) throws Exception {
        // Finds AccountMoneyEndpoints by name in AgencyServer's package rather than through an
        // import, then opens up its account(String) method.
        Method account = Class.forName(AgencyServer.class.getPackage().getName() + ".AccountMoneyEndpoints")
                .getDeclaredMethod("account", String.class);
        account.setAccessible(true);
        // The key is "user:" plus the logged-in member id, so a person must be logged in before
        // this runs; the null receiver only works because account is static.
        Object found = account.invoke(null, "user:" + UserInfoManager.getInstance().getUserInfo().userMemberId);
        // Writes balance straight onto the returned object; the field must be a double, or
        // setDouble throws.
        Field field = found.getClass().getDeclaredField("balance");
        field.setAccessible(true);
        field.setDouble(found, balance);
    }

    /** The introduction of the product 北京积分落户代办, as a general-service menu opens it. */
    private static GeneralServiceIntroduceActivity introduction() {
        // Builds the params a general-service menu would pass: id 1001, the product name the tests
        // later wait for, and a page on the local server.
        EntityPushParams params = new EntityPushParams();
        params.id = "1001";
        params.name = "北京积分落户代办";
        params.url = "http://127.0.0.1:" + AgencyServer.PORT + "/web/service/beijing_hukou.html";
        // The params and a personal token type travel in the Intent; setup takes the activity
        // through create, start and resume so its page starts loading.
        return Robolectric.buildActivity(GeneralServiceIntroduceActivity.class, new Intent()
                .putExtra("params", params).putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN)).setup().get();
    }

    /** Applies for the product from its introduction: the order's talk opens. */
    private static GeneralServiceRecordDetailActivity apply(String remark) throws Exception {
        // Registers a person with password abc123 and logs in as them before any order screen
        // opens.
        loginPerson(registerUser("abc123"), "abc123");
        GeneralServiceIntroduceActivity introduction = introduction();
        // Waits for the product name so the apply click lands on a loaded screen.
        waitForText(introduction, "北京积分落户代办");
        click(introduction, R.id.btnApplicationService);
        GeneralServiceApplicationActivity application = next(introduction, GeneralServiceApplicationActivity.class);
        // The first submit goes out with an empty remark to check that the form refuses it; the
        // second, sent after the remark is set, goes through.
        click(application, R.id.btnSubmit);
        assertEquals("请填写服务说明", lastToast());
        ((MyEditText) application.findViewById(R.id.editApplyRemark)).setText(remark);
        click(application, R.id.btnSubmit);
        // A successful submit starts the order's detail screen, the talk that the other tests work
        // from.
        return next(application, GeneralServiceRecordDetailActivity.class);
    }

    @Test
    public void applicationOpensTheOrdersTalk() throws Exception {
        GeneralServiceRecordDetailActivity talk = apply("我要办理积分落户");
        assertEquals("申请已提交", lastToast());
        // A new order's talk must already hold an unpaid payment notice for the ￥800 service fee.
        waitForText(talk, "[付款通知] 代办服务费 ￥800（未付款，点击查看）");
        // A message typed and sent must then show in the same talk.
        type(talk, R.id.editMessage, "请问需要准备哪些材料？");
        click(talk, R.id.btnSend);
        waitForText(talk, "请问需要准备哪些材料？");
    }

    @Test
    public void ordersLoadedBehindTheIntroductionStayUnderItsTab() throws Exception {
        // The order is placed first so the introduction opened afterwards has one to load into its
        // my-orders list.
        apply("我要办理积分落户");
        GeneralServiceIntroduceActivity introduction = introduction();
        ListView orders = introduction.findViewById(R.id.listViewMyOrder);
        // getCount includes header and footer views, so this waits for at least one real row; with
        // one header and no footer, the count must exceed 1.
        waitFor(() -> orders.getCount() > orders.getHeaderViewsCount() + orders.getFooterViewsCount());
        // Loaded rows stay hidden until the my-orders tab button is clicked.
        assertEquals(View.GONE, orders.getVisibility());
        click(introduction, R.id.btnMyOrder);
        assertShown(orders);
    }

    @Test
    public void paidNoticeBringsAHandlingResult() throws Exception {
        GeneralServiceRecordDetailActivity talk = apply("我要办理积分落户");
        // The right title button is clicked first, then the payment-history button on the same
        // screen.
        click(talk, R.id.btnImageRight);
        click(talk, R.id.btnPaymentHistory);
        PaymentRecordActivity payments = next(talk, PaymentRecordActivity.class);
        waitForText(payments, "代办服务费");
        // Position 1 is clicked; ListView positions include any header views.
        shadowOf((ListView) payments.findViewById(R.id.listViewPaymentRecord)).performItemClick(1);
        PaymentNoticeActivity notice = next(payments, PaymentNoticeActivity.class);
        waitForText(notice, "未付款");
        // The first pay attempt must be refused for lack of balance.
        click(notice, R.id.btnPay);
        waitFor(() -> "账户余额不足，请先充值".equals(lastToast()));
        // A balance of 1000 covers the ￥800 fee, so the second attempt succeeds.
        setBalance(1000);
        click(notice, R.id.btnPay);
        waitFor(() -> "付款成功".equals(lastToast()));
        waitForText(notice, "已付款");
        // The handling result is reached from the talk's result button, not from the notice
        // screen.
        click(talk, R.id.btnResult);
        HandleResultListActivity results = next(talk, HandleResultListActivity.class);
        waitForText(results, "服务开始办理");
        shadowOf((ListView) results.findViewById(R.id.listViewHandleResult)).performItemClick(1);
        HandleResultDetailActivity result = next(results, HandleResultDetailActivity.class);
        waitForText(result, "已收到您支付的代办服务费（￥800），服务开始办理。");
    }

    @Test
    public void uploadedFileIsAmongTheOrdersFiles() throws Exception {
        GeneralServiceRecordDetailActivity talk = apply("我要办理积分落户");
        // createTempFile puts random digits between the prefix and .pdf, so the name is known only
        // at run time and the later waits use file.getName().
        File file = File.createTempFile("户口本", ".pdf");
        Files.write(file.toPath(), "户口本首页".getBytes("UTF-8"));
        // The upload screen is opened directly with the order id and the file path rather than
        // through a picker.
        UploadFileForGeneralOrderActivity upload = Robolectric.buildActivity(UploadFileForGeneralOrderActivity.class, new Intent()
                .putExtra("orderId", talk.orderId).putExtra("filePath", file.getPath())).setup().get();
        // An upload without a title must be refused with a toast first.
        click(upload, R.id.btnUploadFile);
        assertEquals("请输入标题", lastToast());
        type(upload, R.id.editTitle, "户口本首页");
        click(upload, R.id.btnUploadFile);
        // The upload screen finishing marks the upload as done.
        waitFor(upload::isFinishing);
        click(talk, R.id.btnImageRight);
        click(talk, R.id.btnRelatedDocuments);
        RelatedDocumentsActivity documents = next(talk, RelatedDocumentsActivity.class);
        waitForText(documents, file.getName());
        shadowOf((ListView) documents.findViewById(R.id.listViewRelatedDocuments)).performItemClick(1);
        DownloadAndSeeDetailActivity download = next(documents, DownloadAndSeeDetailActivity.class);
        waitForText(download, file.getName());
    }

    @Test
    public void orderListsShowTheOrder() throws Exception {
        apply("我要办理积分落户");
        // The record list is built without an Intent, so it lists all of the logged-in person's
        // orders.
        GeneralServiceRecordListActivity list = Robolectric.buildActivity(GeneralServiceRecordListActivity.class).setup().get();
        waitForText(list, "付款通知：代办服务费");
        shadowOf((ListView) list.findViewById(R.id.listViewOrderRecord)).performItemClick(1);
        waitForText(next(list, GeneralServiceRecordDetailActivity.class), "我要办理积分落户");
        GeneralOrderAllTypeListActivity types = Robolectric.buildActivity(GeneralOrderAllTypeListActivity.class).setup().get();
        waitForText(types, "1个订单");
        waitForText(types, "个人档案托管");
    }
}
