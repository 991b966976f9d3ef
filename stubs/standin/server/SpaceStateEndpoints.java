/*
 * Stand-in API server (not part of the app): what a broker does with an office listing on its
 * detail page beside editing it: refresh it, change its state (dealt, invalid,
 * paused) and read the changes made to its state.
 *
 * bspace: Xzldetail/setRefresh (OfficeRefreshParam {kjid, isCost}: OfficeRefreshResult
 * {isRefresh, CostType, body}; one free refresh a listing a day, later ones cost
 * agentSpace.refreshCoins space coins of the one ledger AuctionEndpoints keeps: isCost 0 answers
 * isRefresh "0" with CostType "1" and the price, a broker short of coins CostType "2"),
 * KjsUpdateRecord/getEditRecord (BaseParam: ChangeSpaceResult {body {trans, refuse, suspend}}, the
 * reference data's listingStates), KjsUpdateRecord/setUpdateRecord (SetUpdateRecordParam {kjid,
 * clinch 2 dealt, 4 invalid, 5 paused, typename (the reason), cid (the tenant's trade, dealt),
 * cjdate, checkCon}), KjsUpdateRecord/getUpdateRecordList (CheckRecordParam {kid, page}:
 * CheckRecorResult {count, body [{brokername, dutyid, content}]}, newest first).
 *
 * Records: "listingState" {kjid, uid, clinch, typename, cid, cjdate, checkCon} (a change of state),
 * "listingRefresh" {kjid, uid, day, cost}. The listing (ListingEndpoints' "listing") keeps its
 * state as clinch (no change yet: "3", on the market), cause, clinchexplain and cjtime, and its
 * uptime moves on at a refresh; detail() adds these and upStateCount to the detail page's answer.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.Registry.Access;

final class SpaceStateEndpoints {

    static final String STATE = "listingState";
    static final String REFRESH = "listingRefresh";
    /** The listing is on the market (no state change yet). */
    static final String ON_MARKET = "3";

    private SpaceStateEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Xzldetail/setRefresh/", Access.LOGIN, SpaceStateEndpoints::refresh);
        r.bspace(Bspace.API + "/KjsUpdateRecord/getEditRecord/", Access.LOGIN, SpaceStateEndpoints::choices);
        r.bspace(Bspace.API + "/KjsUpdateRecord/setUpdateRecord/", Access.LOGIN, SpaceStateEndpoints::change);
        r.bspace(Bspace.API + "/KjsUpdateRecord/getUpdateRecordList/", Access.LOGIN, SpaceStateEndpoints::changes);
    }

    /** The state fields of a listing's detail (SpaceDetailResult.HouseItem). */
    static void detail(Call call, JsonObject listing) {
        if (Json.text(listing, "clinch").isEmpty()) {
            listing.addProperty("clinch", ON_MARKET);
        }
        listing.addProperty("upStateCount", String.valueOf(call.store().records(STATE)
                .list(Records.fieldIs("kjid", Json.text(listing, "id")), 1, 1).count));
    }

    /** The caller's own listing, or null. */
    private static JsonObject own(Call call, String kjid) {
        JsonObject listing = call.store().records(ListingEndpoints.KIND).get(kjid);
        return listing != null && call.account().uid.equals(Json.text(listing, "uid")) ? listing : null;
    }

    private static JsonObject refresh(Call call) {
        JsonObject listing = own(call, call.str("kjid"));
        if (listing == null) {
            return Bspace.fail("只能刷新自己发布的空间");
        }
        String kjid = Json.text(listing, "id");
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Records refreshes = call.store().records(REFRESH);
        boolean freeUsed = refreshes.list(Records.fieldIs("kjid", kjid).and(Records.fieldIs("day", day))
                .and(Records.fieldIs("cost", "0")), 1, 1).count > 0;
        long price = Json.longOf(call.data().section("agentSpace"), "refreshCoins");
        long cost = 0;
        if (freeUsed) {
            if (AuctionEndpoints.coins(call.store(), call.account().uid) < price) {
                return Json.put(Json.put(Json.put(Bspace.ok(""), "isRefresh", "0"), "CostType", "2"),
                        "body", "空间币不足，请先购买空间币");
            }
            if (call.num("isCost", 0) != 1) {
                return Json.put(Json.put(Json.put(Bspace.ok(""), "isRefresh", "0"), "CostType", "1"),
                        "body", "今日免费刷新已用完，本次刷新将扣除" + price + "空间币，确定刷新吗？");
            }
            AuctionEndpoints.spend(call.store(), call.account().uid, price, "刷新空间");
            cost = price;
        }
        refreshes.create("id", Json.object("kjid", kjid, "uid", call.account().uid, "day", day, "cost", String.valueOf(cost)));
        call.store().records(ListingEndpoints.KIND).update(kjid, Json.object("uptime", Store.now()));
        return Json.put(Json.put(Bspace.ok("刷新成功"), "isRefresh", "1"), "CostType", cost > 0 ? "1" : "0");
    }

    private static JsonObject choices(Call call) {
        JsonObject states = call.data().section("listingStates");
        return Json.put(Bspace.ok(""), "body", Json.object("trans", states.get("trans"), "refuse", states.get("refuse"),
                "suspend", states.get("suspend")));
    }

    private static JsonObject change(Call call) {
        JsonObject listing = own(call, call.str("kjid"));
        if (listing == null) {
            return Bspace.fail("只能修改自己发布的空间");
        }
        String clinch = call.str("clinch").trim();
        if (!"2".equals(clinch) && !"4".equals(clinch) && !"5".equals(clinch)) {
            return Bspace.fail("必须选择原因");
        }
        if ("1".equals(Json.text(listing, "clinch")) || "2".equals(Json.text(listing, "clinch"))) {
            return Bspace.fail("该空间已成交");
        }
        String reason = call.str("typename").trim();
        if ("2".equals(clinch)) {
            reason = "";
            for (com.google.gson.JsonElement t : call.data().section("listingStates").getAsJsonArray("trans")) {
                if (Json.text(t.getAsJsonObject(), "cid").equals(call.str("cid"))) {
                    reason = Json.text(t.getAsJsonObject(), "typename");
                }
            }
            if (reason.isEmpty() || call.str("cjdate").trim().isEmpty()) {
                return Bspace.fail("请选择成交时间和企业类型");
            }
        } else if (reason.isEmpty()) {
            return Bspace.fail("必须选择原因");
        }
        if (call.str("checkCon").trim().isEmpty()) {
            return Bspace.fail("请输入说明");
        }
        call.store().records(STATE).create("id", Json.object("kjid", Json.text(listing, "id"), "uid", call.account().uid,
                "clinch", clinch, "typename", reason, "cid", call.str("cid"), "cjdate", call.str("cjdate"),
                "checkCon", call.str("checkCon")));
        call.store().records(ListingEndpoints.KIND).update(Json.text(listing, "id"), Json.object("clinch", clinch,
                "cause", "2".equals(clinch) ? "" : reason, "clinchexplain", "2".equals(clinch) ? "" : call.str("checkCon"),
                "cjtime", "2".equals(clinch) ? call.str("cjdate") : ""));
        return Bspace.ok("修改成功");
    }

    private static JsonObject changes(Call call) {
        JsonObject listing = own(call, call.str("kid"));
        if (listing == null) {
            return Bspace.fail("只能查看自己发布的空间");
        }
        Records.Page page = call.store().records(STATE).list(Records.fieldIs("kjid", Json.text(listing, "id")),
                Bspace.page(call), Bspace.pageSize(call));
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject change : page.items) {
            Store.Account by = call.store().account(Json.text(change, "uid"));
            String state = "2".equals(Json.text(change, "clinch")) ? "已成交" : "4".equals(Json.text(change, "clinch")) ? "无效" : "暂缓";
            String content = "将空间状态修改为" + state + "（" + Json.text(change, "typename") + "）"
                    + ("2".equals(Json.text(change, "clinch")) ? "，成交时间" + Json.text(change, "cjdate") : "")
                    + "：" + Json.text(change, "checkCon");
            rows.add(Json.object("brokername", by == null || by.truename == null ? "" : by.truename,
                    "dutyid", by == null ? 0 : parse(by.dutyid), "content", content, "addtime", Json.text(change, "createtime")));
        }
        JsonObject o = Bspace.ok("");
        o.add("body", Json.array(rows));
        o.addProperty("count", page.count);
        return o;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
