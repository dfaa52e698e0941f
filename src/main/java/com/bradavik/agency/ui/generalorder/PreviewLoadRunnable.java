package com.bradavik.agency.ui.generalorder;

import android.os.Looper;
import android.text.TextUtils;

import com.dxl.utils.utils.MD5Utils;

import java.io.File;

/**
 * Background part of the preview: works out the file's size and whether it was downloaded
 * before, then (on the main thread) shows the name, size and time, the button and the preview.
 */
class PreviewLoadRunnable implements Runnable {
    private final DownloadAndSeeDetailActivity activity;
    private boolean downloaded;

    PreviewLoadRunnable(DownloadAndSeeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                activity.fileLength = Long.parseLong(activity.fileSize);
            } catch (Exception e) {
                activity.fileLength = 0;
            }
            downloaded = !TextUtils.isEmpty(activity.saveDirectory) && new File(activity.saveDirectory
                    + MD5Utils.getInstance().getStringHash(activity.filePath) + activity.fileExtension).isFile();
            activity.runOnUiThread(this);
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        String size = TextUtils.isEmpty(activity.fileSize) ? ""
                : (activity.fileLength > 0 ? com.bradavik.agency.util.FileUtils2.formatSize(activity.fileLength) : activity.fileSize);
        activity.textNameAndSize.setText(TextUtils.isEmpty(size) ? "" : "文件大小：" + size);
        activity.textTime.setText(TextUtils.isEmpty(activity.fileTime) ? "" : activity.fileTime);
        activity.btnDownload.setText(downloaded ? "打开文件" : "下载");
        activity.showPreview();
    }
}
