/*
 * Stand-in API server (not part of the app): cooperation leads (合作分佣): a
 * broker hands the platform a customer who looks for space and earns a share of the commission
 * once the customer is dealt; the industries the forms offer.
 *
 * bspace: CooperationCheckTel/index (is the customer's number new?), CooperationBeFollow/index
 * (a follow-up on the delegation that already has the number), CooperationAdd/index,
 * CooperationEdit/index, MyCooperationlist/index (submitted, dealt, paid), Yxdetail/index (the
 * lead's detail, 联盟意向详情), MyCooperationProgress/index, Industryinfo/index.
 *
 * The rules are the stand-in's own. A lead is a record of kind "intent" {tid, uid (who submitted
 * it), wtid, source "cooperation", the customer (custname, custtel), the other contacts
 * (wtbackcust), what they look for, kfcheckstatus (0 waiting for the platform's review, 1 passed,
 * 2 refused with kfrefusereason)}; its customer is a delegation of the platform (kind "delegation",
 * uid "" until a broker takes it, cooperator = who submitted the lead). A lead is dealt once a
 * contract (ContractEndpoints) for its delegation is made, paid once that contract's commission
 * is paid. Follow-ups on a delegation are records of kind "follow" {wtid, uid, content}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.Registry.Access;

final class CooperationEndpoints {

    static final String INTENT = "intent";
    static final String FOLLOW = "follow";
    static final String SOURCE = "cooperation";

    private CooperationEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/CooperationCheckTel/index/", Access.LOGIN, CooperationEndpoints::checkTel);
        r.bspace(Bspace.API + "/CooperationBeFollow/index/", Access.LOGIN, CooperationEndpoints::follow);
        r.bspace(Bspace.API + "/CooperationAdd/index/", Access.LOGIN, CooperationEndpoints::add);
        r.bspace(Bspace.API + "/CooperationEdit/index/", Access.LOGIN, CooperationEndpoints::edit);
        r.bspace(Bspace.API + "/MyCooperationlist/index/", Access.LOGIN, CooperationEndpoints::myLeads);
        r.bspace(Bspace.API + "/Yxdetail/index/", Access.LOGIN, CooperationEndpoints::detail);
        r.bspace(Bspace.API + "/MyCooperationProgress/index/", Access.LOGIN, CooperationEndpoints::progress);
        r.bspace(Bspace.API + "/Industryinfo/index/", Access.OPTIONAL, CooperationEndpoints::industries);
    }

    /** BaseParam: IndustryInfoResult {body: [{induid, typename}]} of the reference data. */
    private static JsonObject industries(Call call) {
        return Json.put(Bspace.ok(""), "body", Json.array(call.data().list("industries")));
    }

    static String industryName(Call call, String induid) {
        for (JsonObject i : call.data().list("industries")) {
            if (Json.text(i, "induid").equals(induid)) {
                return Json.text(i, "typename");
            }
        }
        return "";
    }

    /** The phone of a "name,phone" contact. */
    private static String phoneOf(String contact) {
        int comma = contact.lastIndexOf(',');
        return (comma < 0 ? contact : contact.substring(comma + 1)).trim();
    }

    private static String nameOf(String contact) {
        int comma = contact.lastIndexOf(',');
        return comma < 0 ? "" : contact.substring(0, comma).trim();
    }

    /** The delegation that already has this customer's number, or null. */
    private static JsonObject delegationWithPhone(Call call, String phone) {
        List<JsonObject> found = call.store().records(TabEndpoints.DELEGATION).list(
                r -> phone.equals(Json.text(r, "phone")) || Json.text(r, "linkmansinfo").contains(phone), 1, 1).items;
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * CooperationCheckTelParam {act, linkmansinfo "name,phone"}: CooperationCheckTelResult {check:
     * 1 a new customer, -1 a delegation already has the number (its wtid), -2 it has it but is no
     * longer valid (its wtid), -3 not a mobile number}.
     */
    private static JsonObject checkTel(Call call) {
        String phone = phoneOf(call.str("linkmansinfo"));
        JsonObject o = Bspace.ok("");
        if (!Store.isMobile(phone)) {
            return Json.put(o, "check", "-3");
        }
        JsonObject d = delegationWithPhone(call, phone);
        if (d == null) {
            return Json.put(o, "check", "1");
        }
        Json.put(o, "wtid", (int) Json.longOf(d, "wtid"));
        return Json.put(o, "check", "invalid".equals(Json.text(d, "state")) ? "-2" : "-1");
    }

    /** CooperationBeFollowParam {wtid, content}: a follow-up on the delegation that has the number. */
    private static JsonObject follow(Call call) {
        if (call.store().records(TabEndpoints.DELEGATION).get(call.str("wtid")) == null) {
            return Bspace.fail("该委托不存在");
        }
        call.store().records(FOLLOW).create("id", Json.object("wtid", call.str("wtid"), "uid", call.account().uid,
                "content", call.str("content"), "source", SOURCE));
        return Bspace.ok("提交成功");
    }

    /**
     * The lead's fields from a CooperativeDistributionParam, or a refusal: the customer's name
     * and mobile number (the first "name,phone" of linkmansinfo; the others, ";"-separated, are
     * further contacts), the property type, rent or buy, the city, an area.
     */
    private static Object leadFields(Call call) {
        String[] contacts = call.str("linkmansinfo").split(";");
        String custname = nameOf(contacts[0]);
        String custtel = phoneOf(contacts[0]);
        if (custname.isEmpty()) {
            return Bspace.fail("找房人姓名不能为空");
        }
        if (!Store.isMobile(custtel)) {
            return Bspace.fail("联系电话格式不正确");
        }
        String typeid = call.str("typeid");
        String yxtype = call.str("yxtype");
        if (typeid.isEmpty() || yxtype.isEmpty()) {
            return Bspace.fail("请选择业态");
        }
        JsonObject city = call.data().city(call.str("yxarea"));
        if (city == null) {
            return Bspace.fail("意向城市不能为空");
        }
        long min = Json.longOf(call.params(), "minarea");
        long max = Json.longOf(call.params(), "maxarea");
        if (min <= 0 && max <= 0) {
            return Bspace.fail("面积不能为空");
        }
        JsonArray others = new JsonArray();
        for (int i = 1; i < contacts.length; i++) {
            if (!phoneOf(contacts[i]).isEmpty()) {
                others.add(Json.object("name", nameOf(contacts[i]), "tel", phoneOf(contacts[i])));
            }
        }
        boolean rent = "1".equals(yxtype) || "4".equals(yxtype);
        String typename = ContractEndpoints.typeName(typeid);
        String area = min > 0 && max > 0 ? min + "-" + max : String.valueOf(Math.max(min, max));
        String industryid = call.str("enterpriseType");
        return Json.object(
                "custname", custname, "custtel", custtel, "wtbackcust", others, "typeid", typeid, "typename", typename,
                "yxtype", yxtype, "zslx", rent ? 1 : 2, "minarea", min > 0 ? String.valueOf(min) : "",
                "maxarea", max > 0 ? String.valueOf(max) : "", "yxarea", call.str("yxarea"),
                "yxareaname", Json.text(city, "name"), "requirements", call.str("requirements"),
                "maxprice", call.str("maxprice"), "maxpriceUnit", (int) Json.longOf(call.params(), "maxpriceUnit"),
                "startprice", call.str("startprice"), "yjrz", (int) Json.longOf(call.params(), "yjrz"),
                "companyname", call.str("enterpriseName"), "industryid", industryid,
                "industryname", industryName(call, industryid),
                "title", (rent ? "求租" : "求购") + typename + area + "㎡");
    }

    /** The lead's customer as a delegation of the platform. */
    private static JsonObject delegationFields(JsonObject lead) {
        return Json.object("truename", Json.text(lead, "custname"), "phone", Json.text(lead, "custtel"),
                "typeid", Json.text(lead, "typeid"), "title", Json.text(lead, "title"),
                "requirements", Json.text(lead, "requirements"), "minarea", Json.text(lead, "minarea"),
                "maxarea", Json.text(lead, "maxarea"), "enterpriseName", Json.text(lead, "companyname"),
                "hyname", Json.text(lead, "industryname"), "cityid", Json.text(lead, "yxarea"),
                "yxareanames", Json.text(lead, "yxareaname"));
    }

    /**
     * CooperativeDistributionParam: a new lead (with wtid and ifwuxiao 1: the lead brings back the
     * delegation that had the number and is no longer valid). Answers ChoiceBidResult {getscoreinfo}.
     */
    private static JsonObject add(Call call) {
        Object fields = leadFields(call);
        if (fields instanceof JsonObject && ((JsonObject) fields).has("ret")) {
            return (JsonObject) fields;
        }
        JsonObject lead = (JsonObject) fields;
        Records delegations = call.store().records(TabEndpoints.DELEGATION);
        JsonObject d = delegationWithPhone(call, Json.text(lead, "custtel"));
        if (d != null && !("invalid".equals(Json.text(d, "state")) && Json.text(d, "wtid").equals(call.str("wtid")))) {
            return Bspace.fail("该客户已有委托，请勿重复提交");
        }
        JsonObject delegationFields = delegationFields(lead);
        delegationFields.addProperty("cooperator", call.account().uid);
        delegationFields.addProperty("source", SOURCE);
        String wtid;
        if (d != null) {
            delegationFields.addProperty("state", "");
            wtid = Json.text(delegations.update(Json.text(d, "wtid"), delegationFields), "wtid");
        } else {
            delegationFields.addProperty("uid", "");
            wtid = Json.text(delegations.create("wtid", delegationFields), "wtid");
        }
        lead.addProperty("uid", call.account().uid);
        lead.addProperty("wtid", wtid);
        lead.addProperty("source", SOURCE);
        lead.addProperty("kfcheckstatus", "0");
        lead.addProperty("kfrefusereason", "");
        lead.addProperty("status", 1);
        call.store().records(INTENT).create("tid", lead);
        return Json.put(Bspace.ok("提交成功"), "getscoreinfo", "");
    }

    /** The caller's lead with this wtid (or tid), or null. */
    private static JsonObject myLead(Call call, String field, String value) {
        List<JsonObject> found = call.store().records(INTENT).list(Records.fieldIs("uid", call.account().uid)
                .and(r -> SOURCE.equals(Json.text(r, "source")) && !value.isEmpty() && value.equals(Json.text(r, field))),
                1, 1).items;
        return found.isEmpty() ? null : found.get(0);
    }

    /** CooperativeDistributionParam with the lead's wtid: its new fields; the platform reviews it again. */
    private static JsonObject edit(Call call) {
        JsonObject old = myLead(call, "wtid", call.str("wtid"));
        if (old == null) {
            return Bspace.fail("该线索不存在");
        }
        Object fields = leadFields(call);
        if (fields instanceof JsonObject && ((JsonObject) fields).has("ret")) {
            return (JsonObject) fields;
        }
        JsonObject lead = (JsonObject) fields;
        JsonObject other = delegationWithPhone(call, Json.text(lead, "custtel"));
        if (other != null && !Json.text(other, "wtid").equals(Json.text(old, "wtid"))) {
            return Bspace.fail("该客户已有委托，请勿重复提交");
        }
        lead.addProperty("kfcheckstatus", "0");
        lead.addProperty("kfrefusereason", "");
        lead.addProperty("edited", "1");
        call.store().records(INTENT).update(Json.text(old, "tid"), lead);
        call.store().records(TabEndpoints.DELEGATION).update(Json.text(old, "wtid"), delegationFields(lead));
        return Json.put(Bspace.ok("修改成功"), "getscoreinfo", "");
    }

    /** Who works the lead's customer: the broker who took the delegation, else the platform's service. */
    private static JsonObject broker(Call call, JsonObject lead) {
        JsonObject d = call.store().records(TabEndpoints.DELEGATION).get(Json.text(lead, "wtid"));
        Store.Account a = d == null ? null : call.store().account(Json.text(d, "uid"));
        JsonObject service = call.data().section("auctions").getAsJsonObject("service");
        return Json.object(
                "bid", a == null ? Json.text(service, "bid") : a.uid,
                "truename", a == null ? Json.text(service, "truename") : a.truename.isEmpty() ? a.mobile : a.truename,
                "face", "", "mobile", a == null ? Json.text(service, "phone") : a.mobile,
                "rank", 0, "workyears", 0, "lable", "", "goodnum", "0", "kfcount", 0, "cjcount", 0, "mykjcount", 0,
                "fstatus", "0", "brokerbelong", "0", "brokerurl", "");
    }

    /**
     * CooperativeParam {rangetype 1 submitted, 2 dealt, 3 paid; page}: CooperativeResult, the
     * caller's leads, newest first, each with who works it.
     */
    private static JsonObject myLeads(Call call) {
        int range = call.num("rangetype", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject lead : call.store().records(INTENT).list(Records.fieldIs("uid", call.account().uid)
                .and(r -> SOURCE.equals(Json.text(r, "source"))), 1, Integer.MAX_VALUE).items) {
            String wtid = Json.text(lead, "wtid");
            boolean dealt = ContractEndpoints.dealt(call, wtid);
            if (range == 2 && !dealt || range == 3 && !ContractEndpoints.paid(call, wtid)) {
                continue;
            }
            JsonObject b = broker(call, lead);
            rows.add(Json.object(
                    "tid", Json.text(lead, "tid"), "wtid", wtid, "title", Json.text(lead, "title"),
                    "zslx", Json.text(lead, "zslx"), "business", "0", "typeid", Json.text(lead, "typeid"),
                    "minarea", Json.text(lead, "minarea"), "maxarea", Json.text(lead, "maxarea"),
                    "maxprice", Json.text(lead, "maxprice"), "maxpriceUnit", Json.text(lead, "maxpriceUnit"),
                    "status", Json.text(lead, "status"), "yxareaname", Json.text(lead, "yxareaname"),
                    "yxarea", Json.text(lead, "yxarea"), "usertype", "", "is_automatic", "0",
                    "brokerid", Json.text(b, "bid"), "brokerbelong", "0", "clinch", dealt ? "1" : "0",
                    "commissionrate", "", "face", "", "truename", Json.text(b, "truename"),
                    "mobile", Json.text(b, "mobile"), "addtime", AuctionEndpoints.date(Json.longOf(lead, "createtime")),
                    "likecount", "0", "bsnum", "0", "kfcheckstatus", Json.text(lead, "kfcheckstatus"),
                    "kfrefusereason", Json.text(lead, "kfrefusereason")));
        }
        return Bspace.paged("", new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call)));
    }

    /**
     * IntentDetailParam {tid, showbroker}: IntentDetailResult / EditCooperResult {body: {yxinfo:
     * the lead, bkinfo: who works it}}; a lead is shown to the broker who submitted it. The intent is
     * found as TenderEndpoints.intent finds it; senddate in seconds (IntentDetailsActivity reads it so).
     */
    private static JsonObject detail(Call call) {
        JsonObject lead = TenderEndpoints.intent(call, call.str("tid"));
        if (lead == null || SOURCE.equals(Json.text(lead, "source")) && !call.account().uid.equals(Json.text(lead, "uid"))) {
            return Bspace.fail("该线索不存在");
        }
        JsonObject info = Json.copy(lead);
        String added = AuctionEndpoints.date(Json.longOf(lead, "createtime"));
        Json.put(info, "wtaddtime", added);
        Json.put(info, "senddate", Json.text(lead, "createtime"));
        Json.put(info, "linkman", Json.text(lead, "custname"));
        Json.put(info, "mobile", Json.text(lead, "custtel"));
        Json.put(info, "business", 0);
        Json.put(info, "iftb", 0);
        Json.put(info, "ifagreement", "0");
        Json.put(info, "attention", "");
        Json.put(info, "commissionrate", Json.text(lead, "commissionrate"));
        JsonObject body = new JsonObject();
        body.add("yxinfo", info);
        body.add("bkinfo", broker(call, lead));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** ScheduleParam {wtid}: ScheduleResult {body: [{date, content, ifred}]}, what happened to the caller's lead, newest first. */
    private static JsonObject progress(Call call) {
        JsonObject lead = myLead(call, "wtid", call.str("wtid"));
        if (lead == null) {
            return Bspace.fail("该线索不存在");
        }
        List<JsonObject> steps = new ArrayList<>();
        steps.add(step(Json.longOf(lead, "createtime"), "提交合作线索", false));
        if ("1".equals(Json.text(lead, "edited"))) {
            steps.add(step(Json.longOf(lead, "updatetime"), "修改合作线索", false));
        }
        for (JsonObject f : call.store().records(FOLLOW).list(Records.fieldIs("wtid", Json.text(lead, "wtid")), 1,
                Integer.MAX_VALUE).items) {
            steps.add(step(Json.longOf(f, "createtime"), "跟进：" + Json.text(f, "content"), false));
        }
        String check = Json.text(lead, "kfcheckstatus");
        if ("2".equals(check)) {
            steps.add(step(Json.longOf(lead, "updatetime"), "客服审核未通过：" + Json.text(lead, "kfrefusereason"), true));
        } else if ("1".equals(check)) {
            steps.add(step(Json.longOf(lead, "updatetime"), "客服审核通过", false));
        } else {
            steps.add(step(Json.longOf(lead, "updatetime"), "等待客服审核", true));
        }
        if (ContractEndpoints.dealt(call, Json.text(lead, "wtid"))) {
            steps.add(step(Json.longOf(lead, "updatetime"), "客户已签约", true));
        }
        steps.sort((x, y) -> Long.compare(Json.longOf(y, "time"), Json.longOf(x, "time")));
        return Json.put(Bspace.ok(""), "body", Json.array(steps));
    }

    private static JsonObject step(long time, String content, boolean red) {
        return Json.object("time", String.valueOf(time), "date", AuctionEndpoints.date(time), "content", content,
                "ifred", red ? "1" : "0");
    }
}
