/*
 * Stand-in API server (not part of the app): the spaceagent "me" tab's own requests:
 * changing the personal data and the avatar, the space-coin balance, its ledger,
 * the coin packages, buying coins and the payment results the app reports, and feedback.
 *
 * spaceagent: spaceCoin/spaceCoinNum, SpaceCoin/index, spaceCoin/spaceCoinPackage,
 * spaceCoin/spaceCoinBuy, SpaceCoin/aliReturn, SpaceCoin/wxReturn, Customercenter/feedback;
 * BrokersCenter/modifyPersonalInformation and BrokersCenter/uploadPhoto (the personal data
 * the account and its "profile" record {uid, sex, introduce, face} keep, which
 * BrokersCenter/PersonalInformation reads back).
 *
 * The packages are the reference data's (spaceCoinPackages); a typed amount is one coin a yuan.
 * Records: "spaceCoin" {uid, space_coin, status (1 in, 2 out), action, f_type, create_time}, the
 * ledger the balance is summed from (whoever spends coins writes status 2 there); "spaceCoinOrder"
 * {uid, out_trade_no, package, space_coin, price, payType, state, reported}, an order to pay.
 * Coins are credited only on the payment provider's own notice of a paid order, which the payment
 * stand-ins never give: the result the app reports ("success"/"fail") is kept beside the order,
 * a failed one closes it, and the order stays unpaid otherwise. "feedback" {uid, content, domain,
 * images, mobile}.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;

import standin.server.Registry.Access;
import standin.server.Store.Account;

/**
 * Answers the me tab's requests from the shared Store and reference data: register maps each path
 * to its handler, all of them behind a login, and each handler reads the caller's account from the
 * Call. The balance is never stored; coins() sums the caller's whole ledger on every request,
 * adding status 1 entries and subtracting every other status. A purchase first creates the order
 * and only then writes its trade number, because that number is built from the createtime and id
 * that exist only after creation. payResult finds the order again by that number together with the
 * caller's uid. Personal data is split between the Account fields and the profile record, which
 * profile() creates on first use and uploadPhoto, modifyPersonalData and avatar all share.
 */
final class AgentMeEndpoints {

    static final String LEDGER = "spaceCoin";
    static final String ORDER = "spaceCoinOrder";
    static final String FEEDBACK = "feedback";

    static final int PAY_ALIPAY = 1;
    static final int PAY_WEIXIN = 2;

    private AgentMeEndpoints() {
    }

    static void register(Registry r) {
        r.dordator("index/spaceCoin/spaceCoinNum", Access.LOGIN, AgentMeEndpoints::balance);
        r.dordator("index/SpaceCoin/index", Access.LOGIN, AgentMeEndpoints::ledger);
        r.dordator("index/spaceCoin/spaceCoinPackage", Access.LOGIN, AgentMeEndpoints::packages);
        r.dordator("/index/spaceCoin/spaceCoinBuy/", Access.LOGIN, AgentMeEndpoints::buy);
        r.dordator("/index/SpaceCoin/aliReturn/", Access.LOGIN, AgentMeEndpoints::payResult);
        r.dordator("/index/SpaceCoin/wxReturn/", Access.LOGIN, AgentMeEndpoints::payResult);
        r.dordator("index/Customercenter/feedback", Access.LOGIN, AgentMeEndpoints::feedback);
        r.dordator("index/BrokersCenter/modifyPersonalInformation", Access.LOGIN, AgentMeEndpoints::modifyPersonalData);
        r.dordator("index/BrokersCenter/uploadPhoto", Access.LOGIN, AgentMeEndpoints::uploadPhoto);
    }

    // ---- space coins -------------------------------------------------------------------------

    /** The account's coins: what its ledger took in less what it spent. */
    static int coins(Store store, String uid) {
        int sum = 0;
        for (JsonObject e : store.records(LEDGER).list(Records.fieldIs("uid", uid), 1, Integer.MAX_VALUE).items) {
            int n = (int) Json.longOf(e, "space_coin");
            sum += "1".equals(Json.text(e, "status")) ? n : -n;
        }
        return sum;
    }

    /** {userId}: the balance, as text. */
    private static JsonObject balance(Call call) {
        return Dordator.ok(Json.parse("\"" + coins(call.store(), call.account().uid) + "\""));
    }

    /** {type (none all, 1 in, 2 out), currentPage}: SpacecoinInfo of the ledger, newest first, paged. */
    private static JsonObject ledger(Call call) {
        String type = call.str("type").trim();
        Records.Page page = call.store().records(LEDGER).list(Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("status", type)), Dordator.page(call), Dordator.PAGE_SIZE);
        for (JsonObject e : page.items) {
            if (Json.text(e, "create_time").isEmpty()) {
                e.addProperty("create_time", Json.text(e, "createtime"));
            }
        }
        return Dordator.paged(page);
    }

    /** {uid}: SpaceMoneyInfo {id, pack_name, space_coin, price} of the reference data. */
    private static JsonObject packages(Call call) {
        return Dordator.ok(Json.array(call.data().spaceCoinPackages()));
    }

    private static JsonObject spaceCoinPackage(Call call, String id) {
        for (JsonObject p : call.data().spaceCoinPackages()) {
            if (Json.text(p, "id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /**
     * {userId, mobile, package, coinNum, payType}: an order for a package (or a typed number of
     * coins), answered with what the chosen payment needs (PayInfo: aliData, or wxData).
     */
    private static JsonObject buy(Call call) {
        Account a = call.account();
        int coins;
        String price;
        String pack = call.str("package").trim();
        if (!pack.isEmpty()) {
            JsonObject p = spaceCoinPackage(call, pack);
            if (p == null) {
                return Dordator.fail("该套餐不存在");
            }
            coins = (int) Json.longOf(p, "space_coin");
            price = Json.text(p, "price");
        } else {
            coins = call.num("coinNum", 0);
            if (coins <= 0) {
                return Dordator.fail("请选择或输入充值数量");
            }
            price = String.valueOf(coins);
        }
        int payType = call.num("payType", 0);
        if (payType != PAY_ALIPAY && payType != PAY_WEIXIN) {
            return Dordator.fail("请选择支付方式");
        }
        Records orders = call.store().records(ORDER);
        JsonObject order = orders.create("id", Json.object("uid", a.uid, "package", pack, "space_coin", coins,
                "price", price, "payType", payType, "state", "unpaid", "reported", ""));
        String tradeNo = "SC" + Json.text(order, "createtime") + Json.text(order, "id");
        orders.update(Json.text(order, "id"), Json.object("out_trade_no", tradeNo));
        call.log().info("space coin order " + tradeNo + ": " + coins + " coins for " + price + " yuan, unpaid");
        JsonObject pay = Json.object("out_trade_no", tradeNo);
        if (payType == PAY_ALIPAY) {
            // The order string carries no sign or sign_type, and its seller is the fixed text
            // standin. This is unlike the Alipay SDK, which needs a merchant-signed order string
            // before it starts a payment.
            pay.addProperty("aliData", "out_trade_no=\"" + tradeNo + "\"&subject=\"" + coins + "空间币\"&total_fee=\""
                    + price + "\"&seller_id=\"standin\"");
        } else {
            // The app and partner ids are fixed text, and the sign is Store.md5 of the trade
            // number alone. This is unlike WeChat Pay, whose sign covers all the other parameters
            // together with the merchant's key.
            pay.add("wxData", Json.object("appid", "standin", "partnerid", "standin", "prepayid", "wx" + tradeNo,
                    "package", "Sign=WXPay", "noncestr", Store.randomHex(8), "timestamp", Store.now(),
                    "sign", Store.md5(tradeNo)));
        }
        return Dordator.ok(pay);
    }

    /**
     * {code ("success" or "fail"), out_trade_no, notify_time}: what the app's payment reported for
     * one of the caller's orders. A failure closes the order; a reported success waits for the
     * provider's notice (the order stays unpaid, no coins are credited on the app's word).
     */
    private static JsonObject payResult(Call call) {
        String tradeNo = call.str("out_trade_no").trim();
        List<JsonObject> found = call.store().records(ORDER).list(Records.fieldIs("out_trade_no", tradeNo)
                .and(Records.fieldIs("uid", call.account().uid)), 1, 1).items;
        if (tradeNo.isEmpty() || found.isEmpty()) {
            return Dordator.fail("订单不存在");
        }
        JsonObject order = found.get(0);
        String code = call.str("code").trim();
        JsonObject change = Json.object("reported", code);
        if (!"success".equals(code) && "unpaid".equals(Json.text(order, "state"))) {
            change.addProperty("state", "failed");
        }
        call.store().records(ORDER).update(Json.text(order, "id"), change);
        return Dordator.ok("success".equals(code) ? "支付结果确认中" : "支付未完成", null);
    }

    // ---- feedback ----------------------------------------------------------------------------

    /** {user_id, content, domain, images, mobile}: the user's opinion, with a number to answer on. */
    private static JsonObject feedback(Call call) {
        String content = call.str("content").trim();
        if (content.isEmpty()) {
            return Dordator.fail("请输入反馈内容");
        }
        String mobile = call.str("mobile").trim();
        if (!mobile.isEmpty() && !Store.isMobile(mobile)) {
            return Dordator.fail("请输入正确的手机号");
        }
        call.store().records(FEEDBACK).create("id", Json.object("uid", call.account().uid, "content", content,
                "domain", call.str("domain"), "images", call.str("images"), "mobile", mobile));
        return Dordator.ok("提交成功", null);
    }

    // ---- personal data -----------------------------------------------------------------------

    /** The account's "profile" record (the bspace half keeps the same one), made when it has none. */
    static JsonObject profile(Call call, Account a) {
        Records profiles = call.store().records("profile");
        List<JsonObject> mine = profiles.list(Records.fieldIs("uid", a.uid), 1, 1).items;
        return mine.isEmpty() ? profiles.create("id", Json.object("uid", a.uid)) : mine.get(0);
    }

    /**
     * {company, truename, sex ("男"/"女"), introduce, underarea (business area ids)}: the fields sent
     * replace the account's; the city becomes the service areas' city.
     */
    private static JsonObject modifyPersonalData(Call call) {
        Account a = call.account();
        if (call.has("truename") && call.str("truename").trim().isEmpty()) {
            return Dordator.fail("姓名不能为空");
        }
        if (call.has("company") && call.str("company").trim().isEmpty()) {
            return Dordator.fail("公司名称不能为空");
        }
        String sex = call.str("sex").trim();
        if (!sex.isEmpty() && !"男".equals(sex) && !"女".equals(sex)) {
            return Dordator.fail("性别有误");
        }
        String city = null;
        String areas = call.str("underarea").trim();
        for (String id : areas.isEmpty() ? new String[0] : areas.split(",")) {
            JsonObject areaCity = cityOfArea(call, id.trim());
            if (areaCity == null) {
                return Dordator.fail("服务商圈有误");
            }
            city = Json.text(areaCity, "id");
        }
        if (call.has("truename")) {
            a.truename = call.str("truename").trim();
        }
        if (call.has("company")) {
            a.company = call.str("company").trim();
        }
        if (call.has("underarea")) {
            a.areaids = areas;
            if (city != null) {
                a.city = city;
            }
        }
        JsonObject change = new JsonObject();
        for (String f : new String[]{"sex", "introduce"}) {
            if (call.has(f)) {
                change.addProperty(f, call.str(f).trim());
            }
        }
        call.store().records("profile").update(Json.text(profile(call, a), "id"), change);
        return Dordator.ok("修改成功", null);
    }

    /** The city whose district holds this business area, or null. */
    private static JsonObject cityOfArea(Call call, String areaId) {
        for (JsonObject c : call.data().cities()) {
            for (JsonObject d : call.data().districts(c)) {
                for (JsonObject area : call.data().areas(d)) {
                    if (Json.text(area, "id").equals(areaId)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /** {face}: a picture uploaded to this server (its path as the picture host answered) as the avatar. */
    private static JsonObject uploadPhoto(Call call) {
        String face = call.str("face").trim();
        if (face.isEmpty() || call.store().file(UploadEndpoints.UPLOADS + face) == null) {
            return Dordator.fail("请上传头像");
        }
        Account a = call.account();
        call.store().records("profile").update(Json.text(profile(call, a), "id"), Json.object("face", face));
        return Dordator.ok("上传成功", null);
    }

    /**
     * The names of the account's service areas joined by "、" (as the me tab splits them), or the
     * name of its city while it has none.
     */
    static String serviceAreas(Call call, Account a) {
        StringBuilder names = new StringBuilder();
        for (String id : a.areaids.split(",")) {
            for (JsonObject c : call.data().cities()) {
                for (JsonObject d : call.data().districts(c)) {
                    for (JsonObject area : call.data().areas(d)) {
                        if (Json.text(area, "id").equals(id.trim())) {
                            names.append(names.length() > 0 ? "、" : "").append(Json.text(area, "name"));
                        }
                    }
                }
            }
        }
        JsonObject city = call.data().city(a.city);
        return names.length() > 0 ? names.toString() : city == null ? "" : Json.text(city, "name");
    }

    /** The account's avatar as a link on this server ("" without one). */
    static String avatar(Call call, Account a) {
        List<JsonObject> mine = call.store().records("profile").list(Records.fieldIs("uid", a.uid), 1, 1).items;
        String face = mine.isEmpty() ? "" : Json.text(mine.get(0), "face");
        return face.isEmpty() ? "" : call.baseUrl() + UploadEndpoints.UPLOADS + face;
    }
}
