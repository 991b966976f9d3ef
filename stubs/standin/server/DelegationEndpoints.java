/*
 * Stand-in API server (not part of the app): find-space delegations (委托): a
 * broker releases a customer's space request, checks its contacts' phones, works it (detail,
 * follow-ups and their replies, the customer's records, cooperation, report, pause and its end,
 * marking it unused), edits it and transfers it to another broker. The delegation list and the
 * CRM counts are TabEndpoints' (WtnewList/index, WtyxCounts/*), the release limit StartEndpoints'
 * (Wtyx/getUpperLimit), the industries and the note left on the delegation that already has a
 * customer's phone CooperationEndpoints' (Industryinfo/index, CooperationBeFollow/index); all
 * read or write the records kept here.
 *
 * bspace: Wtyx/getProvinceList, WtnewCheckTel/index, WtnewAdd/index, WtnewEdit/index,
 * Upyxpic/index, Wtyx/getEntrustContent, WtyxFollowUpList/getFollowUpList,
 * WtyxFollowUpList/getFollowUpDetail, Followupdetail/index, FollowUp/setReciveContent,
 * Wtyx/getMyEntrustList, WtyxSetState/getStateConfig, WtyxSetState/setState,
 * WtyxSetState/setCancelPause, WtnewCooperation/index, FeedBack/getFeedConfig,
 * FeedBack/setFeedContent, WtyxLinkMan/getBrokerListByKeywords, Wtyx/setTurnOut.
 *
 * Records (the rules are the stand-in's own):
 * - "delegation" (id field wtid): what the release posted (ReleaseEditDelegationParam: typeid,
 *   yxtype, minarea, maxarea, maxprice, maxpriceUnit, yjrz, requirements, yxarea, linkmansinfo,
 *   enterpriseName, enterpriseType, idnumber, address, jyyt, iskongzhi, istdz, tdxz) and what the
 *   app's result classes read of it: uid (the broker it belongs to; a transfer changes it),
 *   wtnum, addtime (yyyy-MM-dd HH:mm), wtusername / wtusertel (the first contact), linkManList
 *   [{truename, phone, idnumber, address}], area ("min-max"), price, priceUnit, content,
 *   yxareaName, enterpriseTypeName, wtState ("2" being worked, "4" marked unused), isdefer ("1"
 *   paused, with deferReason), invalidReason / invalidExplain, projectstate ("0" none, "1"
 *   applied for), isSubmitInfo (1 once proof pictures were asked for), picList [{imgurl, status,
 *   pzstatus}], wt_type ("1" handed out by the platform: reportable; "2" entered by the broker),
 *   source, is_feed ("1" reported), iscommission (1) with commissionrate, dknum / dkCounts
 *   (viewings), tenCounts (tenders), appointId / appointName (the broker), isAgree, isComplete,
 *   isNewest, auditsby, ifnew.
 * - "follow" (CooperationEndpoints' kind, id field id): a follow-up on a delegation {wtid, uid
 *   (its author), content} and, as FollowUp/setFollowUp takes them (EnteringFollowParam),
 *   typeid, level, address, dkkjid (listing ids), with pics [url], is_credit, linkUrl when known.
 * - "followupReply" (id field id): {fpid (the follow-up's id), uid, content}, a reply.
 * - "feedback" (id field id): FeedBack/setFeedContent's fields and uid; fdtype "2" with cid a
 *   delegation's wtid reports that delegation.
 * Reference data read: industries, cities (districts as the release areas), followTypes,
 * delegationPauseReasons, delegationDeleteReasons, delegationReportTips.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class DelegationEndpoints {

    static final String KIND = TabEndpoints.DELEGATION;
    static final String FOLLOW_UP = CooperationEndpoints.FOLLOW;
    static final String REPLY = "followupReply";
    static final String FEEDBACK = "feedback";

    static final String STATE_WORKED = "2";
    static final String STATE_UNUSED = "4";

    private DelegationEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Wtyx/getProvinceList/", Access.OPTIONAL, DelegationEndpoints::areas);
        r.bspace(Bspace.API + "/WtnewCheckTel/index/", Access.LOGIN, DelegationEndpoints::checkPhone);
        r.bspace(Bspace.API + "/WtnewAdd/index/", Access.LOGIN, DelegationEndpoints::release);
        r.bspace(Bspace.API + "/WtnewEdit/index/", Access.LOGIN, DelegationEndpoints::edit);
        r.bspacePlain(Bspace.API + "/Upyxpic/index/", Access.PUBLIC, DelegationEndpoints::proofPicture);
        r.bspace(Bspace.API + "/Wtyx/getEntrustContent/", Access.LOGIN, DelegationEndpoints::detail);
        r.bspace(Bspace.API + "/WtyxFollowUpList/getFollowUpList/", Access.LOGIN, DelegationEndpoints::followUps);
        r.bspace(Bspace.API + "/WtyxFollowUpList/getFollowUpDetail/", Access.LOGIN, DelegationEndpoints::followUp);
        r.bspace(Bspace.API + "/Followupdetail/index/", Access.LOGIN, DelegationEndpoints::replies);
        r.bspace(Bspace.API + "/FollowUp/setReciveContent/", Access.LOGIN, DelegationEndpoints::reply);
        r.bspace(Bspace.API + "/Wtyx/getMyEntrustList/", Access.LOGIN, DelegationEndpoints::customerRecords);
        r.bspace(Bspace.API + "/WtyxSetState/getStateConfig/", Access.LOGIN, DelegationEndpoints::stateReasons);
        r.bspace(Bspace.API + "/WtyxSetState/setState/", Access.LOGIN, DelegationEndpoints::setState);
        r.bspace(Bspace.API + "/WtyxSetState/setCancelPause/", Access.LOGIN, DelegationEndpoints::endPause);
        r.bspace(Bspace.API + "/WtnewCooperation/index/", Access.LOGIN, DelegationEndpoints::cooperation);
        r.bspace(Bspace.API + "/FeedBack/getFeedConfig", Access.OPTIONAL, DelegationEndpoints::reportTips);
        r.bspace(Bspace.API + "/FeedBack/setFeedContent/", Access.LOGIN, DelegationEndpoints::feedback);
        r.bspace(Bspace.API + "/WtyxLinkMan/getBrokerListByKeywords/", Access.LOGIN, DelegationEndpoints::brokers);
        r.bspace(Bspace.API + "/Wtyx/setTurnOut/", Access.LOGIN, DelegationEndpoints::transfer);
    }

    // ---- the release form's choices ---------------------------------------------------------

    /**
     * BaseParam: CityListResult {body: [{spacename, citylist: [{spaceid, spacename}]}]}, one
     * group a city with its districts, the areas a delegation is released to.
     */
    private static JsonObject areas(Call call) {
        JsonArray body = new JsonArray();
        for (JsonObject city : call.data().cities()) {
            JsonArray districts = new JsonArray();
            for (JsonObject d : call.data().districts(city)) {
                districts.add(Json.object("spaceid", Json.text(d, "id"), "spacename", Json.text(d, "name")));
            }
            body.add(Json.object("spacename", Json.text(city, "name"), "citylist", districts));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /**
     * CheckPhoneParam {linkmansinfo "name,phone", act add / edit, wtid (edit: the delegation
     * edited)}: CheckPhoneResult {check, wtid}: "-3" no mobile number; "-1" a delegation being
     * worked already has this contact (its wtid); "-2" one that is paused or unused has it (the
     * new one is released as filtered); "1" the phone is free.
     */
    private static JsonObject checkPhone(Call call) {
        String[] contact = call.str("linkmansinfo").split(",", -1);
        String phone = contact.length > 1 ? contact[1].trim() : "";
        if (!Store.isMobile(phone)) {
            return Json.put(Json.put(Bspace.ok("电话格式录入不正确"), "check", "-3"), "wtid", "");
        }
        String editing = "edit".equals(call.str("act")) ? call.str("wtid") : "";
        JsonObject found = null;
        for (JsonObject d : all(call, r -> !Json.text(r, "wtid").equals(editing) && hasContact(r, phone))) {
            if (found == null || worked(d)) {
                found = d;
            }
        }
        if (found == null) {
            return Json.put(Json.put(Bspace.ok("可以登记"), "check", "1"), "wtid", "");
        }
        String check = worked(found) ? "-1" : "-2";
        return Json.put(Json.put(Bspace.ok("已经登记过找房需求"), "check", check), "wtid", Json.text(found, "wtid"));
    }

    // ---- release and edit ---------------------------------------------------------------------

    /**
     * ReleaseEditDelegationParam: a new delegation of the caller's (with wtid and ifwuxiao 1 when
     * its first contact's phone was filtered: the delegation that has it is kept as relatedwtid).
     * DelegationAddEditResult {wtid, fid, getscoreinfo}.
     */
    private static JsonObject release(Call call) {
        JsonObject fields = call.fieldsExcept("wtid", "uid");
        String refused = checkForm(call, fields);
        if (refused != null) {
            return Bspace.fail(refused);
        }
        Account a = call.account();
        fields.addProperty("relatedwtid", call.str("wtid"));
        fields.addProperty("uid", a.uid);
        fields.addProperty("appointId", a.uid);
        fields.addProperty("appointName", a.truename);
        fields.addProperty("addtime", formatTime(System.currentTimeMillis()));
        fields.addProperty("wtState", STATE_WORKED);
        fields.addProperty("isdefer", "0");
        fields.addProperty("isAgree", "0");
        fields.addProperty("isComplete", "1");
        fields.addProperty("projectstate", "0");
        fields.addProperty("isSubmitInfo", 0);
        fields.add("picList", new JsonArray());
        fields.addProperty("wt_type", "2");
        fields.addProperty("source", "经纪人录入");
        fields.addProperty("is_feed", "0");
        fields.addProperty("iscommission", 0);
        fields.addProperty("commissionrate", "");
        fields.addProperty("dknum", "0");
        fields.addProperty("dkCounts", 0);
        fields.addProperty("tenCounts", "0");
        fields.addProperty("auditsby", "1");
        fields.addProperty("isNewest", "1");
        fields.addProperty("ifnew", "1");
        String wtid = Json.text(numbered(call, fields), "wtid");
        JsonObject o = Bspace.ok("委托发布成功");
        Json.put(o, "wtid", wtid);
        Json.put(o, "fid", "");
        return Json.put(o, "getscoreinfo", "");
    }

    /** A new delegation of these fields, its wtnum WT, the day and its wtid's last four digits. */
    static JsonObject numbered(Call call, JsonObject fields) {
        Records delegations = call.store().records(KIND);
        String wtid = Json.text(delegations.create("wtid", fields), "wtid");
        String number = "WT" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%04d", Integer.parseInt(wtid) % 10000);
        return delegations.update(wtid, Json.object("wtnum", number));
    }

    /**
     * ReleaseEditDelegationParam {wtid of one's own delegation, ifyx 1: proof pictures follow
     * (Upyxpic) as the project is applied for}: its new fields. DelegationAddEditResult {wtid, fid}.
     */
    private static JsonObject edit(Call call) {
        JsonObject old = own(call, call.str("wtid"));
        if (old == null) {
            return Bspace.fail("该委托不存在");
        }
        JsonObject fields = call.fieldsExcept("wtid", "uid", "ifwuxiao");
        String refused = checkForm(call, fields);
        if (refused != null) {
            return Bspace.fail(refused);
        }
        if ("1".equals(call.str("ifyx"))) {
            fields.addProperty("isSubmitInfo", 1);
            fields.addProperty("projectstate", "1");
        }
        call.store().records(KIND).update(Json.text(old, "wtid"), fields);
        JsonObject o = Bspace.ok("委托修改成功");
        Json.put(o, "wtid", Json.text(old, "wtid"));
        Json.put(o, "fid", "");
        return Json.put(o, "getscoreinfo", "");
    }

    /**
     * The release / edit form's rules; fills the fields the results read (contacts, area, price,
     * names); null when the form may be kept, else why not.
     */
    private static String checkForm(Call call, JsonObject fields) {
        JsonArray linkMen = new JsonArray();
        for (String one : call.str("linkmansinfo").split(";")) {
            String[] nameAndPhone = one.split(",", -1);
            String name = nameAndPhone[0].trim();
            String phone = nameAndPhone.length > 1 ? nameAndPhone[1].trim() : "";
            if (name.isEmpty() || name.equals("null")) {
                return "请填写联系人姓名";
            }
            if (!Store.isMobile(phone)) {
                return "联系人电话格式不正确";
            }
            linkMen.add(Json.object("truename", name, "phone", phone, "idnumber", "", "address", ""));
        }
        JsonObject first = linkMen.get(0).getAsJsonObject();
        first.addProperty("idnumber", call.str("idnumber"));
        first.addProperty("address", call.str("address"));
        if (call.num("typeid", 0) <= 0) {
            return "请选择委托类型";
        }
        String min = call.str("minarea").trim();
        String max = call.str("maxarea").trim();
        if (call.num("minarea", 0) <= 0 && call.num("maxarea", 0) <= 0) {
            return "请填写需求面积";
        }
        List<String> names = new ArrayList<>();
        for (String id : call.str("yxarea").split(",")) {
            String name = districtName(call, id.trim());
            if (name != null) {
                names.add(name);
            }
        }
        if (names.isEmpty()) {
            return "请选择委托投放区域";
        }
        fields.add("linkManList", linkMen);
        fields.addProperty("wtusername", Json.text(first, "truename"));
        fields.addProperty("wtusertel", Json.text(first, "phone"));
        fields.addProperty("area", min.isEmpty() ? max : max.isEmpty() || max.equals("0") ? min : min + "-" + max);
        fields.addProperty("price", call.str("maxprice").isEmpty() ? "0" : call.str("maxprice"));
        fields.addProperty("priceUnit", call.str("maxpriceUnit"));
        fields.addProperty("content", call.str("requirements"));
        fields.addProperty("yxareaName", String.join(",", names));
        String industry = "";
        for (JsonObject i : call.data().list("industries")) {
            if (Json.text(i, "induid").equals(call.str("enterpriseType"))) {
                industry = Json.text(i, "typename");
            }
        }
        fields.addProperty("enterpriseType", call.has("enterpriseType") ? call.str("enterpriseType") : "-1");
        fields.addProperty("enterpriseTypeName", industry);
        return null;
    }

    /** {yxid, fid, file part named after the picture}: a proof picture of one's own delegation. */
    private static JsonObject proofPicture(Call call) {
        Records delegations = call.store().records(KIND);
        JsonObject d = delegations.get(call.str("yxid"));
        List<Multipart.Part> files = call.files();
        if (d == null || !"1".equals(Json.text(d, "isSubmitInfo"))) {
            return Bspace.fail("该委托不存在");
        }
        if (files.isEmpty() || files.get(0).content.length == 0) {
            return Bspace.fail("请选择图片");
        }
        Multipart.Part file = files.get(0);
        String[] slot = pictureSlot(file.name);
        if (slot == null) {
            return Bspace.fail("图片类型不正确");
        }
        String path = UploadEndpoints.storeFile(call, "yx", file);
        JsonArray pics = new JsonArray();
        for (com.google.gson.JsonElement e : d.getAsJsonArray("picList")) {
            JsonObject p = e.getAsJsonObject();
            if (!(Json.text(p, "status").equals(slot[0]) && Json.text(p, "pzstatus").equals(slot[1]))) {
                pics.add(p);
            }
        }
        pics.add(Json.object("imgurl", UploadEndpoints.UPLOADS + path, "status", slot[0], "pzstatus", slot[1]));
        JsonObject change = new JsonObject();
        change.add("picList", pics);
        delegations.update(Json.text(d, "wtid"), change);
        return Bspace.ok("上传成功");
    }

    /** {status, pzstatus} of a proof picture by the part name EditDelegationActivity gives it. */
    private static String[] pictureSlot(String name) {
        switch (name) {
            case "entrustBook":
                return new String[]{"1", "0"};
            case "qqpersonalInfo":
                return new String[]{"2", "1"};
            case "qqIntendedPerson":
                return new String[]{"2", "2"};
            case "qqIntendedPersonChat":
                return new String[]{"2", "3"};
            case "wxpersonalInfo":
                return new String[]{"3", "1"};
            case "wxIntendedPerson":
                return new String[]{"3", "2"};
            case "wxIntendedPersonChat":
                return new String[]{"3", "3"};
            case "smsImg":
                return new String[]{"4", "0"};
            default:
                return null;
        }
    }

    // ---- working a delegation ---------------------------------------------------------------

    /**
     * DelegationDetailsParam {wtyxid}: DelegationDetailsResult {body}; wtopauth "1" (manage) for
     * the broker it belongs to, "3" (read only) for others.
     */
    private static JsonObject detail(Call call) {
        JsonObject d = call.store().records(KIND).get(call.str("wtyxid"));
        if (d == null) {
            return Bspace.fail("该委托不存在");
        }
        boolean mine = call.account().uid.equals(Json.text(d, "uid"));
        completed(call, d);
        d.addProperty("wtopauth", mine ? "1" : "3");
        d.addProperty("dkCounts", Json.longOf(d, "dknum"));
        return Json.put(Bspace.ok(""), "body", d);
    }

    /**
     * A delegation the platform made elsewhere (an auctioned or claimed customer source, a
     * cooperation lead's customer: {truename, phone, hyname, yxareanames, requirements, ...}; an
     * agreement's client: {wtusername, wtusertel, hyname, ...}) with the fields the detail reads
     * that it lacks, taken from what it has: being worked, not paused, handed out by the platform
     * (reportable).
     */
    private static void completed(Call call, JsonObject d) {
        String[][] defaults = {{"wtState", STATE_WORKED}, {"isdefer", "0"}, {"isAgree", "0"}, {"isComplete", "1"},
                {"projectstate", "0"}, {"wt_type", "1"}, {"is_feed", "0"}, {"auditsby", "1"}, {"tenCounts", "0"},
                {"price", "0"}, {"content", Json.text(d, "requirements")}, {"yxareaName", Json.text(d, "yxareanames")},
                {"enterpriseTypeName", Json.text(d, "hyname")}, {"wtusername", Json.text(d, "truename")},
                {"wtusertel", Json.text(d, "phone")}, {"appointId", Json.text(d, "uid")}};
        for (String[] field : defaults) {
            if (!d.has(field[0])) {
                d.addProperty(field[0], field[1]);
            }
        }
        if (!d.has("area")) {
            String min = Json.text(d, "minarea");
            String max = Json.text(d, "maxarea");
            d.addProperty("area", min.isEmpty() || max.isEmpty() ? min + max : min + "-" + max);
        }
        if (!d.has("linkManList")) {
            JsonArray linkMen = new JsonArray();
            linkMen.add(Json.object("truename", Json.text(d, "wtusername"), "phone", Json.text(d, "wtusertel"),
                    "idnumber", "", "address", ""));
            d.add("linkManList", linkMen);
        }
        if (!d.has("picList")) {
            d.add("picList", new JsonArray());
        }
        if (!d.has("iscommission")) {
            d.addProperty("iscommission", 0);
        }
    }

    /**
     * DelegationDetailsListParam {wtyxid, page 1 and pagesize (the first rows), or fid (the rows
     * after that one)}: DelegationDetailsListResult {count, body [{fid, face, truename, typename,
     * content, ftime}]}, newest first.
     */
    private static JsonObject followUps(Call call) {
        List<JsonObject> all = followUpsOf(call, call.str("wtyxid"));
        List<JsonObject> rows = new ArrayList<>();
        String after = call.str("fid");
        boolean passed = after.isEmpty();
        int size = after.isEmpty() ? Bspace.pageSize(call) : Integer.MAX_VALUE;
        int from = after.isEmpty() ? (Bspace.page(call) - 1) * size : 0;
        for (int i = 0; i < all.size(); i++) {
            JsonObject f = all.get(i);
            if (!passed) {
                passed = Json.text(f, "id").equals(after);
                continue;
            }
            if (i >= from && rows.size() < size) {
                JsonObject author = author(call, f);
                rows.add(Json.object("fid", Json.text(f, "id"), "face", Json.text(author, "face"),
                        "truename", Json.text(author, "truename"), "typename", followType(call, f),
                        "content", Json.text(f, "content"),
                        "ftime", formatTime(Json.longOf(f, "createtime") * 1000L)));
            }
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "count", all.size());
        return Json.put(o, "body", Json.array(rows));
    }

    /**
     * NewFollowDetailsParam {fid}: NewFollowDetailsResult {body {bid (its author), fid, wtyxid,
     * face, truename, level, typename, content, address, ftime (seconds), linkUrl, is_credit,
     * picList [{url}], kjidList [{kjsid, kjsaddress}] (the listings it names)}}.
     */
    private static JsonObject followUp(Call call) {
        JsonObject f = call.store().records(FOLLOW_UP).get(call.str("fid"));
        if (f == null) {
            return Bspace.fail("该跟进不存在");
        }
        JsonObject author = author(call, f);
        JsonArray pics = new JsonArray();
        if (f.has("pics") && f.get("pics").isJsonArray()) {
            for (com.google.gson.JsonElement e : f.getAsJsonArray("pics")) {
                pics.add(Json.object("url", e.getAsString()));
            }
        }
        JsonArray spaces = new JsonArray();
        for (String kjid : Json.text(f, "dkkjid").split(",")) {
            JsonObject listing = call.store().records(ListingEndpoints.KIND).get(kjid.trim());
            if (listing != null) {
                spaces.add(Json.object("kjsid", kjid.trim(), "kjsaddress",
                        (Json.text(listing, "pjtitle") + " " + Json.text(listing, "address")).trim()));
            }
        }
        JsonObject body = Json.object("bid", Json.text(f, "uid"), "fid", Json.text(f, "id"), "wtyxid", Json.text(f, "wtid"),
                "face", Json.text(author, "face"), "truename", Json.text(author, "truename"),
                "level", Json.text(f, "level"), "typename", followType(call, f), "content", Json.text(f, "content"),
                "address", Json.text(f, "address"), "ftime", Json.text(f, "createtime"),
                "linkUrl", Json.text(f, "linkUrl"), "is_credit", Json.text(f, "is_credit"),
                "picList", pics, "kjidList", spaces);
        return Json.put(Bspace.ok(""), "body", body);
    }

    /**
     * FollowDetailsParam {followid}: FollowDetailsResult {body [{bid, truename, face, isofficial,
     * dutyid, content, inputtime}]}, the replies to the follow-up, oldest first.
     */
    private static JsonObject replies(Call call) {
        if (call.store().records(FOLLOW_UP).get(call.str("followid")) == null) {
            return Bspace.fail("该跟进不存在");
        }
        List<JsonObject> rows = call.store().records(REPLY).list(
                Records.fieldIs("fpid", call.str("followid")), 1, Integer.MAX_VALUE).items;
        Collections.reverse(rows);
        JsonArray body = new JsonArray();
        for (JsonObject r : rows) {
            Account a = call.store().account(Json.text(r, "uid"));
            body.add(Json.object("bid", Json.text(r, "uid"), "truename", a == null ? "" : a.truename, "face", "",
                    "isofficial", a == null ? "0" : a.isofficial, "dutyid", a == null ? "" : a.dutyid,
                    "content", Json.text(r, "content"), "inputtime", Json.text(r, "createtime")));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** HuiFuParam {fpid, content}: the caller's reply to a follow-up. */
    private static JsonObject reply(Call call) {
        if (call.store().records(FOLLOW_UP).get(call.str("fpid")) == null) {
            return Bspace.fail("该跟进不存在");
        }
        String content = call.str("content").trim();
        if (content.isEmpty()) {
            return Bspace.fail("回复内容不能为空");
        }
        call.store().records(REPLY).create("id", Json.object("fpid", call.str("fpid"),
                "uid", call.account().uid, "content", content));
        return Bspace.ok("回复成功");
    }

    /**
     * LookRecordParam {wtyxid, page}: LookRecordResult {count, body}, the customer's requests:
     * every delegation whose first contact has this one's phone, as {kjsid "", typeid, addtime
     * (seconds), area, iscancel "0", province (the city), city (the districts), projectName "",
     * requirements}.
     */
    private static JsonObject customerRecords(Call call) {
        JsonObject d = call.store().records(KIND).get(call.str("wtyxid"));
        if (d == null) {
            return Bspace.fail("该委托不存在");
        }
        String phone = Json.text(d, "wtusertel");
        Records.Page page = call.store().records(KIND).list(Records.fieldIs("wtusertel", phone),
                Bspace.page(call), Bspace.pageSize(call));
        JsonArray body = new JsonArray();
        for (JsonObject r : page.items) {
            body.add(Json.object("kjsid", "", "typeid", Json.text(r, "typeid"), "addtime", Json.text(r, "createtime"),
                    "area", Json.text(r, "area"), "iscancel", "0", "province", cityOf(call, Json.text(r, "yxarea")),
                    "city", Json.text(r, "yxareaName"), "projectName", "", "requirements", Json.text(r, "content")));
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "count", page.count);
        return Json.put(o, "body", body);
    }

    /** WtyxSetStateParam {state 1 pause, 2 mark unused}: WtyxSetStateResult {body [{tips}]}, the reasons. */
    private static JsonObject stateReasons(Call call) {
        String state = call.str("state");
        if (!"1".equals(state) && !"2".equals(state)) {
            return Bspace.fail("参数错误");
        }
        List<JsonObject> tips = call.data().list("1".equals(state) ? "delegationPauseReasons" : "delegationDeleteReasons");
        return Json.put(Bspace.ok(""), "body", Json.array(tips));
    }

    /**
     * WtyxSetStateParam {wtyxid of one's own delegation being worked, state, reason (required),
     * explain}: state 1 pauses it (isdefer 1), state 2 marks it unused (wtState 4).
     */
    private static JsonObject setState(Call call) {
        JsonObject d = own(call, call.str("wtyxid"));
        if (d == null) {
            return Bspace.fail("该委托不存在");
        }
        if (!worked(d) && !"1".equals(Json.text(d, "isdefer"))) {
            return Bspace.fail("该委托已不能操作");
        }
        String reason = call.str("reason").trim();
        if (reason.isEmpty()) {
            return Bspace.fail("请选择原因");
        }
        JsonObject change;
        if ("1".equals(call.str("state"))) {
            change = Json.object("isdefer", "1", "deferReason", reason);
        } else if ("2".equals(call.str("state"))) {
            change = Json.object("wtState", STATE_UNUSED, "invalidReason", reason, "invalidExplain", call.str("explain"));
        } else {
            return Bspace.fail("参数错误");
        }
        call.store().records(KIND).update(Json.text(d, "wtid"), change);
        return Bspace.ok("操作成功");
    }

    /** WtyxSetStateParam {wtyxid of one's own paused delegation}: the pause ends. */
    private static JsonObject endPause(Call call) {
        JsonObject d = own(call, call.str("wtyxid"));
        if (d == null) {
            return Bspace.fail("该委托不存在");
        }
        if (!"1".equals(Json.text(d, "isdefer"))) {
            return Bspace.fail("该委托没有暂缓");
        }
        call.store().records(KIND).update(Json.text(d, "wtid"), Json.object("isdefer", "0", "deferReason", ""));
        return Bspace.ok("已取消暂缓");
    }

    /**
     * WtnewCooperationParam {wtid of one's own delegation, commissionrate 10-85}: cooperation
     * starts, offering that share of the commission. ReleaseOperationResult {getscoreinfo}.
     */
    private static JsonObject cooperation(Call call) {
        JsonObject d = own(call, call.str("wtid"));
        if (d == null) {
            return Bspace.fail("该委托不存在");
        }
        int rate = call.num("commissionrate", 0);
        if (rate < 10 || rate > 85) {
            return Bspace.fail("佣金比例范围：10%-85%");
        }
        if (Json.longOf(d, "iscommission") == 1) {
            return Bspace.fail("该委托已发起合作");
        }
        call.store().records(KIND).update(Json.text(d, "wtid"),
                Json.object("iscommission", 1, "commissionrate", String.valueOf(rate)));
        return Json.put(Bspace.ok("发起合作成功"), "getscoreinfo", "");
    }

    /** BaseParam: WtyxSetStateResult {body [{tips}]}, what a delegation can be reported for. */
    private static JsonObject reportTips(Call call) {
        return Json.put(Bspace.ok(""), "body", Json.array(call.data().list("delegationReportTips")));
    }

    /**
     * PutFeedBackParam {coneten (required), fdtype, cid, cityid, devicetype, version,
     * appversion}: kept; fdtype 2 with a cid reports the delegation cid (is_feed 1).
     */
    private static JsonObject feedback(Call call) {
        if (call.str("coneten").trim().isEmpty()) {
            return Bspace.fail("请填写反馈内容");
        }
        JsonObject fields = call.fieldsExcept();
        fields.addProperty("uid", call.account().uid);
        if ("2".equals(call.str("fdtype")) && !call.str("cid").isEmpty()) {
            JsonObject d = call.store().records(KIND).get(call.str("cid"));
            if (d == null) {
                return Bspace.fail("该委托不存在");
            }
            call.store().records(KIND).update(Json.text(d, "wtid"), Json.object("is_feed", "1"));
        }
        call.store().records(FEEDBACK).create("id", fields);
        return Bspace.ok("提交成功");
    }

    // ---- transfer ---------------------------------------------------------------------------

    /**
     * ToOthersParam {keywords (required)}: ToOthersResult {body [{bid, truename, mobile, area}]},
     * the other brokers whose name or mobile holds the keywords.
     */
    private static JsonObject brokers(Call call) {
        String keywords = call.str("keywords").trim();
        if (keywords.isEmpty()) {
            return Bspace.fail("请输入经纪人姓名或电话");
        }
        JsonArray body = new JsonArray();
        for (Account a : call.store().accounts()) {
            if (!a.uid.equals(call.account().uid) && (a.truename.contains(keywords) || a.mobile.contains(keywords))) {
                JsonObject city = call.data().city(a.city);
                body.add(Json.object("bid", a.uid, "truename", a.truename, "mobile", a.mobile,
                        "area", city == null ? "" : Json.text(city, "name")));
            }
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** TurnOthersParam {wtyxid of one's own delegation, bid of another broker}: it is theirs now. */
    private static JsonObject transfer(Call call) {
        JsonObject d = own(call, call.str("wtyxid"));
        if (d == null) {
            return Bspace.fail("该委托不存在");
        }
        Account to = call.store().account(call.str("bid"));
        if (to == null || to.uid.equals(call.account().uid)) {
            return Bspace.fail("请选择要转给的经纪人");
        }
        call.store().records(KIND).update(Json.text(d, "wtid"),
                Json.object("uid", to.uid, "appointId", to.uid, "appointName", to.truename, "ifnew", "1"));
        return Bspace.ok("转给他人成功");
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The caller's own delegation with this wtid, or null. */
    private static JsonObject own(Call call, String wtid) {
        JsonObject d = call.store().records(KIND).get(wtid);
        return d != null && call.account().uid.equals(Json.text(d, "uid")) ? d : null;
    }

    private static List<JsonObject> all(Call call, Predicate<JsonObject> filter) {
        return call.store().records(KIND).list(filter, 1, Integer.MAX_VALUE).items;
    }

    /** Being worked and not paused (a delegation made elsewhere, without a wtState, is being worked). */
    private static boolean worked(JsonObject d) {
        String state = Json.text(d, "wtState");
        return (state.isEmpty() || STATE_WORKED.equals(state)) && !"1".equals(Json.text(d, "isdefer"));
    }

    private static boolean hasContact(JsonObject d, String phone) {
        if (!d.has("linkManList") || !d.get("linkManList").isJsonArray()) {
            return phone.equals(Json.text(d, "wtusertel"));
        }
        for (com.google.gson.JsonElement e : d.getAsJsonArray("linkManList")) {
            if (phone.equals(Json.text(e.getAsJsonObject(), "phone"))) {
                return true;
            }
        }
        return false;
    }

    /** The follow-ups left on a delegation, newest first. */
    static List<JsonObject> followUpsOf(Call call, String wtid) {
        return call.store().records(FOLLOW_UP).list(r -> !wtid.isEmpty() && wtid.equals(Json.text(r, "wtid")),
                1, Integer.MAX_VALUE).items;
    }

    /** {truename, face} of a follow-up's author. */
    private static JsonObject author(Call call, JsonObject followUp) {
        Account a = call.store().account(Json.text(followUp, "uid"));
        return Json.object("truename", a == null ? "" : a.truename, "face", "");
    }

    private static String followType(Call call, JsonObject followUp) {
        for (JsonObject t : call.data().list("followTypes")) {
            if (Json.text(t, "id").equals(Json.text(followUp, "typeid"))) {
                return Json.text(t, "name");
            }
        }
        return "其他";
    }

    private static String districtName(Call call, String id) {
        for (JsonObject city : call.data().cities()) {
            for (JsonObject d : call.data().districts(city)) {
                if (Json.text(d, "id").equals(id)) {
                    return Json.text(d, "name");
                }
            }
        }
        return null;
    }

    /** The city whose districts the ids name ("" when none). */
    private static String cityOf(Call call, String districtIds) {
        String first = districtIds.split(",")[0].trim();
        for (JsonObject city : call.data().cities()) {
            for (JsonObject d : call.data().districts(city)) {
                if (Json.text(d, "id").equals(first)) {
                    return Json.text(city, "name");
                }
            }
        }
        return "";
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
