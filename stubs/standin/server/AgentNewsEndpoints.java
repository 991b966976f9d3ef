/*
 * Stand-in API server (not part of the app): the spaceagent news tab:
 * one message of the user (the list is ShellEndpoints' Message/brokerSmsList), marking it read,
 * deleting it; the announcement board of a city and posting to it.
 *
 * spaceagent: Message/getSmsItem, Message/dealIsReadSms, Message/delMessage, Announcement/getList,
 * Announcement/setContent.
 *
 * Records: "message" (ShellEndpoints: {uid, id, title, content, type, param, status, create_time};
 * status "1" unread, "2" read; is_read "1" once read, as the bspace half reads it); "announcement"
 * {bid, cityid, content, url, addtime} (what brokers posted). The board of a city holds the
 * operator's notices of the reference data (news with that cityId, ids "n" + id) and the brokers'
 * announcements for that city, newest first.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.Registry.Access;
import standin.server.Store.Account;

final class AgentNewsEndpoints {

    static final String ANNOUNCEMENT = "announcement";

    /** The name the operator's notices are shown under. */
    static final String OPERATOR_NAME = "平台公告";

    private AgentNewsEndpoints() {
    }

    static void register(Registry r) {
        r.dordator("index/Message/getSmsItem", Access.LOGIN, AgentNewsEndpoints::message);
        r.dordator("/index/Message/dealIsReadSms/", Access.LOGIN, AgentNewsEndpoints::markRead);
        r.dordator("index/Message/delMessage", Access.LOGIN, AgentNewsEndpoints::deleteMessage);
        r.dordator("index/Announcement/getList", Access.OPTIONAL, AgentNewsEndpoints::announcements);
        r.dordator("index/Announcement/setContent", Access.LOGIN, AgentNewsEndpoints::postAnnouncement);
    }

    // ---- messages ----------------------------------------------------------------------------

    /** The caller's message with this id, or null. */
    private static JsonObject ownMessage(Call call) {
        JsonObject m = call.store().records(ShellEndpoints.MESSAGE).get(call.str("id").trim());
        return m != null && call.account().uid.equals(Json.text(m, "uid")) ? m : null;
    }

    /** {id}: MyMessageDetailInfo {id, title, content, create_time, is_read, bid}; reading it marks it read. */
    private static JsonObject message(Call call) {
        JsonObject m = ownMessage(call);
        if (m == null) {
            return Dordator.fail("该消息不存在");
        }
        call.store().records(ShellEndpoints.MESSAGE).update(Json.text(m, "id"), Json.object("status", "2", "is_read", "1"));
        return Dordator.ok(Json.object("id", Json.text(m, "id"), "title", Json.text(m, "title"),
                "content", Json.text(m, "content"), "create_time", createTime(m), "is_read", "1",
                "bid", call.account().uid, "truename", call.account().truename));
    }

    /** {id}: the message is read from now on (status 2). */
    private static JsonObject markRead(Call call) {
        JsonObject m = ownMessage(call);
        if (m == null) {
            return Dordator.fail("该消息不存在");
        }
        call.store().records(ShellEndpoints.MESSAGE).update(Json.text(m, "id"), Json.object("status", "2", "is_read", "1"));
        return Dordator.ok("已读", null);
    }

    /** {id}: the message is gone from the user's list. */
    private static JsonObject deleteMessage(Call call) {
        JsonObject m = ownMessage(call);
        if (m == null) {
            return Dordator.fail("该消息不存在");
        }
        call.store().records(ShellEndpoints.MESSAGE).delete(Json.text(m, "id"));
        return Dordator.ok("删除成功", null);
    }

    private static String createTime(JsonObject m) {
        String t = Json.text(m, "create_time");
        return t.isEmpty() ? Json.text(m, "createtime") : t;
    }

    // ---- announcements -----------------------------------------------------------------------

    /**
     * {page, pageSize, shownoread, cityid, anId}: AnnouncementListInfo {isPublish, list} of the
     * city's board, newest first; anId (an entry's id, "0" or none from the top) continues after
     * that entry, else the page is taken. isme "1" marks the caller's own posts.
     */
    private static JsonObject announcements(Call call) {
        String cityid = call.str("cityid").trim();
        if (call.data().city(cityid) == null) {
            return Dordator.fail("该城市暂未开通");
        }
        String me = call.account() == null ? "" : call.account().uid;
        List<JsonObject> board = new ArrayList<>();
        for (JsonObject n : call.data().news()) {
            if (cityid.equals(Json.text(n, "cityId"))) {
                board.add(Json.object("id", "n" + Json.text(n, "id"), "bid", 0, "truename", OPERATOR_NAME, "face", "",
                        "isme", "0", "rank", "", "addtime", Json.text(n, "time"),
                        "content", Json.text(n, "title") + "\n" + Json.text(n, "content"), "url", "",
                        "pic", new JsonArray()));
            }
        }
        for (JsonObject a : call.store().records(ANNOUNCEMENT).list(Records.fieldIs("cityid", cityid), 1, Integer.MAX_VALUE).items) {
            Account poster = call.store().account(Json.text(a, "bid"));
            board.add(Json.object("id", Json.text(a, "id"), "bid", Integer.parseInt(Json.text(a, "bid")),
                    "truename", poster == null ? "" : poster.truename.isEmpty() ? poster.mobile : poster.truename,
                    "face", "", "isme", me.equals(Json.text(a, "bid")) ? "1" : "0", "rank", "",
                    "addtime", Json.text(a, "addtime"), "content", Json.text(a, "content"), "url", Json.text(a, "url"),
                    "pic", new JsonArray()));
        }
        board.sort(Comparator.comparingLong((JsonObject e) -> Json.longOf(e, "addtime")).reversed());
        int pageSize = Dordator.pageSize(call);
        int from = (Dordator.page(call) - 1) * pageSize;
        String anId = call.str("anId").trim();
        if (!anId.isEmpty() && !"0".equals(anId)) {
            from = board.size();
            for (int i = 0; i < board.size(); i++) {
                if (anId.equals(Json.text(board.get(i), "id"))) {
                    from = i + 1;
                }
            }
        }
        List<JsonObject> page = board.subList(Math.min(from, board.size()), Math.min(from + pageSize, board.size()));
        return Dordator.ok(Json.object("isPublish", call.account() == null ? "0" : "1", "list", Json.array(page)));
    }

    /** {userId, cityid, content, url}: a new announcement of the caller on the city's board. */
    private static JsonObject postAnnouncement(Call call) {
        String content = call.str("content").trim();
        if (content.isEmpty()) {
            return Dordator.fail("请输入公告内容");
        }
        if (call.data().city(call.str("cityid").trim()) == null) {
            return Dordator.fail("该城市暂未开通");
        }
        call.store().records(ANNOUNCEMENT).create("id", Json.object("bid", call.account().uid,
                "cityid", call.str("cityid").trim(), "content", content, "url", call.str("url").trim(),
                "addtime", Store.now()));
        return Dordator.ok("发布成功", null);
    }
}
