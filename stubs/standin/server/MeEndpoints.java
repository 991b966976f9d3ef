/*
 * Stand-in API server (not part of the app): the bspace broker's own profile and feedback:
 * the avatar upload, the check that a profile is complete, and the list of
 * the feedback the broker sent. The me profile (Myindex/index) is TabEndpoints', the field changes
 * (Myinfomodify/index) StartEndpoints', the cities and their business areas (Citylist/index,
 * Getpid/index) ReferenceEndpoints', the feedback itself (FeedBack/setFeedContent)
 * DelegationEndpoints'.
 *
 * bspace: Upuserface/index (multipart, plain {ret, msg}), Myinfomodify/completeInformation,
 * FeedBack/getFeedList.
 *
 * The rules are the stand-in's own. Records: "profile" {uid, face, ...} (one per account, as
 * Myinfomodify/index writes it; face the avatar's path in the uploads folder, as the spaceagent
 * half keeps it);
 * "feedback" {uid, coneten, fdtype, cid, remark, ...} (what FeedBack/setFeedContent kept, or
 * {uid, content} the spaceagent half's Customercenter/feedback; remark is the operator's answer).
 * A profile is complete with a name and a service area. The feedback is a broker's: listed as
 * from a 专员 (fdtype 3 in the list).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class MeEndpoints {

    static final String PROFILE = "profile";
    static final String FEEDBACK = "feedback";

    /** The feedback list's user type of a broker (DownFeedBackResult: 1 客户, 2 业主, 3 专员). */
    static final String BROKER_USER_TYPE = "3";

    private MeEndpoints() {
    }

    static void register(Registry r) {
        r.bspacePlain(Bspace.APP + "/Upuserface/index/", Access.PUBLIC, MeEndpoints::avatar);
        r.bspace(Bspace.API + "/Myinfomodify/completeInformation/", Access.LOGIN, MeEndpoints::complete);
        r.bspace(Bspace.API + "/FeedBack/getFeedList/", Access.LOGIN, MeEndpoints::feedbacks);
    }

    /** The account's profile record, or null. */
    static JsonObject profile(Call call, String uid) {
        List<JsonObject> mine = call.store().records(PROFILE).list(Records.fieldIs("uid", uid), 1, 1).items;
        return mine.isEmpty() ? null : mine.get(0);
    }

    /**
     * The names of a service area's ids (business areas, or whole districts) of the reference data
     * as the profile shows them: "朝阳-国贸,海淀", comma-joined; unknown ids are left out.
     */
    static String areaNames(Call call, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            String name = areaName(call, id.trim());
            if (name != null) {
                names.add(name);
            }
        }
        return String.join(",", names);
    }

    private static String areaName(Call call, String id) {
        if (id.isEmpty()) {
            return null;
        }
        for (JsonObject c : call.data().cities()) {
            for (JsonObject d : call.data().districts(c)) {
                if (Json.text(d, "id").equals(id)) {
                    return Json.text(d, "name");
                }
                for (JsonObject area : call.data().areas(d)) {
                    if (Json.text(area, "id").equals(id)) {
                        return Json.text(d, "name") + "-" + Json.text(area, "name");
                    }
                }
            }
        }
        return null;
    }

    /** {uid, file}: the account's new avatar, kept as its profile's face. */
    private static JsonObject avatar(Call call) {
        Account a = call.store().account(call.str("uid"));
        if (a == null) {
            return Bspace.fail("用户不存在");
        }
        Multipart.Part file = call.file("file");
        if (file == null || file.content.length == 0) {
            return Bspace.fail("请选择图片");
        }
        String face = UploadEndpoints.storeFile(call, "face", file);
        JsonObject p = profile(call, a.uid);
        if (p == null) {
            call.store().records(PROFILE).create("id", Json.object("uid", a.uid, "face", face));
        } else {
            call.store().records(PROFILE).update(Json.text(p, "id"), Json.object("face", face));
        }
        return Bspace.ok("上传成功");
    }

    /** BaseParam: CompleteInformationResult, ret 1 when the profile is complete, else body says what is missing. */
    private static JsonObject complete(Call call) {
        Account a = call.account();
        String missing = a.truename.trim().isEmpty() ? "请填写真实姓名"
                : areaNames(call, a.areaids).isEmpty() ? "请选择所在区域" : null;
        if (missing != null) {
            return Json.put(Bspace.fail(missing), "body", missing);
        }
        JsonObject o = Bspace.ok("提交成功");
        Json.put(o, "body", "");
        return Json.put(o, "getscoreinfo", "");
    }

    /** DownFeedBackParam {page, pagesize}: DownFeedBackResult, the caller's feedback, newest first. */
    private static JsonObject feedbacks(Call call) {
        Records.Page page = call.store().records(FEEDBACK).list(Records.fieldIs("uid", call.account().uid),
                Bspace.page(call), Bspace.pageSize(call));
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonObject f : page.items) {
            String reason = f.has("coneten") ? Json.text(f, "coneten") : Json.text(f, "content");
            rows.add(Json.object("fdtype", BROKER_USER_TYPE, "reason", reason,
                    "addtime", format.format(new Date(Json.longOf(f, "createtime") * 1000L)),
                    "remark", Json.text(f, "remark")));
        }
        JsonObject o = Bspace.paged("", page);
        o.add("body", Json.array(rows));
        return o;
    }
}
