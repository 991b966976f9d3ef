/*
 * Stand-in API server (not part of the app): the CRM jobs of the bspace half:
 * the sales-management figures of my team (what each broker entered
 * in a time), the brokers of my city, call records, enterprise clients with their contacts
 * (link men), follow-up visits and changes, the CRM contacts, and location sign-in with the
 * trajectories the app uploads. The CRM tab's statistics and duty tree are TabEndpoints'.
 *
 * bspace api: Myunderbroker/index, CallRecord/getCallList, Salesmanage/index and
 * Salesmanage_detail/index (管理: the sales-management figures of my team), Contacts/getContactList,
 * getContactDetail, getPostList, addContact, updateContact, getCompanyList, uploadsImg (multipart,
 * plain answer). index: enterprise/index, detail, edit, out; enterpriseLog/index;
 * enterpriseParam/param; enterpriseFollower/add; LinkMan/index, look, getJobList, add, edit, doedit.
 * crm: Guijiindex/index, Guijiadd/index, Guijibatchadd/index, Guijilist/index, Guijidetail/index.
 * WebApi: Project/uploadFile (the enterprise pictures and card images, multipart, plain answer).
 *
 * The rules are the stand-in's own. Records: "enterprise" (the operator's enterprise clients,
 * shared by the brokers: {id, enter_name, status 1 settled / 2 vacated, clinch 1 signed / 2
 * renting, projectid (reference data), blockname, layer, roomnumber, area, area_unit,
 * company_phone, industryid, business_zone (area ids, comma-joined), begintime_zu, endtime_zu
 * (seconds), co_amount, zuprice, unit, intro, linkperson_name, linkperson_phone, file_url, uid
 * (who entered it)}); "enterpriseLog" (follow-ups, changes and vacating of an enterprise);
 * "linkMan" (an enterprise's contacts, {qy_id, name, phone [], mobile [], post (job id), ...});
 * "contact" (a broker's own CRM contacts, {uid, username, eid (an enterprise), tele, job, ...,
 * imgA, imgB card images, audit 0 waiting / 1 passed / 2 refused by the operator}); "contactChange"
 * (what an edit of a contact changed); "callRecord" (the call centre's records of a broker's
 * calls, {uid, callnumber, maketime, isconnect 1/0}); "trajectoryPoint" ({uid, date, time, pos,
 * lat, lng, ifsign 1 for a sign-in}). A broker's team is the duty branch (TabEndpoints
 * "dutyBranch") whose bid is the broker's uid: its underbks. Jobs, industries, recommend reasons
 * and failure causes are the reference data's "crm" lists.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class CrmEndpoints {

    static final String ENTERPRISE = "enterprise";
    static final String ENTERPRISE_LOG = "enterpriseLog";
    static final String LINK_MAN = "linkMan";
    static final String CONTACT = "contact";
    static final String CONTACT_CHANGE = "contactChange";
    static final String CALL_RECORD = "callRecord";
    static final String TRAJECTORY_POINT = "trajectoryPoint";

    private CrmEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Myunderbroker/index/", Access.LOGIN, CrmEndpoints::cityBrokers);
        r.bspace(Bspace.API + "/CallRecord/getCallList/", Access.LOGIN, CrmEndpoints::callRecords);
        r.bspace(Bspace.API + "/Salesmanage/index/", Access.LOGIN, CrmEndpoints::salesScores);
        r.bspace(Bspace.API + "/Salesmanage_detail/index/", Access.LOGIN, CrmEndpoints::salesDetail);
        // ---- enterprise clients ----
        r.bspace(Bspace.INDEX + "/enterprise/index", Access.LOGIN, CrmEndpoints::enterprises);
        r.bspace(Bspace.INDEX + "/enterprise/detail", Access.LOGIN, CrmEndpoints::enterpriseDetail);
        r.bspace(Bspace.INDEX + "/enterprise/edit", Access.LOGIN, CrmEndpoints::editEnterprise);
        r.bspace(Bspace.INDEX + "/enterprise/out", Access.LOGIN, CrmEndpoints::vacate);
        r.bspace(Bspace.INDEX + "/enterpriseLog/index", Access.LOGIN, CrmEndpoints::enterpriseLogs);
        r.bspace(Bspace.INDEX + "/enterpriseParam/param", Access.LOGIN, CrmEndpoints::enterpriseParams);
        r.bspace(Bspace.INDEX + "/enterpriseFollower/add", Access.LOGIN, CrmEndpoints::addFollow);
        r.bspace(Bspace.INDEX + "/LinkMan/index", Access.LOGIN, CrmEndpoints::linkMen);
        r.bspace(Bspace.INDEX + "/LinkMan/look/", Access.LOGIN, CrmEndpoints::lookLinkMan);
        r.bspace(Bspace.INDEX + "/LinkMan/getJobList/", Access.LOGIN, CrmEndpoints::jobs);
        r.bspace(Bspace.INDEX + "/LinkMan/add/", Access.LOGIN, CrmEndpoints::addLinkMan);
        r.bspace(Bspace.INDEX + "/LinkMan/edit/", Access.LOGIN, CrmEndpoints::linkManForEdit);
        r.bspace(Bspace.INDEX + "/LinkMan/doedit/", Access.LOGIN, CrmEndpoints::editLinkMan);
        r.bspacePlain(Bspace.WEBAPI + "/Project/uploadFile", Access.PUBLIC, CrmEndpoints::uploadFile);
        // ---- CRM contacts ----
        r.bspace(Bspace.API + "/Contacts/getContactList/", Access.LOGIN, CrmEndpoints::contacts);
        r.bspace(Bspace.API + "/Contacts/getContactDetail/", Access.LOGIN, CrmEndpoints::contactDetail);
        r.bspace(Bspace.API + "/Contacts/getPostList/", Access.LOGIN, CrmEndpoints::jobs);
        r.bspace(Bspace.API + "/Contacts/addContact/", Access.LOGIN, CrmEndpoints::addContact);
        r.bspace(Bspace.API + "/Contacts/updateContact/", Access.LOGIN, CrmEndpoints::updateContact);
        r.bspace(Bspace.API + "/Contacts/getCompanyList/", Access.LOGIN, CrmEndpoints::companies);
        r.bspacePlain(Bspace.API + "/Contacts/uploadsImg/", Access.PUBLIC, CrmEndpoints::contactCard);
        // ---- sign-in and trajectories ----
        r.bspace(Bspace.CRM + "/Guijiindex/index/", Access.LOGIN, CrmEndpoints::trajectoryPeople);
        r.bspace(Bspace.CRM + "/Guijiadd/index/", Access.LOGIN, CrmEndpoints::signIn);
        r.bspace(Bspace.CRM + "/Guijibatchadd/index/", Access.LOGIN, CrmEndpoints::addPoints);
        r.bspace(Bspace.CRM + "/Guijilist/index/", Access.LOGIN, CrmEndpoints::trajectoryDates);
        r.bspace(Bspace.CRM + "/Guijidetail/index/", Access.LOGIN, CrmEndpoints::trajectory);
    }

    // ---- brokers and call records -------------------------------------------------------------

    /** MyUnderBorkerParam {page}: MyUnderBorkerResult {count, body [{bid, truename, mobile, face}]}, the other brokers of my city. */
    private static JsonObject cityBrokers(Call call) {
        Account me = call.account();
        if (me.city.isEmpty()) {
            return Bspace.fail("请先设置所在城市");
        }
        List<JsonObject> brokers = new ArrayList<>();
        for (Account a : call.store().accounts()) {
            if (me.city.equals(a.city) && !me.uid.equals(a.uid)) {
                brokers.add(Json.object("bid", a.uid, "truename", a.truename, "mobile", a.mobile, "face", ""));
            }
        }
        Records.Page page = new Records.Page(brokers, Bspace.page(call), Bspace.pageSize(call));
        return Bspace.paged("", page);
    }

    /**
     * PhoneHistoryListParam {isconnect (2 all, 1 answered, 0 not), page, findrange, bid (one
     * broker of my team, or myself; none: me and my team)}: PhoneHistoryListResult.
     */
    private static JsonObject callRecords(Call call) {
        Set<String> team = team(call);
        String bid = call.str("bid");
        if (!bid.isEmpty() && !team.contains(bid)) {
            return Bspace.fail("无权查看该经纪人的通话记录");
        }
        int connect = call.num("isconnect", 2);
        Predicate<JsonObject> filter = r -> (bid.isEmpty() ? team.contains(Json.text(r, "uid")) : bid.equals(Json.text(r, "uid")))
                && (connect == 2 || String.valueOf(connect).equals(Json.text(r, "isconnect")));
        Records.Page page = call.store().records(CALL_RECORD).list(filter, Bspace.page(call), Bspace.pageSize(call));
        for (JsonObject row : page.items) {
            Account broker = call.store().account(Json.text(row, "uid"));
            row.addProperty("bid", Json.text(row, "id"));
            row.addProperty("borkerid", Json.text(row, "uid"));
            row.addProperty("brokername", broker == null ? "" : broker.truename);
        }
        return Bspace.paged("", page);
    }

    /** The caller and the brokers of the duty branch the caller heads. */
    private static Set<String> team(Call call) {
        Set<String> team = new LinkedHashSet<>();
        team.add(call.account().uid);
        for (JsonObject branch : call.store().records(TabEndpoints.DUTY_BRANCH).list(
                Records.fieldIs("bid", call.account().uid), 1, Integer.MAX_VALUE).items) {
            JsonArray under = branch.has("underbks") && branch.get("underbks").isJsonArray()
                    ? branch.getAsJsonArray("underbks") : new JsonArray();
            for (JsonElement e : under) {
                team.add(Json.text(e.getAsJsonObject(), "bid"));
            }
        }
        return team;
    }

    // ---- sales management (管理) ----------------------------------------------------------------

    /**
     * What a sales-management figure counts of each broker of my team (team()) made from..to
     * (seconds): managetype 1 enterprise clients, 2 CRM contacts, 3 follow-ups, 4 spaces
     * (listings), 5 viewings (follow-ups of typeid 4 or 5); null for another managetype.
     */
    private static Map<String, List<JsonObject>> counted(Call call, long from, long to) {
        int type = call.num("managetype", 0);
        String kind = type == 1 ? ENTERPRISE : type == 2 ? CONTACT : type == 4 ? ListingEndpoints.KIND
                : type == 3 || type == 5 ? DelegationEndpoints.FOLLOW_UP : null;
        if (kind == null) {
            return null;
        }
        Map<String, List<JsonObject>> counted = new LinkedHashMap<>();
        for (String uid : team(call)) {
            counted.put(uid, call.store().records(kind).list(Records.fieldIs("uid", uid)
                    .and(r -> Json.longOf(r, "createtime") >= from && Json.longOf(r, "createtime") <= to)
                    .and(r -> type != 5 || "4".equals(Json.text(r, "typeid")) || "5".equals(Json.text(r, "typeid"))),
                    1, Integer.MAX_VALUE).items);
        }
        return counted;
    }

    /** Follow-ups by level A-D: {a, b, c, d}, each count divided by n. */
    private static JsonObject levels(List<JsonObject> follows, int n) {
        int[] count = new int[4];
        for (JsonObject f : follows) {
            String level = Json.text(f, "level");
            if (level.length() == 1 && "ABCD".contains(level)) {
                count["ABCD".indexOf(level)]++;
            }
        }
        return Json.object("a", String.valueOf(count[0] / n), "b", String.valueOf(count[1] / n),
                "c", String.valueOf(count[2] / n), "d", String.valueOf(count[3] / n));
    }

    /**
     * ChartParam {managetype, starttime, endtime (seconds)}: ChartResult {score_max, score_avg,
     * score_my: the best figure of my team in that time, the team's average and mine; for
     * follow-ups (3) followinfo_max / _avg / _my: those of the best, the average and mine by level}.
     */
    private static JsonObject salesScores(Call call) {
        Map<String, List<JsonObject>> counted = counted(call, Json.longOf(call.params(), "starttime"),
                Json.longOf(call.params(), "endtime"));
        if (counted == null) {
            return Bspace.fail("统计类型有误");
        }
        String me = call.account().uid;
        String best = me;
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : counted.entrySet()) {
            best = e.getValue().size() > counted.get(best).size() ? e.getKey() : best;
            all.addAll(e.getValue());
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "score_max", String.valueOf(counted.get(best).size()));
        Json.put(o, "score_avg", String.valueOf(all.size() / counted.size()));
        Json.put(o, "score_my", String.valueOf(counted.get(me).size()));
        if (call.num("managetype", 0) == 3) {
            o.add("followinfo_max", levels(counted.get(best), 1));
            o.add("followinfo_avg", levels(all, counted.size()));
            o.add("followinfo_my", levels(counted.get(me), 1));
        }
        return o;
    }

    /**
     * ChartDetailParam {managetype, range 1 today, 2 this week (from Monday), 3 this month}:
     * ChartDetailsResult {score_all: my team's figure, score_avg: per broker, userdetail [{userid,
     * username, userface, userscore}] best first; for follow-ups (3) followdetail: the team's by level}.
     */
    private static JsonObject salesDetail(Call call) {
        Calendar start = Calendar.getInstance();
        long now = start.getTimeInMillis() / 1000L;
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (call.num("range", 1) == 2) {
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (call.num("range", 1) == 3) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, List<JsonObject>> counted = counted(call, start.getTimeInMillis() / 1000L, now);
        if (counted == null) {
            return Bspace.fail("统计类型有误");
        }
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> users = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : counted.entrySet()) {
            all.addAll(e.getValue());
            users.add(Json.object("userid", e.getKey(), "username", Store.nameOf(call.store().account(e.getKey())),
                    "userface", "", "userscore", String.valueOf(e.getValue().size())));
        }
        users.sort(Comparator.comparingLong((JsonObject u) -> Json.longOf(u, "userscore")).reversed());
        JsonObject o = Bspace.ok("");
        Json.put(o, "score_all", String.valueOf(all.size()));
        Json.put(o, "score_avg", String.valueOf(all.size() / counted.size()));
        o.add("userdetail", Json.array(users));
        if (call.num("managetype", 0) == 3) {
            o.add("followdetail", levels(all, 1));
        }
        return o;
    }

    // ---- enterprise clients -------------------------------------------------------------------

    /** CompanyClientParam {current (page), enter_name (keyword), bkid (who entered them)}: CompanyClientResult. */
    private static JsonObject enterprises(Call call) {
        Predicate<JsonObject> filter = Records.search(call.str("enter_name"), "enter_name")
                .and(Records.fieldIs("uid", call.str("bkid")));
        Records.Page page = call.store().records(ENTERPRISE).list(filter, Math.max(1, call.num("current", 1)),
                Bspace.pageSize(call));
        JsonArray body = new JsonArray();
        for (JsonObject e : page.items) {
            String id = Json.text(e, "id");
            JsonObject project = call.data().project(Json.text(e, "projectid"));
            body.add(Json.object("id", Integer.parseInt(id), "enter_name", Json.text(e, "enter_name"),
                    "clinch", (int) Json.longOf(e, "clinch"),
                    "enterprise_total", String.valueOf(call.store().records(LINK_MAN).list(
                            Records.fieldIs("qy_id", id), 1, 1).count),
                    "truename", truename(call, Json.text(e, "uid")),
                    "address", project == null ? "" : Json.text(project, "address"),
                    "status", "1".equals(Json.text(e, "status")) ? "已入驻" : "已腾空"));
        }
        JsonObject o = Json.put(Bspace.ok(""), "body", body);
        return Json.put(o, "pageParam", Json.object("totalPages", String.valueOf(page.pages)));
    }

    /** EnterpriseDetailParam {enterprise_id}: EnterpriseDetailResult, with its project's place and the city's business areas. */
    private static JsonObject enterpriseDetail(Call call) {
        JsonObject e = call.store().records(ENTERPRISE).get(call.str("enterprise_id"));
        if (e == null) {
            return Bspace.fail("该企业不存在");
        }
        JsonObject project = call.data().project(Json.text(e, "projectid"));
        JsonObject body = Json.copy(e);
        body.addProperty("is_tui", "1".equals(Json.text(e, "status")) ? 1 : 2);
        body.addProperty("clinch", (int) Json.longOf(e, "clinch"));
        body.addProperty("title", project == null ? "" : Json.text(project, "name"));
        body.addProperty("address", project == null ? "" : Json.text(project, "address"));
        body.addProperty("place", place(call, project));
        JsonArray industries = new JsonArray();
        for (JsonObject i : call.data().crm("industries")) {
            industries.add(Json.object("cid", Json.text(i, "cid"), "typename", Json.text(i, "typename")));
        }
        body.add("industry", industries);
        JsonArray zones = new JsonArray();
        JsonObject city = project == null ? null : call.data().city(Json.text(project, "cityId"));
        if (city != null) {
            for (JsonObject district : call.data().districts(city)) {
                for (JsonObject area : call.data().areas(district)) {
                    zones.add(Json.object("id", Json.text(area, "id"), "title", Json.text(area, "name"), "checked", false));
                }
            }
        }
        body.add("business_zones", zones);
        JsonArray chosen = new JsonArray();
        for (String id : Json.text(e, "business_zone").split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        body.add("business_zone", chosen);
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** "District area" of a project, from the reference data. */
    private static String place(Call call, JsonObject project) {
        JsonObject city = project == null ? null : call.data().city(Json.text(project, "cityId"));
        if (city == null) {
            return "";
        }
        for (JsonObject district : call.data().districts(city)) {
            if (Json.text(district, "id").equals(Json.text(project, "districtId"))) {
                for (JsonObject area : call.data().areas(district)) {
                    if (Json.text(area, "id").equals(Json.text(project, "areaId"))) {
                        return Json.text(district, "name") + " " + Json.text(area, "name");
                    }
                }
                return Json.text(district, "name");
            }
        }
        return "";
    }

    /** EditEnterpriseParam: the enterprise's new company and lease fields; the change is logged. */
    private static JsonObject editEnterprise(Call call) {
        Records enterprises = call.store().records(ENTERPRISE);
        String id = call.str("enterprise_id");
        JsonObject old = enterprises.get(id);
        if (old == null) {
            return Bspace.fail("该企业不存在");
        }
        if (call.str("enter_name").trim().isEmpty()) {
            return Bspace.fail("企业名称不能为空");
        }
        if (call.str("company_phone").trim().isEmpty()) {
            return Bspace.fail("企业联系电话不能为空");
        }
        if (byField(call.data().crm("industries"), "cid", call.str("industryid")) == null) {
            return Bspace.fail("请选择行业类别");
        }
        if (call.str("business_zone").trim().isEmpty()) {
            return Bspace.fail("请选择业务区域");
        }
        if (!Store.isMobile(call.str("linkperson_phone"))) {
            return Bspace.fail("请输入正确的联系人电话");
        }
        long begin = Json.longOf(call.params(), "begintime_zu");
        long end = Json.longOf(call.params(), "endtime_zu");
        if (begin <= 0 || end <= 0 || begin > end) {
            return Bspace.fail("请输入正确的租约时间");
        }
        JsonObject change = call.fieldsExcept("enterprise_id", "zuprice");
        if ("2".equals(Json.text(old, "clinch"))) {
            double price;
            try {
                price = Double.parseDouble(call.str("zuprice"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price <= 0) {
                return Bspace.fail("总租金不能为0");
            }
            change.addProperty("zuprice", call.str("zuprice"));
        }
        List<String> changed = new ArrayList<>();
        String[][] labels = {{"enter_name", "企业名称"}, {"company_phone", "企业电话"}, {"industryid", "行业类别"},
                {"business_zone", "业务区域"}, {"intro", "企业介绍"}, {"begintime_zu", "租约开始时间"},
                {"endtime_zu", "租约结束时间"}, {"zuprice", "租金"}, {"linkperson_name", "联系人"},
                {"linkperson_phone", "联系人电话"}, {"file_url", "营业执照"}};
        for (String[] l : labels) {
            if (change.has(l[0]) && !Json.text(change, l[0]).equals(Json.text(old, l[0]))) {
                changed.add(l[1]);
            }
        }
        enterprises.update(id, change);
        if (!changed.isEmpty()) {
            log(call, id, "信息修改", "修改了" + String.join("、", changed), "");
        }
        return Bspace.ok("修改成功");
    }

    /** EnterpriseLogParam {enterprise_id}: a settled enterprise is marked vacated. */
    private static JsonObject vacate(Call call) {
        Records enterprises = call.store().records(ENTERPRISE);
        JsonObject e = enterprises.get(call.str("enterprise_id"));
        if (e == null) {
            return Bspace.fail("该企业不存在");
        }
        if (!"1".equals(Json.text(e, "status"))) {
            return Bspace.fail("该企业已腾空");
        }
        enterprises.update(call.str("enterprise_id"), Json.object("status", "2"));
        log(call, call.str("enterprise_id"), "腾空", "标记企业已腾空", "");
        return Bspace.ok("操作成功");
    }

    /** EnterpriseLogParam {enterprise_id, currentPage}: EnterpriseLogResult {body, pageParam {total}}, newest first. */
    private static JsonObject enterpriseLogs(Call call) {
        if (call.store().records(ENTERPRISE).get(call.str("enterprise_id")) == null) {
            return Bspace.fail("该企业不存在");
        }
        Records.Page page = call.store().records(ENTERPRISE_LOG).list(Records.fieldIs("enterprise_id",
                call.str("enterprise_id")), Math.max(1, call.num("currentPage", 1)), Bspace.pageSize(call));
        JsonObject o = Json.put(Bspace.ok(""), "body", Json.array(page.items));
        return Json.put(o, "pageParam", Json.object("total", String.valueOf(page.count)));
    }

    private static void log(Call call, String enterpriseId, String typeName, String content, String address) {
        call.store().records(ENTERPRISE_LOG).create("id", Json.object("enterprise_id", enterpriseId,
                "uid", call.account().uid, "truename", call.account().truename, "type_name", typeName,
                "content", content, "address", address, "addtime", minute(System.currentTimeMillis())));
    }

    /** BaseParam: EnterpriseParamResult {body {serviceParam (recommend reasons), followerParam (failure causes)}}. */
    private static JsonObject enterpriseParams(Call call) {
        JsonObject body = new JsonObject();
        body.add("serviceParam", params(call.data().crm("services")));
        body.add("followerParam", params(call.data().crm("followResults")));
        return Json.put(Bspace.ok(""), "body", body);
    }

    private static JsonArray params(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) {
            a.add(Json.object("id", Json.text(p, "id"), "title", Json.text(p, "title"), "checked", false));
        }
        return a;
    }

    /**
     * EnterpriseFollowerAddParam {enterprise_id, type (1 succeeded: reason = the recommend reason
     * ids; 2 failed: reason = one failure cause), type_name, content, address, location_x (lat),
     * location_y (lng)}: the visit goes into the enterprise's log.
     */
    private static JsonObject addFollow(Call call) {
        if (call.store().records(ENTERPRISE).get(call.str("enterprise_id")) == null) {
            return Bspace.fail("该企业不存在");
        }
        String type = call.str("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Bspace.fail("请选择拜访结果");
        }
        if ("2".equals(type) && byField(call.data().crm("followResults"), "id", call.str("reason")) == null) {
            return Bspace.fail("请选择失败原因");
        }
        if (call.str("content").trim().isEmpty()) {
            return Bspace.fail("请填写说明");
        }
        if (!isPosition(call.str("location_x"), call.str("location_y"))) {
            return Bspace.fail("定位失败，请重新定位");
        }
        String result = "1".equals(type) ? "拜访成功" : "拜访失败";
        String reasons = call.str("type_name");
        log(call, call.str("enterprise_id"), reasons.isEmpty() ? result : result + "：" + reasons,
                call.str("content"), call.str("address"));
        return Bspace.ok("提交成功");
    }

    // ---- enterprise contacts (link men) -------------------------------------------------------

    /** EnterpriseContactsParam {id (enterprise), keyword, currentPage}: EnterpriseContactsResult. */
    private static JsonObject linkMen(Call call) {
        Predicate<JsonObject> filter = Records.fieldIs("qy_id", call.str("id"))
                .and(Records.search(call.str("keyword"), "name", "department", "mobile", "phone"));
        Records.Page page = call.store().records(LINK_MAN).list(filter, Math.max(1, call.num("currentPage", 1)),
                Bspace.pageSize(call));
        JsonArray body = new JsonArray();
        for (JsonObject m : page.items) {
            body.add(Json.object("id", Json.text(m, "id"), "name", Json.text(m, "name"),
                    "truename", truename(call, Json.text(m, "uid")), "post", jobName(call, Json.text(m, "post")),
                    "enter_name", enterpriseName(call, Json.text(m, "qy_id")), "addtime", Json.text(m, "addtime")));
        }
        JsonObject o = Json.put(Bspace.ok(""), "body", body);
        return Json.put(o, "pageParam", Json.object("total", String.valueOf(page.count)));
    }

    /** LinkManLookParam {id}: LinkManLookResult {body}, the job by name. */
    private static JsonObject lookLinkMan(Call call) {
        JsonObject m = call.store().records(LINK_MAN).get(call.str("id"));
        if (m == null) {
            return Bspace.fail("该联系人不存在");
        }
        JsonObject body = linkManBody(call, m);
        body.addProperty("post", jobName(call, Json.text(m, "post")));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** LinkManEditParam {id}: LinkManEditResult {body}, the job by id and jobName. */
    private static JsonObject linkManForEdit(Call call) {
        JsonObject m = call.store().records(LINK_MAN).get(call.str("id"));
        if (m == null) {
            return Bspace.fail("该联系人不存在");
        }
        JsonObject body = linkManBody(call, m);
        body.addProperty("post", Json.text(m, "post"));
        body.addProperty("jobName", jobName(call, Json.text(m, "post")));
        return Json.put(Bspace.ok(""), "body", body);
    }

    private static JsonObject linkManBody(Call call, JsonObject m) {
        return Json.object("name", Json.text(m, "name"), "phone", list(m, "phone"), "mobile", list(m, "mobile"),
                "department", Json.text(m, "department"), "enter_name", enterpriseName(call, Json.text(m, "qy_id")),
                "decision_maker", (int) Json.longOf(m, "decision_maker"), "email", Json.text(m, "email"),
                "card_front", Json.text(m, "card_front"), "card_back", Json.text(m, "card_back"));
    }

    /** BaseParam: JobResult {body [{id, jobName}]}, for both the link men and the CRM contacts. */
    private static JsonObject jobs(Call call) {
        JsonArray body = new JsonArray();
        for (JsonObject j : call.data().crm("jobs")) {
            body.add(Json.object("id", Json.text(j, "id"), "jobName", Json.text(j, "jobName")));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** LinkManAddParam {name, qy_id, phone [], mobile [], post, decision_maker, department, email, card_front, card_back}. */
    private static JsonObject addLinkMan(Call call) {
        if (call.store().records(ENTERPRISE).get(call.str("qy_id")) == null) {
            return Bspace.fail("该企业不存在");
        }
        String refusal = linkManRefusal(call);
        if (refusal != null) {
            return Bspace.fail(refusal);
        }
        JsonObject fields = call.fieldsExcept("id");
        fields.addProperty("uid", call.account().uid);
        fields.addProperty("addtime", day(System.currentTimeMillis()));
        call.store().records(LINK_MAN).create("id", fields);
        return Bspace.ok("添加成功");
    }

    /** LinkManDoEditParam {id, ...the fields of an added one}. */
    private static JsonObject editLinkMan(Call call) {
        Records men = call.store().records(LINK_MAN);
        if (men.get(call.str("id")) == null) {
            return Bspace.fail("该联系人不存在");
        }
        String refusal = linkManRefusal(call);
        if (refusal != null) {
            return Bspace.fail(refusal);
        }
        men.update(call.str("id"), call.fieldsExcept("id", "qy_id", "uid"));
        return Bspace.ok("修改成功");
    }

    private static String linkManRefusal(Call call) {
        String name = call.str("name").trim();
        if (name.length() < 2 || name.length() > 10) {
            return "请把姓名控制在2-10字";
        }
        List<String> mobiles = strings(call.params(), "mobile");
        if (mobiles.isEmpty()) {
            return "手机号码不能为空";
        }
        for (String m : mobiles) {
            if (!Store.isMobile(m)) {
                return "手机号码格式不正确";
            }
        }
        if (!call.str("post").isEmpty() && byField(call.data().crm("jobs"), "id", call.str("post")) == null) {
            return "请选择职务";
        }
        return null;
    }

    /** Multipart, one file (part "file" or the picture's own name): {status 1, url (from the server root), info}. */
    private static JsonObject uploadFile(Call call) {
        List<Multipart.Part> files = call.files();
        if (files.isEmpty() || files.get(0).content.length == 0) {
            return Json.object("status", 0, "url", "", "info", "请选择文件");
        }
        String path = UploadEndpoints.storeFile(call, "enterprise", files.get(0));
        return Json.object("status", 1, "url", UploadEndpoints.UPLOADS + path, "info", "上传成功");
    }

    // ---- CRM contacts -------------------------------------------------------------------------

    /** ContactsListParam {epid, kw, audit (-1 all), page}: ContactsListResult {counts, page, body}, my contacts. */
    private static JsonObject contacts(Call call) {
        int audit = call.num("audit", -1);
        Predicate<JsonObject> filter = Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("eid", call.str("epid")))
                .and(r -> audit < 0 || String.valueOf(audit).equals(Json.text(r, "audit")))
                .and(r -> Records.search(call.str("kw"), "username", "tele").test(r)
                        || enterpriseName(call, Json.text(r, "eid")).contains(call.str("kw").trim()));
        Records.Page page = call.store().records(CONTACT).list(filter, Bspace.page(call), Bspace.pageSize(call));
        JsonArray body = new JsonArray();
        for (JsonObject c : page.items) {
            JsonObject job = byField(call.data().crm("jobs"), "id", Json.text(c, "job"));
            body.add(Json.object("id", Json.text(c, "id"), "bid", Json.text(c, "uid"), "username", Json.text(c, "username"),
                    "time", day(Json.longOf(c, "createtime") * 1000L), "audit", (int) Json.longOf(c, "audit"),
                    "truename", truename(call, Json.text(c, "uid")), "cpname", enterpriseName(call, Json.text(c, "eid")),
                    "jobname", job == null ? "" : Json.text(job, "jobName"),
                    "jobweight", job == null ? 0 : (int) Json.longOf(job, "weight"), "tele", Json.text(c, "tele")));
        }
        JsonObject o = Json.put(Bspace.ok(""), "body", body);
        Json.put(o, "counts", page.count);
        return Json.put(o, "page", page.page);
    }

    /** CheckContactsParam {id}: CheckContactsResult {body}, one of my contacts. */
    private static JsonObject contactDetail(Call call) {
        JsonObject c = ownContact(call, call.str("id"));
        if (c == null) {
            return Bspace.fail("该联系人不存在");
        }
        JsonObject job = byField(call.data().crm("jobs"), "id", Json.text(c, "job"));
        JsonObject body = Json.object("id", Json.text(c, "id"), "username", Json.text(c, "username"),
                "eid", Json.text(c, "eid"), "companyname", enterpriseName(call, Json.text(c, "eid")),
                "tele", Json.text(c, "tele"), "job", Json.text(c, "job"), "jobname", job == null ? "" : Json.text(job, "jobName"),
                "jobWeight", job == null ? 0 : (int) Json.longOf(job, "weight"), "wechat", Json.text(c, "wechat"),
                "qq", Json.text(c, "qq"), "email", Json.text(c, "email"), "introduction", Json.text(c, "introduction"),
                "imgA", Json.text(c, "imgA"), "imgB", Json.text(c, "imgB"), "time", Json.text(c, "createtime"),
                "audit", Json.text(c, "audit"), "audit_cause", Json.text(c, "audit_cause"));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** EditPeopleParam {username, eid, tele, job, wechat, qq, email, introduction}: EditPeopleResult {ctid}; waits for the operator's audit. */
    private static JsonObject addContact(Call call) {
        String refusal = contactRefusal(call);
        if (refusal != null) {
            return Bspace.fail(refusal);
        }
        JsonObject fields = call.fieldsExcept("id");
        fields.addProperty("uid", call.account().uid);
        fields.addProperty("audit", "0");
        fields.addProperty("audit_cause", "");
        JsonObject saved = call.store().records(CONTACT).create("id", fields);
        return Json.put(Bspace.ok("添加成功"), "ctid", Json.text(saved, "id"));
    }

    /** XiuGaiContactsParam {id, ...the fields of an added one}: XiuGaiContactsResult {followupid}; the contact is audited again. */
    private static JsonObject updateContact(Call call) {
        JsonObject old = ownContact(call, call.str("id"));
        if (old == null) {
            return Bspace.fail("该联系人不存在");
        }
        String refusal = contactRefusal(call);
        if (refusal != null) {
            return Bspace.fail(refusal);
        }
        JsonObject change = call.fieldsExcept("id", "uid");
        List<String> changed = new ArrayList<>();
        for (String f : change.keySet()) {
            if (!Json.text(change, f).equals(Json.text(old, f))) {
                changed.add(f);
            }
        }
        change.addProperty("audit", "0");
        change.addProperty("audit_cause", "");
        call.store().records(CONTACT).update(call.str("id"), change);
        JsonObject record = call.store().records(CONTACT_CHANGE).create("id", Json.object("ctid", call.str("id"),
                "uid", call.account().uid, "fields", String.join(",", changed)));
        return Json.put(Bspace.ok("修改成功"), "followupid", Json.text(record, "id"));
    }

    private static String contactRefusal(Call call) {
        if (call.str("username").trim().isEmpty()) {
            return "姓名不能为空";
        }
        if (!Store.isMobile(call.str("tele"))) {
            return "电话格式错误";
        }
        if (byField(call.data().crm("jobs"), "id", call.str("job")) == null) {
            return "请选择职务";
        }
        if (call.store().records(ENTERPRISE).get(call.str("eid")) == null) {
            return "请选择企业";
        }
        return null;
    }

    private static JsonObject ownContact(Call call, String id) {
        JsonObject c = call.store().records(CONTACT).get(id);
        return c != null && call.account().uid.equals(Json.text(c, "uid")) ? c : null;
    }

    /** SearchCompanyParam {kw}: SearchCompanyResult {body [{eid, companyname}]}, the enterprises whose name holds it. */
    private static JsonObject companies(Call call) {
        if (call.str("kw").trim().isEmpty()) {
            return Bspace.fail("请输入企业名称");
        }
        JsonArray body = new JsonArray();
        for (JsonObject e : call.store().records(ENTERPRISE).list(Records.search(call.str("kw"), "enter_name"),
                1, Bspace.pageSize(call)).items) {
            body.add(Json.object("eid", Json.text(e, "id"), "companyname", Json.text(e, "enter_name")));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** Multipart {ctid, uid (when sent: the owner), file part imgA (card front) or imgB (back)}: plain {ret, msg}. */
    private static JsonObject contactCard(Call call) {
        JsonObject c = call.store().records(CONTACT).get(call.str("ctid"));
        if (c == null || (!call.str("uid").isEmpty() && !call.str("uid").equals(Json.text(c, "uid")))) {
            return Bspace.fail("该联系人不存在");
        }
        Multipart.Part file = call.file("imgA") != null ? call.file("imgA") : call.file("imgB");
        if (file == null || file.content.length == 0) {
            return Bspace.fail("请选择名片图片");
        }
        String path = UploadEndpoints.storeFile(call, "contact", file);
        call.store().records(CONTACT).update(call.str("ctid"), Json.object(file.name, UploadEndpoints.UPLOADS + path));
        return Bspace.ok("上传成功");
    }

    // ---- sign-in and trajectories -------------------------------------------------------------

    /** RouteParam {kw}: RouteFirstResult {body [{uid, truename, upbrokerid, upbkname, face}]}: me and my team. */
    private static JsonObject trajectoryPeople(Call call) {
        Account me = call.account();
        JsonArray body = new JsonArray();
        String kw = call.str("kw").trim();
        for (String uid : team(call)) {
            Account a = call.store().account(uid);
            if (a == null || (!kw.isEmpty() && !a.truename.contains(kw))) {
                continue;
            }
            boolean self = me.uid.equals(uid);
            body.add(Json.object("uid", uid, "truename", a.truename, "upbrokerid", self ? "" : me.uid,
                    "upbkname", self ? "" : me.truename, "face", ""));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** TimeCoordParam {date, time, pos, lat, lng, ifsign 1}: my sign-in of the day (once a day). */
    private static JsonObject signIn(Call call) {
        String refusal = pointRefusal(call.params());
        if (refusal != null) {
            return Bspace.fail(refusal);
        }
        String uid = call.account().uid;
        boolean signed = !call.store().records(TRAJECTORY_POINT).list(Records.fieldIs("uid", uid)
                .and(Records.fieldIs("date", call.str("date"))).and(Records.fieldIs("ifsign", "1")), 1, 1).items.isEmpty();
        if ("1".equals(call.str("ifsign")) && signed) {
            return Bspace.fail("你今天已经签过到了");
        }
        storePoint(call, call.params());
        return Bspace.ok("签到成功");
    }

    /** TimeCoordBatchParam {body [TimeCoordParam]}: my trajectory points; the usable ones are kept. */
    private static JsonObject addPoints(Call call) {
        JsonObject params = call.params();
        JsonArray points = params.has("body") && params.get("body").isJsonArray() ? params.getAsJsonArray("body") : new JsonArray();
        int kept = 0;
        for (JsonElement e : points) {
            if (e.isJsonObject() && pointRefusal(e.getAsJsonObject()) == null) {
                storePoint(call, e.getAsJsonObject());
                kept++;
            }
        }
        return kept == 0 ? Bspace.fail("没有可用的轨迹点") : Bspace.ok("上传成功");
    }

    private static String pointRefusal(JsonObject p) {
        if (!Json.text(p, "date").matches("\\d{4}-\\d{2}-\\d{2}") || !Json.text(p, "time").matches("\\d{2}:\\d{2}")) {
            return "缺少定位时间";
        }
        if (!isPosition(Json.text(p, "lat"), Json.text(p, "lng"))) {
            return "定位失败，请重新签到";
        }
        return null;
    }

    private static void storePoint(Call call, JsonObject p) {
        call.store().records(TRAJECTORY_POINT).create("id", Json.object("uid", call.account().uid,
                "date", Json.text(p, "date"), "time", Json.text(p, "time"), "pos", Json.text(p, "pos"),
                "lat", Json.text(p, "lat"), "lng", Json.text(p, "lng"), "ifsign", "1".equals(Json.text(p, "ifsign")) ? "1" : "0"));
    }

    /** RouteParam {brokerid, page}: RouteResult {body {uid, truename, info [{date}]}}, the days with points, newest first. */
    private static JsonObject trajectoryDates(Call call) {
        String broker = call.str("brokerid");
        if (!team(call).contains(broker)) {
            return Bspace.fail("无权查看该经纪人的轨迹");
        }
        Set<String> dates = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
        for (JsonObject p : call.store().records(TRAJECTORY_POINT).list(Records.fieldIs("uid", broker), 1,
                Integer.MAX_VALUE).items) {
            dates.add(Json.text(p, "date"));
        }
        List<JsonObject> days = new ArrayList<>();
        for (String d : dates) {
            days.add(Json.object("date", d));
        }
        Records.Page page = new Records.Page(days, Bspace.page(call), Bspace.pageSize(call));
        JsonObject body = Json.object("uid", broker, "truename", truename(call, broker), "info", Json.array(page.items));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** TrajectoryParam {brokerid, date}: TrajectoryResult {body [{date, time, pos, lat, lng}]}, in the order of the day. */
    private static JsonObject trajectory(Call call) {
        String broker = call.str("brokerid");
        if (!team(call).contains(broker)) {
            return Bspace.fail("无权查看该经纪人的轨迹");
        }
        List<JsonObject> points = call.store().records(TRAJECTORY_POINT).list(Records.fieldIs("uid", broker)
                .and(r -> Json.text(r, "date").equals(call.str("date"))), 1, Integer.MAX_VALUE).items;
        if (points.isEmpty()) {
            return Bspace.fail("当天没有轨迹记录");
        }
        points.sort(java.util.Comparator.comparing((JsonObject p) -> Json.text(p, "time"))
                .thenComparingLong(p -> Json.longOf(p, "id")));
        JsonArray body = new JsonArray();
        for (JsonObject p : points) {
            body.add(Json.object("date", Json.text(p, "date"), "time", Json.text(p, "time"), "pos", Json.text(p, "pos"),
                    "lat", Json.text(p, "lat"), "lng", Json.text(p, "lng")));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** A real position: both numbers, in range, not the SDK's failed-fix value (4.9E-324). */
    private static boolean isPosition(String lat, String lng) {
        try {
            double la = Double.parseDouble(lat);
            double ln = Double.parseDouble(lng);
            return Math.abs(la) <= 90 && Math.abs(ln) <= 180 && Math.abs(la) > 1e-6 && Math.abs(ln) > 1e-6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String truename(Call call, String uid) {
        Account a = call.store().account(uid);
        return a == null ? "" : a.truename;
    }

    private static String enterpriseName(Call call, String id) {
        JsonObject e = call.store().records(ENTERPRISE).get(id);
        return e == null ? "" : Json.text(e, "enter_name");
    }

    private static String jobName(Call call, String id) {
        JsonObject job = byField(call.data().crm("jobs"), "id", id);
        return job == null ? "" : Json.text(job, "jobName");
    }

    private static JsonObject byField(List<JsonObject> list, String field, String value) {
        for (JsonObject o : list) {
            if (!value.isEmpty() && Json.text(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray list(JsonObject o, String field) {
        JsonArray a = new JsonArray();
        for (String s : strings(o, field)) {
            a.add(s);
        }
        return a;
    }

    /** A field sent as a list of texts (empty entries dropped). */
    private static List<String> strings(JsonObject o, String field) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement s : e.getAsJsonArray()) {
                if (!s.isJsonNull() && !s.getAsString().trim().isEmpty()) {
                    list.add(s.getAsString().trim());
                }
            }
        }
        return list;
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static String minute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
