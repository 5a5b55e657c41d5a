/*
 * OkHttp interceptor that signs every outgoing request and adds shared gateway headers. It hashes
 * the body, or uses the fixed EMPTY_SIGN for empty or multipart bodies. It joins that hash with
 * the lower-cased host, path and query, the current date and a broker key, hashes the result again
 * and sends it as the Signature header. The date, user agent, access token and geolocation are
 * sent with it. The user agent is computed once and cached in a static field.
 */
package com.dorvono.dorvono.component.http.interceptor;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Timeout;

public class SignInterceptor implements Interceptor {

    private static String mUserAgent;
    private final String consumer_key_release = "YOUR_CONSUMER_KEY_RELEASE";
    /**
     * consumer_key_pre is the value sent in the Consumer-Key header.
     */
    private final String consumer_key_pre = "YOUR_CONSUMER_KEY_PRE";

    public SignInterceptor() {
    }

    public static final String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss";
    public static final String EMPTY_SIGN = "00000000000000000000000000000000";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder requestBuilder = oldRequest.newBuilder();
        // A copy of the request is built only to reach its body; the instanceof test is always
        // true, so OkHttp3Instrumentation.build is used.
        RequestBody body = (!(requestBuilder instanceof Request.Builder) ? requestBuilder.build()
                : OkHttp3Instrumentation.build((Request.Builder) requestBuilder)).body();
        String url = getUrlName(oldRequest.url().url()).toLowerCase();
        String body_sign;
        // Multipart bodies are never read here, so uploaded file contents are not hashed.
        if (body == null || body instanceof MultipartBody) {
            body_sign = EMPTY_SIGN; //服务器要求,当body为空时,使用该密钥,以及文件上传不进行加密
        } else {
            // The body is written once here and again when the request is sent, so it must support
            // being written twice.
            String body_string = getBodyString(body);

            if (TextUtils.isEmpty(body_string)) {
                body_sign = EMPTY_SIGN;             //服务器要求,当body为空时,使用该密钥
            } else {

                body_sign = AbMD5.stringToMD5(body_string);
            }
        }

        // Racing first calls only compute the same user agent twice.
        if (mUserAgent == null) {
            mUserAgent = getUserAgent();
        }

        String date = AbStdDateUtils.getCurrentTimeZone();
        String plain_text;

        // The encoded query is appended lower-cased after "?", so Id=5 is signed as id=5 while the
        // request itself keeps Id=5.
        String query = oldRequest.url().encodedQuery();

        if (TextUtils.isEmpty(query)) {
            // The order is path, body hash, date and then broker key; the same date string goes
            // out in the Date header.
            plain_text = url + body_sign + date + Key.BROKER;
        } else {
            plain_text = url + "?" + query.toLowerCase() + body_sign + date + Key.BROKER;
        }

        String sign = AbMD5.stringToMD5(plain_text);
        sign = "v4" + ":" + sign;

        // Without a plugin, the Authorization and Geolocation headers are sent with empty values.
        String accessToken = BaseLibConfig.mExtPluginImpl != null ? BaseLibConfig.mExtPluginImpl.getAccessToken() : "";

        //添加统一的请求头
        requestBuilder
                .header("Authorization", accessToken)
                .header("Gateway-Version", "1")
                .header("Date", date)
                .header("User-Agent", mUserAgent)
                .header("Consumer-Key", consumer_key_pre)
                .header("Disable-Function", "Cookie")
                .header("Geolocation", BaseLibConfig.mExtPluginImpl != null ? BaseLibConfig.mExtPluginImpl.getGeolocation() : "")
                .header("Signature", sign);
        // header() replaces any same-named header the caller set, so these values always win.
        return chain.proceed(!(requestBuilder instanceof Request.Builder) ? requestBuilder.build()
                : OkHttp3Instrumentation.build((Request.Builder) requestBuilder));
    }

    // 获取去除参数后的url名字
    private String getUrlName(URL url) {
        if (url == null) {
            return "";
        }
        String u = url.toString();

        // Requiring index > 0 leaves a string starting with "?" uncut.
        int index = u.indexOf("?");

        if (index > 0) {
            u = u.substring(0, index);
        }
        String[] urls = u.split("//");
        return urls[urls.length - 1];
    }


    private String getUserAgent() {
        // Produces packageName/versionName followed by the system http.agent property.
        return BaseLibConfig.getContext().getPackageName() + "/" + AbSUtil.getVersionName() + " " + System.getProperty("http.agent");
    }

    private String getBodyString(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        Sink sink = new BufferSink(buffer);
        BufferedSink bufferedSink = Okio.buffer(sink);

        body.writeTo(bufferedSink);
        // Closing the buffered sink flushes its pending bytes through BufferSink into buffer
        // before they are read as UTF-8.
        bufferedSink.close();
        return buffer.readUtf8();
    }


    /**
     * Sink that copies every write into the given Buffer and rejects writes after close. flush has
     * nothing to do because writes land in the buffer at once.
     */
    class BufferSink implements Sink {
        private boolean closed;
        private Buffer buffer;

        public BufferSink(Buffer buffer) {
            this.buffer = buffer;
        }


        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            if (this.closed) {
                throw new IOException("closed");
            }
            this.buffer.write(source, byteCount);
        }

        @Override
        public void flush() throws IOException {

        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }

        @Override
        public void close() throws IOException {
            this.closed = true;
        }
    }

    /**
     * Static and mutable; BROKER is appended to every plain text before it is hashed.
     */
    public static class Key {
        public static String BROKER = "YOUR_BROKER_KEY";
        public static String ADMIN = "YOUR_ADMIN_KEY";
    }
}
