/*
 * Stand-in for the TopSales sales back end (not the real server): a small HTTP server on loopback that answers the
 * app's Retrofit calls from in-memory state seeded by stubs/server/resources/stand-in-seed.json.
 * Every answer is computed from that state and the request, in the envelope {Code, Message, ServerTime, Data}.
 * Each area registers its endpoints in its own class (see ENDPOINTS).
 */
package com.topstech.saas.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** The port the app's setting (string resource base_url) points at. */
    public static final int PORT = 18630;

    /** One answer: data for Code 0, or throw ApiError for another code. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A failure the server reports in the envelope (Code != 0). */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Area classes that register their endpoints; each has a public static void register(StandInServer). */
    private static final String[] ENDPOINTS = {
            "com.topstech.saas.server.AccountEndpoints",
            "com.topstech.saas.server.HomeEndpoints",
            "com.topstech.saas.server.CustomerEndpoints",
            "com.topstech.saas.server.TradeEndpoints",
            "com.topstech.saas.server.ReportEndpoints",
    };

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final ServerState state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;

    public StandInServer() {
        state = ServerState.fromSeed();
        for (String name : ENDPOINTS) {
            try {
                Class.forName(name).getMethod("register", StandInServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // area not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** Registers a path (relative, no leading '/', case-insensitive); "{name}" segments become parameters. */
    public void on(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** Binds the port; while another run holds it (tests of several checkouts at once), waits up to 2 minutes. */
    public StandInServer start() throws IOException {
        for (long end = System.currentTimeMillis() + 120000; server == null; ) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(this, exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), body, exchange.getRequestHeaders().getFirst("Content-Type"),
                exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject envelope = new JsonObject();
        int status = 200;
        synchronized (state) {
            Handler handler = match(request);
            if (handler == null) {
                status = 404;
                envelope.addProperty("Code", 404);
                envelope.addProperty("Message", "no such call: " + request.path);
            } else {
                try {
                    Object data = handler.handle(request);
                    envelope.addProperty("Code", 0);
                    envelope.addProperty("Message", "成功");
                    envelope.add("Data", GSON.toJsonTree(data));
                } catch (ApiError e) {
                    envelope.addProperty("Code", e.code);
                    envelope.addProperty("Message", e.getMessage());
                }
            }
        }
        envelope.addProperty("ServerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Handler match(Request request) {
        String[] parts = request.path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (pattern.length != parts.length) {
                continue;
            }
            Map<String, String> pathParams = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (pattern[i].startsWith("{")) {
                    pathParams.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    ok = pattern[i].equalsIgnoreCase(parts[i]);
                }
            }
            if (ok) {
                request.params.putAll(pathParams);
                return route.getValue();
            }
        }
        return null;
    }

    /** A call as the app sent it: form fields, query and top-level JSON body fields all land in params. */
    public static class Request {
        public final StandInServer server;
        public final String path;
        public final String body;
        public final String token;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(StandInServer server, String rawPath, String rawQuery, String body, String contentType,
                String token) {
            this.server = server;
            this.path = decode(rawPath.replaceFirst("^/+", ""));
            this.body = body;
            this.token = token;
            parseForm(rawQuery);
            if (contentType != null && contentType.contains("json") && body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : GSON.fromJson(body, JsonObject.class).entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (contentType != null && contentType.contains("urlencoded")) {
                parseForm(body);
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                params.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        }

        /** The logged-in user (from the Authorization token the login handed out), or ApiError 401. */
        public JsonObject user() throws ApiError {
            JsonObject user = server.state.userByToken(token);
            if (user == null) {
                throw new ApiError(401, "登录已过期，请重新登录");
            }
            return user;
        }

        /** One page of rows (pageIndex from 1, pageSize). */
        public <T> List<T> page(List<T> rows, int defaultSize) {
            int size = intParam("pageSize", defaultSize);
            int index = Math.max(1, intParam("pageIndex", 1));
            int from = Math.min(rows.size(), (index - 1) * size);
            return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        }
    }
}
