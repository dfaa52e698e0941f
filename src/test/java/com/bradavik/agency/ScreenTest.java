package com.bradavik.agency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradavik.agency.base.BaseApplication;

import com.bradavik.agency.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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

    /** Taps the row of the list that shows the text (scrolling the list to it, as a finger would). */
    static void clickRow(AdapterView<?> list, String text) throws Exception {
        waitFor(() -> {
            if (row(list, text) == null && list.getCount() > 0) {
                list.setSelection((list.getLastVisiblePosition() + 1) % list.getCount());
            }
            return row(list, text) != null;
        });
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

    /** Chooses the item with the text in the list of the dialog in front. */
    static void chooseInDialog(String text) throws Exception {
        AlertDialog dialog = dialogShowing(text);
        ListView list = dialog.getListView() != null ? dialog.getListView() : listIn(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Presses the dialog's button that shows the text. */
    static void pressInDialog(String text) throws Exception {
        AlertDialog dialog = dialogShowing(text);
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            if (dialog.getButton(which) != null && text.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** A small file the test writes, as a person's photo or document on the phone. */
    static File phoneFile(String name) throws Exception {
        File file = new File(BaseApplication.instance.getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The system's part of a picker: a permission the screen asked for is granted, and the picker
     * the screen then opens answers with the file.
     */
    static void pick(Activity screen, File file) throws Exception {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The system's crop screen: it writes the picture where the screen asked and answers OK. */
    static void crop(Activity screen, File picture) throws Exception {
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        File output = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        output.getParentFile().mkdirs();
        Files.copy(picture.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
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
