package com.bradavik.agency;

import com.bradavik.agency.ui.MainActivity;

import org.junit.Test;

/** The main screen after a login: each tab shows what it loads from the server. */
public class MainTabsTest extends AppTest {

    @Test
    public void tabsShowWhatTheServerHolds() throws Exception {
        String phone = registerUser("abc123");
        MainActivity main = loginPerson(phone, "abc123");
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        String[][] shown = {{"main_tab_service", "社保代缴"}, {"main_tab_information", "断缴社保会有哪些影响"},
                {"main_tab_activity", "新用户注册礼"}, {"main_tab_mypage", masked}};
        for (String[] tab : shown) {
            click(main, main.getResources().getIdentifier(tab[0], "id", main.getPackageName()));
            waitFor(() -> shownTexts(main.findViewById(R.id.main_content)).contains(tab[1]));
        }
    }
}
