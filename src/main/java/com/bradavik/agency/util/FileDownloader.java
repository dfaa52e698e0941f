/*
 * Queues a download of a file from the web or the app's server and saves it under a given name in
 * the app's download folder. download works out the address and the target file on the caller's
 * thread, then hands save to one shared background thread, so downloads run one after another in
 * the order asked. save streams the answer into a part file beside the target and then renames it
 * into place. Failures are only logged, and the caller is told nothing of the outcome.
 */
package com.bradavik.agency.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bradavik.agency.utils.HttpUtils;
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
 * Downloads a file in the background into the app's download folder. A path without a scheme is
 * taken as a path on the app's server.
 */
public class FileDownloader {
    private static final String TAG = "FileDownloader";
    /**
     * Shared by every FileDownloader, so only one download runs at a time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;

    public FileDownloader(Context context) {
        // The application context is kept so a queued download does not hold on to the screen that
        // asked for it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts downloading url into the download folder as name; failures are logged. */
    public void download(final String url, final String name) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Full http or https addresses are used as given; any other text goes through
        // HttpUtils.getUrl.
        final String address = url.startsWith("http://") || url.startsWith("https://") ? url : HttpUtils.getUrl(url);
        final File target = new File(getDirectory(), fileName(name));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    save(address, target);
                    MLog.i(TAG, "downloaded " + address + " to " + target.getPath());
                } catch (Exception e) {
                    MLog.e(TAG, "download " + address + ": " + e.toString());
                }
            }
        });
    }

    /** The folder downloads go to. */
    private File getDirectory() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when external storage can't be used; the folder then lies
        // in internal storage instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        return dir;
    }

    /** The name without a query string or folders; "download" when nothing is left. */
    private static String fileName(String name) {
        String fileName = name == null ? "" : name;
        int query = fileName.indexOf('?');
        if (query >= 0) {
            fileName = fileName.substring(0, query);
        }
        // E.g. "docs/report.pdf?v=2" loses "?v=2", then everything up to the last slash, leaving
        // "report.pdf"; a null name or one ending in "/" leaves nothing and becomes "download".
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(fileName) ? "download" : fileName;
    }

    /** Writes the answer to a part file first, so the target only appears when complete. */
    private static void save(String address, File target) throws Exception {
        File dir = target.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir.getPath());
        }
        File part = new File(dir, target.getName() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + status);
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
        } finally {
            connection.disconnect();
        }
        // Read as (target exists and can't be deleted) or rename fails: an old target is removed
        // first, and if that removal fails the rename is not tried; either way the part file is
        // deleted and the download fails.
        if (target.exists() && !target.delete() || !part.renameTo(target)) {
            part.delete();
            throw new IllegalStateException("cannot write " + target.getPath());
        }
    }
}
