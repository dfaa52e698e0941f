package com.bradavik.agency;

import android.app.Activity;




/**
 * Helpers of the people tests: what another user did before, through the server stand-in's own
 * requests (an administrator creates an enterprise and registers its staff).
 */
public abstract class PeopleTestBase extends AppTest {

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

    /** Opens the main screen's tab 我的 (my page). */
    protected static void openMyPage(Activity main) {
        click(main, R.id.main_tab_mypage);
    }
}
