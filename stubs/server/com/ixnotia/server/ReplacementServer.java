/*
 * Replacement for the app's backend server, which can't be had: a small in-memory HTTP server on
 * this machine's loopback (the JDK's com.sun.net.httpserver and Gson), run in the same JVM by the
 * tests and the start command. It keeps what the app sends and answers what the app asks from it,
 * in the JSON the app's models read: {"code": 200, "msg": "...", "data": ...}. Each area of the app
 * has its endpoints in its own class (see ENDPOINTS); the path of an endpoint is "<area>/<method>".
 */
package com.ixnotia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ReplacementServer {
    /** The port of the app's base_url setting (src/main/res/values/strings.xml). */
    public static final int PORT = 18080;

    /** The endpoint groups, one per area of the app. */
    private static final Endpoints[] ENDPOINTS = {
            new CoreEndpoints(),
            new ImEndpoints(),
            new AuthEndpoints(),
            new RidingEndpoints(),
            new WalletEndpoints(), new SignEndpoints(), new SportsEndpoints(),
            new ProfileEndpoints(),
            new WalkEndpoints(), new StatisticsEndpoints(),
            // (each area adds its endpoint class here)
    };

    private static ReplacementServer running;

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().create();
    public final Store store = new Store();

    /** Handles one request; returns the data of the answer or throws an ApiError. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    /** A group of endpoints. */
    public interface Endpoints {
        void register(ReplacementServer server);
    }

    /** A failed request: the answer carries this code and message. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(this);
        }
        http.start();
    }

    /** Starts the server once per JVM on PORT, and returns it; later calls return the same one. */
    public static synchronized ReplacementServer start() {
        if (running == null) {
            try {
                running = new ReplacementServer(PORT);
            } catch (IOException e) {
                throw new IllegalStateException("can't listen on 127.0.0.1:" + PORT, e);
            }
        }
        return running;
    }

    /** Forgets everything stored, as a fresh server. */
    public synchronized void reset() {
        store.clear();
        for (Endpoints endpoints : ENDPOINTS) {
            if (endpoints instanceof Resettable) {
                ((Resettable) endpoints).reset();
            }
        }
    }

    /** The registered endpoint group of this class (to read what another area keeps), or null. */
    public <T extends Endpoints> T endpoints(Class<T> type) {
        for (Endpoints endpoints : ENDPOINTS) {
            if (type.isInstance(endpoints)) {
                return type.cast(endpoints);
            }
        }
        return null;
    }

    /** An endpoint group that keeps its own data implements this to forget it on reset(). */
    public interface Resettable {
        void reset();
    }

    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Answers a request itself, without the JSON envelope (e.g. a stored file). */
    public interface RawEndpoint {
        void handle(String path, HttpExchange exchange) throws IOException;
    }

    private final Map<String, RawEndpoint> prefixRoutes = new LinkedHashMap<>();

    /** Routes every path that starts with prefix (e.g. "files/") to a raw endpoint. */
    public void onPrefix(String prefix, RawEndpoint endpoint) {
        prefixRoutes.put(prefix, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map.Entry<String, RawEndpoint> raw : prefixRoutes.entrySet()) {
            if (path.startsWith(raw.getKey())) {
                synchronized (this) {
                    raw.getValue().handle(path, exchange);
                }
                return;
            }
        }
        Endpoint endpoint = routes.get(path);
        try {
            if (endpoint == null) {
                throw new ApiError(404, "没有这个接口: " + path);
            }
            Request request = new Request(this, exchange, readAll(exchange.getRequestBody()));
            Object data;
            synchronized (this) {
                data = endpoint.handle(request);
            }
            answer.put("code", 200);
            answer.put("msg", "成功");
            answer.put("data", data);
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            answer.put("code", 500);
            answer.put("msg", "服务器错误: " + e);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its JSON parameters, its raw body (uploads) and the caller's session. */
    public static class Request {
        private final ReplacementServer server;
        private final HttpExchange exchange;
        public final byte[] body;
        public final JsonObject params;

        Request(ReplacementServer server, HttpExchange exchange, byte[] body) {
            this.server = server;
            this.exchange = exchange;
            this.body = body;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject parsed = new JsonObject();
            if (body.length > 0 && (type == null || type.startsWith("application/json"))) {
                parsed = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            params = parsed;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String contentType() {
            return header("Content-Type");
        }

        /** The parts of a multipart/form-data body (uploads), by field name; 400 otherwise. */
        public Map<String, Part> parts() throws ApiError {
            return multipart(this);
        }

        public boolean has(String key) {
            return params.has(key) && !params.get(key).isJsonNull();
        }

        public String string(String key) {
            return has(key) ? params.get(key).getAsString() : null;
        }

        /** A parameter the request must carry. */
        public String required(String key) throws ApiError {
            String value = string(key);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "缺少参数: " + key);
            }
            return value;
        }

        public int integer(String key, int defaultValue) {
            return has(key) ? params.get(key).getAsInt() : defaultValue;
        }

        public long longValue(String key, long defaultValue) {
            return has(key) ? params.get(key).getAsLong() : defaultValue;
        }

        public double number(String key, double defaultValue) {
            return has(key) ? params.get(key).getAsDouble() : defaultValue;
        }

        /** The signed-in caller: the user whose login token came in the headers; else 401. */
        public Store.User user() throws ApiError {
            Store.User user = server.store.userByToken(header("loginToken"));
            if (user == null) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    /** One part of a multipart/form-data body. */
    public static class Part {
        public String fileName;
        public byte[] bytes;

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data request body (uploads), by field name. */
    static Map<String, Part> multipart(Request request) throws ApiError {
        String type = request.contentType();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(400, "需要 multipart/form-data 请求");
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] body = request.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                break;
            }
            headerStart += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = headerValue(headers, "name");
            if (name != null) {
                Part part = new Part();
                part.fileName = headerValue(headers, "filename");
                part.bytes = data;
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String item : line.split(";")) {
                String[] pair = item.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(key)) {
                    return pair[1].replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
