// The stub ERP server: a small stand-in for the school directory and the school's ERP server (not those services),
// serving over HTTPS on this machine the paths the app's ApiInterface declares, from the JSON store of one school.
package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * new ErpServer(seed, keystore).start(port) serves https://localhost:port/ (port 0: a free one) until stop().
 * Paths: api/&lt;method&gt; and the other rows of {@link Routes}; files/&lt;name&gt; serves the uploaded files and those
 * of the seed's "files" block. In replies "{{base}}" becomes https://localhost:port. Each start loads the seed
 * afresh; writes live in memory until stop().
 */
public class ErpServer {

    private final Path seed, keystore;
    private final char[] storePass;
    private Store store;
    private HttpsServer http;
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    private Path files;

    /** keystore null: the system property erpstub.keystore, else target/stub-keystore.p12 (see build/cert.sh). */
    public ErpServer(Path seed, Path keystore) {
        this.seed = seed;
        this.keystore = keystore != null ? keystore
                : Paths.get(System.getProperty("erpstub.keystore", "target/stub-keystore.p12"));
        this.storePass = System.getProperty("erpstub.keystorePassword", "changeit").toCharArray();
    }

    public synchronized ErpServer start(int port) throws Exception {
        store = new Store(seed);
        files = Files.createTempDirectory("erpstub-files");
        // the seed's "files" block: name -> text, or "base64:" and the bytes
        for (Map.Entry<String, JsonElement> f : store.block("files").entrySet()) {
            String v = f.getValue().getAsString();
            Files.write(files.resolve(f.getKey().replaceAll("[^A-Za-z0-9._-]", "_")), v.startsWith("base64:")
                    ? Base64.getDecoder().decode(v.substring(7)) : v.getBytes(StandardCharsets.UTF_8));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, storePass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, storePass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "erpstub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            try (var all = Files.list(files)) {
                for (Path f : (Iterable<Path>) all::iterator) Files.deleteIfExists(f);
                Files.deleteIfExists(files);
            } catch (IOException ignored) {
                // a temporary folder left behind
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The school's address as the directory lists it and the app stores it: host:port, without scheme. */
    public String url() {
        return "localhost:" + port();
    }

    /** How many requests it has had (a test waits for the app's calls to settle before it stops the server). */
    public int requests() {
        return requests.get();
    }

    /** The live store (tests may read what a write changed). */
    public Store store() {
        return store;
    }

    // ---------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/") && ex.getRequestMethod().equals("GET")) {
                Path f = files.resolve(path.substring(6)).normalize();
                if (f.startsWith(files) && Files.isRegularFile(f)) {
                    send(ex, 200, Files.probeContentType(f), Files.readAllBytes(f));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Routes.Row row = Routes.find(path);
            if (row == null) {
                send(ex, 404, "application/json", "{\"status\":0,\"err\":\"No such path\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> req = new LinkedHashMap<>();
            byte[] body = ex.getRequestBody().readAllBytes();
            form(ex.getRequestURI().getRawQuery(), req);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] upload = null;
            if (type != null && type.startsWith("multipart/")) {
                upload = multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
            } else {
                form(new String(body, StandardCharsets.UTF_8), req);
            }
            String reply;
            synchronized (this) {
                reply = answer(row, req, upload).toString();
            }
            reply = reply.replace("{{base}}", "https://" + url());
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", ("{\"status\":0,\"err\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(Routes.Row row, Map<String, String> req, byte[] upload) throws Exception {
        JsonObject user = null;
        if (!row.open) {
            user = store.user(req.get("Username"), req.get("Password"));
            if (user == null) return fail("Invalid username or password");
            for (String k : new String[]{"sid", "pid"}) {
                String asked = req.get(k), own = Store.value("@" + k, req, user, null);
                if (asked != null && own != null && !asked.equals("0") && !own.equals("0") && !asked.equals(own)) {
                    return fail("Not allowed");
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("err", "");
        List<JsonElement> steps = new ArrayList<>();
        int page = 0;
        boolean more = false;
        String outSpec = "";
        for (Routes.Row r = row; r != null; r = r.next) {
            if (r.out != null) outSpec = r.out;
            JsonElement result = null;
            switch (r.kind) {
                case LIST: {
                    List<JsonObject> found = store.find(r.coll, r.where, req, user, steps);
                    JsonArray a = new JsonArray();
                    int from = 0, to = found.size();
                    if (r.page != null) {
                        page = Math.max(1, parseInt(req.get(r.page)));
                        from = Math.min(found.size(), (page - 1) * Routes.PAGE);
                        to = Math.min(found.size(), from + Routes.PAGE);
                        more = found.size() > to;
                    }
                    for (JsonObject rec : found.subList(from, to)) a.add(mark(r, rec, req, user));
                    result = a;
                    break;
                }
                case ONE: {
                    List<JsonObject> found = store.find(r.coll, r.where, req, user, steps);
                    if (found.isEmpty() && !r.many) return fail("No record found");
                    result = found.isEmpty() ? null : mark(r, found.get(0), req, user);
                    break;
                }
                case UPSERT:
                case UPDATE: {
                    List<JsonObject> found = store.find(r.coll, r.where, req, user, steps);
                    boolean keyed = r.kind == Routes.Kind.UPDATE || keyGiven(r.where, req);
                    if (keyed && !found.isEmpty()) {
                        for (JsonObject rec : found) store.apply(rec, r.set, req, user, steps);
                        result = found.get(0);
                        break;
                    }
                    if (keyed && !r.many) return fail("No record found");
                    if (r.kind == Routes.Kind.UPDATE) break;
                    result = store.insert(r.coll, r.set, req, user, steps);
                    break;
                }
                case INSERT:
                    result = store.insert(r.coll, r.set, req, user, steps);
                    break;
                case REPLACE: {
                    // set "array:field": the request field holds one element (JSON) of the array, matched by id
                    String[] p = r.set.split(":");
                    JsonElement item = Store.json(req.get(p[1]));
                    if (!item.isJsonObject() || !item.getAsJsonObject().has("id")) return fail("No " + p[1]);
                    for (JsonObject rec : store.find(r.coll, r.where, req, user, steps)) {
                        JsonElement arr = Store.get(rec, p[0]);
                        if (arr == null || !arr.isJsonArray()) continue;
                        JsonArray a = arr.getAsJsonArray();
                        for (int i = 0; i < a.size(); i++) {
                            JsonElement id = a.get(i).isJsonObject() ? a.get(i).getAsJsonObject().get("id") : null;
                            if (id != null && id.getAsString().equals(item.getAsJsonObject().get("id").getAsString())) {
                                a.set(i, item);
                                result = rec;
                            }
                        }
                    }
                    if (result == null) return fail("No record found");
                    break;
                }
                case LOGIN:
                    result = login(user);
                    break;
                case SCHOOLS: {
                    JsonObject school = store.block("school").deepCopy();
                    school.addProperty("url", url());
                    JsonArray a = new JsonArray();
                    a.add(school);
                    result = a;
                    break;
                }
                case UPLOAD: {
                    if (upload == null) return fail("No file");
                    String name = System.currentTimeMillis() + "_" + req.getOrDefault("file", "file").replaceAll("[^A-Za-z0-9._-]", "_");
                    Files.write(files.resolve(name), upload);
                    JsonObject file = new JsonObject();
                    file.addProperty("filename", req.getOrDefault("file", name));
                    file.addProperty("savefilename", name);
                    file.addProperty("download_file_path", name);
                    file.addProperty("servingUrl", "{{base}}/files/" + name);
                    result = file;
                    break;
                }
                case READERS:
                    result = readers(r, req, user);
                    break;
                case HASH: {
                    // the payment page's hash: SHA-512 of the string the app built and the school's salt (block r.coll)
                    byte[] d = java.security.MessageDigest.getInstance("SHA-512").digest((req.getOrDefault(r.where, "")
                            + Store.str(store.block(r.coll).get("salt"))).getBytes(StandardCharsets.UTF_8));
                    StringBuilder hex = new StringBuilder();
                    for (byte b : d) hex.append(String.format("%02x", b));
                    JsonObject o = new JsonObject();
                    o.addProperty("hash", hex.toString());
                    result = o;
                    break;
                }
            }
            steps.add(result);
        }
        for (String t : outSpec.trim().split("\\s+")) {
            if (t.isEmpty()) continue;
            int i = t.indexOf('=');
            String at = i < 0 ? t : t.substring(0, i);
            JsonElement v = null;
            for (String src : (i < 0 ? "$" : t.substring(i + 1)).split("\\|")) {
                if (v != null && !v.isJsonNull()) break;
                if (src.startsWith("$.")) src = "$" + steps.size() + src.substring(1);
                v = src.equals("$") ? steps.get(steps.size() - 1)
                        : src.matches("\\$\\d+") ? steps.get(Integer.parseInt(src.substring(1)) - 1)
                        : src.matches("\\$\\d+\\..+") ? Store.json(Store.value(src, req, user, steps))
                        : src.startsWith("$sum.") ? sum(steps.get(steps.size() - 1), src.substring(5))
                        : src.matches("\\$(keys|counts|tally)\\.\\d+\\..+") ? tally(src, steps)
                        : src.equals("$cursor") ? new JsonPrimitive(page + 1)
                        : src.equals("$hn") ? new JsonPrimitive(more)
                        : src.startsWith("*") ? store.coll(src.substring(1))
                        : Store.json(Store.value(src, req, user, steps));
            }
            Store.put(out, at, v == null ? JsonNull.INSTANCE : v);
        }
        return out;
    }

    /** The sum of a field over a list of records, as text. */
    private static JsonPrimitive sum(JsonElement list, String field) {
        double total = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            try {
                total += Double.parseDouble(Store.str(Store.get(e.getAsJsonObject(), field)));
            } catch (RuntimeException notNumber) {
                // counts as 0
            }
        }
        return new JsonPrimitive(total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total));
    }

    /**
     * "$keys.n.f", "$counts.n.f", "$tally.n.f": the values of field f over the list of step n (first seen first),
     * how many records hold each, or both as {name, y}.
     */
    private static JsonArray tally(String src, List<JsonElement> steps) {
        String[] p = src.substring(1).split("\\.", 3);
        Map<String, Integer> n = new LinkedHashMap<>();
        for (JsonElement e : steps.get(Integer.parseInt(p[1]) - 1).getAsJsonArray()) {
            n.merge(Store.str(Store.get(e.getAsJsonObject(), p[2])), 1, Integer::sum);
        }
        JsonArray a = new JsonArray();
        n.forEach((k, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", k);
            o.addProperty("y", c);
            if (p[0].equals("keys")) a.add(k);
            else if (p[0].equals("counts")) a.add(c);
            else a.add(o);
        });
        return a;
    }

    /** Whether the request carries a value for the first token of a where (the key of an upsert). */
    private static boolean keyGiven(String where, Map<String, String> req) {
        String key = where.trim().split("\\s+")[0].split("[=~<>]")[0];
        String v = req.get(key);
        return v != null && !v.isEmpty() && !v.equals("0") && !v.equalsIgnoreCase("null");
    }

    /** The record as this user sees it: each mark "field:array:@x" sets field to whether the array holds the user's x. */
    private static JsonObject mark(Routes.Row r, JsonObject rec, Map<String, String> req, JsonObject user) {
        if (r.mark == null) return rec;
        JsonObject o = rec.deepCopy();
        for (String m : r.mark.split("\\s+")) {
            String[] p = m.split(":");
            JsonElement a = Store.get(rec, p[1]);
            String own = Store.value(p[2], req, user, null);
            boolean in = false;
            if (a != null && a.isJsonArray() && own != null) for (JsonElement x : a.getAsJsonArray()) in |= own.equals(Store.str(x));
            Store.put(o, p[0], new JsonPrimitive(in));
        }
        return o;
    }

    private static JsonObject fail(String err) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("err", err);
        return o;
    }

    /** The login data: the school's loginData, the user's own data over it, and data.user {uid, type, profile, assignment}. */
    private JsonObject login(JsonObject u) {
        JsonObject data = store.block("loginData").deepCopy();
        if (u.has("data")) u.getAsJsonObject("data").entrySet().forEach(e -> data.add(e.getKey(), e.getValue().deepCopy()));
        JsonObject profile = u.has("profile") ? u.getAsJsonObject("profile").deepCopy() : new JsonObject();
        for (String[] k : new String[][]{{"sid", "sid"}, {"pid", "pid"}, {"id", "eid"}}) {
            if (!profile.has(k[0]) && u.has(k[1])) profile.add(k[0], u.get(k[1]));
        }
        JsonObject user = new JsonObject();
        user.add("uid", u.get("uid"));
        user.add("type", u.get("type"));
        user.add("profile", profile);
        if (u.has("assignment")) user.add("assignment", u.get("assignment").deepCopy());
        data.add("user", user);
        return data;
    }

    /** Who read a post: each student (user of type Student) with status "read" when the row's read records
     *  (those its where picks from its collection) hold the student's sid, else "unread". */
    private JsonArray readers(Routes.Row r, Map<String, String> req, JsonObject user) {
        List<JsonObject> reads = store.find(r.coll, r.where, req, user, null);
        JsonArray a = new JsonArray();
        for (JsonObject s : store.find("users", "'Student'=type", req, user, null)) {
            JsonObject o = s.has("profile") ? s.getAsJsonObject("profile").deepCopy() : new JsonObject();
            o.add("sid", s.get("sid"));
            o.add("admNo", o.get("registration_no"));
            o.add("clsName", o.get("className"));
            o.add("secName", o.get("section"));
            boolean read = reads.stream().anyMatch(x -> s.get("sid").equals(x.get("sid")));
            o.addProperty("status", read ? "read" : "unread");
            a.add(o);
        }
        return a;
    }

    // ---------- request bodies

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Puts each text part into the map (a file part as its file name) and returns the first file's bytes. */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> into) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, head);
            if (head < 0 || next < 0) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            String name = headers.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                into.put(name, headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                if (file == null) file = content;
            } else {
                into.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return file;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Start command: java erpstub.ErpServer [seed.json] [port] [keystore]; runs until killed. */
    public static void main(String[] a) throws Exception {
        Path seed = Paths.get(a.length > 0 ? a[0] : "stubs/erpstub/seed.json");
        int port = a.length > 1 ? Integer.parseInt(a[1]) : 8443;
        ErpServer s = new ErpServer(seed, a.length > 2 ? Paths.get(a[2]) : null).start(port);
        System.out.println("erpstub serving " + seed + " at https://" + s.url() + "/");
    }
}
