/*
 * Stand-in API server (not part of the app): follow-ups, viewings (带看) and viewing agreements
 * (带看协议): a broker records a follow-up on a delegation, a contact or a
 * company, records a viewing of spaces with a private customer, has the project's property side
 * confirm a guaranteed viewing with an agreement, and keeps his agreements.
 *
 * bspace: FollowUp/setFollowUp, FollowUp/uploadsImg (its pictures), GetkjById/index (a space by its
 * number), MyWtCustomer/index (my private customers), WtnewEditQuickly/index, PjlistForDk/index (projects
 * a viewing may be guaranteed on), DkxyJudge/index, DkxyPreview/index, DkSubmitProtocol/index,
 * MyDkxyList/index, MyDkxyDetail/index, DkSubmitProtocol/confirmSignDkxy. Reused, served elsewhere:
 * Kjgetpj/index (ReleaseEndpoints), Kjlist/index (ProjectEndpoints), WtnewAddQuickly/index
 * (ContractEndpoints), Wtyx/getUpperLimit (StartEndpoints), Industryinfo/index (CooperationEndpoints),
 * CreditSignetList/index (ContractEndpoints: the stamps, records "signet" {stamp_id, uid, url}).
 *
 * The rules are the stand-in's own. Records:
 * - "follow" (DelegationEndpoints' kind): what FollowUp/setFollowUp takes (EnteringFollowParam: object
 *   "3" a delegation, whose wtid is the objectid, "2" a contact or company; objectid, typeid 3 phone,
 *   6 talk, 4 viewing, 5 a viewing with spaces, level A-D, content, address, dkkjid the viewed spaces'
 *   numbers) with uid (its author) and pics [url] as the uploads add them.
 * - "viewingAgreement" {id, dk_id (its number), uid (the viewing broker), wtid (his customer: one of his
 *   delegations), pjid, vipuid (the project's property side, who confirms: qr_bid), stampid (the
 *   broker's stamp), status "0" to confirm / "1" confirmed, wystampid, q_time}. The property side of
 *   a project is the certified broker whose published listing on it is the newest (the space's side).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class ViewingEndpoints {

    static final String AGREEMENT = "viewingAgreement";
    static final String PENDING = "0";
    static final String CONFIRMED = "1";

    private ViewingEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/FollowUp/setFollowUp/", Access.LOGIN, ViewingEndpoints::followUp);
        r.bspacePlain(Bspace.API + "/FollowUp/uploadsImg/", Access.PUBLIC, ViewingEndpoints::picture);
        r.bspace(Bspace.API + "/GetkjById/index/", Access.OPTIONAL, ViewingEndpoints::spaceByNumber);
        r.bspace(Bspace.API + "/MyWtCustomer/index/", Access.LOGIN, ViewingEndpoints::customers);
        r.bspace(Bspace.API + "/WtnewEditQuickly/index/", Access.LOGIN, ViewingEndpoints::editCustomer);
        r.bspace(Bspace.API + "/PjlistForDk/index/", Access.LOGIN, ViewingEndpoints::projects);
        r.bspace(Bspace.API + "/DkxyJudge/index/", Access.LOGIN, ViewingEndpoints::judge);
        r.bspace(Bspace.API + "/DkxyPreview/index/", Access.LOGIN, ViewingEndpoints::preview);
        r.bspace(Bspace.API + "/DkSubmitProtocol/index/", Access.LOGIN, ViewingEndpoints::submit);
        r.bspace(Bspace.API + "/MyDkxyList/index/", Access.LOGIN, ViewingEndpoints::agreements);
        r.bspace(Bspace.API + "/MyDkxyDetail/index/", Access.LOGIN, ViewingEndpoints::detail);
        r.bspace(Bspace.API + "/DkSubmitProtocol/confirmSignDkxy/", Access.LOGIN, ViewingEndpoints::confirm);
    }

    // ---- follow-ups ----------------------------------------------------------------------------

    /** EnteringFollowParam: EnteringFollowResult {fpid, getscoreinfo}. */
    private static JsonObject followUp(Call call) {
        String uid = call.account().uid;
        if (call.num("typeid", 0) <= 0) {
            return Bspace.fail("请选择跟进类型");
        }
        if (call.str("content").trim().isEmpty()) {
            return Bspace.fail("请输入跟进内容");
        }
        String object = call.str("object");
        String objectid = call.str("objectid");
        JsonObject f = Json.object("uid", uid, "object", object, "objectid", objectid, "typeid", call.str("typeid"),
                "level", call.str("level"), "content", call.str("content"), "address", call.str("address"),
                "dkkjid", call.str("dkkjid"), "pics", new JsonArray());
        if ("3".equals(object)) {
            JsonObject d = call.store().records(DelegationEndpoints.KIND).get(objectid);
            if (d == null || !uid.equals(Json.text(d, "uid"))) {
                return Bspace.fail("该委托不存在");
            }
            Json.put(f, "wtid", objectid);
            if (!call.str("dkkjid").isEmpty()) {
                call.store().records(DelegationEndpoints.KIND).update(objectid,
                        Json.object("dknum", String.valueOf(Json.longOf(d, "dknum") + 1)));
            }
        }
        JsonObject saved = call.store().records(DelegationEndpoints.FOLLOW_UP).create("id", f);
        return Json.put(Json.put(Bspace.ok("提交成功"), "fpid", (int) Json.longOf(saved, "id")), "getscoreinfo", "");
    }

    /** Multipart {fpid, file}: one picture of the follow-up (BaseResult). */
    private static JsonObject picture(Call call) {
        Records follows = call.store().records(DelegationEndpoints.FOLLOW_UP);
        JsonObject f = follows.get(call.str("fpid"));
        List<Multipart.Part> files = call.files();
        if (f == null) {
            return Bspace.fail("该跟进不存在");
        }
        if (files.isEmpty() || files.get(0).content.length == 0) {
            return Bspace.fail("请选择图片");
        }
        String path = UploadEndpoints.storeFile(call, "fp", files.get(0));
        JsonArray pics = f.has("pics") && f.get("pics").isJsonArray() ? f.getAsJsonArray("pics") : new JsonArray();
        pics.add(UploadEndpoints.UPLOADS + path);
        JsonObject change = new JsonObject();
        change.add("pics", pics);
        follows.update(call.str("fpid"), change);
        return Bspace.ok("上传成功");
    }

    /** KjIdParam {kjid}: SpaceListResult {body [the published space with this number]}. */
    private static JsonObject spaceByNumber(Call call) {
        JsonArray body = new JsonArray();
        JsonObject listing = call.store().records(ListingEndpoints.KIND).get(call.str("kjid").trim());
        if (listing != null && "1".equals(Json.text(listing, "state"))) {
            JsonObject project = ReleaseEndpoints.project(call, Json.text(listing, "projectid"));
            body.add(ProjectEndpoints.spaceItem(call, listing, project == null ? new JsonObject() : project));
        }
        return Json.put(Json.put(Bspace.ok(""), "count", body.size()), "body", body);
    }

    // ---- private customers -----------------------------------------------------------------------

    /** MyWtCustomerParam {page, kw}: MyWtCustomerResult {count, body [{id, typeid, truename, phone, ...}]}, my delegations being worked. */
    private static JsonObject customers(Call call) {
        String uid = call.account().uid;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : call.store().records(DelegationEndpoints.KIND).list(Records.fieldIs("uid", uid)
                .and(r -> !DelegationEndpoints.STATE_UNUSED.equals(Json.text(r, "wtState")))
                .and(Records.search(call.str("kw"), "wtusername", "wtusertel", "enterpriseName")), 1, Integer.MAX_VALUE).items) {
            rows.add(customer(call, d));
        }
        return Bspace.paged("", new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call)));
    }

    static JsonObject customer(Call call, JsonObject d) {
        return Json.object("id", Json.text(d, "wtid"), "typeid", Json.text(d, "typeid"),
                "truename", Json.text(d, "wtusername"), "phone", Json.text(d, "wtusertel"),
                "enterpriseName", Json.text(d, "enterpriseName"), "enterpriseType", Json.text(d, "enterpriseType"),
                "hyname", CooperationEndpoints.industryName(call, Json.text(d, "enterpriseType")));
    }

    /** ReleaseFastDelegationParam {wtid of my delegation, linkmansinfo "name,phone", typeid, enterprisename, enterpriseType}: the customer saved. */
    private static JsonObject editCustomer(Call call) {
        Records delegations = call.store().records(DelegationEndpoints.KIND);
        JsonObject d = delegations.get(call.str("wtid"));
        if (d == null || !call.account().uid.equals(Json.text(d, "uid"))) {
            return Bspace.fail("该私客不存在");
        }
        String[] contact = call.str("linkmansinfo").split(",", -1);
        String name = contact[0].trim();
        String phone = contact.length > 1 ? contact[1].trim() : "";
        if (name.isEmpty()) {
            return Bspace.fail("请输入联系人");
        }
        if (!Store.isMobile(phone)) {
            return Bspace.fail("电话格式录入不正确");
        }
        JsonObject saved = delegations.update(Json.text(d, "wtid"), Json.object("wtusername", name, "wtusertel", phone,
                "linkmansinfo", call.str("linkmansinfo"), "typeid", call.str("typeid").isEmpty() ? Json.text(d, "typeid") : call.str("typeid"),
                "enterpriseName", call.str("enterprisename"), "enterpriseType", call.str("enterpriseType")));
        JsonObject o = customer(call, saved);
        o.addProperty("ret", Bspace.OK);
        o.addProperty("msg", "保存成功");
        return o;
    }

    // ---- guaranteed viewings and their agreements ------------------------------------------------

    /** The certified broker who answers for the project's spaces (its newest published listing's), or null. */
    static Account propertySide(Call call, String projectId) {
        for (JsonObject listing : ProjectEndpoints.released(call, projectId)) {
            Account a = call.store().account(Json.text(listing, "uid"));
            if (a != null && "1".equals(a.isofficial)) {
                return a;
            }
        }
        return null;
    }

    /**
     * VipProjectParam {kw, typeid, page, pagesize, myself_lat/lng}: ProjectListResult {count, body [{id,
     * typeid, pytype, title, posname, space_num, distancefromnow, havecreditkj, vipname, viptel, vipuid}]},
     * the projects with a property side, by the keyword.
     */
    private static JsonObject projects(Call call) {
        String kw = call.str("kw").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : call.data().projects()) {
            Account vip = propertySide(call, Json.text(p, "id"));
            if (vip == null || !kw.isEmpty() && !Json.text(p, "name").contains(kw)) {
                continue;
            }
            rows.add(Json.object("id", Json.text(p, "id"), "typeid", Json.text(p, "typeid"), "pytype", Json.text(p, "pytype"),
                    "title", Json.text(p, "name"), "litpic", "", "posname", Json.text(p, "address"),
                    "space_num", String.valueOf(ProjectEndpoints.released(call, Json.text(p, "id")).size()),
                    "spacePrice", "", "distancefromnow", "", "subwayinfo", "", "havecreditkj", "1", "pricetype", "",
                    "vipname", Store.nameOf(vip), "viptel", vip.mobile, "vipuid", vip.uid));
        }
        JsonObject o = Bspace.paged("", new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call)));
        return Json.put(o, "up_data", new JsonArray());
    }

    private static List<JsonObject> stamps(Call call, String uid) {
        return call.store().records(ContractEndpoints.SIGNET).list(Records.fieldIs("uid", uid), 1, Integer.MAX_VALUE).items;
    }

    private static JsonObject stamp(Call call, String uid, String stampId) {
        for (JsonObject s : stamps(call, uid)) {
            if (!stampId.isEmpty() && stampId.equals(Json.text(s, "stamp_id"))) {
                return s;
            }
        }
        return null;
    }

    /** My delegation (the private customer of the viewing), or null. */
    private static JsonObject myCustomer(Call call, String wtid) {
        JsonObject d = call.store().records(DelegationEndpoints.KIND).get(wtid);
        return d != null && call.account().uid.equals(Json.text(d, "uid")) ? d : null;
    }

    /** DkxyJudgeParam {pjid, wtid}: DkxyJudgeResult {havesignet 1 when the caller holds a stamp}. */
    private static JsonObject judge(Call call) {
        if (myCustomer(call, call.str("wtid")) == null) {
            return Bspace.fail("私客不能为空");
        }
        if (propertySide(call, call.str("pjid")) == null) {
            return Bspace.fail("该项目暂无物业方，不能担保带看");
        }
        return Json.put(Bspace.ok(""), "havesignet", stamps(call, call.account().uid).isEmpty() ? "0" : "1");
    }

    /** PreviewAndCreditAgentPicParam {pjid, wtid}: {havesignet, signeturl, stampid (my first stamp), xypic: the pages}. */
    private static JsonObject preview(Call call) {
        if (myCustomer(call, call.str("wtid")) == null) {
            return Bspace.fail("私客不能为空");
        }
        List<JsonObject> mine = stamps(call, call.account().uid);
        JsonObject o = Bspace.ok("");
        Json.put(o, "havesignet", mine.isEmpty() ? 0 : 1);
        Json.put(o, "signeturl", mine.isEmpty() ? "" : Json.text(mine.get(0), "url"));
        Json.put(o, "stampid", mine.isEmpty() ? "" : Json.text(mine.get(0), "stamp_id"));
        o.add("xypic", ContractEndpoints.pages(call));
        return o;
    }

    /** PreviewAndCreditAgentSubmitParam {pjid, wtid, stampid, vipuid}: PreviewAgentSubmitResult {dkid}. */
    private static JsonObject submit(Call call) {
        String uid = call.account().uid;
        JsonObject d = myCustomer(call, call.str("wtid"));
        if (d == null) {
            return Bspace.fail("私客不能为空");
        }
        Account vip = propertySide(call, call.str("pjid"));
        if (vip == null || !vip.uid.equals(call.str("vipuid"))) {
            return Bspace.fail("该项目暂无物业方，不能担保带看");
        }
        if (stamp(call, uid, call.str("stampid")) == null) {
            return Bspace.fail("请选择签章");
        }
        Records agreements = call.store().records(AGREEMENT);
        JsonObject a = agreements.create("id", Json.object("uid", uid, "wtid", call.str("wtid"), "pjid", call.str("pjid"),
                "vipuid", vip.uid, "stampid", call.str("stampid"), "status", PENDING, "wystampid", "", "q_time", ""));
        String id = Json.text(a, "id");
        agreements.update(id, Json.object("dk_id", "DK" + String.format("%06d", Long.parseLong(id))));
        return Json.put(Bspace.ok("提交成功"), "dkid", id);
    }

    private static boolean mine(JsonObject a, String uid) {
        return uid.equals(Json.text(a, "uid")) || uid.equals(Json.text(a, "vipuid"));
    }

    private static String statusText(JsonObject a) {
        return CONFIRMED.equals(Json.text(a, "status")) ? "已确认" : "待确认";
    }

    /** FollowUpListParam {page, status 0 to confirm, 1 history}: FollowUpListResult {count, body [...]}, mine as broker or property side. */
    private static JsonObject agreements(Call call) {
        String uid = call.account().uid;
        boolean history = call.num("status", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : call.store().records(AGREEMENT).list(r -> mine(r, uid)
                && PENDING.equals(Json.text(r, "status")) != history, 1, Integer.MAX_VALUE).items) {
            JsonObject d = call.store().records(DelegationEndpoints.KIND).get(Json.text(a, "wtid"));
            JsonObject p = ReleaseEndpoints.project(call, Json.text(a, "pjid"));
            rows.add(Json.object("id", Json.text(a, "id"), "dk_id", Json.text(a, "dk_id"), "status", Json.text(a, "status"),
                    "status_str", statusText(a), "wyqz", stamps(call, uid).isEmpty() ? "0" : "1",
                    "qr_bid", Json.text(a, "vipuid"), "c_img", "", "c_name", d == null ? "" : Json.text(d, "wtusername"),
                    "c_id", Json.text(a, "wtid"), "p_img", "", "title", p == null ? "" : Json.text(p, "name"),
                    "project_id", Json.text(a, "pjid")));
        }
        return Bspace.paged("", new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call)));
    }

    /** LookDetailsParam {id}: LookDetailsResult {body {...; qrcode {type 1, id, qr_bid, source}: what the QR code carries}}. */
    private static JsonObject detail(Call call) {
        String uid = call.account().uid;
        JsonObject a = call.store().records(AGREEMENT).get(call.str("id"));
        if (a == null || !mine(a, uid)) {
            return Bspace.fail("该协议不存在");
        }
        Account broker = call.store().account(Json.text(a, "uid"));
        Account vip = call.store().account(Json.text(a, "vipuid"));
        JsonObject d = call.store().records(DelegationEndpoints.KIND).get(Json.text(a, "wtid"));
        JsonObject p = ReleaseEndpoints.project(call, Json.text(a, "pjid"));
        JsonObject brokerStamp = stamp(call, Json.text(a, "uid"), Json.text(a, "stampid"));
        JsonObject vipStamp = stamp(call, Json.text(a, "vipuid"), Json.text(a, "wystampid"));
        if (vipStamp == null && PENDING.equals(Json.text(a, "status")) && uid.equals(Json.text(a, "vipuid"))
                && !stamps(call, uid).isEmpty()) {
            vipStamp = stamps(call, uid).get(0); // the property side confirms with his stamp
        }
        JsonObject body = Json.object("id", Json.text(a, "id"), "dk_id", Json.text(a, "dk_id"), "status", Json.text(a, "status"),
                "status_str", statusText(a), "xy_status", "1", "qr_bid", Json.text(a, "vipuid"),
                "b_name", Store.nameOf(broker), "b_mobile", broker == null ? "" : broker.mobile,
                "wy_name", Store.nameOf(vip), "wy_mobile", vip == null ? "" : vip.mobile, "money", "0", "dk_commision", "0",
                "rentmoney", "1", "c_name", d == null ? "" : Json.text(d, "wtusername"), "c_id", Json.text(a, "wtid"),
                "f_time", AuctionEndpoints.date(Json.longOf(a, "createtime")), "q_time", Json.text(a, "q_time"),
                "title", p == null ? "" : Json.text(p, "name"), "project_id", Json.text(a, "pjid"),
                "typeid", p == null ? "" : Json.text(p, "typeid"), "tpl_name", "");
        body.add("imageurl", ContractEndpoints.pages(call));
        body.add("wyqz", Json.object("id", vipStamp == null ? "" : Json.text(vipStamp, "stamp_id"), "qz_url", vipStamp == null ? "" : Json.text(vipStamp, "url")));
        body.add("jrqz", Json.object("id", Json.text(a, "stampid"), "qz_url", brokerStamp == null ? "" : Json.text(brokerStamp, "url")));
        body.add("qrcode", Json.object("type", "1", "id", Json.text(a, "id"), "qr_bid", Json.text(a, "vipuid"), "source", "cytarex"));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** LookConfirmProertySubmitParam {contractid (dk_id), dkid, stampid}: the property side confirms with his stamp. */
    private static JsonObject confirm(Call call) {
        String uid = call.account().uid;
        Records agreements = call.store().records(AGREEMENT);
        JsonObject a = agreements.get(call.str("dkid"));
        if (a == null || !uid.equals(Json.text(a, "vipuid")) || !Json.text(a, "dk_id").equals(call.str("contractid"))) {
            return Bspace.fail("您无权确认该协议");
        }
        if (!PENDING.equals(Json.text(a, "status"))) {
            return Bspace.fail("该协议已确认");
        }
        if (stamp(call, uid, call.str("stampid")) == null) {
            return Bspace.fail("请选择签章");
        }
        agreements.update(Json.text(a, "id"), Json.object("status", CONFIRMED, "wystampid", call.str("stampid"),
                "q_time", AuctionEndpoints.date(System.currentTimeMillis() / 1000)));
        return Bspace.ok("确认成功");
    }
}
