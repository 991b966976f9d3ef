/*
 * Stand-in API server (not part of the app): the discover feed.
 *
 * bspace: FindScrollNews/index (BaseParam: DiscoverMessagerResult {body [{truename, b_amount}]},
 * the ticker: the brokers who released spaces lately, what each released), Findlist/index
 * (DiscoverParam {range 1 spaces, 2 customers' delegations, page}: DiscoverSpaceResult /
 * DiscoverKeYuanResult {ifinterest, count, page, pages, body}). A broker who follows brokers
 * (BrokerEndpoints' "brokerFollow") gets ifinterest 1 and what those brokers released; one who
 * follows nobody gets ifinterest 0 and the city-wide latest as a recommendation. Spaces are
 * ListingEndpoints' published listings ("listing", state "1"), delegations
 * DelegationEndpoints' ("delegation"); neither counts the caller's own.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.server.Registry.Access;

final class DiscoverEndpoints {

    private DiscoverEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/FindScrollNews/index/", Access.OPTIONAL, DiscoverEndpoints::ticker);
        r.bspace(Bspace.API + "/Findlist/index/", Access.LOGIN, DiscoverEndpoints::feed);
    }

    private static JsonObject ticker(Call call) {
        Map<String, Integer> released = new LinkedHashMap<>();
        for (JsonObject l : call.store().records(ListingEndpoints.KIND)
                .list(r -> "1".equals(Json.text(r, "state")), 1, 200).items) {
            released.merge(Json.text(l, "uid"), 1, Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : released.entrySet()) {
            Store.Account a = call.store().account(e.getKey());
            if (a != null && rows.size() < 10) {
                rows.add(Json.object("truename", name(a), "b_amount", "发布了" + e.getValue() + "套空间"));
            }
        }
        return Json.put(Bspace.ok(""), "body", Json.array(rows));
    }

    private static String name(Store.Account a) {
        return a.truename == null || a.truename.isEmpty() ? a.mobile.substring(0, 3) + "****" + a.mobile.substring(7) : a.truename;
    }

    private static JsonObject feed(Call call) {
        String me = call.account().uid;
        List<String> followed = new ArrayList<>();
        for (JsonObject f : call.store().records(BrokerEndpoints.FOLLOW).list(Records.fieldIs("uid", me), 1, Integer.MAX_VALUE).items) {
            followed.add(Json.text(f, "foucsbkid"));
        }
        boolean interest = !followed.isEmpty();
        Predicate<JsonObject> by = r -> interest ? followed.contains(Json.text(r, "uid")) : !me.equals(Json.text(r, "uid"));
        Records.Page page;
        if (call.num("range", 1) == 2) {
            page = call.store().records(DelegationEndpoints.KIND).list(by, Bspace.page(call), Bspace.pageSize(call));
            for (JsonObject d : page.items) {
                Store.Account a = call.store().account(Json.text(d, "uid"));
                Json.put(d, "tid", Json.text(d, "wtid"));
                // Unix seconds, as the spaces' uptime (a released delegation's own addtime is yyyy-MM-dd HH:mm)
                Json.put(d, "addtime", Json.text(d, "createtime"));
                Json.put(d, "truename", a == null ? "" : name(a));
                Json.put(d, "mobile", a == null ? "" : a.mobile);
                Json.put(d, "brokerid", Json.text(d, "uid"));
                // the platform's delegations (auctioned, claimed, ...) keep their area as yxareanames
                Json.put(d, "yxareaname", Json.text(d, d.has("yxareaName") ? "yxareaName" : "yxareanames"));
                Json.put(d, "likecount", "0");
                Json.put(d, "alreadylike", "0");
            }
        } else {
            page = call.store().records(ListingEndpoints.KIND).list(by.and(r -> "1".equals(Json.text(r, "state"))),
                    Bspace.page(call), Bspace.pageSize(call));
            for (JsonObject l : page.items) {
                Store.Account a = call.store().account(Json.text(l, "uid"));
                Json.put(l, "pic", ListingEndpoints.firstPicture(l));
                Json.put(l, "typeid", ProjectEndpoints.spaceType(l));
                Json.put(l, "area", ProjectEndpoints.format(ProjectEndpoints.number(l, "area")));
                Json.put(l, "addtime", Json.text(l, "uptime"));
                Json.put(l, "truename", a == null ? "" : name(a));
                Json.put(l, "mobile", a == null ? "" : a.mobile);
                Json.put(l, "brokerid", Json.text(l, "uid"));
                Json.put(l, "likecount", "0");
                Json.put(l, "alreadylike", "0");
            }
        }
        JsonObject o = Bspace.paged("", page);
        return Json.put(o, "ifinterest", interest ? "1" : "0");
    }
}
