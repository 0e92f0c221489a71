// Backend stand-in: the in-memory state, seeded from seed.json (one JSON array of rows per table).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Holds each top-level JSON array of the seed as a mutable list of rows by table name. Lookups
 * scan the rows in order, an unknown table name yields a new empty table, and newId counts up from
 * 1001.
 */
final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Uploaded files by stored name. */
    final Map<String, byte[]> files = new HashMap<>();
    /** SMS verification codes by mobile. */
    final Map<String, String> codes = new HashMap<>();
    final JsonObject config;
    private final AtomicLong ids = new AtomicLong(1000);

    Store(JsonObject seed) {
        config = seed.getAsJsonObject("Config");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject()));
                tables.put(e.getKey(), rows);
            }
        }
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (value.equals(Routes.str(row, key))) {
                return row;
            }
        }
        return null;
    }

    JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }
}
