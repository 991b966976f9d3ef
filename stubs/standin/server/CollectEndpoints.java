/*
 * Stand-in API server (not part of the app): a broker's favourite spaces (bspace collects one
 * on its detail page, lists them and takes them off). A favourite is a record of kind
 * "collect" {uid (the broker), kjid (the listing)}; the listings are ListingEndpoints'.
 *
 * bspace: Kjcollect/index (MyCollectParam {kjid, act 1 collect, 2 take off}), Mycokjlist/index
 * (OrderListParam {page}: OrderListResult {count, body}, the caller's favourites, the latest
 * collected first). The detail (Xzldetail/Kjdetail) tells whether the caller collected it
 * (ifcollect 1) through collected().
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.server.Registry.Access;

final class CollectEndpoints {

    static final String KIND = "collect";

    private CollectEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Kjcollect/index/", Access.LOGIN, CollectEndpoints::collect);
        r.bspace(Bspace.API + "/Mycokjlist/index/", Access.LOGIN, CollectEndpoints::myCollects);
    }

    /** Whether the caller (if logged in) has collected the listing. */
    static boolean collected(Call call, String kjid) {
        return call.account() != null && find(call, kjid) != null;
    }

    private static JsonObject find(Call call, String kjid) {
        Predicate<JsonObject> mine = Records.fieldIs("uid", call.account().uid).and(Records.fieldIs("kjid", kjid));
        List<JsonObject> found = call.store().records(KIND).list(mine, 1, 1).items;
        return found.isEmpty() ? null : found.get(0);
    }

    /** MyCollectParam {kjid, act}: collects the listing (act 1) or takes it off the favourites (act 2). */
    private static JsonObject collect(Call call) {
        String kjid = call.str("kjid");
        if (call.store().records(ListingEndpoints.KIND).get(kjid) == null) {
            return Bspace.fail("该空间不存在");
        }
        JsonObject favourite = find(call, kjid);
        switch (call.num("act", 0)) {
            case 1:
                if (favourite == null) {
                    call.store().records(KIND).create("id", Json.object("uid", call.account().uid, "kjid", kjid));
                }
                return Bspace.ok("收藏成功");
            case 2:
                if (favourite == null) {
                    return Bspace.fail("未收藏该空间");
                }
                call.store().records(KIND).delete(Json.text(favourite, "id"));
                return Bspace.ok("已取消收藏");
            default:
                return Bspace.fail("参数错误");
        }
    }

    /** OrderListParam {page}: the listings the caller collected, as OrderListResult.OrderList. */
    private static JsonObject myCollects(Call call) {
        List<JsonObject> items = new ArrayList<>();
        Records listings = call.store().records(ListingEndpoints.KIND);
        for (JsonObject favourite : call.store().records(KIND)
                .list(Records.fieldIs("uid", call.account().uid), 1, Integer.MAX_VALUE).items) {
            JsonObject listing = listings.get(Json.text(favourite, "kjid"));
            if (listing != null) {
                JsonObject project = ReleaseEndpoints.project(call, Json.text(listing, "projectid"));
                if (project == null) {
                    project = Json.object("id", Json.text(listing, "projectid"), "name", Json.text(listing, "pjtitle"),
                            "address", Json.text(listing, "address"));
                }
                JsonObject item = ProjectEndpoints.spaceItem(call, listing, project);
                item.addProperty("clinch", "0");
                item.addProperty("pytype", "");
                items.add(item);
            }
        }
        Records.Page page = new Records.Page(items, Bspace.page(call), Bspace.pageSize(call));
        return Bspace.paged("", page);
    }
}
