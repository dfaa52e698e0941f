/*
 * Tests the counselor features: the chat reached from the counselor tab, the older chat screen,
 * the counselor card as a fragment and as an activity, the socket chat under 关于我们, and the
 * floating-button service. counselorName asks the server for the person's counselor, so each test
 * can wait for that name on screen. The socket test plays the counselor's side itself: it connects
 * its own Socket.IO client to the local server, registers under the counselor's id and sends a
 * reply the app must show. It then reopens the screen to check that both sides' messages are kept.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.counselor.ConversationActivity;
import com.bradavik.agency.ui.counselor.ConversationRYActivity;
import com.bradavik.agency.ui.counselor.CounselorActivity;
import com.bradavik.agency.ui.counselor.CounselorHistoryListActivity;
import com.bradavik.agency.ui.counselor.FloatWindowService;
import com.bradavik.agency.ui.counselor.SICounselorActivity;
import com.bradavik.agency.ui.counselor.SICounselorFragment;
import com.bradavik.agency.ui.person.PersonSettingActivity;
import com.bradavik.agency.ui.setting.SettingAboutActivity;
import com.bradavik.agency.server.AgencyServer;
import com.google.gson.JsonObject;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.socketio.SocketIOClient;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person's counselor: the chat, the counselor cards of the older screens, the floating button. */
public class PeopleCounselorJobsTest extends PeopleTestBase {

    /** The counselor the stand-in gives the person. */
    private static String counselorName(String phone) throws Exception {
        // Logs in again for a token and reads trueName from the counselor-info answer.
        return post("counselor/info", "token", tokenOf(phone, "abc123")).get("trueName").getAsString();
    }

    @Test
    public void counselorTabOpensTheChatThatSendsText() throws Exception {
        String phone = registerUser("abc123");
        MainActivity main = loginPerson(phone, "abc123");
        // The counselor tab needs BaseApplication.counselorInfo, which is filled after login.
        waitFor(() -> BaseApplication.counselorInfo != null);
        click(main, R.id.main_tab_counselor);
        ConversationActivity chat = next(main, ConversationActivity.class);
        waitForText(chat, counselorName(phone));
        // The message is sent only after the chat connection reports its connected state.
        waitFor(() -> BaseApplication.imConnectState == 1);
        type(chat, R.id.editMessage, "请问断缴社保怎么补缴？");
        click(chat, R.id.btnSend);
        waitForText(chat, "请问断缴社保怎么补缴？");
    }

    @Test
    public void olderChatScreenSendsText() throws Exception {
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
        // The older screen takes the counselor's chat id and the user's phone by intent rather
        // than looking them up.
        String chatId = post("counselor/info", "token", tokenOf(phone, "abc123")).get("ryManagerUserId").getAsString();
        ConversationRYActivity chat = Robolectric.buildActivity(ConversationRYActivity.class, new Intent()
                .putExtra("targetId", chatId).putExtra("userId", phone)).setup().get();
        type(chat, R.id.editMessage, "我的养老保险交到哪个月了？");
        click(chat, R.id.btnSend);
        waitForText(chat, "我的养老保险交到哪个月了？");
    }

    @Test
    public void counselorCardInABareActivityOpensTheChat() throws Exception {
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
        // A plain FragmentActivity hosts the fragment, showing that the card works without the
        // app's own screens around it. commitNow attaches the fragment at once so its views can be
        // found.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SICounselorFragment()).commitNow();
        waitForText(host, counselorName(phone));
        click(host, R.id.btnCounselorBg);
        next(host, ConversationActivity.class);
    }

    @Test
    public void olderCounselorCardShowsTheCounselor() throws Exception {
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
        SICounselorActivity card = Robolectric.buildActivity(SICounselorActivity.class).setup().get();
        waitForText(card, counselorName(phone));
    }

    /** 我的 → 设置 → 关于我们 → 意见反馈: the older chat over its socket, and its history. */
    @Test
    public void olderCounselorChatFromAboutSendsAndReceives() throws Exception {
        String phone = registerUser("abc123");
        MainActivity main = loginPerson(phone, "abc123");
        openMyPage(main);
        click(main, R.id.relativeInfoSetting);
        PersonSettingActivity settings = next(main, PersonSettingActivity.class);
        click(settings, R.id.btnAbout);
        SettingAboutActivity about = next(settings, SettingAboutActivity.class);
        click(about, R.id.button_feedback);
        CounselorActivity counselor = next(about, CounselorActivity.class);
        waitForText(counselor, "您的社保顾问：" + counselorName(phone));
        // Sending with an empty box is repeated until the empty-message toast appears, which shows
        // the screen is ready to send.
        waitFor(() -> {
            click(counselor, R.id.button_send);
            return "请输入留言内容".equals(lastToast());
        });
        for (String message : new String[]{"上个月的社保扣了吗？", "能开缴费证明吗？"}) {
            type(counselor, R.id.editText_message, message);
            click(counselor, R.id.button_send);
            waitForText(counselor, message);
        }
        // initmsgdata gives the ids the socket chat uses: userid for the person and socialid for
        // the counselor.
        JsonObject people = call("mobile/initmsgdata", "token", tokenOf(phone, "abc123")).getAsJsonObject("user");
        String userId = people.get("userid").getAsString();
        String socialId = people.get("socialid").getAsString();
        // The app's socket must have registered the person before a reply addressed to that person
        // can reach it.
        waitFor(() -> server.chatSocket.registered(userId));
        // The counselor's side of the chat, registered under the counselor's id.
        SocketIOClient counselorSide = SocketIOClient.connect(AsyncHttpClient.getDefaultInstance(),
                "http://127.0.0.1:" + AgencyServer.PORT + "/", (ex, client) -> { }).get(10, TimeUnit.SECONDS);
        // Registering with type social puts this client on the counselor's side.
        counselorSide.emit("userinfo", new JSONArray().put(new JSONObject().put("userid", socialId).put("type", "social")));
        waitFor(() -> server.chatSocket.registered(socialId));
        // The reply goes from the counselor's id to the person's id with type user.
        counselorSide.emit("send", new JSONArray().put(new JSONObject().put("msg", "可以，请到我的档案中申请。")
                .put("sendid", socialId).put("receivedid", userId).put("type", "user")));
        waitForText(counselor, "可以，请到我的档案中申请。");
        // Disconnecting before the screen is reopened leaves only the kept history to show the
        // reply.
        counselorSide.disconnect();
        click(counselor, R.id.button_return);
        click(about, R.id.button_feedback);
        CounselorActivity again = next(about, CounselorActivity.class);
        // The reopened screen shows all three messages from both sides.
        for (String message : new String[]{"上个月的社保扣了吗？", "能开缴费证明吗？", "可以，请到我的档案中申请。"}) {
            waitForText(again, message);
        }
        click(again, R.id.btnMoreMessage);
        CounselorHistoryListActivity history = next(again, CounselorHistoryListActivity.class);
        assertShown(history.findViewById(R.id.listView));
    }

    @Test
    public void floatingButtonShowsOverOtherAppsAndBringsTheAppBack() throws Exception {
        // startCommand runs the service's start, and the floating view is looked for in the window
        // manager right after it.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1).get();
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        View button = null;
        // The window manager's shadow lists every view added to it, and the one containing
        // floatView holds the button.
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.floatView) != null) {
                button = view.findViewById(R.id.floatView);
            }
        }
        assertTrue(button != null);
        // The button's window is 60 dp wide, converted with the display density and rounded, so at
        // density 1.5 it is 90 px.
        assertEquals(Math.round(60 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density),
                button.getRootView().getLayoutParams().width);
        button.performClick();
        // Clicking the button makes the service start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }
}
