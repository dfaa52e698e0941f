package com.bradavik.agency;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;


/** The main screen after a login: each tab shows what it loads from the server. */
public class MainTabsTest extends AppTest {

    static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE && view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                into.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    @Test
    public void tabsShowWhatTheServerHolds() throws Exception {
        String phone = registerUser("abc123");
        LoginActivity.pendingIntent = new Intent(BaseApplication.instance, MainActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("needJump", true).putExtra("isAutoLogin", false)).setup().get();
        type(login, R.id.editUserName, phone);
        type(login, R.id.editPassword, "abc123");
        click(login, R.id.btnConfirm);
        MainActivity main = next(login, MainActivity.class);
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        String[][] shown = {{"main_tab_service", "社保代缴"}, {"main_tab_information", "断缴社保会有哪些影响"},
                {"main_tab_activity", "新用户注册礼"}, {"main_tab_mypage", masked}};
        for (String[] tab : shown) {
            click(main, main.getResources().getIdentifier(tab[0], "id", main.getPackageName()));
            waitFor(() -> texts(main.findViewById(R.id.main_content), new ArrayList<String>()).contains(tab[1]));
        }
    }
}
