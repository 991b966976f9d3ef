/*
 * Stand-in API server (not part of the app): auctions (竞拍) and claims (认领) of customer sources,
 * the space coins they cost, and the auction clock of the home tab.
 *
 * bspace: AuctionList/index (the lobby's auction and claim tabs), AuctionDetail/index,
 * AuctionLiveShow/index, AuctionSubmit/index, AuctionResult/index, IsAuction/index (push links and
 * messages), Claim/getClaimDetail, Claim/setClaimWtyxStates, ScoinPrivlege/index (the monthly
 * claim privilege).
 *
 * The rules are the stand-in's own. Nothing in the app puts a customer source up for auction: the
 * server's data (reference-data.json "auctions") does, once, when an auction is first asked for:
 * each source becomes a delegation without a broker (kind "delegation", uid "", the customer's
 * contact) and an auction of kind "auction" {wtId = wtid of that delegation, state, starttime,
 * endtime, the source's prices and description}; the round lasts "minutes". State 1 is bidding;
 * when the time is up the highest bidder who holds the coins wins (state 4, winner, winprice), a
 * source nobody bid for can be claimed (state 3) and a claim closes it (state 4, claimer). The
 * winner or claimer pays in space coins and the delegation becomes theirs (its uid). An auction
 * ends at once when someone pays the 一口价 (seckillprice). In the last "darkMinutes" (the
 * source's own, else the round's) the bids are hidden and each broker may bid "darkBids" times.
 *
 * Records: "auction" (above), "auctionBid" {wtid, uid, bid, dark}, "auctionRound" {starttime,
 * endtime} (the seeding), "claimPrivilege" {uid, until}. A broker's space coins are the account's
 * one ledger, AgentMeEndpoints' "spaceCoin" records (status 1 in: the operator's grants and paid
 * recharges; 2 out: what is spent here). Purchases of coins go through the payment stand-ins,
 * which answer unpaid, so coins come only from what the operator grants.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.Registry.Access;

final class AuctionEndpoints {

    static final String AUCTION = ShellEndpoints.AUCTION;
    static final String BID = "auctionBid";
    static final String ROUND = "auctionRound";
    static final String PRIVILEGE = "claimPrivilege";

    static final String BIDDING = "1";
    static final String CLAIMABLE = "3";
    static final String CLOSED = "4";

    private AuctionEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/AuctionList/index/", Access.LOGIN, AuctionEndpoints::list);
        r.bspace(Bspace.API + "/AuctionDetail/index/", Access.LOGIN, AuctionEndpoints::detail);
        r.bspace(Bspace.API + "/AuctionLiveShow/index/", Access.LOGIN, AuctionEndpoints::liveShow);
        r.bspace(Bspace.API + "/AuctionSubmit/index/", Access.LOGIN, AuctionEndpoints::submit);
        r.bspace(Bspace.API + "/AuctionResult/index/", Access.LOGIN, AuctionEndpoints::result);
        r.bspace(Bspace.API + "/IsAuction/index/", Access.LOGIN, AuctionEndpoints::isAuction);
        r.bspace(Bspace.API + "/Claim/getClaimDetail/", Access.LOGIN, AuctionEndpoints::claimDetail);
        r.bspace(Bspace.API + "/Claim/setClaimWtyxStates/", Access.LOGIN, AuctionEndpoints::claim);
        r.bspace(Bspace.API + "/ScoinPrivlege/index/", Access.LOGIN, AuctionEndpoints::buyPrivilege);
    }

    // ---- the auctions, as the clock brings them on ------------------------------------------

    /** Every auction (seeded from the data file the first time), each settled if its time is up. */
    static List<JsonObject> auctions(Call call) {
        Store store = call.store();
        synchronized (store) {
            if (store.records(ROUND).list(null, 1, 1).count == 0) {
                seed(call);
            }
            for (JsonObject a : store.records(AUCTION).list(Records.fieldIs("state", BIDDING).and(AuctionEndpoints::timed), 1,
                    Integer.MAX_VALUE).items) {
                if (remaining(a) <= 0) {
                    settle(call, a);
                }
            }
            List<JsonObject> all = store.records(AUCTION).list(AuctionEndpoints::timed, 1, Integer.MAX_VALUE).items;
            all.sort((x, y) -> Long.compare(Json.longOf(x, "starttime"), Json.longOf(y, "starttime")));
            return all;
        }
    }

    /** An auction of a delegation with its time: the ones put up here (an "auction" record may hold only wtId and state). */
    private static boolean timed(JsonObject auction) {
        return !Json.text(auction, "wtid").isEmpty() && Json.longOf(auction, "endtime") > 0;
    }

    private static void seed(Call call) {
        JsonObject config = call.data().section("auctions");
        long start = System.currentTimeMillis() / 1000L;
        long end = start + 60L * Math.max(1, (int) Json.longOf(config, "minutes"));
        call.store().records(ROUND).create("id", Json.object("starttime", String.valueOf(start), "endtime", String.valueOf(end)));
        if (config.has("sources")) {
            for (com.google.gson.JsonElement s : config.getAsJsonArray("sources")) {
                putUp(call, s.getAsJsonObject(), start, end);
            }
        }
    }

    /**
     * Puts a customer source up for auction from start to end: its delegation (no broker yet) and
     * its auction record.
     */
    static JsonObject putUp(Call call, JsonObject source, long start, long end) {
        JsonObject delegation = call.store().records(TabEndpoints.DELEGATION).create("wtid", Json.object(
                "uid", "", "source", "auction", "cityid", Json.text(source, "cityid"), "typeid", Json.text(source, "typeid"),
                "title", Json.text(source, "title"), "truename", Json.text(source, "truename"),
                "phone", Json.text(source, "phone"), "enterpriseName", Json.text(source, "enterpriseName"),
                "hyname", Json.text(source, "enterpriseTypeName"), "requirements", Json.text(source, "requirements"),
                "minarea", Json.text(source, "minarea"), "maxarea", Json.text(source, "maxarea"),
                "yxareanames", Json.text(source, "yxareanames"), "yjrz", Json.text(source, "yjrz")));
        JsonObject auction = Json.copy(source);
        String wtid = Json.text(delegation, "wtid");
        Json.put(auction, "wtId", wtid);
        Json.put(auction, "wtid", wtid);
        Json.put(auction, "state", BIDDING);
        Json.put(auction, "starttime", String.valueOf(start));
        Json.put(auction, "endtime", String.valueOf(end));
        return call.store().records(AUCTION).create("id", auction);
    }

    /** The auction of a delegation, or null. */
    static JsonObject auction(Call call, String wtid) {
        if (wtid == null || wtid.isEmpty()) {
            return null;
        }
        for (JsonObject a : auctions(call)) {
            if (wtid.equals(Json.text(a, "wtid"))) {
                return a;
            }
        }
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static long remaining(JsonObject auction) {
        return Json.longOf(auction, "endtime") - now();
    }

    private static boolean bidding(JsonObject auction) {
        return BIDDING.equals(Json.text(auction, "state")) && remaining(auction) > 0;
    }

    private static boolean inDarkPhase(Call call, JsonObject auction) {
        JsonObject minutes = auction.has("darkMinutes") ? auction : call.data().section("auctions");
        long dark = 60L * Json.longOf(minutes, "darkMinutes");
        return bidding(auction) && remaining(auction) <= dark;
    }

    /** The bids for an auction, highest first. */
    private static List<JsonObject> bids(Call call, JsonObject auction) {
        List<JsonObject> bids = call.store().records(BID).list(Records.fieldIs("wtid", Json.text(auction, "wtid")),
                1, Integer.MAX_VALUE).items;
        bids.sort((x, y) -> Long.compare(Json.longOf(y, "bid"), Json.longOf(x, "bid")));
        return bids;
    }

    private static long myBid(Call call, JsonObject auction) {
        for (JsonObject b : bids(call, auction)) {
            if (call.account().uid.equals(Json.text(b, "uid"))) {
                return Json.longOf(b, "bid");
            }
        }
        return 0;
    }

    /** The price to beat: the highest bid, or the start price while nobody has bid. */
    private static long currentPrice(Call call, JsonObject auction) {
        List<JsonObject> bids = bids(call, auction);
        return bids.isEmpty() ? Json.longOf(auction, "firstprice") : Json.longOf(bids.get(0), "bid");
    }

    /** Time is up: the highest bidder who still holds the coins wins; without one the source can be claimed. */
    private static void settle(Call call, JsonObject auction) {
        for (JsonObject b : bids(call, auction)) {
            String uid = Json.text(b, "uid");
            long price = Json.longOf(b, "bid");
            if (coins(call.store(), uid) >= price) {
                award(call, auction, uid, price, "time");
                return;
            }
        }
        call.store().records(AUCTION).update(Json.text(auction, "id"), Json.object("state", CLAIMABLE));
    }

    /** The source goes to the broker for the price: coins spent, auction closed, delegation theirs. */
    private static void award(Call call, JsonObject auction, String uid, long price, String how) {
        spend(call.store(), uid, price, "竞拍客源：" + Json.text(auction, "title"));
        call.store().records(AUCTION).update(Json.text(auction, "id"), Json.object(
                "state", CLOSED, "winner", uid, "winprice", String.valueOf(price), "closedby", how));
        call.store().records(TabEndpoints.DELEGATION).update(Json.text(auction, "wtid"), Json.object("uid", uid));
    }

    /** The lobby's clock: time left in the round of the city (every city when cityid is 0). */
    private static long[] clockOf(List<JsonObject> auctions) {
        long left = -1;
        for (JsonObject a : auctions) {
            if (bidding(a) && (left < 0 || remaining(a) < left)) {
                left = remaining(a);
            }
        }
        return left < 0 ? null : new long[]{left / 3600, left % 3600 / 60, left % 60};
    }

    /**
     * The home tab's auction clock (CountResult auction, hour, minute, second): 2 with the time
     * left while an auction is bidding, 1 (the stopped clock) when the auctions have ended, 0
     * when there are none.
     */
    static JsonObject clock(Call call, JsonObject into) {
        List<JsonObject> all = auctions(call);
        long[] hms = clockOf(all);
        Json.put(into, "auction", hms != null ? "2" : all.isEmpty() ? "0" : "1");
        Json.put(into, "hour", String.valueOf(hms == null ? 0 : hms[0]));
        Json.put(into, "minute", String.valueOf(hms == null ? 0 : hms[1]));
        return Json.put(into, "second", String.valueOf(hms == null ? 0 : hms[2]));
    }

    // ---- space coins -------------------------------------------------------------------------

    /** A broker's space coins: the account's one ledger, which the agent side keeps too. */
    static long coins(Store store, String uid) {
        return AgentMeEndpoints.coins(store, uid);
    }

    static void spend(Store store, String uid, long amount, String title) {
        store.records(AgentMeEndpoints.LEDGER).create("id", Json.object("uid", uid, "space_coin", amount, "status", "2",
                "action", title, "create_time", date(now())));
    }

    private static boolean hasPrivilege(Call call) {
        return !call.store().records(PRIVILEGE).list(Records.fieldIs("uid", call.account().uid)
                .and(r -> Json.longOf(r, "until") > now()), 1, 1).items.isEmpty();
    }

    // ---- the lobby ---------------------------------------------------------------------------

    /**
     * AuctionListParam {cityid (0 every city), newrange (0 auction tab, 1 claim tab), page}:
     * AuctionListResult. The auction tab lists the bidding sources, then those won; the claim tab
     * the sources nobody bid for, then those claimed.
     */
    private static JsonObject list(Call call) {
        String city = call.num("cityid", 0) > 0 ? call.str("cityid") : "";
        boolean claims = call.num("newrange", 0) == 1;
        List<JsonObject> inCity = new ArrayList<>();
        for (JsonObject a : auctions(call)) {
            if (city.isEmpty() || city.equals(Json.text(a, "cityid"))) {
                inCity.add(a);
            }
        }
        List<JsonObject> open = new ArrayList<>();
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject a : inCity) {
            String state = Json.text(a, "state");
            boolean claimed = !Json.text(a, "claimer").isEmpty();
            if (claims ? CLAIMABLE.equals(state) : BIDDING.equals(state)) {
                open.add(a);
            } else if (CLOSED.equals(state) && claims == claimed) {
                done.add(a);
            }
        }
        open.addAll(done);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : open) {
            rows.add(row(call, a));
        }
        Records.Page page = new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call));
        long[] hms = clockOf(inCity);
        JsonObject config = call.data().section("auctions");
        JsonObject o = Bspace.paged("", page);
        Json.put(o, "haveprivilege", hasPrivilege(call) ? "1" : "0");
        Json.put(o, "nowlinuxtime", String.valueOf(now()));
        Json.put(o, "questionhtml", "");
        Json.put(o, "auctionstatus", hms != null ? "1" : "3");
        Json.put(o, "auctiontime", String.valueOf(hms == null ? 0 : hms[0] * 60 + hms[1]));
        Json.put(o, "hcount", String.valueOf(hms == null ? 0 : hms[0]));
        Json.put(o, "mcount", String.valueOf(hms == null ? 0 : hms[1]));
        Json.put(o, "scount", String.valueOf(hms == null ? 0 : hms[2]));
        Json.put(o, "config_darktime", Json.text(config, "darkMinutes"));
        boolean dark = false;
        for (JsonObject a : inCity) {
            dark |= inDarkPhase(call, a);
        }
        return Json.put(o, "darkbid", dark ? 1 : 2);
    }

    /** One row of the lobby (AuctionListResult.BodyEntity). */
    private static JsonObject row(Call call, JsonObject a) {
        String state = Json.text(a, "state");
        String winner = Json.text(a, "winner");
        String claimer = Json.text(a, "claimer");
        String results = BIDDING.equals(state) ? "0" : !winner.isEmpty() ? "1" : "3";
        Store.Account owner = call.store().account(winner.isEmpty() ? claimer : winner);
        long mine = myBid(call, a);
        return Json.object(
                "wtid", Json.text(a, "wtid"), "customerid", "0", "title", Json.text(a, "title"),
                "yxareanames", Json.text(a, "yxareanames"), "typeid", Json.text(a, "typeid"),
                "labelstate", Json.text(a, "labelstate"), "audittime", Json.text(a, "starttime"),
                "customersource", Json.text(a, "customersource"), "customerlevel", Json.text(a, "customerlevel"),
                "nowprice", String.valueOf(winner.isEmpty() ? currentPrice(call, a) : Json.longOf(a, "winprice")),
                "bidcount", String.valueOf(bids(call, a).size()), "mybid", String.valueOf(mine),
                "claimprice", Json.text(a, "claimprice"), "isclaim", claimer.isEmpty() ? "0" : "1",
                "phone", Json.text(call.data().section("auctions").getAsJsonObject("service"), "phone"),
                "auctionResults", results, "resultstate", "1".equals(results) ? (winner.equals(call.account().uid) ? "1" : "2") : "0",
                "clinchprice", Json.text(a, "winprice"), "truename", owner == null ? "" : Store.nameOf(owner));
    }

    // ---- an auction --------------------------------------------------------------------------

    /**
     * AuctionDetailsParam {wtid}: AuctionDetailsResult {body: the source (auctionResults 0
     * bidding, 1 won, 2 for the claim page), brokerInfo: the winner once won, else the platform's
     * service, the prices, the dark-phase settings, auctionstatus}.
     */
    private static JsonObject detail(Call call) {
        JsonObject a = auction(call, call.str("wtid"));
        if (a == null) {
            return Bspace.fail("该客源不存在");
        }
        JsonObject config = call.data().section("auctions");
        String winner = Json.text(a, "winner");
        String results = BIDDING.equals(Json.text(a, "state")) ? "0" : !winner.isEmpty() ? "1" : "2";
        long mine = myBid(call, a);
        JsonObject body = Json.object(
                "id", Json.text(a, "id"), "commissionrate", Json.text(a, "commissionrate"), "rule", Json.text(config, "rule"),
                "requirements", Json.text(a, "requirements"), "title", Json.text(a, "title"),
                "addtime", date(Json.longOf(a, "starttime")), "mybid", "1".equals(results) ? Json.text(a, "winprice")
                        : mine > 0 ? String.valueOf(mine) : "",
                "typeid", Json.text(a, "typeid"), "customersource", Json.text(a, "customersource"),
                "customerlevel", Json.text(a, "customerlevel"), "customerid", "0",
                "bidcount", String.valueOf(bids(call, a).size()), "auctionResults", results,
                "maxprice", Json.text(a, "maxprice"), "enterpriseTypeName", Json.text(a, "enterpriseTypeName"),
                "yjrz", Json.text(a, "yjrz"), "yxareaName", Json.text(a, "yxareanames"), "source", "0");
        Store.Account w = call.store().account(winner);
        JsonObject service = config.getAsJsonObject("service");
        JsonObject broker = w == null ? Json.object("bid", Json.text(service, "bid"), "truename", Json.text(service, "truename"),
                "face", Json.text(service, "face"), "phone", Json.text(service, "phone"))
                : Json.object("bid", w.uid, "truename", Store.nameOf(w), "face", "", "phone", w.mobile);
        JsonObject o = Bspace.ok("");
        o.add("body", body);
        o.add("brokerInfo", broker);
        for (String f : new String[]{"firstprice", "quickprice1", "quickprice2", "quickprice3", "pricestep", "seckillprice"}) {
            Json.put(o, f, Json.text(a, f));
        }
        dark(call, a, o);
        Json.put(o, "ifxs", "0");
        return Json.put(o, "auctionstatus", bidding(a) ? "1" : "2");
    }

    /** darkbid (1 in the last minutes, else 2), the dark-phase settings and whether the caller used up its dark bids. */
    private static void dark(Call call, JsonObject a, JsonObject into) {
        JsonObject config = call.data().section("auctions");
        Json.put(into, "darkbid", inDarkPhase(call, a) ? 1 : 2);
        Json.put(into, "config_darktime", Json.text(config, "darkMinutes"));
        Json.put(into, "config_darkbidtime", Json.text(config, "darkBids"));
        Json.put(into, "ifhavedarkbid", darkBidsLeft(call, a) > 0 ? "0" : "1");
    }

    private static long darkBidsLeft(Call call, JsonObject a) {
        long used = 0;
        for (JsonObject b : bids(call, a)) {
            if (call.account().uid.equals(Json.text(b, "uid")) && "1".equals(Json.text(b, "dark"))) {
                used++;
            }
        }
        return Json.longOf(call.data().section("auctions"), "darkBids") - used;
    }

    /**
     * AuctionDetailsParam {wtid}: AuctionDetailsCurrentResult, the live state: current price, the
     * caller's bid and ranking (1 leading, 2 behind), number of bids, time left; haveseckill 1
     * once someone paid the 一口价.
     */
    private static JsonObject liveShow(Call call) {
        JsonObject a = auction(call, call.str("wtid"));
        if (a == null) {
            return Bspace.fail("该客源不存在");
        }
        long mine = myBid(call, a);
        long price = currentPrice(call, a);
        long left = Math.max(0, remaining(a));
        JsonObject o = Bspace.ok("");
        Json.put(o, "maxprice", String.valueOf(price));
        Json.put(o, "mybid", mine > 0 ? String.valueOf(mine) : "");
        Json.put(o, "bidcount", String.valueOf(bids(call, a).size()));
        Json.put(o, "ranking", mine <= 0 ? "" : mine >= price ? "1" : "2");
        boolean seckilled = "seckill".equals(Json.text(a, "closedby"));
        Json.put(o, "haveseckill", seckilled ? "1" : "0");
        Json.put(o, "toststr", seckilled ? "该客源已被一口价拍走" : "");
        Json.put(o, "hcount", String.valueOf(bidding(a) ? left / 3600 : 0));
        Json.put(o, "mcount", String.valueOf(bidding(a) ? left % 3600 / 60 : 0));
        Json.put(o, "scount", String.valueOf(bidding(a) ? left % 60 : 0));
        dark(call, a, o);
        return Json.put(o, "auctionstatus", bidding(a) ? "1" : "2");
    }

    /**
     * AuctionSubmitParam {wtid, bid, seckill}: a bid (at least the current price plus the step,
     * below the 一口价, within the caller's coins, in the dark phase only darkBids times), or with
     * seckill 1 the 一口价, which wins at once. nocoin 1 when the coins are short.
     */
    private static JsonObject submit(Call call) {
        synchronized (call.store()) {
            JsonObject a = auction(call, call.str("wtid"));
            if (a == null) {
                return Bspace.fail("该客源不存在");
            }
            if (!bidding(a)) {
                return Bspace.fail("本场竞拍已结束");
            }
            String uid = call.account().uid;
            long bid = call.num("bid", 0);
            long seckill = Json.longOf(a, "seckillprice");
            if (call.num("seckill", 0) == 1) {
                if (coins(call.store(), uid) < seckill) {
                    return noCoin();
                }
                award(call, a, uid, seckill, "seckill");
                return Json.put(Bspace.ok("恭喜您获拍"), "seckillprice", String.valueOf(seckill));
            }
            long least = bids(call, a).isEmpty() ? Json.longOf(a, "firstprice")
                    : currentPrice(call, a) + Json.longOf(a, "pricestep");
            if (bid < least) {
                return Bspace.fail("出价不能低于" + least + "空间币");
            }
            if (bid >= seckill) {
                return Bspace.fail("出价已达一口价，请直接出一口价");
            }
            if (coins(call.store(), uid) < bid) {
                return noCoin();
            }
            boolean dark = inDarkPhase(call, a);
            if (dark && darkBidsLeft(call, a) <= 0) {
                return Bspace.fail("暗拍阶段的出价次数已用完");
            }
            call.store().records(BID).create("id", Json.object("wtid", Json.text(a, "wtid"), "uid", uid,
                    "bid", String.valueOf(bid), "dark", dark ? "1" : "0"));
            return Json.put(Bspace.ok("出价成功"), "seckillprice", "");
        }
    }

    private static JsonObject noCoin() {
        return Json.put(Bspace.fail("空间币不足，请先充值"), "nocoin", 1);
    }

    /**
     * AuctionDetailsParam {wtid}: AuctionDetailsEndResult {wtid, win: 1 the caller won, 2 nobody
     * bid, 3 the caller did not win}; refused while the auction is still bidding.
     */
    private static JsonObject result(Call call) {
        JsonObject a = auction(call, call.str("wtid"));
        if (a == null) {
            return Bspace.fail("该客源不存在");
        }
        if (bidding(a)) {
            return Bspace.fail("本场竞拍尚未结束");
        }
        String uid = call.account().uid;
        String win;
        String msg;
        if (uid.equals(Json.text(a, "winner"))) {
            win = "1";
            msg = "恭喜您获拍";
        } else if (bids(call, a).isEmpty()) {
            win = "2";
            msg = "该客源已流拍，可到认领中认领";
        } else {
            win = "3";
            msg = myBid(call, a) > 0 ? "很遗憾，您未拍得该客源" : "您未参与本场竞拍";
        }
        JsonObject o = Bspace.ok(msg);
        Json.put(o, "wtid", Json.text(a, "wtid"));
        return Json.put(o, "win", win);
    }

    /** IsAuctionParam {wtid}: IsAuctionResult {body: {status 1 bidding, 2 to be claimed (or claimed by the caller), 3 else}}. */
    private static JsonObject isAuction(Call call) {
        JsonObject a = auction(call, call.str("wtid"));
        if (a == null) {
            return Bspace.fail("该客源不存在");
        }
        String state = Json.text(a, "state");
        int status = BIDDING.equals(state) ? 1
                : CLAIMABLE.equals(state) || call.account().uid.equals(Json.text(a, "claimer")) ? 2 : 3;
        return Json.put(Bspace.ok(""), "body", Json.object("status", status));
    }

    // ---- claims ------------------------------------------------------------------------------

    /**
     * ClaimDetailsParam {id: the wtid}: ClaimDetailsResult {body: the source, needSpaceCoin (its
     * claim price), haveprivilege, isclaim 1 when the caller claimed it}; a source claimed by
     * someone else, or still bidding, is refused.
     */
    private static JsonObject claimDetail(Call call) {
        JsonObject a = auction(call, call.str("id"));
        if (a == null) {
            return Bspace.fail("该客源不存在");
        }
        String claimer = Json.text(a, "claimer");
        boolean mine = call.account().uid.equals(claimer);
        if (!CLAIMABLE.equals(Json.text(a, "state")) && !mine) {
            return Bspace.fail(claimer.isEmpty() ? "该客源不在认领中" : "该客源已被认领");
        }
        JsonObject body = Json.object(
                "id", Json.text(a, "wtid"), "enterpriseTypeName", Json.text(a, "enterpriseTypeName"),
                "customersource", Json.text(a, "customersource"), "maxprice", Json.text(a, "maxprice"),
                "needSpaceCoin", Json.text(a, "claimprice"), "customerlevel", Json.text(a, "customerlevel"),
                "requirements", Json.text(a, "requirements"), "customerid", "0", "yxareaName", Json.text(a, "yxareanames"),
                "typeid", Json.text(a, "typeid"), "yjrz", Json.text(a, "yjrz"), "source", "0",
                "commissionrate", Json.text(a, "commissionrate"), "haveprivilege", hasPrivilege(call) ? "1" : "0",
                "isclaim", mine ? "1" : "0", "title", Json.text(a, "title"), "addtime", date(Json.longOf(a, "starttime")),
                "rule", Json.text(call.data().section("auctions"), "claimRule"));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /**
     * ClaimStatesParam {wtyxid: the wtid, privilege "1" for a free claim under the monthly
     * privilege}: the source becomes the caller's for its claim price in coins (nocoin 1 when
     * short). Answers ClaimStatesResult {wtid}.
     */
    private static JsonObject claim(Call call) {
        synchronized (call.store()) {
            JsonObject a = auction(call, call.str("wtyxid"));
            if (a == null) {
                return Bspace.fail("该客源不存在");
            }
            if (!CLAIMABLE.equals(Json.text(a, "state"))) {
                return Bspace.fail(Json.text(a, "claimer").isEmpty() ? "该客源不在认领中" : "该客源已被认领");
            }
            String uid = call.account().uid;
            boolean free = "1".equals(call.str("privilege"));
            if (free && !hasPrivilege(call)) {
                return Bspace.fail("您还没有月认领特权");
            }
            long price = Json.longOf(a, "claimprice");
            if (!free) {
                if (coins(call.store(), uid) < price) {
                    return noCoin();
                }
                spend(call.store(), uid, price, "认领客源：" + Json.text(a, "title"));
            }
            call.store().records(AUCTION).update(Json.text(a, "id"), Json.object("state", CLOSED, "claimer", uid,
                    "claimprice_paid", free ? "0" : String.valueOf(price)));
            call.store().records(TabEndpoints.DELEGATION).update(Json.text(a, "wtid"), Json.object("uid", uid));
            return Json.put(Bspace.ok("认领成功"), "wtid", Json.text(a, "wtid"));
        }
    }

    /** BaseParam: the monthly claim privilege for privilegePrice coins (ClaimStatesResult, nocoin 1 when short). */
    private static JsonObject buyPrivilege(Call call) {
        synchronized (call.store()) {
            if (hasPrivilege(call)) {
                return Bspace.fail("您已拥有月认领特权");
            }
            JsonObject config = call.data().section("auctions");
            long price = Json.longOf(config, "privilegePrice");
            String uid = call.account().uid;
            if (coins(call.store(), uid) < price) {
                return noCoin();
            }
            spend(call.store(), uid, price, "月认领特权");
            long until = now() + 24L * 3600 * Json.longOf(config, "privilegeDays");
            call.store().records(PRIVILEGE).create("id", Json.object("uid", uid, "until", String.valueOf(until)));
            return Bspace.ok("开通成功");
        }
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
