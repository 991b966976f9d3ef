/*
 * Stand-in API server (not part of the app): a bspace broker's money: the
 * commissions of his contracts, his payout account, his space coins and their purchase, his
 * recharge and consumption records, his space beans and level.
 *
 * bspace: MyCommissionList/index, MyCommissionDetail/index, MyDkmoneyDetail/index,
 * MyAccount/getMyAccountList, MycountAdd/index (the payout account), MySpaceCoin/getMySpaceCoinList,
 * Payordershow/index, PayOrderapi/index, PayOrderapi/aliReturnForApp, PayOrderapi/wxReturnForApp,
 * PayOrderapi/orderQuery, Payorderfinish/index, WyRechargeList/index, WyConsumeList/index,
 * MyKjsBeans/getBrokerDetail, MyKjsBeans/getMyBeansList. Page (GET): /index/Beans/rule.
 *
 * The rules are the stand-in's own. Commissions are those of the contracts (ContractEndpoints):
 * a payment the payer reported ("agreementPayment") is income of the contract's receiver and
 * expense of its payer. Records: "payoutAccount" {uid, cardholder, IDnumber, bankname, cardid},
 * one per account; the space coins are the account's one ledger and its orders, AgentMeEndpoints'
 * "spaceCoin" and "spaceCoinOrder" records (payType there 1 Alipay, 2 WeChat). A purchase makes an
 * unpaid order; coins come only with the payment provider's notice of a paid order (state
 * "paid"), which the payment stand-ins never give, so a purchase ends unpaid and the balance
 * stays. Recharges are the paid orders, consumption what the ledger spent. "spaceBean" {uid,
 * term, number, status (1 earned, 2 used)}: the beans the platform awards; the level is the
 * highest of the reference data's "spaceBeanLevels" whose min the beans reach.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class AccountMoneyEndpoints {

    static final String PAYOUT_ACCOUNT = "payoutAccount";
    static final String BEAN = "spaceBean";

    /** The page of the bean rules and levels. */
    static final String BEAN_RULES = Bspace.INDEX + "/Beans/rule";

    private AccountMoneyEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/MyCommissionList/index/", Access.LOGIN, AccountMoneyEndpoints::commissions);
        r.bspace(Bspace.API + "/MyCommissionDetail/index/", Access.LOGIN, AccountMoneyEndpoints::commissionDetail);
        r.bspace(Bspace.API + "/MyDkmoneyDetail/index/", Access.LOGIN, AccountMoneyEndpoints::contractIncome);
        r.bspace(Bspace.API + "/MyAccount/getMyAccountList/", Access.LOGIN, AccountMoneyEndpoints::account);
        r.bspace(Bspace.API + "/MycountAdd/index/", Access.LOGIN, AccountMoneyEndpoints::bindAccount);
        r.bspace(Bspace.API + "/MySpaceCoin/getMySpaceCoinList/", Access.LOGIN, AccountMoneyEndpoints::coins);
        r.bspace(Bspace.API + "/Payordershow/index/", Access.LOGIN, AccountMoneyEndpoints::packages);
        r.bspace(Bspace.API + "/PayOrderapi/index/", Access.LOGIN, AccountMoneyEndpoints::order);
        r.bspace(Bspace.API + "/PayOrderapi/aliReturnForApp/", Access.LOGIN, AccountMoneyEndpoints::payReport);
        r.bspace(Bspace.API + "/PayOrderapi/wxReturnForApp/", Access.LOGIN, AccountMoneyEndpoints::payReport);
        r.bspace(Bspace.API + "/PayOrderapi/orderQuery/", Access.LOGIN, AccountMoneyEndpoints::orderQuery);
        r.bspace(Bspace.API + "/Payorderfinish/index/", Access.LOGIN, AccountMoneyEndpoints::orderFinish);
        r.bspace(Bspace.API + "/WyRechargeList/index/", Access.LOGIN, AccountMoneyEndpoints::recharges);
        r.bspace(Bspace.API + "/WyConsumeList/index/", Access.LOGIN, AccountMoneyEndpoints::consumption);
        r.bspace(Bspace.API + "/MyKjsBeans/getBrokerDetail", Access.LOGIN, AccountMoneyEndpoints::beanLevel);
        r.bspace(Bspace.API + "/MyKjsBeans/getMyBeansList", Access.LOGIN, AccountMoneyEndpoints::beans);
        r.page(BEAN_RULES, AccountMoneyEndpoints::beanRules);
    }

    private static String date(JsonObject record) {
        return AuctionEndpoints.date(Json.longOf(record, "createtime"));
    }

    private static List<JsonObject> all(Call call, String kind, java.util.function.Predicate<JsonObject> filter) {
        return call.store().records(kind).list(filter, 1, Integer.MAX_VALUE).items;
    }

    // ---- commissions -------------------------------------------------------------------------------

    /** The payments reported for the contracts where the caller is the receiver (recuid) or payer (payuid), newest first. */
    private static List<JsonObject> payments(Call call, String role) {
        String uid = call.account().uid;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : all(call, ContractEndpoints.PAYMENT, null)) {
            JsonObject a = call.store().records(ContractEndpoints.AGREEMENT).get(Json.text(p, "agreement_id"));
            if (a != null && uid.equals(Json.text(a, role))) {
                mine.add(p);
            }
        }
        return mine;
    }

    private static double amount(JsonObject record, String field) {
        try {
            return Double.parseDouble(Json.text(record, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
    }

    /**
     * CommissionRecordParam {paytype 1 income, 2 expense: one row per payment (CommissionRecord
     * {number, amount_money, co_amount, agreement_id, pay_time}); 3: one row per contract whose
     * commission the caller received (CommissionChargeLookResult {id, title, time, reality_money,
     * projectid, typeid, pytype}); page}.
     */
    private static JsonObject commissions(Call call) {
        int paytype = call.num("paytype", 1);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> payments = payments(call, paytype == 2 ? "payuid" : "recuid");
        if (paytype == 3) {
            List<String> seen = new ArrayList<>();
            for (JsonObject p : payments) {
                String id = Json.text(p, "agreement_id");
                if (!seen.contains(id)) {
                    seen.add(id);
                    JsonObject a = call.store().records(ContractEndpoints.AGREEMENT).get(id);
                    rows.add(Json.object("id", id, "title", Json.text(a, "projectname"), "time", date(p),
                            "reality_money", money(received(call, id)), "projectid", Json.text(a, "projectid"),
                            "typeid", Json.text(a, "typeid"), "pytype", ""));
                }
            }
        } else {
            for (JsonObject p : payments) {
                JsonObject a = call.store().records(ContractEndpoints.AGREEMENT).get(Json.text(p, "agreement_id"));
                rows.add(Json.object("number", Json.text(a, "number"), "amount_money", Json.text(p, "amount"),
                        "co_amount", Json.text(a, "yjamount"), "agreement_id", Json.text(a, "id"), "pay_time", date(p)));
            }
        }
        return Bspace.paged("", new Records.Page(rows, Bspace.page(call), Bspace.PAGE_SIZE));
    }

    private static double received(Call call, String agreementId) {
        double sum = 0;
        for (JsonObject p : all(call, ContractEndpoints.PAYMENT, Records.fieldIs("agreement_id", agreementId))) {
            sum += amount(p, "amount");
        }
        return sum;
    }

    /** A signed contract the caller pays or receives the commission of, or null. */
    private static JsonObject contract(Call call, String id, boolean receiverOnly) {
        JsonObject a = call.store().records(ContractEndpoints.AGREEMENT).get(id);
        String uid = call.account().uid;
        return a != null && (uid.equals(Json.text(a, "recuid")) || !receiverOnly && uid.equals(Json.text(a, "payuid")))
                && !all(call, ContractEndpoints.PAYMENT, Records.fieldIs("agreement_id", id)).isEmpty() ? a : null;
    }

    /**
     * CommissionDetailParam {agreement_id}: CommissionDetailResult {body: number, create_time,
     * co_amount, amount_money (paid so far), pay_time (the last payment), remarks (the payer's
     * notes)} of a contract with payments the caller made or received.
     */
    private static JsonObject commissionDetail(Call call) {
        JsonObject a = contract(call, call.str("agreement_id"), false);
        if (a == null) {
            return Bspace.fail("该佣金记录不存在");
        }
        List<JsonObject> paid = all(call, ContractEndpoints.PAYMENT, Records.fieldIs("agreement_id", Json.text(a, "id")));
        StringBuilder remarks = new StringBuilder();
        for (JsonObject p : paid) {
            remarks.append(remarks.length() > 0 ? "；" : "").append(Json.text(p, "marks"));
        }
        JsonObject body = Json.object("number", Json.text(a, "number"), "agreement_id", Json.text(a, "id"),
                "create_time", date(a), "co_amount", Json.text(a, "yjamount"),
                "amount_money", money(received(call, Json.text(a, "id"))), "pay_time", date(paid.get(0)),
                "remarks", remarks + "（线下支付，待平台核实）");
        return Json.put(Bspace.ok(""), "body", body);
    }

    /**
     * MyDkmoneyDetailParam {id: a contract whose commission the caller received}:
     * MyDkmoneyDetailResult {body: follow_id (its number), title (the project), truename /
     * mobile (the space's contact), reality_money, time, kh_name / kh_mobile (the customer),
     * projectid, typeid, pytype}.
     */
    private static JsonObject contractIncome(Call call) {
        JsonObject a = contract(call, call.str("id"), true);
        if (a == null) {
            return Bspace.fail("该佣金记录不存在");
        }
        List<JsonObject> paid = all(call, ContractEndpoints.PAYMENT, Records.fieldIs("agreement_id", Json.text(a, "id")));
        JsonObject body = Json.object("follow_id", Json.text(a, "number"), "title", Json.text(a, "projectname"),
                "truename", Json.text(a, "linkman"), "mobile", Json.text(a, "linkmanmobile"),
                "reality_money", money(received(call, Json.text(a, "id"))), "time", date(paid.get(0)),
                "kh_name", Json.text(a, "cus_name"), "kh_mobile", Json.text(a, "cus_phone"),
                "projectid", Json.text(a, "projectid"), "typeid", Json.text(a, "typeid"), "pytype", "");
        return Json.put(Bspace.ok(""), "body", body);
    }

    // ---- the payout account ------------------------------------------------------------------------

    private static JsonObject payoutAccount(Call call, String uid) {
        List<JsonObject> found = all(call, PAYOUT_ACCOUNT, Records.fieldIs("uid", uid));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Whether the account has bound a payout account (the me answer's isBindAlipay). */
    static boolean bound(Call call, String uid) {
        return payoutAccount(call, uid) != null;
    }

    /** The account's card number with all but its last four digits hidden ("" without one). */
    static String cardHidden(Call call, String uid) {
        JsonObject account = payoutAccount(call, uid);
        String card = account == null ? "" : Json.text(account, "cardid");
        return card.length() < 4 ? card : "**** **** **** " + card.substring(card.length() - 4);
    }

    /**
     * DealParam {page, pagesize, counttype}: DealResult {myAccInfo: the payout account, body: the
     * commissions paid to it (Deal {id: the contract number, typeid 2, amount, create_time}), pages}.
     */
    private static JsonObject account(Call call) {
        JsonObject account = payoutAccount(call, call.account().uid);
        if (account == null) {
            return Bspace.fail("请先绑定银行卡");
        }
        List<JsonObject> deals = new ArrayList<>();
        for (JsonObject p : payments(call, "recuid")) {
            JsonObject a = call.store().records(ContractEndpoints.AGREEMENT).get(Json.text(p, "agreement_id"));
            deals.add(Json.object("id", Json.text(a, "number"), "typeid", "2", "amount", Json.text(p, "amount"),
                    "create_time", date(p)));
        }
        int size = call.num("pagesize", Bspace.PAGE_SIZE);
        Records.Page page = new Records.Page(deals, Bspace.page(call), size > 0 ? size : Bspace.PAGE_SIZE);
        String number = Json.text(account, "IDnumber");
        JsonObject info = Json.object("cardid", Json.text(account, "cardid"), "cardid_hide", cardHidden(call, call.account().uid),
                "bankname", Json.text(account, "bankname"), "cardholder", Json.text(account, "cardholder"),
                "IDnumber", number, "IDnumber_hide", number.substring(0, 4) + "**********" + number.substring(number.length() - 4));
        JsonObject o = Bspace.paged("", page);
        o.add("myAccInfo", info);
        return o;
    }

    /**
     * BankCardParam {cardholder, iDnumber (as its getter getIDnumber names it: 15 or 18
     * characters), bankname, cardid (12 to 19 digits)}: the account's payout account, bound or changed.
     */
    private static JsonObject bindAccount(Call call) {
        String holder = call.str("cardholder").trim();
        String number = call.str("iDnumber").trim();
        String bank = call.str("bankname").trim();
        String card = call.str("cardid").replace(" ", "");
        if (holder.isEmpty() || bank.isEmpty()) {
            return Bspace.fail("请填写持卡人和开户银行");
        }
        if (!number.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return Bspace.fail("请输入正确的身份证号");
        }
        if (!card.matches("\\d{12,19}")) {
            return Bspace.fail("请输入正确的银行卡号");
        }
        String uid = call.account().uid;
        JsonObject fields = Json.object("uid", uid, "cardholder", holder, "IDnumber", number, "bankname", bank, "cardid", card);
        JsonObject old = payoutAccount(call, uid);
        if (old == null) {
            call.store().records(PAYOUT_ACCOUNT).create("id", fields);
        } else {
            call.store().records(PAYOUT_ACCOUNT).update(Json.text(old, "id"), fields);
        }
        return Bspace.ok("保存成功");
    }

    // ---- space coins -------------------------------------------------------------------------------

    /**
     * SpaceMoneyParam {states: none all, 1 in, 2 out; page, pagesize}: SpaceMoneyResult
     * {spaceCoinCount: the balance, body: the ledger [{spacecoin, time, content, status}]}.
     */
    private static JsonObject coins(Call call) {
        String uid = call.account().uid;
        int size = call.num("pagesize", Bspace.PAGE_SIZE);
        Records.Page page = call.store().records(AgentMeEndpoints.LEDGER).list(Records.fieldIs("uid", uid)
                .and(Records.fieldIs("status", call.str("states"))), Bspace.page(call), size > 0 ? size : Bspace.PAGE_SIZE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : page.items) {
            String time = Json.text(e, "create_time");
            rows.add(Json.object("spacecoin", Json.text(e, "space_coin"), "time", time.isEmpty() ? date(e) : time,
                    "content", Json.text(e, "action"), "status", Json.text(e, "status")));
        }
        JsonObject o = Bspace.paged("", page);
        o.add("body", Json.array(rows));
        return Json.put(o, "spaceCoinCount", String.valueOf(AgentMeEndpoints.coins(call.store(), uid)));
    }

    /** A package's picture (placeholder art: a plain band in the package's colour), made once. */
    private static String packagePicture(Call call, int index) {
        String path = UploadEndpoints.UPLOADS + "coin/package-" + index + ".png";
        if (call.store().file(path) == null) {
            Color[] colors = {new Color(0x2B, 0xB8, 0x73), new Color(0xFF, 0x8A, 0x3D), new Color(0x2B, 0x8A, 0xE6),
                    new Color(0x9B, 0x59, 0xB6)};
            BufferedImage band = new BufferedImage(656, 140, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = band.createGraphics();
            g.setColor(colors[index % colors.length]);
            g.fillRect(0, 0, 656, 140);
            g.dispose();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(band, "png", out);
                call.store().putFile(path, out.toByteArray());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return path;
    }

    /**
     * PaymentParam {width, height}: PaymentShowResult {packagearr: the reference data's packages
     * [{packageid, space_coin, price, privilege, discountstr, discountimg}], inputarr: the typed
     * amount's picture, dfpack, rate (yuan a coin), describe}.
     */
    private static JsonObject packages(Call call) {
        JsonObject purchase = call.data().section("spaceCoinPurchase");
        List<JsonObject> packs = new ArrayList<>();
        List<JsonObject> reference = call.data().spaceCoinPackages();
        for (int i = 0; i < reference.size(); i++) {
            JsonObject p = reference.get(i);
            double each = amount(p, "price") / Math.max(1, amount(p, "space_coin"));
            packs.add(Json.object("packageid", Json.text(p, "id"), "space_coin", Json.text(p, "space_coin"),
                    "price", Json.text(p, "price"), "privilege", Json.text(p, "pack_name"),
                    "discountstr", String.format("每个空间币约%.2f元", each), "discountimg", packagePicture(call, i)));
        }
        JsonObject o = Bspace.ok("");
        o.add("packagearr", Json.array(packs));
        List<JsonObject> input = new ArrayList<>();
        input.add(Json.object("jieduan", "", "discountstr", "", "discountimg", packagePicture(call, reference.size())));
        o.add("inputarr", Json.array(input));
        Json.put(o, "dfpack", Json.text(purchase, "dfpack"));
        Json.put(o, "rate", Json.text(purchase, "rate"));
        return Json.put(o, "describe", Json.text(purchase, "describe"));
    }

    /**
     * PaymentNewParam {buy_typeid: a package, or buy_spacecoin: a number of coins; pay_type 1
     * WeChat, 2 Alipay}: an unpaid order, answered with what the chosen payment needs
     * (PaymentNewResult {aliInfo {aliData, out_trade_no}, wxInfo {out_trade_no, wxparam}}).
     */
    private static JsonObject order(Call call) {
        int coins;
        String price;
        String pack = call.str("buy_typeid").trim();
        if (!pack.isEmpty()) {
            JsonObject p = null;
            for (JsonObject candidate : call.data().spaceCoinPackages()) {
                p = Json.text(candidate, "id").equals(pack) ? candidate : p;
            }
            if (p == null) {
                return Bspace.fail("该套餐不存在");
            }
            coins = (int) Json.longOf(p, "space_coin");
            price = Json.text(p, "price");
        } else {
            coins = call.num("buy_spacecoin", 0);
            if (coins <= 0) {
                return Bspace.fail("请选择空间币");
            }
            price = money(coins * amount(call.data().section("spaceCoinPurchase"), "rate"));
        }
        String payType = call.str("pay_type");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return Bspace.fail("请选择一种支付方式");
        }
        boolean alipay = "2".equals(payType);
        Records orders = call.store().records(AgentMeEndpoints.ORDER);
        JsonObject order = orders.create("id", Json.object("uid", call.account().uid, "package", pack, "space_coin", coins,
                "price", price, "payType", alipay ? AgentMeEndpoints.PAY_ALIPAY : AgentMeEndpoints.PAY_WEIXIN,
                "state", "unpaid", "reported", ""));
        String tradeNo = "SC" + Json.text(order, "createtime") + Json.text(order, "id");
        orders.update(Json.text(order, "id"), Json.object("out_trade_no", tradeNo));
        call.log().info("space coin order " + tradeNo + ": " + coins + " coins for " + price + " yuan, unpaid");
        JsonObject o = Bspace.ok("");
        if (alipay) {
            o.add("aliInfo", Json.object("out_trade_no", tradeNo, "aliData", "out_trade_no=\"" + tradeNo + "\"&subject=\""
                    + coins + "空间币\"&total_fee=\"" + price + "\"&seller_id=\"standin\""));
        } else {
            o.add("aliInfo", Json.object("out_trade_no", "", "aliData", ""));
            o.add("wxInfo", Json.object("out_trade_no", tradeNo, "wxparam", Json.object("appid", "standin",
                    "partnerid", "standin", "prepayid", "wx" + tradeNo, "noncestr", Store.randomHex(8),
                    "timestamp", Store.now(), "sign", Store.md5(tradeNo))));
        }
        return o;
    }

    /** The caller's order with this trade number (the latest of his when none is named), or null. */
    private static JsonObject myOrder(Call call, String tradeNo) {
        List<JsonObject> found = call.store().records(AgentMeEndpoints.ORDER).list(Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("out_trade_no", tradeNo.trim())), 1, 1).items;
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * PayOrderapiParam {out_trade_no, code success/fail, status_str}: what the app's payment
     * reported for one of the caller's orders. A failure closes the order; a reported success
     * waits for the provider's notice. Answers PayOrderapiResult {status 1 only for a paid order,
     * spacecoin: the balance}.
     */
    private static JsonObject payReport(Call call) {
        JsonObject order = myOrder(call, call.str("out_trade_no"));
        if (call.str("out_trade_no").trim().isEmpty() || order == null) {
            return Bspace.fail("订单不存在");
        }
        String code = call.str("code").trim();
        JsonObject change = Json.object("reported", code + (call.str("status_str").isEmpty() ? "" : " " + call.str("status_str")));
        if (!"success".equals(code) && "unpaid".equals(Json.text(order, "state"))) {
            change.addProperty("state", "failed");
        }
        JsonObject saved = call.store().records(AgentMeEndpoints.ORDER).update(Json.text(order, "id"), change);
        boolean paid = "paid".equals(Json.text(saved, "state"));
        JsonObject o = Bspace.ok(paid ? "支付成功" : "支付未完成");
        Json.put(o, "status", paid ? "1" : "0");
        return Json.put(o, "spacecoin", String.valueOf(AgentMeEndpoints.coins(call.store(), call.account().uid)));
    }

    /** PayOrderapiParam {out_trade_no}: the order's state with the provider (200 paid, 402 not paid). */
    private static JsonObject orderQuery(Call call) {
        JsonObject order = myOrder(call, call.str("out_trade_no"));
        if (call.str("out_trade_no").trim().isEmpty() || order == null) {
            return Bspace.fail("订单不存在");
        }
        return Json.put(Bspace.ok(""), "status", "paid".equals(Json.text(order, "state")) ? "200" : "402");
    }

    /** PaymentFinishParam {chargeid: an order, none the latest}: PaymentFinishResult {status 1 paid, 0 failed, 2 unpaid; spacecoin}. */
    private static JsonObject orderFinish(Call call) {
        JsonObject order = myOrder(call, call.str("chargeid"));
        if (order == null) {
            return Bspace.fail("订单不存在");
        }
        String state = Json.text(order, "state");
        JsonObject o = Bspace.ok("");
        Json.put(o, "status", "paid".equals(state) ? "1" : "failed".equals(state) ? "0" : "2");
        return Json.put(o, "spacecoin", String.valueOf(AgentMeEndpoints.coins(call.store(), call.account().uid)));
    }

    /** WyRechargeListParam {page}: WyRechargeListResult {count, allmoney, rechargelist: the paid orders [{money, paytype, addtime}]}. */
    private static JsonObject recharges(Call call) {
        List<JsonObject> paid = all(call, AgentMeEndpoints.ORDER, Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("state", "paid")));
        double sum = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : paid) {
            sum += amount(order, "price");
            rows.add(Json.object("money", Json.text(order, "price"), "addtime", date(order),
                    "paytype", Json.longOf(order, "payType") == AgentMeEndpoints.PAY_ALIPAY ? "支付宝" : "微信"));
        }
        Records.Page page = new Records.Page(rows, Bspace.page(call), Bspace.PAGE_SIZE);
        JsonObject o = Bspace.ok("");
        Json.put(o, "count", String.valueOf(page.count));
        Json.put(o, "allmoney", money(sum));
        return Json.put(o, "rechargelist", Json.array(page.items));
    }

    /** WyRechargeListParam {page}: WyConsumeListResult {count, consumelist: what the coin ledger spent [{title, money, addtime}]}. */
    private static JsonObject consumption(Call call) {
        Records.Page page = call.store().records(AgentMeEndpoints.LEDGER).list(Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("status", "2")), Bspace.page(call), Bspace.PAGE_SIZE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : page.items) {
            String time = Json.text(e, "create_time");
            rows.add(Json.object("title", Json.text(e, "action"), "money", Json.text(e, "space_coin"),
                    "addtime", time.isEmpty() ? date(e) : time));
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "count", String.valueOf(page.count));
        return Json.put(o, "consumelist", Json.array(rows));
    }

    // ---- space beans -------------------------------------------------------------------------------

    static long beanTotal(Call call, String uid) {
        long sum = 0;
        for (JsonObject b : all(call, BEAN, Records.fieldIs("uid", uid))) {
            sum += "2".equals(Json.text(b, "status")) ? -Json.longOf(b, "number") : Json.longOf(b, "number");
        }
        return sum;
    }

    /** The highest of the reference data's "spaceBeanLevels" whose min the beans reach (null none). */
    static JsonObject level(Call call, long beans) {
        JsonObject level = null;
        for (JsonObject l : call.data().list("spaceBeanLevels")) {
            level = beans >= Json.longOf(l, "min") ? l : level;
        }
        return level;
    }

    /**
     * BaseParam: SpaceBeansHeaderResult {truename, face, integral: the beans, rank and level: the
     * level reached, nextpoints / differenceBeans: the next level's beans and what is missing
     * ("" at the top), count, ruleUrl}.
     */
    private static JsonObject beanLevel(Call call) {
        Account a = call.account();
        long beans = beanTotal(call, a.uid);
        JsonObject level = level(call, beans);
        JsonObject next = null;
        for (JsonObject l : call.data().list("spaceBeanLevels")) {
            if (next == null && beans < Json.longOf(l, "min")) {
                next = l;
            }
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "truename", a.truename.isEmpty() ? a.mobile : a.truename);
        Json.put(o, "face", "");
        Json.put(o, "integral", String.valueOf(beans));
        Json.put(o, "rank", level == null ? "" : Json.text(level, "rank"));
        Json.put(o, "level", level == null ? "" : Json.text(level, "title"));
        Json.put(o, "nextpoints", next == null ? "" : Json.text(next, "min"));
        Json.put(o, "differenceBeans", next == null ? "" : String.valueOf(Json.longOf(next, "min") - beans));
        Json.put(o, "count", String.valueOf(all(call, BEAN, Records.fieldIs("uid", a.uid)).size()));
        Json.put(o, "ruleUrl", BEAN_RULES);
        o.add("result", Json.object("title", level == null ? "" : Json.text(level, "title"), "infourl", BEAN_RULES));
        return o;
    }

    /** SpaceBeanParam {page, pagesize}: SpaceBeanResult {body [{addtime, term, status, number}], pages}. */
    private static JsonObject beans(Call call) {
        int size = call.num("pagesize", Bspace.PAGE_SIZE);
        Records.Page page = call.store().records(BEAN).list(Records.fieldIs("uid", call.account().uid), Bspace.page(call),
                size > 0 ? size : Bspace.PAGE_SIZE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : page.items) {
            rows.add(Json.object("addtime", date(b), "term", Json.text(b, "term"), "status", Json.text(b, "status"),
                    "number", Json.text(b, "number")));
        }
        JsonObject o = Bspace.paged("", page);
        o.add("body", Json.array(rows));
        return o;
    }

    /** The levels of the reference data and what beans are. */
    private static String beanRules(Call call) {
        StringBuilder body = new StringBuilder("<p>空间豆由平台根据经纪人的业务表现发放，累计空间豆达到下表的数量即升到对应等级。</p><table>");
        for (JsonObject l : call.data().list("spaceBeanLevels")) {
            body.append("<tr><td>").append(Json.text(l, "rank")).append("级</td><td>").append(Json.text(l, "title"))
                    .append("</td><td>").append(Json.text(l, "min")).append("空间豆</td></tr>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>空间豆规则</title></head><body><h1>空间豆规则</h1>" + body + "</table></body></html>";
    }
}
