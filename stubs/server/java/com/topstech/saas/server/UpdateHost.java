/*
 * Stand-in for the app-update host update.example (com.xg.appupdate's server, not the real one): HTTPS on this
 * machine's loopback with a self-signed certificate made at start (keytool). It answers
 * POST /api/version/getlatest with the record of the APK file it serves (UpgradeType 0 when the asking
 * VersionNumber is not older; MD5 computed from the file) and serves that file, with Range (206) support.
 * The app keeps its own URL and connection code; this JVM (the device) reaches the host through two settings made
 * at start: a proxy setting (default ProxySelector) sends connections to update.example through a tunnel on loopback
 * to this host, and the default SSL socket factory trusts the host's certificate.
 */
package com.topstech.saas.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class UpdateHost {
    public static final String HOST = "update.example";
    private static final char[] PASS = "standin".toCharArray();

    private final File apk;
    private final String version;
    private final int upgradeType;
    private final String comment;
    /** 最近一次版本查询的参数 */
    public final Map<String, String> lastQuery = new LinkedHashMap<>();
    private HttpsServer server;
    private SSLSocketFactory previousDefault;
    private ProxySelector previousSelector;
    private ServerSocket tunnel;

    public UpdateHost(File apk, String version, int upgradeType, String comment) {
        this.apk = apk;
        this.version = version;
        this.upgradeType = upgradeType;
        this.comment = comment;
    }

    public String apkUrl() {
        return "https://" + HOST + "/files/topsales-" + version + ".apk";
    }

    public UpdateHost start() throws Exception {
        File dir = Files.createTempDirectory("update-host").toFile();
        File ks = new File(dir, "host.p12");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "host",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "365",
                "-storetype", "PKCS12", "-keystore", ks.getAbsolutePath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                .redirectErrorStream(true).start();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            keyStore.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        previousDefault = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/api/version/getlatest", this::version);
        server.createContext("/files/", this::file);
        server.start();
        startTunnel();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (previousDefault != null) HttpsURLConnection.setDefaultSSLSocketFactory(previousDefault);
        if (previousSelector != null) ProxySelector.setDefault(previousSelector);
        try {
            if (tunnel != null) tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** 代理隧道: 对 update.example 的 CONNECT 请求接到本主机的 https 端口 */
    private void startTunnel() throws IOException {
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", tunnel.getLocalPort()));
        previousSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (HOST.equalsIgnoreCase(uri.getHost())) return Collections.singletonList(proxy);
                return previousSelector != null ? previousSelector.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        Thread accept = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    new Thread(() -> connect(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT " + HOST + ":")) {
                client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            Socket target = new Socket("127.0.0.1", server.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> pump(in, target));
            up.start();
            pump(target.getInputStream(), client);
        } catch (IOException ignored) {
        }
    }

    private static void pump(InputStream from, Socket to) {
        try (Socket s = to) {
            from.transferTo(s.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private void version(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        lastQuery.clear();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) lastQuery.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("VersionNumber", version);
        data.addProperty("UpgradeType", older(lastQuery.get("VersionNumber"), version) ? upgradeType : 0);
        data.addProperty("Comment", comment);
        data.addProperty("ApkUrl", apkUrl());
        data.addProperty("MD5", md5(apk));
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", data);
        send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private void file(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/files/topsales-" + version + ".apk")) {
            send(ex, 404, new byte[0], null);
            return;
        }
        byte[] all = Files.readAllBytes(apk.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= all.length) {
                send(ex, 416, new byte[0], null);
                return;
            }
            byte[] part = java.util.Arrays.copyOfRange(all, from, all.length);
            send(ex, 206, part, "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
        } else {
            send(ex, 200, all, null);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String contentRange) throws IOException {
        if (contentRange != null) ex.getResponseHeaders().set("Content-Range", contentRange);
        try {
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (IOException e) {
            // 客户端只读了长度就断开(查询文件大小)
        } finally {
            ex.close();
        }
    }

    /** a 比 b 旧(按点分的数字逐段比较) */
    static boolean older(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? num(x[i]) : 0;
            int v = i < y.length ? num(y[i]) : 0;
            if (u != v) return u < v;
        }
        return false;
    }

    private static int num(String s) {
        s = s.replaceAll("\\D", "");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    static String md5(File f) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
