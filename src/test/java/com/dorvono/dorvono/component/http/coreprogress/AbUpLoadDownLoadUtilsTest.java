/*
 * Starts a local JDK HttpServer on a free port that records the Signature header and the raw
 * request body. It then uploads one temp file plus a form field, and checks the reply code, the
 * header prefix and the multipart parts.
 */
package com.dorvono.dorvono.component.http.coreprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** 上传：表单字段和文件一起发出，请求带签名头 */
@RunWith(RobolectricTestRunner.class)
public class AbUpLoadDownLoadUtilsTest {

    @Test
    public void formFieldsAreSentWithTheFiles() throws Exception {
        // Filled on the server thread: slot 0 holds the header and slot 1 the body.
        final String[] received = new String[2];
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received[0] = exchange.getRequestHeaders().getFirst("Signature");
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buf = new byte[4096];
                // Reads the body to the end in 4 KB chunks.
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                received[1] = body.toString("UTF-8");
                // A length of -1 sends no response body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            File photo = File.createTempFile("contract", ".jpg");
            Files.write(photo.toPath(), "JPEGDATA".getBytes("UTF-8"));
            Map<String, String> params = new HashMap<>();
            params.put("buildingId", "12");
            // The callback runs on another thread, and the latch makes the test wait for it.
            // onFailure also counts down, so a failed call fails the code check instead of hanging
            // the test.
            final CountDownLatch done = new CountDownLatch(1);
            final int[] code = new int[1];
            AbUpLoadDownLoadUtils.getInstance().upLoadFiles("http://127.0.0.1:" + server.getAddress().getPort() + "/upload",
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            done.countDown();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            code[0] = response.code();
                            done.countDown();
                        }
                    }, params, Arrays.asList(photo.getPath()));
            // Waits at most ten seconds; a false result means no callback ran.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(200, code[0]);
            assertTrue(received[0].startsWith("v4:"));
            assertTrue(received[1].contains("name=\"buildingId\"") && received[1].contains("12"));
            // The file part must be named aFile, carry the temp file's own name, and hold its
            // contents.
            assertTrue(received[1].contains("name=\"aFile\"; filename=\"" + photo.getName() + "\"") && received[1].contains("JPEGDATA"));
            assertTrue(received[1].contains("application/octet-stream"));
        } finally {
            // The server stops in finally, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
