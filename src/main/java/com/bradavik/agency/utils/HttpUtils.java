package com.bradavik.agency.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.BaseNetwork;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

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

    /**
     * The older screens' call: a blocking form POST of params to the named API (see
     * network.BaseNetwork.getURL), its JSON parsed into type with ret split into ret and
     * message; null when the server could not be reached or answered something else.
     */
    public static <T extends Entity_Ret> T basePostReturnEntity(String api, List<NameValuePair> params, Class<T> type) {
        try {
            T entity = entityGson(type).fromJson(httpClientPost(BaseNetwork.getInstance().getURL(api), params), type);
            entity.splitRetAndMessage(entity.ret);
            return entity;
        } catch (Exception e) {
            Log.e(TAG, "basePostReturnEntity " + api + ": " + e);
            return null;
        }
    }

    /**
     * A Gson for one Entity_Ret type. Some of them (Entity_Ret_QuickMsg, Entity_Ret_AdInfo ...)
     * declare a field of the same name as one of Entity_Ret's (info); plain Gson refuses such a
     * class, so the superclass field hidden by the subclass's is left out for that type.
     */
    private static Gson entityGson(final Class<?> type) {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                Class<?> declaring = field.getDeclaringClass();
                for (Class<?> c = type; c != null && c != declaring; c = c.getSuperclass()) {
                    try {
                        c.getDeclaredField(field.getName());
                        return declaring.isAssignableFrom(type);
                    } catch (NoSuchFieldException e) {
                        // not hidden at this level
                    }
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }

    /** A blocking form POST of the pairs to url; returns the answer's text. */
    public static String httpClientPost(String url, List<NameValuePair> params) throws Exception {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (params != null) {
            for (NameValuePair pair : params) {
                form.put(pair.getName(), pair.getValue());
            }
        }
        return postForm(url, form);
    }

    /**
     * A blocking multipart POST of the texts and files to url; returns the answer's text. The
     * texts also go in the query, so the server reads them like a form.
     */
    public static String uploadTextAndFile(String url, Map<String, String> texts, Map<String, File> files)
            throws IOException {
        String boundary = "----agency" + System.currentTimeMillis();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : texts.entrySet()) {
            if (entry.getValue() != null) {
                query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                if (entry.getValue() != null) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            copy(in, bytes);
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** A blocking download of url into dir/name; false when it failed. */
    public static boolean downFile(String url, String dir, String name) {
        try {
            File folder = new File(dir);
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(60000);
                InputStream in = connection.getInputStream();
                File file = new File(folder, name);
                OutputStream out = new FileOutputStream(file);
                boolean done = false;
                try {
                    copy(in, out);
                    done = true;
                } finally {
                    out.close();
                    if (!done) {
                        file.delete();
                    }
                }
                in.close();
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "downFile " + url + ": " + e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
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
