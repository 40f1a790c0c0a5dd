/*
 * Runs one HTTP request per call on a newly started thread and reports the result on the main
 * thread. asyncConnect starts the thread, which calls connect. connect URL-encodes the params as
 * UTF-8 form pairs, appends them as a query string for GET or writes them as the body for POST,
 * and reads the whole response as a UTF-8 string. The text or the failure is posted back through a
 * main-Looper Handler, so callback code runs on the UI thread. extra is passed through untouched
 * so that one callback can tell requests apart.
 */
package com.landeza.integrate.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 在后台线程发请求（表单POST或GET），结果回到主线程
 */
public class HttpConnectionUtil {
    public enum HttpMethod {
        GET, POST
    }

    /**
     * onComplete receives the decoded response text, despite the parameter name bytes.
     */
    public interface HttpConnectionCallback {
        void onComplete(String bytes, Object extra);

        void onFault();
    }

    /**
     * Only IOException becomes onFault. Any other exception, such as a NullPointerException from a
     * null params map, ends the worker thread without calling the callback.
     */
    public static void asyncConnect(final String url, final Map<String, Object> params, final HttpMethod method,
                                    final Object extra, final HttpConnectionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bound to the main Looper explicitly, because the new worker thread has no Looper
                // of its own.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                try {
                    final String body = connect(url, params, method);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(body, extra);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFault();
                        }
                    });
                }
            }
        }).start();
    }

    private static String connect(String url, Map<String, Object> params, HttpMethod method) throws IOException {
        StringBuilder form = new StringBuilder();
        // Example: a map holding a=1 and b="x y" becomes a=1&b=x+y. A null value becomes the text
        // null through String.valueOf, and pair order follows the map's iteration order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(method == HttpMethod.GET && form.length() > 0
                ? url + "?" + form : url).openConnection();
        // Ten-second limits for connecting and for each read. Exceeding either throws
        // SocketTimeoutException, an IOException, so the call ends in onFault.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod(method.name());
        if (method == HttpMethod.POST) {
            // Must be set before getOutputStream so that the connection accepts a request body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status codes of 400 and above, HttpURLConnection throws from getInputStream, so
        // those responses reach onFault and never onComplete.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decodes only after all bytes are collected, so a multi-byte character split across
            // two 4096-byte reads is still decoded correctly.
            return bytes.toString("UTF-8");
        } finally {
            // Runs whether reading succeeds or throws, releasing the connection on both paths.
            conn.disconnect();
        }
    }
}
