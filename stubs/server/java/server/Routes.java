// Backend stand-in: helpers shared by the route groups (envelope, rows, paging, users, uploads).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

abstract class Routes {

    final Store db;

    Routes(Store db) {
        this.db = db;
    }

    abstract void register(Map<String, Server.Route> routes);

    // ---- envelope ----

    static JsonObject ok(Object data) {
        return obj("Result", true, "data", data);
    }

    static JsonObject fail(String message) {
        return obj("Result", false, "data", message);
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return new JsonPrimitive("");
        }
        if (value instanceof JsonElement element) {
            return element;
        }
        if (value instanceof Boolean b) {
            return new JsonPrimitive(b);
        }
        if (value instanceof Number n) {
            return new JsonPrimitive(n);
        }
        if (value instanceof Collection<?> list) {
            JsonArray array = new JsonArray();
            list.forEach(item -> array.add(json(item)));
            return array;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    /** A copy of the given keys of a row. */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, row.has(key) ? row.get(key) : JsonNull.INSTANCE);
        }
        return o;
    }

    static List<JsonObject> map(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        rows.forEach(row -> out.add(f.apply(row)));
        return out;
    }

    // ---- row values ----

    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject row, String key) {
        try {
            return Double.parseDouble(str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Comparator<JsonObject> newestFirst(String key) {
        return Comparator.comparing((JsonObject row) -> str(row, key)).reversed();
    }

    /** Page pageIndex (from 1) of pageSize rows; pageSize 0 or less gives every row. */
    static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            return rows;
        }
        int from = (Math.max(pageIndex, 1) - 1) * pageSize;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    // ---- users ----

    JsonObject user(String userId) {
        return db.find("Users", "Id", userId);
    }

    JsonObject userByMobile(String mobile) {
        return db.find("Users", "Mobile", mobile);
    }

    /** The UserBean fields of a user (no password). */
    static JsonObject userView(JsonObject u) {
        return pick(u, "Id", "Mobile", "NickName", "UserPic", "Sex", "Email", "Birthday");
    }

    /** The UserBean fields of a user, with a head picture path of the seed as an address on this host. */
    static JsonObject userView(JsonObject u, String host) {
        JsonObject view = userView(u);
        if (str(u, "UserPic").startsWith("/")) {
            view.addProperty("UserPic", "http://" + host + str(u, "UserPic"));
        }
        return view;
    }

    /** The user's likes of a notice, post or comment (none or one). */
    List<JsonObject> userLikes(String userId, String targetId) {
        return db.where("Likes", l -> str(l, "UserId").equals(userId) && str(l, "TargetId").equals(targetId));
    }

    /** Rooms bound to the mobile. */
    List<JsonObject> boundRooms(String mobile) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject b : db.where("Bindings", b -> str(b, "Mobile").equals(mobile))) {
            JsonObject room = db.find("Rooms", "RoomID", str(b, "RoomID"));
            if (room != null) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    // ---- uploads ----

    /** Stores the uploaded files and gives their addresses, comma separated. */
    String saveUploads(Server.Req req, String folder) {
        StringBuilder urls = new StringBuilder();
        for (Server.Upload file : req.files) {
            String ext = file.fileName().contains(".") ? file.fileName().substring(file.fileName().lastIndexOf('.')) : "";
            String name = (blank(folder) ? "" : folder.replaceAll("[^A-Za-z0-9_-]", "") + "_") + db.newId() + ext;
            db.files.put(name, file.bytes());
            if (urls.length() > 0) {
                urls.append(',');
            }
            urls.append("http://").append(req.host).append("/Administration/Upload/").append(name);
        }
        return urls.toString();
    }
}
