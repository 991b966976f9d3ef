/*
 * Stand-in API server (not part of the app): the five tabs of the bspace main screen:
 * the home tab's announcement count and auction clock, unread count and duty tree; the CRM
 * tab's delegation statistics and its 精耕 check; the consultant tab's delegation list; the news
 * tab's messages; the me tab's profile and monthly target.
 *
 * bspace: Myindex/getCountDown, Mynoreadact/index, GetDutyTree/index, WtyxCounts/index,
 * WtyxCounts/getSourceCount, getObtainCount, getProcessCount, /index/common/checkJinggengUser,
 * WtnewList/index, PushList/index, Myindex/index, UserTargetShow/index.
 *
 * The rules are the stand-in's own. Records read: "delegation" {wtid, uid, dknum, wtState,
 * projectstate, ...} (a broker's delegations, DelegationEndpoints; each counts as entered by the
 * broker through the app, dknum > 0 as shown to a customer, wtState 4 marked unused); "message"
 * (ShellEndpoints: one user's messages for both halves of the app, is_read "1" once read);
 * "auction" (AuctionEndpoints); "jinggengUser" {uid} (accounts the
 * operator made 精耕 users); "target" {uid, target, finish} (a broker's monthly target, in 万元);
 * "dutyBranch" {bid, name, underbks: [{bid, name}]} (the operator's duty tree). The CRM
 * statistics count the delegations created in the chosen period (datetype 1 this week = 7 days,
 * 2 this month = 30 days, 3 this year = 365 days), each _diffnum against the period before.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class TabEndpoints {

    static final String DELEGATION = "delegation";
    static final String JINGGENG_USER = "jinggengUser";
    static final String TARGET = "target";
    static final String DUTY_BRANCH = "dutyBranch";

    private TabEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/Myindex/getCountDown/", Access.OPTIONAL, TabEndpoints::countDown);
        r.bspace(Bspace.API + "/Mynoreadact/index/", Access.LOGIN, TabEndpoints::noRead);
        r.bspace(Bspace.API + "/GetDutyTree/index/", Access.LOGIN, TabEndpoints::dutyTree);
        r.bspace(Bspace.API + "/WtyxCounts/index/", Access.LOGIN, TabEndpoints::pandect);
        r.bspace(Bspace.API + "/WtyxCounts/getSourceCount/", Access.LOGIN, TabEndpoints::source);
        r.bspace(Bspace.API + "/WtyxCounts/getObtainCount/", Access.LOGIN, TabEndpoints::acquire);
        r.bspace(Bspace.API + "/WtyxCounts/getProcessCount/", Access.LOGIN, TabEndpoints::dispose);
        r.bspace(Bspace.INDEX + "/common/checkJinggengUser", Access.LOGIN, TabEndpoints::jinggeng);
        r.bspace(Bspace.API + "/WtnewList/index/", Access.LOGIN, TabEndpoints::delegations);
        r.bspace(Bspace.API + "/PushList/index/", Access.LOGIN, TabEndpoints::messages);
        r.bspace(Bspace.API + "/Myindex/index/", Access.LOGIN, TabEndpoints::me);
        r.bspace(Bspace.API + "/UserTargetShow/index/", Access.LOGIN, TabEndpoints::target);
    }

    // ---- home tab ----------------------------------------------------------------------------

    /**
     * BaseParam: CountResult {annoucounts: the announcements of the user's city he has not yet
     * been shown (AnnouncementEndpoints; 0 logged out); the auction clock of AuctionEndpoints
     * (auction 2 with hour, minute, second left while an auction is bidding, 1 the stopped clock,
     * 0 none)}. The home tab a logged-out user falls back to gets it too.
     */
    private static JsonObject countDown(Call call) {
        JsonObject o = Bspace.ok("");
        Json.put(o, "annoucounts", String.valueOf(AnnouncementEndpoints.unseen(call)));
        return AuctionEndpoints.clock(call, o);
    }

    /** BaseParam: NoReadResult {counts: the user's unread messages}. */
    private static JsonObject noRead(Call call) {
        return Json.put(Bspace.ok(""), "counts", unread(call, call.account().uid));
    }

    /** BaseParam: DutyTreeResult {body: the operator's branches with their underbks}. */
    private static JsonObject dutyTree(Call call) {
        Records.Page page = call.store().records(DUTY_BRANCH).list(null, 1, 1000);
        return Json.put(Bspace.ok(""), "body", Json.array(page.items));
    }

    // ---- CRM tab -----------------------------------------------------------------------------

    /** CrmChartParam {brokerid, datetype, findrange}: CrmPandectResult, every delegation counted as acquired. */
    private static JsonObject pandect(Call call) {
        int[] n = periodCounts(call, r -> true);
        int[] shown = periodCounts(call, TabEndpoints::shown);
        JsonObject body = new JsonObject();
        stat(body, "hqsh", n);
        stat(body, "dksh", shown);
        int[] none = {0, 0};
        for (String f : new String[]{"lssh", "lxsh", "cjsh", "zhsh", "zgtrsh", "scsh"}) {
            stat(body, f, none);
        }
        body.addProperty("yjsh", "0");
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** CrmChartParam: CrmSourceResult, the broker's delegations all entered by the broker (jjrlr). */
    private static JsonObject source(Call call) {
        JsonObject body = new JsonObject();
        int[] none = {0, 0};
        for (String f : new String[]{"web", "app", "mweb", "hjzxlr"}) {
            stat(body, f, none);
        }
        stat(body, "jjrlr", periodCounts(call, r -> true));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** CrmChartParam: CrmAcquireResult, the broker's delegations all entered by the broker (zjlrsh). */
    private static JsonObject acquire(Call call) {
        JsonObject body = new JsonObject();
        int[] none = {0, 0};
        for (String f : new String[]{"jpsh", "rlsh", "zgtrsh"}) {
            stat(body, f, none);
        }
        stat(body, "zjlrsh", periodCounts(call, r -> true));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** CrmChartParam: CrmDisposeResult, shown to a customer (dksh) or not yet handled (wclsh). */
    private static JsonObject dispose(Call call) {
        int shown = periodCounts(call, TabEndpoints::shown)[0];
        int all = periodCounts(call, r -> true)[0];
        JsonObject body = Json.object("dksh", String.valueOf(shown), "lxsh", "0", "scsh", "0", "zgtrsh", "0",
                "fqzbsh", "0", "fbhzsh", "0", "lxrgtsh", "0", "wclsh", String.valueOf(all - shown));
        return Json.put(Bspace.ok(""), "body", body);
    }

    /** BaseParam: JinggengPermissionResult {body: {isJinggengUser 1 for the operator's 精耕 users}}. */
    private static JsonObject jinggeng(Call call) {
        boolean yes = !call.store().records(JINGGENG_USER).list(
                Records.fieldIs("uid", call.account().uid), 1, 1).items.isEmpty();
        return Json.put(Bspace.ok(""), "body", Json.object("isJinggengUser", yes ? 1 : 0));
    }

    /** The broker's (brokerid, else the caller's) delegations in this period and in the one before. */
    private static int[] periodCounts(Call call, Predicate<JsonObject> which) {
        String broker = call.str("brokerid").isEmpty() ? call.account().uid : call.str("brokerid");
        long days = call.num("datetype", 2) == 1 ? 7 : call.num("datetype", 2) == 3 ? 365 : 30;
        long now = System.currentTimeMillis() / 1000L;
        long from = now - days * 24 * 60 * 60;
        long before = from - days * 24 * 60 * 60;
        List<JsonObject> mine = call.store().records(DELEGATION).list(
                Records.fieldIs("uid", broker).and(which), 1, Integer.MAX_VALUE).items;
        int[] n = new int[2];
        for (JsonObject r : mine) {
            long t = Json.longOf(r, "createtime");
            if (t > from) {
                n[0]++;
            } else if (t > before) {
                n[1]++;
            }
        }
        return n;
    }

    /** value and value_diffnum (this period less the one before), as text. */
    private static void stat(JsonObject body, String field, int[] counts) {
        body.addProperty(field, String.valueOf(counts[0]));
        body.addProperty(field + "_diffnum", String.valueOf(counts[0] - counts[1]));
    }

    private static boolean shown(JsonObject delegation) {
        return Json.longOf(delegation, "dknum") > 0;
    }

    // ---- consultant tab ----------------------------------------------------------------------

    /**
     * DelegationListParam {findrange, dkstate (1 shown to a customer, 2 not yet, else all),
     * lxstate (0 / 1 / 2: that projectstate, else all), page}: DelegationListResult, the caller's
     * delegations (those marked unused, wtState 4, only counted) with their counts.
     */
    private static JsonObject delegations(Call call) {
        String dkstate = call.str("dkstate");
        String lxstate = call.str("lxstate");
        Predicate<JsonObject> mine = Records.fieldIs("uid", call.account().uid);
        Predicate<JsonObject> filter = ("1".equals(dkstate) ? mine.and(TabEndpoints::shown)
                : "2".equals(dkstate) ? mine.and(r -> !shown(r)) : mine)
                .and(r -> !"4".equals(Json.text(r, "wtState")))
                .and(r -> !lxstate.matches("[012]") || lxstate.equals(Json.text(r, "projectstate")));
        Records delegations = call.store().records(DELEGATION);
        Records.Page page = delegations.list(filter, Bspace.page(call), Bspace.pageSize(call));
        for (JsonObject row : page.items) {
            if (Json.text(row, "addtime").isEmpty()) {
                row.addProperty("addtime", DelegationEndpoints.formatTime(Json.longOf(row, "createtime") * 1000L));
            }
        }
        int all = delegations.list(mine, 1, 1).count;
        int shown = delegations.list(mine.and(TabEndpoints::shown), 1, 1).count;
        JsonObject o = Bspace.paged("", page);
        Json.put(o, "allwt_counts", String.valueOf(all));
        Json.put(o, "dkwt_counts", String.valueOf(shown));
        Json.put(o, "yxwt_counts", String.valueOf(all - shown));
        Json.put(o, "wxwt_counts",
                String.valueOf(delegations.list(mine.and(r -> "4".equals(Json.text(r, "wtState"))), 1, 1).count));
        for (String f : new String[]{"ylxwt_counts", "wbcjwt_counts", "gjwt_counts", "lxshwt_counts", "nbcjwt_counts"}) {
            Json.put(o, f, "0");
        }
        return o;
    }

    // ---- news tab ----------------------------------------------------------------------------

    /** NewListParam {type, page}: NewsListResult {count, data}, the user's messages, newest first (create_time yyyy-MM-dd HH:mm). */
    private static JsonObject messages(Call call) {
        Predicate<JsonObject> filter = Records.fieldIs("uid", call.account().uid)
                .and(Records.fieldIs("type", call.str("type")));
        Records.Page page = call.store().records(ShellEndpoints.MESSAGE).list(filter, Bspace.page(call),
                Bspace.pageSize(call));
        for (JsonObject row : page.items) {
            // fastjson reads createtime into create_time too: only the display time goes out
            long created = row.remove("createtime").getAsLong();
            if (Json.text(row, "create_time").isEmpty()) {
                row.addProperty("create_time", AuctionEndpoints.date(created));
            }
            if (Json.text(row, "is_read").isEmpty()) {
                row.addProperty("is_read", "0");
            }
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "count", String.valueOf(page.count));
        return Json.put(o, "data", Json.array(page.items));
    }

    private static int unread(Call call, String uid) {
        return call.store().records(ShellEndpoints.MESSAGE).list(
                Records.fieldIs("uid", uid).and(r -> !"1".equals(Json.text(r, "is_read"))), 1, 1).count;
    }

    // ---- me tab ------------------------------------------------------------------------------

    /**
     * BaseParam: MeResult {body: the account, its profile (Myinfomodify; face the uploaded avatar,
     * its path from the server root), its service area by name (MeEndpoints.areaNames), upImg 1
     * (the avatar may be changed), its space beans (integral) and their level (rank;
     * AccountMoneyEndpoints) and its counts}.
     */
    private static JsonObject me(Call call) {
        Account a = call.account();
        List<JsonObject> profiles = call.store().records("profile").list(Records.fieldIs("uid", a.uid), 1, 1).items;
        JsonObject p = profiles.isEmpty() ? new JsonObject() : profiles.get(0);
        String face = Json.text(p, "face");
        JsonObject city = call.data().city(a.city);
        String listings = String.valueOf(call.store().records(ListingEndpoints.KIND)
                .list(Records.fieldIs("uid", a.uid), 1, 1).count);
        long beans = AccountMoneyEndpoints.beanTotal(call, a.uid);
        JsonObject level = AccountMoneyEndpoints.level(call, beans);
        JsonObject body = Json.object(
                "truename", a.truename, "face", face.isEmpty() ? "" : UploadEndpoints.UPLOADS + face, "sex", Json.text(p, "sex"), "mobile", a.mobile,
                "email", Json.text(p, "email"), "qq", Json.text(p, "qq"), "company", a.company,
                "introduce", Json.text(p, "introduce"), "lable", "", "IDnumber", Json.text(p, "IDnumber"),
                "IDnumberData", "", "dutyid", a.dutyid, "isofficial", "1".equals(a.isofficial) ? 1 : 0,
                "rank", level == null ? "" : Json.text(level, "rank"), "integral", String.valueOf(beans), "credit", "0",
                "spacecoin", String.valueOf(AgentMeEndpoints.coins(call.store(), a.uid)), "workyears", Json.text(p, "workyears"),
                "jointime", a.createtime, "underarea", MeEndpoints.areaNames(call, a.areaids),
                "cityname", city == null ? "" : Json.text(city, "name"), "cityId", a.city, "goodnum", "0",
                "kjcount", listings, "mykjcount", listings, "mycokjct", "0", "myyxcount", "0",
                "mytbcount", "0", "mybkcount", "0", "mydkct", "0", "myyuyuecount", "0",
                "noreadactct", String.valueOf(unread(call, a.uid)), "isauction", "0", "isBindAlipay", AccountMoneyEndpoints.bound(call, a.uid) ? "1" : "0",
                "alipayname", "", "alipaycounts", "0", "invitecode", a.uid,
                "inviteLink", Bspace.INDEX + "/Invite/index?uid=" + a.uid, "inviteTitle", "", "inviteDescp", "",
                "myBackImg1", "", "myBackImg2", "", "upImg", "1", "faqLink", Bspace.INDEX + "/Help/faq");
        return Json.put(Bspace.ok(""), "body", body);
    }

    /**
     * BaseParam: TargertShowResult {ifshow 1 with target, finish and ranking (among the brokers
     * with a target, by finish) when the operator set this broker a target, else ifshow 0}.
     */
    private static JsonObject target(Call call) {
        List<JsonObject> targets = call.store().records(TARGET).list(null, 1, Integer.MAX_VALUE).items;
        JsonObject mine = null;
        for (JsonObject t : targets) {
            if (call.account().uid.equals(Json.text(t, "uid"))) {
                mine = t;
            }
        }
        if (mine == null) {
            return Json.put(Bspace.ok(""), "ifshow", "0");
        }
        int ranking = 1;
        for (JsonObject t : targets) {
            if (amount(t) > amount(mine)) {
                ranking++;
            }
        }
        JsonObject o = Bspace.ok("");
        Json.put(o, "ifshow", "1");
        Json.put(o, "target", Json.text(mine, "target"));
        Json.put(o, "finish", Json.text(mine, "finish"));
        return Json.put(o, "ranking", String.valueOf(ranking));
    }

    private static double amount(JsonObject target) {
        try {
            return Double.parseDouble(Json.text(target, "finish"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
