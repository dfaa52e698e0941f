/*
 * Drives the information feed, the in-chat question lists and several standalone information
 * screens through their UI, checking the texts, web view loads and dialogs each one produces. Each
 * test except olderInformationScreens logs a new person in first; that one builds its activities
 * straight from Robolectric with hand-made entities in the intent. The tap helper is used for the
 * question-category tabs, which sit in a RecyclerView and are reached by dispatching touch events
 * to the list rather than by a view id.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityQuickMsg;
import com.bradavik.agency.entity.Entity_Ad;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.counselor.ConversationActivity;
import com.bradavik.agency.ui.information.InformationDetailActivity;
import com.bradavik.agency.ui.information.InformationFragment;
import com.bradavik.agency.ui.information.InformationListActivity;
import com.bradavik.agency.ui.information.InformationMsgDetailActivity;
import com.bradavik.agency.ui.information.InformationTopAdDetailActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The information and Q&A jobs. */
public class MiscInformationTest extends ScreenTest {

    /** Taps the view as a finger would (down and up at its middle) through its parent's touch handling. */
    static void tap(View parent, View child) {
        // getLeft and getTop are in the parent's coordinates, which is what the parent's
        // dispatchTouchEvent expects, so the midpoint needs no conversion; e.g. a child at left
        // 100 with width 50 gives x = 125.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // Both events share this down time, and the up event is stamped 10 ms later, so the pair
        // reads as a short press, well under a long press.
        long now = android.os.SystemClock.uptimeMillis();
        // Meta state 0 means no modifier keys are held.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void feedArticleAndShare() throws Exception {
        MainActivity main = loginNew();
        click(main, R.id.main_tab_information);
        click(main, R.id.relativeNews);
        // Waiting for a feed text lets the news list finish loading before a row is picked from
        // it.
        waitForText(main, "服务升级：线上办理更便捷");
        clickRow(main.findViewById(R.id.listViewQuickMsg), "断缴社保会有哪些影响");
        InformationDetailActivity article = next(main, InformationDetailActivity.class);
        waitForText(article, "资讯详情");
        WebView webView = article.findViewById(R.id.webView);
        // The detail screen is expected to load article 3's page, so the last loaded URL must
        // contain that path.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains("web/information/3.html"));
        // Robolectric's WebView does not run the page, so the test calls the client's
        // onPageFinished itself; the share bar is checked only after that call.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertShown(article.findViewById(R.id.relativeShare));
        click(article, R.id.btnMoreShare);
        // The more-share button should open the share chooser, recognised by its 微信好友 entry.
        dialogShowing("微信好友");
    }

    @Test
    public void questionsOfEachCategory() throws Exception {
        MainActivity main = loginNew();
        // The tab opens the chat once the person's counselor has loaded.
        waitFor(() -> BaseApplication.counselorInfo != null);
        click(main, R.id.main_tab_counselor);
        ConversationActivity conversation = next(main, ConversationActivity.class);
        click(conversation, R.id.textQuestion);
        waitForText(conversation, "社保断缴后还能补缴吗？");
        RecyclerView tabs = conversation.findViewById(R.id.recyclerViewQuestionTab);
        // The tabs load asynchronously; index 1 is the second category, so at least two children
        // must exist before it is tapped.
        waitFor(() -> tabs.getChildCount() > 1);
        // Switching to the second category should bring its questions into listQuestion, where
        // question 4 is picked.
        tap(tabs, tabs.getChildAt(1));
        clickRow(conversation.findViewById(R.id.listQuestion), "公积金可以用来付房租吗？");
        BaseWebViewActivity answer = next(conversation, BaseWebViewActivity.class);
        waitForText(answer, "公积金可以用来付房租吗？");
        // Opening that question should load question 4's page in the answer screen's web view.
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.webView)).getLastLoadedUrl().contains("web/question/4"));
    }

    @Test
    public void informationAndQuestionsHost() throws Exception {
        loginNew();
        // The information fragment is hosted on its own, outside MainActivity's tabs.
        FragmentActivity host = host(new InformationFragment());
        waitForText(host, "断缴社保会有哪些影响");
        // textQuestion switches the fragment from the news list to the question list.
        click(host, R.id.textQuestion);
        waitForText(host, "社保断缴后还能补缴吗？");
    }

    @Test
    public void olderInformationScreens() throws Exception {
        // No login here: the list screen is checked only for how its two buttons switch lists.
        InformationListActivity list = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        click(list, R.id.btnShiWenShiDa);
        assertShown(list.findViewById(R.id.listViewShiWenShiDa));
        // The other list is hidden with GONE, not INVISIBLE, so it takes no space.
        assertEquals(View.GONE, list.findViewById(R.id.listViewBaiShiTong).getVisibility());

        // Only the id is set, and the text asserted below is not in the entity, so the detail
        // screen has to load the body itself from that id.
        EntityQuickMsg news = new EntityQuickMsg();
        news.id = 2;
        InformationMsgDetailActivity detail = Robolectric.buildActivity(InformationMsgDetailActivity.class,
                new Intent().putExtra("entity", news).putExtra("acTag", "资讯页面")).setup().get();
        // The acTag extra names the page the detail was opened from; with it the screen still
        // shows the item's body.
        waitForText(detail, "无房职工租房可按月提取住房公积金。");
        click(detail, R.id.btnShare);
        dialogShowing("微信好友");

        // Same pattern for the top ad: id 2 alone, with its body expected in the web view.
        Entity_Ad ad = new Entity_Ad();
        ad.id = 2;
        InformationTopAdDetailActivity adDetail = Robolectric.buildActivity(InformationTopAdDetailActivity.class,
                new Intent().putExtra("entity", ad)).setup().get();
        waitForText(adDetail, "社保查询");
        // The ad body is passed as HTML through loadDataWithBaseURL rather than loaded from a URL,
        // so the data string is what gets checked.
        assertTrue(shadowOf((WebView) adDetail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("绑定身份证即可查询参保记录"));
    }
}
