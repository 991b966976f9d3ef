/*
 * Stand-in API server (not part of the app): the user's own profile: the agent's personal data and
 * identity verification on the spaceagent side, and the web
 * pages whose links the stand-in's answers hand out (the me profile, Common/getIndexConfig,
 * Common/commonConfig), which the app opens in its browser screens (bspace BrowserActivity;
 * the agent's WebViewActivity).
 *
 * spaceagent: BrokersCenter/PersonalInformation, identity/identityStatus, identity/addIdentity.
 * Pages (GET, plain HTML made from the store and the reference data, for the user the link names
 * by uid): /index/Help/faq, /index/Invite/index, /index/Authen/person, /index/Authen/enterprise,
 * /index/Signet/manage, /index/Protocol/my; /h5/invite.html, /h5/auction-help.html,
 * /h5/taoke-help.html.
 *
 * The stand-in stands for the operator's review: an identity sent with every field (name, an ID
 * number of 15 or 18 characters, company, the two ID photos and the business card, each a picture
 * uploaded to this server) passes at once; the account is then certified (isofficial 1) under
 * that name and company, which its next login reports. Records: "identity" {uid, real_name,
 * identity, company, identity_pics, card_pics, is_auth, mark}, one per account (is_auth 2 passed).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class ProfileEndpoints {

    static final String IDENTITY = "identity";

    private ProfileEndpoints() {
    }

    static void register(Registry r) {
        r.dordator("index/BrokersCenter/PersonalInformation", Access.LOGIN, ProfileEndpoints::personalInformation);
        r.dordator("index/identity/identityStatus", Access.LOGIN, ProfileEndpoints::identityStatus);
        r.dordator("index/identity/addIdentity", Access.LOGIN, ProfileEndpoints::addIdentity);
        r.page(Bspace.INDEX + "/Help/faq", call -> faq(call, "help", "常见问题"));
        r.page(Bspace.INDEX + "/Invite/index", ProfileEndpoints::invite);
        r.page(Bspace.INDEX + "/Authen/person", ProfileEndpoints::personCertification);
        r.page(Bspace.INDEX + "/Authen/enterprise", ProfileEndpoints::enterpriseCertification);
        r.page(Bspace.INDEX + "/Signet/manage", ProfileEndpoints::signet);
        r.page(Bspace.INDEX + "/Protocol/my", ProfileEndpoints::protocol);
        r.page("/h5/invite.html", ProfileEndpoints::invite);
        r.page("/h5/auction-help.html", call -> faq(call, "auction", "竞拍说明"));
        r.page("/h5/taoke-help.html", call -> faq(call, "taoke", "淘客说明"));
    }

    /** The account's identity record, or null. */
    static JsonObject identity(Call call, String uid) {
        List<JsonObject> mine = call.store().records(IDENTITY).list(Records.fieldIs("uid", uid), 1, 1).items;
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** The verification state the app shows: 0 none, 1 under review, 2 passed, 3 refused. */
    static String authStatus(Call call, Account a) {
        JsonObject identity = identity(call, a.uid);
        if (identity != null) {
            return Json.text(identity, "is_auth");
        }
        return "1".equals(a.isofficial) ? "2" : "0";
    }

    /**
     * {bid}: PersonalInfo of the logged-in account: name, mobile, company, city (place1 id, place2
     * name), service areas (ids, and "city-district-area" names), sex and introduction of its
     * profile, verification state.
     */
    private static JsonObject personalInformation(Call call) {
        Account a = call.account();
        List<JsonObject> profiles = call.store().records("profile").list(Records.fieldIs("uid", a.uid), 1, 1).items;
        JsonObject p = profiles.isEmpty() ? new JsonObject() : profiles.get(0);
        JsonObject city = call.data().city(a.city);
        StringBuilder areaNames = new StringBuilder();
        for (String id : a.areaids.split(",")) {
            String name = areaName(call, id.trim());
            if (name != null) {
                areaNames.append(areaNames.length() > 0 ? "," : "").append(name);
            }
        }
        return Dordator.ok(Json.object("face", AgentMeEndpoints.avatar(call, a), "place1", a.city, "place2", city == null ? "" : Json.text(city, "name"),
                "truename", a.truename, "mobile", a.mobile, "underarea", a.areaids, "underAreaName", areaNames.toString(),
                "introduce", Json.text(p, "introduce"), "sex", Json.text(p, "sex"), "company", a.company,
                "status", Integer.parseInt(authStatus(call, a))));
    }

    /** "北京-朝阳-国贸" for a business area id of the reference data, or null. */
    private static String areaName(Call call, String areaId) {
        for (JsonObject c : call.data().cities()) {
            for (JsonObject d : call.data().districts(c)) {
                for (JsonObject area : call.data().areas(d)) {
                    if (Json.text(area, "id").equals(areaId)) {
                        return Json.text(c, "name") + "-" + Json.text(d, "name") + "-" + Json.text(area, "name");
                    }
                }
            }
        }
        return null;
    }

    /** {uid}: IdentityStatusInfo of the logged-in account (is_auth 0 and its name and company before any). */
    private static JsonObject identityStatus(Call call) {
        Account a = call.account();
        JsonObject identity = identity(call, a.uid);
        if (identity == null) {
            return Dordator.ok(Json.object("is_auth", 0, "real_name", a.truename, "identity", "", "company", a.company,
                    "identity_pics", new JsonArray(), "card_pics", "", "mark", ""));
        }
        JsonArray pics = new JsonArray();
        for (String pic : Json.text(identity, "identity_pics").split(",")) {
            pics.add(pic);
        }
        return Dordator.ok(Json.object("is_auth", Integer.parseInt(Json.text(identity, "is_auth")),
                "real_name", identity.get("real_name"), "identity", identity.get("identity"),
                "company", identity.get("company"), "identity_pics", pics, "card_pics", identity.get("card_pics"),
                "mark", identity.get("mark")));
    }

    /** {real_name, identity, company, identity_pics "front,back", card_pics}: checked, then passed at once. */
    private static JsonObject addIdentity(Call call) {
        String realName = call.str("real_name").trim();
        String number = call.str("identity").trim();
        String company = call.str("company").trim();
        String[] idPics = call.str("identity_pics").split(",");
        String card = call.str("card_pics").trim();
        if (realName.isEmpty()) {
            return Dordator.fail("请输入姓名");
        }
        if (!number.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return Dordator.fail("请输入正确的身份证号");
        }
        if (idPics.length != 2 || !uploaded(call, idPics[0]) || !uploaded(call, idPics[1])) {
            return Dordator.fail("请上传身份证照片");
        }
        if (company.isEmpty()) {
            return Dordator.fail("请输入公司名称");
        }
        if (!uploaded(call, card)) {
            return Dordator.fail("请上传名片照片");
        }
        Account a = call.account();
        JsonObject fields = Json.object("uid", a.uid, "real_name", realName, "identity", number, "company", company,
                "identity_pics", idPics[0].trim() + "," + idPics[1].trim(), "card_pics", card, "is_auth", "2", "mark", "");
        JsonObject old = identity(call, a.uid);
        if (old == null) {
            call.store().records(IDENTITY).create("id", fields);
        } else {
            call.store().records(IDENTITY).update(Json.text(old, "id"), fields);
        }
        a.truename = realName;
        a.company = company;
        a.isofficial = "1";
        call.log().info("identity of uid " + a.uid + " passed: certified");
        return Dordator.ok("提交成功", null);
    }

    /** Whether the path (relative to the uploads folder, as the picture host answers) is a picture on this server. */
    private static boolean uploaded(Call call, String path) {
        String p = path.trim();
        return !p.isEmpty() && call.store().file(UploadEndpoints.UPLOADS + p) != null;
    }

    // ---- pages ---------------------------------------------------------------------------------

    /** The questions of one topic of the reference data. */
    private static String faq(Call call, String topic, String title) {
        StringBuilder body = new StringBuilder();
        for (JsonObject q : call.data().faq(topic)) {
            body.append("<h3>").append(escape(Json.text(q, "question"))).append("</h3><p>")
                    .append(escape(Json.text(q, "answer"))).append("</p>");
        }
        return page(title, body.toString());
    }

    /** {uid}: the user's invite code (the uid, as the me profile gives it) and name; an unknown user has no page. */
    private static String invite(Call call) {
        Account a = call.store().account(call.str("uid"));
        if (a == null) {
            return null;
        }
        return page("邀请好友", "<p>" + escape(Store.nameOf(a)) + " 邀请您加入，注册时填写邀请码：</p><h2 class=\"code\">"
                + escape(a.uid) + "</h2>");
    }

    /** {uid}: the user's identity verification as the store has it. */
    private static String personCertification(Call call) {
        Account a = call.store().account(call.str("uid"));
        if (a == null) {
            return null;
        }
        JsonObject identity = identity(call, a.uid);
        String number = identity == null ? "" : Json.text(identity, "identity");
        return page("实名认证", "<p>姓名：" + escape(a.truename) + "</p><p>身份证号："
                + escape(number.length() > 8 ? number.substring(0, 4) + "**********" + number.substring(number.length() - 4) : number)
                + "</p><p>状态：" + status(authStatus(call, a)) + "</p>");
    }

    /** {uid}: the user's company and whether the account is certified. */
    private static String enterpriseCertification(Call call) {
        Account a = call.store().account(call.str("uid"));
        if (a == null) {
            return null;
        }
        return page("企业认证", "<p>公司：" + escape(a.company) + "</p><p>状态："
                + ("1".equals(a.isofficial) ? "已认证" : "未认证") + "</p>");
    }

    /** {uid}: whose stamps these are (the name and company a stamp is made for). */
    private static String signet(Call call) {
        Account a = call.store().account(call.str("uid"));
        if (a == null) {
            return null;
        }
        return page("印章管理", "<p>个人章：" + escape(Store.nameOf(a)) + "</p><p>公司章：" + escape(a.company) + "</p>");
    }

    /** {uid}: the user's agreement with the platform. */
    private static String protocol(Call call) {
        Account a = call.store().account(call.str("uid"));
        if (a == null) {
            return null;
        }
        return page("我的协议", "<p>甲方：" + escape(Store.nameOf(a)) + "（" + escape(a.mobile) + "）</p><p>签订时间："
                + escape(a.createtime) + "</p>");
    }

    private static String status(String isAuth) {
        switch (isAuth) {
            case "1":
                return "审核中";
            case "2":
                return "已认证";
            case "3":
                return "审核未通过";
            default:
                return "未认证";
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
