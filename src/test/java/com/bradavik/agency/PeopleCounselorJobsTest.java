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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person's counselor: the chat, the counselor cards of the older screens, the floating button. */
public class PeopleCounselorJobsTest extends PeopleTestBase {

    /** The counselor the stand-in gives the person. */
    private static String counselorName(String phone) throws Exception {
        return post("counselor/info", "token", tokenOf(phone, "abc123")).get("trueName").getAsString();
    }

    @Test
    public void counselorTabOpensTheChatThatSendsText() throws Exception {
        String phone = registerUser("abc123");
        MainActivity main = loginPerson(phone, "abc123");
        waitFor(() -> BaseApplication.counselorInfo != null);
        click(main, R.id.main_tab_counselor);
        ConversationActivity chat = next(main, ConversationActivity.class);
        waitForText(chat, counselorName(phone));
        waitFor(() -> BaseApplication.imConnectState == 1);
        type(chat, R.id.editMessage, "请问断缴社保怎么补缴？");
        click(chat, R.id.btnSend);
        waitForText(chat, "请问断缴社保怎么补缴？");
    }

    @Test
    public void olderChatScreenSendsText() throws Exception {
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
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

    @Test
    public void olderCounselorScreenShowsCounselorAndHistory() throws Exception {
        String phone = registerUser("abc123");
        loginPerson(phone, "abc123");
        post("chat/send", "token", tokenOf(phone, "abc123"), "chatId", "counselor_1", "type", "text", "content", "上个月的社保扣了吗？");
        CounselorActivity counselor = Robolectric.buildActivity(CounselorActivity.class).setup().get();
        waitForText(counselor, "您的社保顾问：" + counselorName(phone));
        waitForText(counselor, "上个月的社保扣了吗？");
        click(counselor, R.id.btnMoreMessage);
        CounselorHistoryListActivity history = next(counselor, CounselorHistoryListActivity.class);
        assertShown(history.findViewById(R.id.listView));
    }

    @Test
    public void floatingButtonShowsOverOtherAppsAndBringsTheAppBack() throws Exception {
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1).get();
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        View button = null;
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.floatView) != null) {
                button = view.findViewById(R.id.floatView);
            }
        }
        assertTrue(button != null);
        assertEquals(Math.round(60 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density),
                button.getRootView().getLayoutParams().width);
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }
}
