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
 * every object a block of settings ("school", "loginData").
 *
 * Filter tokens (space separated), each skipped when its request value is absent, "" or "0":
 *   a        record.a equals request a (a record array: contains it; a record without the field: matches all)
 *   a=b      record.b equals request a       a~b|c  request a is a substring of record.b or record.c (any case)
 *   a>b      record.b (a date) on or after request a        a<b  on or before
 *   a=b.month / a=b.year   the month / year of the date record.b
 * The left side may be @x (the logged-in user's x) or 'text' (a constant).
 *
 * Set tokens (for insert and update): b=a (record.b = request a), b='text', b=@x, b=$now, b=$today, b=$id (the new
 * id), b+=a (append to the array record.b once), and a value map after the source: b=a{2:Approved,3:Rejected}.
 */
public class Store {

    final JsonObject root;

    Store(Path seed) throws Exception {
        root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonArray coll(String name) {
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

    List<JsonObject> find(String collection, String where, Map<String, String> req, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll(collection)) {
            if (e.isJsonObject() && matches(e.getAsJsonObject(), where, req, user)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    boolean matches(JsonObject rec, String where, Map<String, String> req, JsonObject user) {
        if (where == null || where.isEmpty()) return true;
        for (String t : where.trim().split("\\s+")) {
            int i = firstOf(t, "=~<>");
            String left = i < 0 ? t : t.substring(0, i);
            char op = i < 0 ? '=' : t.charAt(i);
            String right = i < 0 ? t : t.substring(i + 1);
            String want = value(left, req, user);
            if (want == null || want.isEmpty() || want.equals("0") || want.equalsIgnoreCase("null")) continue;
            if (op == '~') {
                boolean any = false;
                for (String f : right.split("\\|")) {
                    String have = str(rec.get(f));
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
            JsonElement have = rec.get(right);
            if (have == null || have.isJsonNull()) continue;
            if (op == '<' || op == '>') {
                LocalDate a = date(want), b = date(str(have));
                if (a != null && b != null && (op == '>' ? b.isBefore(a) : b.isAfter(a))) return false;
            } else if (part != null) {
                LocalDate b = date(str(have));
                if (b == null || !String.valueOf(part.equals("month") ? b.getMonthValue() : b.getYear()).equals(want)) return false;
            } else if (have.isJsonArray()) {
                boolean any = false;
                for (JsonElement x : have.getAsJsonArray()) any |= want.equalsIgnoreCase(str(x));
                if (!any) return false;
            } else if (!want.equalsIgnoreCase(str(have))) {
                return false;
            }
        }
        return true;
    }

    // ---------- writes

    JsonObject insert(String collection, String set, Map<String, String> req, JsonObject user) {
        JsonArray c = coll(collection);
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, String> f : req.entrySet()) {
            if (!f.getKey().equals("Username") && !f.getKey().equals("Password")) rec.add(f.getKey(), json(f.getValue()));
        }
        long id = 0;
        for (JsonElement e : c) {
            JsonElement x = e.isJsonObject() ? e.getAsJsonObject().get("id") : null;
            if (x != null && x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()) id = Math.max(id, x.getAsLong());
        }
        rec.addProperty("id", id + 1);
        apply(rec, set, req, user);
        c.add(rec);
        return rec;
    }

    void apply(JsonObject rec, String set, Map<String, String> req, JsonObject user) {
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
            String v = src.equals("$now") ? LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"))
                    : src.equals("$today") ? LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                    : src.equals("$id") ? str(rec.get("id"))
                    : value(src, req, user);
            if (map != null) {
                String mapped = null;
                for (String kv : map.split(",")) {
                    String[] p = kv.split(":", 2);
                    if (p[0].equals(v)) mapped = p[1];
                }
                v = mapped;
            }
            if (v == null) continue;
            if (append) {
                JsonArray a = rec.has(field) && rec.get(field).isJsonArray() ? rec.getAsJsonArray(field) : new JsonArray();
                JsonElement x = json(v);
                if (!a.contains(x)) a.add(x);
                rec.add(field, a);
            } else {
                rec.add(field, json(v));
            }
        }
    }

    // ---------- values

    /** A token's value: @x the user's x (top level, then profile), 'text' a constant, else the request field. */
    static String value(String token, Map<String, String> req, JsonObject user) {
        if (token.startsWith("'") && token.endsWith("'") && token.length() > 1) return token.substring(1, token.length() - 1);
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
