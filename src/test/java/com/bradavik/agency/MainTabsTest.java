/*
 * Registers and logs in a person, then checks the main screen against the local server. Each
 * bottom tab is clicked in turn, and its content must show a text the server serves. Sending the
 * running main activity a new Intent must leave exactly one visible service fragment.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.os.Looper;

import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.service.ServiceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after a login: each tab shows what it loads from the server. */
public class MainTabsTest extends AppTest {

    @Test
    public void tabsShowWhatTheServerHolds() throws Exception {
        String phone = registerUser("abc123");
        MainActivity main = loginPerson(phone, "abc123");
        // The my-page tab shows the phone masked: the first three characters, four stars, then
        // everything from the eighth character on, so 13812345678 becomes 138****5678.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        String[][] shown = {{"main_tab_service", "社保代缴"}, {"main_tab_information", "断缴社保会有哪些影响"},
                {"main_tab_activity", "新用户注册礼"}, {"main_tab_mypage", masked}};
        for (String[] tab : shown) {
            // Tab ids are looked up by name at run time from the first entry of each pair.
            click(main, main.getResources().getIdentifier(tab[0], "id", main.getPackageName()));
            waitFor(() -> shownTexts(main.findViewById(R.id.main_content)).contains(tab[1]));
        }
    }

    /** Brought to the front while open (as the counselor's float button does): one service page shows. */
    @Test
    public void reopenedWhileOpenShowsOneServicePage() throws Exception {
        loginPerson(registerUser("abc123"), "abc123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent hands a second Intent to the running activity, as a bring-to-front would;
        // idling the main looper then runs any fragment work it posted before the count.
        main.newIntent(new Intent(main.get(), MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceFragment && f.isVisible()).count());
    }
}
