/*
 * Resets the download page's widgets when a download ends. On success the bar is filled and
 * hidden, and the button becomes 打开文件. On failure the bar is hidden, the text is cleared, the
 * button returns to 下载 and a toast asks for a retry.
 */
package com.bradavik.agency.ui.generalorder;

import android.view.View;

import com.bradavik.agency.util.FileDownloader2;

import java.io.File;

/** The download has ended: the button comes back, to open the file, or to try again. */
class DownloadCallback implements FileDownloader2.DownloadListener {
    private final DownloadAndSeeDetailActivity activity;

    DownloadCallback(DownloadAndSeeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        activity.progressBar.setProgress(100);
        activity.progressBar.setVisibility(View.GONE);
        activity.textProgress.setText("已下载");
        activity.btnDownload.setVisibility(View.VISIBLE);
        activity.btnDownload.setText("打开文件");
    }

    @Override
    public void onFailure(String message) {
        activity.progressBar.setVisibility(View.GONE);
        activity.textProgress.setText("");
        activity.btnDownload.setVisibility(View.VISIBLE);
        activity.btnDownload.setText("下载");
        activity.showShortToast("下载失败,请稍后重试");
    }
}
