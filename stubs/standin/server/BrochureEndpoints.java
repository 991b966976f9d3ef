/*
 * Stand-in API server (not part of the app): the bspace broker's brochures (楼书):
 * my brochures, making one (from the list, or for a delegation), editing it, sharing and
 * deleting it. The projects are found through Kjgetpj/index (ReleaseEndpoints), a project's spaces
 * through Kjlist/index (ProjectEndpoints).
 *
 * bspace: Brochure/getList, Brochure/getDetail, Brochure/getShare, BrochureAdd/setAddSave,
 * BrochureAdd/setDelState.
 *
 * Records: "brochure", the same records the spaceagent half's brochures are (AgentBrochureEndpoints;
 * one account, one set of brochures): {uid, cusname, title, subtitle, content, properties [{projectid, kjid "1,2",
 * reason "a##b"}], trip [{date, time, address, content, lat, lng, cityname, spaceid, disName,
 * businessName, place1, place2, place3}], isstroke, isstate (1 published, 2 saved), wtyxid (the
 * delegation it was made for), hits}. The rules are the stand-in's own: a published brochure needs
 * a title and, for each project, spaces that are published listings of that project ("listing"
 * records, state 1); a saved one needs its title only. Only a published brochure's link and share
 * hand out its page (PAGE + id, where its customer reads it; AgentBrochureEndpoints serves it).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.server.Registry.Access;

final class BrochureEndpoints {

    /** The brochures both halves of the app keep (AgentBrochureEndpoints'). */
    static final String BROCHURE = AgentBrochureEndpoints.BROCHURE;

    /** Where a brochure's page is, before its id (served by AgentBrochureEndpoints). */
    static final String PAGE = AgentBrochureEndpoints.DETAIL;

    static final String PUBLISHED = "1";
    static final String SAVED = "2";

    private BrochureEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Brochure/getList/", Access.LOGIN, BrochureEndpoints::list);
        r.bspace(Bspace.API + "/Brochure/getDetail/", Access.LOGIN, BrochureEndpoints::detail);
        r.bspace(Bspace.API + "/Brochure/getShare/", Access.LOGIN, BrochureEndpoints::share);
        r.bspace(Bspace.API + "/BrochureAdd/setAddSave/", Access.LOGIN, BrochureEndpoints::save);
        r.bspace(Bspace.API + "/BrochureAdd/setDelState/", Access.LOGIN, BrochureEndpoints::delete);
    }

    /** The caller's brochure with this id, or null. */
    private static JsonObject own(Call call, String id) {
        JsonObject b = call.store().records(BROCHURE).get(id.trim());
        return b != null && call.account().uid.equals(Json.text(b, "uid")) ? b : null;
    }

    private static String link(Call call, JsonObject b) {
        return PUBLISHED.equals(Json.text(b, "isstate")) ? call.baseUrl() + PAGE + Json.text(b, "id") : "";
    }

    /** MySpaceBookParam {page}: MySpaceBookResult {count, body [{id, lsid, title, cusname, addtime, hits}]}. */
    private static JsonObject list(Call call) {
        Records.Page page = call.store().records(BROCHURE).list(Records.fieldIs("uid", call.account().uid),
                Bspace.page(call), Bspace.pageSize(call));
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonObject b : page.items) {
            rows.add(Json.object("id", Json.text(b, "id"), "lsid", String.format("LS%06d", Json.longOf(b, "id")),
                    "title", Json.text(b, "title"), "cusname", Json.text(b, "cusname"),
                    "addtime", format.format(new Date(Json.longOf(b, "createtime") * 1000L)),
                    "hits", String.valueOf(Json.longOf(b, "hits"))));
        }
        JsonObject o = Bspace.paged("", page);
        o.add("body", Json.array(rows));
        return o;
    }

    /** BrochureDetailParam {id}: BrochureResult {body {..., projectList, strokeList}} of the caller's brochure. */
    private static JsonObject detail(Call call) {
        JsonObject b = own(call, call.str("id"));
        if (b == null) {
            return Bspace.fail("该楼书不存在");
        }
        JsonArray projects = new JsonArray();
        for (JsonElement e : array(b, "properties")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject project = ReleaseEndpoints.project(call, Json.text(p, "projectid"));
            projects.add(Json.object("projectid", Json.text(p, "projectid"),
                    "projectname", project == null ? "" : Json.text(project, "name"),
                    "kjid", Json.text(p, "kjid"), "reason", Json.text(p, "reason")));
        }
        JsonArray trips = new JsonArray();
        String date = "";
        for (JsonElement e : array(b, "trip")) {
            JsonObject t = e.getAsJsonObject();
            date = Json.text(t, "date");
            JsonObject trip = Json.object("stroketime", Json.text(t, "time"), "content", Json.text(t, "content"));
            for (String f : new String[]{"address", "lat", "lng", "cityname", "disName", "businessName", "place1", "place2", "place3"}) {
                trip.addProperty(f, Json.text(t, f));
            }
            trips.add(trip);
        }
        JsonObject body = Json.object("id", Json.text(b, "id"), "title", Json.text(b, "title"),
                "subtitle", Json.text(b, "subtitle"), "content", Json.text(b, "content"), "cusname", Json.text(b, "cusname"),
                "strokeDate", date, "isstroke", trips.size() > 0 ? "1" : Json.text(b, "isstroke"),
                "projectList", projects, "strokeList", trips);
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** SpaceBookShareParam {id}: SpaceBookShareResult {title, content, shareurl, sharepicurl}; a saved one has no page yet. */
    private static JsonObject share(Call call) {
        JsonObject b = own(call, call.str("id"));
        if (b == null) {
            return Bspace.fail("该楼书不存在");
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "title", Json.text(b, "title"));
        Json.put(o, "content", Json.text(b, "subtitle").isEmpty() ? Json.text(b, "title") : Json.text(b, "subtitle"));
        Json.put(o, "shareurl", link(call, b));
        return Json.put(o, "sharepicurl", "");
    }

    /**
     * ReleaseBrochureParam {id (an edit), wtyxid, cusname, title, subtitle, content, states (1
     * publish, 2 save), projectList, isstroke, strokeDate, strokeList (JSON)}: ReleaseBrochureResult
     * {shareurl of a published one, sharepicurl}.
     */
    private static JsonObject save(Call call) {
        JsonObject old = null;
        if (!call.str("id").trim().isEmpty()) {
            old = own(call, call.str("id"));
            if (old == null) {
                return Bspace.fail("该楼书不存在");
            }
        }
        String states = call.str("states");
        if (!PUBLISHED.equals(states) && !SAVED.equals(states)) {
            return Bspace.fail("参数错误");
        }
        if (call.str("title").trim().isEmpty()) {
            return Bspace.fail("请输入主标题");
        }
        String wtyxid = call.str("wtyxid").trim();
        if (!wtyxid.isEmpty() && call.store().records(TabEndpoints.DELEGATION).get(wtyxid) == null) {
            return Bspace.fail("该委托不存在");
        }
        JsonArray projectList = parse(call.str("projectList"));
        JsonArray strokeList = "1".equals(call.str("isstroke")) ? parse(call.str("strokeList")) : new JsonArray();
        if (projectList == null || strokeList == null) {
            return Bspace.fail("参数错误");
        }
        JsonArray properties = new JsonArray();
        for (JsonElement e : projectList) {
            JsonObject p = e.getAsJsonObject();
            String refusal = checkProject(call, p, PUBLISHED.equals(states));
            if (refusal != null) {
                return Bspace.fail(refusal);
            }
            List<String> reasons = new ArrayList<>();
            for (String reason : Json.text(p, "reason").split("##")) {
                if (!reason.trim().isEmpty()) {
                    reasons.add(reason.trim());
                }
            }
            properties.add(Json.object("projectid", Json.text(p, "projectid"), "kjid", Json.text(p, "kjid"),
                    "reason", String.join("##", reasons)));
        }
        if (PUBLISHED.equals(states) && properties.size() == 0) {
            return Bspace.fail("请选择项目");
        }
        JsonArray trip = new JsonArray();
        for (JsonElement e : strokeList) {
            JsonObject t = e.getAsJsonObject();
            JsonObject stop = Json.object("date", call.str("strokeDate"), "time", Json.text(t, "stroketime"),
                    "content", Json.text(t, "content"), "spaceid", Json.text(t, "place3"));
            for (String f : new String[]{"address", "lat", "lng", "cityname", "disName", "businessName", "place1", "place2", "place3"}) {
                stop.addProperty(f, Json.text(t, f));
            }
            trip.add(stop);
        }
        JsonObject fields = Json.object("uid", call.account().uid, "cusname", call.str("cusname").trim(),
                "title", call.str("title").trim(), "subtitle", call.str("subtitle").trim(),
                "content", call.str("content").trim(), "properties", properties, "trip", trip,
                "isstroke", trip.size() > 0 ? "1" : "0", "isstate", states, "wtyxid", wtyxid);
        JsonObject b;
        if (old == null) {
            fields.addProperty("hits", "0");
            b = call.store().records(BROCHURE).create("id", fields);
        } else {
            b = call.store().records(BROCHURE).update(Json.text(old, "id"), fields);
        }
        JsonObject o = Bspace.ok(PUBLISHED.equals(states) ? "发布成功" : "保存成功");
        Json.put(o, "shareurl", link(call, b));
        return Json.put(o, "sharepicurl", "");
    }

    /** A project of a brochure: a known project; to publish, spaces that are its published listings. */
    private static String checkProject(Call call, JsonObject p, boolean publish) {
        String projectId = Json.text(p, "projectid");
        if (ReleaseEndpoints.project(call, projectId) == null) {
            return "请选择项目";
        }
        String kjid = Json.text(p, "kjid").trim();
        if (kjid.isEmpty()) {
            return publish ? "请选择项目的空间" : null;
        }
        for (String id : kjid.split(",")) {
            JsonObject space = call.store().records(ListingEndpoints.KIND).get(id.trim());
            if (space == null || !projectId.equals(Json.text(space, "projectid")) || !"1".equals(Json.text(space, "state"))) {
                return "空间不存在或已下架";
            }
        }
        return null;
    }

    /** BrochureDetailParam {id}: the caller's brochure is deleted (from both halves of the app). */
    private static JsonObject delete(Call call) {
        JsonObject b = own(call, call.str("id"));
        if (b == null) {
            return Bspace.fail("该楼书不存在");
        }
        call.store().records(BROCHURE).delete(Json.text(b, "id"));
        return Bspace.ok("删除成功");
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static JsonArray parse(String json) {
        if (json.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = Json.parse(json);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
