// Part of the stub ERP server (a stand-in for the school's ERP server, not that server): the JSON store of one
// school's records and the generic operations the route table names (filter, list, one record, insert, update).
package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The seed file is one JSON object: every array at its top level is a collection of records ("users" among them),
 * every object a block of settings ("school", "loginData"), which also reads as a collection of that one record.
 *
 * Filter ("where") tokens, space separated; a token is skipped when its request value is absent, "", "0" or "null":
 *   a          record.a equals request a (as text in any case, or as dates); a record array: one of it equals;
 *              a request value "1,2,3": any of them
 *   a=b        record.b equals request a            a~b|c   request a is a substring of record.b or record.c
 *   a>b        record.b (a date) on or after a      a<b     on or before
 *   a=b.month, a=b.year   the month or year of the date record.b
 *   ?token     a record without the field matches too (posts for everyone, for instance)
 *   !token     when the request value is absent, only a record without the field matches (a key part left out)
 * Record fields may be dotted (status_id.id). The left side may be @x (the logged-in user's x, from the user record,
 * then its profile) or 'text' (a constant; "_" stands for a space).
 *
 * Set tokens (insert copies every request field but the credentials and empty ones, then applies them; update applies them):
 *   b=a  b='text'  b=@x  b=$now  b=$today  b=$date:a (request a, a date, as dd-MM-yyyy)  b=$iso:a (request a, a date and time
 *   as dd-MM-yyyy hh:mm a, as yyyy-MM-ddTHH:mm)  b=$id (the record's id)  b=$n.path (from step n of the row)
 *   b=#coll:a:f (field f of the record of collection coll, or of a list inside a block: #block.list, whose id is
 *   request a)   b=a[] (a comma list or JSON array as an array)   b+=a (append to the array record.b once)
 *   b=a{2:Approved,3:Rejected} (a value map: the mapped text, "_" a space; a value without a match sets nothing)
 */
public class Store {

    final JsonObject root;

    Store(Path seed) throws Exception {
        root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A collection; a settings block counts as a collection of that one record. */
    public JsonArray coll(String name) {
        if (root.has(name) && root.get(name).isJsonObject()) {
            JsonArray one = new JsonArray();
            one.add(root.get(name));
            return one;
        }
        if (!root.has(name) || !root.get(name).isJsonArray()) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    JsonObject block(String name) {
        return root.has(name) && root.get(name).isJsonObject() ? root.getAsJsonObject(name) : new JsonObject();
    }

    JsonObject user(String username, String password) {
        if (username == null || password == null) return null;
        for (JsonElement e : coll("users")) {
            JsonObject u = e.getAsJsonObject();
            if (username.equals(str(u.get("username"))) && password.equals(str(u.get("password")))) return u;
        }
        return null;
    }

    // ---------- filtering

    List<JsonObject> find(String collection, String where, Map<String, String> req, JsonObject user, List<JsonElement> steps) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll(collection)) {
            if (e.isJsonObject() && matches(e.getAsJsonObject(), where, req, user, steps)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    boolean matches(JsonObject rec, String where, Map<String, String> req, JsonObject user, List<JsonElement> steps) {
        if (where == null || where.isEmpty()) return true;
        for (String t : where.trim().split("\\s+")) {
            boolean optional = t.startsWith("?"), exact = t.startsWith("!");
            if (optional || exact) t = t.substring(1);
            int i = firstOf(t, "=~<>");
            String left = i < 0 ? t : t.substring(0, i);
            char op = i < 0 ? '=' : t.charAt(i);
            String right = i < 0 ? t : t.substring(i + 1);
            String want = value(left, req, user, steps);
            if (want == null || want.isEmpty() || want.equals("0") || want.equalsIgnoreCase("null")) {
                if (exact && get(rec, right) != null) return false;
                continue;
            }
            if (op == '~') {
                boolean any = false;
                for (String f : right.split("\\|")) {
                    String have = str(get(rec, f));
                    any |= have != null && have.toLowerCase(Locale.ROOT).contains(want.toLowerCase(Locale.ROOT));
                }
                if (!any) return false;
                continue;
            }
            String part = null;
            if (right.endsWith(".month") || right.endsWith(".year")) {
                part = right.substring(right.lastIndexOf('.') + 1);
                right = right.substring(0, right.lastIndexOf('.'));
            }
            JsonElement have = get(rec, right);
            if (have == null || have.isJsonNull()) {
                if (optional) continue;
                return false;
            }
            if (op == '<' || op == '>') {
                LocalDate a = date(want), b = date(str(have));
                if (a == null || b == null || (op == '>' ? b.isBefore(a) : b.isAfter(a))) return false;
            } else if (part != null) {
                LocalDate b = date(str(have));
                if (b == null || !String.valueOf(part.equals("month") ? b.getMonthValue() : b.getYear()).equals(want)) return false;
            } else {
                boolean any = false;
                for (JsonElement x : have.isJsonArray() ? have.getAsJsonArray() : List.of(have)) {
                    for (String w : want.split(",")) any |= same(w.trim(), str(x));
                }
                if (!any) return false;
            }
        }
        return true;
    }

    /** Equal as text (any case), or as dates when both are dates. */
    private static boolean same(String a, String b) {
        if (b == null) return false;
        if (a.equalsIgnoreCase(b)) return true;
        LocalDate x = a.matches(".*\\d[-/ ].*") ? date(a) : null, y = x != null ? date(b) : null;
        return x != null && x.equals(y);
    }

    // ---------- writes

    JsonObject insert(String collection, String set, Map<String, String> req, JsonObject user, List<JsonElement> steps) {
        JsonArray c = coll(collection);
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, String> f : req.entrySet()) {
            // an empty field is one the form left blank (an unused attachment slot): not stored
            if (!f.getKey().equals("Username") && !f.getKey().equals("Password") && !f.getValue().isEmpty()) rec.add(f.getKey(), json(f.getValue()));
        }
        long id = 0;
        for (JsonElement e : c) {
            JsonElement x = e.isJsonObject() ? e.getAsJsonObject().get("id") : null;
            if (x != null && x.isJsonPrimitive()) {
                try {
                    id = Math.max(id, Long.parseLong(x.getAsString()));
                } catch (NumberFormatException notNumber) {
                    // ids that are not numbers don't count
                }
            }
        }
        rec.addProperty("id", id + 1);
        apply(rec, set, req, user, steps);
        c.add(rec);
        return rec;
    }

    void apply(JsonObject rec, String set, Map<String, String> req, JsonObject user, List<JsonElement> steps) {
        if (set == null || set.isEmpty()) return;
        for (String t : set.trim().split("\\s+")) {
            int i = t.indexOf('=');
            boolean append = i > 0 && t.charAt(i - 1) == '+';
            String field = t.substring(0, append ? i - 1 : i);
            String src = t.substring(i + 1), map = null;
            if (src.endsWith("}") && src.indexOf('{') > 0) {
                map = src.substring(src.indexOf('{') + 1, src.length() - 1);
                src = src.substring(0, src.indexOf('{'));
            }
            boolean list = src.endsWith("[]");
            if (list) src = src.substring(0, src.length() - 2);
            String v = src.equals("$id") ? str(rec.get("id"))
                    : src.startsWith("#") ? lookup(src, req)
                    : value(src, req, user, steps);
            if (map != null) {
                String mapped = null;
                for (String kv : map.split(",")) {
                    String[] p = kv.split(":", 2);
                    if (p[0].equals(v)) mapped = p[1].replace('_', ' ');
                }
                v = mapped != null && mapped.startsWith("$") ? value(mapped, req, user, steps) : mapped;
            }
            if (v == null) continue;
            if (list && !v.trim().startsWith("[")) {
                JsonArray a = new JsonArray();
                for (String x : v.split(",")) if (!x.trim().isEmpty()) a.add(json(x.trim()));
                put(rec, field, a);
                continue;
            }
            if (append) {
                if (v.isEmpty()) continue;
                JsonElement old = get(rec, field);
                JsonArray a = old != null && old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
                JsonElement x = json(v);
                if (!a.contains(x)) a.add(x);
                put(rec, field, a);
            } else {
                put(rec, field, json(v));
            }
        }
    }

    /** A record's field by dotted path (status_id.id). */
    static JsonElement get(JsonObject o, String path) {
        JsonElement e = o;
        for (String p : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(p);
        }
        return e;
    }

    /** Sets a dotted path, making the objects on the way. */
    static void put(JsonObject o, String path, JsonElement v) {
        String[] p = path.split("\\.");
        for (int i = 0; i < p.length - 1; i++) {
            if (!o.has(p[i]) || !o.get(p[i]).isJsonObject()) o.add(p[i], new JsonObject());
            o = o.getAsJsonObject(p[i]);
        }
        o.add(p[p.length - 1], v);
    }

    // ---------- values

    /** A token's value: @x the user's x (top level, then profile), 'text' a constant, $n or $n.path the result of
     *  step n of the row, else the request field. */
    String lookup(String token, Map<String, String> req) {
        String[] p = token.substring(1).split(":");
        String[] path = p[0].split("\\.", 2);
        JsonElement list = path.length > 1 ? get(block(path[0]), path[1]) : coll(path[0]);
        String key = req.get(p[1]);
        if (list == null || !list.isJsonArray() || key == null) return null;
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonObject() && key.equals(str(e.getAsJsonObject().get("id")))) return str(get(e.getAsJsonObject(), p[2]));
        }
        return null;
    }

    static String value(String token, Map<String, String> req, JsonObject user, List<JsonElement> steps) {
        if (token.startsWith("'") && token.endsWith("'") && token.length() > 1) {
            return token.substring(1, token.length() - 1).replace('_', ' ');
        }
        if (token.equals("$now")) return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        if (token.equals("$today")) return LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        if (token.startsWith("$date:")) {
            LocalDate d = date(req.get(token.substring(6)));
            return d == null ? req.get(token.substring(6)) : d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        }
        if (token.startsWith("$iso:")) {
            try {
                return LocalDateTime.parse(req.get(token.substring(5)), new DateTimeFormatterBuilder().parseCaseInsensitive()
                        .appendPattern("d-M-yyyy hh:mm a").toFormatter(Locale.ENGLISH)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            } catch (RuntimeException notDateTime) {
                return req.get(token.substring(5));
            }
        }
        if (token.matches("\\$\\d+(\\..+)?") && steps != null) {
            int dot = token.indexOf('.');
            int n = Integer.parseInt(token.substring(1, dot < 0 ? token.length() : dot));
            JsonElement e = n <= steps.size() ? steps.get(n - 1) : null;
            if (dot > 0 && e != null && e.isJsonObject()) e = get(e.getAsJsonObject(), token.substring(dot + 1));
            return str(e);
        }
        if (token.startsWith("@")) {
            String k = token.substring(1);
            if (user == null) return null;
            if (user.has(k)) return str(user.get(k));
            return user.has("profile") ? str(user.getAsJsonObject("profile").get(k)) : null;
        }
        return req.get(token);
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A request value as JSON: numbers and booleans as such, JSON text parsed, else a string. */
    static JsonElement json(String v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v.matches("-?[1-9][0-9]{0,8}|0")) return new JsonPrimitive(Integer.parseInt(v));
        if (v.equals("true") || v.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
        String t = v.trim();
        if ((t.startsWith("{") && t.endsWith("}")) || (t.startsWith("[") && t.endsWith("]"))) {
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException notJson) {
                // kept as text
            }
        }
        return new JsonPrimitive(v);
    }

    private static final DateTimeFormatter[] DATES = {
            DateTimeFormatter.ofPattern("d-M-yyyy"), DateTimeFormatter.ofPattern("d/M/yyyy"),
            DateTimeFormatter.ofPattern("yyyy-M-d"), new DateTimeFormatterBuilder().parseCaseInsensitive()
                    .appendPattern("d MMM yyyy").toFormatter(Locale.ENGLISH)};

    /** The date at the start of a text (d-M-yyyy, d/M/yyyy, yyyy-M-d or d MMM yyyy; a time after it is ignored). */
    static LocalDate date(String s) {
        if (s == null) return null;
        s = s.trim();
        for (String cand : new String[]{s, s.split("[ T]")[0], s.length() >= 11 ? s.substring(0, 11) : s}) {
            for (DateTimeFormatter f : DATES) {
                try {
                    return LocalDate.parse(cand, f);
                } catch (RuntimeException no) {
                    // next form
                }
            }
        }
        return null;
    }

    private static int firstOf(String s, String chars) {
        for (int i = 0; i < s.length(); i++) if (chars.indexOf(s.charAt(i)) >= 0) return i;
        return -1;
    }
}
