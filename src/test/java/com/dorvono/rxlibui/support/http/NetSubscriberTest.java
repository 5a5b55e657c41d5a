/*
 * Runs BaseSaasApiManager subclasses against a JDK HttpServer on the loopback address. The server
 * answers each request with a JSON envelope built from the query's code and text. The tests check
 * how NetSubscriber sorts those answers. Code 0 reaches onNext with its data. Other codes end in
 * commonCall with the envelope's Message, also shown as a toast, unless they are in the list given
 * to wrapObservable. A refused connection gives the network message. The request runs off the test
 * thread and delivery is posted to the main looper, so the tests pump that looper until commonCall
 * has run.
 */
package com.dorvono.rxlibui.support.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.rxlibui.component.dialog.LoadingDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/** 服务器返回的 Code 经 BaseSaasApiManager 与 NetSubscriber 的处理（本机回环上的信封服务） */
@RunWith(RobolectricTestRunner.class)
public class NetSubscriberTest {

    interface EchoService {
        @GET("Echo/Get")
        Observable<Response<KKHttpResult<String>>> echo(@Query("code") int code, @Query("text") String text);
    }

    /**
     * This is static because ipHostChange reads it. setUp sets it before each test, and the
     * network test overwrites it before constructing a fresh EchoApi.
     */
    static String baseUrl;

    static class EchoApi extends BaseSaasApiManager {
        EchoService service;

        @Override
        public void ipHostChange() {
            // initRetrofit has to come before create, because create makes the service from the
            // retrofit set up here.
            initRetrofit(baseUrl);
            service = create(EchoService.class);
        }

        Observable echo(int code, String text) {
            return wrapObservable(service.echo(code, text));
        }

        Observable account(int code, String text) {
            // Passes 6001 and 3001 as codes that are still delivered to onNext instead of being
            // treated as errors.
            return wrapObservable(service.echo(code, text), new ArrayList<>(Arrays.asList(6001, 3001)));
        }
    }

    /** 记录回调 */
    static class Recorder extends NetSubscriber<String> {
        HttpResult<String> result;
        Throwable error;
        boolean done;

        Recorder(LoadingDialog dialog) {
            super(dialog);
        }

        @Override
        public void onNext(HttpResult<String> httpResult) {
            // Only commonCall sets done, so a result alone does not end the wait loops.
            result = httpResult;
        }

        @Override
        public void commonCall(Throwable e) {
            error = e;
            done = true;
        }
    }

    private HttpServer server;
    private EchoApi api;

    @Before
    public void setUp() throws Exception {
        // 按请求的 code/text 回答信封；Code 0 时 Data 为 text 的大写
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The query is split by position. It relies on code being sent before text, the order
            // declared in EchoService.
            String[] q = exchange.getRequestURI().getQuery().split("&");
            // substring(5) drops "code=" and keeps the number. For example, "code=2001&text=x"
            // gives 2001 and "x".
            int code = Integer.parseInt(q[0].substring(5));
            String text = q[1].substring(5);
            // Code 0 gives Data text.toUpperCase(), so "abc" becomes "ABC". Any other code gives
            // Message "错误" plus the text and Data null, so 2001 with "x" gives "错误x".
            String json = "{\"Code\":" + code + ",\"Message\":\"" + (code == 0 ? "成功" : "错误" + text)
                    + "\",\"ServerTime\":\"2026-01-01 10:00:00\",\"Data\":" + (code == 0 ? "\"" + text.toUpperCase() + "\"" : "null") + "}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client reads a complete body.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Port 0 lets the system choose a free port, and the real port is read back here for the
        // base URL.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        api = new EchoApi();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Waits at most 500 rounds of 10 ms, about five seconds. The last idle after the loop runs any
     * callbacks posted after done was set.
     */
    private Recorder run(Observable observable, LoadingDialog dialog) throws InterruptedException {
        Recorder recorder = new Recorder(dialog);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(recorder);
        for (int i = 0; i < 500 && !recorder.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue("request finished", recorder.done);
        return recorder;
    }

    @Test
    public void successGoesToOnNextAndTheLoadingDialogIsHidden() throws Exception {
        // A real activity is needed so that the loading dialog has a window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        Recorder recorder = new Recorder(dialog);
        api.echo(0, "abc").observeOn(AndroidSchedulers.mainThread()).subscribe(recorder);
        // The dialog is already showing on subscribe, before the main looper has been idled once.
        assertTrue(dialog.isShowing());
        for (int i = 0; i < 500 && !recorder.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, recorder.result.getCode());
        assertEquals("ABC", recorder.result.getData());
        // This is the HTTP status of the reply, kept next to the envelope's own Code.
        assertEquals(200, recorder.result.getResponseCode());
        assertNull(recorder.error);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherCodeBecomesTheServerMessage() throws Exception {
        // run passes a null dialog in these tests, so the error path is checked without a loading
        // dialog.
        Recorder recorder = run(api.echo(2001, "x"), null);
        assertNull(recorder.result);
        assertEquals("错误x", recorder.error.getMessage());
        assertEquals("错误x", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whitelistedCodesReachOnNext() throws Exception {
        Recorder recorder = run(api.account(6001, "a"), null);
        assertEquals(6001, recorder.result.getCode());
        // A whitelisted code arrives with the server's Message intact.
        assertEquals("错误a", recorder.result.getMessage());
        assertEquals(3001, run(api.account(3001, "b"), null).result.getCode());
        // 不在名单中的仍是错误
        assertNull(run(api.account(2001, "c"), null).result);
    }

    @Test
    public void networkFailureGivesTheNetworkMessage() throws Exception {
        // Port 1 on loopback is used as an address where nothing is expected to listen, so the
        // connection fails.
        baseUrl = "http://127.0.0.1:1/";
        assertNull(run(new EchoApi().echo(0, "d"), null).result);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
