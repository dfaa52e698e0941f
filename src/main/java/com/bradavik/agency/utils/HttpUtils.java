package com.bradavik.agency.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one wire to its server: form POSTs answered with JSON. The server's address is the
 * string resource server_url; paths are relative to it.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    /** Gets the parsed answer on the main thread, or null when the server could not be reached. */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /** The full address of a path on the app's server. */
    public static String getUrl(String path) {
        return BaseApplication.instance.getString(R.string.server_url) + path;
    }

    /** Posts params to path off the main thread and hands the parsed answer back on it. */
    public static <T> void post(final String path, final Map<String, String> params, final Type type,
                                final ResultCallback<T> callback) {
        final String url = getUrl(path);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = gson.fromJson(postForm(url, params), type);
                } catch (Exception e) {
                    Log.e(TAG, "post " + path + ": " + e);
                }
                final T answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(answer);
                    }
                });
            }
        });
    }

    /** A blocking form POST; returns the answer's text. */
    public static String postForm(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, length);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
