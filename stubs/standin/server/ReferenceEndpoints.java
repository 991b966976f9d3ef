/*
 * Stand-in API server (not part of the app): reference data the app only reads, answered from
 * ReferenceData in the shape each dialect's result classes read.
 *
 * bspace: Citylist/index (FirstCityResult), Getpid/index (GetPidResult), Subwayinfo/index
 * (SubwayInfoResult), Checkedition/index (UpdatatextResult, plain JSON).
 * spaceagent: city/getCityIds (CityInfo), Condition/getCommonListCondition (CommonCondition),
 * LoginRegister/checkEdition (CheckEditionInfo), City/subordinate (SubordinateResult).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import standin.server.Registry.Access;

final class ReferenceEndpoints {

    private ReferenceEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Citylist/index/", Access.OPTIONAL, ReferenceEndpoints::bspaceCities);
        r.bspace(Bspace.API + "/Getpid/index/", Access.OPTIONAL, ReferenceEndpoints::bspaceDistricts);
        r.bspace(Bspace.API + "/Subwayinfo/index/", Access.OPTIONAL, ReferenceEndpoints::bspaceSubway);
        r.bspacePlain(Bspace.API + "/Checkedition/index", Access.PUBLIC, ReferenceEndpoints::bspaceEdition);
        r.dordator("index/city/getCityIds", Access.OPTIONAL, ReferenceEndpoints::cities);
        r.dordator("/index/Condition/getCommonListCondition", Access.OPTIONAL, ReferenceEndpoints::conditions);
        r.dordator("index/LoginRegister/checkEdition", Access.OPTIONAL, ReferenceEndpoints::edition);
        r.dordator("index/City/subordinate", Access.OPTIONAL, ReferenceEndpoints::subordinates);
    }

    // ---- bspace ------------------------------------------------------------------------------

    /** body: [{pid, cityname, lat, lng}]. */
    private static JsonObject bspaceCities(Call call) {
        JsonArray body = new JsonArray();
        for (JsonObject c : call.data().cities()) {
            body.add(Json.object("pid", c.get("id"), "cityname", c.get("name"), "lat", c.get("lat"), "lng", c.get("lng")));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** SessionPositionParam {cityname} (or the city id as pid): the city's districts with their business areas. */
    private static JsonObject bspaceDistricts(Call call) {
        JsonObject city = cityOf(call, call.str("cityname"), call.str("pid"));
        if (city == null) {
            return Bspace.fail("该城市暂未开通");
        }
        JsonArray districts = new JsonArray();
        for (JsonObject d : call.data().districts(city)) {
            JsonArray areas = new JsonArray();
            for (JsonObject a : call.data().areas(d)) {
                areas.add(Json.object("sqid", a.get("id"), "sqname", a.get("name"), "sqlng", a.get("lng"), "sqlat", a.get("lat")));
            }
            districts.add(Json.object("disid", d.get("id"), "disname", d.get("name"), "dislng", d.get("lng"),
                    "dislat", d.get("lat"), "dissq", areas));
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "cityid", city.get("id"));
        Json.put(o, "lng", city.get("lng"));
        Json.put(o, "lat", city.get("lat"));
        return Json.put(o, "citydisinfo", districts);
    }

    /** SessionPositionParam {pid = city id}: the city's subway lines with their stations. */
    private static JsonObject bspaceSubway(Call call) {
        JsonObject city = cityOf(call, call.str("cityname"), call.str("pid"));
        if (city == null) {
            return Bspace.fail("该城市暂未开通");
        }
        JsonArray body = new JsonArray();
        for (JsonObject line : call.data().subwayLines(city)) {
            JsonArray stations = new JsonArray();
            int sort = 1;
            for (JsonObject s : call.data().stations(line)) {
                stations.add(Json.object("id", s.get("id"), "stationname", s.get("name"), "lat", s.get("lat"),
                        "lng", s.get("lng"), "sort", String.valueOf(sort++)));
            }
            body.add(Json.object("id", line.get("id"), "cityid", city.get("id"), "metroname", line.get("name"),
                    "stationinfo", stations));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** UpDataParam {platform, appname, myedition} (plain fields): ifup 1 when a later edition is out. */
    private static JsonObject bspaceEdition(Call call) {
        JsonObject e = call.data().edition();
        int latest = Integer.parseInt(Json.text(e, "edition"));
        int mine = call.num("myedition", 0);
        JsonObject body = Json.copy(e);
        body.addProperty("ifup", mine < latest ? 1 : 0);
        return Json.put(Bspace.ok(""), "body", body);
    }

    // ---- spaceagent --------------------------------------------------------------------------

    /** data: [{id, cname, domain}]. */
    private static JsonObject cities(Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject c : call.data().cities()) {
            data.add(Json.object("id", Integer.parseInt(Json.text(c, "id")), "cname", c.get("name"), "domain", c.get("domain")));
        }
        return Dordator.ok(data);
    }

    /** {districtId}: a city's districts or a district's business areas, {district: [{spaceid, spacename}]}. */
    private static JsonObject subordinates(Call call) {
        String id = call.str("districtId");
        JsonObject city = call.data().city(id);
        List<JsonObject> children = city == null ? null : call.data().districts(city);
        for (JsonObject c : call.data().cities()) {
            for (JsonObject d : call.data().districts(c)) {
                if (Json.text(d, "id").equals(id)) {
                    children = call.data().areas(d);
                }
            }
        }
        if (children == null) {
            return Dordator.fail("该区域暂未开通");
        }
        JsonArray district = new JsonArray();
        for (JsonObject o : children) {
            district.add(Json.object("spaceid", Integer.parseInt(Json.text(o, "id")), "spacename", o.get("name")));
        }
        return Dordator.ok(Json.object("district", district));
    }

    /** {cityTimestamp, metroTimestamp, cityId, typeId}: the city tree, its subway and the search conditions. */
    private static JsonObject conditions(Call call) {
        JsonObject city = call.data().city(call.str("cityId"));
        if (city == null) {
            return Dordator.fail("该城市暂未开通");
        }
        int cityId = Integer.parseInt(Json.text(city, "id"));
        JsonArray districts = new JsonArray();
        int order = 1;
        for (JsonObject d : call.data().districts(city)) {
            JsonArray areas = new JsonArray();
            int areaOrder = 1;
            for (JsonObject a : call.data().areas(d)) {
                areas.add(place(a, Integer.parseInt(Json.text(d, "id")), 3, areaOrder++));
            }
            districts.add(Json.put(place(d, cityId, 2, order++), "son", areas));
        }
        JsonObject cityTree = Json.put(place(city, 0, 1, 1), "son", districts);
        cityTree.add("pinyin", city.get("pinyin"));
        cityTree.add("domainname", city.get("domain"));

        JsonArray metro = new JsonArray();
        int sort = 1;
        for (JsonObject line : call.data().subwayLines(city)) {
            int lineId = Integer.parseInt(Json.text(line, "id"));
            JsonArray stations = new JsonArray();
            int stationSort = 1;
            for (JsonObject s : call.data().stations(line)) {
                stations.add(metro(s, cityId, lineId, stationSort++));
            }
            metro.add(Json.put(metro(line, cityId, 0, sort++), "son", stations));
        }

        JsonObject search = Json.object("area", list(call, "area"), "zuPrice", list(call, "rentPrice"),
                "shouPrice", list(call, "salePrice"), "decorate", list(call, "decorate"));
        JsonObject data = new JsonObject();
        data.add("city", cityTree);
        data.add("metroInformation", Json.object("city_id", cityId, "metro", metro));
        data.add("officialBuilding", search);
        data.add("plant", Json.copy(search));
        data.add("unitedOffice", Json.copy(search));
        data.add("shop", Json.copy(search));
        data.add("nearby", list(call, "nearby"));
        data.add("brokerOrder", list(call, "brokerOrder"));
        data.addProperty("cityTimestamp", call.data().timestamp());
        data.addProperty("metroTimestamp", call.data().timestamp());
        return Dordator.ok(data);
    }

    /** {userId}: the latest edition; ifup 1 when its version is later than the "version" the app sent. */
    private static JsonObject edition(Call call) {
        JsonObject e = Json.copy(call.data().edition());
        e.addProperty("ifup", compareVersions(Json.text(e, "version"), call.str("version")) > 0 ? 1 : 0);
        // the app downloads linkurl as it is: an address on this server, which serves the package
        e.addProperty("linkurl", call.baseUrl() + ShellEndpoints.updatePackage(call, Json.text(e, "linkurl")));
        return Dordator.ok(e);
    }

    private static JsonObject place(JsonObject p, int fatherId, int grade, int order) {
        return Json.object("spaceid", Integer.parseInt(Json.text(p, "id")), "spacename", p.get("name"),
                "lat", p.get("lat"), "lng", p.get("lng"), "fatherid", fatherId, "grade", grade, "order_num", order);
    }

    private static JsonObject metro(JsonObject m, int cityId, int fatherId, int sort) {
        return Json.object("id", Integer.parseInt(Json.text(m, "id")), "cityId", cityId, "metroName", m.get("name"),
                "fatherId", fatherId, "sort", sort, "lat", m.has("lat") ? m.get("lat") : null,
                "lng", m.has("lng") ? m.get("lng") : null);
    }

    private static JsonArray list(Call call, String name) {
        List<JsonObject> items = call.data().conditions(name);
        return Json.array(items);
    }

    private static JsonObject cityOf(Call call, String name, String id) {
        JsonObject c = name.isEmpty() ? null : call.data().cityByName(name.trim());
        return c != null ? c : call.data().city(id);
    }

    /** Compares dotted versions ("1.2" < "1.10"); text that is no number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
