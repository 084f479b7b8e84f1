// API stand-in of this project: a small loopback replacement for the app's backend (api_url, backend_url),
// written from the app's callers. HTTP plumbing, router, tokens and JSON helpers; the state is in Store.
package apistandin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** Token lifetime in seconds (-Dapistandin.tokenTtl=...); expireTokens() ends all at once for tests. */
    static long ttlMillis = Long.getLong("apistandin.tokenTtl", 3600) * 1000;

    private static HttpServer server;
    private static ExecutorService pool;
    static Store store;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final List<Object[]> ROUTES = new ArrayList<>();   // {method, Pattern, Handler}
    private static final Map<String, Long> appTokens = new HashMap<>();
    private static final Map<String, Object[]> userTokens = new HashMap<>();   // token -> {userId, expiry}
    private static final Map<String, String> refreshTokens = new HashMap<>();   // refresh -> userId

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts on 127.0.0.1:port with a fresh state from seed.json. */
    public static synchronized void start(int port) throws IOException {
        stop();
        store = Store.load();
        appTokens.clear();
        userTokens.clear();
        refreshTokens.clear();
        if (ROUTES.isEmpty()) {
            Api.register();
            RestV1.register();
        }
        // The JDK server listens on a ServerSocketChannel, which sets SO_REUSEADDR: a restart binds at once.
        HttpServer s = HttpServer.create();
        s.bind(new InetSocketAddress("127.0.0.1", port), 50);
        s.createContext("/", ApiServer::handle);
        pool = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** Makes every issued app and user token expired (the app's refresh then runs). */
    public static synchronized void expireTokens() {
        appTokens.replaceAll((k, v) -> 0L);
        userTokens.values().forEach(v -> v[1] = 0L);
    }

    // ---- router -------------------------------------------------------------------------------------------

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by handlers: an HTTP error with the app's error body. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    /** Error with a numeric code in guudjob_errors (read by DataErrorMapper / the Retrofit-1 callbacks). */
    static Fail error(int status, int code) {
        JsonArray codes = new JsonArray();
        codes.add(code);
        return new Fail(status, obj("guudjob_errors", codes));
    }

    static Fail notFound() {
        return new Fail(404, obj("errors", "NOT_FOUND"));
    }

    static Fail forbidden() {
        return new Fail(403, obj("errors", "FORBIDDEN"));
    }

    /** path: "/v1/ideas/{idea_id}" relative to the API root; {x} matches one segment. */
    static void route(String method, String path, boolean needsUser, Handler h) {
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        List<String> names = new ArrayList<>();
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last)));
        ROUTES.add(new Object[]{method, Pattern.compile(re.toString()), names, needsUser, h});
    }

    static final class Req {
        String method, path;
        final Map<String, String> q = new LinkedHashMap<>();     // query + form + multipart text parts
        final Map<String, String> p = new HashMap<>();           // path parameters
        final Map<String, Integer> files = new HashMap<>();      // multipart file parts: name -> size
        JsonElement body;
        String userId;

        String q(String k) {
            return q.get(k);
        }

        String need(String k) {
            String v = q.get(k);
            if (v == null) throw new Fail(422, obj("errors", "missing " + k));
            return v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/api/")) path = path.substring(4);   // api_url may or may not end in /api/
            r.path = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
            parseForm(ex.getRequestURI().getRawQuery(), r.q);
            readBody(ex, r);
            out = dispatch(ex, r);
        } catch (Fail f) {
            status = f.status;
            out = f.body;
        } catch (NumberFormatException e) {
            status = 422;
            out = obj("errors", "not a number: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = obj("errors", String.valueOf(e));
        }
        byte[] bytes = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // No kept-alive connections: a client's pooled one would outlive a restarted stand-in.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object dispatch(HttpExchange ex, Req r) throws Exception {
        if (r.method.equals("POST") && r.path.equals("/oauth_api/token")) return appToken(r);
        boolean known = false;
        for (Object[] rt : ROUTES) {
            Matcher m = ((Pattern) rt[1]).matcher(r.path);
            if (!m.matches()) continue;
            known = true;
            if (!rt[0].equals(r.method)) continue;
            List<String> names = (List<String>) rt[2];
            for (int i = 0; i < names.size(); i++)
                r.p.put(names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            authorize(ex.getRequestHeaders().getFirst("Authorization"), r, (Boolean) rt[3]);
            synchronized (store) {
                Object res = ((Handler) rt[4]).handle(r);
                return res == null ? new JsonObject() : res;
            }
        }
        throw known ? new Fail(405, obj("errors", "METHOD_NOT_ALLOWED")) : notFound();
    }

    // ---- tokens -------------------------------------------------------------------------------------------

    /** POST /oauth_api/token (form grant_type=client_credentials, client_id, client_secret; taken as sent). */
    private static synchronized Object appToken(Req r) {
        if (!"client_credentials".equals(r.q("grant_type")) || r.q("client_id") == null)
            throw new Fail(401, obj("error", "invalid_client"));
        String t = "app-" + UUID.randomUUID();
        appTokens.put(t, System.currentTimeMillis() + ttlMillis);
        return obj("access_token", t, "token_type", "bearer", "expires_in", ttlMillis / 1000,
                "created_at", System.currentTimeMillis() / 1000);
    }

    /** Bearer base64("app" or "app::user"); 401 APP_TOKEN_EXPIRED / USER_TOKEN_EXPIRED as the app expects. */
    private static synchronized void authorize(String header, Req r, boolean needsUser) {
        String app = null, user = null;
        if (header != null && header.startsWith("Bearer ")) {
            try {
                String plain = new String(Base64.getDecoder().decode(header.substring(7).trim()), StandardCharsets.UTF_8);
                int i = plain.indexOf("::");
                app = i < 0 ? plain : plain.substring(0, i);
                user = i < 0 ? null : plain.substring(i + 2);
            } catch (IllegalArgumentException ignored) {
                // not base64: treated as no token
            }
        }
        Long appExp = app == null ? null : appTokens.get(app);
        if (appExp == null || appExp < System.currentTimeMillis()) throw new Fail(401, obj("errors", "APP_TOKEN_EXPIRED"));
        if (user != null && !user.isEmpty()) {
            Object[] u = userTokens.get(user);
            if (u == null || (Long) u[1] < System.currentTimeMillis())
                throw new Fail(401, obj("errors", "USER_TOKEN_EXPIRED"));
            r.userId = (String) u[0];
        }
        if (needsUser && r.userId == null) throw new Fail(401, obj("errors", "USER_TOKEN_REQUIRED"));
    }

    /** Issues a user token and a refresh token: {id, access_token, refresh_token}. */
    static synchronized JsonObject session(String userId) {
        String t = "user-" + UUID.randomUUID(), rt = "refresh-" + UUID.randomUUID();
        userTokens.put(t, new Object[]{userId, System.currentTimeMillis() + ttlMillis});
        refreshTokens.put(rt, userId);
        return obj("id", userId, "access_token", t, "refresh_token", rt);
    }

    /** POST /api/v1/refresh_user_token (form refresh_token; app token only). */
    static synchronized Object refresh(Req r) {
        String userId = refreshTokens.get(r.q("refresh_token"));
        if (userId == null) throw new Fail(401, obj("errors", "INVALID_REFRESH_TOKEN"));
        String t = "user-" + UUID.randomUUID();
        userTokens.put(t, new Object[]{userId, System.currentTimeMillis() + ttlMillis});
        return obj("access_token", t);
    }

    /** Ends every token of a user (log out, account deleted). */
    static synchronized void dropTokens(String userId) {
        userTokens.values().removeIf(v -> v[0].equals(userId));
        refreshTokens.values().removeIf(userId::equals);
    }

    // ---- body parsing -------------------------------------------------------------------------------------

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException ignored) {
                // UTF-8 is always there
            }
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] data;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            data = bo.toByteArray();
        }
        if (data.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(data, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(data, StandardCharsets.UTF_8), r.q);
        } else {
            String s = new String(data, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{") || s.startsWith("[")) r.body = JsonParser.parseString(s);
            else parseForm(s, r.q);
        }
    }

    /** Multipart form: text parts go to q, file parts to files (name -> size). */
    private static void parseMultipart(byte[] data, String boundary, Req r) {
        String all = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            if (headers.contains("filename=")) r.files.put(name.group(1), value.length());
            else r.q.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- JSON helpers -------------------------------------------------------------------------------------

    /** obj("k", v, "k2", v2 ...) with String/Number/Boolean/JsonElement/null values. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
