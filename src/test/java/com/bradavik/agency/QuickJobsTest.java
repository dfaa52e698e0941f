package com.bradavik.agency;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.data.OperateCityDatabase;
import com.bradavik.agency.entity.Entity_City;
import com.bradavik.agency.entity.Entity_Province;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.other.SelectCityActivity;
import com.bradavik.agency.ui.quick.QuickInsuredAddInsuredActivity;
import com.bradavik.agency.ui.quick.QuickInsuredAddInsuredInfoActivity;
import com.bradavik.agency.ui.quick.QuickInsuredCustomSchemeActivity;
import com.bradavik.agency.ui.quick.QuickInsuredFragment;
import com.bradavik.agency.ui.quick.QuickInsuredMInsuranceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The older versions' quick-insurance, message and query screens (nothing in the main version
 * starts them: each is opened as its own fragments and lists open it), against what the server
 * stand-in holds.
 */
public class QuickJobsTest extends AppTest {

    private static final String ID_CARD = "11010519491231002X";

    /** Storage granted, as on a phone where the main screen asked before: no permission screen comes between. */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Q1 → Q2 → Q3 → Q4: an insured person added with the household data shows in the scheme. */
    @Test
    public void addInsuredPersonShowsTheScheme() throws Exception {
        MainActivity main = openQuickInsurance();
        waitForText(main, "添加参保人");
        click(main, R.id.button_add_data_no_data);
        QuickInsuredAddInsuredActivity add = next(main, QuickInsuredAddInsuredActivity.class);
        type(add, R.id.editText_bank_card_name, "张三");
        type(add, R.id.editText_remitter_name, "110105194912310");
        click(add, R.id.button_begin_custom);
        assertEquals("身份证号码错误", lastToast());
        type(add, R.id.editText_remitter_name, ID_CARD);
        click(add, R.id.button_begin_custom);
        QuickInsuredAddInsuredInfoActivity info = next(add, QuickInsuredAddInsuredInfoActivity.class);
        type(info, R.id.editTextInsuredPhone, "13912345678");
        type(info, R.id.editTextCompany, "示例科技有限公司");
        click(info, R.id.spinner_province);
        pickCity(info, "北京市", "北京市");
        click(info, R.id.textView_remit_time);
        pickItem("外地农村");
        click(info, R.id.checkBox_agree_clause);
        click(info, R.id.button_begin_custom);
        QuickInsuredCustomSchemeActivity scheme = next(info, QuickInsuredCustomSchemeActivity.class);
        waitForText(scheme, "张三的社保方案");
        waitForText(scheme, "北京市  北京市");
        waitForText(scheme, "示例科技有限公司");
    }

    /** Q1 → Q4 → Q5: a five-insurance plan made in a city, at a base, is submitted for audit. */
    @Test
    public void makeAPlanAndSubmitIt() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        addPlan("李四", ID_CARD, 1);
        openQuickInsurance(main);
        clickRow(main, R.id.listView_insured_people, "李四");
        ActivityController<QuickInsuredCustomSchemeActivity> scheme = nextScreen(main, QuickInsuredCustomSchemeActivity.class);
        waitForText(scheme.get(), "北京市  北京市");
        click(scheme.get(), R.id.button_insured_switch);
        QuickInsuredMInsuranceActivity plan = next(scheme.get(), QuickInsuredMInsuranceActivity.class);
        click(plan, R.id.editText_remit_area);
        pickCity(plan, "北京市", "北京市");
        waitFor(() -> ((TextView) plan.findViewById(R.id.editText_payment_base)).getHint() != null);
        type(plan, R.id.editText_payment_base, "5000");
        waitForText(plan, "缴费金额：1910");
        waitForText(plan, "月服务费：30.0 元/月");
        click(plan, R.id.button_submit);
        confirmDialog();
        waitFor(plan::isFinishing);
        scheme.pause().resume();
        waitForText(scheme.get(), "审核中");
        waitForText(scheme.get(), "5000.0元");
    }

    // ---- helpers -------------------------------------------------------------------------

    /** An insured person added through the older API as Q2 and Q3 send it (Beijing household). */
    private static Entity_Socialplan addPlan(String name, String idCard, int householdProperty) {
        Network_QuickInsurance api = Network_QuickInsurance.getInstance();
        Entity_Socialplan plan = new Entity_Socialplan();
        plan.name = name;
        plan.identitycard = idCard;
        plan.id = api.addsocialplan(plan).socialplanid;
        plan.mobile = "13912345678";
        plan.company = "示例科技有限公司";
        int[] beijing = city("北京市", "北京市");
        plan.fromprovinceid = beijing[0];
        plan.fromcityid = beijing[1];
        plan.registeredresidenceid = householdProperty;
        api.updatesocialplanuserinfo(plan);
        return plan;
    }

    /** The ids of the province and city in the app's own city table. */
    private static int[] city(String province, String city) {
        OperateCityDatabase cities = new OperateCityDatabase();
        for (Entity_Province each : cities.getProvincesList()) {
            if (each.provincename.equals(province)) {
                for (Entity_City one : cities.getCitysListByPid(each.provinceid)) {
                    if (one.cityname.equals(city)) {
                        return new int[]{each.provinceid, one.cityid};
                    }
                }
            }
        }
        throw new AssertionError("no city " + city);
    }

    /** As AppTest.next, keeping the screen's controller to bring it back when the next one finishes. */
    private static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Taps the positive button of the dialog shown. */
    private static void confirmDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Logs a new person in and opens the quick insurance as the older screens open it. */
    private static MainActivity openQuickInsurance() throws Exception {
        return openQuickInsurance(loginPerson(registerUser("abc123"), "abc123"));
    }

    private static MainActivity openQuickInsurance(MainActivity main) {
        QuickInsuredFragment.needRefresh = true;
        main.changeContent(new QuickInsuredFragment());
        return main;
    }

    private static void assertEquals(Object expected, Object actual) {
        org.junit.Assert.assertEquals(expected, actual);
    }

    /** Picks the province and city in the city picker the screen opened and hands the choice back. */
    private static void pickCity(Activity from, String province, String city) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        shadowOf(from).getNextStartedActivity();
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, started[0].intent).setup().get();
        clickRow(picker.findViewById(R.id.listFirstClasses), province);
        clickRow(picker.findViewById(R.id.listSecondClasses), city);
        shadowOf(from).receiveResult(started[0].intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Waits until the list of that id shows a row with the text, then taps it. */
    private static void clickRow(Activity activity, int id, String text) throws Exception {
        waitFor(() -> activity.findViewById(id) != null);
        clickRow(activity.findViewById(id), text);
    }

    /** Waits until the list shows a row with the text, then taps it. */
    private static void clickRow(View view, String text) throws Exception {
        AdapterView<?> list = (AdapterView<?>) view;
        final int[] position = {-1};
        waitFor(() -> {
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (texts(adapter.getView(i, null, list)).contains(text)) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], position[0]);
    }

    /** Taps the item of the list dialog shown. */
    private static void pickItem(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow(findList(dialog.getWindow().getDecorView()), text);
    }

    /** The texts of a row (not yet on screen). */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
