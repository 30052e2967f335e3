// Stand-in for the app's server (the "mobileapi" v1, v2 and v3 HTTP APIs that app/api's Retrofit
// interfaces call). The real server is not available; this one is written from the app's callers.
// It keeps its state in memory, seeded from stubs/data/seed.json, and records every call it gets.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern BASE = Pattern.compile("/mobileapi/(v1/[^/]+|v2|v3)/(.*)");

    private final HttpServer http;
    private final Path data;
    /** Every call received, as "METHOD /path?query", in order (tests read it while calls come in). */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Bodies of the calls received, in the same order ("" where there was none). */
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    /** Collections of the seed ("forms", "drafts", "cases", ...), each keyed by id. */
    final Map<String, Map<String, JsonObject>> db = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    /** Authorize and access token -> user id; refresh token -> the access token handed out with it. */
    final Map<String, String> authorizeTokens = new HashMap<>(), accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    final List<JsonObject> shares = new ArrayList<>(), followUps = new ArrayList<>();
    JsonObject seed;
    String assetsVersion;

    private StandInServer(Path data, String host, int port) throws IOException {
        this.data = data;
        load();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on host:port (port 0 takes a free one), with the data folder holding seed.json. */
    public static StandInServer start(Path data, String host, int port) throws IOException {
        return new StandInServer(data, host, port);
    }

    /** Starts on 127.0.0.1 at a free port with the data folder stubs/data. */
    public static StandInServer start() throws IOException {
        return start(Paths.get("stubs", "data"), "127.0.0.1", 0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the host part of the app's three bases. */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        StandInServer s = start(data, args.length > 2 ? args[2] : "127.0.0.1", port);
        System.out.println("Stand-in server on " + s.url() + "mobileapi/{v1/<lang-COUNTRY>,v2,v3}/ (user "
                + s.seed.getAsJsonArray("accounts").get(0).getAsJsonObject().get("email").getAsString() + ")");
    }

    // ------------------------------------------------------------------ state

    private void load() throws IOException {
        String now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        long started = System.currentTimeMillis();
        // "@now+2d" / "@now-1d" in the seed become dates relative to the start of the server.
        Matcher m = Pattern.compile("@now([+-]\\d+)d").matcher(Files.readString(data.resolve("seed.json")));
        StringBuilder text = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(text, OffsetDateTime.parse(now).plusDays(Long.parseLong(m.group(1))).toString());
        }
        m.appendTail(text);
        seed = JsonParser.parseString(text.toString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getKey().equals("accounts")) continue;
            Map<String, JsonObject> c = new LinkedHashMap<>();
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                // A version is the time of the last save in epoch milliseconds (the app reads a case's as its
                // update time): the seed's versions count from the start of the server.
                if (o.has("version")) o.addProperty("version", started + version(o));
                c.put(str(o, "id"), o);
            }
            db.put(e.getKey(), c);
        }
        for (JsonObject d : coll("drafts").values()) outputPicture(d);
        // Form pages: forms/<formVersionId>.html fills the version's edit and final page.
        for (JsonObject fv : coll("formVersions").values()) {
            String html = Files.readString(data.resolve("forms").resolve(str(fv, "id") + ".html"));
            fv.addProperty("htmlEdit", html);
            fv.addProperty("htmlFinal", html.replace("data-final=\"false\"", "data-final=\"true\""));
        }
        try (Stream<Path> list = Files.list(data.resolve("files"))) {
            for (Path p : (Iterable<Path>) list::iterator) {
                String name = p.getFileName().toString();
                putFile(name.substring(0, name.lastIndexOf('.')), name, Files.readAllBytes(p));
            }
        }
        assetsVersion = seed.get("assetsVersion").getAsString();
    }

    Map<String, JsonObject> coll(String name) {
        return db.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    void putFile(String id, String name, byte[] bytes) {
        files.put(id, bytes);
        fileNames.put(id, name);
    }

    JsonObject account(String field, String value) {
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            if (value != null && value.equalsIgnoreCase(str(a.getAsJsonObject(), field))) return a.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long version(JsonObject o) {
        JsonElement e = o.get("version");
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** Stores o under its id with the next version, as a save on the server would. */
    JsonObject save(String name, JsonObject o) {
        Map<String, JsonObject> c = coll(name);
        long v = c.values().stream().mapToLong(StandInServer::version).max().orElse(0);
        if (str(o, "id") == null) o.addProperty("id", UUID.randomUUID().toString());
        o.addProperty("version", Math.max(System.currentTimeMillis(), v + 1));
        o.addProperty("updated", OffsetDateTime.now(ZoneOffset.UTC).toString());
        if (name.equals("drafts")) outputPicture(o);
        c.put(str(o, "id"), o);
        return o;
    }

    /**
     * A draft's output picture (the app's drafts list opens only drafts that have one): unless the
     * draft names one the server has, it gets "output-<draft id>", served as a file like any other.
     */
    void outputPicture(JsonObject draft) {
        if (files.containsKey(str(draft, "outputPictureId"))) return;
        String id = "output-" + str(draft, "id");
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(90, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new java.awt.Color(0xE0E6EE));
            g.fillRect(0, 0, 90, 120);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            putFile(id, id + ".png", png.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        draft.addProperty("outputPictureId", id);
    }

    // ------------------------------------------------------------------ HTTP

    static final class Reply extends RuntimeException {
        final int status;
        final byte[] body;
        final String type;
        String fileName;

        Reply(int status, byte[] body, String type) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    static Reply json(int status, Object body) {
        String text = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
        return new Reply(status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The reply a token check fails with; AuthRepository reads error and field from it. */
    static Reply unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("error", "unauthorized");
        o.addProperty("field", "token");
        return json(401, o);
    }

    static Reply notFound() {
        return json(404, new JsonObject());
    }

    final class Call {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;

        Call(HttpExchange ex, String path, byte[] body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.body = body;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
        }

        boolean is(String m, String regex) {
            return method.equals(m) && path.matches(regex);
        }

        String seg(int i) {
            return path.split("/")[i];
        }

        JsonObject json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        String q(String key) {
            return query.get(key);
        }

        /** The user behind the bearer token, or a 401 reply. */
        String user() {
            return userOf(accessTokens);
        }

        String userOf(Map<String, String> tokens) {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            String t = h == null ? null : h.replaceFirst("(?i)^bearer\\s+", "");
            String u = t == null ? null : tokens.get(t);
            if (u == null) throw unauthorized();
            return u;
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String uri = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            calls.add(ex.getRequestMethod() + " " + uri + (rawQuery == null ? "" : "?" + rawQuery));
            bodies.add(new String(body, StandardCharsets.UTF_8));
            Matcher m = BASE.matcher(uri);
            synchronized (this) {
                if (uri.startsWith("/content/")) {
                    r = new Reply(200, ("<html><body><h1>" + uri.substring(9) + "</h1></body></html>")
                            .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                } else if (!m.matches()) {
                    r = notFound();
                } else {
                    Call c = new Call(ex, m.group(2), body);
                    String api = m.group(1);
                    r = api.startsWith("v1") ? V1.route(this, c) : api.equals("v2") ? V2.route(this, c) : V3.route(this, c);
                }
            }
        } catch (Reply reply) {
            r = reply;
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(500, new JsonPrimitive(String.valueOf(e)));
        }
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.fileName != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + r.fileName + "\"");
        boolean empty = r.body == null || r.status == 204;
        ex.sendResponseHeaders(r.status, empty ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!empty) out.write(r.body);
        }
    }

    /** The stored file with a Content-Disposition naming it (the app reads its extension). */
    Reply file(String id) {
        byte[] b = files.get(id);
        if (b == null) throw notFound();
        Reply r = new Reply(200, b, "application/octet-stream");
        r.fileName = fileNames.get(id);
        return r;
    }

    /** The assets archive: every file of data/assets, zipped as the app unpacks it. */
    byte[] assetsZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> list = Files.list(data.resolve("assets"))) {
            for (Path p : (Iterable<Path>) list.sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(p.getFileName().toString()));
                zip.write(Files.readAllBytes(p));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Hash of an id -> version list; it changes whenever an entry is added, removed or saved. */
    static String hash(Map<String, Long> list) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(new TreeMap<>(list).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Long> versions(Iterable<JsonObject> items) {
        Map<String, Long> list = new LinkedHashMap<>();
        for (JsonObject o : items) list.put(str(o, "id"), version(o));
        return list;
    }

    /**
     * A v2 list asked for with the client's count and highest version: unchanged gives count 0 and
     * no entries, otherwise the count and the id/version of every entry.
     */
    static JsonObject countedList(String key, List<JsonObject> items, int count, long version, Long lowest) {
        long max = items.stream().mapToLong(StandInServer::version).max().orElse(0);
        long min = items.stream().mapToLong(StandInServer::version).min().orElse(0);
        JsonObject o = new JsonObject();
        if (count == items.size() && version == max && (lowest == null || lowest == min)) {
            o.addProperty("count", 0);
            o.add(key, JsonNull.INSTANCE);
            return o;
        }
        JsonArray metas = new JsonArray();
        for (JsonObject i : items) {
            JsonObject meta = new JsonObject();
            meta.addProperty("id", str(i, "id"));
            meta.addProperty("version", version(i));
            metas.add(meta);
        }
        o.addProperty("count", items.size());
        o.add(key, metas);
        return o;
    }

    /** One part of a multipart/form-data body: its file name and bytes. */
    static Map.Entry<String, byte[]> firstPart(Call c) {
        String type = c.ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(c.body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary) + boundary.length();
        int headEnd = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n" + boundary, headEnd);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(start, headEnd));
        byte[] bytes = text.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        return Map.entry(name.find() ? name.group(1) : "", bytes);
    }
}
