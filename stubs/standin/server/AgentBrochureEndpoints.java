/*
 * Stand-in API server (not part of the app): the spaceagent tools tab's brochures (楼书):
 * the broker's brochures, making and editing one, the projects to put in it
 * and the spaces of a project to pick from.
 *
 * spaceagent: Brochure/index, Brochure/add, Brochure/edit, Brochure/sedit, Brochure/sproject,
 * Brochure/sspace. Page (GET, plain HTML): a brochure, DETAIL + id, counted in its hits.
 *
 * Records: "brochure" {uid, cusname, title, subtitle, content, properties [{projectid, kjid,
 * reason}], trip [{date, time, address, content, lat, lng, cityname, spaceid}], isstate (1
 * submitted, 2 saved), hits}. The projects are the reference data's and those the broker added
 * (ReleaseEndpoints' "project" records); the spaces of a project are the brokers' published
 * listings in it (ListingEndpoints' "listing" records, state 1). A brochure's page (its link,
 * shared and previewed) is DETAIL + id.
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

final class AgentBrochureEndpoints {

    static final String BROCHURE = "brochure";

    /** Where a brochure's page is, before its id (HousingDbManager.getServerUrl of the app). */
    static final String DETAIL = "/index/Brochure/detail/id/";

    private AgentBrochureEndpoints() {
    }

    static void register(Registry r) {
        r.dordator("index/Brochure/index", Access.LOGIN, AgentBrochureEndpoints::list);
        r.dordator("index/Brochure/add", Access.LOGIN, AgentBrochureEndpoints::add);
        r.dordator("/index/Brochure/edit/", Access.LOGIN, AgentBrochureEndpoints::edit);
        r.dordator("/index/Brochure/sedit/", Access.LOGIN, AgentBrochureEndpoints::forEdit);
        r.dordator("/index/Brochure/sproject/", Access.LOGIN, AgentBrochureEndpoints::projects);
        r.dordator("/index/Brochure/sspace/", Access.LOGIN, AgentBrochureEndpoints::spaces);
        r.pageWithArgument(DETAIL, AgentBrochureEndpoints::page);
    }

    // ---- the broker's brochures --------------------------------------------------------------

    /** {user_id, page}: BrochureListInfo of the caller's brochures, newest first. */
    private static JsonObject list(Call call) {
        Records.Page page = call.store().records(BROCHURE).list(Records.fieldIs("uid", call.account().uid),
                Dordator.page(call), Dordator.PAGE_SIZE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : page.items) {
            String subtitle = Json.text(b, "subtitle");
            rows.add(Json.object("id", Integer.parseInt(Json.text(b, "id")), "cusname", Json.text(b, "cusname"),
                    "title", Json.text(b, "title"), "content", subtitle.isEmpty() ? Json.text(b, "title") : subtitle,
                    "isstate", Json.text(b, "isstate"), "hits", (int) Json.longOf(b, "hits"),
                    "updatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Json.longOf(b, "updatetime") * 1000L)),
                    "sharecontent", Json.text(b, "title"), "sharepic", "",
                    "shareurl", call.baseUrl() + DETAIL + Json.text(b, "id")));
        }
        JsonObject o = Dordator.paged(page);
        o.add("data", Json.array(rows));
        return o;
    }

    /** {user_id, info, Properties, trip, isstate}: a new brochure of the caller (BrochureAddInfo {id}). */
    private static JsonObject add(Call call) {
        JsonObject fields = new JsonObject();
        String refusal = read(call, fields);
        if (refusal != null) {
            return Dordator.fail(refusal);
        }
        fields.addProperty("uid", call.account().uid);
        fields.addProperty("hits", "0");
        JsonObject b = call.store().records(BROCHURE).create("id", fields);
        return Dordator.ok("保存成功", Json.object("id", Json.text(b, "id")));
    }

    /** {id, info, Properties, trip, isstate}: the caller's brochure with the new contents. */
    private static JsonObject edit(Call call) {
        JsonObject own = own(call);
        if (own == null) {
            return Dordator.fail("该楼书不存在");
        }
        JsonObject fields = new JsonObject();
        String refusal = read(call, fields);
        if (refusal != null) {
            return Dordator.fail(refusal);
        }
        call.store().records(BROCHURE).update(Json.text(own, "id"), fields);
        return Dordator.ok("保存成功", Json.object("id", Json.text(own, "id")));
    }

    private static JsonObject own(Call call) {
        JsonObject b = call.store().records(BROCHURE).get(call.str("id").trim());
        return b != null && call.account().uid.equals(Json.text(b, "uid")) ? b : null;
    }

    /**
     * The brochure the form describes (info {cusname, title, subtitle, content}, Properties, trip
     * as JSON, isstate) into fields; the refusal text when it is not one.
     */
    private static String read(Call call, JsonObject fields) {
        JsonObject info = parse(call.str("info"), JsonObject.class);
        if (info == null || Json.text(info, "title").trim().isEmpty()) {
            return "请输入主标题";
        }
        JsonArray properties = call.has("Properties") ? parse(call.str("Properties"), JsonArray.class) : new JsonArray();
        JsonArray trip = call.has("trip") ? parse(call.str("trip"), JsonArray.class) : new JsonArray();
        if (properties == null || trip == null) {
            return "参数错误";
        }
        for (JsonElement e : properties) {
            JsonObject p = e.getAsJsonObject();
            JsonObject project = ReleaseEndpoints.project(call, Json.text(p, "projectid"));
            if (project == null) {
                return "请选择楼盘";
            }
            String kjid = Json.text(p, "kjid");
            if (kjid.isEmpty()) {
                return "请选择房源";
            }
            for (String id : kjid.split(",")) {
                if (space(call, Json.text(project, "id"), id.trim()) == null) {
                    return "房源不存在或已下架";
                }
            }
        }
        String isstate = call.str("isstate");
        if (!"1".equals(isstate) && !"2".equals(isstate)) {
            return "参数错误";
        }
        for (String f : new String[]{"cusname", "title", "subtitle", "content"}) {
            fields.addProperty(f, Json.text(info, f).trim());
        }
        fields.add("properties", properties);
        fields.add("trip", trip);
        fields.addProperty("isstate", isstate);
        return null;
    }

    private static <T extends JsonElement> T parse(String json, Class<T> type) {
        try {
            JsonElement e = Json.parse(json);
            return type.isInstance(e) ? type.cast(e) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** {id}: BrochureSeditInfo, the caller's brochure as the form shows it again. */
    private static JsonObject forEdit(Call call) {
        JsonObject b = own(call);
        if (b == null) {
            return Dordator.fail("该楼书不存在");
        }
        JsonArray properties = new JsonArray();
        int n = 1;
        for (JsonElement e : b.getAsJsonArray("properties")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject project = ReleaseEndpoints.project(call, Json.text(p, "projectid"));
            JsonArray kjs = new JsonArray();
            for (String id : Json.text(p, "kjid").split(",")) {
                JsonObject space = space(call, Json.text(p, "projectid"), id.trim());
                kjs.add(Json.object("kjid", id.trim(), "kjname", space == null ? "" : Json.text(space, "title")));
            }
            JsonArray reason = new JsonArray();
            if (!Json.text(p, "reason").isEmpty()) {
                reason.add(Json.text(p, "reason"));
            }
            properties.add(Json.object("bdid", n++, "projectid", Integer.parseInt(Json.text(p, "projectid")),
                    "projectname", project == null ? "" : Json.text(project, "name"),
                    "weizhi", project == null ? "" : Json.text(project, "address"), "reason", reason, "kjs", kjs));
        }
        JsonArray trip = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("trip")) {
            JsonObject t = Json.copy(e.getAsJsonObject());
            JsonObject city = call.data().cityByName(Json.text(t, "cityname"));
            t.addProperty("cityid", city == null ? 0 : Integer.parseInt(Json.text(city, "id")));
            t.addProperty("bsid", Integer.parseInt(Json.text(b, "id")));
            trip.add(t);
        }
        return Dordator.ok(Json.object("cusname", Json.text(b, "cusname"), "title", Json.text(b, "title"),
                "subtitle", Json.text(b, "subtitle"), "content", Json.text(b, "content"),
                "isstroke", Integer.parseInt(Json.text(b, "isstate")), "Properties", properties, "trip", trip));
    }

    // ---- what goes into a brochure -----------------------------------------------------------

    /** {title, page}: the projects whose name holds the words (SelectProjectInfo), paged. */
    private static JsonObject projects(Call call) {
        String words = call.str("title").trim();
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = call.data().projects();
        all.addAll(call.store().records(ReleaseEndpoints.PROJECTS).list(Records.fieldIs("uid", call.account().uid),
                1, Integer.MAX_VALUE).items);
        for (JsonObject p : all) {
            if (Json.text(p, "name").contains(words)) {
                found.add(Json.object("id", Integer.parseInt(Json.text(p, "id")), "title", Json.text(p, "name"),
                        "is_entertained", 0));
            }
        }
        return page(call, found);
    }

    /** {id (a project), page}: the published spaces in the project (BrochureSSpaceInfo), paged. */
    private static JsonObject spaces(Call call) {
        JsonObject project = ReleaseEndpoints.project(call, call.str("id").trim());
        if (project == null) {
            return Dordator.fail("该楼盘不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : call.store().records(ListingEndpoints.KIND).list(listed(Json.text(project, "id")), 1, Integer.MAX_VALUE).items) {
            Store.Account broker = call.store().account(Json.text(l, "uid"));
            JsonArray pics = l.has("picarr") && l.get("picarr").isJsonArray() ? l.getAsJsonArray("picarr") : new JsonArray();
            found.add(Json.object("id", Integer.parseInt(Json.text(l, "id")), "title", Json.text(l, "title"),
                    "area", Json.text(l, "area"), "price", Json.text(l, "price"), "priceUnit", priceUnit(Json.text(l, "priceunit")),
                    "yixiang", (int) Json.longOf(l, "yixiang"), "brokerid", Json.text(l, "id"),
                    "litpic", pics.size() == 0 ? "" : Json.text(pics.get(0).getAsJsonObject(), "picurl"),
                    "projectname", Json.text(project, "name"), "weizhi", Json.text(project, "address"),
                    "truename", broker == null ? "" : broker.truename.isEmpty() ? broker.mobile : broker.truename));
        }
        return page(call, found);
    }

    /** A published listing of the project. */
    private static java.util.function.Predicate<JsonObject> listed(String projectId) {
        return Records.fieldIs("projectid", projectId).and(Records.fieldIs("state", "1"));
    }

    /** The published listing with this id in the project, or null. */
    private static JsonObject space(Call call, String projectId, String id) {
        JsonObject l = call.store().records(ListingEndpoints.KIND).get(id);
        return l != null && listed(projectId).test(l) ? l : null;
    }

    /** The unit a listing's price is in, as the bspace half names its priceunit codes (1 to 5). */
    private static String priceUnit(String code) {
        switch (code) {
            case "2":
                return "元/㎡/月";
            case "3":
                return "元/月";
            case "4":
                return "元/年";
            case "5":
                return "元/㎡/年";
            default:
                return "元/㎡/天";
        }
    }

    private static JsonObject page(Call call, List<JsonObject> all) {
        int pageSize = Dordator.PAGE_SIZE;
        int from = (Dordator.page(call) - 1) * pageSize;
        List<JsonObject> items = all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()));
        JsonObject o = Dordator.ok(Json.array(new ArrayList<>(items)));
        o.add("page", Json.object("total", all.size(), "pageSize", String.valueOf(pageSize), "currentPage", Dordator.page(call),
                "pageCount", (all.size() + pageSize - 1) / pageSize, "column", ""));
        return o;
    }

    // ---- the brochure's page -----------------------------------------------------------------

    /** DETAIL + id: the brochure as its customer reads it; each view counts in its hits. */
    private static String page(Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonObject b = call.store().records(BROCHURE).get(id);
        if (b == null) {
            return null;
        }
        call.store().records(BROCHURE).update(id, Json.object("hits", String.valueOf(Json.longOf(b, "hits") + 1)));
        Store.Account broker = call.store().account(Json.text(b, "uid"));
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(escape(Json.text(b, "title"))).append("</h1>");
        if (!Json.text(b, "subtitle").isEmpty()) {
            body.append("<h2>").append(escape(Json.text(b, "subtitle"))).append("</h2>");
        }
        if (!Json.text(b, "cusname").isEmpty()) {
            body.append("<p>致 ").append(escape(Json.text(b, "cusname"))).append("</p>");
        }
        for (JsonElement e : b.getAsJsonArray("properties")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject project = projectOnPage(call, Json.text(p, "projectid"));
            body.append("<h3>").append(escape(project == null ? "" : Json.text(project, "name"))).append("</h3><p>")
                    .append(escape(project == null ? "" : Json.text(project, "address"))).append("</p><ul>");
            for (String kjid : Json.text(p, "kjid").split(",")) {
                JsonObject space = call.store().records(ListingEndpoints.KIND).get(kjid.trim());
                if (space != null) {
                    body.append("<li>").append(escape(Json.text(space, "title"))).append("，")
                            .append(escape(Json.text(space, "area"))).append("m²，").append(escape(Json.text(space, "price")))
                            .append(escape(priceUnit(Json.text(space, "priceunit")))).append("</li>");
                }
            }
            body.append("</ul>");
            if (!Json.text(p, "reason").isEmpty()) {
                body.append("<p>推荐理由：").append(escape(Json.text(p, "reason"))).append("</p>");
            }
        }
        for (JsonElement e : b.getAsJsonArray("trip")) {
            JsonObject t = e.getAsJsonObject();
            body.append("<p>看房行程：").append(escape(Json.text(t, "date"))).append(" ").append(escape(Json.text(t, "time")))
                    .append(" ").append(escape(Json.text(t, "address"))).append(" ").append(escape(Json.text(t, "content")))
                    .append("</p>");
        }
        if (!Json.text(b, "content").isEmpty()) {
            body.append("<p>经纪人寄语：").append(escape(Json.text(b, "content"))).append("</p>");
        }
        if (broker != null) {
            body.append("<p>经纪人：").append(escape(broker.truename.isEmpty() ? broker.mobile : broker.truename))
                    .append(" ").append(escape(broker.mobile)).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(Json.text(b, "title"))
                + "</title></head><body>" + body + "</body></html>";
    }

    /** The project a brochure names, as its page shows it to anyone: the reference data's or one a broker added. */
    private static JsonObject projectOnPage(Call call, String id) {
        JsonObject p = call.data().project(id);
        return p != null ? p : call.store().records(ReleaseEndpoints.PROJECTS).get(id);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
