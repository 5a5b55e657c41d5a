/*
 * State of the stand-in back end (see StandInServer): tables of JSON rows, seeded from stand-in-seed.json.
 * Rows are Gson JsonObjects keyed by the field names the app's beans use (Kid, F_Title, ...).
 */
package com.topstech.saas.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ServerState {

    private final JsonObject tables;
    /** access token -> user Kid */
    private final Map<String, Integer> tokens = new HashMap<>();

    private ServerState(JsonObject tables) {
        this.tables = tables;
    }

    /** The seed: stand-in-seed.json, plus each area's seed-<area>.json tables where present. */
    static ServerState fromSeed() {
        JsonObject tables = new JsonObject();
        for (String name : new String[]{"stand-in-seed", "seed-customer", "seed-trade", "seed-report"}) {
            java.io.InputStream in = ServerState.class.getResourceAsStream("/" + name + ".json");
            if (in == null) {
                continue;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : StandInServer.GSON.fromJson(reader, JsonObject.class).entrySet()) {
                    tables.add(e.getKey(), e.getValue());
                }
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
        }
        return new ServerState(tables);
    }

    /** All rows of a table (created empty when absent). */
    public List<JsonObject> rows(String table) {
        if (!tables.has(table)) {
            tables.add(table, new JsonArray());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : tables.getAsJsonArray(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    public List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = rows(table);
        rows.removeIf(filter.negate());
        return rows;
    }

    public JsonObject find(String table, String key, Object value) {
        for (JsonObject row : rows(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row, giving it the next Kid of its table when it has none; returns the row. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("Kid")) {
            int max = 0;
            for (JsonObject r : rows(table)) {
                max = Math.max(max, r.get("Kid").getAsInt());
            }
            row.addProperty("Kid", max + 1);
        }
        rows(table);
        tables.getAsJsonArray(table).add(row);
        return row;
    }

    public boolean delete(String table, JsonObject row) {
        return tables.getAsJsonArray(table).remove(row);
    }

    public void giveToken(String token, int userKid) {
        tokens.put(token, userKid);
    }

    public JsonObject userByToken(String token) {
        Integer kid = token == null ? null : tokens.get(token);
        return kid == null ? null : find("users", "Kid", kid);
    }
}
