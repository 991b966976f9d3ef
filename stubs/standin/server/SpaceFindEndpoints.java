/*
 * Stand-in API server (not part of the app): finding spaces and projects in the spaceagent half:
 * the map (city, district and business-area bubbles, projects, their
 * buildings, the counts of the visible area, new-listing bubbles, a project's or building's
 * popup), the keyword search (hot words, suggestions), the filtered list, a project's detail with
 * its spaces, buildings, floors and the companies in them, a space's detail with recommendations,
 * collecting and claiming, and the paid call (price, order, the payment's report).
 *
 * Projects and their surveyed buildings and rooms are the reference data's (ReferenceData); the
 * spaces are the listings brokers released (records "listing", ListingEndpoints /
 * AgentSpaceEndpoints), on the market when published (state "1") and not closed (clinch "3" or
 * none). A space's type as the app asks for it: 11 (or 1) office, 12 (or 2) industrial, 15 store.
 *
 * Records: "agentCollect" {uid, id} (a project or space the agent collected), "spaceClaim"
 * (AgentSpaceEndpoints.CLAIM: {spaceId, brokerId, claimReason}), "payCall" {uid, telId, telType (1
 * project or building, 2 space), payType (1 Alipay, 2 WeChat), price, out_trade_no, state
 * (unpaid, failed, paid), reported}, "mapBubbleSeen" {uid, projectid | blockid} (a new-listing
 * bubble the agent opened). The stand-in's own rules: a paid call costs payCall.price yuan
 * (reference data); an order is paid only on the provider's notice, never on the app's report, so
 * a project's or space's phone stays hidden (isPayed 0); a project shows its leasing line for pay
 * (showtel 2); a space shows its broker's line free (showtel 1) unless the owner's phone was
 * chosen (listing showtel 2: paid; both: the user chooses, 3); a bubble marks a project or
 * building with a space released in the last day that the agent has not opened yet.
 *
 * The map's counselor mode: a broker is an account (Store.Account) serving business areas
 * (areaids, as registration or the profile set them) of the city; he stands at the centre of his
 * first area, his ground (grid) is his areas, and an area is lit with the first broker serving
 * it. The reference data gives an area's centre only, so its ground is the square
 * AREA_HALF degrees either side of the centre (the stand-in's own rule).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.Registry.Access;

final class SpaceFindEndpoints {

    static final String COLLECT = "agentCollect";
    static final String PAY_CALL = "payCall";
    static final String BUBBLE_SEEN = "mapBubbleSeen";

    private SpaceFindEndpoints() {
    }

    static void register(Registry r) {
        r.dordator("index/Search/map", Access.OPTIONAL, SpaceFindEndpoints::map);
        r.dordator("index/Search/mapStat", Access.OPTIONAL, SpaceFindEndpoints::mapStat);
        r.dordator("index/search/getBubbleKjs", Access.LOGIN, SpaceFindEndpoints::bubbles);
        r.dordator("index/Search/dealBubble", Access.LOGIN, SpaceFindEndpoints::dealBubble);
        r.dordator("index/Search/buildingDetail", Access.OPTIONAL, SpaceFindEndpoints::projectPopup);
        r.dordator("index/Search/blockDetail", Access.OPTIONAL, SpaceFindEndpoints::buildingPopup);
        r.dordator("index/Search/hotSearch", Access.OPTIONAL, SpaceFindEndpoints::hotWords);
        r.dordator("index/Search/smartSearch", Access.OPTIONAL, SpaceFindEndpoints::suggestions);
        r.dordator("index/Search/search", Access.OPTIONAL, SpaceFindEndpoints::search);
        r.dordator("/index/Project/detail/", Access.OPTIONAL, SpaceFindEndpoints::projectDetail);
        r.dordator("/index/Project/underProjectSpaceList/", Access.OPTIONAL, SpaceFindEndpoints::projectSpaces);
        r.dordator("index/Project/getBlockInfo", Access.OPTIONAL, SpaceFindEndpoints::projectBuildings);
        r.dordator("index/Project/getUnderBlockSpaceInfo", Access.OPTIONAL, SpaceFindEndpoints::buildingFloors);
        r.dordator("index/space/spaceEnterpriseInfo", Access.OPTIONAL, SpaceFindEndpoints::enterprise);
        r.dordator("/index/Project/nearbyOfficialBuilding/", Access.OPTIONAL, SpaceFindEndpoints::nearbyProject);
        r.dordator("/index/Space/detail/", Access.OPTIONAL, SpaceFindEndpoints::spaceDetail);
        r.dordator("/index/Space/recommendSpace/", Access.OPTIONAL, SpaceFindEndpoints::recommended);
        r.dordator("/index/Customercenter/addCollections/", Access.LOGIN, SpaceFindEndpoints::collect);
        r.dordator("/index/Customercenter/mycollectionsDelete/", Access.LOGIN, SpaceFindEndpoints::uncollect);
        r.dordator("/index/Space/claimSpace/", Access.LOGIN, SpaceFindEndpoints::claim);
        r.dordator("/index/PayTel/getPayMoney/", Access.LOGIN, SpaceFindEndpoints::callPrice);
        r.dordator("/index/PayTel/payTel/", Access.LOGIN, SpaceFindEndpoints::callOrder);
        r.dordator("/index/PayTel/aliReturn/", Access.LOGIN, SpaceFindEndpoints::callPayReport);
        r.dordator("/index/PayTel/wxReturn/", Access.LOGIN, SpaceFindEndpoints::callPayReport);
        r.dordator("index/Search/brokersMap", Access.OPTIONAL, SpaceFindEndpoints::brokersOnMap);
        r.dordator("index/Search/getGridBroker", Access.OPTIONAL, SpaceFindEndpoints::brokerGrid);
        r.dordator("index/Search/BrokerAreaBright", Access.OPTIONAL, SpaceFindEndpoints::brightAreas);
    }

    // ---- what is on the market ---------------------------------------------------------------

    /** The published spaces on the market (of the app's type 11/12/15 or 1/2/15; 0: all). */
    private static List<JsonObject> onMarket(Call call, int type) {
        String stored = type == 1 || type == 11 ? AgentSpaceEndpoints.OFFICE : type == 2 || type == 12
                ? AgentSpaceEndpoints.INDUSTRIAL : type == 15 ? AgentSpaceEndpoints.STORE : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : call.store().records(ListingEndpoints.KIND).list(Records.fieldIs("state", "1"), 1, Integer.MAX_VALUE).items) {
            if ("3".equals(AgentSpaceEndpoints.clinch(s)) && (stored.isEmpty() || stored.equals(Json.text(s, "typeid")))) {
                found.add(s);
            }
        }
        return found;
    }

    private static List<JsonObject> spacesOf(Call call, String projectId, int type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : onMarket(call, type)) {
            if (Json.text(s, "projectid").equals(projectId)) {
                found.add(s);
            }
        }
        return found;
    }

    private static List<JsonObject> cityProjects(Call call, String cityId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : call.data().projects()) {
            if (cityId.isEmpty() || "0".equals(cityId) || Json.text(p, "cityId").equals(cityId)) {
                found.add(p);
            }
        }
        return found;
    }

    private static JsonObject project(Call call, String id) {
        return ReleaseEndpoints.project(call, id);
    }

    private static double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double num(JsonObject o, String field) {
        return num(Json.text(o, field));
    }

    /** Whether the value lies in "min-max" (an open end is 0 or empty; no range: yes). */
    private static boolean inRange(double value, String range) {
        if (range == null || range.trim().isEmpty() || !range.contains("-")) {
            return true;
        }
        String[] ends = range.split("-", -1);
        double min = num(ends[0]);
        double max = num(ends[1]);
        return value >= min && (max <= 0 || value <= max);
    }

    private static boolean vacant(JsonObject s) {
        return num(s, "tillkong") == 0;
    }

    private static String priceUnit(Call call, String yixiang) {
        return Json.text(call.data().section("agentSpace").getAsJsonObject("priceUnits"), yixiang.isEmpty() ? "1" : yixiang);
    }

    private static JsonArray location(String lat, String lng) {
        JsonArray a = new JsonArray();
        a.add(lng);
        a.add(lat);
        return a;
    }

    private static JsonArray numbers(String lat, String lng) {
        JsonArray a = new JsonArray();
        a.add(num(lng));
        a.add(num(lat));
        return a;
    }

    /** "District-Area" of a project (or "" parts left out). */
    private static String placeText(Call call, String cityId, String districtId, String areaId) {
        JsonObject city = call.data().city(cityId);
        if (city == null) {
            return "";
        }
        for (JsonObject d : call.data().districts(city)) {
            if (Json.text(d, "id").equals(districtId)) {
                for (JsonObject a : call.data().areas(d)) {
                    if (Json.text(a, "id").equals(areaId)) {
                        return Json.text(d, "name") + "-" + Json.text(a, "name");
                    }
                }
                return Json.text(d, "name");
            }
        }
        return "";
    }

    private static String[] placeNames(Call call, String cityId, String districtId, String areaId) {
        String[] parts = placeText(call, cityId, districtId, areaId).split("-", -1);
        return new String[]{parts[0], parts.length > 1 ? parts[1] : ""};
    }

    private static String lowest(List<JsonObject> spaces, String yixiang) {
        double best = 0;
        for (JsonObject s : spaces) {
            double price = num(s, "price");
            if (yixiang.equals(Json.text(s, "yixiang")) && price > 0 && (best == 0 || price < best)) {
                best = price;
            }
        }
        return best == 0 ? "" : ProjectEndpoints.format(best);
    }

    private static int count(List<JsonObject> spaces, String yixiang) {
        int n = 0;
        for (JsonObject s : spaces) {
            if (yixiang == null || yixiang.equals(Json.text(s, "yixiang"))) {
                n++;
            }
        }
        return n;
    }

    private static int vacantCount(List<JsonObject> spaces) {
        int n = 0;
        for (JsonObject s : spaces) {
            if (vacant(s)) {
                n++;
            }
        }
        return n;
    }

    private static String firstPicture(Call call, JsonObject s) {
        List<JsonObject> pics = AgentSpaceEndpoints.pictures(s, "1");
        return pics.isEmpty() ? "" : call.baseUrl() + Json.text(pics.get(0), "picurl");
    }

    private static JsonArray projectPictures(Call call, JsonObject project) {
        JsonArray a = new JsonArray();
        for (String path : ProjectEndpoints.pictures(call, project)) {
            a.add(call.baseUrl() + path);
        }
        return a;
    }

    // ---- the map -----------------------------------------------------------------------------

    /** Whether the point lies in the visible area the map sends (zs: north-west, yx: south-east). */
    private static boolean visible(Call call, String lat, String lng) {
        if (call.str("zslat").isEmpty()) {
            return true;
        }
        double la = num(lat);
        double ln = num(lng);
        return la <= num(call.str("zslat")) && la >= num(call.str("yxlat")) && ln >= num(call.str("zslng")) && ln <= num(call.str("yxlng"));
    }

    /** The spaces of the map's type filter, intent, area and price that lie in the visible area. */
    private static List<JsonObject> mapSpaces(Call call) {
        List<JsonObject> found = new ArrayList<>();
        String city = call.str("cityId");
        for (JsonObject s : onMarket(call, call.num("typeId", 0))) {
            if ((city.isEmpty() || city.equals(Json.text(s, "place1"))) && visible(call, Json.text(s, "lat"), Json.text(s, "lng"))
                    && (call.num("yixiang", 0) <= 0 || call.str("yixiang").equals(Json.text(s, "yixiang")))
                    && inRange(num(s, "area"), call.str("area")) && inRange(num(s, "price"), call.str("price"))) {
                found.add(s);
            }
        }
        return found;
    }

    /**
     * {cityId, yixiang, typeId, level, zslng, zslat, yxlng, yxlat, area, price}: level 1-2 the
     * districts with their spaces, 3 the business areas (MapData123Info list), 4 the projects
     * (MapData4Info), 5 their buildings (MapData5Info).
     */
    private static JsonObject map(Call call) {
        int level = call.num("level", 1);
        if (level == 4) {
            return Dordator.ok(projectsOnMap(call));
        }
        if (level == 5) {
            return Dordator.ok(buildingsOnMap(call));
        }
        JsonObject city = call.data().city(call.str("cityId"));
        JsonArray list = new JsonArray();
        if (city == null) {
            return Dordator.ok(list);
        }
        List<JsonObject> spaces = mapSpaces(call);
        for (JsonObject d : call.data().districts(city)) {
            if (level <= 2) {
                list.add(bubble(call, d, city, spaces, Json.text(d, "id"), null, 2));
            } else {
                for (JsonObject a : call.data().areas(d)) {
                    list.add(bubble(call, a, city, spaces, Json.text(d, "id"), Json.text(a, "id"), 3));
                }
            }
        }
        return Dordator.ok(list);
    }

    private static JsonObject bubble(Call call, JsonObject place, JsonObject city, List<JsonObject> spaces, String districtId,
                                     String areaId, int grade) {
        int office = 0;
        int factory = 0;
        int shop = 0;
        for (JsonObject s : spaces) {
            if (districtId.equals(Json.text(s, "place2")) && (areaId == null || areaId.equals(Json.text(s, "place3")))) {
                String t = Json.text(s, "typeid");
                office += AgentSpaceEndpoints.OFFICE.equals(t) ? 1 : 0;
                factory += AgentSpaceEndpoints.INDUSTRIAL.equals(t) ? 1 : 0;
                shop += AgentSpaceEndpoints.STORE.equals(t) ? 1 : 0;
            }
        }
        String lat = Json.text(place, "lat");
        String lng = Json.text(place, "lng");
        return Json.object("id", (int) Json.longOf(place, "id"), "r_id", (int) Json.longOf(place, "id"), "name", Json.text(place, "name"),
                "grade", grade, "type", grade, "city_id", (int) Json.longOf(city, "id"), "jump", "0", "lat", lat, "lng", lng,
                "locations", lng + "," + lat, "location", location(lat, lng), "space_count", office + factory + shop,
                "stats_info", Json.object("officeCount", office, "factoryCount", factory, "shopCount", shop, "landCount", 0, "storeCount", 0));
    }

    /** The projects in view of the map's type: office buildings, industrial parks, and those with stores. */
    private static JsonObject projectsOnMap(Call call) {
        int type = call.num("typeId", 0);
        List<JsonObject> offices = new ArrayList<>();
        List<JsonObject> parks = new ArrayList<>();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject p : cityProjects(call, call.str("cityId"))) {
            if (!visible(call, Json.text(p, "lat"), Json.text(p, "lng"))) {
                continue;
            }
            boolean park = AgentSpaceEndpoints.INDUSTRIAL.equals(Json.text(p, "typeid"));
            if (!park && (type == 0 || type == 1)) {
                offices.add(projectEntry(call, p, 11));
            }
            if (park && (type == 0 || type == 2)) {
                parks.add(projectEntry(call, p, 12));
            }
            if ((type == 0 || type == 15) && !spacesOf(call, Json.text(p, "id"), 15).isEmpty()) {
                shops.add(projectEntry(call, p, 15));
            }
        }
        return Json.object("officeBuildings", group(offices), "factoryBuildings", group(parks), "shopBuildings", group(shops),
                "independentOffices", group(new ArrayList<>()), "independentFactories", group(new ArrayList<>()),
                "independentShops", group(new ArrayList<>()));
    }

    private static JsonObject group(List<JsonObject> list) {
        return Json.object("total", list.size(), "listData", Json.array(list));
    }

    /** A project as the map and its popup read it (MapData4Info.DataEntity.ListDataEntity). */
    private static JsonObject projectEntry(Call call, JsonObject p, int type) {
        List<JsonObject> spaces = spacesOf(call, Json.text(p, "id"), type);
        String lat = Json.text(p, "lat");
        String lng = Json.text(p, "lng");
        List<String> pictures = ProjectEndpoints.pictures(call, p);
        String[] place = placeNames(call, Json.text(p, "cityId"), Json.text(p, "districtId"), Json.text(p, "areaId"));
        return Json.object("id", (int) Json.longOf(p, "id"), "projectid", (int) Json.longOf(p, "id"), "typeid", type,
                "title", Json.text(p, "name"), "projectTitle", Json.text(p, "name"), "address", Json.text(p, "address"),
                "place1", (int) Json.longOf(p, "cityId"), "place2", (int) Json.longOf(p, "districtId"),
                "place3", (int) Json.longOf(p, "areaId"), "place2Name", place[0], "place3Name", place[1],
                "lat", lat, "lng", lng, "locations", lng + "," + lat, "location", location(lat, lng), "clinch", 3,
                "have_block", call.data().buildings(p).size() > 1 ? 1 : 0, "space_count", String.valueOf(spaces.size()),
                "free_space_count", vacantCount(spaces), "rent_price", lowest(spaces, "1"), "sell_price", lowest(spaces, "2"),
                "mapimg", pictures.isEmpty() ? "" : call.baseUrl() + pictures.get(0), "zstel", Json.text(p, "tel"),
                "showtel", 2, "isPayed", paid(call, Json.text(p, "id"), 1) ? 1 : 0);
    }

    /** The buildings of the projects in view (MapData5Info: blocks). */
    private static JsonObject buildingsOnMap(Call call) {
        int type = call.num("typeId", 0);
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonObject p : cityProjects(call, call.str("cityId"))) {
            boolean park = AgentSpaceEndpoints.INDUSTRIAL.equals(Json.text(p, "typeid"));
            if (!visible(call, Json.text(p, "lat"), Json.text(p, "lng")) || (type == 1 && park) || (type == 2 && !park)) {
                continue;
            }
            int n = 0;
            for (JsonObject b : call.data().buildings(p)) {
                blocks.add(buildingEntry(call, p, b, n++));
            }
        }
        return Json.object("blocks", group(blocks), "independentOffices", group(new ArrayList<>()),
                "independentShops", group(new ArrayList<>()), "independentFactories", group(new ArrayList<>()));
    }

    /** A building as the map and its popup read it (MapData5Info.DataEntity.ListDataEntity), placed beside its project. */
    private static JsonObject buildingEntry(Call call, JsonObject p, JsonObject b, int index) {
        List<JsonObject> spaces = new ArrayList<>();
        for (JsonObject s : spacesOf(call, Json.text(p, "id"), 0)) {
            if (Json.text(b, "name").equals(Json.text(s, "blockname"))) {
                spaces.add(s);
            }
        }
        String lat = String.format(java.util.Locale.ROOT, "%.6f", num(p, "lat") + 0.0002 * index);
        String lng = String.format(java.util.Locale.ROOT, "%.6f", num(p, "lng") + 0.0002 * index);
        List<String> pictures = ProjectEndpoints.pictures(call, p);
        return Json.object("id", (int) Json.longOf(b, "id"), "project_id", (int) Json.longOf(p, "id"), "project_name", Json.text(p, "name"),
                "block_name", Json.text(b, "name"), "type", AgentSpaceEndpoints.INDUSTRIAL.equals(Json.text(p, "typeid")) ? 12 : 11,
                "layer", Json.text(b, "floors"), "sort", index, "is_full", vacantCount(spaces) == 0 && !spaces.isEmpty() ? 1 : 0,
                "rent_space_count", count(spaces, "1"), "sell_space_count", count(spaces, "2"), "free_space_count", vacantCount(spaces),
                "space_count", String.valueOf(spaces.size()), "rent_price", lowest(spaces, "1"), "sell_price", lowest(spaces, "2"),
                "area", Json.text(b, "layerarea"), "block_img", pictures.isEmpty() ? "" : call.baseUrl() + pictures.get(0),
                "lat", lat, "lng", lng, "locations", lng + "," + lat, "location", location(lat, lng),
                "zstel", Json.text(p, "tel"), "showtel", 2, "isPayed", paid(call, Json.text(p, "id"), 1) ? 1 : 0);
    }

    /** The counts of the visible area: by type, how many of them are vacant, by intent. */
    private static JsonObject mapStat(Call call) {
        int office = 0;
        int factory = 0;
        int shop = 0;
        int officeFree = 0;
        int factoryFree = 0;
        int shopFree = 0;
        List<JsonObject> spaces = mapSpaces(call);
        for (JsonObject s : spaces) {
            String t = Json.text(s, "typeid");
            int free = vacant(s) ? 1 : 0;
            if (AgentSpaceEndpoints.OFFICE.equals(t)) {
                office++;
                officeFree += free;
            } else if (AgentSpaceEndpoints.INDUSTRIAL.equals(t)) {
                factory++;
                factoryFree += free;
            } else if (AgentSpaceEndpoints.STORE.equals(t)) {
                shop++;
                shopFree += free;
            }
        }
        return Dordator.ok(Json.object(
                "type_stats", Json.object("office_count", office, "factory_count", factory, "shop_count", shop, "land_count", 0, "store_count", 0),
                "free_stats", Json.object("office_free_count", officeFree, "factory_free_count", factoryFree, "shop_free_count", shopFree,
                        "land_free_count", 0, "store_free_count", 0),
                "intention_stats", Json.object("rent_count", count(spaces, "1"), "sell_count", count(spaces, "2"),
                        "transfer_count", 0, "unknown_count", 0)));
    }

    /** The projects and buildings in view with a space released in the last day the agent has not opened (MapBubbleInfo). */
    private static JsonObject bubbles(Call call) {
        long dayAgo = System.currentTimeMillis() / 1000 - 24 * 3600;
        List<String> projects = new ArrayList<>();
        List<String> blocks = new ArrayList<>();
        Records seen = call.store().records(BUBBLE_SEEN);
        for (JsonObject s : mapSpaces(call)) {
            if (Json.longOf(s, "senddate") < dayAgo) {
                continue;
            }
            JsonObject p = project(call, Json.text(s, "projectid"));
            if (p == null) {
                continue;
            }
            String pid = Json.text(p, "id");
            if (!projects.contains(pid) && seen.list(Records.fieldIs("uid", call.account().uid).and(Records.fieldIs("projectid", pid)), 1, 1).items.isEmpty()) {
                projects.add(pid);
            }
            JsonObject b = call.data().building(p, Json.text(s, "blockname"));
            if (b != null && !blocks.contains(Json.text(b, "id"))
                    && seen.list(Records.fieldIs("uid", call.account().uid).and(Records.fieldIs("blockid", Json.text(b, "id"))), 1, 1).items.isEmpty()) {
                blocks.add(Json.text(b, "id"));
            }
        }
        return Dordator.ok(Json.object("projectid", String.join(",", projects), "blockid", String.join(",", blocks)));
    }

    /** {isProject, projectId, blockId}: the agent opened a bubble; answered with the newest space's title there. */
    private static JsonObject dealBubble(Call call) {
        // the app sends the project id under blockId and the building id under projectId for a building (isProject 0)
        boolean isProject = call.num("isProject", 0) == 1;
        String projectId = isProject ? call.str("projectId") : call.str("blockId");
        String blockId = isProject ? "" : call.str("projectId");
        JsonObject seen = Json.object("uid", call.account().uid);
        seen.addProperty(isProject ? "projectid" : "blockid", isProject ? projectId : blockId);
        call.store().records(BUBBLE_SEEN).create("id", seen);
        List<JsonObject> spaces = spacesOf(call, projectId, 0);
        spaces.sort(Comparator.comparingLong((JsonObject s) -> Json.longOf(s, "senddate")).reversed());
        return Dordator.ok(new com.google.gson.JsonPrimitive(spaces.isEmpty() ? "" : Json.text(spaces.get(0), "title")));
    }

    /** {projectId, cityId, typeId}: the project's popup. */
    private static JsonObject projectPopup(Call call) {
        JsonObject p = project(call, call.str("projectId"));
        if (p == null || !p.has("lat")) {
            return Dordator.fail("该楼盘不存在");
        }
        return Dordator.ok(projectEntry(call, p, call.num("typeId", 0)));
    }

    /** {projectId, cityId, typeId, blockId}: the building's popup. */
    private static JsonObject buildingPopup(Call call) {
        JsonObject p = project(call, call.str("projectId"));
        if (p == null || !p.has("buildings")) {
            return Dordator.fail("该楼栋不存在");
        }
        int n = 0;
        for (JsonObject b : call.data().buildings(p)) {
            if (Json.text(b, "id").equals(call.str("blockId"))) {
                return Dordator.ok(buildingEntry(call, p, b, n));
            }
            n++;
        }
        return Dordator.fail("该楼栋不存在");
    }

    // ---- keyword search ----------------------------------------------------------------------

    /** {cityId, typeId}: the city's project names by type (HotKeyWord), the ones with most spaces first. */
    private static JsonObject hotWords(Call call) {
        List<JsonObject> projects = cityProjects(call, call.str("cityId"));
        projects.sort(Comparator.comparingInt((JsonObject p) -> spacesOf(call, Json.text(p, "id"), 0).size()).reversed());
        JsonArray offices = new JsonArray();
        JsonArray parks = new JsonArray();
        JsonArray shops = new JsonArray();
        for (JsonObject p : projects) {
            if (AgentSpaceEndpoints.INDUSTRIAL.equals(Json.text(p, "typeid"))) {
                parks.add(Json.text(p, "name"));
            } else {
                offices.add(Json.text(p, "name"));
            }
            if (!spacesOf(call, Json.text(p, "id"), 15).isEmpty()) {
                shops.add(Json.text(p, "name"));
            }
        }
        return Dordator.ok(Json.object("officeBuilding", offices, "plant", parks, "shop", shops, "unitedOffice", new JsonArray()));
    }

    /** {cityId, typeId, keyword}: the projects and business areas named so (SmartResult). */
    private static JsonObject suggestions(Call call) {
        String key = call.str("keyword").trim();
        if (key.isEmpty()) {
            return Dordator.fail("请输入关键字");
        }
        JsonArray buildings = new JsonArray();
        for (JsonObject p : cityProjects(call, call.str("cityId"))) {
            if (Json.text(p, "name").contains(key) || Json.text(p, "address").contains(key)) {
                buildings.add(Json.object("id", (int) Json.longOf(p, "id"), "name", Json.text(p, "name"),
                        "address", Json.text(p, "address"), "location", numbers(Json.text(p, "lat"), Json.text(p, "lng"))));
            }
        }
        JsonArray areas = new JsonArray();
        JsonObject city = call.data().city(call.str("cityId"));
        if (city != null) {
            for (JsonObject d : call.data().districts(city)) {
                for (JsonObject a : call.data().areas(d)) {
                    if (Json.text(a, "name").contains(key)) {
                        int spaces = 0;
                        for (JsonObject s : onMarket(call, call.num("typeId", 0))) {
                            spaces += Json.text(a, "id").equals(Json.text(s, "place3")) ? 1 : 0;
                        }
                        areas.add(Json.object("id", (int) Json.longOf(a, "id"), "name", Json.text(a, "name"), "count", spaces,
                                "code", Json.text(a, "id"), "location", numbers(Json.text(a, "lat"), Json.text(a, "lng"))));
                    }
                }
            }
        }
        return Dordator.ok(Json.object("smartResults", Json.object("data", buildings), "areas", areas));
    }

    /**
     * {typeId, yixiang, place1, place2, place3, subline, subname, keyword, area, price, param,
     * sort, currentPage}: type 1 the office projects with spaces of the intent that pass the
     * filters, 12 and 15 the spaces themselves (ProjectInfo pages).
     */
    private static JsonObject search(Call call) {
        int type = call.num("typeId", 1);
        String yixiang = call.num("yixiang", 0) > 0 ? call.str("yixiang") : "";
        String key = call.str("keyword").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : cityProjects(call, call.str("place1"))) {
            if (call.num("place2", 0) > 0 && !call.str("place2").equals(Json.text(p, "districtId"))
                    || call.num("place3", 0) > 0 && !call.str("place3").equals(Json.text(p, "areaId"))) {
                continue;
            }
            boolean named = key.isEmpty() || Json.text(p, "name").contains(key) || Json.text(p, "address").contains(key);
            List<JsonObject> spaces = new ArrayList<>();
            for (JsonObject s : spacesOf(call, Json.text(p, "id"), type == 1 ? 11 : type)) {
                if ((yixiang.isEmpty() || yixiang.equals(Json.text(s, "yixiang"))) && inRange(num(s, "area"), call.str("area"))
                        && inRange(num(s, "price"), call.str("price")) && (named || Json.text(s, "title").contains(key))) {
                    spaces.add(s);
                }
            }
            if (type == 1) {
                if (!AgentSpaceEndpoints.INDUSTRIAL.equals(Json.text(p, "typeid")) && !spaces.isEmpty()) {
                    rows.add(projectRow(call, p, spaces));
                }
            } else {
                for (JsonObject s : spaces) {
                    rows.add(spaceRow(call, p, s));
                }
            }
        }
        if (call.num("sort", 0) > 0) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(o -> num(o, "price"));
            rows.sort(call.num("sort", 0) == 1 ? byPrice.reversed() : byPrice);
        }
        return Dordator.paged(new Records.Page(rows, Dordator.page(call), Dordator.pageSize(call)));
    }

    private static JsonObject projectRow(Call call, JsonObject p, List<JsonObject> spaces) {
        double min = 0;
        double max = 0;
        for (JsonObject s : spaces) {
            double a = num(s, "area");
            min = min == 0 || a < min ? a : min;
            max = Math.max(max, a);
        }
        String[] place = placeNames(call, Json.text(p, "cityId"), Json.text(p, "districtId"), Json.text(p, "areaId"));
        String rent = lowest(spaces, "1");
        String sell = lowest(spaces, "2");
        List<String> pictures = ProjectEndpoints.pictures(call, p);
        return Json.object("id", (int) Json.longOf(p, "id"), "title", Json.text(p, "name"), "projectTitle", Json.text(p, "name"),
                "area", ProjectEndpoints.format(max), "minArea", ProjectEndpoints.format(min), "maxArea", ProjectEndpoints.format(max),
                "price", rent.isEmpty() ? sell : rent, "truePrice", rent.isEmpty() ? sell : rent,
                "priceUnit", priceUnit(call, rent.isEmpty() ? "2" : "1"), "rentPrice", rent, "rentPriceUnit", priceUnit(call, "1"),
                "sellPrice", sell, "sellPriceUnit", priceUnit(call, "2"), "isEntertained", 0, "isNew", 0,
                "place2Name", place[0], "place3Name", place[1], "litpic", pictures.isEmpty() ? "" : call.baseUrl() + pictures.get(0),
                "location", numbers(Json.text(p, "lat"), Json.text(p, "lng")));
    }

    private static JsonObject spaceRow(Call call, JsonObject p, JsonObject s) {
        String[] place = placeNames(call, Json.text(s, "place1"), Json.text(s, "place2"), Json.text(s, "place3"));
        String yixiang = Json.text(s, "yixiang");
        return Json.object("id", (int) Json.longOf(s, "id"), "title", Json.text(s, "title"), "projectTitle", Json.text(p, "name"),
                "area", Json.text(s, "area"), "minArea", Json.text(s, "area"), "maxArea", Json.text(s, "area"),
                "price", Json.text(s, "price"), "truePrice", Json.text(s, "price"), "priceUnit", priceUnit(call, yixiang),
                "rentPrice", "1".equals(yixiang) ? Json.text(s, "price") : "", "rentPriceUnit", priceUnit(call, "1"),
                "sellPrice", "2".equals(yixiang) ? Json.text(s, "price") : "", "sellPriceUnit", priceUnit(call, "2"),
                "isEntertained", 0, "isNew", 0, "place2Name", place[0], "place3Name", place[1], "litpic", firstPicture(call, s),
                "location", numbers(Json.text(s, "lat").isEmpty() ? Json.text(p, "lat") : Json.text(s, "lat"),
                        Json.text(s, "lng").isEmpty() ? Json.text(p, "lng") : Json.text(s, "lng")));
    }

    // ---- a project ---------------------------------------------------------------------------

    /** The average price of the spaces of an intent ("" none). */
    private static String average(List<JsonObject> spaces, String yixiang) {
        double sum = 0;
        int n = 0;
        for (JsonObject s : spaces) {
            if (yixiang.equals(Json.text(s, "yixiang")) && num(s, "price") > 0) {
                sum += num(s, "price");
                n++;
            }
        }
        return n == 0 ? "-" : ProjectEndpoints.format(Math.round(sum / n * 100) / 100.0);
    }

    private static List<JsonObject> spacesWhere(Call call, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : onMarket(call, 0)) {
            if (Json.text(s, field).equals(value)) {
                found.add(s);
            }
        }
        return found;
    }

    private static JsonObject comparison(Call call, List<JsonObject> own, String districtId, String areaId) {
        List<JsonObject> district = spacesWhere(call, "place2", districtId);
        List<JsonObject> area = spacesWhere(call, "place3", areaId);
        return Json.object("project", Json.object("zuAvgPrice", average(own, "1"), "shouAvgPrice", average(own, "2")),
                "business", Json.object("zuAvgPrice", average(area, "1"), "shouAvgPrice", average(area, "2")),
                "district", Json.object("zuAvgPrice", average(district, "1"), "shouAvgPrice", average(district, "2")),
                "Unit", Json.object("zuPriceUnit", priceUnit(call, "1"), "shouPriceUnit", priceUnit(call, "2")));
    }

    private static boolean collected(Call call, String id) {
        return call.account() != null && !call.store().records(COLLECT).list(Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("id", id)), 1, 1).items.isEmpty();
    }

    /** {user_id, projectId, type}: the project's page (ProjectDetailInfo). */
    private static JsonObject projectDetail(Call call) {
        JsonObject p = project(call, call.str("projectId"));
        if (p == null) {
            return Dordator.fail("该楼盘不存在");
        }
        String id = Json.text(p, "id");
        JsonObject info = ProjectEndpoints.info(p);
        List<JsonObject> spaces = spacesOf(call, id, 0);
        List<String> rooms = new ArrayList<>();
        for (JsonObject b : p.has("buildings") ? call.data().buildings(p) : new ArrayList<JsonObject>()) {
            for (JsonObject room : call.data().rooms(b)) {
                if (!Json.text(room, "company").isEmpty()) {
                    rooms.add(Json.text(room, "company"));
                }
            }
        }
        String rent = lowest(spaces, "1");
        String sell = lowest(spaces, "2");
        String name = Json.text(p, "name");
        return Dordator.ok(Json.object("id", (int) Json.longOf(p, "id"), "title", name, "is_entertained", 0, "is_auth", 1,
                "zuprice", rent, "shouprice", sell, "zupriceUnit", priceUnit(call, "1"), "shoupriceUnit", priceUnit(call, "2"),
                "address", Json.text(p, "address"), "lat", Json.text(p, "lat"), "lng", Json.text(p, "lng"),
                "jgtime", Json.text(info, "propertyRight"), "afforest", Json.text(info, "greening").isEmpty() ? "" : Json.text(info, "greening") + "%",
                "area", Json.text(info, "buildArea"), "areaUnit", "㎡", "structure", Json.text(info, "structure"),
                "blocks", String.valueOf(p.has("buildings") ? call.data().buildings(p).size() : 0),
                "ketinums", Json.text(info, "elevators"), "huotinums", "", "storeyheight", Json.text(info, "storeyHeight"),
                "rank", Json.text(info, "rank"), "wygs", Json.text(p, "company"), "wuyefei", Json.text(info, "propertyFee"),
                "carport", Json.text(info, "parking"), "cnfs", Json.text(info, "heating"), "ktlx", Json.text(info, "aircon"),
                "pressure", "", "rzqy", String.join("、", rooms), "content", Json.text(info, "intro"),
                "district", placeText(call, Json.text(p, "cityId"), Json.text(p, "districtId"), Json.text(p, "areaId")),
                "metroInfo", "", "status", 1, "zstel", Json.text(p, "tel"), "isPayed", paid(call, id, 1) ? 1 : 0, "showtel", 2,
                "share", Json.object("title", name, "img", projectPictures(call, p).size() > 0 ? projectPictures(call, p).get(0).getAsString() : "",
                        "content", Json.text(info, "intro"), "shareUrl", call.baseUrl() + "/project/" + id),
                "isCollected", collected(call, id) ? 1 : 0, "zuCount", count(spaces, "1"), "shouCount", count(spaces, "2"),
                "brokerInfo", Json.object("tel400", Json.text(p, "tel"), "showTel400", Json.text(p, "tel")),
                "showWYTel", 1, "projectComparison", comparison(call, spaces, Json.text(p, "districtId"), Json.text(p, "areaId")),
                "topImg", projectPictures(call, p), "office_img", projectPictures(call, p)));
    }

    /**
     * {projectId, yixiang, areaRange, priceRange, column, order, currentPage, pageSize}: the
     * project's spaces of the intent (UnderProjectSpaceListInfo pages).
     */
    private static JsonObject projectSpaces(Call call) {
        String yixiang = call.num("yixiang", 0) > 0 ? call.str("yixiang") : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : spacesOf(call, call.str("projectId"), 0)) {
            if ((yixiang.isEmpty() || yixiang.equals(Json.text(s, "yixiang"))) && inRange(num(s, "area"), call.str("areaRange"))
                    && inRange(num(s, "price"), call.str("priceRange"))) {
                double total = num(s, "price") * num(s, "area") * ("1".equals(Json.text(s, "yixiang")) ? 30 : 1);
                rows.add(Json.object("id", (int) Json.longOf(s, "id"), "typeid", AgentSpaceEndpoints.appType(s),
                        "litpic", firstPicture(call, s), "area", Json.text(s, "area"), "layer", Json.text(s, "layer"),
                        "price", Json.text(s, "price"), "priceUnit", priceUnit(call, Json.text(s, "yixiang")),
                        "totalPrice", ProjectEndpoints.format(Math.round(total)),
                        "totalPriceUnit", "1".equals(Json.text(s, "yixiang")) ? "元/月" : "万元", "isNew", 0));
            }
        }
        String column = call.str("column");
        if (!column.isEmpty()) {
            Comparator<JsonObject> by = Comparator.comparingDouble(o -> num(o, "area".equals(column) ? "area" : "price"));
            rows.sort("desc".equalsIgnoreCase(call.str("order")) ? by.reversed() : by);
        }
        return Dordator.paged(new Records.Page(rows, Dordator.page(call), Dordator.pageSize(call)));
    }

    /** {projectId}: the project's buildings (BlockInfoResult). */
    private static JsonObject projectBuildings(Call call) {
        JsonObject p = project(call, call.str("projectId"));
        if (p == null) {
            return Dordator.fail("该楼盘不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : p.has("buildings") ? call.data().buildings(p) : new ArrayList<JsonObject>()) {
            list.add(Json.object("id", (int) Json.longOf(b, "id"), "blockName", Json.text(b, "name")));
        }
        return Dordator.ok(Json.object("blockInfo", list));
    }

    /** A surveyed room's id: its building's, floor and place on the floor. */
    private static long roomId(JsonObject b, JsonObject room) {
        return Json.longOf(b, "id") * 10000 + Json.longOf(room, "layer") * 10 + Json.longOf(room, "sn");
    }

    /**
     * {projectId, blockName, showAll}: the building floor by floor from the top (BlockSpaceInfo):
     * the surveyed rooms a company is in and the spaces released on each floor.
     */
    private static JsonObject buildingFloors(Call call) {
        JsonObject p = project(call, call.str("projectId"));
        JsonObject b = p == null || !p.has("buildings") ? null : call.data().building(p, call.str("blockName"));
        if (b == null) {
            return Dordator.fail("该楼栋不存在");
        }
        List<JsonObject> spaces = new ArrayList<>();
        for (JsonObject s : spacesOf(call, Json.text(p, "id"), 0)) {
            if (Json.text(b, "name").equals(Json.text(s, "blockname"))) {
                spaces.add(s);
            }
        }
        double occupied = 0;
        double vacantArea = 0;
        JsonArray floors = new JsonArray();
        for (long layer = Json.longOf(b, "floors"); layer >= 1; layer--) {
            JsonArray cells = new JsonArray();
            for (JsonObject room : call.data().rooms(b)) {
                if (Json.longOf(room, "layer") != layer) {
                    continue;
                }
                boolean free = "1".equals(Json.text(room, "iskongzhi"));
                if (free) {
                    // a vacant room shows once a space is released in it
                    vacantArea += num(room, "area");
                    continue;
                }
                occupied += num(room, "area");
                cells.add(Json.object("id", (int) roomId(b, room), "kj_id", (int) roomId(b, room), "roomnumber", Json.text(room, "roomnumber"),
                        "type_id", 11, "title", Json.text(room, "roomnumber"), "area", num(room, "area"), "yixiang", "",
                        "price", 0, "litpic", "", "enter_name", Json.text(room, "company"), "industry", Json.text(room, "industry"),
                        "intro", "", "isVacancy", 0, "occupancyStatus", "已入驻", "priceunit", ""));
            }
            for (JsonObject s : spaces) {
                if (Json.longOf(s, "layer") == layer) {
                    vacantArea += num(s, "area");
                    cells.add(Json.object("id", (int) Json.longOf(s, "id"), "kj_id", (int) Json.longOf(s, "id"),
                            "roomnumber", Json.text(s, "roomnumber"), "type_id", AgentSpaceEndpoints.appType(s),
                            "title", Json.text(s, "title"), "area", num(s, "area"), "yixiang", Json.text(s, "yixiang"),
                            "price", (float) num(s, "price"), "litpic", firstPicture(call, s), "enter_name", "", "industry", "",
                            "intro", "", "isVacancy", 1, "occupancyStatus", "招租中", "priceunit", priceUnit(call, Json.text(s, "yixiang"))));
                }
            }
            if (cells.size() > 0 || call.num("showAll", 0) == 1) {
                floors.add(Json.object("layer", String.valueOf(layer), "is_full", cells.size() > 0 && vacantCount(spaces) == 0 ? 1 : 0,
                        "sort", (int) layer, "kj_count", cells.size(), "kj_block", cells));
            }
        }
        return Dordator.ok(Json.object("layers", (int) Json.longOf(b, "floors"), "projectId", Json.text(p, "id"),
                "blockName", Json.text(b, "name"), "kz_area", ProjectEndpoints.format(vacantArea),
                "zy_area", ProjectEndpoints.format(occupied), "xk_data", floors));
    }

    /** {spaceId (a surveyed room's id), semType}: the company in the room (EnterpriseInfo). */
    private static JsonObject enterprise(Call call) {
        for (JsonObject p : call.data().projects()) {
            for (JsonObject b : call.data().buildings(p)) {
                for (JsonObject room : call.data().rooms(b)) {
                    if (String.valueOf(roomId(b, room)).equals(call.str("spaceId")) && !Json.text(room, "company").isEmpty()) {
                        return Dordator.ok(Json.object("enter_name", Json.text(room, "company"), "industry", Json.text(room, "industry"),
                                "intro", Json.text(room, "company") + "，入驻" + Json.text(p, "name") + Json.text(b, "name") + "座"
                                        + Json.text(room, "roomnumber") + "室，面积" + Json.text(room, "area") + "㎡。",
                                "linkperson_name", "", "linkperson_phone", "", "brokerTel", Json.text(p, "tel")));
                    }
                }
            }
        }
        return Dordator.fail("暂无企业信息");
    }

    /** {projectId}: the nearest other office building (NearbyOfficialBuildingInfo). */
    private static JsonObject nearbyProject(Call call) {
        JsonObject p = project(call, call.str("projectId"));
        if (p == null || !p.has("lat")) {
            return Dordator.fail("该楼盘不存在");
        }
        JsonObject best = null;
        double bestMeters = Double.MAX_VALUE;
        for (JsonObject o : cityProjects(call, Json.text(p, "cityId"))) {
            double m = ProjectEndpoints.meters(num(p, "lat"), num(p, "lng"), num(o, "lat"), num(o, "lng"));
            if (!Json.text(o, "id").equals(Json.text(p, "id")) && !AgentSpaceEndpoints.INDUSTRIAL.equals(Json.text(o, "typeid")) && m < bestMeters) {
                best = o;
                bestMeters = m;
            }
        }
        if (best == null) {
            return Dordator.fail("附近暂无写字楼");
        }
        return Dordator.ok(Json.object("title", Json.text(best, "name"), "distance", Math.round(bestMeters) + "m",
                "price", lowest(spacesOf(call, Json.text(best, "id"), 11), "1"), "typeid", 11));
    }

    // ---- a space -----------------------------------------------------------------------------

    private static JsonObject space(Call call, String id) {
        JsonObject s = call.store().records(ListingEndpoints.KIND).get(id);
        return s == null || !"1".equals(Json.text(s, "state")) ? null : s;
    }

    private static JsonArray ids(JsonObject s, String field) {
        JsonArray a = new JsonArray();
        for (String v : Json.text(s, field).split(",")) {
            if (!v.trim().isEmpty()) {
                a.add((int) num(v));
            }
        }
        return a;
    }

    private static JsonArray texts(JsonObject s, String field) {
        JsonArray a = new JsonArray();
        for (String v : Json.text(s, field).split(",")) {
            if (!v.trim().isEmpty()) {
                a.add(v.trim());
            }
        }
        return a;
    }

    /** 1 free (the broker's line), 2 paid (the owner's phone), 3 the user chooses (both). */
    private static int showtel(JsonObject s) {
        String t = Json.text(s, "showtel");
        return t.contains("1") && t.contains("2") ? 3 : t.contains("2") ? 2 : 1;
    }

    /** {user_id, spaceId, type}: the space's page (SpaceDetailInfo). */
    private static JsonObject spaceDetail(Call call) {
        JsonObject s = space(call, call.str("spaceId"));
        if (s == null) {
            return Dordator.fail("该房源不存在");
        }
        String id = Json.text(s, "id");
        JsonObject p = project(call, Json.text(s, "projectid"));
        JsonObject pj = p == null ? new JsonObject() : p;
        JsonObject info = ProjectEndpoints.info(pj);
        String yixiang = Json.text(s, "yixiang");
        boolean rent = !"2".equals(yixiang);
        double area = num(s, "area");
        double price = num(s, "price");
        Store.Account owner = call.store().account(Json.text(s, "uid"));
        JsonArray slides = new JsonArray();
        for (JsonObject pic : AgentSpaceEndpoints.pictures(s, null)) {
            slides.add(call.baseUrl() + Json.text(pic, "picurl"));
        }
        boolean claimed = call.account() != null && !call.store().records(AgentSpaceEndpoints.CLAIM).list(
                Records.fieldIs("brokerId", call.account().uid).and(Records.fieldIs("spaceId", id)), 1, 1).items.isEmpty();
        String brokerLine = owner == null ? "" : owner.mobile;
        return Dordator.ok(Json.object("id", (int) Json.longOf(s, "id"), "typeid", AgentSpaceEndpoints.appType(s),
                "spaceName", Json.text(s, "title"), "projectid", (int) Json.longOf(s, "projectid"), "projectName", Json.text(pj, "name"),
                "senddate", Json.text(s, "senddate"), "yixiang", rent ? "出租" : "出售", "yixiang_type", rent ? 1 : 2,
                "price", Json.text(s, "price"), "priceUnit", priceUnit(call, yixiang),
                "unitPrice", rent ? Json.text(s, "price") : ProjectEndpoints.format(Math.round(price * 10000 / Math.max(area, 1))),
                "unitPriceUnit", rent ? priceUnit(call, "1") : "元/㎡",
                "monthlyRent", ProjectEndpoints.format(Math.round(price * area * 30)), "monthlyRentUnit", "元/月",
                "spaceArea", Json.text(s, "area"), "areaUnit", "㎡", "layer", Json.text(s, "layer"), "inccosts", ids(s, "inccosts"),
                "iszhuche", "1".equals(Json.text(s, "iszhuche")) ? "可注册" : "不可注册", "clinch", 3, "dec_state", Json.text(s, "dec_state"),
                "ground", Json.text(s, "ground"), "kjpt", Json.text(s, "kjpt"), "address", Json.text(s, "address"),
                "lat", Json.text(s, "lat"), "lng", Json.text(s, "lng"), "brokerid", (int) Json.longOf(s, "uid"),
                "spaceContent", Json.text(s, "content"), "jgtime", Json.text(info, "propertyRight"), "afforest", Json.text(info, "greening"),
                "projectArea", Json.text(info, "buildArea"), "structure", Json.text(info, "structure"),
                "blocks", Json.text(s, "blockname"), "ketinums", Json.text(info, "elevators"), "huotinums", "",
                "storeyheight", Json.text(info, "storeyHeight"), "rank", Json.text(info, "rank"), "wygs", Json.text(pj, "company"),
                "wuyefei", Json.text(info, "propertyFee"), "carport", Json.text(info, "parking"), "cnfs", Json.text(info, "heating"),
                "ktlx", Json.text(info, "aircon"), "pressure", "", "canClaim", claimed ? 0 : 1, "isClaimed", claimed ? 1 : 0,
                "rzqy", "", "projectContent", Json.text(info, "intro"),
                "rentLoan", Json.object("houseRent", 0, "houseRentUnit", "元", "canLoan", 0, "canLoanUnit", "元", "timeLimit", "",
                        "monthlyPayments", "", "monthlyPaymentsUnit", ""),
                "paymentMethod", "押" + Json.text(s, "ya") + "付" + Json.text(s, "fu"), "stationRange", "",
                "occupancyStatus", vacant(s) ? "空置" : Json.text(s, "tillkong") + "个月后空置", "showWYTel", 0,
                "brokerInfo", Json.object("showTel400", brokerLine, "tel400", brokerLine),
                "place", placeText(call, Json.text(s, "place1"), Json.text(s, "place2"), Json.text(s, "place3")),
                "projectComparison", comparison(call, spacesOf(call, Json.text(s, "projectid"), 0), Json.text(s, "place2"), Json.text(s, "place3")),
                "metro", "", "mobile", Json.text(s, "mobile"), "face", "", "is_auth", 1, "status", 1, "zstel", Json.text(pj, "tel"),
                "isPayed", paid(call, id, 2) ? 1 : 0, "videoid", Json.text(s, "videoid"), "coverurl", "", "vstate", "",
                "showtel", showtel(s), "share", Json.object("title", Json.text(s, "title"), "img", firstPicture(call, s),
                        "content", Json.text(pj, "name") + " " + Json.text(s, "area") + "㎡", "shareUrl", call.baseUrl() + "/space/" + id),
                "isCollected", collected(call, id) ? 1 : 0, "cydw", "", "shjy", new JsonArray(), "spts", texts(s, "spts"),
                "lsjy", new JsonArray(), "leixing", "", "czyq", "", "zrtj", Json.text(s, "zrtj"), "function", Json.text(s, "function"),
                "iscqz", Json.text(s, "iscqz"), "most_powerful", Json.text(s, "most_powerful"), "yetai", Json.text(s, "ptytname"),
                "tzqd", "", "ssyq", "", "assignment_fee", Json.text(s, "assignment_fee"), "iskongzhi", vacant(s) ? "1" : "0",
                "wyfee", Json.text(info, "propertyFee"), "wyfeeunit", "元/㎡·月",
                "is_entertained", call.account() != null && !call.account().uid.equals(Json.text(s, "uid")) ? "1" : "0",
                "attention", 0, "collectCount", call.store().records(COLLECT).list(Records.fieldIs("id", id), 1, 1).count,
                "slideshow", slides));
    }

    /** {spaceId}: up to four other spaces of its type in its district (RecommendSpaceInfo). */
    private static JsonObject recommended(Call call) {
        JsonObject s = space(call, call.str("spaceId"));
        if (s == null) {
            return Dordator.fail("该房源不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : onMarket(call, AgentSpaceEndpoints.appType(s))) {
            if (list.size() < 4 && !Json.text(o, "id").equals(Json.text(s, "id")) && Json.text(o, "place2").equals(Json.text(s, "place2"))) {
                JsonObject p = project(call, Json.text(o, "projectid"));
                String[] place = placeNames(call, Json.text(o, "place1"), Json.text(o, "place2"), Json.text(o, "place3"));
                list.add(Json.object("spaceId", (int) Json.longOf(o, "id"), "spaceName", Json.text(o, "title"), "litpic", firstPicture(call, o),
                        "place", Json.object("place2Name", place[0], "place3Name", place[1]), "area", Json.text(o, "area"),
                        "areaUnit", "㎡", "projectName", p == null ? "" : Json.text(p, "name"), "price", Json.text(o, "price"),
                        "priceUnit", priceUnit(call, Json.text(o, "yixiang"))));
            }
        }
        return Dordator.ok(list);
    }

    // ---- collecting and claiming ------------------------------------------------------------

    /** {id, user_id}: the agent collects a project or space. */
    private static JsonObject collect(Call call) {
        String id = call.str("id");
        if (project(call, id) == null && space(call, id) == null) {
            return Dordator.fail("收藏的房源不存在");
        }
        if (collected(call, id)) {
            return Dordator.fail("您已收藏过了");
        }
        call.store().records(COLLECT).create("cid", Json.object("uid", call.account().uid, "id", id));
        return Dordator.ok("收藏成功", null);
    }

    /** {id, user_id, type}: the agent takes a project or space off his collection. */
    private static JsonObject uncollect(Call call) {
        Records records = call.store().records(COLLECT);
        List<JsonObject> found = records.list(Records.fieldIs("uid", call.account().uid).and(Records.fieldIs("id", call.str("id"))), 1, 1).items;
        if (found.isEmpty()) {
            return Dordator.fail("未收藏该房源");
        }
        records.delete(Json.text(found.get(0), "cid"));
        return Dordator.ok("已取消收藏", null);
    }

    /** {spaceId, brokerId, claimReason}: the broker asks to take over a space (another broker's). */
    private static JsonObject claim(Call call) {
        JsonObject s = space(call, call.str("spaceId"));
        if (s == null) {
            return Dordator.fail("该房源不存在");
        }
        String broker = call.account().uid;
        if (broker.equals(Json.text(s, "uid"))) {
            return Dordator.fail("不能认领自己发布的房源");
        }
        Records claims = call.store().records(AgentSpaceEndpoints.CLAIM);
        if (!claims.list(Records.fieldIs("brokerId", broker).and(Records.fieldIs("spaceId", Json.text(s, "id"))), 1, 1).items.isEmpty()) {
            return Dordator.fail("您已认领该房源");
        }
        claims.create("id", Json.object("spaceId", Json.text(s, "id"), "brokerId", broker, "claimReason", call.str("claimReason"),
                "createtime", Store.now()));
        return Dordator.ok("认领成功，请等待审核", null);
    }

    // ---- paid calls --------------------------------------------------------------------------

    private static String price(Call call) {
        return Json.text(call.data().section("payCall"), "price");
    }

    /** Whether the caller paid for the phone of this project (1) or space (2). */
    private static boolean paid(Call call, String telId, int telType) {
        return call.account() != null && !call.store().records(PAY_CALL).list(Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("telId", telId)).and(Records.fieldIs("telType", String.valueOf(telType)))
                .and(Records.fieldIs("state", "paid")), 1, 1).items.isEmpty();
    }

    /** {user_id}: what a phone costs, in yuan (the pay dialog shows it). */
    private static JsonObject callPrice(Call call) {
        return Dordator.ok(new com.google.gson.JsonPrimitive(price(call)));
    }

    /** {userId, telId, telType (1 project, 2 space), payType (1 Alipay, 2 WeChat), client}: an order for the phone (PayInfo). */
    private static JsonObject callOrder(Call call) {
        int telType = call.num("telType", 0);
        String telId = call.str("telId");
        if (telType == 1 ? project(call, telId) == null && !isBuilding(call, telId) : telType != 2 || space(call, telId) == null) {
            return Dordator.fail("该电话不存在");
        }
        int payType = call.num("payType", 0);
        if (payType != 1 && payType != 2) {
            return Dordator.fail("请选择支付方式");
        }
        Records orders = call.store().records(PAY_CALL);
        JsonObject order = orders.create("id", Json.object("uid", call.account().uid, "telId", telId, "telType", String.valueOf(telType),
                "payType", String.valueOf(payType), "price", price(call), "state", "unpaid", "reported", ""));
        String tradeNo = "TEL" + Json.text(order, "createtime") + Json.text(order, "id");
        orders.update(Json.text(order, "id"), Json.object("out_trade_no", tradeNo));
        call.log().info("phone order " + tradeNo + ": " + price(call) + " yuan, unpaid");
        JsonObject pay = Json.object("out_trade_no", tradeNo);
        if (payType == 1) {
            // The order string here has a fixed seller_id and no sign or sign_type field. A real
            // Alipay app order string is signed with the merchant's private key and carries that
            // signature.
            pay.addProperty("aliData", "out_trade_no=\"" + tradeNo + "\"&subject=\"查看电话\"&total_fee=\"" + price(call)
                    + "\"&seller_id=\"standin\"");
        } else {
            // In this stub, appid and partnerid are fixed, and prepayid is built from the trade
            // number. The sign is an MD5 of the trade number alone. In WeChat Pay, the prepayid
            // comes from the unified order call, and the app parameters are signed over all of
            // these fields with the merchant key.
            pay.add("wxData", Json.object("appid", "standin", "partnerid", "standin", "prepayid", "wx" + tradeNo,
                    "package", "Sign=WXPay", "noncestr", Store.randomHex(8), "timestamp", Store.now(), "sign", Store.md5(tradeNo)));
        }
        return Dordator.ok(pay);
    }

    private static boolean isBuilding(Call call, String id) {
        for (JsonObject p : call.data().projects()) {
            for (JsonObject b : call.data().buildings(p)) {
                if (Json.text(b, "id").equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * {code ("success" or "fail"), out_trade_no, notify_time}: what the app's payment reported. A
     * failure closes the order; a reported success waits for the provider's notice (the order
     * stays unpaid: no phone is shown on the app's word).
     */
    private static JsonObject callPayReport(Call call) {
        String tradeNo = call.str("out_trade_no").trim();
        Records orders = call.store().records(PAY_CALL);
        List<JsonObject> found = orders.list(Records.fieldIs("out_trade_no", tradeNo).and(Records.fieldIs("uid", call.account().uid)), 1, 1).items;
        if (tradeNo.isEmpty() || found.isEmpty()) {
            return Dordator.fail("订单不存在");
        }
        JsonObject order = found.get(0);
        String code = call.str("code").trim();
        JsonObject change = Json.object("reported", code);
        if (!"success".equals(code) && "unpaid".equals(Json.text(order, "state"))) {
            change.addProperty("state", "failed");
        }
        orders.update(Json.text(order, "id"), change);
        return Dordator.ok("success".equals(code) ? "支付结果确认中" : "支付未完成", null);
    }

    // ---- the map's counselor mode ----------------------------------------------------------------

    static final double AREA_HALF = 0.01;

    /** The reference data's business areas of a city (or all cities for "") with an id among ids. */
    private static List<JsonObject> areasOf(Call call, String cityId, String ids) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (JsonObject c : call.data().cities()) {
                if (!cityId.isEmpty() && !cityId.equals(Json.text(c, "id"))) {
                    continue;
                }
                for (JsonObject d : call.data().districts(c)) {
                    for (JsonObject a : call.data().areas(d)) {
                        if (Json.text(a, "id").equals(id.trim())) {
                            found.add(Json.object("id", Json.text(a, "id"), "name", Json.text(a, "name"), "lat", Json.text(a, "lat"),
                                    "lng", Json.text(a, "lng"), "place1", Json.text(c, "id"), "place2", Json.text(d, "id")));
                        }
                    }
                }
            }
        }
        return found;
    }

    /** The square ground of an area, corners as [lng, lat] from the north-west, closed. */
    private static List<double[]> ground(JsonObject area) {
        double la = num(Json.text(area, "lat"));
        double ln = num(Json.text(area, "lng"));
        List<double[]> corners = new ArrayList<>();
        corners.add(new double[]{ln - AREA_HALF, la + AREA_HALF});
        corners.add(new double[]{ln + AREA_HALF, la + AREA_HALF});
        corners.add(new double[]{ln + AREA_HALF, la - AREA_HALF});
        corners.add(new double[]{ln - AREA_HALF, la - AREA_HALF});
        corners.add(corners.get(0));
        return corners;
    }

    /** A broker's rank: one star, one more for every five spaces he has on the market, at most five. */
    private static int rank(Call call, Store.Account a) {
        int spaces = 0;
        for (JsonObject s : onMarket(call, 0)) {
            spaces += a.uid.equals(Json.text(s, "uid")) ? 1 : 0;
        }
        return Math.min(5, 1 + spaces / 5);
    }

    /**
     * {cityId, zslng, zslat, yxlng, yxlat, ...}: the brokers serving an area of the city whose
     * first such area's centre is in view (MapBrokerInfo list).
     */
    private static JsonObject brokersOnMap(Call call) {
        JsonArray list = new JsonArray();
        for (Store.Account a : call.store().accounts()) {
            List<JsonObject> areas = areasOf(call, call.str("cityId"), a.areaids);
            if (areas.isEmpty() || !visible(call, Json.text(areas.get(0), "lat"), Json.text(areas.get(0), "lng"))) {
                continue;
            }
            List<JsonObject> profile = call.store().records("profile").list(Records.fieldIs("uid", a.uid), 1, 1).items;
            long years = (System.currentTimeMillis() / 1000L - Long.parseLong(a.createtime)) / (365L * 24 * 60 * 60);
            list.add(Json.object("bid", a.uid, "truename", Store.nameOf(a), "face", AgentMeEndpoints.avatar(call, a),
                    "lat", Json.text(areas.get(0), "lat"), "lng", Json.text(areas.get(0), "lng"),
                    "sex", profile.isEmpty() ? "" : Json.text(profile.get(0), "sex"), "jointime", String.valueOf(years),
                    "rank", String.valueOf(rank(call, a)), "tel400", a.mobile, "showTel400", a.mobile));
        }
        return Dordator.ok(list);
    }

    /** {brokerId}: the ground of each area the broker serves (MapBrokerAreaInfo: "lng,lat;lng,lat;.."). */
    private static JsonObject brokerGrid(Call call) {
        Store.Account a = call.store().account(call.str("brokerId"));
        if (a == null) {
            return Dordator.fail("经纪人不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject area : areasOf(call, "", a.areaids)) {
            StringBuilder points = new StringBuilder();
            for (double[] c : ground(area)) {
                points.append(points.length() > 0 ? ";" : "").append(c[0]).append(',').append(c[1]);
            }
            list.add(Json.object("locations", points.toString()));
        }
        return Dordator.ok(list);
    }

    /**
     * {cityId, zslng, zslat, yxlng, yxlat, ...}: the city's areas in view that a broker serves,
     * each with its ground and the first broker serving it (MapBrokerAreaBrightInfo list).
     */
    private static JsonObject brightAreas(Call call) {
        JsonArray list = new JsonArray();
        JsonObject city = call.data().city(call.str("cityId"));
        if (city == null) {
            return Dordator.ok(list);
        }
        List<Store.Account> accounts = call.store().accounts();
        for (JsonObject d : call.data().districts(city)) {
            for (JsonObject a : call.data().areas(d)) {
                JsonObject area = areasOf(call, Json.text(city, "id"), Json.text(a, "id")).get(0);
                Store.Account broker = null;
                for (Store.Account b : accounts) {
                    if (broker == null && (',' + b.areaids.replace(" ", "") + ',').contains(',' + Json.text(a, "id") + ',')) {
                        broker = b;
                    }
                }
                if (broker == null || !visible(call, Json.text(a, "lat"), Json.text(a, "lng"))) {
                    continue;
                }
                JsonArray ring = new JsonArray();
                for (double[] c : ground(area)) {
                    JsonArray corner = new JsonArray();
                    corner.add(String.valueOf(c[0]));
                    corner.add(String.valueOf(c[1]));
                    ring.add(corner);
                }
                JsonArray rings = new JsonArray();
                rings.add(ring);
                JsonObject onlineArea = Json.object("id", (int) Json.longOf(a, "id"), "uid", (int) Long.parseLong(broker.uid),
                        "place1", (int) Json.longOf(city, "id"), "place2", (int) Json.longOf(d, "id"), "place3", (int) Json.longOf(a, "id"),
                        "lat", Json.text(a, "lat"), "lng", Json.text(a, "lng"), "location", location(Json.text(a, "lat"), Json.text(a, "lng")),
                        "create_time", (int) Long.parseLong(broker.createtime), "shape", Json.object("type", "Polygon", "coordinates", rings));
                JsonObject onlineUser = Json.object("bid", broker.uid, "truename", Store.nameOf(broker), "face", AgentMeEndpoints.avatar(call, broker),
                        "mobiles", broker.mobile, "phone_num", broker.mobile, "phone_main", broker.mobile,
                        "rank", String.valueOf(rank(call, broker)), "isofficial", broker.isofficial);
                list.add(Json.object("onlineArea", onlineArea, "onlineUser", onlineUser));
            }
        }
        return Dordator.ok(list);
    }
}
