/*
 * Ends the upload once the server accepts the file by setting the static needReload flags of both
 * file-list screens, toasting success and finishing the calling activity.
 */
package com.bradavik.agency.ui.message;

import android.app.Activity;

import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.dto.DtoUploadFile;
import com.bradavik.agency.util.DialogUtils;

/**
 * An uploaded file: the file lists reload when shown again, and the upload page closes.
 */
public class UploadFileCallback extends MessageApi.MessageApiCallBack<DtoUploadFile> {
    private final Activity activity;

    public UploadFileCallback(Activity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoUploadFile result) {
        // On failure the activity stays open and only the server's error text is shown.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // Both flags are static, so whichever list screen is shown next can see that it is out of
        // date.
        MyDatabaseActivity.needReload = true;
        PreviewUploadFileActivity.needReload = true;
        DialogUtils.showToast(context, "上传成功");
        activity.finish();
    }
}
