package com.bradavik.agency;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.other.SelectCityActivity;
import com.bradavik.agency.ui.quick.QuickInsuredAddInsuredActivity;
import com.bradavik.agency.ui.quick.QuickInsuredAddInsuredInfoActivity;
import com.bradavik.agency.ui.quick.QuickInsuredCustomSchemeActivity;
import com.bradavik.agency.ui.quick.QuickInsuredFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        main.changeContent(new QuickInsuredFragment());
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

    // ---- helpers -------------------------------------------------------------------------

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
