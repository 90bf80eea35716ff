// Part of the stub ERP server (a stand-in for the school's ERP server, not that server): the route table.
package erpstub;

import java.util.HashMap;
import java.util.Map;

/**
 * One row per path. A row names its kind, its collection, its filter ("where", see {@link Store}), what a write
 * sets ("set", see {@link Store}) and where the result goes in the reply ("out").
 *
 * out: space-separated "path[=source]" (path dotted, from the reply's top; the reply always has status 1 and err ""):
 *   source $ (the result: a list, a record, the inserted or first updated record; the default), $cursor / $hn (the
 *   next page number / whether more follow), @coll (a whole collection), #block (a settings block), 'text'
 *   (JSON text: 'OK', 'true', '5'), @x (the user's x), or a request field.
 * A list row with page(f) returns page f (1 when absent or 0) of PAGE records.
 * then(row) chains a second step (a reply-and-close: insert a message, then update the query).
 */
final class Routes {

    static final int PAGE = 10;

    enum Kind { LIST, ONE, INSERT, UPDATE, LOGIN, SCHOOLS, UPLOAD, READERS }

    static final class Row {
        final String path, coll, where, set, out;
        final Kind kind;
        boolean open;
        String page;
        Row next;

        Row(String path, Kind kind, String coll, String where, String set, String out) {
            this.path = path;
            this.kind = kind;
            this.coll = coll;
            this.where = where;
            this.set = set;
            this.out = out;
        }

        Row then(Row r) {
            Row last = this;
            while (last.next != null) last = last.next;
            last.next = r;
            return this;
        }

        Row page(String field) {
            page = field;
            return this;
        }

        Row open() {
            open = true;
            return this;
        }
    }

    static Row list(String path, String coll, String where, String out) {
        return new Row(path, Kind.LIST, coll, where, null, out);
    }

    static Row one(String path, String coll, String where, String out) {
        return new Row(path, Kind.ONE, coll, where, null, out);
    }

    static Row insert(String path, String coll, String set, String out) {
        return new Row(path, Kind.INSERT, coll, null, set, out);
    }

    static Row update(String path, String coll, String where, String set, String out) {
        return new Row(path, Kind.UPDATE, coll, where, set, out);
    }

    static Row special(String path, Kind kind, String coll, String where, String out) {
        return new Row(path, kind, coll, where, null, out);
    }

    private static final String OK = "data='OK'";

    static final Row[] ROWS = {
            // ---- start, login, account
            special("getAllSchools", Kind.SCHOOLS, null, null, "data").open(),
            update("getLoginDetails", "users", "@uid=uid", "loggedIn='true' deviceId=deviceId fcmToken=fcmToken", null)
                    .then(special(null, Kind.LOGIN, null, null, "data")),
            special("getLoginDetailsForReffreshButton", Kind.LOGIN, null, null, "data"),
            update("mUserLogout", "users", "@uid=uid", "loggedIn='false'", OK),
            update("changeStuPassword", "users", "@uid=uid", "password=NewPassword", OK),
            special("getFileUpload", Kind.UPLOAD, null, null, "data.file"),
            special("mGetReadStudents", Kind.READERS, "reads", "type postId", "data"),
    };

    private static final Map<String, Row> BY_PATH = new HashMap<>();

    static {
        for (Row r : ROWS) {
            BY_PATH.put(r.path.contains("/") ? r.path : "api/" + r.path, r);
        }
    }

    static Row find(String path) {
        return BY_PATH.get(path);
    }
}
