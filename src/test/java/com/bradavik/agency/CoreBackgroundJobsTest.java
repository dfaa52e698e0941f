/*
 * Drives the app's push receivers, broadcast handling and services under Robolectric without
 * opening a screen by hand first. Each test sets up the state it needs, such as a person in the
 * server store, saved credentials, a fake contacts provider, a Wi-Fi network or granted
 * permissions. It then fires the receiver or service directly or by broadcast, and follows the
 * activities started through the AppTest helpers. Started intents are read off a single queue in
 * start order, so each check depends on the order in which the code under test starts its screens.
 */
package com.bradavik.agency;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.contacts.UpdateInfoService;
import com.bradavik.agency.data.ContactRepository;
import com.bradavik.agency.data.OperateSharedPreferance;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.receive.MZReceiver;
import com.bradavik.agency.receive.MiMessageReceiver;
import com.bradavik.agency.receive.XGMessageReceiver;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.StartActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.counselor.ConversationActivity;
import com.bradavik.agency.ui.counselor.FloatWindowService;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.ui.tools.sicalculate.ContactsListActivity;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What runs without a screen of its own: push receivers and the app's services. */
public class CoreBackgroundJobsTest extends AppTest {

    /** The phone's address book, as the contacts provider answers it. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so queries for the contacts authority
         * reach it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever projection the caller asks for, and each row fills
            // them by position as name, number and a romanised sort form; a projection of another
            // width makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"陈静", "138 0000 1111", "chen jing"});
            // The two numbers are written in different formats, one with spaces and one with a
            // country prefix and dashes, and the upload test expects exactly these two rows.
            cursor.addRow(new Object[]{"赵磊", "+86 139-0000-2222", "zhao lei"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing in these tests writes contacts, so each write method reports that nothing was
         * inserted or changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Robolectric gives each test a new Application, so it is fetched on every call rather than
     * kept in a static field.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A notification is clicked while the app counts as not started, with saved credentials and a
     * launch count from an earlier run. The test expects the start screen, then login, then the
     * main screen showing the message in a dialog. A second click whose payload names a web page
     * then opens a web screen titled with the notification's title.
     */
    @Test
    public void xgNotificationStartsTheAppAndShowsTheMessage() throws Exception {
        String phone = registerUser("abc123");
        savePreferences(phone, "abc123");
        new OperateSharedPreferance(app()).addActivityOpenCount(1);
        // With the flag cleared, the click is expected to open the start screen rather than a
        // screen inside the running app.
        BaseApplication.isStarted = false;
        XGMessageReceiver receiver = new XGMessageReceiver();
        receiver.onNotifactionClickedResult(app(), new XGPushClickedResult(0, "缴费提醒", "本月社保请在25日前缴费", "{\"id\":7}"));
        // getNextStartedActivity removes the intent it returns, so the later read at the web click
        // sees only the intent started after this one.
        Intent start = shadowOf(app()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        StartActivity started = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        next(next(started, LoginActivity.class), MainActivity.class);
        waitForDialog("本月社保请在25日前缴费");
        // The custom payload is JSON whose url names the web share target and whose params carry
        // the page address to load.
        receiver.onNotifactionClickedResult(app(), new XGPushClickedResult(0, "新用户注册礼", "注册即送红包",
                "{\"url\":\"ShareWeb_Details\",\"params\":\"http://127.0.0.1:8089/web/activity.html\"}"));
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, web).setup().get();
        waitForText(page, "新用户注册礼");
    }

    /**
     * The broadcast carries a message whose url is OnlineCounselor, and the conversation screen
     * opened over the main screen must show the counselor's name.
     */
    @Test
    public void notificationClickOpensTheCounselor() throws Exception {
        MainActivity main = loginPerson(registerUser("abc123"), "abc123");
        // The counselor is loaded in the background after login; the last line reads its name, so
        // it must have arrived first.
        waitFor(() -> BaseApplication.counselorInfo != null);
        EntityXGReceiveMessage message = new EntityXGReceiveMessage();
        message.url = "OnlineCounselor";
        message.title = "顾问消息";
        app().sendBroadcast(new Intent("notification_click_action").putExtra("entity1", message));
        ConversationActivity conversation = next(main, ConversationActivity.class);
        waitForText(conversation, BaseApplication.counselorInfo.trueName);
    }

    /**
     * Each maker's push action must resolve to its declared receiver, and none of the three
     * broadcasts may start a screen.
     */
    @Test
    public void otherMakersPushIsReceivedQuietly() throws Exception {
        String[][] actions = {{"com.xiaomi.mipush.RECEIVE_MESSAGE", MiMessageReceiver.class.getName()},
                {"com.xiaomi.mipush.MESSAGE_ARRIVED", MiMessageReceiver.class.getName()},
                {"com.meizu.flyme.push.intent.MESSAGE", MZReceiver.class.getName()}};
        for (String[] action : actions) {
            Intent intent = new Intent(action[0]).setPackage(app().getPackageName());
            // queryBroadcastReceivers answers from the manifest, so this checks the routing;
            // get(0) throws if no receiver is declared for the action.
            assertEquals(action[1], app().getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
            app().sendBroadcast(intent);
        }
        // Runs the broadcasts queued on the main looper before checking that no activity start is
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void contactsAreUploadedOnWifiAndListed() throws Exception {
        // Registers the fake provider under the contacts authority, so contact queries in the app
        // return its two rows.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Reports a connected Wi-Fi network, the network condition under which this test expects
        // the upload.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Android creates the service for the binding; here the host is told which one it is.
        ServiceController<UpdateInfoService> service = Robolectric.buildService(UpdateInfoService.class).create();
        Intent bind = new Intent(app(), UpdateInfoService.class);
        // A bindService with an intent equal to this one is answered with the binder of the
        // service created above.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), UpdateInfoService.class), service.get().onBind(bind));
        loginPerson(registerUser("abc123"), "abc123");
        // A new repository is read on each poll, so the wait ends only once both contacts have
        // been stored.
        waitFor(() -> new ContactRepository(app()).getMobileContactsList().size() == 2);
        ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        waitForText(contacts, "陈静");
        waitForText(contacts, "赵磊");
    }

    /**
     * Starting the service must add a window holding the float button; tapping it starts the main
     * screen, and destroying the service must remove every window it added.
     */
    @Test
    public void floatWindowShowsTheCounselorButtonOverOtherApps() throws Exception {
        // startCommand(0, 1) delivers a first start with no flags and start id 1.
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        WindowManager windows = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The last view in the window manager's list is taken as the service's own window, since
        // the list holds every view added during the test.
        View button = views.get(views.size() - 1).findViewById(R.id.floatView);
        assertTrue(button.isShown());
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().isEmpty());
    }
}
