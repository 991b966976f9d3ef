/*
 * Stand-in API server (not part of the app): the spaceagent half's own spaces:
 * publishing or editing an office (addKjs/editKjs), a store (addTrade/editTrade) or an
 * industrial space (addPlant/editplant) with their pickers and edit forms, my listings (paged,
 * filtered), refreshing and closing one, drafts and the spaces I asked to claim; the STS token of
 * the video uploads.
 *
 * A space is a record of kind "listing", the same records bspace releases (ListingEndpoints): one
 * server, one set of spaces. Fields as bspace names them: id, uid (the broker who published it),
 * typeid (1 office, 2 industrial, 15 store; the spaceagent answers say 11, 12, 15), projectid and
 * pjtitle (the building, or the industrial park), address, lat, lng, locations, place1/place2/place3
 * (city, district, business area), blockname, layer, roomnumber, title, yixiang (1 rent, 2 sell),
 * area, price, iszhuche, dec_state (1 简装, 2 精装, 3 毛坯, 4 豪装, as the search conditions count
 * them), tillkong, ya, fu, ground, function, kjpt, inccosts, linkman and mobile (the owner's
 * contact), showtel (1 broker's phone + 2 owner's phone), content, videoid, picarr [{picid,
 * picurl (from the server root), pictype (1 space picture, 2 floor plan)}]; stores: ptyt/ptytname
 * (business format), zrtj, spts, iskongzhi, assignment_fee; industrial: layers, layerheight,
 * iscqz, is_electricity, most_powerful, cf_structure; state ("1" published, "0" a draft), clinch
 * ("3" on the market, "2" a deal, "4" invalid; none: 3), auditStatus (the stand-in passes every
 * published space at once: 1), uptime/senddate, refresh_time, refresh_count.
 *
 * Other records read: "spaceClaim" {spaceId, brokerId, claimReason} (a broker asked to take over a
 * space, claimSpace); the space-coin ledger of AgentMeEndpoints (a paid refresh writes its coins
 * out, status 2).
 * The rules are the stand-in's own: one free refresh a day per space, then a refresh costs
 * agentSpace.refreshCoins coins; a floor's area is shared by the offices on
 * the market on it (its building's layerarea). Projects: the reference data's and those a broker
 * added (ReleaseEndpoints.project); type 2 are industrial parks.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

import standin.server.Registry.Access;

final class AgentSpaceEndpoints {

    static final String CLAIM = "spaceClaim";

    static final String OFFICE = "1";
    static final String INDUSTRIAL = "2";
    static final String STORE = "15";

    private AgentSpaceEndpoints() {
    }

    static void register(Registry r) {
        r.dordator("index.php/index/BrokersCenter/buildingList", Access.LOGIN, AgentSpaceEndpoints::buildings);
        r.dordator("index.php/index/BrokersCenter/selectPlantList", Access.LOGIN, AgentSpaceEndpoints::parks);
        r.dordator("index/App/getBuildingBlock", Access.LOGIN, AgentSpaceEndpoints::blocks);
        r.dordator("index/App/getBuildingLayer", Access.LOGIN, AgentSpaceEndpoints::layers);
        r.dordator("index/Customercenter/industry", Access.OPTIONAL, AgentSpaceEndpoints::formats);
        r.dordator("index/UploadVideo/getStsToken", Access.OPTIONAL, AgentSpaceEndpoints::stsToken);
        r.dordator("index.php/index/App/buildingInfo", Access.LOGIN, AgentSpaceEndpoints::officeForm);
        r.dordator("index.php/index/App/addKjs", Access.LOGIN, call -> save(call, OFFICE, false));
        r.dordator("index.php/index/App/editKjs", Access.LOGIN, call -> save(call, OFFICE, true));
        r.dordator("index/App/inittrade", Access.LOGIN, AgentSpaceEndpoints::storeForm);
        r.dordator("index.php/index/App/addTrade", Access.LOGIN, call -> save(call, STORE, false));
        r.dordator("index.php/index/App/editTrade", Access.LOGIN, call -> save(call, STORE, true));
        r.dordator("index.php/index/App/initplant", Access.LOGIN, AgentSpaceEndpoints::industrialForm);
        r.dordator("index.php/index/App/addPlant", Access.LOGIN, call -> save(call, INDUSTRIAL, false));
        r.dordator("index.php/index/App/editplant", Access.LOGIN, call -> save(call, INDUSTRIAL, true));
        r.dordator("/index/Condition/mySpaceCondition/", Access.LOGIN, AgentSpaceEndpoints::auditStates);
        r.dordator("/index/Brokers/mySpaceList/", Access.LOGIN, AgentSpaceEndpoints::myListings);
        r.dordator("/index/Space/changeSpaceStates/", Access.LOGIN, AgentSpaceEndpoints::changeState);
        r.dordator("/index/SpaceRenovate/renovateSpace/", Access.LOGIN, AgentSpaceEndpoints::refresh);
        r.dordator("/index/SpaceRenovate/payRenovateSpace/", Access.LOGIN, AgentSpaceEndpoints::payRefresh);
        r.dordator("index/App/getDraftList", Access.LOGIN, AgentSpaceEndpoints::drafts);
        r.dordator("index.php/index/BrokersCenter/deldraft", Access.LOGIN, AgentSpaceEndpoints::deleteDraft);
        r.dordator("/index/brokers/myClaimSpace/", Access.LOGIN, AgentSpaceEndpoints::myClaims);
    }

    // ---- pickers -----------------------------------------------------------------------------

    /** {searchKey}: SelectProjectInfo [{id, title, is_entertained}], the buildings (not parks) named so. */
    private static JsonObject buildings(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject p : projectsMatching(call, false)) {
            list.add(Json.object("id", Json.longOf(p, "id"), "title", Json.text(p, "name"),
                    "is_entertained", Json.longOf(p, "is_entertained")));
        }
        return Dordator.ok(list);
    }

    /** {searchKey}: SelectIndustryInfo [{id, title, address, placeStr, place1..3}], the industrial parks named so. */
    private static JsonObject parks(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject p : projectsMatching(call, true)) {
            list.add(Json.object("id", Json.longOf(p, "id"), "title", Json.text(p, "name"), "address", Json.text(p, "address"),
                    "placeStr", placeNames(call, Json.text(p, "cityId"), Json.text(p, "districtId"), Json.text(p, "areaId")),
                    "place1", Json.longOf(p, "cityId"), "place2", Json.longOf(p, "districtId"), "place3", Json.longOf(p, "areaId")));
        }
        return Dordator.ok(list);
    }

    /**
     * The projects of the reference data and those the caller added (ReleaseEndpoints) named so:
     * the industrial parks (type 2) or the office buildings (the others).
     */
    private static List<JsonObject> projectsMatching(Call call, boolean parks) {
        String key = call.str("searchKey").trim();
        List<JsonObject> candidates = call.data().projects();
        candidates.addAll(call.store().records(ReleaseEndpoints.PROJECTS).list(Records.fieldIs("uid", call.account().uid), 1,
                Integer.MAX_VALUE).items);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : candidates) {
            boolean park = INDUSTRIAL.equals(Json.text(p, "typeid"));
            if (park == parks && (Json.text(p, "name").contains(key) || Json.text(p, "address").contains(key))) {
                found.add(p);
            }
        }
        return found;
    }

    /** {id}: SelectBlockInfo [{blockname}], the project's buildings. */
    private static JsonObject blocks(Call call) {
        JsonObject project = ReleaseEndpoints.project(call, call.str("id"));
        if (project == null) {
            return Dordator.fail("楼盘不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : call.data().buildings(project)) {
            list.add(Json.object("blockname", Json.text(b, "name")));
        }
        return Dordator.ok(list);
    }

    /** {id, blockname}: SelectLayerInfo [{layerid: the floor's area still free, layername}], floor 1 up. */
    private static JsonObject layers(Call call) {
        JsonObject building = building(call, call.str("id"), call.str("blockname"));
        if (building == null) {
            return Dordator.fail("楼栋不存在");
        }
        JsonArray list = new JsonArray();
        for (int floor = 1; floor <= Json.longOf(building, "floors"); floor++) {
            list.add(Json.object("layerid", freeArea(call, call.str("id"), building, String.valueOf(floor), ""),
                    "layername", String.valueOf(floor)));
        }
        return Dordator.ok(list);
    }

    /** {user_id}: the store business formats by industry [{id, name, childLevelInfoList [{id, name}]}] (storeFormats). */
    private static JsonObject formats(Call call) {
        JsonArray industries = new JsonArray();
        for (JsonObject industry : call.data().storeFormats()) {
            JsonArray formats = new JsonArray();
            for (JsonElement f : industry.getAsJsonArray("subdata")) {
                formats.add(Json.object("id", Json.text(f.getAsJsonObject(), "id"), "name", Json.text(f.getAsJsonObject(), "tradename")));
            }
            industries.add(Json.object("id", Json.text(industry, "id"), "name", Json.text(industry, "tradename"), "childLevelInfoList", formats));
        }
        return Dordator.ok(industries);
    }

    /** {clientName}: STSResult, short-lived upload credentials for the video service. */
    private static JsonObject stsToken(Call call) {
        if (call.str("clientName").isEmpty()) {
            return Dordator.fail("参数错误");
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String expiration = iso.format(new Date(System.currentTimeMillis() + 60L * 60 * 1000));
        return Dordator.ok(Json.object("AccessKeyId", "STS." + Store.randomHex(8), "AccessKeySecret", Store.randomHex(16),
                "SecurityToken", UUID.randomUUID().toString(), "Expiration", expiration));
    }

    // ---- the release forms -------------------------------------------------------------------

    /**
     * {projectid}: the chosen building's place and address (ReleaseSpaceInitResult); {kjid}: one
     * of the broker's offices as the edit form reads it, each option list with the stored choice.
     */
    private static JsonObject officeForm(Call call) {
        if (call.num("kjid", 0) <= 0) {
            JsonObject project = ReleaseEndpoints.project(call, call.str("projectid"));
            if (project == null) {
                return Dordator.fail("楼盘不存在");
            }
            return Dordator.ok(Json.object("projectid", Json.longOf(project, "id"), "projectname", Json.text(project, "name"),
                    "place", Json.text(project, "cityId") + "," + Json.text(project, "districtId") + "," + Json.text(project, "areaId"),
                    "address", Json.text(project, "address")));
        }
        JsonObject s = ownSpace(call, call.str("kjid"), OFFICE);
        if (s == null) {
            return Dordator.fail("该空间不存在");
        }
        JsonObject building = building(call, Json.text(s, "projectid"), Json.text(s, "blockname"));
        JsonArray img = new JsonArray();
        for (JsonObject p : pictures(s, null)) {
            img.add(Json.object("id", Json.longOf(p, "picid"), "url", relativePicture(p), "type", pictureType(p)));
        }
        JsonObject o = Json.object("projectid", Json.longOf(s, "projectid"), "projectname", Json.text(s, "pjtitle"),
                "blockname", Json.text(s, "blockname"),
                "layerid", building == null ? 0 : freeArea(call, Json.text(s, "projectid"), building, Json.text(s, "layer"), Json.text(s, "id")),
                "layername", Json.text(s, "layer"), "roomnumber", Json.text(s, "roomnumber"), "title", Json.text(s, "title"),
                "area", Json.text(s, "area"), "price", Json.text(s, "price"), "img", img, "linkman", Json.text(s, "linkman"),
                "mobile", Json.text(s, "mobile"), "content", Json.text(s, "content"), "ya", Json.longOf(s, "ya"),
                "fu", Json.longOf(s, "fu"), "videoid", Json.text(s, "videoid"), "coverurl", Json.text(s, "coverurl"),
                "state", isDraft(s) ? 0 : 1, "place", placeOf(s), "address", Json.text(s, "address"));
        o.add("yixiang", options(call, "yixiang", Json.text(s, "yixiang")));
        o.add("iszhuche", options(call, "iszhuche", Json.text(s, "iszhuche")));
        o.add("dec_state", options(call, "dec_state", appDecoration(call, Json.text(s, "dec_state"))));
        o.add("tillkong", options(call, "tillkong", Json.text(s, "tillkong")));
        o.add("showtel", phoneOptions(call, s));
        o.add("ground", options(call, "ground", Json.text(s, "ground")));
        o.add("function", options(call, "function", Json.text(s, "function")));
        o.add("kjpt", options(call, "kjpt", Json.text(s, "kjpt")));
        o.add("inccosts", options(call, "inccosts", Json.text(s, "inccosts")));
        return Dordator.ok(o);
    }

    /** {tradeid}: one of the broker's stores as the edit form reads it (StoreInitResult). */
    private static JsonObject storeForm(Call call) {
        JsonObject s = ownSpace(call, call.str("tradeid"), STORE);
        if (s == null) {
            return Dordator.fail("该商铺不存在");
        }
        JsonArray img = new JsonArray();
        for (JsonObject p : pictures(s, "1")) {
            img.add(Json.object("id", Json.longOf(p, "picid"), "url", relativePicture(p)));
        }
        JsonObject o = Json.object("roomnumber", Json.text(s, "roomnumber"),
                "selectedyetai", Json.object("id", Json.longOf(s, "ptyt"), "name", Json.text(s, "ptytname")),
                "place1", Json.longOf(s, "place1"), "place2", Json.longOf(s, "place2"), "place3", Json.longOf(s, "place3"),
                "address", Json.text(s, "address"), "lat", Json.text(s, "lat"), "lng", Json.text(s, "lng"),
                "locations", Json.text(s, "locations"), "title", Json.text(s, "title"), "area", Json.text(s, "area"),
                "price", Json.text(s, "price"), "kjimg", img, "linkman", Json.text(s, "linkman"), "mobile", Json.text(s, "mobile"),
                "content", Json.text(s, "content"), "assignment_fee", Json.longOf(s, "assignment_fee"),
                "videoid", Json.text(s, "videoid"), "videopath", Json.text(s, "videopath"), "status", isDraft(s) ? 0 : 1);
        o.add("yixiang", options(call, "yixiang", Json.text(s, "yixiang")));
        o.add("iszhuche", options(call, "iszhuche", Json.text(s, "iszhuche")));
        o.add("showtel", phoneOptions(call, s));
        o.add("zrtj", options(call, "zrtj", Json.text(s, "zrtj")));
        o.add("spts", options(call, "spts", Json.text(s, "spts")));
        o.add("iskongzhi", options(call, "iskongzhi", Json.text(s, "iskongzhi").isEmpty() ? "0" : Json.text(s, "iskongzhi")));
        return Dordator.ok(o);
    }

    /** {industrialParkId, plantid}: one of the broker's industrial spaces as the edit form reads it (IndustryInitResult). */
    private static JsonObject industrialForm(Call call) {
        JsonObject s = ownSpace(call, call.str("plantid"), INDUSTRIAL);
        if (s == null) {
            return Dordator.fail("该厂房不存在");
        }
        JsonArray place = new JsonArray();
        String[] ids = {Json.text(s, "place1"), Json.text(s, "place2"), Json.text(s, "place3")};
        String[] names = placeNames(call, ids[0], ids[1], ids[2]).split(" ", -1);
        for (int i = 0; i < 3; i++) {
            place.add(Json.object("spaceid", (long) number(ids[i]), "spacename", i < names.length ? names[i] : ""));
        }
        JsonArray img = new JsonArray();
        for (JsonObject p : pictures(s, "1")) {
            img.add(Json.object("id", Json.longOf(p, "picid"), "thumb", relativePicture(p)));
        }
        JsonObject o = Json.object("cyy_place", place, "cyy_title", Json.text(s, "pjtitle"), "address", Json.text(s, "address"),
                "lat", Json.text(s, "lat"), "lng", Json.text(s, "lng"), "locations", Json.text(s, "locations"),
                "roomnumber", Json.text(s, "roomnumber"), "layers", Json.longOf(s, "layers"),
                "layerheight", number(Json.text(s, "layerheight")), "title", Json.text(s, "title"), "area", Json.text(s, "area"),
                "price", Json.text(s, "price"), "most_powerful", Json.longOf(s, "most_powerful"), "img", img,
                "linkman", Json.text(s, "linkman"), "mobile", Json.text(s, "mobile"), "content", Json.text(s, "content"),
                "videoid", Json.text(s, "videoid"), "coverurl", Json.text(s, "coverurl"), "vstate", isDraft(s) ? 0 : 1);
        o.add("iscqz", options(call, "iscqz", Json.text(s, "iscqz")));
        o.add("is_electricity", options(call, "is_electricity", Json.text(s, "is_electricity")));
        o.add("yixiang", options(call, "yixiang", Json.text(s, "yixiang")));
        o.add("iszhuche", options(call, "iszhuche", Json.text(s, "iszhuche")));
        o.add("showtel", phoneOptions(call, s));
        o.add("tillkong", options(call, "tillkong", Json.text(s, "tillkong")));
        o.add("cf_structure", options(call, "cf_structure", Json.text(s, "cf_structure")));
        o.add("function", options(call, "function", Json.text(s, "function")));
        return Dordator.ok(o);
    }

    // ---- publishing --------------------------------------------------------------------------

    /**
     * The three release forms (ReleaseSpaceParameter, StoreParameter, IndustryParameter): a new
     * space (or, with kjid / tradeid / plantid, one of the broker's own) from the fields sent;
     * kjimg (and an office's officeimg) list the pictures added ({flag add, url} as the picture
     * host answered) and taken away ({flag cancel, id}). isdraft 1 keeps it as a draft; otherwise
     * the whole space must be complete. Answers the space's id.
     */
    private static JsonObject save(Call call, String type, boolean edit) {
        Records spaces = call.store().records(ListingEndpoints.KIND);
        String idField = OFFICE.equals(type) ? "kjid" : STORE.equals(type) ? "tradeid" : "plantid";
        JsonObject old = null;
        if (edit) {
            old = ownSpace(call, call.str(idField), type);
            if (old == null) {
                return Dordator.fail("该空间不存在");
            }
        }
        JsonObject space = old == null ? new JsonObject() : Json.copy(old);
        JsonObject sent = call.fieldsExcept(idField, "kjimg", "officeimg", "isdraft");
        if (OFFICE.equals(type)) {
            rename(sent, "wuyeid", "projectid");
            rename(sent, "decState", "dec_state");
            if (sent.has("dec_state")) {
                sent.addProperty("dec_state", storedDecoration(call, Json.text(sent, "dec_state")));
            }
            sent.remove("place");
        } else if (INDUSTRIAL.equals(type)) {
            rename(sent, "cyyid", "projectid");
            rename(sent, "maxPower", "most_powerful");
            rename(sent, "cfStructure", "cf_structure");
            rename(sent, "isElectricity", "is_electricity");
            if (sent.has("place")) {
                String[] place = (Json.text(sent, "place") + ",,").split(",", -1);
                sent.addProperty("place1", place[0]);
                sent.addProperty("place2", place[1]);
                sent.addProperty("place3", place[2]);
                sent.remove("place");
            }
            if ("0".equals(Json.text(sent, "projectid"))) {
                sent.remove("projectid");
            }
        }
        for (String key : sent.keySet()) {
            space.add(key, sent.get(key));
        }
        JsonArray picarr = space.has("picarr") && space.get("picarr").isJsonArray() ? space.getAsJsonArray("picarr") : new JsonArray();
        String refused = applyPictures(call, picarr, call.str("kjimg"), "1");
        if (refused == null && OFFICE.equals(type)) {
            refused = applyPictures(call, picarr, call.str("officeimg"), "2");
        }
        if (refused != null) {
            return Dordator.fail(refused);
        }
        space.add("picarr", picarr);
        locate(call, space, type);
        if (STORE.equals(type) && formatName(call, Json.text(space, "ptyt")) != null) {
            space.addProperty("ptytname", formatName(call, Json.text(space, "ptyt")));
        }
        boolean draft = call.num("isdraft", 0) == 1 && (old == null || isDraft(old));
        if (!draft) {
            refused = OFFICE.equals(type) ? officeRefusal(call, space) : STORE.equals(type) ? storeRefusal(call, space)
                    : industrialRefusal(call, space);
            if (refused != null) {
                return Dordator.fail(refused);
            }
        }
        String now = Store.now();
        space.addProperty("typeid", type);
        space.addProperty("isdraft", draft ? "1" : "0");
        space.addProperty("state", draft ? "0" : "1");
        space.addProperty("uptime", now);
        if (!space.has("clinch")) {
            space.addProperty("clinch", "3");
        }
        if (!draft) {
            space.addProperty("auditStatus", "1");
            if (old == null || isDraft(old)) {
                space.addProperty("senddate", now);
            }
        }
        JsonObject saved;
        if (old == null) {
            space.addProperty("uid", call.account().uid);
            saved = spaces.create("id", space);
        } else {
            saved = spaces.update(Json.text(old, "id"), space);
        }
        return Dordator.ok(draft ? "草稿已保存" : edit ? "修改成功" : "发布成功", new JsonPrimitive(Json.text(saved, "id")));
    }

    /** Adds the pictures flagged add (uploaded to this server) and drops those flagged cancel; a refusal text or null. */
    private static String applyPictures(Call call, JsonArray picarr, String flags, String pictype) {
        if (flags.trim().isEmpty()) {
            return null;
        }
        JsonElement parsed;
        try {
            parsed = Json.parse(flags);
        } catch (RuntimeException e) {
            return "图片参数错误";
        }
        if (!parsed.isJsonArray()) {
            return "图片参数错误";
        }
        long next = 0;
        for (JsonElement e : picarr) {
            next = Math.max(next, Json.longOf(e.getAsJsonObject(), "picid"));
        }
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject flag = e.getAsJsonObject();
            if ("cancel".equals(Json.text(flag, "flag"))) {
                for (int i = picarr.size() - 1; i >= 0; i--) {
                    if (Json.text(picarr.get(i).getAsJsonObject(), "picid").equals(Json.text(flag, "id"))) {
                        picarr.remove(i);
                    }
                }
            } else if ("add".equals(Json.text(flag, "flag"))) {
                String path = UploadEndpoints.UPLOADS + Json.text(flag, "url");
                if (call.store().file(path) == null) {
                    return "图片不存在，请重新上传";
                }
                picarr.add(Json.object("picid", String.valueOf(++next), "picurl", path, "pictype", pictype));
            }
        }
        return null;
    }

    /**
     * Where the space is: an office (or a space in an industrial park) where its project is; a
     * store or a free-standing industrial space at the point picked on the map, in the business
     * area nearest to it.
     */
    private static void locate(Call call, JsonObject space, String type) {
        JsonObject project = ReleaseEndpoints.project(call, Json.text(space, "projectid"));
        if (project != null && !STORE.equals(type)) {
            space.addProperty("pjtitle", Json.text(project, "name"));
            space.addProperty("place1", Json.text(project, "cityId"));
            space.addProperty("place2", Json.text(project, "districtId"));
            space.addProperty("place3", Json.text(project, "areaId"));
            if (OFFICE.equals(type) || Json.text(space, "address").isEmpty()) {
                space.addProperty("address", Json.text(project, "address"));
            }
            if (Json.text(space, "lat").isEmpty() || OFFICE.equals(type)) {
                space.addProperty("lat", Json.text(project, "lat"));
                space.addProperty("lng", Json.text(project, "lng"));
            }
            return;
        }
        JsonObject city = call.data().city(Json.text(space, "place1"));
        if (city == null || Json.text(space, "lat").isEmpty()) {
            return;
        }
        double lat = number(Json.text(space, "lat"));
        double lng = number(Json.text(space, "lng"));
        double best = Double.MAX_VALUE;
        for (JsonObject d : call.data().districts(city)) {
            for (JsonObject a : call.data().areas(d)) {
                double dist = Math.pow(number(Json.text(a, "lat")) - lat, 2) + Math.pow(number(Json.text(a, "lng")) - lng, 2);
                if (dist < best) {
                    best = dist;
                    space.addProperty("place2", Json.text(d, "id"));
                    space.addProperty("place3", Json.text(a, "id"));
                }
            }
        }
    }

    private static String officeRefusal(Call call, JsonObject s) {
        JsonObject project = ReleaseEndpoints.project(call, Json.text(s, "projectid"));
        if (project == null) {
            return "请选择楼盘";
        }
        JsonObject building = building(call, Json.text(s, "projectid"), Json.text(s, "blockname"));
        if (building == null) {
            return "请选择栋座";
        }
        long layer = Json.longOf(s, "layer");
        if (layer < 1 || layer > Json.longOf(building, "floors")) {
            return "请选择楼层";
        }
        String common = commonRefusal(call, s);
        if (common != null) {
            return common;
        }
        long free = freeArea(call, Json.text(s, "projectid"), building, Json.text(s, "layer"), Json.text(s, "id"));
        if (number(Json.text(s, "area")) > free) {
            return "最大剩余面积" + free + "m²，请重新输入面积";
        }
        if (!has(s, "dec_state")) {
            return "请选择装修情况";
        }
        if (!has(s, "tillkong")) {
            return "请选择空置状态";
        }
        return pictureAndPhoneRefusal(s);
    }

    private static String storeRefusal(Call call, JsonObject s) {
        if (call.data().city(Json.text(s, "place1")) == null || Json.text(s, "address").trim().isEmpty()) {
            return "请选择所在位置";
        }
        if (formatName(call, Json.text(s, "ptyt")) == null) {
            return "请选择经营业态";
        }
        String common = commonRefusal(call, s);
        return common != null ? common : pictureAndPhoneRefusal(s);
    }

    private static String industrialRefusal(Call call, JsonObject s) {
        if (has(s, "projectid")) {
            JsonObject park = ReleaseEndpoints.project(call, Json.text(s, "projectid"));
            if (park == null || !INDUSTRIAL.equals(Json.text(park, "typeid"))) {
                return "请选择项目";
            }
        } else if (call.data().city(Json.text(s, "place1")) == null || Json.text(s, "address").trim().isEmpty()) {
            return "请选择所在位置";
        }
        if (Json.longOf(s, "layers") < 1) {
            return "请输入层数";
        }
        if (number(Json.text(s, "layerheight")) <= 0) {
            return "请输入层高";
        }
        String common = commonRefusal(call, s);
        if (common != null) {
            return common;
        }
        if (!has(s, "tillkong")) {
            return "请选择空置状态";
        }
        if ("1".equals(Json.text(s, "is_electricity")) && Json.longOf(s, "most_powerful") <= 0) {
            return "请输入最大功率";
        }
        return pictureAndPhoneRefusal(s);
    }

    /** What every space needs: room number, intent, title, area, price and whether it can be registered. */
    private static String commonRefusal(Call call, JsonObject s) {
        if (Json.text(s, "roomnumber").trim().isEmpty()) {
            return "请输入门牌号";
        }
        if (!"1".equals(Json.text(s, "yixiang")) && !"2".equals(Json.text(s, "yixiang"))) {
            return "请选择意向";
        }
        int title = Json.text(s, "title").trim().length();
        if (title < 8 || title > 25) {
            return "标题请输入8~25个字";
        }
        if (number(Json.text(s, "area")) <= 0) {
            return "请输入面积";
        }
        if (number(Json.text(s, "price")) <= 0) {
            return "请输入价格";
        }
        if (!"0".equals(Json.text(s, "iszhuche")) && !"1".equals(Json.text(s, "iszhuche"))) {
            return "请选择可否注册";
        }
        return null;
    }

    private static String pictureAndPhoneRefusal(JsonObject s) {
        if (pictures(s, "1").isEmpty()) {
            return "请选择上传图片";
        }
        long showtel = Json.longOf(s, "showtel");
        if (showtel <= 0) {
            return "请选择咨询电话";
        }
        if ((showtel & 2) != 0 && !Store.isMobile(Json.text(s, "mobile").trim())) {
            return "请输入正确的业主电话";
        }
        return null;
    }

    // ---- my listings -------------------------------------------------------------------------

    /** {user_id}: MySpaceConditionInfo {auditStatus: [{status, statusName}]}. */
    private static JsonObject auditStates(Call call) {
        return Dordator.ok(Json.object("auditStatus", section(call).getAsJsonArray("auditStatus")));
    }

    /**
     * BrokersMySpaceListParameter {spaceType (11, 15, 12), yixiang, auditStatus (0 all), spaceStatus
     * (0 all, 1 on the market, 2 deals, 3 invalid), currentPage}: the broker's published spaces,
     * newest (or newest refreshed) first, as BrokersMySpaceListInfo.
     */
    private static JsonObject myListings(Call call) {
        String type = storedType(call.num("spaceType", 0));
        int audit = call.num("auditStatus", 0);
        int status = call.num("spaceStatus", 0);
        Predicate<JsonObject> filter = Records.fieldIs("uid", call.account().uid)
                .and(r -> !isDraft(r))
                .and(r -> type.isEmpty() || type.equals(Json.text(r, "typeid")))
                .and(Records.fieldIs("yixiang", call.num("yixiang", 0) > 0 ? call.str("yixiang") : ""))
                .and(r -> audit <= 0 || audit == auditStatus(r))
                .and(r -> status <= 0 || status == marketState(r));
        Records.Page page = call.store().records(ListingEndpoints.KIND).list(filter, Dordator.page(call), Dordator.pageSize(call));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : page.items) {
            rows.add(Json.object("id", Json.text(s, "id"), "title", Json.text(s, "title"), "yixiang", Json.text(s, "yixiang"),
                    "projectid", Json.text(s, "projectid"), "typeid", String.valueOf(appType(s)),
                    "litpic", firstPicture(call, s), "thumb", firstPicture(call, s), "area", Json.text(s, "area"),
                    "price", Json.text(s, "price"), "clinch", clinch(s), "isdraft", 0, "senddate", Json.text(s, "senddate"),
                    "clinch_explain", marketStateName(s), "place1", Json.text(s, "place1"), "place2", Json.text(s, "place2"),
                    "place3", Json.text(s, "place3"), "projectTitle", Json.text(s, "pjtitle").isEmpty() ? Json.text(s, "address") : Json.text(s, "pjtitle"),
                    "place2Name", placeName(call, Json.text(s, "place1"), Json.text(s, "place2"), null),
                    "place3Name", placeName(call, Json.text(s, "place1"), Json.text(s, "place2"), Json.text(s, "place3")),
                    "priceUnit", priceUnit(call, s), "auditStatus", auditStatus(s)));
        }
        page.items.clear();
        page.items.addAll(rows);
        return Dordator.paged(page);
    }

    /** {id, clinch (2 a deal, 4 invalid)}: closes one of the broker's spaces on the market. */
    private static JsonObject changeState(Call call) {
        JsonObject s = ownSpace(call, call.str("id"), null);
        if (s == null || isDraft(s)) {
            return Dordator.fail("该空间不存在");
        }
        String to = call.str("clinch");
        if (!"2".equals(to) && !"4".equals(to)) {
            return Dordator.fail("请选择状态");
        }
        if (!"3".equals(clinch(s))) {
            return Dordator.fail("该空间已" + marketStateName(s) + "，不能再修改状态");
        }
        JsonObject change = Json.object("clinch", to, "clinch_time", Store.now());
        call.store().records(ListingEndpoints.KIND).update(Json.text(s, "id"), change);
        return Dordator.ok("修改成功", null);
    }

    /**
     * {user_id, space_id}: refreshes a space on the market (it goes to the top of the lists), free
     * once a day; after that RenovateSpaceInfo {code "1"} asks to pay in space coins.
     */
    private static JsonObject refresh(Call call) {
        JsonObject s = refreshable(call);
        if (s == null) {
            return Dordator.fail("该空间暂不能刷新");
        }
        if (System.currentTimeMillis() / 1000L - Json.longOf(s, "refresh_time") >= 24L * 60 * 60) {
            refreshNow(call, s);
            return Dordator.ok("刷新成功", Json.object("code", "0"));
        }
        return Dordator.ok("今日免费刷新已用完，本次刷新将扣除" + refreshCoins(call) + "空间币，确定刷新吗？", Json.object("code", "1"));
    }

    /** {user_id, space_id}: a paid refresh; PayRenovateSpace {code "1"} when the broker has too few space coins. */
    private static JsonObject payRefresh(Call call) {
        JsonObject s = refreshable(call);
        if (s == null) {
            return Dordator.fail("该空间暂不能刷新");
        }
        int price = refreshCoins(call);
        if (AgentMeEndpoints.coins(call.store(), call.account().uid) < price) {
            return Dordator.ok("空间币余额不足", Json.object("code", "1"));
        }
        call.store().records(AgentMeEndpoints.LEDGER).create("id", Json.object("uid", call.account().uid,
                "space_coin", String.valueOf(price), "status", "2", "action", "刷新房源：" + Json.text(s, "title"),
                "create_time", Store.now(), "spaceId", Json.text(s, "id")));
        refreshNow(call, s);
        return Dordator.ok("刷新成功", Json.object("code", "0"));
    }

    private static JsonObject refreshable(Call call) {
        JsonObject s = ownSpace(call, call.str("space_id"), null);
        return s == null || isDraft(s) || !"3".equals(clinch(s)) || auditStatus(s) != 1 ? null : s;
    }

    private static void refreshNow(Call call, JsonObject s) {
        call.store().records(ListingEndpoints.KIND).update(Json.text(s, "id"), Json.object("refresh_time", Store.now(),
                "refresh_count", String.valueOf(Json.longOf(s, "refresh_count") + 1)));
    }

    // ---- drafts and claims -------------------------------------------------------------------

    /** {}: the broker's drafts, newest first, as DraftInfo. */
    private static JsonObject drafts(Call call) {
        List<JsonObject> mine = call.store().records(ListingEndpoints.KIND).list(
                Records.fieldIs("uid", call.account().uid).and(AgentSpaceEndpoints::isDraft), 1, Integer.MAX_VALUE).items;
        JsonArray list = new JsonArray();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        for (JsonObject s : mine) {
            if (appType(s) == 0) {
                continue;
            }
            list.add(Json.object("id", Json.longOf(s, "id"), "typeid", appType(s), "title", Json.text(s, "title"),
                    "projectid", Json.longOf(s, "projectid"), "projectname", Json.text(s, "pjtitle"),
                    "senddate", Json.longOf(s, "updatetime"), "arcrank", 0, "isdraft", 1, "area", Json.text(s, "area"),
                    "yixiang", Json.longOf(s, "yixiang"), "price", Json.text(s, "price"), "address", Json.text(s, "address"),
                    "roomnumber", Json.text(s, "roomnumber"), "blockname", Json.text(s, "blockname"), "layer", Json.text(s, "layer"),
                    "litpic", firstPicture(call, s),
                    "last_operatr_time", time.format(new Date(Json.longOf(s, "updatetime") * 1000L))));
        }
        return Dordator.ok(list);
    }

    /** {draftid}: deletes one of the broker's drafts. */
    private static JsonObject deleteDraft(Call call) {
        JsonObject s = ownSpace(call, call.str("draftid"), null);
        if (s == null || !isDraft(s)) {
            return Dordator.fail("草稿不存在");
        }
        call.store().records(ListingEndpoints.KIND).delete(Json.text(s, "id"));
        return Dordator.ok("删除成功", new JsonPrimitive(Json.text(s, "id")));
    }

    /**
     * {uid, typeId (0 all, else 11, 15, 12), currentPage}: the spaces the broker asked to claim,
     * newest first, as MyClaimSpaceInfo.
     */
    private static JsonObject myClaims(Call call) {
        String type = storedType(call.num("typeId", 0));
        Records spaces = call.store().records(ListingEndpoints.KIND);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject claim : call.store().records(CLAIM).list(Records.fieldIs("brokerId", call.account().uid), 1, Integer.MAX_VALUE).items) {
            JsonObject s = spaces.get(Json.text(claim, "spaceId"));
            if (s == null || (!type.isEmpty() && !type.equals(Json.text(s, "typeid")))) {
                continue;
            }
            rows.add(Json.object("pic", firstPicture(call, s), "spaceTitle", Json.text(s, "title"),
                    "areaTrade", placeName(call, Json.text(s, "place1"), Json.text(s, "place2"), null) + "-"
                            + placeName(call, Json.text(s, "place1"), Json.text(s, "place2"), Json.text(s, "place3")),
                    "area", Json.text(s, "area"), "metro", nearestStation(call, s), "price", Json.text(s, "price"),
                    "priceUnit", priceUnit(call, s)));
        }
        return Dordator.paged(new Records.Page(rows, Dordator.page(call), Dordator.pageSize(call)));
    }

    // ---- reading a space ---------------------------------------------------------------------

    /** One of the caller's spaces (of the type, when given), or null. */
    private static JsonObject ownSpace(Call call, String id, String type) {
        JsonObject s = call.store().records(ListingEndpoints.KIND).get(id);
        if (s == null || !call.account().uid.equals(Json.text(s, "uid")) || (type != null && !type.equals(Json.text(s, "typeid")))) {
            return null;
        }
        return s;
    }

    static boolean isDraft(JsonObject s) {
        return !"1".equals(Json.text(s, "state"));
    }

    /** The spaceagent type of a space: 11 office, 12 industrial, 15 store (0: none of these). */
    static int appType(JsonObject s) {
        switch (Json.text(s, "typeid")) {
            case OFFICE:
                return 11;
            case INDUSTRIAL:
                return 12;
            case STORE:
                return 15;
            default:
                return 0;
        }
    }

    /** The stored type of a spaceagent type ("" for none). */
    static String storedType(int appType) {
        return appType == 11 ? OFFICE : appType == 12 ? INDUSTRIAL : appType == 15 ? STORE : "";
    }

    static String clinch(JsonObject s) {
        return Json.text(s, "clinch").isEmpty() ? "3" : Json.text(s, "clinch");
    }

    static int auditStatus(JsonObject s) {
        return Json.text(s, "auditStatus").isEmpty() ? 1 : (int) Json.longOf(s, "auditStatus");
    }

    /** 1 on the market, 2 a deal, 3 invalid. */
    private static int marketState(JsonObject s) {
        String c = clinch(s);
        return "1".equals(c) || "2".equals(c) ? 2 : "4".equals(c) ? 3 : 1;
    }

    private static String marketStateName(JsonObject s) {
        int state = marketState(s);
        return state == 2 ? "成交" : state == 3 ? "失效" : "未成交";
    }

    /** The pictures of a space (of the type, when given: "1" space pictures, "2" floor plans). */
    static List<JsonObject> pictures(JsonObject s, String pictype) {
        List<JsonObject> found = new ArrayList<>();
        if (s.has("picarr") && s.get("picarr").isJsonArray()) {
            for (JsonElement e : s.getAsJsonArray("picarr")) {
                JsonObject p = e.getAsJsonObject();
                if (pictype == null || pictype.equals(String.valueOf(pictureType(p)))) {
                    found.add(p);
                }
            }
        }
        return found;
    }

    private static int pictureType(JsonObject picture) {
        return "2".equals(Json.text(picture, "pictype")) ? 2 : 1;
    }

    /** A picture's path below the uploads folder (as the app's edit forms put the image host before it). */
    private static String relativePicture(JsonObject picture) {
        String url = Json.text(picture, "picurl");
        return url.startsWith(UploadEndpoints.UPLOADS) ? url.substring(UploadEndpoints.UPLOADS.length()) : url;
    }

    /** The first space picture as a whole URL, "" when there is none. */
    private static String firstPicture(Call call, JsonObject s) {
        List<JsonObject> pics = pictures(s, "1");
        return pics.isEmpty() ? "" : call.baseUrl() + Json.text(pics.get(0), "picurl");
    }

    private static String placeOf(JsonObject s) {
        return Json.text(s, "place1") + "," + Json.text(s, "place2") + "," + Json.text(s, "place3");
    }

    private static String priceUnit(Call call, JsonObject s) {
        JsonObject units = section(call).getAsJsonObject("priceUnits");
        return Json.text(units, Json.text(s, "yixiang"));
    }

    /** The nearest subway station of the space's city, "" when it has no position. */
    private static String nearestStation(Call call, JsonObject s) {
        JsonObject city = call.data().city(Json.text(s, "place1"));
        if (city == null || Json.text(s, "lat").isEmpty()) {
            return "";
        }
        String name = "";
        double best = Double.MAX_VALUE;
        for (JsonObject line : call.data().subwayLines(city)) {
            for (JsonObject station : call.data().stations(line)) {
                double d = Math.pow(number(Json.text(station, "lat")) - number(Json.text(s, "lat")), 2)
                        + Math.pow(number(Json.text(station, "lng")) - number(Json.text(s, "lng")), 2);
                if (d < best) {
                    best = d;
                    name = Json.text(line, "name") + Json.text(station, "name");
                }
            }
        }
        return name;
    }

    // ---- reference data ----------------------------------------------------------------------

    private static JsonObject section(Call call) {
        return call.data().section("agentSpace");
    }

    /** The option list with the stored value(s) (one id, or ids joined by commas) selected. */
    private static JsonArray options(Call call, String name, String selected) {
        JsonArray list = new JsonArray();
        List<String> chosen = java.util.Arrays.asList(selected.split(","));
        for (JsonElement e : section(call).getAsJsonObject("options").getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            list.add(Json.object("id", Json.text(o, "id"), "name", Json.text(o, "name"),
                    "selected", chosen.contains(Json.text(o, "id")) ? 1 : 0));
        }
        return list;
    }

    /** The phone options with those the space shows (showtel adds their ids) selected. */
    private static JsonArray phoneOptions(Call call, JsonObject s) {
        JsonArray list = options(call, "showtel", "");
        long showtel = Json.longOf(s, "showtel");
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("selected", (showtel & Json.longOf(o, "id")) != 0 ? 1 : 0);
        }
        return list;
    }

    /** The decoration as stored, for the id the app sends. */
    private static String storedDecoration(Call call, String appId) {
        for (JsonElement e : section(call).getAsJsonObject("options").getAsJsonArray("dec_state")) {
            if (Json.text(e.getAsJsonObject(), "id").equals(appId)) {
                return Json.text(e.getAsJsonObject(), "stored");
            }
        }
        return "";
    }

    private static String appDecoration(Call call, String stored) {
        for (JsonElement e : section(call).getAsJsonObject("options").getAsJsonArray("dec_state")) {
            if (Json.text(e.getAsJsonObject(), "stored").equals(stored)) {
                return Json.text(e.getAsJsonObject(), "id");
            }
        }
        return "";
    }

    private static String formatName(Call call, String id) {
        for (JsonObject industry : call.data().storeFormats()) {
            for (JsonElement format : industry.getAsJsonArray("subdata")) {
                if (!id.isEmpty() && Json.text(format.getAsJsonObject(), "id").equals(id)) {
                    return Json.text(format.getAsJsonObject(), "tradename");
                }
            }
        }
        return null;
    }

    private static int refreshCoins(Call call) {
        return (int) Json.longOf(section(call), "refreshCoins");
    }

    /** The project's building of that name, or null. */
    private static JsonObject building(Call call, String projectId, String name) {
        JsonObject project = ReleaseEndpoints.project(call, projectId);
        if (project == null) {
            return null;
        }
        for (JsonObject b : call.data().buildings(project)) {
            if (Json.text(b, "name").equals(name)) {
                return b;
            }
        }
        return null;
    }

    /** A floor's area (the building's layerarea) less the offices on the market on it (but for the space named by except). */
    private static long freeArea(Call call, String projectId, JsonObject building, String layer, String except) {
        double free = number(Json.text(building, "layerarea"));
        for (JsonObject s : call.store().records(ListingEndpoints.KIND).list(
                Records.fieldIs("typeid", OFFICE).and(Records.fieldIs("projectid", projectId))
                        .and(Records.fieldIs("blockname", Json.text(building, "name"))).and(Records.fieldIs("layer", layer)),
                1, Integer.MAX_VALUE).items) {
            if (!isDraft(s) && "3".equals(clinch(s)) && !Json.text(s, "id").equals(except)) {
                free -= number(Json.text(s, "area"));
            }
        }
        return Math.max(0, (long) Math.floor(free));
    }

    /** "city district area" names of the place ids (blank for an unknown id). */
    private static String placeNames(Call call, String city, String district, String area) {
        return placeName(call, city, null, null) + " " + placeName(call, city, district, null) + " " + placeName(call, city, district, area);
    }

    /** The name of a city, one of its districts, or one of that district's business areas ("" when unknown). */
    private static String placeName(Call call, String cityId, String districtId, String areaId) {
        JsonObject city = call.data().city(cityId);
        if (city == null) {
            return "";
        }
        if (districtId == null) {
            return Json.text(city, "name");
        }
        for (JsonObject d : call.data().districts(city)) {
            if (Json.text(d, "id").equals(districtId)) {
                if (areaId == null) {
                    return Json.text(d, "name");
                }
                for (JsonObject a : call.data().areas(d)) {
                    if (Json.text(a, "id").equals(areaId)) {
                        return Json.text(a, "name");
                    }
                }
            }
        }
        return "";
    }

    // ---- small helpers -----------------------------------------------------------------------

    private static boolean has(JsonObject o, String field) {
        return !Json.text(o, field).trim().isEmpty();
    }

    private static void rename(JsonObject o, String from, String to) {
        if (o.has(from)) {
            o.add(to, o.get(from));
            o.remove(from);
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
