/*
 * Stand-in API server (not part of the app): the spaceagent client tab:
 * client leads to claim (淘客) and to bid for (竞价), the broker's own clients (added, completed,
 * edited, listed, shown), and a broker's shop.
 *
 * spaceagent: Auction/getList, Auction/auctionDetail, Auction/auctionLiveShow, Auction/auctionSubmit,
 * Claim/claimDetail, Claim/setClaimStates, Privilege/coinPrivilege, Entrust/handleInsertEntrust,
 * CustomerManage/customer, CustomerManage/customerInfo, Brokers/shopDetail, Brokers/spaceList;
 * GET /h5/broker-shop.html?bid= (the page a shop's share links to). A client's enterprise type is
 * one of the industries Customercenter/industry gives (AgentSpaceEndpoints: the store formats'
 * industries).
 *
 * The leads are the server's own (reference data "clientLeads"; nothing in the app makes them). On
 * first use each becomes a record "auction" {wtId, state} (ShellEndpoints' kind: state 1 open for
 * bids, 2 bid on, 3 claimable, 4 closed) carrying the lead's fields. A lead put up for auction runs
 * auctionSeconds from then: at the end the highest bid wins it, and one nobody bid on becomes
 * claimable; a one-price (seckill) bid wins at once. Bids are records "auctionBid" {wtId, uid, price,
 * seckill}; a bid must be covered by the bidder's space coins, which are spent when it wins.
 * Claiming costs the lead's claimprice, nothing while the broker's monthly package runs (records
 * "claimPrivilege" {uid, until}, bought for privilegeCoin; the same records as AuctionEndpoints', so
 * a package bought in either half of the app counts in both). Coins spent are status-2 entries of the
 * space-coin ledger (AgentMeEndpoints); a coin-short claim, bid or package is answered {nocoin: 1}.
 *
 * A claimed or won lead becomes the broker's client: records "client" {uid, wtid (the lead; "" for
 * a client the broker entered), getway (0 entered, 1 won, 2 claimed), truename, phone, yxtype (1
 * rent, 2 buy), typeid (11 office, 12 industrial, 15 store), cityid, places ["city,district,area"],
 * minarea, maxarea, maxprice, maxpriceUnit, yjrz, enterpriseName, enterpriseType, requirements,
 * wtState, important_grade}. The app knows a client by the lead's id, or by the record's own id for
 * one it entered.
 *
 * A shop is an account's (name, company, avatar, service areas, certification) with the spaces it
 * released and published (ListingEndpoints' "listing", state 1).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class AgentClientEndpoints {

    static final String BID = "auctionBid";
    static final String CLIENT = "client";
    static final String PRIVILEGE = "claimPrivilege";
    static final String SHOP_PAGE = "/h5/broker-shop.html";

    static final String OPEN = "1";
    static final String BID_ON = "2";
    static final String CLAIMABLE = "3";
    static final String CLOSED = "4";

    private AgentClientEndpoints() {
    }

    static void register(Registry r) {
        r.dordator("index/Auction/getList", Access.OPTIONAL, AgentClientEndpoints::leadList);
        r.dordator("index/Auction/auctionDetail", Access.OPTIONAL, AgentClientEndpoints::auctionDetail);
        r.dordator("index/Auction/auctionLiveShow", Access.OPTIONAL, AgentClientEndpoints::liveShow);
        r.dordator("index/Auction/auctionSubmit", Access.LOGIN, AgentClientEndpoints::bid);
        r.dordator("index/Claim/claimDetail", Access.OPTIONAL, AgentClientEndpoints::claimDetail);
        r.dordator("index/Claim/setClaimStates", Access.LOGIN, AgentClientEndpoints::claim);
        r.dordator("index/Privilege/coinPrivilege", Access.LOGIN, AgentClientEndpoints::buyPrivilege);
        r.dordator("index/Entrust/handleInsertEntrust", Access.LOGIN, AgentClientEndpoints::saveClient);
        r.dordator("/index/CustomerManage/customer/", Access.LOGIN, AgentClientEndpoints::clients);
        r.dordator("/index/CustomerManage/customerInfo/", Access.LOGIN, AgentClientEndpoints::clientInfo);
        r.dordator("index/Brokers/shopDetail", Access.OPTIONAL, AgentClientEndpoints::shop);
        r.dordator("/index/Brokers/spaceList/", Access.OPTIONAL, AgentClientEndpoints::shopSpaces);
        r.page(SHOP_PAGE, AgentClientEndpoints::shopPage);
    }

    // ---- the leads ---------------------------------------------------------------------------

    private static long now() {
        return Long.parseLong(Store.now());
    }

    /**
     * The leads as they stand now: each reference lead as its "auction" record (made on first
     * use), auctions whose time is up settled first.
     */
    private static List<JsonObject> leads(Call call) {
        synchronized (call.store()) {
            Records auctions = call.store().records(ShellEndpoints.AUCTION);
            JsonObject terms = call.data().clientLeads();
            long now = now();
            for (JsonElement e : terms.getAsJsonArray("leads")) {
                JsonObject lead = e.getAsJsonObject();
                String wtId = Json.text(lead, "wtid");
                if (auctions.list(Records.fieldIs("wtId", wtId), 1, 1).items.isEmpty()) {
                    JsonObject fields = Json.copy(lead);
                    fields.remove("wtid");
                    fields.addProperty("wtId", wtId);
                    boolean auction = "0".equals(Json.text(lead, "range"));
                    fields.addProperty("state", auction ? OPEN : CLAIMABLE);
                    fields.addProperty("audittime", String.valueOf(now - Json.longOf(lead, "auditAgo")));
                    fields.addProperty("ends", String.valueOf(auction ? now + Json.longOf(terms, "auctionSeconds") : 0));
                    auctions.create("id", fields);
                }
            }
            List<JsonObject> leads = new ArrayList<>();
            for (JsonObject a : auctions.list(r -> r.has("cityId"), 1, Integer.MAX_VALUE).items) {
                if (live(a) && now >= Json.longOf(a, "ends")) {
                    a = settle(call, a);
                }
                leads.add(a);
            }
            return leads;
        }
    }

    private static JsonObject lead(Call call, String wtId) {
        for (JsonObject a : leads(call)) {
            if (Json.text(a, "wtId").equals(wtId)) {
                return a;
            }
        }
        return null;
    }

    private static boolean live(JsonObject lead) {
        String state = Json.text(lead, "state");
        return OPEN.equals(state) || BID_ON.equals(state);
    }

    /** An auction whose time is up: the highest bid wins it, with no bid it becomes claimable. */
    private static JsonObject settle(Call call, JsonObject lead) {
        JsonObject top = topBid(call, lead);
        if (top == null) {
            return call.store().records(ShellEndpoints.AUCTION).update(Json.text(lead, "id"), Json.object("state", CLAIMABLE));
        }
        return win(call, lead, call.store().account(Json.text(top, "uid")), (int) Json.longOf(top, "price"));
    }

    /** The lead goes to the broker for the price: the coins are spent, the lead becomes a client. */
    private static JsonObject win(Call call, JsonObject lead, Account broker, int price) {
        spend(call, broker.uid, price, "竞价客源");
        addLeadClient(call, lead, broker.uid, 1);
        return call.store().records(ShellEndpoints.AUCTION).update(Json.text(lead, "id"), Json.object("state", CLOSED,
                "winnerId", broker.uid, "clinchprice", String.valueOf(price), "closed", Store.now()));
    }

    private static List<JsonObject> bids(Call call, JsonObject lead) {
        return call.store().records(BID).list(Records.fieldIs("wtId", Json.text(lead, "wtId")), 1, Integer.MAX_VALUE).items;
    }

    /** The highest bid (the earlier of two equal ones), or null. */
    private static JsonObject topBid(Call call, JsonObject lead) {
        JsonObject top = null;
        for (JsonObject b : bids(call, lead)) {
            if (top == null || Json.longOf(b, "price") >= Json.longOf(top, "price")) {
                top = b;
            }
        }
        return top;
    }

    /** What the lead stands at: the highest bid, or its start price. */
    private static int nowPrice(Call call, JsonObject lead) {
        JsonObject top = topBid(call, lead);
        return (int) (top == null ? Json.longOf(lead, "startprice") : Json.longOf(top, "price"));
    }

    /** The broker's highest bid on the lead, 0 without one. */
    private static int myBid(Call call, JsonObject lead, Account a) {
        long mine = 0;
        for (JsonObject b : bids(call, lead)) {
            if (a != null && Json.text(b, "uid").equals(a.uid)) {
                mine = Math.max(mine, Json.longOf(b, "price"));
            }
        }
        return (int) mine;
    }

    /** 1 when the broker's bid leads, 2 when it is outbid, 0 without one. */
    private static int ranking(Call call, JsonObject lead, Account a) {
        JsonObject top = topBid(call, lead);
        if (a == null || myBid(call, lead, a) == 0) {
            return 0;
        }
        return top != null && Json.text(top, "uid").equals(a.uid) ? 1 : 2;
    }

    /** The app's result of a lead: 0 bidding, 1 won, 3 claimable. */
    private static String result(JsonObject lead) {
        String state = Json.text(lead, "state");
        return CLOSED.equals(state) ? "1" : CLAIMABLE.equals(state) ? "3" : "0";
    }

    /** Seconds left of the auction (0 once it is over). */
    private static long secondsLeft(JsonObject lead) {
        return live(lead) ? Math.max(0, Json.longOf(lead, "ends") - now()) : 0;
    }

    /** The lead's places as names ("国贸、望京"). */
    private static String placeNames(Call call, JsonArray places) {
        StringBuilder names = new StringBuilder();
        for (String[] p : places(places)) {
            JsonObject[] found = place(call, p);
            if (found != null) {
                names.append(names.length() > 0 ? "、" : "").append(Json.text(found[2], "name"));
            }
        }
        return names.toString();
    }

    /** The places "city,district,area" split. */
    private static List<String[]> places(JsonArray places) {
        List<String[]> list = new ArrayList<>();
        if (places != null) {
            for (JsonElement e : places) {
                list.add(e.getAsString().split(","));
            }
        }
        return list;
    }

    /** {city, district, area} of the reference data for a place, or null when they don't belong together. */
    private static JsonObject[] place(Call call, String[] ids) {
        if (ids.length != 3) {
            return null;
        }
        JsonObject city = call.data().city(ids[0].trim());
        if (city == null) {
            return null;
        }
        for (JsonObject d : call.data().districts(city)) {
            if (Json.text(d, "id").equals(ids[1].trim())) {
                for (JsonObject area : call.data().areas(d)) {
                    if (Json.text(area, "id").equals(ids[2].trim())) {
                        return new JsonObject[]{city, d, area};
                    }
                }
            }
        }
        return null;
    }

    private static String areaText(JsonObject o) {
        String min = Json.text(o, "minarea");
        String max = Json.text(o, "maxarea");
        return min.equals(max) || max.isEmpty() || "0".equals(max) ? min : min.isEmpty() || "0".equals(min) ? max : min + "-" + max;
    }

    /** The name of an industry of Customercenter/industry (AgentSpaceEndpoints: the store formats' industries). */
    private static String industry(Call call, String id) {
        for (JsonObject industry : call.data().storeFormats()) {
            if (Json.text(industry, "id").equals(id)) {
                return Json.text(industry, "tradename");
            }
        }
        return "";
    }

    // ---- coins and the monthly package ------------------------------------------------------

    /** A status-2 entry of the space-coin ledger. */
    private static void spend(Call call, String uid, int coins, String action) {
        if (coins <= 0) {
            return;
        }
        call.store().records(AgentMeEndpoints.LEDGER).create("id", Json.object("uid", uid, "space_coin", coins,
                "status", "2", "action", action, "f_type", 1,
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
        call.log().info(uid + " spent " + coins + " space coins: " + action);
    }

    private static JsonObject coinShort() {
        return Dordator.ok("空间币不足", Json.object("nocoin", 1));
    }

    /** Whether the broker's monthly package runs. */
    private static boolean privileged(Call call, Account a) {
        if (a == null) {
            return false;
        }
        long now = now();
        for (JsonObject p : call.store().records(PRIVILEGE).list(Records.fieldIs("uid", a.uid), 1, Integer.MAX_VALUE).items) {
            if (Json.longOf(p, "until") > now) {
                return true;
            }
        }
        return false;
    }

    /** {userId}: the monthly package (claims cost nothing while it runs), bought with coins. */
    private static JsonObject buyPrivilege(Call call) {
        Account a = call.account();
        JsonObject terms = call.data().clientLeads();
        if (privileged(call, a)) {
            return Dordator.fail("您的包月服务尚在有效期内");
        }
        int price = (int) Json.longOf(terms, "privilegeCoin");
        if (AgentMeEndpoints.coins(call.store(), a.uid) < price) {
            return coinShort();
        }
        spend(call, a.uid, price, "认领包月");
        call.store().records(PRIVILEGE).create("id", Json.object("uid", a.uid,
                "until", String.valueOf(now() + Json.longOf(terms, "privilegeDays") * 24 * 3600)));
        return Dordator.ok("购买成功", null);
    }

    // ---- lists and details of the leads -----------------------------------------------------

    /**
     * {cityId, range (0 auctions, 1 claims), page}: AuctionListResult of the city: auctions bidding
     * first, then those won (newest first); or the claimable leads. With the countdown of the
     * city's auctions and whether the caller's monthly package runs.
     */
    private static JsonObject leadList(Call call) {
        Account a = call.account();
        String cityId = call.str("cityId");
        boolean auctions = "0".equals(call.str("range").trim());
        List<JsonObject> items = new ArrayList<>();
        long left = 0;
        for (JsonObject lead : leads(call)) {
            if (!Json.text(lead, "cityId").equals(cityId)) {
                continue;
            }
            left = Math.max(left, secondsLeft(lead));
            boolean wanted = auctions ? "0".equals(Json.text(lead, "range")) && !CLAIMABLE.equals(Json.text(lead, "state"))
                    : CLAIMABLE.equals(Json.text(lead, "state"));
            if (wanted) {
                items.add(listItem(call, lead, a));
            }
        }
        items.sort(Comparator.comparing((JsonObject i) -> Json.text(i, "auctionResults"))
                .thenComparing(Comparator.comparingLong((JsonObject i) -> Json.longOf(i, "sortTime")).reversed()));
        Records.Page page = new Records.Page(items, Dordator.page(call), Dordator.PAGE_SIZE);
        JsonObject result = Json.object("list", Json.array(page.items), "haveprivilege", privileged(call, a) ? "1" : "0",
                "auctiontime", "", "auctionstatus", left > 0 ? "1" : "0",
                "hcount", String.valueOf(left / 3600), "mcount", String.valueOf(left % 3600 / 60), "scount", String.valueOf(left % 60),
                "nowlinuxtime", Store.now(), "questionHtml", "", "darkbid", "0", "config_darktime", "0");
        return withPage(Dordator.ok(result), page);
    }

    /** The answer with the paging entity of the page. */
    private static JsonObject withPage(JsonObject answer, Records.Page page) {
        answer.add("page", Json.object("total", page.count, "pageSize", String.valueOf(page.pageSize),
                "currentPage", page.page, "pageCount", page.pages, "column", ""));
        return answer;
    }

    /** A lead as the lists show it (AuctionListInfo). */
    private static JsonObject listItem(Call call, JsonObject lead, Account a) {
        Account winner = call.store().account(Json.text(lead, "winnerId"));
        String result = result(lead);
        return Json.object("wtid", Json.text(lead, "wtId"), "title", Json.text(lead, "title"),
                "audittime", Json.text(lead, "audittime"), "area", areaText(lead),
                "yxarea", placeNames(call, lead.getAsJsonArray("places")),
                "maxprice", Json.text(lead, "maxprice"), "maxpriceUnit", Json.text(lead, "maxpriceUnit"),
                "customersource", Json.text(lead, "customersource"), "customerlevel", Json.text(lead, "customerlevel"),
                "typeid", Json.text(lead, "typeid"), "auction_state", Json.text(lead, "state"), "auctionResults", result,
                "startprice", Json.text(lead, "startprice"), "nowprice", String.valueOf(nowPrice(call, lead)),
                "bidcount", String.valueOf(bids(call, lead).size()), "mybid", String.valueOf(myBid(call, lead, a)),
                "maxtime", Json.text(lead, "ends"), "clinchprice", Json.text(lead, "clinchprice"),
                "appointId", Json.text(lead, "winnerId"), "truename", Store.nameOf(winner),
                "claimprice", Json.text(lead, "claimprice"), "isclaim", myLeadClient(call, lead, a) == null ? "0" : "1",
                "wtState", "2", "phone", "", "customerid", "",
                "sortTime", "1".equals(result) ? Json.text(lead, "closed") : Json.text(lead, "audittime"));
    }

    /** {wtId}: AuctionDetailInfo of a lead put up for auction, with the caller's bid and coins. */
    private static JsonObject auctionDetail(Call call) {
        JsonObject lead = lead(call, call.str("wtId"));
        if (lead == null || !"0".equals(Json.text(lead, "range"))) {
            return Dordator.fail("该客源不存在");
        }
        Account a = call.account();
        Account winner = call.store().account(Json.text(lead, "winnerId"));
        long left = secondsLeft(lead);
        JsonObject o = Json.object("title", Json.text(lead, "title"), "audittime", Json.text(lead, "audittime"),
                "nowlinuxtime", Store.now(), "auctionstatus", live(lead) ? "1" : "0", "auctionResults", result(lead),
                "rule", Json.text(call.data().clientLeads(), "rule"), "darkBid", "0", "ifhavedarkbid", "0",
                "config_darkTime", "0", "config_darkBidTime", "", "haveseckill", "1",
                "seckillprice", Json.text(lead, "seckillprice"), "auctionInc", Json.text(lead, "auctionInc"),
                "quickprice1", Json.text(lead, "quickprice1"), "quickprice2", Json.text(lead, "quickprice2"),
                "quickprice3", Json.text(lead, "quickprice3"),
                "hcount", String.valueOf(left / 3600), "mcount", String.valueOf(left % 3600 / 60), "scount", String.valueOf(left % 60),
                "entertime", (int) Json.longOf(lead, "yjrz"), "auctionstart", 0,
                "industry", industry(call, Json.text(lead, "enterpriseType")), "area", areaText(lead) + "㎡",
                "yxarea", placeNames(call, lead.getAsJsonArray("places")), "requirements", Json.text(lead, "requirements"),
                "maxprice", (int) Json.longOf(lead, "maxprice"), "maxpriceUnit", (int) Json.longOf(lead, "maxpriceUnit"),
                "nowprice", nowPrice(call, lead), "bidcount", bids(call, lead).size(),
                "mybid", String.valueOf(myBid(call, lead, a)), "ranking", String.valueOf(ranking(call, lead, a)),
                "winneruid", Json.text(lead, "winnerId"),
                "spacecoin", a == null ? 0 : AgentMeEndpoints.coins(call.store(), a.uid));
        if (winner != null) {
            o.add("broker", Json.object("truename", Store.nameOf(winner), "phone", winner.mobile, "winnerId", winner.uid));
        }
        return Dordator.ok(o);
    }

    /** {wtId}: auctionLiveShowInfo, the lead's price and the caller's place as they change. */
    private static JsonObject liveShow(Call call) {
        JsonObject lead = lead(call, call.str("wtId"));
        if (lead == null || !"0".equals(Json.text(lead, "range"))) {
            return Dordator.fail("该客源不存在");
        }
        Account a = call.account();
        return Dordator.ok(Json.object("nowprice", String.valueOf(nowPrice(call, lead)),
                "mybid", String.valueOf(myBid(call, lead, a)), "ranking", String.valueOf(ranking(call, lead, a)),
                "bidcount", bids(call, lead).size(), "auctionstatus", live(lead) ? "1" : "0",
                "haveseckill", CLOSED.equals(Json.text(lead, "state")) ? "1" : "0", "wineruid", Json.text(lead, "winnerId"),
                "darkbid", "0", "ifhavedarkbid", "0", "config_darkTime", "0", "config_darkBidTime", "",
                "spacecoin", a == null ? "0" : String.valueOf(AgentMeEndpoints.coins(call.store(), a.uid))));
    }

    /**
     * {wtId, price, seckill (1 the one price, 2 a bid)}: a bid above the lead's price (the start
     * price may be bid first) and below its one price, or the one price, which wins at once.
     */
    private static JsonObject bid(Call call) {
        Account a = call.account();
        JsonObject lead = lead(call, call.str("wtId"));
        if (lead == null || !"0".equals(Json.text(lead, "range"))) {
            return Dordator.fail("该客源不存在");
        }
        if (!live(lead)) {
            return Dordator.fail("该客源竞价已结束");
        }
        int price = call.num("price", 0);
        int seckill = (int) Json.longOf(lead, "seckillprice");
        int coins = AgentMeEndpoints.coins(call.store(), a.uid);
        if ("1".equals(call.str("seckill").trim())) {
            if (price != seckill) {
                return Dordator.fail("一口价为" + seckill + "空间币");
            }
            if (coins < price) {
                return coinShort();
            }
            call.store().records(BID).create("id", Json.object("wtId", Json.text(lead, "wtId"), "uid", a.uid,
                    "price", price, "seckill", "1"));
            win(call, lead, a, price);
            return Dordator.ok("竞拍成功", null);
        }
        boolean first = bids(call, lead).isEmpty();
        int now = nowPrice(call, lead);
        if (first ? price < now : price <= now) {
            return Dordator.fail("出价需高于当前价" + now + "空间币");
        }
        if (price >= seckill) {
            return Dordator.fail("出价已达一口价，请直接使用一口价");
        }
        if (coins < price) {
            return coinShort();
        }
        call.store().records(BID).create("id", Json.object("wtId", Json.text(lead, "wtId"), "uid", a.uid,
                "price", price, "seckill", "2"));
        call.store().records(ShellEndpoints.AUCTION).update(Json.text(lead, "id"), Json.object("state", BID_ON));
        return Dordator.ok("出价成功", null);
    }

    /** {wtId}: ClaimDetailInfo of a claimable lead, its price and the monthly package's. */
    private static JsonObject claimDetail(Call call) {
        JsonObject lead = lead(call, call.str("wtId"));
        if (lead == null) {
            return Dordator.fail("该客源不存在");
        }
        if (!CLAIMABLE.equals(Json.text(lead, "state"))) {
            return Dordator.fail("该客源不可认领");
        }
        StringBuilder areaIds = new StringBuilder();
        for (String[] p : places(lead.getAsJsonArray("places"))) {
            areaIds.append(areaIds.length() > 0 ? "," : "").append(p[p.length - 1]);
        }
        return Dordator.ok(Json.object("id", Json.text(lead, "wtId"), "title", Json.text(lead, "title"),
                "addtime", Json.text(lead, "audittime"), "audittime", Json.text(lead, "audittime"),
                "kf_audit_time", Json.text(lead, "audittime"), "nowlinuxtime", Store.now(),
                "yxarea", areaIds.toString(), "yxareaName", placeNames(call, lead.getAsJsonArray("places")),
                "area", areaText(lead) + "㎡", "maxprice", Json.text(lead, "maxprice"), "maxpriceUnit", Json.text(lead, "maxpriceUnit"),
                "enterpriseTypeName", industry(call, Json.text(lead, "enterpriseType")), "yjrz", Json.text(lead, "yjrz"),
                "requirements", Json.text(lead, "requirements"), "customerlevel", Json.text(lead, "customerlevel"),
                "customersource", Json.text(lead, "customersource"), "source", Json.text(lead, "customersource"),
                "typeid", Json.text(lead, "typeid"), "auction_state", Json.text(lead, "state"),
                "rule", Json.text(call.data().clientLeads(), "rule"), "commissionrate", "", "appointId", "", "customerid", "",
                "claimprice", Json.text(lead, "claimprice"), "privilegeCoin", Json.text(call.data().clientLeads(), "privilegeCoin"),
                "haveprivilege", privileged(call, call.account()) ? "1" : "0"));
    }

    /** {wtId}: the claimable lead becomes the caller's client, for its price or under the monthly package. */
    private static JsonObject claim(Call call) {
        Account a = call.account();
        JsonObject lead = lead(call, call.str("wtId"));
        if (lead == null) {
            return Dordator.fail("该客源不存在");
        }
        if (!CLAIMABLE.equals(Json.text(lead, "state"))) {
            return Dordator.fail("该客源不可认领");
        }
        if (myLeadClient(call, lead, a) != null) {
            return Dordator.fail("您已认领该客源");
        }
        int price = privileged(call, a) ? 0 : (int) Json.longOf(lead, "claimprice");
        if (AgentMeEndpoints.coins(call.store(), a.uid) < price) {
            return coinShort();
        }
        spend(call, a.uid, price, "认领客源");
        addLeadClient(call, lead, a.uid, 2);
        return Dordator.ok("认领成功", null);
    }

    // ---- the broker's clients ----------------------------------------------------------------

    private static JsonObject myLeadClient(Call call, JsonObject lead, Account a) {
        if (a == null) {
            return null;
        }
        List<JsonObject> found = call.store().records(CLIENT).list(Records.fieldIs("uid", a.uid)
                .and(Records.fieldIs("wtid", Json.text(lead, "wtId"))), 1, 1).items;
        return found.isEmpty() ? null : found.get(0);
    }

    private static void addLeadClient(Call call, JsonObject lead, String uid, int getway) {
        JsonObject client = Json.object("uid", uid, "wtid", Json.text(lead, "wtId"), "getway", String.valueOf(getway),
                "wtState", "2", "important_grade", "1", "cityid", Json.text(lead, "cityId"));
        for (String f : new String[]{"truename", "phone", "yxtype", "typeid", "minarea", "maxarea", "maxprice", "maxpriceUnit",
                "yjrz", "enterpriseType", "requirements"}) {
            client.add(f, lead.get(f));
        }
        client.addProperty("enterpriseName", "");
        client.add("places", lead.getAsJsonArray("places"));
        call.store().records(CLIENT).create("id", client);
    }

    /** The id the app knows a client by: its lead's, or its own. */
    private static String publicId(JsonObject client) {
        String wtid = Json.text(client, "wtid");
        return wtid.isEmpty() ? Json.text(client, "id") : wtid;
    }

    private static JsonObject myClient(Call call, String publicId) {
        for (JsonObject c : call.store().records(CLIENT).list(Records.fieldIs("uid", call.account().uid), 1, Integer.MAX_VALUE).items) {
            if (publicId(c).equals(publicId)) {
                return c;
            }
        }
        return null;
    }

    /** The app's space type (11, 12, 15) of what it sends (the pickers give 1 for offices), or null. */
    private static String spaceType(String typeId) {
        switch (typeId) {
            case "1":
            case "11":
                return "11";
            case "2":
            case "12":
                return "12";
            case "15":
                return "15";
            default:
                return null;
        }
    }

    /**
     * HandleInsertEntrustParam: a new client {realname, phone, yxtype, typeId} (submitType 1 / 4),
     * its details {selectedAreas, minarea, maxarea, maxprice, maxpriceUnit, yjrz, enterpriseName,
     * enterpriseType, requirements} for the client entrustId (2 / 5), or both for it. Answers
     * HandleInsertEntrustInfo {wtid: the id the app knows the client by}.
     */
    private static JsonObject saveClient(Call call) {
        Account a = call.account();
        Records clients = call.store().records(CLIENT);
        String entrustId = call.num("entrustId", 0) > 0 ? call.str("entrustId").trim() : "";
        JsonObject client = entrustId.isEmpty() ? null : myClient(call, entrustId);
        if (!entrustId.isEmpty() && client == null) {
            return Dordator.fail("该客户不存在");
        }
        JsonObject change = new JsonObject();
        if (client == null || call.has("realname")) {
            String realname = call.str("realname").trim();
            if (realname.isEmpty()) {
                return Dordator.fail("客户姓名不能为空");
            }
            change.addProperty("truename", realname);
        }
        if (client == null) {
            String phone = call.str("phone").trim();
            if (!Store.isMobile(phone)) {
                return Dordator.fail("请输入正确手机号");
            }
            if (!clients.list(Records.fieldIs("uid", a.uid).and(Records.fieldIs("phone", phone)), 1, 1).items.isEmpty()) {
                return Dordator.fail("该客户已存在");
            }
            change.addProperty("phone", phone);
        }
        if (client == null || call.has("yxtype")) {
            int yxtype = call.num("yxtype", 0);
            if (yxtype != 1 && yxtype != 2) {
                return Dordator.fail("请选择委托类型");
            }
            change.addProperty("yxtype", String.valueOf(yxtype));
        }
        if (client == null || call.has("typeId")) {
            String typeid = spaceType(call.str("typeId").trim());
            if (typeid == null) {
                return Dordator.fail("请选择需求业态");
            }
            change.addProperty("typeid", typeid);
        }
        int submitType = call.num("submitType", 1);
        if (client != null && (submitType == 2 || submitType == 5)) {
            JsonObject details = details(call);
            if (details.has("error")) {
                return Dordator.fail(Json.text(details, "error"));
            }
            for (String f : details.keySet()) {
                change.add(f, details.get(f));
            }
        }
        JsonObject saved;
        if (client == null) {
            change.addProperty("uid", a.uid);
            change.addProperty("wtid", "");
            change.addProperty("getway", "0");
            change.addProperty("wtState", "2");
            change.addProperty("important_grade", "1");
            change.addProperty("cityid", call.str("cityId"));
            change.add("places", new JsonArray());
            saved = clients.create("id", change);
        } else {
            saved = clients.update(Json.text(client, "id"), change);
        }
        return Dordator.ok("保存成功", Json.object("wtid", publicId(saved), "phone", Json.text(saved, "phone"),
                "status", true, "handleCode", 0, "info", "保存成功"));
    }

    /** The details a completion sends, checked; {error} when one is wrong. */
    private static JsonObject details(Call call) {
        JsonObject d = new JsonObject();
        double price;
        try {
            price = Double.parseDouble(call.str("maxprice").trim());
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price <= 0) {
            return Json.object("error", "价格需大于0");
        }
        int min = call.num("minarea", 0);
        int max = call.num("maxarea", 0);
        if (min < 0 || max < 0 || (min > 0 && max > 0 && max < min)) {
            return Json.object("error", "最大面积不能小于最小面积");
        }
        JsonArray places = new JsonArray();
        String selected = call.str("selectedAreas").trim();
        if (!selected.isEmpty()) {
            JsonElement parsed;
            try {
                parsed = Json.parse(selected);
            } catch (RuntimeException e) {
                parsed = null;
            }
            if (parsed == null || !parsed.isJsonArray()) {
                return Json.object("error", "意向区域有误");
            }
            for (String[] p : places(parsed.getAsJsonArray())) {
                if (place(call, p) == null) {
                    return Json.object("error", "意向区域有误");
                }
            }
            places = parsed.getAsJsonArray();
        }
        String enterpriseType = call.num("enterpriseType", 0) > 0 ? call.str("enterpriseType").trim() : "";
        if (!enterpriseType.isEmpty() && industry(call, enterpriseType).isEmpty()) {
            return Json.object("error", "企业类型有误");
        }
        d.add("places", places);
        d.addProperty("minarea", String.valueOf(min));
        d.addProperty("maxarea", String.valueOf(max));
        d.addProperty("maxprice", call.str("maxprice").trim());
        d.addProperty("maxpriceUnit", String.valueOf(call.num("maxpriceUnit", 0)));
        d.addProperty("yjrz", String.valueOf(call.num("yjrz", 0)));
        d.addProperty("enterpriseName", call.str("enterpriseName").trim());
        d.addProperty("enterpriseType", enterpriseType);
        d.addProperty("requirements", call.str("requirements").trim());
        return d;
    }

    /**
     * {user_id, getway, truename, important_grade, wtState, currentPage}: the caller's clients,
     * newest first (CustomerManageCustomerInfo), filtered by what is sent.
     */
    private static JsonObject clients(Call call) {
        Predicate<JsonObject> filter = Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("getway", call.str("getway").trim()))
                .and(Records.fieldIs("important_grade", call.str("important_grade").trim()))
                .and(Records.fieldIs("wtState", call.str("wtState").trim()))
                .and(Records.search(call.str("truename"), "truename", "phone"));
        Records.Page page = call.store().records(CLIENT).list(filter, Dordator.page(call), Dordator.PAGE_SIZE);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : page.items) {
            items.add(Json.object("id", (int) Long.parseLong(publicId(c)), "truename", Json.text(c, "truename"),
                    "phone", Json.text(c, "phone"), "uname", Json.text(c, "truename"), "face", "",
                    "minarea", Json.text(c, "minarea"), "maxarea", Json.text(c, "maxarea"),
                    "typeid", (int) Json.longOf(c, "typeid"), "num", "",
                    "yxtype", yxtype(c), "yxtypeNum", (int) Json.longOf(c, "yxtype"),
                    "getway", getway(c), "getwayNum", (int) Json.longOf(c, "getway"),
                    "wtState", "有效", "wtStateNum", (int) Json.longOf(c, "wtState"),
                    "important_grade", grade(c), "important_gradeNum", (int) Json.longOf(c, "important_grade"),
                    "addtime", (int) Json.longOf(c, "createtime"), "havetime", 0, "update_time", (int) Json.longOf(c, "updatetime"),
                    "time", date(Json.longOf(c, "createtime")), "placeArr", placeArr(call, c)));
        }
        return withPage(Dordator.ok(Json.array(items)), page);
    }

    /** {id}: the caller's client (a list of one CustomerInfoInfo). */
    private static JsonObject clientInfo(Call call) {
        JsonObject c = myClient(call, call.str("id").trim());
        if (c == null) {
            return Dordator.fail("该客户不存在");
        }
        JsonArray placeArr = placeArr(call, c);
        JsonObject first = placeArr.size() > 0 ? placeArr.get(0).getAsJsonObject() : new JsonObject();
        JsonObject info = Json.object("id", (int) Long.parseLong(publicId(c)), "truename", Json.text(c, "truename"),
                "phone", Json.text(c, "phone"), "sex", "", "sexNum", "0", "face", "", "cityid", Json.text(c, "cityid"),
                "yxtype", yxtype(c), "yxtypeNum", (int) Json.longOf(c, "yxtype"),
                "typeid", typeName(c), "typeidNum", (int) Json.longOf(c, "typeid"),
                "getway", getway(c), "getwayNum", (int) Json.longOf(c, "getway"),
                "wtState", "有效", "wtStateNum", (int) Json.longOf(c, "wtState"),
                "important_grade", grade(c), "important_gradeNum", (int) Json.longOf(c, "important_grade"),
                "minarea", (int) Json.longOf(c, "minarea"), "maxarea", (int) Json.longOf(c, "maxarea"),
                "maxprice", Json.text(c, "maxprice"), "maxpriceUnit", unitName(Json.text(c, "maxpriceUnit")),
                "maxpriceUnitNum", (int) Json.longOf(c, "maxpriceUnit"),
                "yjrz", moveIn(Json.text(c, "yjrz")), "yjrzNum", (int) Json.longOf(c, "yjrz"),
                "enterpriseName", Json.text(c, "enterpriseName"), "enterpriseType", (int) Json.longOf(c, "enterpriseType"),
                "enterpriseTypeName", industry(call, Json.text(c, "enterpriseType")),
                "requirements", Json.text(c, "requirements"), "addtime", date(Json.longOf(c, "createtime")),
                "spacename", "", "placeArr", placeArr);
        for (String f : new String[]{"place1", "place2", "place3", "place1Name", "place2Name", "place3Name"}) {
            info.addProperty(f, Json.text(first, f));
        }
        return Dordator.ok(Json.array(java.util.Collections.singletonList(info)));
    }

    /** The client's places as {place1, place2, place3 (ids), place1Name, place2Name, place3Name}. */
    private static JsonArray placeArr(Call call, JsonObject client) {
        JsonArray arr = new JsonArray();
        for (String[] p : places(client.getAsJsonArray("places"))) {
            JsonObject[] found = place(call, p);
            if (found != null) {
                arr.add(Json.object("place1", (int) Json.longOf(found[0], "id"), "place2", (int) Json.longOf(found[1], "id"),
                        "place3", (int) Json.longOf(found[2], "id"), "place1Name", Json.text(found[0], "name"),
                        "place2Name", Json.text(found[1], "name"), "place3Name", Json.text(found[2], "name")));
            }
        }
        return arr;
    }

    private static String yxtype(JsonObject c) {
        return "2".equals(Json.text(c, "yxtype")) ? "求购" : "求租";
    }

    private static String getway(JsonObject c) {
        switch (Json.text(c, "getway")) {
            case "1":
                return "竞拍";
            case "2":
                return "淘客";
            default:
                return "私客";
        }
    }

    private static String grade(JsonObject c) {
        switch (Json.text(c, "important_grade")) {
            case "2":
                return "重要";
            case "3":
                return "紧急";
            default:
                return "普通";
        }
    }

    private static String typeName(JsonObject c) {
        switch (Json.text(c, "typeid")) {
            case "12":
                return "厂房";
            case "15":
                return "商铺";
            default:
                return "写字楼";
        }
    }

    /** The app's price units (SpaceOptions.priceUnitLabel). */
    private static String unitName(String unit) {
        switch (unit) {
            case "1":
                return "元/㎡/天";
            case "2":
                return "元/㎡/月";
            case "3":
                return "元/月";
            case "4":
                return "元/年";
            case "5":
                return "元/㎡/年";
            case "6":
                return "万元/㎡";
            default:
                return "";
        }
    }

    /** The app's move-in times (SpaceOptions.leaseTermLabel). */
    private static String moveIn(String yjrz) {
        switch (yjrz) {
            case "1":
                return "1个月内";
            case "2":
                return "3个月内";
            case "3":
                return "半年内";
            case "4":
                return "立即入驻";
            default:
                return "";
        }
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    // ---- a broker's shop ---------------------------------------------------------------------

    private static List<JsonObject> published(Call call, String uid) {
        return call.store().records(ListingEndpoints.KIND).list(Records.fieldIs("uid", uid)
                .and(Records.fieldIs("state", "1")), 1, Integer.MAX_VALUE).items;
    }

    /**
     * {brokerId}: BrokerDetailInfo of the account: name, company, avatar, certification, service
     * areas ("district,area"), the mobile to call, its published spaces counted by type, a star
     * for every five of them (one to five), and what a share of the shop says and links to.
     */
    private static JsonObject shop(Call call) {
        Account b = call.store().account(call.str("brokerId").trim());
        if (b == null) {
            return Dordator.fail("该经纪人不存在");
        }
        List<JsonObject> spaces = published(call, b.uid);
        int office = 0;
        int industrial = 0;
        int store = 0;
        for (JsonObject s : spaces) {
            switch (ProjectEndpoints.spaceType(s)) {
                case "11":
                    office++;
                    break;
                case "12":
                    industrial++;
                    break;
                case "15":
                    store++;
                    break;
                default:
                    break;
            }
        }
        JsonArray underarea = new JsonArray();
        for (String id : b.areaids.split(",")) {
            for (JsonObject c : call.data().cities()) {
                for (JsonObject d : call.data().districts(c)) {
                    for (JsonObject area : call.data().areas(d)) {
                        if (Json.text(area, "id").equals(id.trim())) {
                            underarea.add(Json.text(d, "name") + "," + Json.text(area, "name"));
                        }
                    }
                }
            }
        }
        List<JsonObject> profile = call.store().records("profile").list(Records.fieldIs("uid", b.uid), 1, 1).items;
        String avatar = AgentMeEndpoints.avatar(call, b);
        return Dordator.ok(Json.object("bid", (int) Long.parseLong(b.uid), "truename", Store.nameOf(b), "company", b.company,
                "face", avatar, "introduce", profile.isEmpty() ? "" : Json.text(profile.get(0), "introduce"),
                "is_auth", ProfileEndpoints.authStatus(call, b), "isofficial", "1".equals(b.isofficial) ? 1 : 0,
                "rank", Math.min(5, 1 + spaces.size() / 5), "tel400", b.mobile, "showTel400", b.mobile, "underarea", underarea,
                "spaceInfo", Json.object("xzlCount", office, "cfCount", industrial, "spCount", store, "lhbgCount", 0),
                "share", Json.object("title", Store.nameOf(b) + "的店铺", "img", avatar,
                        "content", (b.company.isEmpty() ? "" : b.company + " ") + spaces.size() + "套在租在售空间",
                        "shareUrl", call.baseUrl() + SHOP_PAGE + "?bid=" + b.uid)));
    }

    /**
     * {brokerId, type (11, 12, 15), pageSize, currentPage, column (senddate), order (DESC/ASC)}: the
     * broker's published spaces of the type (BrokersSpaceListInfo), paged.
     */
    private static JsonObject shopSpaces(Call call) {
        if (call.store().account(call.str("brokerId").trim()) == null) {
            return Dordator.fail("该经纪人不存在");
        }
        String type = call.str("type").trim();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject s : published(call, call.str("brokerId").trim())) {
            if (ProjectEndpoints.spaceType(s).equals(type)) {
                String pic = ListingEndpoints.firstPicture(s);
                items.add(Json.object("id", (int) Json.longOf(s, "id"), "title", Json.text(s, "title"),
                        "senddate", Json.text(s, "senddate"), "area", Json.text(s, "area"), "yixiang", Json.text(s, "yixiang"),
                        "price", Json.text(s, "price"), "priceUnit", unitName(Json.text(s, "priceunit")),
                        "litpic", pic.isEmpty() ? "" : call.baseUrl() + pic, "place", Json.text(s, "address"),
                        "projectName", Json.text(s, "pjtitle"), "isDiscounts", 0, "label", new JsonArray()));
            }
        }
        Comparator<JsonObject> bySendDate = Comparator.comparingLong(s -> Json.longOf(s, "senddate"));
        items.sort("ASC".equalsIgnoreCase(call.str("order").trim()) ? bySendDate : bySendDate.reversed());
        return Dordator.paged(new Records.Page(items, Dordator.page(call), Dordator.pageSize(call)));
    }

    /** {bid}: the shop as a page (what its share links to); an unknown broker has none. */
    private static String shopPage(Call call) {
        Account b = call.store().account(call.str("bid"));
        if (b == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<p>" + escape(b.company) + "</p><ul>");
        for (JsonObject s : published(call, b.uid)) {
            body.append("<li>").append(escape(Json.text(s, "title"))).append(" ").append(escape(Json.text(s, "area")))
                    .append("㎡</li>");
        }
        String title = escape(Store.nameOf(b) + "的店铺");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</ul></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
