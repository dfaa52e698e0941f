/*
 * Checks the program's two start paths from the manifest's launcher: a first run goes from the
 * start screen to the guide and then to registration, and a run with a saved account and one
 * recorded open goes through login to the main screen. launch asserts that the launcher is
 * StartActivity, so a change of launcher in the manifest fails both tests.
 */
package com.bradavik.agency;

import android.content.Intent;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.OperateSharedPreferance;
import com.bradavik.agency.ui.GuideActivity;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.StartActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.base.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's start, from the launcher activity the manifest names. */
public class StartJobTest extends AppTest {

    private static StartActivity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunShowsGuideThenRegister() throws Exception {
        StartActivity start = launch();
        GuideActivity guide = next(start, GuideActivity.class);
        assertTrue(BaseApplication.isFirstRun);
        // The first run must also have created database.db in the app's files directory.
        assertTrue(new File(start.getFilesDir(), "database.db").exists());
        assertShown(guide.findViewById(R.id.btnJump));
        click(guide, R.id.btnJump);
        RegisterActivity register = next(guide, RegisterActivity.class);
        assertShown(register.findViewById(R.id.editPhone));
        // On the registration screen, the login's pending intent already points at the main
        // screen.
        assertEquals(MainActivity.class.getName(), LoginActivity.pendingIntent.getComponent().getClassName());
    }

    @Test
    public void savedAccountLogsInToMainScreen() throws Exception {
        String phone = registerUser("abc123");
        savePreferences(phone, "abc123");
        // With one open recorded, the start screen must go to login rather than the guide; the
        // saved phone and password then have to log the person in.
        new OperateSharedPreferance(RuntimeEnvironment.getApplication()).addActivityOpenCount(1);
        LoginActivity login = next(launch(), LoginActivity.class);
        MainActivity main = next(login, MainActivity.class);
        assertEquals(phone, BaseApplication.preferences.getMobile());
        waitForText(main, "社保代缴");
    }
}
