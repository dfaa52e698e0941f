package com.bradavik.agency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradavik.agency.server.AgencyServer;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.EnterpriseIdentityChooseActivity;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.YearMonth;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the enterprise administrator's jobs: a person who created an enterprise (as the
 * stand-in stores it after the app's own requests) logs in and chooses to administer it.
 */
public abstract class EnterpriseAdminTest extends AppTest {
    /** The enterprise's full name (one of its own: the stand-in keeps earlier tests' enterprises); the short name is 示例科技. */
    protected String enterprise;
    /** The administrator's enterprise token in the stand-in, for the requests a test makes itself. */
    protected String adminToken;
    protected String phone;
    /** The administrator's main screen that openManager reached. */
    protected ActivityController<ManagerMainActivity> managerController;

    /** A new sign-in token of the registered person, as the stand-in's login gives it. */
    protected static String signIn(String phone) {
        synchronized (server.store) {
            return server.store.newToken(server.store.usersByPhone.get(phone));
        }
    }

    /** A person registers and creates the enterprise in the stand-in; its administrator token is kept. */
    protected void createEnterprise() throws Exception {
        phone = registerUser("abc123");
        String token = signIn(phone);
        enterprise = "示例科技" + phone.substring(7) + "有限公司";
        post("enterprise/create", "token", token, "orgFullName", enterprise, "orgShortName", "示例科技",
                "contactPerson", "赵六", "contactTel", "02088886666");
        int orgId = post("enterprise/myEnterprises", "token", token).getAsJsonArray("itemList").get(0)
                .getAsJsonObject().get("orgId").getAsInt();
        adminToken = post("enterprise/token", "token", token, "orgId", String.valueOf(orgId)).get("token").getAsString();
    }

    /** Adds an employee as the app's add form would; returns the employee's id. */
    protected int addEmployee(String name, String mobile) throws Exception {
        return post("enterprise/addEmployee", "token", adminToken, "name", name, "mobile", mobile,
                "identityCard", "110101199001011237", "position", "职员", "groupJson", "[]")
                .getAsJsonArray("data").get(0).getAsInt();
    }

    /** Logs the person in and chooses the enterprise from the service tab's card: the admin's main screen. */
    protected ManagerMainActivity openManager() throws Exception {
        MainActivity main = loginPerson(phone, "abc123");
        click(main, R.id.main_tab_service);
        waitFor(() -> main.findViewById(R.id.relativeHaveEnterprise).isShown());
        click(main, R.id.relativeHaveEnterprise);
        EnterpriseIdentityChooseActivity choose = next(main, EnterpriseIdentityChooseActivity.class);
        AbsListView list = choose.findViewById(R.id.listEnterprise);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        managerController = nextController(choose, ManagerMainActivity.class);
        return managerController.get();
    }

    /** The id of a city of the stand-in's seed, by its name. */
    protected static int seedCityId(String name) throws Exception {
        try (InputStream in = AgencyServer.class.getResourceAsStream("seed/cities.json")) {
            for (JsonElement city : JsonParser.parseString(new String(in.readAllBytes(), "UTF-8"))
                    .getAsJsonObject().getAsJsonArray("cities")) {
                if (name.equals(city.getAsJsonObject().get("Name").getAsString())) {
                    return city.getAsJsonObject().get("ID").getAsInt();
                }
            }
        }
        throw new AssertionError("no city " + name + " in the seed");
    }

    /** Gives the employee a household register in the city, as the app's register form would. */
    protected void setRegister(int employeeId, String city) throws Exception {
        post("enterprise/updateRegisterInfo", "token", adminToken, "employeeId", String.valueOf(employeeId),
                "fromCityId", String.valueOf(seedCityId(city)), "registeredResidenceId", "1");
    }

    /** Creates a social-security order of this month for the employee in the city, as the app's order pages would. */
    protected void addSocialOrder(int employeeId, String city) throws Exception {
        String cityId = String.valueOf(seedCityId(city));
        String schemeId = post("agencyOrder/schemes", "token", adminToken, "businessType", "1", "cityId", cityId)
                .getAsJsonArray("itemList").get(0).getAsJsonObject().get("schemeId").getAsString();
        YearMonth month = YearMonth.now();
        post("agencyOrder/create", "token", adminToken, "businessType", "1", "schemeId", schemeId,
                "excuteYear", String.valueOf(month.getYear()), "excuteMonth", String.valueOf(month.getMonthValue()),
                "employeeId", String.valueOf(employeeId), "toCityId", cityId, "isNew", "1", "baseNumber", "5000");
    }

    /** Adds a department under the enterprise as the app's department page would. */
    protected void addDepartment(String name) throws Exception {
        post("enterprise/addGroup", "token", adminToken, "name", name, "groupId", "0");
    }

    /** Taps the button of the dialog shown last whose text is the text. */
    protected static void clickDialogButton(String text) throws Exception {
        waitFor(() -> buttonOf(text) != null);
        buttonOf(text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The newest dialog still showing that is no spinner: a spinner that a screen behind shows
     * when its answer comes late lies over no dialog of the screen in front.
     */
    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Button buttonOf(String text) {
        Dialog dialog = shownDialog();
        if (!(dialog instanceof AlertDialog)) {
            return null;
        }
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null && text.equals(button.getText().toString())) {
                return button;
            }
        }
        return null;
    }

    /** Taps the item of the list dialog shown last whose text is the text. */
    protected static void pickDialogItem(String text) throws Exception {
        waitFor(() -> shownDialog() instanceof AlertDialog && ((AlertDialog) shownDialog()).getListView() != null);
        tapRow(((AlertDialog) shownDialog()).getListView(), text);
    }

    /** The screen is shown again after the page over it closed. */
    protected static void reshow(ActivityController<?> controller) {
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowActivity.IntentForResult request;

    /** Like next, for a page the activity opened for a result. */
    protected static <T extends Activity> T nextForResult(Activity from, Class<T> type) throws Exception {
        waitFor(() -> (request = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** Waits until the page opened for a result closes, and hands its result to the activity that opened it. */
    protected static void returnResult(Activity from, Activity page) throws Exception {
        waitFor(page::isFinishing);
        shadowOf(from).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the city on the city page the activity opened for a result, by searching its name. */
    protected static void chooseCity(Activity from, String name) throws Exception {
        CityChooseActivity cities = nextForResult(from, CityChooseActivity.class);
        type(cities, R.id.editSearch, name);
        tapRow(cities.findViewById(R.id.listResultCities), name);
        returnResult(from, cities);
    }

    /** Taps the row of the list whose texts hold the text. */
    protected static void tapRow(AbsListView list, String text) throws Exception {
        waitFor(() -> rowOf(list, text) >= 0);
        int position = rowOf(list, text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** A row of the list whose texts hold the text, made by its adapter (its buttons work). */
    protected static View rowView(AbsListView list, String text) throws Exception {
        waitFor(() -> rowOf(list, text) >= 0);
        return list.getAdapter().getView(rowOf(list, text), null, list);
    }

    private static int rowOf(AbsListView list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (allTexts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static String allTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
