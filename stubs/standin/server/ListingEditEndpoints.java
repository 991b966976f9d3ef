/*
 * Stand-in API server (not part of the app): editing or copying a published listing and the
 * broker's unfinished listings, beside the release and lists of ListingEndpoints.
 *
 * bspace: Kjedit/index (office and industrial edit forms), StoreEdit/editStore (the store's),
 * Delkjpic/index (the photos the form took off, {picids "12,15,"}), MyDraftList/index (the
 * caller's listings saved but not published, state other than "1": the cloud drafts, which the
 * edit forms publish). A copy ("transcribe") goes to Kjadd/index or StoreSetting/setStore with
 * ifcopy 1 and the original's id as zlkjid; it takes the original's photos (ListingEndpoints.save).
 *
 * The detail the edit forms and the detail page read (SpaceDetailResult) is the listing as saved
 * plus what detail() derives: the space type (11, 12, 15), whether the caller may edit it (isEdit)
 * and has collected it (ifcollect), the names of its functions, store features (spts), transfer
 * conditions (zrtj) and business format (lsjy, its id as lsjydata), which phones it shows
 * (showtel 1 broker, 2 owner, 3 both), the owner's phone (linkmobile, linkmanmobile), whether it
 * lies on a surveyed room (newstate "1": it has a survey id xkid) and its place names.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Registry.Access;

final class ListingEditEndpoints {

    /** Function codes 1-5 of the office and industrial forms. */
    private static final String[] FUNCTIONS = {"孵化", "办公", "仓储", "科研", "生产"};
    /** Store feature codes 1-8 of the store form. */
    private static final String[] STORE_FEATURES = {"校园商铺", "写字楼底商", "商业综合体", "社区商铺", "临街商铺",
            "商场市场商铺", "地铁景点商铺", "工业区商铺"};
    /** Transfer condition codes 1-2 of the store form. */
    private static final String[] TRANSFER_CONDITIONS = {"设备", "货品"};

    private ListingEditEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Kjedit/index/", Access.LOGIN, ListingEditEndpoints::edit);
        r.bspace(Bspace.API + "/StoreEdit/editStore/", Access.LOGIN, ListingEditEndpoints::editStore);
        r.bspace(Bspace.API + "/Delkjpic/index/", Access.LOGIN, ListingEditEndpoints::deletePhotos);
        r.bspace(Bspace.API + "/MyDraftList/index/", Access.LOGIN, ListingEditEndpoints::drafts);
    }

    /** The caller's own listing with the kjid the call sends, or null. */
    private static JsonObject own(Call call) {
        JsonObject listing = call.num("kjid", 0) > 0 ? call.store().records(ListingEndpoints.KIND).get(call.str("kjid")) : null;
        return listing != null && call.account().uid.equals(Json.text(listing, "uid")) ? listing : null;
    }

    /** ReleaseSpaceOfficeParam / ReleaseSpaceIndustryParam {kjid, ...}: the new fields of one's own listing. */
    private static JsonObject edit(Call call) {
        JsonObject listing = own(call);
        if (listing == null) {
            return Bspace.fail("该空间不存在");
        }
        return published(call, ListingEndpoints.save(call, Json.text(listing, "typeid")));
    }

    /** ReleaseSpaceStoreParam {kjid, ...}: the new fields of one's own store, checked as a store release. */
    private static JsonObject editStore(Call call) {
        if (own(call) == null) {
            return Bspace.fail("该空间不存在");
        }
        return published(call, ReleaseEndpoints.releaseStore(call));
    }

    /** A saved edit publishes a listing that was a draft. */
    private static JsonObject published(Call call, JsonObject answer) {
        if (Json.longOf(answer, "ret") == Bspace.OK) {
            call.store().records(ListingEndpoints.KIND).update(Json.text(answer, "kjid"), Json.object("state", "1"));
        }
        return answer;
    }

    /** SpaceDelHttpImgParam {picids "12,15,"}: takes those photos (or floor plans) off the caller's listings. */
    private static JsonObject deletePhotos(Call call) {
        List<String> ids = new ArrayList<>(Arrays.asList(call.str("picids").split(",")));
        ids.removeIf(String::isEmpty);
        if (ids.isEmpty()) {
            return Bspace.fail("请选择要删除的图片");
        }
        Records listings = call.store().records(ListingEndpoints.KIND);
        int removed = 0;
        for (JsonObject listing : listings.list(Records.fieldIs("uid", call.account().uid), 1, Integer.MAX_VALUE).items) {
            JsonObject change = new JsonObject();
            for (String field : new String[]{"picarr", "roomPic"}) {
                JsonArray kept = new JsonArray();
                for (JsonElement pic : array(listing, field)) {
                    if (ids.contains(Json.text(pic.getAsJsonObject(), "picid"))) {
                        removed++;
                    } else {
                        kept.add(pic);
                    }
                }
                if (kept.size() < array(listing, field).size()) {
                    change.add(field, kept);
                }
            }
            if (change.size() > 0) {
                listings.update(Json.text(listing, "id"), change);
            }
        }
        return removed == 0 ? Bspace.fail("图片不存在") : Bspace.ok("删除成功");
    }

    /** BaseParam: MyDrafListResult {body [{id, title, typeid (space type), senddate (seconds)}]}, the newest first. */
    private static JsonObject drafts(Call call) {
        JsonArray body = new JsonArray();
        for (JsonObject listing : call.store().records(ListingEndpoints.KIND).list(
                Records.fieldIs("uid", call.account().uid).and(l -> !"1".equals(Json.text(l, "state"))), 1, Integer.MAX_VALUE).items) {
            body.add(Json.object("id", Json.text(listing, "id"), "title", Json.text(listing, "title"),
                    "typeid", ProjectEndpoints.spaceType(listing), "senddate", String.valueOf(Json.longOf(listing, "updatetime"))));
        }
        return Json.put(Bspace.ok(""), "body", body);
    }

    // ---- how the app reads a listing ---------------------------------------------------------

    /**
     * A listing of my listings (HouseListResult.HouseListItem): its space type, area and price as
     * numbers show, its floor of its building's floors (a factory gives its floors as layers) and
     * its state in words.
     */
    static void listItem(Call call, JsonObject listing) {
        listing.addProperty("typeid", ProjectEndpoints.spaceType(listing));
        listing.addProperty("area", ProjectEndpoints.format(ProjectEndpoints.number(listing, "area")));
        listing.addProperty("price", ProjectEndpoints.format(price(listing)));
        JsonObject project = call.data().project(Json.text(listing, "projectid"));
        JsonObject building = project == null ? null : call.data().building(project, Json.text(listing, "blockname"));
        if (Json.text(listing, "layer").isEmpty()) {
            listing.addProperty("layer", Json.text(listing, "layers"));
        }
        listing.addProperty("layers", building == null ? Json.text(listing, "layers") : Json.text(building, "floors"));
        listing.addProperty("state", "1".equals(Json.text(listing, "state")) ? "已发布" : "未完成");
    }

    /** The listing's detail (SpaceDetailResult.HouseItem) as the caller sees it: see the top of the file. */
    static void detail(Call call, JsonObject listing) {
        String id = Json.text(listing, "id");
        listing.addProperty("typeid", ProjectEndpoints.spaceType(listing));
        listing.addProperty("area", ProjectEndpoints.format(ProjectEndpoints.number(listing, "area")));
        listing.addProperty("price", ProjectEndpoints.format(price(listing)));
        listing.addProperty("isEdit", call.account() != null && call.account().uid.equals(Json.text(listing, "uid")) ? "1" : "0");
        listing.addProperty("ifcollect", CollectEndpoints.collected(call, id) ? 1 : 0);
        listing.addProperty("newstate", Json.text(listing, "xkid").isEmpty() ? "0" : "1");
        listing.addProperty("function", names(Json.text(listing, "function"), FUNCTIONS));
        listing.addProperty("zrtj", names(Json.text(listing, "zrtj"), TRANSFER_CONDITIONS));
        JsonArray features = new JsonArray();
        for (String name : names(Json.text(listing, "spts"), STORE_FEATURES).split(",")) {
            if (!name.isEmpty()) {
                features.add(Json.object("id", String.valueOf(Arrays.asList(STORE_FEATURES).indexOf(name) + 1), "picurl", "", "names", name));
            }
        }
        listing.add("spts", features);
        listing.addProperty("assignment_fee", Json.text(listing, "assignmentfee"));
        String format = Json.text(listing, "lsjy");
        listing.addProperty("lsjydata", format);
        listing.addProperty("lsjy", formatName(call, format));
        if (!listing.has("showtel")) {
            int shown = ("1".equals(Json.text(listing, "showbktel")) ? 1 : 0) + ("1".equals(Json.text(listing, "showyztel")) ? 2 : 0);
            listing.addProperty("showtel", shown == 0 ? "" : String.valueOf(shown));
        }
        listing.addProperty("linkmobile", Json.text(listing, "mobile"));
        listing.addProperty("linkmanmobile", Json.text(listing, "mobile"));
        for (String field : new String[]{"title", "kjpt", "inccosts", "blockname", "layer", "roomnumber", "linkman", "content"}) {
            listing.addProperty(field, Json.text(listing, field));
        }
        places(call, listing);
        SpaceStateEndpoints.detail(call, listing);
    }

    /** City, district and business area names of a listing placed by its place ids (place1-3). */
    private static void places(Call call, JsonObject listing) {
        JsonObject city = call.data().city(Json.text(listing, "place1"));
        JsonObject district = null;
        JsonObject area = null;
        if (city != null) {
            for (JsonObject d : call.data().districts(city)) {
                if (Json.text(d, "id").equals(Json.text(listing, "place2"))) {
                    district = d;
                    for (JsonObject a : call.data().areas(d)) {
                        if (Json.text(a, "id").equals(Json.text(listing, "place3"))) {
                            area = a;
                        }
                    }
                }
            }
        }
        listing.addProperty("place1name", city == null ? Json.text(listing, "cityname") : Json.text(city, "name"));
        listing.addProperty("place2name", district == null ? Json.text(listing, "disname") : Json.text(district, "name"));
        listing.addProperty("place3name", area == null ? "" : Json.text(area, "name"));
        listing.addProperty("business", area == null ? "" : Json.text(area, "name"));
        if (Json.text(listing, "address").isEmpty()) {
            listing.addProperty("address", Json.text(listing, "kj_address"));
        }
    }

    /** The price a list shows: the store form sends it as trueprice. */
    private static double price(JsonObject listing) {
        return listing.has("price") ? ProjectEndpoints.number(listing, "price") : ProjectEndpoints.number(listing, "trueprice");
    }

    /** "2,3" as "办公,仓储" (codes 1..n of the names); text that is no code list stays as it is. */
    private static String names(String codes, String[] names) {
        if (!codes.matches("[0-9,]*")) {
            return codes;
        }
        StringBuilder b = new StringBuilder();
        for (String code : codes.split(",")) {
            int i = code.isEmpty() ? 0 : Integer.parseInt(code);
            if (i >= 1 && i <= names.length) {
                b.append(b.length() == 0 ? "" : ",").append(names[i - 1]);
            }
        }
        return b.toString();
    }

    /** The name of the business (sub-)format with this id, "" when there is none. */
    private static String formatName(Call call, String id) {
        for (JsonObject format : call.data().storeFormats()) {
            for (JsonObject sub : subFormats(format)) {
                if (Json.text(sub, "id").equals(id)) {
                    return Json.text(sub, "tradename");
                }
            }
            if (Json.text(format, "id").equals(id)) {
                return Json.text(format, "tradename");
            }
        }
        return "";
    }

    private static List<JsonObject> subFormats(JsonObject format) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonElement e : array(format, "subdata")) {
            subs.add(e.getAsJsonObject());
        }
        return subs;
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }
}
