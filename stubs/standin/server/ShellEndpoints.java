/*
 * Stand-in API server (not part of the app): the spaceagent shell: the
 * common configuration MainActivity stores, the client tab's news ticker, the auction state a push
 * link to an auction is dispatched on, the broker card of the "me" tab, the user's messages (news
 * tab), and the update package the version check points at.
 *
 * spaceagent: Common/commonConfig, Auction/scrollPlay, Message/auctionStatus,
 * BrokersCenter/brokerCenter, Message/brokerSmsList; GET of the update package.
 *
 * Records: "auction" {wtId, state} (state 1/2 bidding, 3 claimable, 4 closed); "message" {uid,
 * id, title, content, type, param, status, create_time} (a user's messages, newest first).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.server.Registry.Access;

final class ShellEndpoints {

    static final String AUCTION = "auction";
    static final String MESSAGE = "message";

    private ShellEndpoints() {
    }

    static void register(Registry r) {
        r.dordator("index/Common/commonConfig", Access.OPTIONAL, ShellEndpoints::commonConfig);
        r.dordator("index/Auction/scrollPlay", Access.OPTIONAL, ShellEndpoints::scrollPlay);
        r.dordator("index/Message/auctionStatus", Access.OPTIONAL, ShellEndpoints::auctionStatus);
        r.dordator("index/BrokersCenter/brokerCenter", Access.LOGIN, ShellEndpoints::brokerCenter);
        r.dordator("index/Message/brokerSmsList", Access.LOGIN, ShellEndpoints::messages);
    }

    /**
     * {userId}: the help and invitation pages (on this server) and the number of announcements of
     * the user's city he has not yet been shown (AnnouncementEndpoints; CommonInfo).
     */
    private static JsonObject commonConfig(Call call) {
        String base = call.baseUrl() + "/h5/";
        return Dordator.ok(Json.object(
                "invite", base + "invite.html?uid=" + call.str("userId"),
                "auctionHelp", base + "auction-help.html",
                "taoke", base + "taoke-help.html",
                "annoucounts", String.valueOf(AnnouncementEndpoints.unseen(call))));
    }

    /** {userId}: one ticker line per notice of the reference data (scrollPlayInfo {message}). */
    private static JsonObject scrollPlay(Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject n : call.data().news()) {
            data.add(Json.object("message", Json.text(n, "title")));
        }
        return Dordator.ok(data);
    }

    /** {wtId}: the state of the auction (AuctionStatusInfo {state}); an unknown one is refused. */
    private static JsonObject auctionStatus(Call call) {
        String wtId = call.str("wtId");
        List<JsonObject> found = call.store().records(AUCTION).list(Records.fieldIs("wtId", wtId), 1, 1).items;
        if (wtId.isEmpty() || found.isEmpty()) {
            return Dordator.fail("该委托不存在");
        }
        return Dordator.ok(Json.object("state", Json.text(found.get(0), "state")));
    }

    /**
     * (logged in): the broker card of the "me" tab (BrokercenterInfo) from the account, its avatar,
     * service areas and space coins (AgentMeEndpoints).
     */
    private static JsonObject brokerCenter(Call call) {
        Store.Account a = call.account();
        return Dordator.ok(Json.object(
                "avatar", AgentMeEndpoints.avatar(call, a),
                "real_name", a.truename.isEmpty() ? a.mobile : a.truename,
                "company", a.company,
                "area", AgentMeEndpoints.serviceAreas(call, a),
                "is_auth", ProfileEndpoints.authStatus(call, a),
                "my_space", 0, "grade", 0, "coin_num", AgentMeEndpoints.coins(call.store(), a.uid),
                "my_customer", 0, "my_waitsee", 0, "status", 1));
    }

    /** {userId, page}: the user's messages, newest first (MymessageInfo), paged. */
    private static JsonObject messages(Call call) {
        Records.Page page = call.store().records(MESSAGE).list(Records.fieldIs("uid", call.account().uid),
                Dordator.page(call), Dordator.PAGE_SIZE);
        return Dordator.paged(page);
    }

    /**
     * Puts the update package at its path on this server (once) and gives the path: the
     * reference data's linkurl, with a file name when it names a folder.
     */
    static String updatePackage(Call call, String linkurl) {
        String path = "/" + linkurl.replaceAll("^/+", "");
        if (path.endsWith("/")) {
            path = path + "KjjB_Android.apk";
        }
        // The stored package is a short UTF-8 text naming the reference edition, not an
        // installable Android package as a real update download would be. It is written only when
        // no file is stored at that path yet, so a later edition keeps the first text.
        if (call.store().file(path) == null) {
            call.store().putFile(path, ("stand-in update package, edition " + Json.text(call.data().edition(), "edition"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        return path;
    }

}
