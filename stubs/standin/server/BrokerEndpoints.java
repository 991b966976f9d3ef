/*
 * Stand-in API server (not part of the app): brokers and follows: a broker's
 * profile with their evaluations and published spaces, following and unfollowing brokers, the
 * brokers I follow and those who follow me, and the brokers of a city to follow.
 *
 * bspace: Brokerdetail/brokerDetail, Brokerdetail/getEvaluate, BrokerkjList/getList,
 * FoucsAdd/index, FoucsList/getMyAttention, FoucsList/getAttentionForMy, FoucsList/getAttBrokerList.
 *
 * A broker is an account of the store (Store.Account: truename, mobile, isofficial, city, areaids)
 * with its profile (StartEndpoints' "profile" records: sex, introduce); their spaces are the
 * published listings (ListingEndpoints' "listing" records, state 1) they released. Records (the
 * rules are the stand-in's own): "brokerFollow" {uid (who follows), foucsbkid (who is followed)};
 * "brokerEvaluation" {bid (the broker evaluated), uid, truename (who evaluated), startnum 1-5,
 * tags ("a,b"), content, addtime} (customers' evaluations: nothing in this app writes them;
 * 4-5 stars count as good, 3 as middling, 1-2 as bad).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class BrokerEndpoints {

    static final String FOLLOW = "brokerFollow";
    static final String EVALUATION = "brokerEvaluation";

    private BrokerEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Brokerdetail/brokerDetail/", Access.OPTIONAL, BrokerEndpoints::detail);
        r.bspace(Bspace.API + "/Brokerdetail/getEvaluate/", Access.OPTIONAL, BrokerEndpoints::evaluations);
        r.bspace(Bspace.API + "/BrokerkjList/getList/", Access.OPTIONAL, BrokerEndpoints::spaces);
        r.bspace(Bspace.API + "/FoucsAdd/index", Access.LOGIN, BrokerEndpoints::follow);
        r.bspace(Bspace.API + "/FoucsList/getMyAttention/", Access.LOGIN, BrokerEndpoints::myFollows);
        r.bspace(Bspace.API + "/FoucsList/getAttentionForMy/", Access.LOGIN, BrokerEndpoints::myFollowers);
        r.bspace(Bspace.API + "/FoucsList/getAttBrokerList/", Access.LOGIN, BrokerEndpoints::cityBrokers);
    }

    /**
     * BrokerDetailParam {bid}: BrokerDetailResult {body}: the broker, whether the caller follows
     * them (isFocus 1), their follow counts, published spaces (kjsCounts, the first three as
     * kjsList), evaluations (evCount, goodnum, the first three as evList), years since joining.
     */
    private static JsonObject detail(Call call) {
        Account b = call.store().account(call.str("bid"));
        if (b == null) {
            return Bspace.fail("该经纪人不存在");
        }
        JsonObject profile = profile(call, b);
        List<JsonObject> evaluations = evaluationsOf(call, b.uid, 0);
        int good = evaluationsOf(call, b.uid, 1).size();
        Records.Page spaces = call.store().records(ListingEndpoints.KIND).list(spacesOf(b.uid, ""), 1, 3);
        JsonArray kjsList = new JsonArray();
        for (JsonObject s : spaces.items) {
            kjsList.add(space(s));
        }
        long years = (System.currentTimeMillis() / 1000L - Long.parseLong(b.createtime)) / (365L * 24 * 60 * 60);
        JsonObject body = Json.object("bid", b.uid, "truename", b.truename, "sex", Json.text(profile, "sex"),
                "mobile", b.mobile, "face", "", "introduce", Json.text(profile, "introduce"),
                "introduction", Json.text(profile, "introduce"),
                "isFocus", call.account() != null && follows(call, call.account().uid, b.uid) ? 1 : 0,
                "focusForMy", followers(call, b.uid).size(), "myForFocus", followed(call, b.uid).size(),
                "goodnum", String.valueOf(good), "kjsCounts", String.valueOf(spaces.count), "showsCounts", "0",
                "evCount", String.valueOf(evaluations.size()), "isofficial", b.isofficial,
                "underarea", areaNames(call, b.areaids), "jointime", (int) years, "rank", "1", "cjCount", 0,
                "cjArea", 0, "cjMoney", "0",
                "evList", Json.array(evaluations.subList(0, Math.min(3, evaluations.size()))), "kjsList", kjsList);
        return Json.put(Bspace.ok(""), "body", body);
    }

    /**
     * BrokerParam {bid, evaltype 0 all / 1 good / 2 middling / 3 bad, page}: BrokerResult
     * {count, page, pagesize, body (that kind, newest first), evalInfo {goodCount (all),
     * goodEvCount, midEvCount, evBadCount}}.
     */
    private static JsonObject evaluations(Call call) {
        if (call.store().account(call.str("bid")) == null) {
            return Bspace.fail("该经纪人不存在");
        }
        String bid = call.str("bid");
        List<JsonObject> chosen = evaluationsOf(call, bid, call.num("evaltype", 0));
        Records.Page page = new Records.Page(chosen, Bspace.page(call), Bspace.pageSize(call));
        JsonObject info = Json.object("goodCount", String.valueOf(evaluationsOf(call, bid, 0).size()),
                "goodEvCount", String.valueOf(evaluationsOf(call, bid, 1).size()),
                "midEvCount", String.valueOf(evaluationsOf(call, bid, 2).size()),
                "evBadCount", evaluationsOf(call, bid, 3).size());
        JsonObject o = Bspace.ok("");
        Json.put(o, "count", page.count);
        Json.put(o, "page", page.page);
        Json.put(o, "pagesize", page.pageSize);
        Json.put(o, "evalInfo", info);
        return Json.put(o, "body", Json.array(page.items));
    }

    /**
     * BrokerListParam {bid, typeid, page, pagesize}: MyPublishSpace {page, pages, count, body},
     * the broker's published listings of that type.
     */
    private static JsonObject spaces(Call call) {
        String bid = call.str("bid");
        if (call.store().account(bid) == null) {
            return Bspace.fail("该经纪人不存在");
        }
        String typeid = call.num("typeid", 0) > 0 ? call.str("typeid") : "";
        Records.Page page = call.store().records(ListingEndpoints.KIND).list(spacesOf(bid, typeid),
                Bspace.page(call), Bspace.pageSize(call));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : page.items) {
            rows.add(space(s));
        }
        JsonObject o = Bspace.paged("", page);
        return Json.put(o, "body", Json.array(rows));
    }

    /**
     * FoucsAddParam {foucsbkid, fstatus (1 or none: follow; 0 / 2: unfollow)}: FoucsAddResult
     * {fstatus 1 followed, 2 not followed}.
     */
    private static JsonObject follow(Call call) {
        String me = call.account().uid;
        Account b = call.store().account(call.str("foucsbkid"));
        if (b == null) {
            return Bspace.fail("该经纪人不存在");
        }
        if (b.uid.equals(me)) {
            return Bspace.fail("不能关注自己");
        }
        Records follows = call.store().records(FOLLOW);
        List<JsonObject> mine = follows.list(Records.fieldIs("uid", me).and(Records.fieldIs("foucsbkid", b.uid)),
                1, Integer.MAX_VALUE).items;
        String status = call.str("fstatus");
        if (status.isEmpty() || "1".equals(status)) {
            if (mine.isEmpty()) {
                follows.create("id", Json.object("uid", me, "foucsbkid", b.uid));
            }
            return Json.put(Bspace.ok("关注成功"), "fstatus", "1");
        }
        for (JsonObject f : mine) {
            follows.delete(Json.text(f, "id"));
        }
        return Json.put(Bspace.ok("已取消关注"), "fstatus", "2");
    }

    /**
     * AttentionParam {page}: AttentionResult {count, body [{bid, truename, face, isofficial,
     * areas, kjsCount, evealCount, status 1}]}, the brokers the caller follows.
     */
    private static JsonObject myFollows(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (String uid : followed(call, call.account().uid)) {
            Account b = call.store().account(uid);
            if (b != null) {
                rows.add(Json.object("bid", b.uid, "truename", b.truename, "face", "", "isofficial", b.isofficial,
                        "areas", areaNames(call, b.areaids),
                        "kjsCount", String.valueOf(call.store().records(ListingEndpoints.KIND)
                                .list(spacesOf(b.uid, ""), 1, 1).count),
                        "evealCount", String.valueOf(evaluationsOf(call, b.uid, 0).size()), "status", "1"));
            }
        }
        return followList(call, rows);
    }

    /**
     * AttentionParam {page}: ByAttentionResult {count, body [{bid, truename, face, mobile,
     * dutyid, status 1 when the caller follows them back, else 2}]}, who follows the caller.
     */
    private static JsonObject myFollowers(Call call) {
        String me = call.account().uid;
        List<JsonObject> rows = new ArrayList<>();
        for (String uid : followers(call, me)) {
            Account b = call.store().account(uid);
            if (b != null) {
                rows.add(Json.object("bid", b.uid, "truename", b.truename, "face", "", "mobile", b.mobile,
                        "dutyid", b.dutyid.matches("\\d+") ? Integer.parseInt(b.dutyid) : 0,
                        "status", follows(call, me, b.uid) ? "1" : "2"));
            }
        }
        return followList(call, rows);
    }

    /**
     * AddConcernParam {pid (city), truename (keyword), sortid (2: most published spaces first),
     * page, pagesize}: AddConcernResult {body [{bid, isConcern, truename, face, isofficial,
     * areas}]}, the other brokers of that city; no body when there are none.
     */
    private static JsonObject cityBrokers(Call call) {
        String me = call.account().uid;
        String keyword = call.str("truename").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Account b : call.store().accounts()) {
            if (!b.uid.equals(me) && b.city.equals(call.str("pid")) && b.truename.contains(keyword)) {
                rows.add(Json.object("bid", b.uid, "isConcern", follows(call, me, b.uid), "truename", b.truename,
                        "face", "", "isofficial", b.isofficial, "areas", areaNames(call, b.areaids),
                        "spaces", call.store().records(ListingEndpoints.KIND).list(spacesOf(b.uid, ""), 1, 1).count));
            }
        }
        if ("2".equals(call.str("sortid"))) {
            rows.sort((x, y) -> Long.compare(Json.longOf(y, "spaces"), Json.longOf(x, "spaces")));
        }
        Records.Page page = new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call));
        JsonObject o = Bspace.ok("");
        Json.put(o, "count", page.count);
        return page.items.isEmpty() ? o : Json.put(o, "body", Json.array(page.items));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static JsonObject followList(Call call, List<JsonObject> rows) {
        Records.Page page = new Records.Page(rows, Bspace.page(call), Bspace.pageSize(call));
        JsonObject o = Bspace.ok("");
        Json.put(o, "count", String.valueOf(page.count));
        return Json.put(o, "body", Json.array(page.items));
    }

    private static boolean follows(Call call, String uid, String bid) {
        return !call.store().records(FOLLOW).list(Records.fieldIs("uid", uid).and(Records.fieldIs("foucsbkid", bid)),
                1, 1).items.isEmpty();
    }

    /** The uids this account follows, the newest follow first. */
    private static List<String> followed(Call call, String uid) {
        List<String> uids = new ArrayList<>();
        for (JsonObject f : call.store().records(FOLLOW).list(Records.fieldIs("uid", uid), 1, Integer.MAX_VALUE).items) {
            uids.add(Json.text(f, "foucsbkid"));
        }
        return uids;
    }

    /** The uids following this account, the newest follow first. */
    private static List<String> followers(Call call, String uid) {
        List<String> uids = new ArrayList<>();
        for (JsonObject f : call.store().records(FOLLOW).list(Records.fieldIs("foucsbkid", uid), 1, Integer.MAX_VALUE).items) {
            uids.add(Json.text(f, "uid"));
        }
        return uids;
    }

    /** A broker's evaluations of one kind (0 all, 1 good, 2 middling, 3 bad), newest first. */
    private static List<JsonObject> evaluationsOf(Call call, String bid, int kind) {
        Predicate<JsonObject> stars = r -> {
            long n = Json.longOf(r, "startnum");
            return kind == 1 ? n >= 4 : kind == 2 ? n == 3 : kind == 3 ? n <= 2 : true;
        };
        List<JsonObject> list = call.store().records(EVALUATION).list(Records.fieldIs("bid", bid).and(stars),
                1, Integer.MAX_VALUE).items;
        for (JsonObject e : list) {
            if (!e.has("tags")) {
                e.addProperty("tags", "");
            }
        }
        return list;
    }

    /** A broker's published listings (of one type id, or all). */
    private static Predicate<JsonObject> spacesOf(String uid, String typeid) {
        return Records.fieldIs("uid", uid).and(Records.fieldIs("typeid", typeid))
                .and(r -> "1".equals(Json.text(r, "state")));
    }

    /** A listing as the broker's space lists read it, with its first photo as pic. */
    private static JsonObject space(JsonObject listing) {
        JsonObject s = Json.copy(listing);
        JsonArray pics = s.has("picarr") && s.get("picarr").isJsonArray() ? s.getAsJsonArray("picarr") : new JsonArray();
        s.addProperty("pic", pics.size() == 0 ? "" : Json.text(pics.get(0).getAsJsonObject(), "picurl"));
        return s;
    }

    private static JsonObject profile(Call call, Account a) {
        List<JsonObject> profiles = call.store().records("profile").list(Records.fieldIs("uid", a.uid), 1, 1).items;
        return profiles.isEmpty() ? new JsonObject() : profiles.get(0);
    }

    /** The names of the business areas (ids "a,b") a broker knows, "a,b". */
    private static String areaNames(Call call, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (JsonObject city : call.data().cities()) {
                for (JsonObject district : call.data().districts(city)) {
                    for (JsonObject area : call.data().areas(district)) {
                        if (Json.text(area, "id").equals(id.trim())) {
                            names.add(Json.text(area, "name"));
                        }
                    }
                }
            }
        }
        return String.join(",", names);
    }
}
