/*
 * Stand-in API server (not part of the app): contracts (合同) and their sub-agreements, their
 * signing and the offline payment of their commission.
 *
 * bspace: Agreement/getAgreementListNew, HaveSignJudge/getList (does the broker own a stamp),
 * Agreement/judgmentSpaceCoinByUid (enough coins for a contract), Agreement/setAgreementData (a
 * new contract), AgreementDetail/getAgreementAllDetail, AgreementLease/getBrokerByKey,
 * AgreementLease/setArgeementStep1..4, LegalKjlist/index (the payer's spaces), WtnewAddQuickly/index
 * (a customer entered on the spot), AgreementLease/AgreementxyPreview, Agreement/agreementshowzy,
 * Agreement/agreementShow, Agreement/showprocess, AgreementDetail/getAgreementDetailNew,
 * AgreementLease/AgreementSubmitProtocolAfter (a signature), Sendmsg/index (a reminder by SMS),
 * Agreement/subAgreementShow, CreditSignetList/index (the broker's stamps), PayAgreementShow/index,
 * PayAgreementOffline/index, PayAgreementOfflineUpimg/index (receipts, multipart, plain JSON).
 *
 * The rules are the stand-in's own. A contract is a record of kind "agreement" {id, uid (who made
 * it), number, status (0 being written, 1 to be signed, 2 signed), step 1: payuid / recuid (who
 * pays the commission, who receives it) and yjamount; step 2: the space (a listing of the payer,
 * ListingEndpoints) and its terms; step 3: the customer (a delegation, wtyxid); step 4: the lease
 * (amount, start_time, end_time, leases, deposit); signedpay / signedrec "1" once payer / receiver
 * signed}. Making one costs "price" coins (reference data "agreements", AuctionEndpoints' coins);
 * finishing step 4 puts it up for signing and adds its sub-agreement "选址信息服务协议" (kind
 * "subAgreement" {agreement_id, uid: the receiver, who signs it}). Signing needs a stamp: records of
 * kind "signet" {stamp_id, uid, url, signet_type} the platform issues to a certified broker. Once
 * both signed, the payer reports an offline payment (kind "agreementPayment" {payid, agreement_id,
 * uid, amount, marks, pics}), which waits for the platform's review; the commission counts as paid
 * once the reported payments cover it. Reminders by SMS are written to the server's log.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.Registry.Access;

final class ContractEndpoints {

    static final String AGREEMENT = "agreement";
    static final String SUB_AGREEMENT = "subAgreement";
    static final String PAYMENT = "agreementPayment";
    static final String SIGNET = "signet";

    static final String WRITING = "0";
    static final String TO_SIGN = "1";
    static final String SIGNED = "2";

    /** The pages of a contract as the screens show them (placeholder art: a blank page with ruled lines). */
    private static final String PAGE = UploadEndpoints.UPLOADS + "agreement/page.png";

    private ContractEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Agreement/getAgreementListNew/", Access.LOGIN, ContractEndpoints::list);
        r.bspace(Bspace.API + "/HaveSignJudge/getList/", Access.LOGIN, ContractEndpoints::haveSignet);
        r.bspace(Bspace.API + "/Agreement/judgmentSpaceCoinByUid/", Access.LOGIN, ContractEndpoints::enoughCoins);
        r.bspace(Bspace.API + "/Agreement/setAgreementData/", Access.LOGIN, ContractEndpoints::create);
        r.bspace(Bspace.API + "/AgreementDetail/getAgreementAllDetail/", Access.LOGIN, ContractEndpoints::allDetail);
        r.bspace(Bspace.API + "/AgreementLease/getBrokerByKey/", Access.LOGIN, ContractEndpoints::brokers);
        r.bspace(Bspace.API + "/AgreementLease/setArgeementStep1/", Access.LOGIN, ContractEndpoints::step1);
        r.bspace(Bspace.API + "/LegalKjlist/index/", Access.LOGIN, ContractEndpoints::payerSpaces);
        r.bspace(Bspace.API + "/AgreementLease/setArgeementStep2/", Access.LOGIN, ContractEndpoints::step2);
        r.bspace(Bspace.API + "/WtnewAddQuickly/index/", Access.LOGIN, ContractEndpoints::quickDelegation);
        r.bspace(Bspace.API + "/AgreementLease/setArgeementStep3/", Access.LOGIN, ContractEndpoints::step3);
        r.bspace(Bspace.API + "/AgreementLease/setArgeementStep4/", Access.LOGIN, ContractEndpoints::step4);
        r.bspace(Bspace.API + "/AgreementLease/AgreementxyPreview/", Access.LOGIN, ContractEndpoints::preview);
        r.bspace(Bspace.API + "/Agreement/agreementshowzy/", Access.LOGIN, ContractEndpoints::showLease);
        r.bspace(Bspace.API + "/Agreement/agreementShow/", Access.LOGIN, ContractEndpoints::show);
        r.bspace(Bspace.API + "/Agreement/showprocess/", Access.LOGIN, ContractEndpoints::process);
        r.bspace(Bspace.API + "/AgreementDetail/getAgreementDetailNew/", Access.LOGIN, ContractEndpoints::leaseDetail);
        r.bspace(Bspace.API + "/AgreementLease/AgreementSubmitProtocolAfter/", Access.LOGIN, ContractEndpoints::sign);
        r.bspace(Bspace.API + "/Sendmsg/index/", Access.LOGIN, ContractEndpoints::remind);
        r.bspace(Bspace.API + "/Agreement/subAgreementShow/", Access.LOGIN, ContractEndpoints::showSub);
        r.bspace(Bspace.API + "/CreditSignetList/index/", Access.LOGIN, ContractEndpoints::signets);
        r.bspace(Bspace.API + "/PayAgreementShow/index/", Access.LOGIN, ContractEndpoints::payShow);
        r.bspace(Bspace.API + "/PayAgreementOffline/index/", Access.LOGIN, ContractEndpoints::payOffline);
        r.bspacePlain(Bspace.API + "/PayAgreementOfflineUpimg/index/", Access.PUBLIC, ContractEndpoints::receipt);
    }

    /** The name of a property type (typeid) as the app's own lists name them. */
    static String typeName(String typeid) {
        switch (typeid) {
            case "1":
            case "11":
                return "写字楼";
            case "2":
            case "12":
                return "厂房";
            case "3":
            case "13":
                return "土地";
            case "14":
            case "6":
            case "16":
                return "仓库";
            case "15":
                return "商铺";
            default:
                return "";
        }
    }

    private static Records agreements(Call call) {
        return call.store().records(AGREEMENT);
    }

    /** A contract the caller is a party to (maker, payer or receiver), or null. */
    private static JsonObject mine(Call call, String id) {
        JsonObject a = agreements(call).get(id);
        return a != null && isParty(a, call.account().uid) ? a : null;
    }

    private static boolean isParty(JsonObject a, String uid) {
        return uid.equals(Json.text(a, "uid")) || uid.equals(Json.text(a, "payuid")) || uid.equals(Json.text(a, "recuid"));
    }

    /** The contract the caller is writing (its maker, still being written), or null. */
    private static JsonObject writing(Call call, String id) {
        JsonObject a = agreements(call).get(id);
        return a != null && call.account().uid.equals(Json.text(a, "uid")) && WRITING.equals(Json.text(a, "status")) ? a : null;
    }

    private static String statusName(String status) {
        switch (status) {
            case WRITING:
                return "待完善";
            case TO_SIGN:
                return "待签署";
            case SIGNED:
                return "已签署";
            default:
                return "已失效";
        }
    }

    // ---- lists and what it takes to make a contract -------------------------------------------

    /**
     * ContractListParam {status: -1 all, 1 to be signed, 2 signed, 3 invalid}: ContractListResult,
     * the caller's contracts (as maker, payer or receiver), newest first, each with its
     * sub-agreements; isedit 1 for the maker of one still being written.
     */
    private static JsonObject list(Call call) {
        String uid = call.account().uid;
        int status = call.num("status", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : agreements(call).list(r -> isParty(r, uid), 1, Integer.MAX_VALUE).items) {
            String s = Json.text(a, "status");
            boolean maker = uid.equals(Json.text(a, "uid"));
            if (status >= 0 && !String.valueOf(status).equals(s) || WRITING.equals(s) && !maker) {
                continue;
            }
            JsonArray subs = new JsonArray();
            for (JsonObject sub : call.store().records(SUB_AGREEMENT).list(Records.fieldIs("agreement_id", Json.text(a, "id")),
                    1, Integer.MAX_VALUE).items) {
                subs.add(Json.object("id", Json.text(sub, "id"), "number", Json.text(sub, "number"),
                        "name", Json.text(sub, "name"), "statusa", "1".equals(Json.text(sub, "signed")) ? "已签署" : "待签署",
                        "addtime", AuctionEndpoints.date(Json.longOf(sub, "createtime")),
                        "showdetail", uid.equals(Json.text(sub, "uid")) || maker));
            }
            rows.add(Json.object("id", Json.text(a, "id"), "number", Json.text(a, "number"),
                    "contract_name", contractName(a), "statusa", statusName(s),
                    "create_time", AuctionEndpoints.date(Json.longOf(a, "createtime")),
                    "isedit", WRITING.equals(s) ? "1" : "0", "showdetail", !WRITING.equals(s), "open", false,
                    "subagreement", subs));
        }
        return Json.put(Bspace.ok(""), "body", Json.array(rows));
    }

    private static String contractName(JsonObject a) {
        String project = Json.text(a, "projectname");
        return (project.isEmpty() ? "" : project + " ") + "租赁居间合同";
    }

    /** BaseParam: HaveSignResult {havesignet 1 when the caller holds a stamp}. */
    private static JsonObject haveSignet(Call call) {
        boolean has = !signets(call.store(), call.account().uid).isEmpty();
        return Json.put(Bspace.ok(has ? "" : "您还没有签章，请先到签章管理中申请签章"), "havesignet", has ? "1" : "0");
    }

    private static List<JsonObject> signets(Store store, String uid) {
        return store.records(SIGNET).list(Records.fieldIs("uid", uid), 1, Integer.MAX_VALUE).items;
    }

    private static long price(Call call) {
        return Json.longOf(call.data().section("agreements"), "price");
    }

    /** BaseParam: JudgmentSpaceCoinResult {body: {status 1 when the caller has the coins a contract costs}}. */
    private static JsonObject enoughCoins(Call call) {
        boolean enough = AuctionEndpoints.coins(call.store(), call.account().uid) >= price(call);
        return Json.put(Bspace.ok(""), "body", Json.object("status", enough ? "1" : "0"));
    }

    /**
     * AgreementParam: a new contract (its price in coins spent; a stamp needed), with the caller
     * as the one who receives the commission. Answers AgreementResult {agreementid, recuid,
     * recusername}.
     */
    private static JsonObject create(Call call) {
        synchronized (call.store()) {
            String uid = call.account().uid;
            if (signets(call.store(), uid).isEmpty()) {
                return Bspace.fail("您还没有签章，请先到签章管理中申请签章");
            }
            if (AuctionEndpoints.coins(call.store(), uid) < price(call)) {
                return Bspace.fail("空间币不足，请先充值");
            }
            AuctionEndpoints.spend(call.store(), uid, price(call), "报合同");
            JsonObject a = agreements(call).create("id", Json.object("uid", uid, "status", WRITING));
            String number = "HT" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())
                    + String.format("%04d", Integer.parseInt(Json.text(a, "id")));
            agreements(call).update(Json.text(a, "id"), Json.object("number", number));
            JsonObject o = Bspace.ok("");
            Json.put(o, "agreementid", Json.text(a, "id"));
            Json.put(o, "recuid", uid);
            return Json.put(o, "recusername", Store.nameOf(call.account()));
        }
    }

    /** AgreementAllDetailParam {agreement_id}: AgreementAllDetailResult, what the four steps hold so far. */
    private static JsonObject allDetail(Call call) {
        JsonObject a = writing(call, call.str("agreement_id"));
        if (a == null) {
            return Bspace.fail("该合同不存在");
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "agreementid", Json.text(a, "id"));
        o.add("step1info", pick(a, "payuid", "payusername", "recuid", "recusername", "yjamount"));
        JsonObject step2 = pick(a, "kjid", "typeid", "projectid", "linkman", "linkmanmobile", "address", "wyfee", "area",
                "price", "layer", "priceunit", "wyfeeunit", "roomnumber", "blockname", "projectname", "typename", "yixiang",
                "amount", "leases", "start_time", "end_time");
        Json.put(step2, "vippj", "0");
        Json.put(step2, "adduserisRealIdentity", "1");
        Json.put(step2, "adduserMobile", Json.text(a, "linkmanmobile"));
        o.add("step2info", step2);
        JsonObject step3 = pick(a, "wtyxid", "cus_hy", "cus_hyname");
        Json.put(step3, "truename", Json.text(a, "cus_name"));
        Json.put(step3, "phone", Json.text(a, "cus_phone"));
        Json.put(step3, "company", Json.text(a, "cus_company"));
        o.add("step3info", step3);
        o.add("step4info", pick(a, "amount", "start_time", "end_time", "leases"));
        return o;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, Json.text(from, f));
        }
        return o;
    }

    // ---- the wizard --------------------------------------------------------------------------

    /**
     * SearchAgreementCertParam {brtype 1 payer, 2 receiver; searchkey: name, company or mobile;
     * page}: SearchAgreementCertResult, the registered accounts that match (is_authentication 1
     * for certified ones; is_pore 1 a person, 2 a company), the caller marked isme.
     */
    private static JsonObject brokers(Call call) {
        String key = call.str("searchkey").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Account a : call.store().accounts()) {
            if (!key.isEmpty() && !a.truename.contains(key) && !a.company.contains(key) && !a.mobile.contains(key)) {
                continue;
            }
            rows.add(Json.object("bid", a.uid, "truename", Store.nameOf(a), "face", "", "company_name", a.company,
                    "user_identing", "", "is_authentication", "1".equals(a.isofficial) ? "1" : "0",
                    "is_pore", a.company.isEmpty() ? "1" : "2", "license_num", "", "back_card", "", "mobile", a.mobile,
                    "operationmobile", a.mobile, "operationname", Store.nameOf(a), "isme", a.uid.equals(call.account().uid) ? "1" : "0"));
        }
        Records.Page page = new Records.Page(rows, Math.max(1, call.num("page", 1)), Bspace.PAGE_SIZE);
        return Bspace.paged("", page);
    }

    /**
     * ArgeementStep1Param {agreement_id, payuid, recuid, yjamount, optype}: who pays the
     * commission to whom, and how much; both registered, not the same. (Saving for later takes
     * what is there.)
     */
    private static JsonObject step1(Call call) {
        JsonObject a = writing(call, call.str("agreement_id"));
        if (a == null) {
            return Bspace.fail("该合同不存在");
        }
        String payuid = call.str("payuid");
        String recuid = call.str("recuid");
        Store.Account payer = call.store().account(payuid);
        Store.Account receiver = call.store().account(recuid);
        if (!payuid.isEmpty() && payer == null || !recuid.isEmpty() && receiver == null) {
            return Bspace.fail("佣金支付人或收受人不存在");
        }
        if (!payuid.isEmpty() && payuid.equals(recuid)) {
            return Bspace.fail("佣金支付人和佣金收受人不可为同一人");
        }
        agreements(call).update(Json.text(a, "id"), Json.object("payuid", payuid, "payusername", Store.nameOf(payer),
                "recuid", recuid, "recusername", Store.nameOf(receiver), "yjamount", call.str("yjamount")));
        return Json.put(Bspace.ok(""), "agreement_id", Json.text(a, "id"));
    }

    /** LegalKjlistParam {legalid: the payer, page}: ContractSpaceResult, the payer's listings. */
    private static JsonObject payerSpaces(Call call) {
        Records.Page page = call.store().records(ListingEndpoints.KIND).list(Records.fieldIs("uid", call.str("legalid"))
                .and(r -> !call.str("legalid").isEmpty()), Math.max(1, call.num("page", 1)), Bspace.PAGE_SIZE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : page.items) {
            rows.add(space(call, l));
        }
        JsonObject o = Bspace.paged("", page);
        return Json.put(o, "body", Json.array(rows));
    }

    /** A listing as a contract's space (ContractSpaceResult.HouseListItem); clinch 1 once it is in a signed contract. */
    private static JsonObject space(Call call, JsonObject l) {
        String kjid = Json.text(l, "id");
        boolean taken = !agreements(call).list(r -> kjid.equals(Json.text(r, "kjid")) && SIGNED.equals(Json.text(r, "status")),
                1, 1).items.isEmpty();
        Store.Account owner = call.store().account(Json.text(l, "uid"));
        com.google.gson.JsonElement pics = l.get("picarr");
        String pic = pics != null && pics.isJsonArray() && pics.getAsJsonArray().size() > 0
                ? Json.text(pics.getAsJsonArray().get(0).getAsJsonObject(), "picurl") : "";
        return Json.object("id", kjid, "truename", Store.nameOf(owner), "pic", pic, "typeid", Json.text(l, "typeid"), "typename", typeName(Json.text(l, "typeid")),
                "title", Json.text(l, "title"), "projectid", Json.text(l, "projectid"), "area", Json.text(l, "area"),
                "yixiang", (int) Json.longOf(l, "yixiang"), "price", Json.text(l, "price"), "iskongzhi", 0, "tillkong", 0,
                "layers", Json.text(l, "layer"), "layer", Json.text(l, "layer"), "uid", (int) Json.longOf(l, "uid"),
                "brokername", Store.nameOf(owner), "pjtitle", Json.text(l, "pjtitle"), "priceunit", (int) Json.longOf(l, "priceunit"),
                "roomnumber", Json.text(l, "roomnumber"), "blockname", Json.text(l, "blockname"),
                "address", Json.text(l, "address"), "linkman", Json.text(l, "linkman"),
                "linkmanmobile", Json.text(l, "mobile"), "wyfee", Json.text(l, "property"), "wyfeeunit", "1",
                "clinch", taken ? 1 : 0, "showv", "1", "state", Json.text(l, "state"), "tdxz", 0, "business", 0,
                "isruwei", 0);
    }

    /**
     * ArgeementStep2param {agreement_id, kjid (a listing of the payer), the owner's contact, room,
     * rent and property fee}: ArgeementStep2Result {cannext 1, or 0 with sendmobile when the
     * payer is not certified yet (the screen offers an SMS asking them to)}.
     */
    private static JsonObject step2(Call call) {
        JsonObject a = writing(call, call.str("agreement_id"));
        if (a == null) {
            return Bspace.fail("该合同不存在");
        }
        String kjid = call.str("kjid");
        JsonObject listing = kjid.isEmpty() ? null : call.store().records(ListingEndpoints.KIND).get(kjid);
        if (!kjid.isEmpty() && (listing == null || !Json.text(listing, "uid").equals(Json.text(a, "payuid")))) {
            return Bspace.fail("请选择佣金支付人名下的空间");
        }
        JsonObject fields = call.fieldsExcept("agreement_id");
        if (listing != null) {
            fields.addProperty("typename", typeName(Json.text(listing, "typeid")));
            fields.addProperty("projectid", Json.text(listing, "projectid"));
            fields.addProperty("yixiang", Json.text(listing, "yixiang"));
        }
        agreements(call).update(Json.text(a, "id"), fields);
        Store.Account payer = call.store().account(Json.text(a, "payuid"));
        boolean certified = payer != null && "1".equals(payer.isofficial);
        JsonObject o = Bspace.ok("");
        Json.put(o, "agreement_id", Json.text(a, "id"));
        Json.put(o, "cannext", certified ? "1" : "0");
        return Json.put(o, "sendmobile", certified || payer == null ? "" : payer.mobile);
    }

    /**
     * ReleaseFastDelegationParam {linkmansinfo "name,phone;", enterprisename, enterpriseType,
     * hyname, typeid}: a customer of the caller's own (a delegation), answered as
     * MyWtCustomerResult.BodyEntity.
     */
    private static JsonObject quickDelegation(Call call) {
        String contact = call.str("linkmansinfo").split(";")[0];
        int comma = contact.lastIndexOf(',');
        String truename = comma < 0 ? "" : contact.substring(0, comma).trim();
        String phone = comma < 0 ? contact.trim() : contact.substring(comma + 1).trim();
        if (truename.isEmpty() || phone.isEmpty()) {
            return Bspace.fail("请填写客户代表名称和电话");
        }
        JsonObject d = DelegationEndpoints.numbered(call, Json.object(
                "uid", call.account().uid, "source", "agreement", "typeid", call.str("typeid"), "wtusername", truename,
                "wtusertel", phone, "linkmansinfo", call.str("linkmansinfo"), "enterpriseName", call.str("enterprisename"),
                "enterpriseType", call.str("enterpriseType"), "hyname", call.str("hyname"),
                "title", call.str("enterprisename") + " " + typeName(call.str("typeid"))));
        JsonObject o = Bspace.ok("添加成功");
        Json.put(o, "id", Json.text(d, "wtid"));
        Json.put(o, "typeid", call.str("typeid"));
        Json.put(o, "truename", truename);
        Json.put(o, "phone", phone);
        Json.put(o, "enterpriseName", call.str("enterprisename"));
        Json.put(o, "enterpriseType", call.str("enterpriseType"));
        return Json.put(o, "hyname", call.str("hyname"));
    }

    /**
     * ArgeementStep3Param {agreement_id, wtid (the customer's delegation), cus_name, cus_phone,
     * cus_company, cus_hy, kjid}: ArgeementStep3Result {cannext 1 for a customer of the caller's
     * own, else 0 (another broker's customer: the screen explains)}.
     */
    private static JsonObject step3(Call call) {
        JsonObject a = writing(call, call.str("agreement_id"));
        if (a == null) {
            return Bspace.fail("该合同不存在");
        }
        JsonObject d = call.store().records(TabEndpoints.DELEGATION).get(call.str("wtid"));
        if (!call.str("wtid").isEmpty() && d == null) {
            return Bspace.fail("该客户不存在");
        }
        agreements(call).update(Json.text(a, "id"), Json.object("wtyxid", call.str("wtid"), "cus_name", call.str("cus_name"),
                "cus_phone", call.str("cus_phone"), "cus_company", call.str("cus_company"), "cus_hy", call.str("cus_hy"),
                "cus_hyname", CooperationEndpoints.industryName(call, call.str("cus_hy"))));
        boolean own = d != null && (call.account().uid.equals(Json.text(d, "uid"))
                || call.account().uid.equals(Json.text(d, "cooperator")));
        JsonObject o = Bspace.ok("");
        Json.put(o, "agreement_id", Json.text(a, "id"));
        Json.put(o, "cannext", own ? "1" : "0");
        return Json.put(o, "sendmobile", "");
    }

    /**
     * ArgeementStep4Param {agreement_id, amount, start_time, end_time, leases, yjamount (the
     * deposit), optype 1 or 2 to finish, 3 to keep writing}: finishing needs the four steps
     * complete; the contract then waits for both signatures and gets its sub-agreement.
     */
    private static JsonObject step4(Call call) {
        synchronized (call.store()) {
            JsonObject a = writing(call, call.str("agreement_id"));
            if (a == null) {
                return Bspace.fail("该合同不存在");
            }
            JsonObject fields = Json.object("amount", call.str("amount"), "start_time", call.str("start_time"),
                    "end_time", call.str("end_time"), "leases", call.str("leases"), "deposit", call.str("yjamount"));
            if ("3".equals(call.str("optype"))) {
                agreements(call).update(Json.text(a, "id"), fields);
                return Bspace.ok("已暂存");
            }
            for (String f : new String[]{"amount", "start_time", "end_time", "leases"}) {
                if (Json.text(fields, f).isEmpty()) {
                    return Bspace.fail("请填写完整的租约信息");
                }
            }
            for (String f : new String[]{"payuid", "recuid", "yjamount", "kjid", "wtyxid"}) {
                if (Json.text(a, f).isEmpty()) {
                    return Bspace.fail("请先完成前三步的信息");
                }
            }
            fields.addProperty("status", TO_SIGN);
            JsonObject saved = agreements(call).update(Json.text(a, "id"), fields);
            JsonObject service = call.data().section("agreements").getAsJsonObject("service");
            call.store().records(SUB_AGREEMENT).create("id", Json.object("agreement_id", Json.text(saved, "id"),
                    "number", Json.text(saved, "number") + "-1", "name", Json.text(service, "name"),
                    "type", Json.text(service, "type"), "uid", Json.text(saved, "recuid"), "signed", "0"));
            return Bspace.ok("合同已生成");
        }
    }

    // ---- viewing and signing -----------------------------------------------------------------

    /** The page images of a contract (a placeholder page, made once). */
    static JsonArray pages(Call call) {
        if (call.store().file(PAGE) == null) {
            call.store().putFile(PAGE, blankPage());
        }
        JsonArray pages = new JsonArray();
        pages.add(PAGE);
        pages.add(PAGE);
        return pages;
    }

    private static byte[] blankPage() {
        BufferedImage page = new BufferedImage(420, 594, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 420, 594);
        g.setColor(new Color(0xDD, 0xDD, 0xDD));
        g.drawRect(20, 20, 379, 553);
        for (int y = 70; y < 540; y += 24) {
            g.fillRect(40, y, y % 96 == 70 % 96 ? 220 : 340, 6);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(page, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * SignContractViewParam {agreement_id} (a contract or, from ContractBodyActivity, one being
     * written): SignContractViewResult {xypic: its pages, legal_stampid / legal_stampurl: the
     * caller's stamp when it holds one, popwindow 0}.
     */
    private static JsonObject preview(Call call) {
        JsonObject a = mine(call, call.str("agreement_id"));
        if (a == null) {
            return Bspace.fail("该合同不存在");
        }
        List<JsonObject> stamps = signets(call.store(), call.account().uid);
        JsonObject o = Bspace.ok("");
        o.add("xypic", pages(call));
        Json.put(o, "legal_stampid", stamps.isEmpty() ? "" : Json.text(stamps.get(0), "stamp_id"));
        Json.put(o, "legal_stampurl", stamps.isEmpty() ? "" : Json.text(stamps.get(0), "url"));
        Json.put(o, "popwindow", "0");
        Json.put(o, "scale_kj", "");
        return Json.put(o, "scale_ky", "");
    }

    /** ContractDetailParam {agreement_id}: AgreementShowZYResult {showzyxx 1 when the lease is filled in}. */
    private static JsonObject showLease(Call call) {
        JsonObject a = mine(call, call.str("agreement_id"));
        if (a == null || WRITING.equals(Json.text(a, "status"))) {
            return Bspace.fail("该合同不存在");
        }
        return Json.put(Bspace.ok(""), "showzyxx", Json.text(a, "amount").isEmpty() ? "0" : "1");
    }

    /** How much of the commission the payer has reported paying. */
    private static long reported(Call call, String agreementId) {
        long sum = 0;
        for (JsonObject p : call.store().records(PAYMENT).list(Records.fieldIs("agreement_id", agreementId), 1,
                Integer.MAX_VALUE).items) {
            sum += Math.round(Double.parseDouble("0" + Json.text(p, "amount")));
        }
        return sum;
    }

    private static long commission(JsonObject a) {
        try {
            return Math.round(Double.parseDouble(Json.text(a, "yjamount")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean commissionPaid(Call call, JsonObject a) {
        return SIGNED.equals(Json.text(a, "status")) && reported(call, Json.text(a, "id")) >= commission(a);
    }

    /**
     * ContractDetailParam {agreement_id}: AgreementShowResult {body: imgarr, bartype for the
     * caller (1 to sign, 2 nothing to do, 3 to pay, 4 paid, 5 remind the other party), sendmobile
     * (whom to remind), share fields}.
     */
    private static JsonObject show(Call call) {
        JsonObject a = mine(call, call.str("agreement_id"));
        if (a == null || WRITING.equals(Json.text(a, "status"))) {
            return Bspace.fail("该合同不存在");
        }
        String uid = call.account().uid;
        boolean payer = uid.equals(Json.text(a, "payuid"));
        boolean receiver = uid.equals(Json.text(a, "recuid"));
        boolean iSigned = payer && "1".equals(Json.text(a, "signedpay")) || receiver && "1".equals(Json.text(a, "signedrec"))
                || !payer && !receiver;
        int bartype;
        String sendmobile = "";
        if (TO_SIGN.equals(Json.text(a, "status"))) {
            if (!iSigned) {
                bartype = 1;
            } else {
                bartype = 5;
                String other = !"1".equals(Json.text(a, "signedpay")) ? Json.text(a, "payuid") : Json.text(a, "recuid");
                Store.Account o = call.store().account(other);
                sendmobile = o == null ? "" : o.mobile;
            }
        } else if (payer) {
            bartype = commissionPaid(call, a) ? 4 : reported(call, Json.text(a, "id")) > 0 ? 2 : 3;
        } else {
            bartype = commissionPaid(call, a) ? 4 : 2;
        }
        JsonObject body = Json.object("bartype", bartype, "sendmobile", sendmobile, "share_pic", PAGE,
                "share_url", PAGE, "share_title", contractName(a));
        body.add("imgarr", pages(call));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** ContractDetailParam {agreement_id}: ShowProcessResult {body: {data: [{title, suc 1 done, scale: the step's share of the way, in %}]}}. */
    private static JsonObject process(Call call) {
        JsonObject a = mine(call, call.str("agreement_id"));
        if (a == null) {
            return Bspace.fail("该合同不存在");
        }
        long reported = reported(call, Json.text(a, "id"));
        JsonArray data = new JsonArray();
        data.add(processStep("生成合同", true, "25"));
        data.add(processStep("佣金支付人签署：" + Json.text(a, "payusername"), "1".equals(Json.text(a, "signedpay")), "25"));
        data.add(processStep("佣金收受人签署：" + Json.text(a, "recusername"), "1".equals(Json.text(a, "signedrec")), "25"));
        data.add(processStep(reported > 0 ? "支付佣金（线下已付" + reported + "元，待平台核实）" : "支付佣金",
                commissionPaid(call, a), "25"));
        return Json.put(Bspace.ok(""), "body", Json.object("data", data));
    }

    private static JsonObject processStep(String title, boolean done, String scale) {
        return Json.object("title", title, "suc", done ? "1" : "0", "scale", scale);
    }

    /** ContractDetailParam {agreement_id}: ContractDetailResult {wtinfo: the customer, kjsinfo: the space, zyxx: the lease}. */
    private static JsonObject leaseDetail(Call call) {
        JsonObject a = mine(call, call.str("agreement_id"));
        if (a == null) {
            return Bspace.fail("该合同不存在");
        }
        JsonObject o = Bspace.ok("");
        o.add("wtinfo", Json.object("wtyxid", Json.text(a, "wtyxid"), "truename", Json.text(a, "cus_name"),
                "phone", Json.text(a, "cus_phone"), "company", Json.text(a, "cus_company"),
                "cus_hyname", Json.text(a, "cus_hyname")));
        o.add("kjsinfo", pick(a, "kjid", "typename", "projectname", "linkman", "linkmanmobile", "address"));
        o.add("zyxx", pick(a, "amount", "start_time", "end_time", "leases"));
        return o;
    }

    /**
     * SignContractSubmitParam {agreement_id, type (1 a contract, 2 a sub-agreement), stampid: one
     * of the caller's stamps}: the caller's signature; a contract both parties signed is signed.
     */
    private static JsonObject sign(Call call) {
        synchronized (call.store()) {
            String uid = call.account().uid;
            boolean stampOk = false;
            for (JsonObject s : signets(call.store(), uid)) {
                stampOk |= Json.text(s, "stamp_id").equals(call.str("stampid"));
            }
            if (!stampOk) {
                return Bspace.fail("请选择您的签章");
            }
            if ("2".equals(call.str("type"))) {
                Records subs = call.store().records(SUB_AGREEMENT);
                JsonObject sub = subs.get(call.str("agreement_id"));
                if (sub == null || !uid.equals(Json.text(sub, "uid"))) {
                    return Bspace.fail("该协议不存在");
                }
                if ("1".equals(Json.text(sub, "signed"))) {
                    return Bspace.fail("您已签署该协议");
                }
                subs.update(Json.text(sub, "id"), Json.object("signed", "1", "stampid", call.str("stampid")));
                return Bspace.ok("签署成功");
            }
            JsonObject a = mine(call, call.str("agreement_id"));
            if (a == null || !TO_SIGN.equals(Json.text(a, "status"))) {
                return Bspace.fail("该合同不在签署中");
            }
            String field = uid.equals(Json.text(a, "payuid")) && !"1".equals(Json.text(a, "signedpay")) ? "signedpay"
                    : uid.equals(Json.text(a, "recuid")) && !"1".equals(Json.text(a, "signedrec")) ? "signedrec" : null;
            if (field == null) {
                return Bspace.fail("您无需签署该合同");
            }
            JsonObject saved = agreements(call).update(Json.text(a, "id"), Json.object(field, "1", field + "stamp",
                    call.str("stampid")));
            if ("1".equals(Json.text(saved, "signedpay")) && "1".equals(Json.text(saved, "signedrec"))) {
                agreements(call).update(Json.text(a, "id"), Json.object("status", SIGNED));
            } else {
                String other = "signedpay".equals(field) ? Json.text(a, "recuid") : Json.text(a, "payuid");
                Store.Account o = call.store().account(other);
                if (o != null) {
                    call.log().info("SMS to " + o.mobile + " (sign): 合同" + Json.text(a, "number") + "等待您签署");
                }
            }
            return Bspace.ok("签署成功");
        }
    }

    /**
     * SendSMSParam {act: sign (remind to sign) or auth (ask to get certified), mobile or
     * mobileuid}: the message, written to the server's log.
     */
    private static JsonObject remind(Call call) {
        String mobile = call.str("mobile");
        if (mobile.isEmpty()) {
            Store.Account a = call.store().account(call.str("mobileuid"));
            mobile = a == null ? "" : a.mobile;
        }
        if (!Store.isMobile(mobile)) {
            return Bspace.fail("手机号码不正确");
        }
        String text = "auth".equals(call.str("act")) ? Store.nameOf(call.account()) + "邀请您完成实名认证，以便签署合同"
                : Store.nameOf(call.account()) + "提醒您签署合同";
        call.log().info("SMS to " + mobile + " (" + call.str("act") + "): " + text);
        return Bspace.ok("短信已发送");
    }

    /**
     * SubAgreementParam {subid}: SubAgreementResult {body: imgarr, type, bartype for the caller
     * (2 to sign, 1 nothing to do, 3 remind the signer), sendmobile, share fields}.
     */
    private static JsonObject showSub(Call call) {
        JsonObject sub = call.store().records(SUB_AGREEMENT).get(call.str("subid"));
        JsonObject a = sub == null ? null : mine(call, Json.text(sub, "agreement_id"));
        if (a == null) {
            return Bspace.fail("该协议不存在");
        }
        String uid = call.account().uid;
        boolean signer = uid.equals(Json.text(sub, "uid"));
        boolean signed = "1".equals(Json.text(sub, "signed"));
        Store.Account other = call.store().account(Json.text(sub, "uid"));
        int bartype = signed ? 1 : signer ? 2 : 3;
        JsonObject body = Json.object("type", Json.text(sub, "type"), "bartype", bartype,
                "sendmobile", bartype == 3 && other != null ? other.mobile : "", "share_url", PAGE,
                "share_title", Json.text(sub, "name"));
        body.add("imgarr", pages(call));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** BaseParam: MyPersonalCreditListResult {body: the caller's stamps [{stamp_id, url, signet_type}]}. */
    private static JsonObject signets(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : signets(call.store(), call.account().uid)) {
            rows.add(pick(s, "stamp_id", "url", "signet_type"));
        }
        return Json.put(Bspace.ok(""), "body", Json.array(rows));
    }

    // ---- paying the commission offline -------------------------------------------------------

    /** The signed contract whose commission the caller pays, or null. */
    private static JsonObject toPay(Call call) {
        JsonObject a = mine(call, call.str("agreement_id"));
        return a != null && SIGNED.equals(Json.text(a, "status")) && call.account().uid.equals(Json.text(a, "payuid")) ? a : null;
    }

    /**
     * ContractDetailParam {agreement_id}: PayAgreementShowResult {num: the contract number,
     * allamount: the commission, backamount: what is left to pay, bankinfo: where to transfer it}.
     */
    private static JsonObject payShow(Call call) {
        JsonObject a = toPay(call);
        if (a == null) {
            return Bspace.fail("该合同无需您支付佣金");
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "num", Json.text(a, "number"));
        Json.put(o, "allamount", String.valueOf(commission(a)));
        Json.put(o, "backamount", String.valueOf(Math.max(0, commission(a) - reported(call, Json.text(a, "id")))));
        o.add("bankinfo", call.data().section("agreements").getAsJsonObject("bank"));
        return o;
    }

    /**
     * OfflinePayParam {agreement_id, number, bankname, bankaccount, amount (more than 0, at most
     * what is left), marks}: the reported payment, waiting for the platform's review. Answers
     * OfflinePayResult {payid} for its receipts.
     */
    private static JsonObject payOffline(Call call) {
        synchronized (call.store()) {
            JsonObject a = toPay(call);
            if (a == null) {
                return Bspace.fail("该合同无需您支付佣金");
            }
            double amount;
            try {
                amount = Double.parseDouble(call.str("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            long left = commission(a) - reported(call, Json.text(a, "id"));
            if (amount <= 0) {
                return Bspace.fail("请输入支付金额");
            }
            if (amount > left) {
                return Bspace.fail("支付金额不能超过待付佣金" + left + "元");
            }
            if (call.str("marks").trim().isEmpty()) {
                return Bspace.fail("请填写备注");
            }
            JsonObject p = call.store().records(PAYMENT).create("payid", Json.object("agreement_id", Json.text(a, "id"),
                    "uid", call.account().uid, "amount", call.str("amount"), "marks", call.str("marks"),
                    "number", call.str("number"), "bankname", call.str("bankname"), "bankaccount", call.str("bankaccount"),
                    "state", "0", "pics", new JsonArray()));
            return Json.put(Bspace.ok("提交成功"), "payid", Json.text(p, "payid"));
        }
    }

    /** {payid, uid, file}: a receipt of the payer's offline payment (plain {ret, msg}). */
    private static JsonObject receipt(Call call) {
        Records payments = call.store().records(PAYMENT);
        JsonObject p = payments.get(call.str("payid"));
        Multipart.Part file = call.file("file");
        if (p == null || !Json.text(p, "uid").equals(call.str("uid"))) {
            return Bspace.fail("该支付记录不存在");
        }
        if (file == null || file.content.length == 0) {
            return Bspace.fail("请选择凭证图片");
        }
        String path = UploadEndpoints.UPLOADS + UploadEndpoints.storeFile(call, "receipt", file);
        JsonArray pics = p.getAsJsonArray("pics");
        pics.add(path);
        payments.update(Json.text(p, "payid"), Json.object("pics", pics));
        return Bspace.ok("上传成功");
    }

    // ---- for the cooperation leads -----------------------------------------------------------

    /** Whether a contract for this delegation's customer has been made (put up for signing or signed). */
    static boolean dealt(Call call, String wtid) {
        return !agreements(call).list(r -> wtid.equals(Json.text(r, "wtyxid")) && !WRITING.equals(Json.text(r, "status")),
                1, 1).items.isEmpty();
    }

    /** Whether the commission of a contract for this delegation's customer is paid. */
    static boolean paid(Call call, String wtid) {
        for (JsonObject a : agreements(call).list(r -> wtid.equals(Json.text(r, "wtyxid")), 1, Integer.MAX_VALUE).items) {
            if (commissionPaid(call, a)) {
                return true;
            }
        }
        return false;
    }
}
