/*
 * Stand-in API server (not part of the app): space listings. A listing is a
 * record of kind "listing" holding the fields of the Release*Param the app sent, its owner (uid),
 * the project's name and address from the reference data, and the photos uploaded for it
 * (UploadEndpoints) as picarr [{picid, picurl}], the first also as litpic / pic.
 *
 * bspace: Kjadd/index (release, edit, copy), Mykjlist/index (my listings, paged, searched),
 * Kjdetail/index and Xzldetail/index (detail; what both answer besides the saved fields is
 * ListingEditEndpoints'). A listing keeps the typeid it was released with
 * (1 office, 2 industrial, 15 store: StoreSetting/setStore of ReleaseEndpoints); the app's lists
 * ask by space type (11, 12, 15).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import standin.server.Registry.Access;

final class ListingEndpoints {

    static final String KIND = "listing";
    /** ret of a release whose price the broker has yet to confirm (pricepass "1" confirms it). */
    static final int PRICE_UNREASONABLE = -3;

    private ListingEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Kjadd/index/", Access.LOGIN, ListingEndpoints::release);
        r.bspace(Bspace.API + "/Mykjlist/index/", Access.LOGIN, ListingEndpoints::myListings);
        r.bspace(Bspace.API + "/Kjdetail/index/", Access.OPTIONAL, ListingEndpoints::detail);
        r.bspace(Bspace.API + "/Xzldetail/index/", Access.OPTIONAL, ListingEndpoints::detail);
    }

    /**
     * Release*Param: a new listing, or (kjid of one's own listing, ifcopy not 1) its new fields.
     * Answers ReleaseSpaceResult {kjid, uptime, ...}; the photos follow with that kjid and uptime.
     */
    private static JsonObject release(Call call) {
        if (call.num("typeid", 0) <= 0) {
            return Bspace.fail("请选择空间类型");
        }
        return save(call, call.str("typeid"));
    }

    /** Saves the listing the call sends as one of this typeid (see release). */
    static JsonObject save(Call call, String typeid) {
        Records listings = call.store().records(KIND);
        String uid = call.account().uid;
        if (call.str("title").trim().isEmpty()) {
            return Bspace.fail("标题不能为空");
        }
        JsonObject project = call.num("projectid", 0) > 0 ? ReleaseEndpoints.project(call, call.str("projectid")) : null;
        if (call.num("projectid", 0) > 0 && project == null) {
            return Bspace.fail("该项目不存在");
        }
        if (!"1".equals(call.str("pricepass")) && !reasonableRent(call)) {
            return Bspace.fail(PRICE_UNREASONABLE, "价格不在合理范围");
        }
        JsonObject fields = call.fieldsExcept("kjid", "id", "picarr");
        fields.addProperty("typeid", typeid);
        if (project != null) {
            fields.add("pjtitle", project.get("name"));
            fields.add("address", project.get("address"));
            if (!call.has("lat")) {
                fields.add("lat", project.get("lat"));
                fields.add("lng", project.get("lng"));
            }
        }
        String uptime = Store.now();
        fields.addProperty("uptime", uptime);
        fields.addProperty("senddate", uptime);
        int kjid = call.num("kjid", 0);
        JsonObject saved;
        if (kjid > 0 && call.num("ifcopy", 0) != 1) {
            JsonObject old = listings.get(String.valueOf(kjid));
            if (old == null || !uid.equals(Json.text(old, "uid"))) {
                return Bspace.fail("该空间不存在");
            }
            saved = listings.update(String.valueOf(kjid), fields);
        } else {
            fields.addProperty("uid", uid);
            fields.addProperty("mobile", call.has("mobile") ? call.str("mobile") : call.account().mobile);
            fields.addProperty("state", "1");
            // a copy (ifcopy 1) of the listing zlkjid takes its photos
            JsonObject original = call.num("ifcopy", 0) == 1 ? listings.get(call.str("zlkjid")) : null;
            fields.add("picarr", original != null && original.has("picarr") ? original.get("picarr") : new JsonArray());
            saved = listings.create("id", fields);
        }
        JsonObject o = Bspace.ok("发布成功");
        Json.put(o, "kjid", Json.text(saved, "id"));
        Json.put(o, "uptime", uptime);
        Json.put(o, "getscoreinfo", "");
        return Json.put(o, "delaytime", "0");
    }

    /**
     * Whether a rent asked per m² lies in the range the listings are audited against: up to 50 a
     * day (priceunit 1) or 1500 a month (priceunit 2); other prices are not checked.
     */
    private static boolean reasonableRent(Call call) {
        double price = Math.max(decimal(call, "price"), decimal(call, "trueprice"));
        if (call.num("yixiang", 1) == 2) {
            return true;
        }
        switch (call.num("priceunit", 0)) {
            case 1:
                return price <= 50;
            case 2:
                return price <= 1500;
            default:
                return true;
        }
    }

    /** A field as a number, 0 when it was not sent or is no number. */
    private static double decimal(Call call, String field) {
        try {
            return Double.parseDouble(call.str(field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * MyPublistSapceParam {typeid (0 all), tid (1 published, 2 unfinished, with a typeid), kw, page}:
     * HouseListResult. ChoiceBidActivity asks with its CallCenterParam {tid (an intent), page}: published.
     */
    private static JsonObject myListings(Call call) {
        String typeid = call.num("typeid", 0) > 0 ? call.str("typeid") : "";
        Predicate<JsonObject> filter = Records.fieldIs("uid", call.account().uid)
                .and(r -> typeid.isEmpty() || typeid.equals(Json.text(r, "typeid")) || typeid.equals(ProjectEndpoints.spaceType(r)))
                .and(r -> (call.num("tid", 1) == 2 && call.num("typeid", 0) > 0) != "1".equals(Json.text(r, "state")))
                .and(Records.search(call.str("kw"), "title", "pjtitle", "roomnumber", "blockname", "address"));
        Records.Page page = call.store().records(KIND).list(filter, Bspace.page(call), Bspace.pageSize(call));
        for (JsonObject item : page.items) {
            item.addProperty("pic", firstPicture(item));
            ListingEditEndpoints.listItem(call, item);
        }
        return Bspace.paged("", page);
    }

    /** SpaceDetailParam {kjid}: SpaceDetailResult {body}. */
    private static JsonObject detail(Call call) {
        JsonObject listing = call.store().records(KIND).get(call.str("kjid"));
        if (listing == null) {
            return Bspace.fail("该空间不存在");
        }
        listing.addProperty("litpic", firstPicture(listing));
        ListingEditEndpoints.detail(call, listing);
        return Json.put(Bspace.ok(""), "body", listing);
    }

    static String firstPicture(JsonObject listing) {
        JsonArray pics = listing.has("picarr") && listing.get("picarr").isJsonArray() ? listing.getAsJsonArray("picarr") : null;
        return pics == null || pics.size() == 0 ? "" : Json.text(pics.get(0).getAsJsonObject(), "picurl");
    }
}
