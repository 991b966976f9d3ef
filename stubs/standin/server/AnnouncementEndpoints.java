/*
 * Stand-in API server (not part of the app): the brokers' announcements (通告) of a city.
 *
 * bspace: Announcement/getList (AnnouncementParam {cityid, page, pagesize, anid, shownoread}:
 * AnnouncementResult {isPublish "1" for a certified broker, body: the city's announcements, newest
 * first, each {id, bid, truename, face, rank, isme, addtime, content, picList [{picurl}]}};
 * shownoread 1 lists only those the caller has not yet been shown, anid continues after that
 * announcement), Announcement/setContent (ReleaseAnnouncementParam {cityid, content}: {anid}; a
 * text, if any, of 8 characters or more: the pictures follow), Announcement/uploadFile (multipart,
 * plain {ret, msg}: anid, uid, part "file": one picture of the poster's announcement).
 *
 * Records: "announcement" {uid, cityid, content, pics [{picurl}]}, "announcementSeen" {uid, anid}.
 * The count of the home tab's badge (TabEndpoints) and the agent shell (ShellEndpoints) is unseen().
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.Registry.Access;

final class AnnouncementEndpoints {

    static final String KIND = "announcement";
    static final String SEEN = "announcementSeen";

    private AnnouncementEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Announcement/getList/", Access.LOGIN, AnnouncementEndpoints::list);
        r.bspace(Bspace.API + "/Announcement/setContent/", Access.LOGIN, AnnouncementEndpoints::post);
        r.bspacePlain(Bspace.API + "/Announcement/uploadFile/", Access.PUBLIC, AnnouncementEndpoints::picture);
    }

    private static boolean seen(Call call, String anid) {
        return call.store().records(SEEN).list(Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("anid", anid)), 1, 1).count > 0;
    }

    /** The announcements of the caller's city (every city while he has none) not yet shown to him (none without a login). */
    static int unseen(Call call) {
        int n = 0;
        if (call.account() != null) {
            for (JsonObject a : call.store().records(KIND).list(Records.fieldIs("cityid", call.account().city), 1, Integer.MAX_VALUE).items) {
                n += seen(call, Json.text(a, "id")) ? 0 : 1;
            }
        }
        return n;
    }

    private static JsonObject list(Call call) {
        String city = call.str("cityid");
        boolean unreadOnly = call.num("shownoread", 0) == 1;
        List<JsonObject> all = call.store().records(KIND).list(Records.fieldIs("cityid", city), 1, Integer.MAX_VALUE).items;
        List<JsonObject> chosen = new ArrayList<>();
        boolean after = call.str("anid").isEmpty();
        for (JsonObject a : all) {
            if (!after) {
                after = Json.text(a, "id").equals(call.str("anid"));
                continue;
            }
            if (!unreadOnly || !seen(call, Json.text(a, "id"))) {
                chosen.add(a);
            }
        }
        int size = Math.max(1, call.num("pagesize", Bspace.PAGE_SIZE));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : chosen.subList(0, Math.min(size, chosen.size()))) {
            Store.Account by = call.store().account(Json.text(a, "uid"));
            rows.add(Json.object("id", Json.text(a, "id"), "bid", Json.text(a, "uid"),
                    "truename", by == null ? "" : by.truename, "face", "", "rank", "0",
                    "isme", call.account().uid.equals(Json.text(a, "uid")) ? "1" : "0",
                    "addtime", Json.text(a, "createtime"), "content", Json.text(a, "content"),
                    "picList", a.has("pics") ? a.get("pics") : new JsonArray()));
            if (!seen(call, Json.text(a, "id"))) {
                call.store().records(SEEN).create("id", Json.object("uid", call.account().uid, "anid", Json.text(a, "id")));
            }
        }
        JsonObject o = Json.put(Bspace.ok(""), "isPublish", "1".equals(call.account().isofficial) ? "1" : "0");
        return Json.put(o, "body", Json.array(rows));
    }

    private static JsonObject post(Call call) {
        if (!"1".equals(call.account().isofficial)) {
            return Bspace.fail("认证经纪人才能发布通告");
        }
        String content = call.str("content").trim();
        if (!content.isEmpty() && content.length() < 8) {
            return Bspace.fail("请至少输入8个字");
        }
        if (call.data().city(call.str("cityid")) == null) {
            return Bspace.fail("请选择城市");
        }
        JsonObject a = call.store().records(KIND).create("id", Json.object("uid", call.account().uid,
                "cityid", call.str("cityid"), "content", call.str("content"), "pics", new JsonArray()));
        // the poster has seen their own announcement
        call.store().records(SEEN).create("id", Json.object("uid", call.account().uid, "anid", Json.text(a, "id")));
        return Json.put(Bspace.ok("发布成功"), "anid", Json.text(a, "id"));
    }

    private static JsonObject picture(Call call) {
        Records announcements = call.store().records(KIND);
        JsonObject a = announcements.get(call.str("anid"));
        if (a == null || !Json.text(a, "uid").equals(call.str("uid"))) {
            return Bspace.fail("该通告不存在");
        }
        Multipart.Part file = call.file("file");
        if (file == null || file.content.length == 0) {
            return Bspace.fail("请选择图片");
        }
        JsonArray pics = a.has("pics") && a.get("pics").isJsonArray() ? a.getAsJsonArray("pics") : new JsonArray();
        if (pics.size() >= 3) {
            return Bspace.fail("最多上传3张图片");
        }
        pics.add(Json.object("picurl", UploadEndpoints.UPLOADS + UploadEndpoints.storeFile(call, "announcement", file)));
        JsonObject change = new JsonObject();
        change.add("pics", pics);
        announcements.update(Json.text(a, "id"), change);
        return Bspace.ok("上传成功");
    }
}
