package com.bradavik.agency;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.message.EmployeeBindEnterpriseActivity;
import com.bradavik.agency.ui.message.SystemMessageDetailsActivity;
import com.bradavik.agency.ui.person.MessageListActivity;
import com.bradavik.agency.ui.person.PersonSetUserNameActivity;
import com.bradavik.agency.ui.person.TodoActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, to-dos and the employee's enterprise binding page. */
public class MiscMessagesTest extends ScreenTest {

    @Test
    public void employeeBindsEnterpriseThroughThePage() throws Exception {
        MainActivity main = loginNew();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.btnSetCompanyInfo);
        EmployeeBindEnterpriseActivity bind = next(main, EmployeeBindEnterpriseActivity.class);
        waitForText(bind, "设置工作信息");
        // The bridge object registered under mobileJs is taken from the shadow web view and its
        // success() called as the page's script would; that should toast and close the binding
        // screen.
        WebView page = bind.findViewById(R.id.webView);
        ((EmployeeBindEnterpriseActivity.MobileJsBridge) shadowOf(page).getJavascriptInterface("mobileJs")).success();
        assertEquals("绑定企业成功", lastToast());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void messagesDetailAndMarkAllRead() throws Exception {
        MainActivity main = loginNew();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeSystemMessage);
        MessageListActivity messages = next(main, MessageListActivity.class);
        waitForText(messages, "获得奖金");
        // Opening a row starts the detail screen; the list activity stays alive underneath, so its
        // mark-all button can still be clicked afterwards.
        clickRow(messages.listView, "获得红包");
        SystemMessageDetailsActivity detail = next(messages, SystemMessageDetailsActivity.class);
        waitForText(detail, "您获得20元");
        // btnImageRight on the message list is the mark-all-read action, confirmed by its toast.
        click(messages, R.id.btnImageRight);
        waitFor(() -> "已全部标记为已读".equals(lastToast()));
        // A fresh list is built so the read state comes from a new load, not from views drawn
        // before marking.
        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitForText(again, "获得奖金");
        ListView list = again.listView;
        // Rows without the dot view are skipped; every dot that is present must use the read icon
        // resource.
        for (int i = 0; i < list.getChildCount(); i++) {
            View dot = list.getChildAt(i).findViewById(R.id.imageNotRead);
            if (dot != null) {
                assertEquals(R.drawable.icon_news_old_16, shadowOf(dot.getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void todosLeadToWhatIsToDo() throws Exception {
        loginNew();
        TodoActivity todos = Robolectric.buildActivity(TodoActivity.class).setup().get();
        waitForText(todos, "上传资料");
        clickRow(todos.findViewById(R.id.listViewToDoList), "设置用户名");
        PersonSetUserNameActivity name = next(todos, PersonSetUserNameActivity.class);
        // Part of a new phone number keeps the user name distinct from names already taken.
        type(name, R.id.editUserName, "xh" + newPhone().substring(5));
        click(name, R.id.btnSubmit);
        waitFor(name::isFinishing);
        // Resuming the to-do list by hand is what makes it reload after the name screen closes;
        // the finished item should then drop out.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(todos);
        waitFor(() -> !shownTexts(todos.getWindow().getDecorView()).contains("设置用户名"));
        assertFalse(shownTexts(todos.getWindow().getDecorView()).contains("设置用户名"));
        // The other to-do is still shown, so the list was reloaded rather than just emptied.
        waitForText(todos, "上传资料");
    }
}
