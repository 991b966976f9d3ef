/*
 * Stand-in API server (not part of the app): the reference data the app only reads (cities with
 * their districts and business areas, subway lines, projects with their buildings, news, search
 * conditions, the latest app edition, the help questions), loaded from one small plain JSON file,
 * standin/server/reference-data.json on the class path (stubs/, not the app's resources).
 *
 * A project: {id, cityId, districtId, areaId, typeid (1 office building, 2 industrial park: the
 * app's property types), template (0-3: the office detail page the operator chose for it), wytype
 * (the page kind: 1 the template pages, 2 the industrial-property page), name,
 * address, company (property manager), lat, lng, tel (leasing line), info {descriptive fields,
 * around: counts of restaurants, shops, banks, hotels and gyms nearby},
 * buildings}. A building: {id, name (the block name a listing names), floors (count), layerarea
 * (m² a floor), rooms}. A room: what the survey found on a floor {layer, sn (order on the floor),
 * roomnumber, area, iskongzhi (1 vacant), tillkong (months until vacant, 0 none), company,
 * industry}; the spaces released on a project are listings in the store, not rooms.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ReferenceData {

    public static final String RESOURCE = "/standin/server/reference-data.json";

    private final JsonObject root;

    private ReferenceData(JsonObject root) {
        this.root = root;
    }

    public static ReferenceData load() {
        try (InputStream in = ReferenceData.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(RESOURCE + " is not on the class path");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new ReferenceData(new com.google.gson.JsonParser().parse(r).getAsJsonObject());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Changes whenever the file's cities or subway lines change (the apps cache them by it). */
    public String timestamp() {
        return Json.text(root, "timestamp");
    }

    public JsonObject edition() {
        return Json.copy(root.getAsJsonObject("edition"));
    }

    /** The space-coin packages on sale {id, pack_name, space_coin, price (yuan)}. */
    public List<JsonObject> spaceCoinPackages() {
        return objects(root.getAsJsonArray("spaceCoinPackages"));
    }

    public List<JsonObject> cities() {
        return objects(root.getAsJsonArray("cities"));
    }

    public JsonObject city(String id) {
        return byField(cities(), "id", id);
    }

    public JsonObject cityByName(String name) {
        for (JsonObject c : cities()) {
            String n = Json.text(c, "name");
            if (n.equals(name) || (n + "市").equals(name)) {
                return c;
            }
        }
        return null;
    }

    public List<JsonObject> districts(JsonObject city) {
        return objects(city.getAsJsonArray("districts"));
    }

    public List<JsonObject> areas(JsonObject district) {
        return objects(district.getAsJsonArray("areas"));
    }

    public List<JsonObject> subwayLines(JsonObject city) {
        return objects(city.getAsJsonArray("subway"));
    }

    public List<JsonObject> stations(JsonObject line) {
        return objects(line.getAsJsonArray("stations"));
    }

    public List<JsonObject> projects() {
        return objects(root.getAsJsonArray("projects"));
    }

    public JsonObject project(String id) {
        return byField(projects(), "id", id);
    }

    public List<JsonObject> buildings(JsonObject project) {
        return objects(project.getAsJsonArray("buildings"));
    }

    /** The building of the project with this name, or null. */
    public JsonObject building(JsonObject project, String name) {
        return byField(buildings(project), "name", name);
    }

    public List<JsonObject> rooms(JsonObject building) {
        return objects(building.getAsJsonArray("rooms"));
    }

    public List<JsonObject> news() {
        return objects(root.getAsJsonArray("news"));
    }

    /** The help questions {topic, question, answer} of one topic ("help", "auction", "taoke"). */
    public List<JsonObject> faq(String topic) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : objects(root.getAsJsonArray("faq"))) {
            if (Json.text(q, "topic").equals(topic)) {
                list.add(q);
            }
        }
        return list;
    }

    /** A list of search conditions ({value, show}) by name, e.g. "area", "rentPrice", "decorate". */
    public List<JsonObject> conditions(String name) {
        JsonObject c = root.getAsJsonObject("conditions");
        return c == null ? new ArrayList<>() : objects(c.getAsJsonArray(name));
    }

    /** A top-level object of the file by its key (an area's own block), empty when absent. */
    public JsonObject section(String key) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonObject() ? Json.copy(e.getAsJsonObject()) : new JsonObject();
    }

    /** A top-level list of objects of the file by its key (an area's own block), empty when absent. */
    public List<JsonObject> list(String key) {
        JsonElement e = root.get(key);
        return objects(e != null && e.isJsonArray() ? e.getAsJsonArray() : null);
    }

    /** The store business formats ({id, tradename, picurl, picurlChecked, checkColour, subdata [{id, tradename}]}). */
    public List<JsonObject> storeFormats() {
        return objects(root.getAsJsonArray("storeFormats"));
    }

    /**
     * The client leads the operator offers the brokers and their terms (AgentClientEndpoints):
     * {privilegeCoin, privilegeDays, auctionSeconds, rule, leads [...]}.
     */
    public JsonObject clientLeads() {
        return Json.copy(root.getAsJsonObject("clientLeads"));
    }

    /** A CRM list by name ("jobs", "industries", "services", "followResults"): the file's "crm" object. */
    public List<JsonObject> crm(String name) {
        JsonObject c = root.getAsJsonObject("crm");
        return c == null ? new ArrayList<>() : objects(c.getAsJsonArray(name));
    }

    private static JsonObject byField(List<JsonObject> list, String field, String value) {
        for (JsonObject o : list) {
            if (Json.text(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                list.add(Json.copy(e.getAsJsonObject()));
            }
        }
        return list;
    }
}
