/*
 * Covers the file screens. The shared upload helper goes from a screen's add button, through an
 * optional confirm dialog, the way chooser and the picker, to the upload form. Uploads from the
 * library, the service-contact screen and the older upload page must show in my file library. A
 * file uploaded for an insured person shows in that person's list, and the library stays empty.
 * Each test logs in with loginNew first.
 */
package com.bradavik.agency;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.message.ImagePagerActivity;
import com.bradavik.agency.ui.message.MyDatabaseActivity;
import com.bradavik.agency.ui.message.PreviewUploadFileActivity;
import com.bradavik.agency.ui.message.UploadFileActivity;
import com.bradavik.agency.ui.message.UploadFileNewActivity;
import com.bradavik.agency.ui.message.UploadFileTypeSelectActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The file jobs: my file library, an insured person's files, uploads and the photo pager. */
public class MiscFilesTest extends ScreenTest {

    /** From the screen's add button: the upload way, the picked file, its title and description, then 上传. */
    static void upload(Activity screen, int addButton, String way, File file, String title, String description) throws Exception {
        // Clears any earlier dialog so the check below sees only a dialog opened by this click.
        ShadowAlertDialog.reset();
        click(screen, addButton);
        // Some screens ask for a confirmation before the way dialog; it is pressed only when the
        // latest dialog holds 立即上传.
        if (ShadowAlertDialog.getLatestAlertDialog() != null && dialogTexts(ShadowAlertDialog.getLatestAlertDialog()).contains("立即上传")) {
            pressInDialog("立即上传");
        }
        chooseInDialog(way);
        pick(screen, file);
        UploadFileNewActivity upload = next(screen, UploadFileNewActivity.class);
        type(upload, R.id.editTitle, title);
        type(upload, R.id.editUploadFileDescribed, description);
        click(upload, R.id.btnUploadFile);
        // The form finishing marks the upload as done.
        waitFor(upload::isFinishing);
        // Resuming the screen by hand stands in for the return from the form, so its on-resume
        // work runs before the caller checks its list.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    @Test
    public void fileLibraryUploadsAndPager() throws Exception {
        MainActivity main = loginNew();
        click(main, R.id.main_tab_mypage);
        click(main, R.id.relativeMyDatabase);
        MyDatabaseActivity library = next(main, MyDatabaseActivity.class);
        // A new person's library starts empty; waiting for the no-data view also makes sure the
        // first load ended before uploading.
        waitFor(() -> library.findViewById(R.id.relativeNoData).isShown());
        // The two uploads use 选择照片 and 选择文件, so both ways are covered.
        upload(library, R.id.btnImageRight, "选择照片", phoneFile("payslip.jpg"), "工资单", "2024年6月");
        upload(library, R.id.btnImageRight, "选择文件", phoneFile("contract.pdf"), "劳动合同", "");
        waitForText(library, "劳动合同");
        waitForText(library, "工资单");
        clickRow(library.findViewById(R.id.listFile), "工资单");
        ImagePagerActivity pager = next(library, ImagePagerActivity.class);
        // The pager counts both files and opens at the clicked one as the second of two.
        waitForText(pager, "2/2");
        waitForText(pager, "2024年6月");
    }

    @Test
    public void insuredPersonsOwnFiles() throws Exception {
        loginNew();
        PreviewUploadFileActivity preview = Robolectric.buildActivity(PreviewUploadFileActivity.class,
                new Intent().putExtra("employeeId", 7)).setup().get();
        waitFor(() -> preview.findViewById(R.id.relativeNoData).isShown());
        upload(preview, R.id.btnImageRight, "选择照片", phoneFile("idcard.jpg"), "身份证", "正反面");
        waitForText(preview, "身份证");
        MyDatabaseActivity library = Robolectric.buildActivity(MyDatabaseActivity.class).setup().get();
        // A file uploaded for the insured person must not land in my file library, which stays
        // empty.
        waitFor(() -> library.findViewById(R.id.relativeNoData).isShown());
    }

    @Test
    public void serviceContactsAndUpload() throws Exception {
        loginNew();
        UploadFileTypeSelectActivity select = Robolectric.buildActivity(UploadFileTypeSelectActivity.class).setup().get();
        click(select, R.id.relativeEmail);
        assertEquals("已复制", lastToast());
        upload(select, R.id.relativeUploadFile, "选择照片", phoneFile("bankcard.jpg"), "银行卡", "");
        MyDatabaseActivity library = Robolectric.buildActivity(MyDatabaseActivity.class).setup().get();
        waitForText(library, "银行卡");
    }

    @Test
    public void olderUploadPageChecksTheFile() throws Exception {
        loginNew();
        UploadFileActivity upload = Robolectric.buildActivity(UploadFileActivity.class).setup().get();
        // An upload with no file chosen must be refused with a toast.
        click(upload, R.id.buttonUpload);
        assertEquals("请先选择要上传的文件", lastToast());
        click(upload, R.id.buttonScan);
        File file = phoneFile("diploma.jpg");
        // The scan button starts a chooser for a result; the test answers it with RESULT_OK and a
        // file URI, as a picker would.
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // The chosen file's path must be shown on the screen.
        waitForText(upload, file.getPath());
        type(upload, R.id.editUploadFileDescribed, "学历证书");
        click(upload, R.id.buttonUpload);
        waitFor(upload::isFinishing);
        MyDatabaseActivity library = Robolectric.buildActivity(MyDatabaseActivity.class).setup().get();
        waitForText(library, "学历证书");
        // Once the library holds the upload, its no-data view must not be visible.
        assertFalse(library.findViewById(R.id.relativeNoData).getVisibility() == View.VISIBLE);
    }
}
