/*
 * Stand-in API server (not part of the app): viewing agreements (带看协议) a broker generates for a
 * viewing and the certification units (认证单位) he signs them under.
 *
 * bspace: Contract/getContractList (my agreements, received and sent), Contract/setContract (an
 * agreement for a viewing), AuthenManageForList/index, AuthenManageForAct/index,
 * AuthenManageForSearch/index (认证管理), Certification/getStateDetail (the review state the
 * own certification's detail shows). The signer search (AgreementLease/getBrokerByKey) and the
 * stamps (CreditSignetList/index) are ContractEndpoints', the identity state ProfileEndpoints'.
 * Page (GET): /index/Agreement/look?id= (an agreement, the linkUrl the lists and the follow-up
 * open; its button leads to my agreements through the browser's kjjAndroid.toMyAgreementActivity).
 *
 * The rules are the stand-in's own. Records:
 * - "lookAgreement" {id, uid (who made it: the viewing broker, 带看人), signetuid (the certified
 *   broker who signs it: the space's side, 空间方), authuid (the certification unit it is made
 *   under: the maker or one of his units), fpid (the viewing's follow-up), kjid, wtyxid, status
 *   "0" to sign / "1" signed, signtime}. The signer lists it under crtype 1 (received), the maker
 *   under crtype 2 (sent); states 1 keeps those to sign, 2 the signed ones. One agreement per
 *   follow-up; the follow-up (DelegationEndpoints' kind, whose is_credit 2 offers 签署协议) is
 *   then marked is_credit 3 with the agreement's link (its detail offers 查看协议). Signing is the
 *   signer's, on the viewing-agreement screens.
 * - "authenUnit" {id, uid (the broker), bid (a certified account he signs under), ifdefault}:
 *   added from the search (certified accounts by name or company, not himself), deleted, and one
 *   of them or the broker himself (bid = his uid) made the default.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class CertificationEndpoints {

    static final String AGREEMENT = "lookAgreement";
    static final String UNIT = "authenUnit";

    static final String TO_SIGN = "0";
    static final String SIGNED = "1";

    /** The page of an agreement. */
    static final String PAGE = Bspace.INDEX + "/Agreement/look";

    private CertificationEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Contract/getContractList/", Access.LOGIN, CertificationEndpoints::agreements);
        r.bspace(Bspace.API + "/Contract/setContract/", Access.LOGIN, CertificationEndpoints::generate);
        r.bspace(Bspace.API + "/AuthenManageForList/index/", Access.LOGIN, CertificationEndpoints::units);
        r.bspace(Bspace.API + "/AuthenManageForAct/index/", Access.LOGIN, CertificationEndpoints::act);
        r.bspace(Bspace.API + "/AuthenManageForSearch/index/", Access.LOGIN, CertificationEndpoints::search);
        r.bspace(Bspace.API + "/Certification/getStateDetail/", Access.LOGIN, CertificationEndpoints::state);
        r.page(PAGE, CertificationEndpoints::page);
    }

    private static boolean certified(Account a) {
        return a != null && "1".equals(a.isofficial);
    }

    // ---- agreements ----------------------------------------------------------------------------

    /**
     * MyAgreementParam {crtype 1 received (the caller signs), 2 sent (the caller made them);
     * states 0 all, 1 to sign, 2 signed; page}: MyAgreementResult {count, body [{kjid, wtyxid,
     * status, kjusername/kjuserface (the signer), dkusername/dkuserface (the maker), dkdatetime,
     * qsdatetime, linkUrl}]}, newest first.
     */
    private static JsonObject agreements(Call call) {
        String uid = call.account().uid;
        String mine = "2".equals(call.str("crtype")) ? "uid" : "signetuid";
        String states = call.str("states");
        String status = "1".equals(states) ? TO_SIGN : "2".equals(states) ? SIGNED : "";
        Records.Page page = call.store().records(AGREEMENT).list(Records.fieldIs(mine, uid)
                .and(Records.fieldIs("status", status)), Bspace.page(call), Bspace.PAGE_SIZE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : page.items) {
            Account signer = call.store().account(Json.text(a, "signetuid"));
            Account maker = call.store().account(Json.text(a, "uid"));
            rows.add(Json.object("kjid", Json.text(a, "kjid"), "wtyxid", Json.text(a, "wtyxid"),
                    "status", Json.text(a, "status"), "kjusername", Store.nameOf(signer), "kjuserface", "",
                    "dkusername", Store.nameOf(maker), "dkuserface", "",
                    "dkdatetime", AuctionEndpoints.date(Json.longOf(a, "createtime")),
                    "qsdatetime", SIGNED.equals(Json.text(a, "status")) ? AuctionEndpoints.date(Json.longOf(a, "signtime")) : "",
                    "linkUrl", PAGE + "?id=" + Json.text(a, "id")));
        }
        return Json.put(Bspace.paged("", page), "body", Json.array(rows));
    }

    /**
     * SubmitAgreementCertParam {signetuid: the certified broker who signs, authuid: the caller or
     * one of his certification units, fpid, kjid, wtyxid: the viewing}: a new agreement to sign,
     * answered with its linkUrl.
     */
    private static JsonObject generate(Call call) {
        synchronized (call.store()) {
            Account me = call.account();
            Account signer = call.store().account(call.str("signetuid"));
            Account unit = call.store().account(call.str("authuid"));
            if (!certified(signer)) {
                return Bspace.fail("该签署人没有认证过");
            }
            if (signer.uid.equals(me.uid)) {
                return Bspace.fail("签署人不能是您自己");
            }
            if (!certified(unit) || !unit.uid.equals(me.uid) && unitOf(call, me.uid, unit.uid) == null) {
                return Bspace.fail("请选择您本人或您管理的认证单位");
            }
            String fpid = call.str("fpid").trim();
            if (!fpid.isEmpty() && !call.store().records(AGREEMENT).list(Records.fieldIs("fpid", fpid), 1, 1).items.isEmpty()) {
                return Bspace.fail("该带看已生成协议");
            }
            JsonObject a = call.store().records(AGREEMENT).create("id", Json.object("uid", me.uid, "signetuid", signer.uid,
                    "authuid", unit.uid, "fpid", fpid, "kjid", call.str("kjid"), "wtyxid", call.str("wtyxid"),
                    "status", TO_SIGN, "signtime", ""));
            String link = PAGE + "?id=" + Json.text(a, "id");
            if (!fpid.isEmpty()) {
                call.store().records(DelegationEndpoints.FOLLOW_UP).update(fpid, Json.object("is_credit", "3", "linkUrl", link));
            }
            call.log().info("SMS to " + signer.mobile + " (agreement): " + Store.nameOf(me) + "发来带看协议，请签署");
            return Json.put(Bspace.ok("协议已生成"), "linkUrl", link);
        }
    }

    /** {id}: the agreement's page. */
    private static String page(Call call) {
        JsonObject a = call.store().records(AGREEMENT).get(call.str("id"));
        if (a == null) {
            return null;
        }
        Account signer = call.store().account(Json.text(a, "signetuid"));
        Account maker = call.store().account(Json.text(a, "uid"));
        Account unit = call.store().account(Json.text(a, "authuid"));
        JsonObject space = call.store().records(ListingEndpoints.KIND).get(Json.text(a, "kjid"));
        JsonObject customer = call.store().records(TabEndpoints.DELEGATION).get(Json.text(a, "wtyxid"));
        String customerName = customer == null ? "" : !Json.text(customer, "enterpriseName").isEmpty()
                ? Json.text(customer, "enterpriseName") : Json.text(customer, customer.has("wtusername") ? "wtusername" : "truename");
        StringBuilder body = new StringBuilder();
        body.append(row("协议编号", "DK" + Json.text(a, "id")));
        body.append(row("空间方", Store.nameOf(signer)));
        body.append(row("带看人", Store.nameOf(maker) + (unit == null || maker == null || unit.uid.equals(maker.uid) ? "" : "（" + unitName(unit) + "）")));
        body.append(row("空间", space == null ? Json.text(a, "kjid") : Json.text(space, "title")));
        body.append(row("客户", customerName));
        body.append(row("带看时间", AuctionEndpoints.date(Json.longOf(a, "createtime"))));
        body.append(row("状态", SIGNED.equals(Json.text(a, "status")) ? "已签署（" + AuctionEndpoints.date(Json.longOf(a, "signtime")) + "）" : "待签署"));
        body.append("<p>空间方确认带看人于上述时间带领客户查看上述空间；客户在协议签署后与空间方成交的，带看人按约定收取佣金。</p>");
        body.append("<p><button onclick=\"kjjAndroid.toMyAgreementActivity()\">我的协议</button></p>");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>带看协议</title></head><body><h1>带看协议</h1>" + body + "</body></html>";
    }

    private static String row(String label, String value) {
        return "<p>" + label + "：" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p>";
    }

    // ---- certification units -------------------------------------------------------------------

    private static String unitName(Account a) {
        return a.company.isEmpty() ? Store.nameOf(a) : a.company;
    }

    /** The broker's unit record for this account, or null. */
    private static JsonObject unitOf(Call call, String uid, String bid) {
        List<JsonObject> found = call.store().records(UNIT).list(Records.fieldIs("uid", uid)
                .and(Records.fieldIs("bid", bid)), 1, 1).items;
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> unitsOf(Call call, String uid) {
        List<JsonObject> all = call.store().records(UNIT).list(Records.fieldIs("uid", uid), 1, Integer.MAX_VALUE).items;
        java.util.Collections.reverse(all);
        return all;
    }

    /** An account as a certification (the fields MyselfBean and OthersBean share); is_pore 1 a person, 2 a company. */
    private static JsonObject certification(Call call, Account a) {
        JsonObject identity = ProfileEndpoints.identity(call, a.uid);
        String number = identity == null ? "" : Json.text(identity, "identity");
        return Json.object("truename", Store.nameOf(a), "mobile", a.mobile, "company_name", a.company, "license_num", "",
                "user_identing", number.length() > 8 ? number.substring(0, 4) + "**********" + number.substring(number.length() - 4) : number,
                "back_card", AccountMoneyEndpoints.cardHidden(call, a.uid), "is_pore", a.company.isEmpty() ? 1 : 2);
    }

    /**
     * BaseParam: AccreditationManageResult {myself: the caller's own certification with
     * isRealIdentity (0 none, 1 under review, 2 passed, 3 refused) and ifdefault, others: the
     * units he added}.
     */
    private static JsonObject units(Call call) {
        Account me = call.account();
        List<JsonObject> others = new ArrayList<>();
        boolean otherDefault = false;
        for (JsonObject u : unitsOf(call, me.uid)) {
            Account a = call.store().account(Json.text(u, "bid"));
            if (a == null) {
                continue;
            }
            JsonObject o = certification(call, a);
            Json.put(o, "bid", a.uid);
            Json.put(o, "application_type", a.company.isEmpty() ? "1" : "2");
            Json.put(o, "ifdefault", Json.text(u, "ifdefault"));
            otherDefault |= "1".equals(Json.text(u, "ifdefault"));
            others.add(o);
        }
        JsonObject myself = certification(call, me);
        Json.put(myself, "isRealIdentity", ProfileEndpoints.authStatus(call, me));
        Json.put(myself, "ifdefault", otherDefault ? "0" : "1");
        JsonObject o = Bspace.ok("");
        o.add("myself", myself);
        o.add("others", Json.array(others));
        return o;
    }

    /** BaseParam: AuditingActivity.StateDetailResult {state 0 none, 1 under review, 2 passed, 3 refused; reason}. */
    private static JsonObject state(Call call) {
        JsonObject identity = ProfileEndpoints.identity(call, call.account().uid);
        JsonObject o = Json.put(Bspace.ok(""), "state", ProfileEndpoints.authStatus(call, call.account()));
        return Json.put(o, "reason", identity == null ? "" : Json.text(identity, "mark"));
    }

    /**
     * AuthenManageForActParam {act: add (a certified account found by the search), def (the
     * default: the caller himself or one of his units), del (a unit); bid}.
     */
    private static JsonObject act(Call call) {
        synchronized (call.store()) {
            Account me = call.account();
            String bid = call.str("bid").trim();
            Records units = call.store().records(UNIT);
            JsonObject unit = unitOf(call, me.uid, bid);
            switch (call.str("act")) {
                case "add":
                    if (!certified(call.store().account(bid)) || bid.equals(me.uid)) {
                        return Bspace.fail("请选择已认证的单位");
                    }
                    if (unit != null) {
                        return Bspace.fail("该认证单位已添加");
                    }
                    units.create("id", Json.object("uid", me.uid, "bid", bid, "ifdefault", "0"));
                    return Bspace.ok("添加成功");
                case "def":
                    if (unit == null && !bid.equals(me.uid)) {
                        return Bspace.fail("该认证单位不存在");
                    }
                    for (JsonObject u : unitsOf(call, me.uid)) {
                        units.update(Json.text(u, "id"), Json.object("ifdefault", Json.text(u, "bid").equals(bid) ? "1" : "0"));
                    }
                    return Bspace.ok("设置成功");
                case "del":
                    if (unit == null) {
                        return Bspace.fail("该认证单位不存在");
                    }
                    units.delete(Json.text(unit, "id"));
                    return Bspace.ok("删除成功");
                default:
                    return Bspace.fail("操作有误");
            }
        }
    }

    /**
     * SearchAgreementCertParam {kw: a name or company (none: all); page}: SearchAgreementCertResult,
     * the certified accounts other than the caller.
     */
    private static JsonObject search(Call call) {
        String kw = call.str("kw").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Account a : call.store().accounts()) {
            if (!certified(a) || a.uid.equals(call.account().uid)
                    || !kw.isEmpty() && !a.truename.contains(kw) && !a.company.contains(kw)) {
                continue;
            }
            JsonObject o = certification(call, a);
            Json.put(o, "bid", a.uid);
            Json.put(o, "face", "");
            Json.put(o, "is_authentication", "1");
            Json.put(o, "is_pore", a.company.isEmpty() ? "1" : "2");
            Json.put(o, "operationname", Store.nameOf(a));
            Json.put(o, "operationmobile", a.mobile);
            Json.put(o, "isme", "0");
            rows.add(o);
        }
        Records.Page page = new Records.Page(rows, Bspace.page(call), Bspace.PAGE_SIZE);
        return Bspace.paged("", page);
    }
}
