/*
 * Stand-in API server (not part of the app): projects, their buildings and floors, and the spaces
 * released on them (JOBS-BSPACE J08-J12): the home tab's search, the project detail pages of every
 * template, a project's spaces and its floor plan.
 *
 * bspace: Kjlist/index (a project's spaces), Xkinfo/index (its buildings floor by floor).
 *
 * A project, its buildings and the rooms the survey found on each floor are the reference data's
 * (ReferenceData); the spaces are the listings brokers released on it (records "listing" of
 * ListingEndpoints with its projectid, state "1" published), placed on their building (blockname)
 * and floor (layer) among the surveyed rooms. Lists report a listing's typeid as the space type
 * the app's lists tell apart: 11 office, 12 industrial, 15 store (the property type 1 / 2 / 15 it
 * was released with).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.Registry.Access;

final class ProjectEndpoints {

    private ProjectEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Kjlist/index/", Access.OPTIONAL, ProjectEndpoints::spaces);
        r.bspace(Bspace.API + "/Xkinfo/index/", Access.OPTIONAL, ProjectEndpoints::floors);
    }

    // ---- spaces of a project -----------------------------------------------------------------

    /**
     * PyInfoParam {wyid, typeid, yixiang (0 any), price_min/max, area_min/max ("-1" open), order
     * (0 newest, 1 price high-low, 2 low-high, 3 area large-small, 4 small-large, 5 newest),
     * page}: SpaceListResult {count, body: HouseListItem}.
     */
    private static JsonObject spaces(Call call) {
        JsonObject project = call.data().project(call.str("wyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        int typeid = call.num("typeid", 0);
        int yixiang = call.num("yixiang", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject listing : released(call, Json.text(project, "id"))) {
            if ((typeid > 0 && typeid != (int) Json.longOf(listing, "typeid"))
                    || (yixiang > 0 && yixiang != (int) Json.longOf(listing, "yixiang"))
                    || !within(number(listing, "price"), call.str("price_min"), call.str("price_max"))
                    || !within(number(listing, "area"), call.str("area_min"), call.str("area_max"))) {
                continue;
            }
            items.add(spaceItem(call, listing, project));
        }
        sort(items, call.num("order", 0));
        Records.Page page = new Records.Page(items, Bspace.page(call), Bspace.pageSize(call));
        JsonObject o = Bspace.paged("", page);
        return Json.put(o, "label", "");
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
        JsonObject project = call.data().project(call.str("pjid"));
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
