package com.bradavik.agency;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.server.AgencyServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs under Robolectric against the server stand-in, started once in
 * this JVM; each test gets a fresh Application with empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static AgencyServer server;
    private static int nextPhone = 0;

    @Before
    public void startServer() throws Exception {
        server = AgencyServer.start();
        // The device has its SD card in, as the app's first run expects.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A phone number no earlier test has used. */
    protected static String newPhone() {
        return String.format("139%08d", ++nextPhone + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Registers a person with a password straight in the stand-in. */
    protected static String registerUser(String password) {
        String phone = newPhone();
        synchronized (server.store) {
            server.store.addUser(phone).password = password;
        }
        return phone;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; HTTP runs on real threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** Waits until the activity starts another one, then creates that one as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        // A permission request (an intent with no component) is passed over.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void savePreferences(String phone, String password) {
        BaseApplication.preferences.setUserName(phone);
        BaseApplication.preferences.setPassword(password);
    }

    /** Logs the person in through the login screen and returns the main screen it opens. */
    protected static MainActivity loginPerson(String phone, String password) throws Exception {
        LoginActivity.pendingIntent = new Intent(BaseApplication.instance, MainActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("needJump", true).putExtra("isAutoLogin", false)).setup().get();
        type(login, R.id.editUserName, phone);
        type(login, R.id.editPassword, password);
        click(login, R.id.btnConfirm);
        return next(login, MainActivity.class);
    }

    /** The texts a user sees under the view: shown views only, in screen order. */
    protected static List<String> shownTexts(View view) {
        List<String> into = new ArrayList<>();
        collectTexts(view, into);
        return into;
    }

    private static void collectTexts(View view, List<String> into) {
        if (!view.isShown() || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Waits until the screen shows the text (a shown view with a height holds it). */
    protected static void waitForText(Activity activity, String text) throws Exception {
        waitFor(() -> shownTexts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

    /** The view is on screen: shown, with a height. */
    protected static void assertShown(View view) {
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not shown: " + view, view.isShown() && view.getHeight() > 0);
    }
}
