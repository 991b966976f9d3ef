/*
 * Stand-in API server (not part of the app): projects, their buildings and floors, and the spaces
 * released on them: the home tab's search, the project detail pages of every
 * template, a project's spaces and its floor plan.
 *
 * bspace: Kjlist/index (a project's spaces), Xkinfo/index (its buildings floor by floor),
 * GetTplType/index (the page a project opens), AllPjlist/index, Allkjlist/index,
 * AllkjlistRecommend/index, NearbyItem/index, SearchKw/index, Bidding/handleHits (the search),
 * Pyinfo_xzl/index, Pyinfonew1/index, Pyinfonew/index (a project's page), Xkinfonew2/index,
 * Xkinfonew3/index (its space-control grids), YspCallLog/index (a call to its leasing line),
 * Pjcommentlist/index, Ifcancomment/index (the comments on it).
 *
 * A project, its buildings and the rooms the survey found on each floor are the reference data's
 * (ReferenceData; a project's spaces and floors also of one the caller added, ReleaseEndpoints,
 * which has no surveyed buildings); the spaces are the listings brokers released on it (records "listing" of
 * ListingEndpoints with its projectid, state "1" published), placed on their building (blockname)
 * and floor (layer) among the surveyed rooms. Lists report a listing's typeid as the space type
 * the app's lists tell apart: 11 office, 12 industrial, 15 store (the property type 1 / 2 / 15 it
 * was released with). Records: "bidding" (a project the operator promotes in its city's list),
 * "projectComment" (a user's comment on a project: what the rating screen posts), "projectCall".
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.Registry.Access;

final class ProjectEndpoints {

    /** Pictures a project has (placeholder art, see pictures()). */
    static final int PICTURES = 2;
    /** A project promoted by the operator in its city's list: {id, projectid, hits}. */
    static final String BIDDING = "bidding";
    /** A comment on a project: {wyid, uid, bghj, zbpt, wyfw (scores 1-5), content}. */
    static final String COMMENT = "projectComment";
    /** A call to a project's leasing line: {wyid, uid, tel}. */
    static final String PROJECT_CALL = "projectCall";

    private ProjectEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Kjlist/index/", Access.OPTIONAL, ProjectEndpoints::spaces);
        r.bspace(Bspace.API + "/Xkinfo/index/", Access.OPTIONAL, ProjectEndpoints::floors);
        r.bspace(Bspace.API + "/GetTplType/index/", Access.OPTIONAL, ProjectEndpoints::template);
        r.bspace(Bspace.API + "/AllPjlist/index/", Access.OPTIONAL, ProjectEndpoints::projects);
        r.bspace(Bspace.API + "/Allkjlist/index/", Access.OPTIONAL, ProjectEndpoints::listings);
        r.bspace(Bspace.API + "/AllkjlistRecommend/index/", Access.OPTIONAL, ProjectEndpoints::nearestListings);
        r.bspace(Bspace.API + "/NearbyItem/index/", Access.OPTIONAL, ProjectEndpoints::nearby);
        r.bspace(Bspace.API + "/SearchKw/index/", Access.OPTIONAL, ProjectEndpoints::searchProjects);
        r.bspace(Bspace.API + "/Bidding/handleHits/", Access.OPTIONAL, ProjectEndpoints::hit);
        r.bspace(Bspace.API + "/Pyinfo_xzl/index/", Access.OPTIONAL, ProjectEndpoints::projectInfo);
        r.bspace(Bspace.API + "/Pyinfonew1/index/", Access.OPTIONAL, ProjectEndpoints::projectInfo);
        r.bspace(Bspace.API + "/Pyinfonew/index/", Access.OPTIONAL, ProjectEndpoints::projectInfo);
        r.bspace(Bspace.API + "/YspCallLog/index/", Access.OPTIONAL, ProjectEndpoints::callLog);
        r.bspace(Bspace.API + "/Pjcommentlist/index/", Access.OPTIONAL, ProjectEndpoints::comments);
        r.bspace(Bspace.API + "/Ifcancomment/index/", Access.LOGIN, ProjectEndpoints::mayComment);
        r.bspace(Bspace.API + "/Xkinfonew2/index/", Access.OPTIONAL, ProjectEndpoints::pinControl);
        r.bspace(Bspace.API + "/Xkinfonew3/index/", Access.OPTIONAL, ProjectEndpoints::parkControl);
    }

    // ---- spaces of a project -----------------------------------------------------------------

    /**
     * PyInfoParam {wyid, yixiang (0 any), price_min/max, area_min/max ("-1" open), order (0
     * newest, 1 price high-low, 2 low-high, 3 area large-small, 4 small-large, 5 newest), page}:
     * SpaceListResult {count, body: HouseListItem}, every kind of space released on the project.
     */
    private static JsonObject spaces(Call call) {
        JsonObject project = ReleaseEndpoints.project(call, call.str("wyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject listing : matching(call, released(call, Json.text(project, "id")))) {
            items.add(spaceItem(call, listing, project));
        }
        sort(items, call.num("order", 0));
        Records.Page page = new Records.Page(items, Bspace.page(call), Bspace.pageSize(call));
        JsonObject o = Bspace.paged("", page);
        return Json.put(o, "label", "");
    }

    /** The listings that pass the request's filters (yixiang, price_min/max, area_min/max). */
    static List<JsonObject> matching(Call call, List<JsonObject> listings) {
        int yixiang = call.num("yixiang", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject listing : listings) {
            if ((yixiang <= 0 || yixiang == (int) Json.longOf(listing, "yixiang"))
                    && within(number(listing, "price"), call.str("price_min"), call.str("price_max"))
                    && within(number(listing, "area"), call.str("area_min"), call.str("area_max"))) {
                found.add(listing);
            }
        }
        return found;
    }

    /** The published listings of the project, newest first. */
    static List<JsonObject> released(Call call, String projectId) {
        return call.store().records(ListingEndpoints.KIND).list(
                Records.fieldIs("projectid", projectId).and(Records.fieldIs("state", "1")), 1, Integer.MAX_VALUE).items;
    }

    /** A listing as the app's list items read it (HouseListResult.HouseListItem). */
    static JsonObject spaceItem(Call call, JsonObject listing, JsonObject project) {
        String area = format(number(listing, "area"));
        return Json.object("id", Json.text(listing, "id"), "typeid", spaceType(listing),
                "title", title(listing, project), "projectid", Json.text(project, "id"),
                "pjtitle", Json.text(project, "name"), "address", Json.text(project, "address"),
                "area", area, "price", format(number(listing, "price")), "priceunit", (int) Json.longOf(listing, "priceunit"),
                "yixiang", (int) Json.longOf(listing, "yixiang"), "iskongzhi", (int) Json.longOf(listing, "iskongzhi"),
                "tillkong", (int) Json.longOf(listing, "tillkong"), "blockname", Json.text(listing, "blockname"),
                "layer", Json.text(listing, "layer"), "roomnumber", Json.text(listing, "roomnumber"),
                "pic", ListingEndpoints.firstPicture(listing), "uid", (int) Json.longOf(listing, "uid"),
                "linkman", Json.text(listing, "linkman"), "linkmanmobile", Json.text(listing, "mobile"),
                "pyrank", Json.text(info(project), "rank"), "showv", "0", "isnew", "0",
                "is_credit", "0", "state", Json.text(listing, "state"), "uptime", Json.text(listing, "uptime"));
    }

    /** The space type a list reports: 11 office, 12 industrial, 15 store (released as 1, 2, 15). */
    static String spaceType(JsonObject listing) {
        String typeid = Json.text(listing, "typeid");
        switch (typeid) {
            case "1":
                return "11";
            case "2":
                return "12";
            default:
                return typeid;
        }
    }

    private static String title(JsonObject listing, JsonObject project) {
        String title = Json.text(listing, "title");
        if (!title.isEmpty()) {
            return title;
        }
        String block = Json.text(listing, "blockname");
        return Json.text(project, "name") + (block.isEmpty() ? "" : " " + block) + " " + Json.text(listing, "roomnumber");
    }

    private static void sort(List<JsonObject> items, int order) {
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(i -> number(i, "price"));
        Comparator<JsonObject> byArea = Comparator.comparingDouble(i -> number(i, "area"));
        switch (order) {
            case 1:
                items.sort(byPrice.reversed());
                break;
            case 2:
                items.sort(byPrice);
                break;
            case 3:
                items.sort(byArea.reversed());
                break;
            case 4:
                items.sort(byArea);
                break;
            default:
                // newest first, as released() lists them
                break;
        }
    }

    /** Whether the value lies in [min, max]; "-1", "" or 0 for max leave that end open. */
    static boolean within(double value, String min, String max) {
        double low = parse(min);
        double high = parse(max);
        return (low < 0 || value >= low) && (high <= 0 || value <= high);
    }

    // ---- buildings floor by floor ------------------------------------------------------------

    /**
     * FloorDetailParam {pjid, typeid}: FloorDetailResult {body: one Blockinfo a building {blockname,
     * layers, layerarea, kjinfo: its rooms and the spaces released on it, area_zy / area_kz /
     * area_willkz / area_wz: occupied, vacant, soon vacant and unknown m²}}.
     */
    private static JsonObject floors(Call call) {
        JsonObject project = ReleaseEndpoints.project(call, call.str("pjid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        List<JsonObject> listings = released(call, Json.text(project, "id"));
        JsonArray body = new JsonArray();
        for (JsonObject building : call.data().buildings(project)) {
            List<JsonObject> rooms = rooms(call, project, building, listings);
            JsonArray kjinfo = new JsonArray();
            long occupied = 0;
            long vacant = 0;
            long soon = 0;
            for (JsonObject room : rooms) {
                long area = Json.longOf(room, "area");
                if (Json.longOf(room, "iskongzhi") == 1) {
                    vacant += area;
                } else if (Json.longOf(room, "tillkong") > 0) {
                    soon += area;
                } else {
                    occupied += area;
                }
                kjinfo.add(Json.object("kjid", room.get("kjid"), "blockname", Json.text(building, "name"),
                        "layer", (int) Json.longOf(room, "layer"), "sn", room.get("sn"), "roomnumber", room.get("roomnumber"),
                        "area", (int) area, "yixiang", room.get("yixiang"), "iskongzhi", (int) Json.longOf(room, "iskongzhi"),
                        "tillkong", (int) Json.longOf(room, "tillkong"), "price", room.get("price"), "title", room.get("title"),
                        "pic", room.get("pic"), "qytitle", room.get("company"), "induname", room.get("industry"),
                        "qyintro", "", "occupy_id", "", "typeid", room.get("typeid")));
            }
            long floors = Json.longOf(building, "floors");
            long layerArea = Json.longOf(building, "layerarea");
            long unknown = Math.max(0, floors * layerArea - occupied - vacant - soon);
            body.add(Json.object("blockname", Json.text(building, "name"), "layers", (int) floors, "layerarea", layerArea,
                    "kjinfo", kjinfo, "area_zy", occupied, "area_kz", vacant, "area_willkz", soon, "area_wz", unknown));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /**
     * The rooms of a building: the surveyed ones (no kjid) and, after them on their floor, the
     * published listings that name this building; each with a whole-number area and an sn.
     */
    static List<JsonObject> rooms(Call call, JsonObject project, JsonObject building, List<JsonObject> listings) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject r : call.data().rooms(building)) {
            rooms.add(Json.object("kjid", "", "layer", Json.text(r, "layer"), "sn", Json.text(r, "sn"),
                    "roomnumber", Json.text(r, "roomnumber"), "area", Json.text(r, "area"), "yixiang", "",
                    "iskongzhi", Json.text(r, "iskongzhi"), "tillkong", Json.text(r, "tillkong"), "price", "", "title", "",
                    "pic", "", "company", Json.text(r, "company"), "industry", Json.text(r, "industry"), "typeid", ""));
        }
        String block = Json.text(building, "name");
        for (JsonObject l : listings) {
            if (!block.equals(Json.text(l, "blockname")) || Json.longOf(l, "layer") <= 0) {
                continue;
            }
            String layer = String.valueOf(Json.longOf(l, "layer"));
            long sn = 1;
            for (JsonObject r : rooms) {
                if (layer.equals(Json.text(r, "layer"))) {
                    sn = Math.max(sn, Json.longOf(r, "sn") + 1);
                }
            }
            rooms.add(Json.object("kjid", Json.text(l, "id"), "layer", layer, "sn", String.valueOf(sn),
                    "roomnumber", Json.text(l, "roomnumber"), "area", String.valueOf(Math.round(number(l, "area"))),
                    "yixiang", Json.text(l, "yixiang"), "iskongzhi", Json.text(l, "iskongzhi"),
                    "tillkong", Json.text(l, "tillkong"), "price", format(number(l, "price")), "title", title(l, project),
                    "pic", ListingEndpoints.firstPicture(l), "company", "", "industry", "", "typeid", spaceType(l)));
        }
        return rooms;
    }

    // ---- the detail page a project opens -----------------------------------------------------

    /** GetTplTypeParam {pyid}: GetTplTypeResult {pytype: the office template, wytype: the page kind}. */
    private static JsonObject template(Call call) {
        JsonObject project = call.data().project(call.str("pyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "pytype", Json.text(project, "template"));
        return Json.put(o, "wytype", Json.text(project, "wytype"));
    }

    // ---- search ------------------------------------------------------------------------------

    /**
     * AllKjListParam {pid (city), typeid 1, kw, pjid (a picked project, "0" none), regionid, sqid,
     * point_lat / point_lng with nearby (the nearby option, 1 on) or subwayname, showysp ("0": a
     * place was picked), yixiang / price / area filters, order (0 nearest or newest, 1 price
     * high-low, 2 low-high), myself_lat / myself_lng, page, pagesize}: ProjectListResult {count,
     * body: the office projects of the city with their spaces}. A filter on the spaces keeps the
     * projects with a space that passes it.
     */
    private static JsonObject projects(Call call) {
        boolean filtered = call.num("yixiang", 0) > 0 || !open(call.str("price_min")) || !open(call.str("price_max"))
                || !open(call.str("area_min")) || !open(call.str("area_max"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject project : call.data().projects()) {
            if (!Json.text(project, "cityId").equals(call.str("pid"))
                    || !Json.text(project, "typeid").equals(String.valueOf(call.num("typeid", 1)))
                    || !inPlace(call, Json.text(project, "districtId"), Json.text(project, "areaId"),
                    number(project, "lat"), number(project, "lng"))) {
                continue;
            }
            String picked = call.str("pjid");
            if (!picked.isEmpty() && !"0".equals(picked)) {
                if (!picked.equals(Json.text(project, "id"))) {
                    continue;
                }
            } else if (!Records.search(call.str("kw"), "name", "address").test(project)
                    && !Records.search(call.str("kw"), "alias").test(info(project))) {
                continue;
            }
            List<JsonObject> spaces = matching(call, released(call, Json.text(project, "id")));
            if (filtered && spaces.isEmpty()) {
                continue;
            }
            boolean sale = call.num("yixiang", 0) == 2;
            double price = 0;
            for (JsonObject s : spaces) {
                if ((int) Json.longOf(s, "yixiang") == (sale ? 2 : 1) && (price == 0 || number(s, "price") < price)) {
                    price = number(s, "price");
                }
            }
            JsonObject item = Json.object("id", Json.text(project, "id"), "typeid", Json.text(project, "typeid"),
                    "pytype", Json.text(project, "template"), "title", Json.text(project, "name"),
                    "litpic", pictures(call, project).get(0),
                    "space_num", String.valueOf(spaces.size()), "spacePrice", format(price),
                    "posname", placeName(call, project), "distancefromnow", distanceText(call, project),
                    "subwayinfo", subwayText(call, project), "havecreditkj", "0", "pricetype", sale ? "2" : "1",
                    "bidding_project_id", "", "vipname", "", "viptel", "", "vipuid", "");
            items.add(item);
        }
        switch (call.num("order", 0)) {
            case 1:
                items.sort(Comparator.comparingDouble((JsonObject i) -> number(i, "spacePrice")).reversed());
                break;
            case 2:
                items.sort(Comparator.comparingDouble(i -> number(i, "spacePrice")));
                break;
            default:
                items.sort(Comparator.comparingDouble(i -> distance(call, call.data().project(Json.text(i, "id")))));
                break;
        }
        // the operator's promoted projects come first, on the first page, apart from the rest
        JsonArray promoted = new JsonArray();
        for (JsonObject b : call.store().records(BIDDING).list(null, 1, Integer.MAX_VALUE).items) {
            for (int i = 0; i < items.size(); i++) {
                if (Json.text(items.get(i), "id").equals(Json.text(b, "projectid"))) {
                    JsonObject item = items.remove(i);
                    item.addProperty("bidding_project_id", Json.text(b, "id"));
                    if (Bspace.page(call) == 1) {
                        promoted.add(item);
                    }
                    break;
                }
            }
        }
        Records.Page page = new Records.Page(items, Bspace.page(call), Bspace.pageSize(call));
        JsonObject o = Bspace.paged("", page);
        return Json.put(o, "up_data", promoted);
    }

    /**
     * AllKjListParam {pid, typeid 2 factory / 15 store, kw, the place and space filters, order as
     * for spaces}: HouseListResult, the published listings of that kind in the city.
     */
    private static JsonObject listings(Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject listing : matching(call, cityListings(call))) {
            JsonObject place = place(call, listing);
            if (!inPlace(call, Json.text(place, "districtId"), Json.text(place, "areaId"),
                    number(place, "lat"), number(place, "lng"))) {
                continue;
            }
            JsonObject project = call.data().project(Json.text(listing, "projectid"));
            if (!Records.search(call.str("kw"), "title", "roomnumber", "blockname", "kj_address", "address").test(listing)
                    && (project == null || !Records.search(call.str("kw"), "name", "address").test(project))) {
                continue;
            }
            items.add(listingItem(call, listing, project));
        }
        sort(items, call.num("order", 0));
        return Bspace.paged("", new Records.Page(items, Bspace.page(call), Bspace.pageSize(call)));
    }

    /**
     * AllKjListParam as above, when a keyword found nothing: the listings of that kind in the
     * city nearest the searched point (point_lat / point_lng), nearest first.
     */
    private static JsonObject nearestListings(Call call) {
        List<JsonObject> found = matching(call, cityListings(call));
        double lat = parse(call.str("point_lat"));
        double lng = parse(call.str("point_lng"));
        if (lat > 0 && lng > 0) {
            found.sort(Comparator.comparingDouble(l -> meters(lat, lng, number(place(call, l), "lat"),
                    number(place(call, l), "lng"))));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject listing : found) {
            items.add(listingItem(call, listing, call.data().project(Json.text(listing, "projectid"))));
        }
        return Bspace.paged("", new Records.Page(items, Bspace.page(call), Bspace.pageSize(call)));
    }

    /** The published listings of the request's kind (typeid) in its city (pid). */
    private static List<JsonObject> cityListings(Call call) {
        String typeid = String.valueOf(call.num("typeid", 2));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject listing : call.store().records(ListingEndpoints.KIND).list(
                Records.fieldIs("state", "1").and(Records.fieldIs("typeid", typeid)), 1, Integer.MAX_VALUE).items) {
            if (Json.text(place(call, listing), "cityId").equals(call.str("pid"))) {
                found.add(listing);
            }
        }
        return found;
    }

    private static JsonObject listingItem(Call call, JsonObject listing, JsonObject project) {
        if (project != null) {
            return Json.put(spaceItem(call, listing, project), "pytype", Json.text(project, "template"));
        }
        JsonObject none = Json.object("id", "0", "name", "", "address", Json.text(listing, "kj_address"));
        JsonObject item = spaceItem(call, listing, none);
        item.addProperty("projectid", "0");
        return item;
    }

    /**
     * Where a listing is: its project's place, or (released without a project) the city, district
     * and business area it names (cityname / disname or place1-3, by name or id) and its point.
     */
    static JsonObject place(Call call, JsonObject listing) {
        JsonObject project = call.data().project(Json.text(listing, "projectid"));
        if (project != null) {
            return Json.object("cityId", Json.text(project, "cityId"), "districtId", Json.text(project, "districtId"),
                    "areaId", Json.text(project, "areaId"), "lat", Json.text(project, "lat"), "lng", Json.text(project, "lng"));
        }
        JsonObject place = Json.object("cityId", "", "districtId", "", "areaId", "",
                "lat", Json.text(listing, "lat"), "lng", Json.text(listing, "lng"));
        for (JsonObject city : call.data().cities()) {
            if (!named(city, Json.text(listing, "cityname"), Json.text(listing, "place1"))) {
                continue;
            }
            place.addProperty("cityId", Json.text(city, "id"));
            for (JsonObject district : call.data().districts(city)) {
                if (named(district, Json.text(listing, "disname"), Json.text(listing, "place2"))) {
                    place.addProperty("districtId", Json.text(district, "id"));
                    for (JsonObject area : call.data().areas(district)) {
                        if (named(area, "", Json.text(listing, "place3"))) {
                            place.addProperty("areaId", Json.text(area, "id"));
                        }
                    }
                }
            }
        }
        return place;
    }

    private static boolean named(JsonObject place, String name, String nameOrId) {
        String n = Json.text(place, "name");
        for (String s : new String[]{name, nameOrId}) {
            String t = s.trim();
            if (!t.isEmpty() && (t.equals(Json.text(place, "id")) || t.equals(n) || t.equals(n + "市") || t.equals(n + "区"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The place filters of a search: district (regionid) and business area (sqid), or, once a
     * place was picked (showysp "0"), a circle round the point: the nearby option's radius
     * (conditions "nearby", from 1), 1000 m round a subway station, else the largest.
     */
    private static boolean inPlace(Call call, String districtId, String areaId, double lat, double lng) {
        if (call.num("regionid", 0) > 0 && !String.valueOf(call.num("regionid", 0)).equals(districtId)) {
            return false;
        }
        if (call.num("sqid", 0) > 0 && !String.valueOf(call.num("sqid", 0)).equals(areaId)) {
            return false;
        }
        double pointLat = parse(call.str("point_lat"));
        double pointLng = parse(call.str("point_lng"));
        int nearby = call.num("nearby", 0);
        if (!"0".equals(call.str("showysp")) || pointLat <= 0 || pointLng <= 0
                || (nearby <= 0 && call.str("subwayname").isEmpty())) {
            return true;
        }
        List<JsonObject> radii = call.data().conditions("nearby");
        double radius = 1000;
        if (nearby > 0 && !radii.isEmpty()) {
            radius = Json.longOf(radii.get(Math.min(nearby, radii.size()) - 1), "value");
        }
        return meters(pointLat, pointLng, lat, lng) <= radius;
    }

    /** BaseParam: NearbyResult {body: the names of the nearby options}. */
    private static JsonObject nearby(Call call) {
        JsonArray body = new JsonArray();
        for (JsonObject c : call.data().conditions("nearby")) {
            body.add(Json.text(c, "show"));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /**
     * SearchKwParam {keyword, type (1 office, 2 factory), cityid}: ServerSearchResult {status "1"
     * with the projects of that kind in the city whose name, alias or address holds the keyword,
     * "0" when none (the app then asks the map search)}.
     */
    private static JsonObject searchProjects(Call call) {
        String keyword = call.str("keyword").trim();
        if (keyword.isEmpty()) {
            return Bspace.fail("请输入关键字");
        }
        JsonArray body = new JsonArray();
        for (JsonObject project : call.data().projects()) {
            if (Json.text(project, "cityId").equals(call.str("cityid"))
                    && Json.text(project, "typeid").equals(call.str("type"))
                    && (Records.search(keyword, "name", "address").test(project)
                    || Records.search(keyword, "alias").test(info(project)))) {
                body.add(Json.object("pjid", Json.text(project, "id"), "title", Json.text(project, "name"),
                        "placename", placeName(call, project), "address", Json.text(project, "address"),
                        "lat", Json.text(project, "lat"), "lng", Json.text(project, "lng"),
                        "pytype", Json.text(project, "template")));
            }
        }
        JsonObject o = Bspace.ok("");
        o.add("body", body);
        Json.put(o, "status", body.size() > 0 ? "1" : "0");
        Json.put(o, "count", String.valueOf(body.size()));
        Json.put(o, "pagesize", String.valueOf(body.size()));
        Json.put(o, "pages", "1");
        return Json.put(o, "keyword", keyword);
    }

    /** HandleHitsParam {id}: a tap on a promoted project (records "bidding" {id, projectid, hits}). */
    private static JsonObject hit(Call call) {
        Records bidding = call.store().records(BIDDING);
        JsonObject promoted = bidding.get(call.str("id"));
        if (promoted == null) {
            return Bspace.fail("推广不存在");
        }
        bidding.update(call.str("id"), Json.object("hits", String.valueOf(Json.longOf(promoted, "hits") + 1)));
        return Bspace.ok("");
    }

    // ---- a project's page --------------------------------------------------------------------

    /**
     * PyInfoParam {wyid, yixiang, price / area filters}: PyInfoXzlResult, the project's reference
     * data with its released spaces (those passing the filters listed, rent and sale counted and
     * averaged), its companies, buildings and neighbours of the same kind in the city.
     */
    private static JsonObject projectInfo(Call call) {
        JsonObject project = call.data().project(call.str("wyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        JsonObject info = info(project);
        String id = Json.text(project, "id");
        List<JsonObject> all = released(call, id);
        List<JsonObject> spaces = matching(call, all);
        JsonObject o = Bspace.ok("");
        Json.put(o, "wyid", id);
        Json.put(o, "title", Json.text(project, "name"));
        Json.put(o, "address", Json.text(project, "address"));
        Json.put(o, "lat", Json.text(project, "lat"));
        Json.put(o, "lng", Json.text(project, "lng"));
        Json.put(o, "tel", Json.text(project, "tel"));
        Json.put(o, "zstel", Json.text(info, "propertyTel"));
        // both lines offered: the leasing line and the property manager's
        Json.put(o, "showTel", "3");
        Json.put(o, "content", Json.text(info, "intro"));
        Json.put(o, "xmts_all", Json.text(info, "tags"));
        JsonArray wypic = new JsonArray();
        for (String picture : pictures(call, project)) {
            wypic.add(picture);
        }
        Json.put(o, "wypic", wypic);
        // the features page shows the same pictures
        Json.put(o, "definfo", Json.object("deftitle", Json.text(info, "tags"), "defimgarr", Json.copy(wypic)));
        Json.put(o, "sharelink", call.baseUrl() + Bspace.INDEX + "/Project/share?wyid=" + id);
        Json.put(o, "noshowqi", "0");
        Json.put(o, "ifyuyue", "0");
        Json.put(o, "teladdstart", "");
        int rent = 0;
        int sale = 0;
        double rentSum = 0;
        double saleSum = 0;
        double smallest = 0;
        double largest = 0;
        JsonArray kjslist = new JsonArray();
        for (JsonObject s : spaces) {
            double area = number(s, "area");
            smallest = smallest == 0 ? area : Math.min(smallest, area);
            largest = Math.max(largest, area);
            if (Json.longOf(s, "yixiang") == 2) {
                sale++;
                saleSum += number(s, "price");
            } else {
                rent++;
                rentSum += number(s, "price");
            }
            JsonObject item = spaceItem(call, s, project);
            kjslist.add(Json.object("id", item.get("id"), "area", item.get("area"), "yixiang", Json.text(item, "yixiang"),
                    "price", item.get("price"), "priceunit", Json.text(item, "priceunit"), "litpic", item.get("pic"),
                    "pic", item.get("pic"), "showv", "0", "clinch", "0", "typeid", item.get("typeid"), "business", "0",
                    "is_credit", "0", "is_credit_string", ""));
        }
        Json.put(o, "kjslist", kjslist);
        Json.put(o, "zunum", String.valueOf(rent));
        Json.put(o, "shounum", String.valueOf(sale));
        Json.put(o, "zuprice", format(rent == 0 ? 0 : Math.round(rentSum / rent * 100) / 100.0));
        Json.put(o, "shouprice", format(sale == 0 ? 0 : Math.round(saleSum / sale * 100) / 100.0));
        Json.put(o, "avgprice", Json.text(o, "zuprice"));
        Json.put(o, "kjcount", String.valueOf(spaces.size()));
        Json.put(o, "allkjcount", String.valueOf(all.size()));
        Json.put(o, "kjarearange", spaces.isEmpty() ? "" : format(smallest) + "-" + format(largest) + "㎡");
        String subway = subwayText(call, project);
        Json.put(o, "isShowSubwayTips", subway.isEmpty() ? "0" : "1");
        Json.put(o, "subwayTips", subway);

        List<String> companies = new ArrayList<>();
        List<String> blocks = new ArrayList<>();
        JsonArray blockInfo = new JsonArray();
        int empty = 0;
        for (JsonObject building : call.data().buildings(project)) {
            blocks.add(Json.text(building, "name"));
            blockInfo.add(Json.object("id", Json.text(building, "id"), "pjid", id, "blockname", Json.text(building, "name")));
            for (JsonObject room : rooms(call, project, building, all)) {
                if (!Json.text(room, "company").isEmpty() && !companies.contains(Json.text(room, "company"))) {
                    companies.add(Json.text(room, "company"));
                }
                if (Json.longOf(room, "iskongzhi") == 1) {
                    empty++;
                }
            }
        }
        Json.put(o, "etitles", String.join(",", companies));
        Json.put(o, "blocknameinfo", blockInfo);
        Json.put(o, "loudongs", String.join("、", blocks));
        JsonObject around = info.has("around") ? info.getAsJsonObject("around") : new JsonObject();
        JsonObject zbinfo = Json.object("emptynum", String.valueOf(empty),
                "parking", Json.object("num", Json.text(info, "parking"), "time", ""));
        for (String kind : new String[]{"hotel", "restaurant", "bank", "gym", "shopping"}) {
            zbinfo.add(kind, Json.object("num", Json.text(around, kind).isEmpty() ? "0" : Json.text(around, kind), "time", ""));
        }
        Json.put(o, "zbinfo", zbinfo);

        Json.put(o, "cydw", Json.text(info, "industry"));
        Json.put(o, "tzqd", Json.text(info, "investment"));
        Json.put(o, "area", Json.text(info, "totalArea"));
        Json.put(o, "leixing", Json.text(info, "kind"));
        JsonArray baseinfo = new JsonArray();
        baseinfo.add(Json.object("cq", Json.text(info, "propertyRight"), "uppjid", "", "kfs", Json.text(info, "developer"),
                "address", Json.text(project, "address"), "uppjname", "", "kfsintro", Json.text(info, "developerIntro"),
                "other_name", Json.text(info, "alias"), "up_pytype", ""));
        Json.put(o, "baseinfo", baseinfo);
        JsonArray allinfo = new JsonArray();
        allinfo.add(Json.object("rank", Json.text(info, "rank"), "basicstate", Json.text(info, "intro"),
                "cydw", Json.text(info, "industry"), "czyq", Json.text(info, "rentRequirement"),
                "ssyq", Json.text(info, "taxRequirement"), "tzqd", Json.text(info, "investment"),
                "leixing", Json.text(info, "kind"), "uppjid", "", "uppjname", "", "yetai", Json.text(info, "format"),
                "wyarea", Json.text(info, "totalArea")));
        Json.put(o, "allinfo", allinfo);
        JsonArray budinginfo = new JsonArray();
        budinginfo.add(Json.object("blocks", String.valueOf(blocks.size()), "wyarea", Json.text(info, "totalArea"),
                "structure", Json.text(info, "structure"), "storeyheight", Json.text(info, "storeyHeight"),
                "rank", Json.text(info, "rank"), "dianti", (int) Json.longOf(info, "elevators"),
                "jcarea", Json.text(info, "buildArea"), "afforest", Json.text(info, "greening"),
                "dec_state", Json.text(info, "decorate")));
        Json.put(o, "budinginfo", budinginfo);
        JsonArray wuyeinfo = new JsonArray();
        wuyeinfo.add(Json.object("zstel", Json.text(info, "propertyTel"), "wygs", Json.text(project, "company"),
                "wuyefei", Json.text(info, "propertyFee"), "carport", Json.text(info, "parking"),
                "cwjg", Json.text(info, "parkingFee"), "cnfs", Json.text(info, "heating"),
                "gncost", Json.text(info, "heatingCost"), "ktlx", Json.text(info, "aircon"),
                "ktopen", Json.text(info, "airconHours"), "txsbtype", Json.text(info, "telecom"),
                "txsbcost", Json.text(info, "telecomCost"), "gstype", "", "gscost", "", "gdtype", "", "gdcost", "",
                "pressure", ""));
        Json.put(o, "wuyeinfo", wuyeinfo);
        JsonArray recommend = new JsonArray();
        List<JsonObject> neighbours = new ArrayList<>();
        for (JsonObject other : call.data().projects()) {
            if (!Json.text(other, "id").equals(id) && Json.text(other, "cityId").equals(Json.text(project, "cityId"))
                    && Json.text(other, "typeid").equals(Json.text(project, "typeid"))) {
                neighbours.add(other);
            }
        }
        neighbours.sort(Comparator.comparingDouble(n -> meters(number(project, "lat"), number(project, "lng"),
                number(n, "lat"), number(n, "lng"))));
        for (JsonObject n : neighbours.subList(0, Math.min(3, neighbours.size()))) {
            String picture = pictures(call, n).get(0);
            recommend.add(Json.object("tjwyid", Json.text(n, "id"), "tjwytitle", Json.text(n, "name"), "litpic", picture,
                    "tjwylitpic", picture, "distance", kilometers(meters(number(project, "lat"), number(project, "lng"),
                            number(n, "lat"), number(n, "lng"))),
                    "typeid", Json.text(n, "typeid"), "pytype", Json.text(n, "template")));
        }
        Json.put(o, "recommendpj", recommend);
        return o;
    }

    /** JinMengHouserPhoneNumParam {wyid}: a call to the project's leasing line, kept as a record "projectCall". */
    private static JsonObject callLog(Call call) {
        JsonObject project = call.data().project(call.str("wyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        call.store().records(PROJECT_CALL).create("id", Json.object("wyid", Json.text(project, "id"),
                "uid", call.account() == null ? "" : call.account().uid, "tel", Json.text(project, "tel")));
        return Bspace.ok("");
    }

    // ---- comments on a project ---------------------------------------------------------------

    /**
     * RatingListParam {wyid, page, pagesize}: RatingListResult {count, allscore_avg (the mean of
     * the three scores of all comments), body: the comments, newest first}.
     */
    private static JsonObject comments(Call call) {
        JsonObject project = call.data().project(call.str("wyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        Records kept = call.store().records(COMMENT);
        List<JsonObject> all = kept.list(Records.fieldIs("wyid", Json.text(project, "id")), 1, Integer.MAX_VALUE).items;
        double sum = 0;
        for (JsonObject c : all) {
            sum += (number(c, "bghj") + number(c, "zbpt") + number(c, "wyfw")) / 3;
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : all) {
            Store.Account author = call.store().account(Json.text(c, "uid"));
            items.add(Json.object("face", "", "mobile", author == null ? "" : masked(author.mobile),
                    "ctime", Json.text(c, "createtime"), "content", Json.text(c, "content"),
                    "bghj", Json.text(c, "bghj"), "zbpt", Json.text(c, "zbpt"), "wyfw", Json.text(c, "wyfw")));
        }
        JsonObject o = Bspace.paged("", new Records.Page(items, Bspace.page(call), Bspace.pageSize(call)));
        return Json.put(o, "allscore_avg", all.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", sum / all.size()));
    }

    /** RatingCheckParam {wyid}: RatingCheckResult {ifcancmt: the user has not yet commented on the project}. */
    private static JsonObject mayComment(Call call) {
        JsonObject project = call.data().project(call.str("wyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        boolean done = call.store().records(COMMENT).list(Records.fieldIs("wyid", Json.text(project, "id"))
                .and(Records.fieldIs("uid", call.account().uid)), 1, 1).count > 0;
        return Json.put(Bspace.ok(""), "ifcancmt", !done);
    }

    private static String masked(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    // ---- the space-control grid of the template pages ----------------------------------------

    /**
     * PinControlParam {pjid, blockname}: PinControlResult {alllayers, area_zy, area_kz, body: the
     * building's floors from the ground up} of the named building.
     */
    private static JsonObject pinControl(Call call) {
        JsonObject project = call.data().project(call.str("pjid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        JsonObject building = call.data().building(project, call.str("blockname"));
        if (building == null) {
            return Bspace.fail("该楼栋不存在");
        }
        JsonObject grid = grid(call, project, building, released(call, Json.text(project, "id")));
        JsonObject o = Bspace.ok("");
        for (String f : new String[]{"alllayers", "area_zy", "area_kz", "body"}) {
            o.add(f, grid.get(f));
        }
        return o;
    }

    /** PinControlParam {pjid}: IPControlResult {counts, list: the grid of every building}. */
    private static JsonObject parkControl(Call call) {
        JsonObject project = call.data().project(call.str("pjid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        List<JsonObject> listings = released(call, Json.text(project, "id"));
        JsonArray list = new JsonArray();
        for (JsonObject building : call.data().buildings(project)) {
            list.add(grid(call, project, building, listings));
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "counts", String.valueOf(list.size()));
        return Json.put(o, "list", list);
    }

    /**
     * One building as the grids read it: {blockname, alllayers, area_zy (occupied m²), area_kz
     * (vacant m²), body: a floor each {id, layer, is_full (its rooms cover the floor), sort (the
     * floor shown), room_sort, showlayer (1: a space is released on it), kjs_blocks: its rooms
     * {kj_id, roomnumber, kj_info}}}; a company's room has iskongzhi "3", a space its own.
     */
    private static JsonObject grid(Call call, JsonObject project, JsonObject building, List<JsonObject> listings) {
        List<JsonObject> rooms = rooms(call, project, building, listings);
        rooms.sort(Comparator.comparingLong(r -> Json.longOf(r, "sn")));
        long floors = Json.longOf(building, "floors");
        long layerArea = Json.longOf(building, "layerarea");
        long occupied = 0;
        long vacant = 0;
        JsonArray body = new JsonArray();
        for (long layer = 1; layer <= floors; layer++) {
            JsonArray blocks = new JsonArray();
            long covered = 0;
            boolean released = false;
            for (JsonObject r : rooms) {
                if (Json.longOf(r, "layer") != layer) {
                    continue;
                }
                long area = Json.longOf(r, "area");
                covered += area;
                boolean company = !Json.text(r, "company").isEmpty();
                boolean space = !Json.text(r, "kjid").isEmpty();
                released |= space;
                if (company) {
                    occupied += area;
                } else {
                    vacant += area;
                }
                String id = space ? Json.text(r, "kjid") : "";
                blocks.add(Json.object("kj_id", id, "roomnumber", Json.text(r, "roomnumber"), "kj_info", Json.object(
                        "kj_id", id, "title", space ? Json.text(r, "title") : Json.text(r, "roomnumber"),
                        "area", Json.text(r, "area"), "yixiang", Json.text(r, "yixiang"), "price", Json.text(r, "price"),
                        "induname", Json.text(r, "industry"), "industryid", "", "layer", String.valueOf(layer),
                        "enter_name", Json.text(r, "company"), "isnew", "0", "isnew_string", "",
                        "qy_id", company ? ProjectCompanyEndpoints.companyId(building, r) : "", "intro", "", "iskongzhi", company ? "3" : (space ? Json.text(r, "iskongzhi") : "1"),
                        "tel", company ? "" : Json.text(project, "tel"), "pic", Json.text(r, "pic"),
                        "linkperson_phone", "")));
            }
            body.add(Json.object("id", Json.text(building, "id") + layer, "layer", String.format(java.util.Locale.ROOT, "%03dF", layer),
                    "is_full", covered >= layerArea ? "1" : "0", "sort", String.valueOf(layer), "room_sort", String.valueOf(layer),
                    "showlayer", released ? "1" : "0", "kjs_blocks", blocks));
        }
        return Json.object("blockname", Json.text(building, "name"), "alllayers", String.valueOf(floors),
                "area_zy", String.valueOf(occupied), "area_kz", String.valueOf(vacant), "body", body);
    }

    // ---- places and distances ----------------------------------------------------------------

    /** "district business-area" of a project. */
    private static String placeName(Call call, JsonObject project) {
        JsonObject city = call.data().city(Json.text(project, "cityId"));
        if (city == null) {
            return "";
        }
        for (JsonObject d : call.data().districts(city)) {
            if (Json.text(d, "id").equals(Json.text(project, "districtId"))) {
                for (JsonObject a : call.data().areas(d)) {
                    if (Json.text(a, "id").equals(Json.text(project, "areaId"))) {
                        return Json.text(d, "name") + " " + Json.text(a, "name");
                    }
                }
                return Json.text(d, "name");
            }
        }
        return "";
    }

    /** How far the project is from the user (myself_lat / myself_lng), "" when not known. */
    private static String distanceText(Call call, JsonObject project) {
        double d = distance(call, project);
        return d == Double.MAX_VALUE ? "" : kilometers(d);
    }

    private static double distance(Call call, JsonObject project) {
        double lat = parse(call.str("myself_lat"));
        double lng = parse(call.str("myself_lng"));
        if (project == null || lat <= 0 || lng <= 0) {
            return Double.MAX_VALUE;
        }
        return meters(lat, lng, number(project, "lat"), number(project, "lng"));
    }

    /** The nearest subway station of the city within 1500 m: "距<line><station>站约<n>米", else "". */
    private static String subwayText(Call call, JsonObject project) {
        JsonObject city = call.data().city(Json.text(project, "cityId"));
        if (city == null) {
            return "";
        }
        String text = "";
        double best = 1500;
        for (JsonObject line : call.data().subwayLines(city)) {
            for (JsonObject s : call.data().stations(line)) {
                double m = meters(number(project, "lat"), number(project, "lng"), number(s, "lat"), number(s, "lng"));
                if (m <= best) {
                    best = m;
                    text = "距" + Json.text(line, "name") + Json.text(s, "name") + "站约" + Math.round(m / 10) * 10 + "米";
                }
            }
        }
        return text;
    }

    private static String kilometers(double meters) {
        return String.format(java.util.Locale.ROOT, "%.1fkm", meters / 1000);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean open(String bound) {
        return parse(bound) < 0;
    }

    /**
     * The project's pictures: plain placeholder art this server draws (a solid field in one of a
     * few colours, PICTURES a project), put on its file paths the first time they are asked for.
     */
    static List<String> pictures(Call call, JsonObject project) {
        List<String> paths = new ArrayList<>();
        int[] colours = {0x4A90D9, 0x7FB77E, 0xE0A458, 0x9B8EC4};
        long id = Json.longOf(project, "id");
        for (int n = 1; n <= PICTURES; n++) {
            String path = "/pictures/project/" + id + "-" + n + ".png";
            if (call.store().file(path) == null) {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 400,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(new java.awt.Color(colours[(int) ((id + n) % colours.length)]));
                g.fillRect(0, 0, 640, 400);
                g.dispose();
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                try {
                    javax.imageio.ImageIO.write(image, "png", png);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                call.store().putFile(path, png.toByteArray());
            }
            paths.add(path);
        }
        return paths;
    }

    /** The project's descriptive fields (reference data "info"), empty when it has none. */
    static JsonObject info(JsonObject project) {
        return project.has("info") ? project.getAsJsonObject("info") : new JsonObject();
    }

    // ---- numbers -----------------------------------------------------------------------------

    static double number(JsonObject o, String field) {
        return Math.max(0, parse(Json.text(o, field)));
    }

    private static double parse(String s) {
        try {
            return s == null || s.trim().isEmpty() ? -1 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A number as the app shows it: without a trailing ".0". */
    static String format(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
