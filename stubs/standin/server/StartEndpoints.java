/*
 * Stand-in API server (not part of the app): the bspace main screen:
 * the home configuration the shell stores at start, the ad pop-up and
 * what the user did with it, the release-delegation limit check, switching city, the service
 * area chosen from the main screen, and the report of a push link opened.
 *
 * The rules are the stand-in's own: a user may have at most DELEGATION_LIMIT delegations
 * (records "delegation" with their uid) before the limit check refuses; the home configuration
 * asks for the profile to be completed (bidComplete "1") while the account has no name; the
 * ad pop-up shown is the newest record "popup" (a test's or the operator's own record with actid,
 * url, linkurl) that this user has not yet closed or opened.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class StartEndpoints {

    /** Delegations one user may have before Wtyx/getUpperLimit refuses. */
    static final int DELEGATION_LIMIT = 10;

    private StartEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Common/getIndexConfig/", Access.LOGIN, StartEndpoints::indexConfig);
        r.bspace(Bspace.API + "/MainPopup/countPopup/", Access.LOGIN, StartEndpoints::countPopup);
        r.bspace(Bspace.API + "/Wtyx/getUpperLimit/", Access.LOGIN, StartEndpoints::upperLimit);
        r.bspace(Bspace.API + "/SwitchCity/setSwitchCity/", Access.LOGIN, StartEndpoints::switchCity);
        r.bspace(Bspace.API + "/Myinfomodify/index/", Access.LOGIN, StartEndpoints::modifyInfo);
        r.bspace(Bspace.API + "/Common/androidClick/", Access.OPTIONAL, StartEndpoints::androidClick);
    }

    /** BaseParam -> HomeCommonInfoResult {body: flags and links of this account, adfloat, popup}. */
    private static JsonObject indexConfig(Call call) {
        Account a = call.account();
        JsonObject body = new JsonObject();
        body.addProperty("isRealIdentity", "1".equals(a.isofficial) ? "1" : "0");
        body.addProperty("iscredit", "0");
        body.addProperty("authuser", a.isofficial);
        body.addProperty("authenforP", Bspace.INDEX + "/Authen/person?uid=" + a.uid);
        body.addProperty("authenforE", Bspace.INDEX + "/Authen/enterprise?uid=" + a.uid);
        body.addProperty("signetManage", Bspace.INDEX + "/Signet/manage?uid=" + a.uid);
        body.addProperty("myProtocolUrl", Bspace.INDEX + "/Protocol/my?uid=" + a.uid);
        body.addProperty("inviteLink", Bspace.INDEX + "/Invite/index?uid=" + a.uid);
        body.addProperty("activityurl", "");
        body.addProperty("htindextext", "");
        body.addProperty("bidComplete", a.truename.isEmpty() ? "1" : "0");
        JsonObject popup = openPopup(call, a.uid);
        if (popup != null) {
            body.add("popup", Json.object("actid", Json.text(popup, "actid"), "url", Json.text(popup, "url"),
                    "linkurl", Json.text(popup, "linkurl")));
        }
        JsonObject o = Bspace.ok("获取成功");
        o.add("body", body);
        return o;
    }

    /** The newest pop-up this user has neither closed (0, 3) nor opened (1). */
    private static JsonObject openPopup(Call call, String uid) {
        // newest first
        List<JsonObject> popups = call.store().records("popup").list(null, 1, 1000).items;
        for (int i = 0; i < popups.size(); i++) {
            String actid = Json.text(popups.get(i), "actid");
            boolean done = !call.store().records("popupAction").list(
                    p -> uid.equals(Json.text(p, "uid")) && actid.equals(Json.text(p, "actid"))
                            && !"2".equals(Json.text(p, "action")), 1, 1).items.isEmpty();
            if (!done) {
                return popups.get(i);
            }
        }
        return null;
    }

    /** CountPopupParam {actid, action: 0/3 closed, 1 opened, 2 shown}. */
    private static JsonObject countPopup(Call call) {
        String actid = call.str("actid");
        String action = call.str("action");
        if (actid.isEmpty() || call.store().records("popup").list(Records.fieldIs("actid", actid), 1, 1).items.isEmpty()) {
            return Bspace.fail("活动不存在");
        }
        if (!action.matches("[0-3]")) {
            return Bspace.fail("参数错误");
        }
        call.store().records("popupAction").create("id",
                Json.object("uid", call.account().uid, "actid", actid, "action", action));
        return Bspace.ok("提交成功");
    }

    /** BaseParam: may this user release another delegation? */
    private static JsonObject upperLimit(Call call) {
        int count = call.store().records("delegation").list(Records.fieldIs("uid", call.account().uid), 1, 1).count;
        if (count >= DELEGATION_LIMIT) {
            return Bspace.fail("您发布的委托已达上限（" + DELEGATION_LIMIT + "条），请先处理已有委托");
        }
        return Bspace.ok("可以发布");
    }

    /** SwitchCityParam {cityid}: the account's city from now on. */
    private static JsonObject switchCity(Call call) {
        JsonObject city = call.data().city(call.str("cityid"));
        if (city == null) {
            return Bspace.fail("城市不存在");
        }
        call.account().city = Json.text(city, "id");
        return Bspace.ok("切换成功");
    }

    /** ChangeInformParam {truename, sex, IDnumber, qq, email, introduce, underarea}: the fields sent replace the profile's. */
    private static JsonObject modifyInfo(Call call) {
        Account a = call.account();
        JsonObject fields = call.fieldsExcept();
        if (fields.size() == 0) {
            return Bspace.fail("没有要修改的资料");
        }
        if (call.has("truename")) {
            a.truename = call.str("truename").trim();
        }
        if (call.has("underarea")) {
            a.areaids = call.str("underarea");
        }
        Records profiles = call.store().records("profile");
        List<JsonObject> mine = profiles.list(Records.fieldIs("uid", a.uid), 1, 1).items;
        if (mine.isEmpty()) {
            fields.addProperty("uid", a.uid);
            profiles.create("id", fields);
        } else {
            profiles.update(Json.text(mine.get(0), "id"), fields);
        }
        return Bspace.ok("修改成功");
    }

    /** AndroidClickParam {pushId}: a push notification's link was opened. */
    private static JsonObject androidClick(Call call) {
        String pushId = call.str("pushId");
        if (pushId.isEmpty()) {
            return Bspace.fail("参数错误");
        }
        call.store().records("pushClick").create("id",
                Json.object("pushId", pushId, "uid", call.account() == null ? "" : call.account().uid));
        return Bspace.ok("已记录");
    }
}
