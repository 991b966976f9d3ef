/*
 * Stand-in API server (not part of the app): releasing a listing beside what
 * ListingEndpoints keeps: the project search of the release forms and the project a broker adds
 * when his is missing, a project's survey tree (building, floor, room), the store's business
 * formats and the store release, and the reverse geocoding of a point marked on the map.
 *
 * bspace: Kjgetpj/index, Kjgetpj/addPj, Xkinfonew3/getXkTree, StoreSetting/getStoreConditions,
 * StoreSetting/setStore. Baidu map search, which the GeoCoder stand-in asks here under the setting
 * app.server: reverse_geocoding/v3 (plain form fields, plain JSON).
 *
 * The projects are the reference data's and those brokers added (records of kind "project": {id,
 * name, typeid, cityId, districtId, areaId, address, lat, lng, blocks, price, uid}), which only
 * their adder finds. A project offers the survey tree (newstate "1") when the survey found rooms
 * in its buildings; the others are picked floor by floor (FloorDetailActivity, Xkinfo/index).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.Registry.Access;

final class ReleaseEndpoints {

    static final String PROJECTS = "project";
    /** The space type of a store listing (the store form sends none). */
    static final String STORE = "15";

    private ReleaseEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Kjgetpj/index/", Access.LOGIN, ReleaseEndpoints::searchProjects);
        r.bspace(Bspace.API + "/Kjgetpj/addPj", Access.LOGIN, ReleaseEndpoints::addProject);
        r.bspace(Bspace.API + "/Xkinfonew3/getXkTree/", Access.OPTIONAL, ReleaseEndpoints::surveyTree);
        r.bspace(Bspace.API + "/StoreSetting/getStoreConditions/", Access.OPTIONAL, ReleaseEndpoints::storeFormats);
        r.bspace(Bspace.API + "/StoreSetting/setStore/", Access.LOGIN, ReleaseEndpoints::releaseStore);
        r.dordatorUnsigned("/reverse_geocoding/v3/", Access.PUBLIC, ReleaseEndpoints::reverseGeocode);
    }

    /** A project of the reference data or one the caller added; null when there is none. */
    static JsonObject project(Call call, String id) {
        JsonObject p = call.data().project(id);
        if (p == null) {
            JsonObject added = call.store().records(PROJECTS).get(id);
            if (added != null && call.account() != null && call.account().uid.equals(Json.text(added, "uid"))) {
                p = added;
            }
        }
        return p;
    }

    // ---- projects ----------------------------------------------------------------------------

    /**
     * SearchProjectParam {kw, typeid (1 office, 2 industrial: projects of that property type; others
     * any), page}: SearchProjectResult {count, isShow ("1": nothing found, the screen offers to add
     * the project), body {pjs [{projectid, projectname, province, city, newstate}], uppjs []}}.
     */
    private static JsonObject searchProjects(Call call) {
        String kw = call.str("kw").trim();
        int typeid = call.num("typeid", 0);
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> candidates = call.data().projects();
        candidates.addAll(call.store().records(PROJECTS).list(Records.fieldIs("uid", call.account().uid), 1, Integer.MAX_VALUE).items);
        for (JsonObject p : candidates) {
            boolean ofType = (typeid != 1 && typeid != 2) || String.valueOf(typeid).equals(Json.text(p, "typeid"));
            if (ofType && (Json.text(p, "name").contains(kw) || Json.text(p, "address").contains(kw))) {
                found.add(searchItem(call, p));
            }
        }
        Records.Page page = new Records.Page(found, Bspace.page(call), Bspace.pageSize(call));
        JsonObject o = Bspace.ok("");
        o.addProperty("count", page.count);
        o.addProperty("isShow", found.isEmpty() ? "1" : "0");
        return Json.put(o, "body", Json.object("pjs", Json.array(page.items), "uppjs", new JsonArray()));
    }

    private static JsonObject searchItem(Call call, JsonObject p) {
        JsonObject city = call.data().city(Json.text(p, "cityId"));
        String district = "";
        if (city != null) {
            for (JsonObject d : call.data().districts(city)) {
                if (Json.text(d, "id").equals(Json.text(p, "districtId"))) {
                    district = Json.text(d, "name");
                }
            }
        }
        return Json.object("projectid", Json.text(p, "id"), "projectname", Json.text(p, "name"),
                "province", city == null ? "" : Json.text(city, "name"), "city", district,
                "newstate", surveyed(call, p) ? "1" : "0", "uppjtitle", "");
    }

    /** Whether the survey found rooms in any building of the project. */
    private static boolean surveyed(Call call, JsonObject project) {
        if (project.has("buildings")) {
            for (JsonObject b : call.data().buildings(project)) {
                if (!call.data().rooms(b).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ReleaseProjectParam {projectname, typeid, price, blocks, place1 city id, place2 district id,
     * place3 business area id}: a project the search did not find, which its adder finds from now on.
     */
    private static JsonObject addProject(Call call) {
        String name = call.str("projectname").trim();
        if (name.isEmpty()) {
            return Bspace.fail("项目名称不能为空");
        }
        JsonObject city = call.data().city(call.str("place1"));
        JsonObject district = null;
        JsonObject area = null;
        if (city != null) {
            for (JsonObject d : call.data().districts(city)) {
                if (Json.text(d, "id").equals(call.str("place2"))) {
                    district = d;
                    for (JsonObject a : call.data().areas(d)) {
                        if (Json.text(a, "id").equals(call.str("place3"))) {
                            area = a;
                        }
                    }
                }
            }
        }
        if (district == null) {
            return Bspace.fail("请选择项目所在位置");
        }
        if (call.str("blocks").isEmpty() || call.str("price").isEmpty()) {
            return Bspace.fail("请填写栋座数量和出租均价");
        }
        List<JsonObject> same = call.data().projects();
        same.addAll(call.store().records(PROJECTS).list(null, 1, Integer.MAX_VALUE).items);
        for (JsonObject p : same) {
            if (name.equals(Json.text(p, "name")) && Json.text(city, "id").equals(Json.text(p, "cityId"))) {
                return Bspace.fail("该项目已存在，请直接搜索选择");
            }
        }
        JsonObject place = area != null ? area : district;
        call.store().records(PROJECTS).create("id", Json.object("name", name, "typeid", call.str("typeid"),
                "cityId", Json.text(city, "id"), "districtId", Json.text(district, "id"),
                "areaId", area == null ? "" : Json.text(area, "id"),
                "address", Json.text(district, "name") + (area == null ? "" : Json.text(area, "name")),
                "lat", Json.text(place, "lat"), "lng", Json.text(place, "lng"),
                "blocks", call.str("blocks"), "price", call.str("price"), "uid", call.account().uid));
        return Bspace.ok("项目添加成功");
    }

    /**
     * GetXkTreeParam {pjid, typeid}: GetXkTreeResult {body [{blockname, layers [{layer, room
     * [{roomnumber, area, xkid}]}]}]}, the surveyed rooms of each building, floors from the lowest.
     */
    private static JsonObject surveyTree(Call call) {
        JsonObject project = call.data().project(call.str("pjid"));
        if (project == null || !surveyed(call, project)) {
            return Bspace.fail("该项目暂无实勘信息");
        }
        JsonArray body = new JsonArray();
        for (JsonObject building : call.data().buildings(project)) {
            Map<Long, JsonArray> floors = new TreeMap<>();
            List<JsonObject> rooms = call.data().rooms(building);
            rooms.sort(Comparator.comparingLong((JsonObject r) -> Json.longOf(r, "layer"))
                    .thenComparingLong(r -> Json.longOf(r, "sn")));
            for (JsonObject room : rooms) {
                floors.computeIfAbsent(Json.longOf(room, "layer"), k -> new JsonArray())
                        .add(Json.object("roomnumber", Json.text(room, "roomnumber"), "area", Json.text(room, "area"),
                                "xkid", Json.text(building, "id") + "-" + Json.text(room, "roomnumber")));
            }
            if (floors.isEmpty()) {
                continue;
            }
            JsonArray layers = new JsonArray();
            for (Map.Entry<Long, JsonArray> f : floors.entrySet()) {
                layers.add(Json.object("layer", String.valueOf(f.getKey()), "room", f.getValue()));
            }
            body.add(Json.object("blockname", Json.text(building, "name"), "layers", layers));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    // ---- stores ------------------------------------------------------------------------------

    /** BusinessFormatParam {pathType}: BusinessFormatResult {body}, the business formats of the reference data. */
    private static JsonObject storeFormats(Call call) {
        return Json.put(Bspace.ok(""), "body", Json.array(call.data().storeFormats()));
    }

    /**
     * ReleaseSpaceStoreParam: a store listing (space type 15), in a project's building (projectid,
     * blockname, layer, roomnumber) or at a point marked on the map (place1-3, lat, lng, address);
     * the business format (lsjy) is asked of shops let or transferred (yixiang 1, 3).
     */
    static JsonObject releaseStore(Call call) {
        if (call.num("yixiang", 1) != 2 && call.str("lsjy").isEmpty()) {
            return Bspace.fail("请选择经营业态");
        }
        if (call.num("projectid", 0) <= 0 && (call.str("place2").isEmpty() || call.str("lat").isEmpty())) {
            return Bspace.fail("请选择所在位置");
        }
        return ListingEndpoints.save(call, STORE);
    }

    // ---- map ---------------------------------------------------------------------------------

    /**
     * {location "lat,lng"}: Baidu's reverse geocoding answer {status 0, result {formatted_address,
     * addressComponent {city, district, street}, location}} for the business area (or district) of the
     * reference data nearest the point; status 2 for a point no city of the data is near (50 km).
     */
    private static JsonObject reverseGeocode(Call call) {
        String[] at = call.str("location").split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(at[0].trim());
            lng = Double.parseDouble(at[1].trim());
        } catch (RuntimeException e) {
            return Json.object("status", 2, "message", "location invalid");
        }
        JsonObject bestCity = null;
        JsonObject bestDistrict = null;
        JsonObject bestPlace = null;
        double best = Double.MAX_VALUE;
        // Unlike Baidu's reverse geocoding, which resolves any point its map covers, this stub
        // answers only from the reference data. It takes the nearest business area or district of
        // any city, trying a district's areas before the district itself, so the district wins
        // only when it is strictly nearer. It gives status 2 for a point more than 50 km from all
        // of them, or for a location that does not parse as two numbers. The address it returns is
        // the reference names with 市 and 区 appended.
        for (JsonObject city : call.data().cities()) {
            for (JsonObject district : call.data().districts(city)) {
                List<JsonObject> places = call.data().areas(district);
                places.add(district);
                for (JsonObject place : places) {
                    double d = kilometres(lat, lng, Json.text(place, "lat"), Json.text(place, "lng"));
                    if (d < best) {
                        best = d;
                        bestCity = city;
                        bestDistrict = district;
                        bestPlace = place;
                    }
                }
            }
        }
        if (bestCity == null || best > 50) {
            return Json.object("status", 2, "message", "no address near the location");
        }
        String street = bestPlace == bestDistrict ? "" : Json.text(bestPlace, "name");
        String address = Json.text(bestCity, "name") + "市" + Json.text(bestDistrict, "name") + "区" + street;
        JsonObject component = Json.object("city", Json.text(bestCity, "name") + "市",
                "district", Json.text(bestDistrict, "name") + "区", "street", street);
        JsonObject result = Json.object("formatted_address", address, "addressComponent", component,
                "location", Json.object("lat", lat, "lng", lng));
        return Json.object("status", 0, "result", result);
    }

    private static double kilometres(double lat, double lng, String lat2, String lng2) {
        try {
            double dLat = Math.toRadians(Double.parseDouble(lat2) - lat);
            double dLng = Math.toRadians(Double.parseDouble(lng2) - lng) * Math.cos(Math.toRadians(lat));
            return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
