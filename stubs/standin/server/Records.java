/*
 * Stand-in API server (not part of the app): the generic record store. One collection per kind of
 * record the app creates (listings, drafts, delegations, intents, follow-ups, contracts, ...); each
 * record is the JSON object the endpoint built from what was posted, with an id the store gives it.
 * Screen issues add their kinds simply by naming them: {@code store.records("delegation")}.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Records {

    private final String kind;
    private final Map<String, JsonObject> byId = new LinkedHashMap<>();
    private int nextId;

    Records(String kind, int firstId) {
        this.kind = kind;
        this.nextId = firstId;
    }

    public String kind() {
        return kind;
    }

    /** Stores a copy of the fields under a new id (written into the record as {@code idField}). */
    public synchronized JsonObject create(String idField, JsonObject fields) {
        JsonObject record = Json.copy(fields);
        String id = String.valueOf(nextId++);
        record.addProperty(idField, id);
        record.addProperty("createtime", Store.now());
        record.addProperty("updatetime", Store.now());
        byId.put(id, record);
        return Json.copy(record);
    }

    /** Merges the fields into the record; null when there is no record with this id. */
    public synchronized JsonObject update(String id, JsonObject fields) {
        JsonObject record = byId.get(id);
        if (record == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            record.add(e.getKey(), Json.copy(e.getValue()));
        }
        record.addProperty("updatetime", Store.now());
        return Json.copy(record);
    }

    public synchronized JsonObject get(String id) {
        JsonObject record = id == null ? null : byId.get(id);
        return record == null ? null : Json.copy(record);
    }

    public synchronized boolean delete(String id) {
        return id != null && byId.remove(id) != null;
    }

    /** The records that pass the filter, newest first, cut to one page (pages count from 1). */
    public synchronized Page list(Predicate<JsonObject> filter, int page, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : byId.values()) {
            if (filter == null || filter.test(r)) {
                all.add(Json.copy(r));
            }
        }
        // newest first: later records first, then (stable) by the time they were last changed
        java.util.Collections.reverse(all);
        all.sort(Comparator.comparingLong((JsonObject r) -> Json.longOf(r, "updatetime")).reversed());
        return new Page(all, page, pageSize);
    }

    /** A filter: the field holds exactly this value (as text); an empty value matches everything. */
    public static Predicate<JsonObject> fieldIs(String field, String value) {
        return r -> value == null || value.isEmpty() || value.equals(Json.text(r, field));
    }

    /** A search filter: any of the fields contains the keyword; an empty keyword matches everything. */
    public static Predicate<JsonObject> search(String keyword, String... fields) {
        return r -> {
            if (keyword == null || keyword.trim().isEmpty()) {
                return true;
            }
            String k = keyword.trim();
            for (String f : fields) {
                if (Json.text(r, f).contains(k)) {
                    return true;
                }
            }
            return false;
        };
    }

    /** One page of a list. */
    public static final class Page {
        public final List<JsonObject> items;
        public final int count;
        public final int page;
        public final int pageSize;
        public final int pages;

        Page(List<JsonObject> all, int page, int pageSize) {
            this.pageSize = pageSize < 1 ? 10 : pageSize;
            this.count = all.size();
            this.pages = (count + this.pageSize - 1) / this.pageSize;
            this.page = page < 1 ? 1 : page;
            int from = Math.min((this.page - 1) * this.pageSize, count);
            this.items = new ArrayList<>(all.subList(from, Math.min(from + this.pageSize, count)));
        }
    }
}
