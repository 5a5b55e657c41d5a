/*
 * Sends form-encoded POST requests for the update module on a new background thread and delivers
 * the outcome on the main thread. post builds the body, writes it, and reads the whole response as
 * UTF-8 text when the status is 200. Every outcome goes through answer, which calls exactly one
 * listener method on the main looper. getSSLSocketFactory only returns the platform's default
 * HTTPS socket factory.
 */
package com.xg.appupdate.utils;

import android.os.Handler;
import android.os.Looper;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 升级模块的网络请求: 表单 POST 在子线程执行, 结果回到主线程
 */
public class HttpUtils {

    public interface OnRequestListener {
        void success(String result);

        void failed(String failReason);
    }

    /**
     * Bound to the main looper, so callbacks posted from the worker thread run on the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * https 连接使用的证书工厂: 设备当前信任的证书
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    /**
     * Returns at once, and each call starts its own thread. A null params map throws inside the
     * try and is reported through failed. The listener must be non-null, because answer calls it
     * unconditionally.
     */
    public static void post(final String url, final HashMap<String, String> params, final OnRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Puts the separator only between pairs, so {a=1, b=x y} encodes as
                        // "a=1&b=x+y"; the pair order follows HashMap iteration and is not fixed.
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                    connection = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
                    // Allows 30 seconds to connect and 30 seconds for each read.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("POST");
                    // Must be set before getOutputStream so the connection accepts a request body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream os = connection.getOutputStream();
                    os.write(body.toString().getBytes("UTF-8"));
                    os.close();
                    // Sends the request if it has not gone yet and blocks until the status line
                    // arrives.
                    final int code = connection.getResponseCode();
                    // Any status other than 200, including other 2xx codes such as 201, is
                    // reported as failed("code：<status>") and the body is never read.
                    if (code != HttpURLConnection.HTTP_OK) {
                        answer(listener, null, "code：" + code);
                        return;
                    }
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    // read returns -1 at end of stream; each chunk holds at most 4096 bytes.
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    is.close();
                    answer(listener, bos.toString("UTF-8"), null);
                } catch (Exception e) {
                    // Failures while encoding, connecting, writing or reading become
                    // failed(e.toString()), and the finally block still disconnects.
                    answer(listener, null, e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void answer(final OnRequestListener listener, final String result, final String failReason) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null failReason selects success; every failure path above passes a non-null
                // reason, and the success path passes non-null text.
                if (failReason == null) {
                    listener.success(result);
                } else {
                    listener.failed(failReason);
                }
            }
        });
    }
}
