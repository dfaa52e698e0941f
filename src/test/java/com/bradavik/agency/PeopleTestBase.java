package com.bradavik.agency;

import android.app.Activity;

import com.bradavik.agency.server.AgencyServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;

/**
 * Helpers of the people tests: what another user did before, through the server stand-in's own
 * requests (an administrator creates an enterprise and registers its staff).
 */
public abstract class PeopleTestBase extends AppTest {

    /** Posts a form to the stand-in and returns its answer's text. */
    protected static String postText(String path, String... namesAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + AgencyServer.PORT + "/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int length; (length = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, length);
            }
        }
        return bytes.toString("UTF-8");
    }

    /** Posts a form to the stand-in and returns its JSON answer, which must be a success. */
    protected static JsonObject post(String path, String... namesAndValues) throws Exception {
        JsonObject answer = JsonParser.parseString(postText(path, namesAndValues)).getAsJsonObject();
        assertEquals(answer.toString(), "0", answer.get("errcode").getAsString());
        return answer;
    }

    /** A registered person's token, as the person's own login gets it. */
    protected static String tokenOf(String phone, String password) throws Exception {
        return post("user/login", "phone", phone, "password", password).get("token").getAsString();
    }

    /** A new administrator creates an enterprise; returns its enterprise token (orgId: {@link #orgId}). */
    protected static String createEnterprise(String fullName, String shortName) throws Exception {
        return createEnterprise(registerUser("adm123"), "adm123", fullName, shortName);
    }

    /** The person creates an enterprise and administers it; returns its enterprise token (orgId: {@link #orgId}). */
    protected static String createEnterprise(String admin, String password, String fullName, String shortName) throws Exception {
        String token = tokenOf(admin, password);
        post("enterprise/create", "token", token, "orgFullName", fullName, "orgShortName", shortName);
        com.google.gson.JsonArray enterprises = post("enterprise/myEnterprises", "token", token).getAsJsonArray("itemList");
        orgId = enterprises.get(enterprises.size() - 1).getAsJsonObject().get("orgId").getAsInt();
        return post("enterprise/token", "token", token, "orgId", String.valueOf(orgId)).get("token").getAsString();
    }

    /** The enterprise the last createEnterprise made. */
    protected static int orgId;

    /** The administrator registers an employee (mobile may be empty); returns the employee's id. */
    protected static int addEmployee(String enterpriseToken, String name, String mobile, String position) throws Exception {
        return post("enterprise/addEmployee", "token", enterpriseToken, "name", name, "mobile", mobile,
                "position", position).getAsJsonArray("data").get(0).getAsInt();
    }

    /** Taps the first row of the list whose item the test accepts (the rows must be loaded). */
    protected static void clickRow(android.widget.AdapterView<?> list, java.util.function.Predicate<Object> which) throws Exception {
        waitFor(() -> {
            for (int position = 0; position < list.getCount(); position++) {
                if (list.getItemAtPosition(position) != null && which.test(list.getItemAtPosition(position))) {
                    return true;
                }
            }
            return false;
        });
        for (int position = 0; position < list.getCount(); position++) {
            Object item = list.getItemAtPosition(position);
            if (item != null && which.test(item)) {
                int child = position - list.getFirstVisiblePosition();
                list.performItemClick(child >= 0 && child < list.getChildCount() ? list.getChildAt(child) : null,
                        position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** Waits until the dialog in front shows the text. */
    protected static android.app.Dialog waitForDialog(String text) throws Exception {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && shownTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .stream().anyMatch(t -> t.contains(text)));
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The first list under the view (a dialog's list of choices). */
    protected static android.widget.ListView listIn(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the main screen's tab 我的 (my page). */
    protected static void openMyPage(Activity main) {
        click(main, R.id.main_tab_mypage);
    }
}
