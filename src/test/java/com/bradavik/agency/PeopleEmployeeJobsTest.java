package com.bradavik.agency;

import android.content.Intent;
import android.webkit.WebView;

import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.employee.EmployeeServiceActivity;
import com.bradavik.agency.ui.message.EmployeeBindEnterpriseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employee's jobs: binding to an enterprise, the employee space and its screens. */
public class PeopleEmployeeJobsTest extends PeopleTestBase {

    /** Fills the bind page's form as the person would in the web view; returns the answer page. */
    private static String submitBindPage(EmployeeBindEnterpriseActivity page, String orgName, String name) throws Exception {
        Intent intent = page.getIntent();
        String path = intent.getStringExtra("url").replaceFirst("^http://[^/]+/", "");
        String token = java.net.URLDecoder.decode(intent.getStringExtra("params").substring("token=".length()), "UTF-8");
        return postText(path, "token", token, "orgName", orgName, "name", name);
    }

    @Test
    public void bindFromMyPageThenEnterEmployeeSpace() throws Exception {
        String enterprise = createEnterprise("星河科技有限公司", "星河科技");
        addEmployee(enterprise, "李四", "", "会计");
        String person = registerUser("abc123");
        MainActivity main = loginPerson(person, "abc123");
        openMyPage(main);
        click(main, R.id.btnSetCompanyInfo);
        EmployeeBindEnterpriseActivity page = next(main, EmployeeBindEnterpriseActivity.class);
        EmployeeBindEnterpriseActivity.MobileJsBridge bridge = (EmployeeBindEnterpriseActivity.MobileJsBridge)
                shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("mobileJs");
        String answer = submitBindPage(page, "星河科技", "李四");
        assertTrue(answer, answer.contains("mobileJs.failure('没有找到该企业，请核对企业全称')"));
        bridge.failure("没有找到该企业，请核对企业全称");
        assertEquals("没有找到该企业，请核对企业全称", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer = submitBindPage(page, "星河科技有限公司", "李四");
        assertTrue(answer, answer.contains("mobileJs.success()"));
        bridge.success();
        assertEquals("绑定企业成功", lastToast());
        assertTrue(page.isFinishing());

        main = loginPerson(person, "abc123");
        openMyPage(main);
        waitForText(main, "星河科技有限公司");
        click(main, R.id.btnEnterEnterpriseSpace);
        EmployeeServiceActivity space = next(main, EmployeeServiceActivity.class);
        waitForText(space, "李四");
        waitForText(space, "1人");
    }
}
