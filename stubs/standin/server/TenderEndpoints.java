/*
 * Stand-in API server (not part of the app): customer intents open to bids and the bids (标书) brokers
 * make on them with their spaces.
 *
 * bspace: Selectareaforyx/index (the list's area and price filters), Allyxlist/index (the open
 * intents), SpaceToBid/selectSpaceToBid (bid with some of my spaces), Mytbstatus/index (my bid on
 * an intent, how many bid), Mytbkjlist/index (my spaces bid on an intent), Closemytbyx/index (drop a
 * closed intent from my bids), Mytbyxlist/index (the intents I bid on), Mybslist/index (the bids on
 * my intent), SmsSend/sendMsTender (shortlist a bid or turn it down), Mybslist_rw/index (the
 * shortlisted bids). Yxdetail/index (an intent's detail) is CooperationEndpoints'.
 *
 * The rules are the stand-in's own. An intent is a record of CooperationEndpoints' kind "intent"
 * {tid, uid (the broker whose customer it is), wtid (his delegation), title, typeid (11, 12, 15),
 * typename, zslx (1 rent, 2 buy), minarea, maxarea, maxprice, maxpriceUnit, yxarea (a district id),
 * yxareaname, requirements, status (1 open, 2 closed)}; the cooperation leads (source "cooperation")
 * are private to who submitted them and take no bids. No screen in the program publishes an intent
 * (the release screens are legacy), so they come from the store. A bid is a record of kind "tender"
 * {bsid, tid, kjid (a published listing of the bidder), uid (the bidder), yhtj (his offer),
 * isruwei (0 waiting, 1 shortlisted, -1 turned down), closed ("1" once the bidder drops it)}.
 * The intent's owner finds it by its tid or by his delegation's wtid (the delegation's detail
 * opens the bids with its wtid).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import standin.server.Registry.Access;

/**
 * Handlers read intents from CooperationEndpoints' store, and open() excludes cooperation leads.
 * bid checks every entry of a request before creating any record, so one bad entry writes no bids
 * at all. The lists are built in memory and then paged through Records.Page. bidders counts
 * distinct uids, so one broker bidding with several spaces counts once. range turns a "min-max"
 * reference entry into bounds, and a max of 0 or less means no upper bound. received counts every
 * shortlisted bid but shows either the waiting bids or the shortlisted ones.
 */
final class TenderEndpoints {

    static final String TENDER = "tender";
    private static final String ANY = "不限";
    private static final String[] RENT_UNITS = {"", "元/㎡/天", "元/㎡/月", "元/㎡/月", "元/套/月", "元/月"};

    private TenderEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Selectareaforyx/index/", Access.OPTIONAL, TenderEndpoints::filters);
        r.bspace(Bspace.API + "/Allyxlist/index/", Access.OPTIONAL, TenderEndpoints::openIntents);
        r.bspace(Bspace.API + "/SpaceToBid/selectSpaceToBid/", Access.LOGIN, TenderEndpoints::bid);
        r.bspace(Bspace.API + "/Mytbstatus/index/", Access.LOGIN, TenderEndpoints::status);
        r.bspace(Bspace.API + "/Mytbkjlist/index/", Access.LOGIN, TenderEndpoints::mySpaces);
        r.bspace(Bspace.API + "/Closemytbyx/index/", Access.LOGIN, TenderEndpoints::close);
        r.bspace(Bspace.API + "/Mytbyxlist/index/", Access.LOGIN, TenderEndpoints::myBids);
        r.bspace(Bspace.API + "/Mybslist/index/", Access.LOGIN, c -> received(c, false));
        r.bspace(Bspace.API + "/SmsSend/sendMsTender/", Access.LOGIN, TenderEndpoints::shortlist);
        r.bspace(Bspace.API + "/Mybslist_rw/index/", Access.LOGIN, c -> received(c, true));
    }

    /** An intent that takes bids (not a cooperation lead), or null. */
    private static JsonObject open(Call call, String tid) {
        JsonObject intent = call.store().records(CooperationEndpoints.INTENT).get(tid);
        return intent == null || CooperationEndpoints.SOURCE.equals(Json.text(intent, "source")) ? null : intent;
    }

    /** The intent the caller owns with this delegation wtid, else the intent with this tid; or null. */
    static JsonObject intent(Call call, String id) {
        String uid = call.account() == null ? "" : call.account().uid;
        List<JsonObject> mine = call.store().records(CooperationEndpoints.INTENT).list(r -> !uid.isEmpty()
                && uid.equals(Json.text(r, "uid")) && !id.isEmpty() && id.equals(Json.text(r, "wtid"))
                && !CooperationEndpoints.SOURCE.equals(Json.text(r, "source")), 1, 1).items;
        return mine.isEmpty() ? call.store().records(CooperationEndpoints.INTENT).get(id) : mine.get(0);
    }

    private static List<JsonObject> bids(Call call, Predicate<JsonObject> filter) {
        return call.store().records(TENDER).list(filter, 1, Integer.MAX_VALUE).items;
    }

    /** SelectAreaResult: for each type the area and price ranges of the reference data, "不限" first. */
    private static JsonObject filters(Call call) {
        JsonObject conditions = call.data().section("conditions");
        JsonArray area = new JsonArray();
        area.add(ANY);
        for (JsonElement e : conditions.getAsJsonArray("area")) {
            area.add(Json.text(e.getAsJsonObject(), "name"));
        }
        JsonArray price = new JsonArray();
        price.add(ANY);
        for (JsonElement e : conditions.getAsJsonArray("rentPrice")) {
            price.add(Json.text(e.getAsJsonObject(), "name"));
        }
        JsonObject answer = Bspace.ok("");
        for (String type : new String[]{"xzl", "cyy", "kfq", "sp", "ck"}) {
            JsonObject one = Json.object("yixiang", "1");
            one.add("area", area);
            one.add("price", price);
            JsonArray list = new JsonArray();
            list.add(one);
            answer.add(type, list);
        }
        return answer;
    }

    /** Range "min-max" (0 open) of the reference data's list at position (from 1); null for 0 or out of range. */
    private static double[] range(Call call, String list, int position) {
        JsonArray ranges = call.data().section("conditions").getAsJsonArray(list);
        if (position <= 0 || position > ranges.size()) {
            return null;
        }
        String[] v = Json.text(ranges.get(position - 1).getAsJsonObject(), "value").split("-");
        double max = Double.parseDouble(v[1]);
        return new double[]{Double.parseDouble(v[0]), max <= 0 ? Double.MAX_VALUE : max};
    }

    private static double number(JsonObject o, String field) {
        try {
            return Double.parseDouble(Json.text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String priceUnit(JsonObject intent) {
        if ("2".equals(Json.text(intent, "zslx"))) {
            return "万元";
        }
        int unit = (int) Json.longOf(intent, "maxpriceUnit");
        return unit > 0 && unit < RENT_UNITS.length ? RENT_UNITS[unit] : "";
    }

    private static Store.Account owner(Call call, JsonObject intent) {
        return call.store().account(Json.text(intent, "uid"));
    }

    /** The bidders (distinct) of an intent. */
    private static int bidders(Call call, String tid) {
        Set<String> uids = new LinkedHashSet<>();
        for (JsonObject b : bids(call, Records.fieldIs("tid", tid))) {
            uids.add(Json.text(b, "uid"));
        }
        return uids.size();
    }

    /** An intent as the lists show it (YixianglvResult.YixiangItem, MyBidsResult.BidResult). */
    private static JsonObject row(Call call, JsonObject intent) {
        Store.Account a = owner(call, intent);
        String tid = Json.text(intent, "tid");
        return Json.object("tid", tid, "bid", a == null ? "" : a.uid, "brokerid", a == null ? "" : a.uid, "face", "",
                "title", Json.text(intent, "title"), "typeid", Json.text(intent, "typeid"),
                "bsnum", String.valueOf(bidders(call, tid)), "truename", Store.nameOf(a), "mobile", a == null ? "" : a.mobile,
                "business", Json.text(intent, "typename"), "zslx", "2".equals(Json.text(intent, "zslx")) ? "求购" : "求租",
                "minarea", Json.text(intent, "minarea"), "maxarea", Json.text(intent, "maxarea"),
                "maxprice", Json.text(intent, "maxprice"), "maxpriceUnit", priceUnit(intent), "usertype", "",
                "yxareaname", Json.text(intent, "yxareaname"), "commissionrate", Json.text(intent, "commissionrate"));
    }

    /**
     * AllKjListParam {typeid, pid (city), regionid (the city's district at that position, from 1),
     * area / yixiang (the filters' positions), page, pagesize}: YixianglvResult, the open intents.
     */
    private static JsonObject openIntents(Call call) {
        String typeid = call.num("typeid", 0) > 0 ? call.str("typeid") : "";
        JsonObject city = call.data().city(call.str("pid"));
        List<JsonObject> districts = city == null ? new ArrayList<>() : call.data().districts(city);
        int region = call.num("regionid", 0);
        String district = region > 0 && region <= districts.size() ? Json.text(districts.get(region - 1), "id") : "";
        double[] area = range(call, "area", call.num("area", 0));
        double[] price = range(call, "rentPrice", call.num("yixiang", 0));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject intent : call.store().records(CooperationEndpoints.INTENT).list(r ->
                !CooperationEndpoints.SOURCE.equals(Json.text(r, "source")) && "1".equals(Json.text(r, "status")), 1,
                Integer.MAX_VALUE).items) {
            if (!typeid.isEmpty() && !typeid.equals(Json.text(intent, "typeid"))
                    || region > 0 && !district.equals(Json.text(intent, "yxarea"))
                    || area != null && (Math.max(number(intent, "minarea"), number(intent, "maxarea")) < area[0]
                    || number(intent, "minarea") > area[1])
                    || price != null && (number(intent, "maxprice") < price[0] || number(intent, "maxprice") > price[1])) {
                continue;
            }
            rows.add(row(call, intent));
        }
        return Bspace.paged("", new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call)));
    }

    /**
     * SelectSpaceToBidParam {body: [{kjid, yhtj, uid, tzyxid}]}: a bid for each of the caller's
     * published spaces on an open intent of another broker. Answers ChoiceBidResult {getscoreinfo}.
     */
    private static JsonObject bid(Call call) {
        JsonArray body = call.params().has("body") && call.params().get("body").isJsonArray()
                ? call.params().getAsJsonArray("body") : new JsonArray();
        if (body.size() == 0) {
            return Bspace.fail("请选择投标空间");
        }
        String uid = call.account().uid;
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : body) {
            JsonObject one = e.getAsJsonObject();
            JsonObject intent = open(call, Json.text(one, "tzyxid"));
            if (intent == null) {
                return Bspace.fail("该意向不存在");
            }
            if (!"1".equals(Json.text(intent, "status"))) {
                return Bspace.fail("该意向已关闭");
            }
            if (uid.equals(Json.text(intent, "uid"))) {
                return Bspace.fail("不能给自己的意向投标");
            }
            JsonObject listing = call.store().records(ListingEndpoints.KIND).get(Json.text(one, "kjid"));
            if (listing == null || !uid.equals(Json.text(listing, "uid")) || !"1".equals(Json.text(listing, "state"))) {
                return Bspace.fail("该空间不存在");
            }
            String tid = Json.text(intent, "tid");
            String kjid = Json.text(listing, "id");
            if (!bids(call, Records.fieldIs("tid", tid).and(Records.fieldIs("kjid", kjid))
                    .and(Records.fieldIs("closed", "0"))).isEmpty()) {
                return Bspace.fail("该空间已参与投标");
            }
            made.add(Json.object("tid", tid, "kjid", kjid, "uid", uid, "yhtj", Json.text(one, "yhtj"),
                    "isruwei", 0, "closed", "0"));
        }
        for (JsonObject b : made) {
            call.store().records(TENDER).create("bsid", b);
        }
        return Json.put(Bspace.ok("投标成功"), "getscoreinfo", "");
    }

    /** TbStatusParam {tid}: MytbstatusResult {iftb (I bid), ifruwei (one of mine shortlisted), alltbnum (bidders)}. */
    private static JsonObject status(Call call) {
        String tid = call.str("tid");
        if (open(call, tid) == null) {
            return Bspace.fail("该意向不存在");
        }
        List<JsonObject> mine = bids(call, Records.fieldIs("tid", tid).and(Records.fieldIs("uid", call.account().uid)));
        boolean shortlisted = mine.stream().anyMatch(b -> "1".equals(Json.text(b, "isruwei")));
        return Json.put(Bspace.ok(""), "body", Json.object("iftb", mine.isEmpty() ? 0 : 1, "ifruwei",
                shortlisted ? 1 : 0, "alltbnum", bidders(call, tid)));
    }

    /** A bid's space as the lists read it (HouseListItem, TenderListItem, FinalistsTenderListItem). */
    private static JsonObject space(Call call, JsonObject bid) {
        JsonObject listing = call.store().records(ListingEndpoints.KIND).get(Json.text(bid, "kjid"));
        if (listing == null) {
            return null;
        }
        JsonObject project = call.data().project(Json.text(listing, "projectid"));
        JsonObject item = ProjectEndpoints.spaceItem(call, listing, project == null ? new JsonObject() : project);
        item.addProperty("layer", (int) number(listing, "layer"));
        item.addProperty("layers", (int) number(listing, "layers"));
        item.addProperty("bsid", (int) Json.longOf(bid, "bsid"));
        item.addProperty("isruwei", (int) Json.longOf(bid, "isruwei"));
        item.addProperty("yhtj", Json.text(bid, "yhtj"));
        item.addProperty("iftitle", "");
        Store.Account a = call.store().account(Json.text(bid, "uid"));
        item.addProperty("truename", Store.nameOf(a));
        item.addProperty("brokername", Store.nameOf(a));
        return item;
    }

    private static List<JsonObject> spaces(Call call, List<JsonObject> bids) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bids) {
            JsonObject item = space(call, b);
            if (item != null) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** BidsListParam {tid, page, pagesize}: HouseListResult, the caller's spaces bid on the intent. */
    private static JsonObject mySpaces(Call call) {
        List<JsonObject> mine = bids(call, Records.fieldIs("tid", call.str("tid")).and(Records.fieldIs("uid", call.account().uid)));
        return Bspace.paged("", new Records.Page(spaces(call, mine), Bspace.page(call), Bspace.pageSize(call)));
    }

    /** CloseIntentParam {tzyxid, brokerid}: the caller's bids on the (closed) intent leave his bids. */
    private static JsonObject close(Call call) {
        List<JsonObject> mine = bids(call, Records.fieldIs("tid", call.str("tzyxid"))
                .and(Records.fieldIs("uid", call.account().uid)).and(Records.fieldIs("closed", "0")));
        if (mine.isEmpty()) {
            return Bspace.fail("没有该意向的投标");
        }
        for (JsonObject b : mine) {
            call.store().records(TENDER).update(Json.text(b, "bsid"), Json.object("closed", "1"));
        }
        return Bspace.ok("已关闭");
    }

    /** BidsListParam {page, pagesize, onlyruwei}: MyBidsResult, the intents the caller bid on, newest bid first. */
    private static JsonObject myBids(Call call) {
        boolean onlyShortlisted = call.num("onlyruwei", 0) == 1;
        List<String> tids = new ArrayList<>();
        for (JsonObject b : bids(call, Records.fieldIs("uid", call.account().uid).and(Records.fieldIs("closed", "0")))) {
            if (!tids.contains(Json.text(b, "tid"))) {
                tids.add(Json.text(b, "tid"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String tid : tids) {
            JsonObject intent = open(call, tid);
            if (intent == null) {
                continue;
            }
            boolean shortlisted = !bids(call, Records.fieldIs("tid", tid).and(Records.fieldIs("uid", call.account().uid))
                    .and(Records.fieldIs("isruwei", "1"))).isEmpty();
            if (onlyShortlisted && !shortlisted) {
                continue;
            }
            rows.add(Json.put(row(call, intent), "isruwei", shortlisted ? "1" : "0"));
        }
        return Bspace.paged("", new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call)));
    }

    /**
     * ReceiveTenderParam / FinalistsTenderParam {tid (the intent's, or the delegation's wtid), page}:
     * TenderListResult {rwbsnum, body: the bids not yet decided} / FinalistsTenderListResult (the
     * shortlisted bids) on the caller's intent.
     */
    private static JsonObject received(Call call, boolean shortlistedOnly) {
        JsonObject intent = intent(call, call.str("tid"));
        if (intent == null || !call.account().uid.equals(Json.text(intent, "uid"))) {
            return Bspace.fail("该意向不存在");
        }
        List<JsonObject> all = bids(call, Records.fieldIs("tid", Json.text(intent, "tid")));
        List<JsonObject> shown = new ArrayList<>();
        int shortlisted = 0;
        for (JsonObject b : all) {
            boolean in = "1".equals(Json.text(b, "isruwei"));
            shortlisted += in ? 1 : 0;
            if (shortlistedOnly ? in : "0".equals(Json.text(b, "isruwei"))) {
                shown.add(b);
            }
        }
        JsonObject answer = Bspace.paged("", new Records.Page(spaces(call, shown), Bspace.page(call), Bspace.pageSize(call)));
        answer.addProperty("rwbsnum", shortlisted);
        return answer;
    }

    /** TenderSatusParam {bsid, isruwei 1 shortlist, -1 turn down}: only the intent's owner. */
    private static JsonObject shortlist(Call call) {
        JsonObject bid = call.store().records(TENDER).get(call.str("bsid"));
        JsonObject intent = bid == null ? null : open(call, Json.text(bid, "tid"));
        if (intent == null || !call.account().uid.equals(Json.text(intent, "uid"))) {
            return Bspace.fail("该标书不存在");
        }
        int state = call.num("isruwei", 0);
        if (state != 1 && state != -1) {
            return Bspace.fail("参数错误");
        }
        call.store().records(TENDER).update(Json.text(bid, "bsid"), Json.object("isruwei", state));
        return Bspace.ok(state == 1 ? "已入围" : "已淘汰");
    }
}
