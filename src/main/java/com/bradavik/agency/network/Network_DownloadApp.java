/*
 * Downloads an update file in the background unless a copy with the expected MD5 already exists,
 * then reports the outcome on the UI thread. doInBackground hashes any existing file, downloads
 * only when the file is missing or its hash differs, and re-hashes after the download. It then
 * posts a runnable that either shows a failure toast and cancels notification 1, or sends a
 * finished notification that points at the file.
 */
package com.bradavik.agency.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bradavik.agency.utils.HttpUtils;
import com.bradavik.agency.utils.MD5Utils;
import com.bradavik.agency.view.InfoNotificationManager;

import java.io.File;

/*
 * 文件下载及更新文件md5校验
 */
public class Network_DownloadApp extends AsyncTask<Void, Void, Void> {
    private Context context = null;
    private String apkUrl = null;
    private String apkMD5String = null;
    private String md5Temp = null;
    private String path = null;
    private String name = null;
    private File file = null;
    /**
     * Set in the background and read in the UI runnable, together with md5Temp.
     */
    private boolean isNeedDownload = false;

    /**
     * 
     * @param context
     *            上下文
     * @param apkUrl
     *            文件URL
     * @param apkMD5String
     *            文件md5
     * @param apkPath
     *            文件存放目录
     * @param apkName
     *            文件存放名称
     */
    public Network_DownloadApp(Context context, String apkUrl, String apkMD5String, String apkPath, String apkName) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.apkMD5String = apkMD5String;
        path = apkPath;
        name = apkName;
        file = new File(apkPath, apkName);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        if (file.exists()) {
            md5Temp = MD5Utils.getInstance().getFileHash(file);
            // A null hash counts as a mismatch and forces a download.
            if (md5Temp != null && md5Temp.equals(apkMD5String)) {
                isNeedDownload = false;
            } else {
                isNeedDownload = true;
            }
        } else {
            isNeedDownload = true;
        }
        if (isNeedDownload) {
            HttpUtils.downFile(apkUrl, path, name);
            // Re-hashes the file on disk, so a failed or partial download shows up as a mismatch
            // below.
            md5Temp = MD5Utils.getInstance().getFileHash(file);
        }

        // The context must be an Activity; any other Context makes this cast throw.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InfoNotificationManager infoNotificationManager = new InfoNotificationManager(context);
                // Failure needs both a download and a bad hash; when the existing file already
                // matched, the finished notification is still sent.
                if (isNeedDownload && (md5Temp == null || !md5Temp.equals(apkMD5String))) {
                    Toast.makeText(context, "更新失败，请重试", Toast.LENGTH_LONG).show();
                    infoNotificationManager.cancleNotification(1);
                } else {
                    infoNotificationManager.sendDownloadEndNotification("下载完成", "请点击安装程序", file);
                }
            }
        });
        return null;
    }
}
