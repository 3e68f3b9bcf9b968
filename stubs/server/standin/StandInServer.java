/*
 * Runs an HTTP back end whose state lives in memory: get() builds the single shared instance once,
 * and start() then loads every JSON table from the data folder, reads the signing key and base URL
 * from the settings XML, lets each area class register its routes, and listens on that URL's host
 * and port with daemon threads. serve() strips leading slashes from the path, counts the hit, and
 * merges query and form-body parameters, with a body value replacing a query value of the same
 * name. It then looks up the route, and rejects rest/ paths whose MD5 sign does not match. A
 * handler's result is wrapped as code "0" with the data; a thrown Reply gives its own code, any
 * other exception gives "500", and a Raw result is sent as it is. Handlers share the tables,
 * sessions and hits maps, and Req.user() reads sessions through the static INSTANCE, so it works
 * only once get() has run.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in back end for the app and its ad library: a small HTTP server on the JDK's com.sun.net.httpserver, with
 * in-memory state seeded from the JSON files in stubs/server/data (one file per table: {"table": [rows...]}).
 * It listens on the port of the {@code api_base_url} setting in src/main/res/values/settings.xml.
 * Replies are {"code":"0","msg":"...","data":...}. Each area registers its routes in {@link #start()}.
 */
public class StandInServer {

    /** One endpoint: computes the reply's data from the request and the state; throw {@link Reply} for an error code. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** An error reply with its code and message. */
    public static class Reply extends RuntimeException {
        public final String code;

        public Reply(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request: path, merged query and form parameters, and the caller's session. */
    public static class Req {
        public final String path;
        public final Map<String, String> params;
        public final HttpExchange exchange;

        Req(String path, Map<String, String> params, HttpExchange exchange) {
            this.path = path;
            this.params = params;
            this.exchange = exchange;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * The logged-in user of the request's sessionId; no session answers code "4003" (not logged in), an unknown
         * (expired) one "4002".
         */
        public JsonObject user() {
            String sid = params.get("sessionId");
            if (sid == null || sid.isEmpty()) {
                throw new Reply("4003", "请先登录");
            }
            String userId = INSTANCE.sessions.get(sid);
            if (userId == null) {
                throw new Reply("4002", "登录已过期，请重新登录");
            }
            return INSTANCE.find("users", "userId", userId);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static StandInServer INSTANCE;

    public final File home;
    public final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    /** sessionId -> userId */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Request count per path (event reports and the like are counted here). */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Key of the app's request signature (setting api_sign_key, the one SignUtils uses). */
    private String signKey;
    private HttpServer http;

    private StandInServer(File home) {
        this.home = home;
    }

    /** The running server, started on first use (tests and the start command share it). */
    public static synchronized StandInServer get() throws IOException {
        if (INSTANCE == null) {
            File home = new File(System.getProperty("standin.home", "stubs/server"));
            INSTANCE = new StandInServer(home);
            INSTANCE.start();
        }
        return INSTANCE;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server on " + get().baseUrl());
        Thread.currentThread().join();
    }

    /** The base URL setting of the app, read from src/main/res/values/settings.xml. */
    public static String setting(String name) throws IOException {
        File f = new File(System.getProperty("standin.settings", "src/main/res/values/settings.xml"));
        String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(xml);
        if (!m.find()) {
            throw new IOException("no setting " + name + " in " + f);
        }
        return m.group(1).trim();
    }

    public String baseUrl() throws IOException {
        return setting("api_base_url");
    }

    private void start() throws IOException {
        loadData();
        signKey = setting("api_sign_key");
        // each area registers its routes here
        BaseRoutes.register(this);
        AccountRoutes.register(this);
        OrderRoutes.register(this);
        HomeRoutes.register(this);
        AdRoutes.register(this);
        AdVideoRoutes.register(this);
        java.net.URI base = java.net.URI.create(baseUrl());
        http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void loadData() throws IOException {
        File[] files = new File(home, "data").listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File f : files) {
            JsonObject o = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                tables.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its id (what the login endpoint hands out). */
    public String newSession(String userId) {
        String sid = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return sid;
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        hits.merge(path, 1, Integer::sum);
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Route route = routes.get(path);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (route == null) {
            reply.put("code", "404");
            reply.put("msg", "no such endpoint: " + path);
        } else if (path.startsWith("rest/") && !signed(params)) {
            reply.put("code", "4001");
            reply.put("msg", "签名错误");
        } else {
            try {
                Object data = route.handle(new Req(path, params, ex));
                if (data instanceof Raw) {
                    send(ex, 200, ((Raw) data).type, ((Raw) data).bytes, ((Raw) data).length);
                    return;
                }
                reply.put("code", "0");
                reply.put("msg", "成功");
                reply.put("data", data);
            } catch (Reply r) {
                reply.put("code", r.code);
                reply.put("msg", r.getMessage());
            } catch (Exception e) {
                reply.put("code", "500");
                reply.put("msg", String.valueOf(e));
            }
        }
        send(ex, route == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The app's calls (paths under rest/) carry a signature: "sign" is the upper-case hex MD5 of the other parameters
     * as "name=value" sorted by name and joined with "&", followed by "&key=" and the key. The ad library's calls are
     * not signed.
     */
    private boolean signed(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(signKey);
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new java.math.BigInteger(1, digest)).equals(params.get("sign"));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A reply that is sent as it is (a file, or a body in another format), with the body's length as Content-Length;
     * a length of 0 sends it without one (chunked), a larger one breaks the connection off after the body.
     */
    public static class Raw {
        final String type;
        final byte[] bytes;
        final long length;

        public Raw(String type, byte[] bytes) {
            this(type, bytes, bytes.length);
        }

        public Raw(String type, byte[] bytes, long length) {
            this.type = type;
            this.bytes = bytes;
            this.length = length;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        send(ex, status, type, body, body.length);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, long length) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
