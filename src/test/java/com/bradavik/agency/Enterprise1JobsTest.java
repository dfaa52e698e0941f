package com.bradavik.agency;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.EnterpriseIdentityChooseActivity;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise administrator's jobs (ui/enterprise, account, message, manifest), through the screens. */
public class Enterprise1JobsTest extends AppTest {

    /** Posts a form to the stand-in, as an earlier request of the app would have, and returns the answer. */
    private static String post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.PORT + "/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** As AppTest.next, passing over the permission requests the screen makes first. */
    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * A person who created an enterprise (as the create page's request would have) logs in, opens
     * the enterprise from the service tab's card and chooses it: the administrator's main screen.
     */
    private static ManagerMainActivity openAdmin(String shortName) throws Exception {
        String phone = registerUser("abc123");
        String token;
        synchronized (server.store) {
            token = server.store.newToken(server.store.usersByPhone.get(phone));
        }
        post("enterprise/create", "token", token, "orgFullName", shortName + "有限公司", "orgShortName", shortName,
                "cityID", "101", "companyAddress", "朝阳区建国路1号", "contactPerson", "张经理", "contactTel", "010-65000001",
                "email", "hr@example.com");
        MainActivity main = loginPerson(phone, "abc123");
        click(main, R.id.main_tab_service);
        waitFor(() -> main.findViewById(R.id.relativeHaveEnterprise).isShown());
        click(main, R.id.relativeHaveEnterprise);
        EnterpriseIdentityChooseActivity choose = next(main, EnterpriseIdentityChooseActivity.class);
        ListView list = choose.findViewById(R.id.listEnterprise);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ManagerMainActivity admin = open(choose, ManagerMainActivity.class);
        waitFor(() -> BaseApplication.enterpriseHomeInfo != null);
        return admin;
    }

    @Test
    public void adminMainScreenShowsTheEnterprise() throws Exception {
        ManagerMainActivity admin = openAdmin("星河科技");
        click(admin, R.id.manager_tab_setting);
        waitForText(admin, "星河科技有限公司");
    }
}
