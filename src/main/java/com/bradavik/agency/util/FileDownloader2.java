/*
 * Downloads a URL on a shared background thread, one download at a time, and gives the outcome to
 * a listener on the main thread. download works out the target file at once; the worker then
 * creates missing folders, streams the answer into a part file beside the target and renames it
 * into place. After a success or a caught failure, one message is posted to the main thread:
 * onSuccess with the file, or onFailure with the exception's text.
 */
package com.bradavik.agency.util;

import android.os.Handler;
import android.os.Looper;

import com.dxl.utils.utils.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a file to the device off the main thread and reports on the main thread.
 */
public class FileDownloader2 {
    private static final String TAG = "FileDownloader2";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Gets the result of one download on the main thread. */
    public interface DownloadListener {
        void onSuccess(File file);

        void onFailure(String message);
    }

    /**
     * Downloads url to savePath. savePath is the file to write, or a folder (ending with "/")
     * that fileName is written into. The file appears only when the download is complete.
     */
    public static void download(final String url, final String savePath, final String fileName,
                                final DownloadListener listener) {
        // E.g. savePath "/sdcard/app/" with fileName "a.pdf" gives /sdcard/app/a.pdf; savePath
        // "/sdcard/app/a.pdf" is used as it is and fileName is ignored.
        final File target = savePath.endsWith("/") ? new File(savePath, fileName) : new File(savePath);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                // The part file sits beside the target, so the rename stays within one folder.
                File part = new File(target.getPath() + ".part");
                HttpURLConnection connection = null;
                try {
                    File folder = target.getParentFile();
                    if (folder != null && !folder.exists() && !folder.mkdirs()) {
                        throw new Exception("cannot create " + folder);
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    // Any status other than 200 fails the download, with the status code as the
                    // message.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (!part.renameTo(target)) {
                        throw new Exception("cannot write " + target);
                    }
                } catch (Exception e) {
                    // The message is the exception's class and text; the part file is removed so a
                    // failed download leaves no partial file.
                    error = e.toString();
                    part.delete();
                    MLog.e(TAG, "download " + url + ": " + error);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into a final local so the posted task can read it.
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener the download still happens; only the report is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (failure == null) {
                            listener.onSuccess(target);
                        } else {
                            listener.onFailure(failure);
                        }
                    }
                });
            }
        });
    }
}
