package com.bradavik.agency;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.employee.EmployeeServiceActivity;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.server.AgencyServer;
import com.bradavik.agency.utils.HttpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs under Robolectric against the server stand-in, started once in
 * this JVM; each test gets a fresh Application with empty preferences, as a new process of the app
 * on a device whose storage permission was granted at an earlier run.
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
        // Storage was granted at an earlier run: the main screen, which asks for it whenever its
        // start picture arrives, then starts no permission request between two screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The test's process ends. Robolectric keeps the app's static fields and its background threads
     * from one test to the next, where a new process would have neither: the answers still on
     * their way are let in first; then the person's tokens, user info, counselor and enterprise are
     * cleared as the app's logout clears them (which also closes the screens it keeps), and the
     * businesses' cities, which logout keeps, are forgotten.
     */
    @After
    public void endProcess() throws Exception {
        letAnswersIn();
        BaseApplication.instance.logout();
        for (int business = 1; business <= 3; business++) {
            BaseApplication.setDefaultCity(business, null);
        }
        // The screens in front are gone with the process, as the next test starts a new one.
        MainActivity.mainActivity = null;
        ManagerMainActivity.managerMainActivity = null;
        EmployeeServiceActivity.activeInstance = null;
    }

    /**
     * The answers the app still waits for arrive on background threads (the one wire, HttpUtils,
     * and AsyncTask's) and are handled on the main looper: they are let in before the test ends, so
     * that none lands in the next test, whose Application may not even exist yet.
     */
    private static void letAnswersIn() throws Exception {
        Field wire = HttpUtils.class.getDeclaredField("executor");
        wire.setAccessible(true);
        ThreadPoolExecutor[] pools = {(ThreadPoolExecutor) wire.get(null), (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR};
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet++;
            for (ThreadPoolExecutor pool : pools) {
                if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                    quiet = 0;
                }
            }
        }
    }

    /** Waits, without running the main looper, until the wire's answers wait on it in the order they came. */
    protected static void waitForAnswersQueued() throws Exception {
        ThreadPoolExecutor wire = ReflectionHelpers.getStaticField(HttpUtils.class, "executor");
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (wire.getActiveCount() > 0 || !wire.getQueue().isEmpty()); ) {
            Thread.sleep(20);
        }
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
        return nextController(from, type).get();
    }

    /**
     * As next, giving the screen's controller (to bring it back after a page opened over it
     * closes). Robolectric keeps one queue of the screens started by any activity: system screens
     * (permission requests, pickers: intents with no component) and screens started earlier that
     * the test does not follow are passed over; a wrong screen fails, named.
     */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        final List<String> passed = new ArrayList<>();
        try {
            waitFor(() -> {
                for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                    if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                        started[0] = intent;
                        return true;
                    }
                    passed.add(intent.getComponent() == null ? String.valueOf(intent.getAction()) : intent.getComponent().getClassName());
                }
                return false;
            });
        } catch (AssertionError e) {
            fail("started " + passed + ", expected " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** The terms page the screen opened before its job: the person agrees, then taps the job's button again. */
    protected static void agreeToTerms(Activity screen, int button) throws Exception {
        TermsOfServiceActivity terms = next(screen, TermsOfServiceActivity.class);
        click(terms, R.id.btnAgree);
        waitFor(terms::isFinishing);
        click(screen, button);
    }

    /** Sends a form request to the stand-in, as an earlier request of the app would have, and returns its answer's text. */
    protected static String postText(String path, String... namesAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + AgencyServer.PORT + "/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Sends a form request to the stand-in and returns its JSON answer, whatever it is. */
    protected static JsonObject call(String path, String... namesAndValues) throws Exception {
        return JsonParser.parseString(postText(path, namesAndValues)).getAsJsonObject();
    }

    /** Sends a form request to the stand-in and returns its JSON answer, which must be a success. */
    protected static JsonObject post(String path, String... namesAndValues) throws Exception {
        JsonObject answer = call(path, namesAndValues);
        assertEquals(path + ": " + answer, "0", answer.get("errcode").getAsString());
        return answer;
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

    /** Waits until the dialog in front shows the text. */
    protected static Dialog waitForDialog(String text) throws Exception {
        waitFor(() -> dialogShows(text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the view until a dialog that shows the text opens: a row whose choices load in the
     * background offers nothing until they have come, and the person taps again.
     */
    protected static Dialog tapUntilDialog(Activity activity, int id, String text) throws Exception {
        waitFor(() -> {
            if (!dialogShows(text)) {
                click(activity, id);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return dialogShows(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static boolean dialogShows(String text) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing()
                && shownTexts(latest.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** The first list under the view (a dialog's list of choices). */
    protected static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the dialog in front (no progress dialog), then taps its positive button, shown. */
    protected static void confirmDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertShown(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The view is on screen: shown, with a height. */
    protected static void assertShown(View view) {
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not shown: " + view, view.isShown() && view.getHeight() > 0);
    }
}
