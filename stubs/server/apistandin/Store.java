// API stand-in of this project: the in-memory state, seeded from seed.json at each start.
// Records are snake_case JSON objects as the app's Gson models read them; "x_id" fields link records and
// view() embeds the linked record under "x" (e.g. user_id -> user).
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private int nextId = 1000;

    /** Link field prefix -> table, for view(). */
    private static final Map<String, String> LINKS = Map.ofEntries(
            Map.entry("user", "users"), Map.entry("created_by", "users"), Map.entry("other_participant", "users"),
            Map.entry("company", "companies"), Map.entry("section", "sections"), Map.entry("profile", "profiles"),
            Map.entry("job", "jobs"), Map.entry("room", "rooms"), Map.entry("reason", "reasons"));

    /** Fields never sent out. */
    private static final Set<String> SECRET = Set.of("password", "social", "sso_token", "needs_new_password");

    /** Image fields stored as one url, sent as an avatar {url_small, url_medium, url_big}. */
    private static final Set<String> IMAGES = Set.of("avatar", "icon", "image", "cover_image", "medal", "cover");

    static JsonObject image(String url) {
        return ApiServer.obj("url_small", url, "url_medium", url, "url_big", url);
    }

    /** Seed: class path apistandin/seed.json, else -Dapistandin.seed=FILE, else stubs/server/apistandin/seed.json
     *  (from the project folder; also apistandin/seed.json or seed.json from the working folder). */
    static Store load() throws IOException {
        JsonObject seed;
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(r).getAsJsonObject();
            }
        } else {
            Path p = Paths.get(System.getProperty("apistandin.seed", "stubs/server/apistandin/seed.json"));
            for (String other : new String[]{"apistandin/seed.json", "seed.json"})
                if (!Files.exists(p)) p = Paths.get(other);
            seed = JsonParser.parseString(Files.readString(p)).getAsJsonObject();
        }
        Store s = new Store();
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            Map<String, JsonObject> rows = s.table(t.getKey());
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                rows.put(o.get("id").getAsString(), o);
            }
        }
        return s;
    }

    Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    /** get() or a 404. */
    JsonObject need(String table, String id) {
        JsonObject o = get(table, id);
        if (o == null) throw ApiServer.notFound();
        return o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return table(table).values().stream().filter(p).collect(Collectors.toList());
    }

    List<JsonObject> where(String table, String field, String value) {
        return where(table, o -> value != null && value.equals(ApiServer.str(o, field)));
    }

    /** Adds a record with a new id and created_at. */
    JsonObject add(String table, JsonObject o) {
        String id = String.valueOf(nextId++);
        o.addProperty("id", id);
        if (!o.has("created_at")) o.addProperty("created_at", now());
        table(table).put(id, o);
        return o;
    }

    void remove(String table, String id) {
        table(table).remove(id);
    }

    static String now() {
        return date(new Date());
    }

    /** ISO-8601 with offset, e.g. 2026-12-01T10:00:00.000+00:00. */
    static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** A copy of o with linked records embedded (3 levels) and secrets left out. */
    JsonObject view(JsonObject o) {
        return view(o, 3);
    }

    private JsonObject view(JsonObject o, int depth) {
        if (o == null) return null;
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (IMAGES.contains(e.getKey()) && e.getValue().isJsonPrimitive()) c.add(e.getKey(), image(e.getValue().getAsString()));
            else if (!SECRET.contains(e.getKey())) c.add(e.getKey(), e.getValue().deepCopy());
        if (depth == 0) return c;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey();
            if (!k.endsWith("_id") || e.getValue().isJsonNull()) continue;
            String prefix = k.substring(0, k.length() - 3);
            String table = LINKS.get(prefix);
            if (table != null && !o.has(prefix)) c.add(prefix, view(get(table, e.getValue().getAsString()), depth - 1));
        }
        return c;
    }

    JsonArray views(Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(r -> a.add(view(r)));
        return a;
    }

    static final int PER_PAGE = 10;

    /** {key: page of views, pagination: {prev_page, next_page, total_count}} (pages start at 1). */
    JsonObject page(String key, List<JsonObject> rows, int page) {
        return page(key, rows, page, this::view);
    }

    /** As page(), each row of the page shown by f. */
    JsonObject page(String key, List<JsonObject> rows, int page, Function<JsonObject, JsonElement> f) {
        int from = Math.min(rows.size(), (page - 1) * PER_PAGE), to = Math.min(rows.size(), from + PER_PAGE);
        JsonArray a = new JsonArray();
        rows.subList(from, to).forEach(x -> a.add(f.apply(x)));
        return ApiServer.obj(key, a, "pagination", pagination(page, rows.size()));
    }

    static JsonObject pagination(int page, int total) {
        return ApiServer.obj("prev_page", page > 1 ? page - 1 : null,
                "next_page", page * PER_PAGE < total ? page + 1 : null, "total_count", total);
    }

    /** Newest first by created_at. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(ApiServer.str(o, "created_at"))).reversed());
        return rows;
    }
}
