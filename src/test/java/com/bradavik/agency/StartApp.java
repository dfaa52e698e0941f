/*
 * Walks the app screen by screen: each activity is built from the intent the previous one started,
 * and the main looper is advanced in 100 ms steps until that activity starts another or about five
 * seconds pass. The visible texts and a PNG of each screen are written before the next is built.
 * The walk ends after six screens, when nothing is started in time, or when the next intent names
 * no component.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.OperateSharedPreferance;
import com.bradavik.agency.server.AgencyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the server stand-in, lets Robolectric create the
 * Application and the launcher activity from the manifest, then follows each screen the app opens,
 * printing its texts and saving a screenshot under target/screens/. With
 * -Dstart.account=PHONE:PASSWORD it first registers that account in the stand-in and saves it in
 * the app, as an earlier login would have.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AgencyServer server = AgencyServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The property is split at its first colon, so the password may contain further colons; a
        // value without a colon sets up no account, and the app starts as on a first run.
        String account = System.getProperty("start.account", "");
        if (account.contains(":")) {
            String phone = account.substring(0, account.indexOf(':'));
            String password = account.substring(account.indexOf(':') + 1);
            // The user is added while holding the store's monitor, so the password is set before
            // the lock is released.
            synchronized (server.store) {
                server.store.addUser(phone).password = password;
            }
            BaseApplication.preferences.setUserName(phone);
            BaseApplication.preferences.setPassword(password);
            // Recording one earlier open matches what StartJobTest.savedAccountLogsInToMainScreen
            // sets before it expects the login screen rather than the guide; the saved versionName
            // is taken from the installed package.
            new OperateSharedPreferance(app).addActivityOpenCount(1);
            new OperateSharedPreferance(app).setAppVersion(
                    app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; activity != null && screen <= 6; screen++) {
            Intent next = null;
            // Each of up to 50 rounds advances the looper by 100 ms and also sleeps 30 ms of real
            // time, so work finishing on other threads can post back before the next check.
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
                next = shadowOf(activity).getNextStartedActivity();
            }
            show(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            // An intent without a component cannot be turned into an activity class here, so it is
            // printed and the walk stops after this screen.
            if (next != null && next.getComponent() == null) {
                System.out.println("== opens outside the app: " + next.getAction() + " " + next.getData());
                next = null;
            }
            activity = next == null ? null : start(next);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The named class must load as an Activity on the test classpath; otherwise the cast or
        // lookup throws and the run fails.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getName());
        printTexts(root);
        // A decor view that was never laid out has zero size, and Math.max keeps the bitmap at
        // least 1 by 1 so createBitmap accepts it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Password fields print as asterisks instead of their text, and their children are not
            // visited.
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                System.out.println("   ******");
                return;
            }
            // An empty field prints its hint instead, and a field with neither text nor hint
            // prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
