package com.bradavik.agency;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.bradavik.agency.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the screen-group tests: page links, list rows, dialogs and bare fragment hosts. */
public abstract class ScreenTest extends AppTest {

    /** A new person, logged in: the main screen. */
    static MainActivity loginNew() throws Exception {
        return loginPerson(registerUser("abc123"), "abc123");
    }

    /** Taps the link with the text on the page the web view shows, as the stand-in serves it. */
    static void tapLink(WebView webView, String text) throws Exception {
        String page = shadowOf(webView).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("no link " + text + " on " + page, link.find());
        String url = page.replaceFirst("\\?.*", "") + link.group(1).replace("&amp;", "&");
        if (!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url)) {
            webView.loadUrl(url);
        }
    }

    /** Taps the row of the list that shows the text. */
    static void clickRow(AdapterView<?> list, String text) throws Exception {
        waitFor(() -> row(list, text) != null);
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The dialog in front, once it shows the text. */
    static AlertDialog dialogShowing(String text) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shownTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The texts a dialog shows. */
    static List<String> dialogTexts(AlertDialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return shownTexts(dialog.getWindow().getDecorView());
    }

    /** A bare activity hosting the fragment, as a screen that has no host in the app would be shown. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }
}
