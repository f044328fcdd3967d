/*
 * Stand-in for the community back-end and the outside clouds the app talks to (see README, "Stand-ins").
 * Not the real server: a small HTTP program on the JDK's com.sun.net.httpserver that loads seed.json,
 * keeps its state in memory and answers every call with the JSON the app reads.
 * One scheme: POST {base}/{method} with form fields; GET {base}/pictures/{name} serves stored pictures.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class BackendServer {

    /** The port of the app's back-end setting (AppConfig.SERVER_URL). */
    public static final int DEFAULT_PORT = 18090;

    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, Object>> methods = new ConcurrentHashMap<>();
    /** Pictures by file name, served under /pictures/. */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /** The whole state, loaded from seed.json; handlers read and change it under this object's lock. */
    public final JSONObject state;

    private BackendServer(int port, JSONObject seed) throws IOException {
        state = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on the port with a fresh copy of the seed data. */
    public static BackendServer start(int port) throws IOException {
        JSONObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        BackendServer server = new BackendServer(port, seed);
        CommunityApi.install(server);
        DongCloud.install(server);
        GatewayCloud.install(server);
        SipCloud.install(server);
        Uploads.install(server);
        LeChange.install(server);
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves a path of its own (an upload, say) beside the methods. */
    public void context(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** Adds a method answered at POST /{name}. */
    public void register(String name, Function<Map<String, String>, Object> method) {
        methods.put(name, method);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("pictures/")) {
            byte[] picture = pictures.get(path.substring("pictures/".length()));
            reply(exchange, picture == null ? 404 : 200, "image/jpeg", picture == null ? new byte[0] : picture);
            return;
        }
        Function<Map<String, String>, Object> method = methods.get(path);
        if (method == null) {
            reply(exchange, 404, "text/plain", ("no method " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> fields = parseForm(exchange.getRequestURI().getRawQuery());
        fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        Object answer;
        synchronized (state) {
            answer = method.apply(fields);
        }
        String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
        reply(exchange, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Back-end stand-in listening on http://127.0.0.1:" + port + "/");
    }
}
