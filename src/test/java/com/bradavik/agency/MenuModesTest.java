/*
 * Checks that each way the app opens content follows its mode. A push of mode web opens a web
 * page; links tapped in web pages open native screens, a share page or a file download; and a
 * general-service menu row opens its introduction. Each test starts from loginNew and moves from
 * screen to screen with clicks and next. The enterprise test carries the activity-result handoff
 * by hand, pausing and resuming the main screen around it.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.activity.ShareWebViewActivity;
import com.bradavik.agency.ui.base.EnterpriseIdentityChooseActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseCreateActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseServiceActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceIntroduceActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menus, page links and pushes open what their mode says (web, native, share, generalShare, downloadFile, createGeneralOrder). */
public class MenuModesTest extends ScreenTest {

    @Test
    public void pushOfAPageOpensIt() throws Exception {
        MainActivity main = loginNew();
        EntityXGReceiveMessage push = new EntityXGReceiveMessage();
        push.pmode = "web";
        push.pname = "遇到问题";
        push.url = "http://127.0.0.1:8089/web/help.html";
        // The push goes out as the broadcast a notification click sends, with the message under
        // extra entity1; the app, not the test, must start the web page.
        BaseApplication.instance.sendBroadcast(new Intent("notification_click_action").putExtra("entity1", push));
        BaseWebViewActivity page = next(main, BaseWebViewActivity.class);
        waitForText(page, "遇到问题");
    }

    /** On the enterprise service page: the link 创建企业, then the create form filled and sent. */
    private static EnterpriseCreateActivity createEnterprise(EnterpriseServiceActivity service, String fullName, String shortName) throws Exception {
        // Expects the service page to be open; returns the finished form so the caller can read
        // its result code.
        tapLink(service.findViewById(R.id.webViewService), "创建企业");
        EnterpriseCreateActivity create = next(service, EnterpriseCreateActivity.class);
        type(create, R.id.editEnterpriseFullName, fullName);
        type(create, R.id.editEnterpriseShortName, shortName);
        type(create, R.id.editContactName, "张三");
        type(create, R.id.editContact, "13800001111");
        click(create, R.id.btnSubmit);
        // The form finishing marks the create request as sent and its result as set.
        waitFor(create::isFinishing);
        return create;
    }

    @Test
    public void enterpriseCreatedThroughTheServicePage() throws Exception {
        MainActivity main = loginNew();
        click(main, R.id.main_tab_service);
        // With no enterprise yet, the service tab shows the no-enterprise image; waiting for it
        // also makes sure the tab's load ended before the click.
        waitFor(() -> main.findViewById(R.id.imageNoEnterprise).isShown());
        // The main screen is paused by hand here and resumed after the create, so whatever it does
        // on resume runs once the enterprise exists.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        click(main, R.id.imageNoEnterprise);
        EnterpriseServiceActivity service = next(main, EnterpriseServiceActivity.class);
        EnterpriseCreateActivity create = createEnterprise(service, "北京示例科技有限公司", "示例科技");
        // The create form was started for its result, which closes the service page.
        Intent started = shadowOf(service).getNextStartedActivityForResult().intent;
        assertEquals(EnterpriseCreateActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not hand results back by itself, so the form's result code is given to
        // the service page here; its result handling must finish it.
        shadowOf(service).receiveResult(started, shadowOf(create).getResultCode(), null);
        assertTrue(service.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitForText(main, "示例科技");
        click(main, R.id.relativeHaveEnterprise);
        EnterpriseIdentityChooseActivity choose = next(main, EnterpriseIdentityChooseActivity.class);
        waitForText(choose, "北京示例科技有限公司");

        // A second one from identity choice: the list there shows it once it is created.
        click(choose, R.id.relativeCreateEnterprise);
        createEnterprise(next(choose, EnterpriseServiceActivity.class), "上海示例贸易有限公司", "示例贸易");
        waitForText(choose, "上海示例贸易有限公司");
    }

    @Test
    public void shareLinkOpensTheActivitySharePage() throws Exception {
        MainActivity main = loginNew();
        click(main, R.id.main_tab_activity);
        clickRow(main.findViewById(R.id.listViewActivity), "邀请好友得奖金");
        BaseWebViewActivity page = next(main, BaseWebViewActivity.class);
        tapLink(page.findViewById(R.id.webView), "邀请好友");
        ShareWebViewActivity share = next(page, ShareWebViewActivity.class);
        waitForText(share, "邀请好友得奖金");
        // The share page must load a URL that carries the activity's id, 102 here.
        String loaded = shadowOf((WebView) share.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("activityId=102"));
    }

    @Test
    public void jobAgencyPageSharesAndDownloadsTheResumeTemplate() throws Exception {
        MainActivity main = loginNew();
        click(main, R.id.main_tab_service);
        click(main, R.id.linearJob);
        BaseWebViewActivity page = next(main, BaseWebViewActivity.class);
        WebView webView = page.findViewById(R.id.webView);
        tapLink(webView, "推荐给好友");
        // The share link only opens a share dialog; it is found by its text and dismissed so the
        // download link can be tapped.
        dialogShowing("微信好友").dismiss();
        tapLink(webView, "下载简历模板");
        // The template must appear under the fixed name resume_template.html in the app's external
        // downloads folder; the test polls until it exists, then checks its text.
        File file = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "resume_template.html");
        waitFor(file::exists);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("个人简历"));
    }

    @Test
    public void generalServiceMenuOpensItsIntroduction() throws Exception {
        MainActivity main = loginNew();
        click(main, R.id.main_tab_service);
        clickRow(main.findViewById(R.id.listViewSpecialService), "个人档案托管");
        GeneralServiceIntroduceActivity introduce = next(main, GeneralServiceIntroduceActivity.class);
        waitForText(introduce, "个人档案托管");
        // The introduction's web view must load the general-service page with the row's product
        // id, 1002.
        assertTrue(shadowOf(introduce.webView).getLastLoadedUrl().endsWith("web/general_service.html?productId=1002"));
    }
}
