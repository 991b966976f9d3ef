/*
 * Stand-in API server (not part of the app): reading one's messages on the bspace news tab,
 * beside the list TabEndpoints serves (PushList/index) and the auction check AuctionEndpoints
 * serves (IsAuction/index).
 *
 * bspace: PushList/get_detial (MyMsgDetailParam {id}: MyMsgDetailResult {data {title, content,
 * truename (the sender), create_time (yyyy-MM-dd HH:mm)}}; the message is read once its detail is fetched: the
 * detail page's own Mymsgread call has no caller), Mymsgread/index (MyMsgDetailParam {id}: read on its detail
 * page), PushDeal/dealIsReadSms (SmsSendJumpParam {id}: read by opening what it links to),
 * Delmsg/index (NewsListDeleteParam {id}: deleted). Each takes only the caller's own message.
 *
 * Records: ShellEndpoints' "message" {uid, title, content, type, typeid, param, is_read, sender};
 * is_read becomes "1" once read.
 */
package standin.server;

import com.google.gson.JsonObject;

import standin.server.Registry.Access;

final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/PushList/get_detial/", Access.LOGIN, MessageEndpoints::detail);
        r.bspace(Bspace.API + "/Mymsgread/index/", Access.LOGIN, MessageEndpoints::read);
        r.bspace(Bspace.API + "/PushDeal/dealIsReadSms/", Access.LOGIN, MessageEndpoints::read);
        r.bspace(Bspace.API + "/Delmsg/index/", Access.LOGIN, MessageEndpoints::delete);
    }

    private static JsonObject mine(Call call) {
        JsonObject m = call.store().records(ShellEndpoints.MESSAGE).get(call.str("id").trim());
        return m != null && call.account().uid.equals(Json.text(m, "uid")) ? m : null;
    }

    private static JsonObject detail(Call call) {
        JsonObject m = mine(call);
        if (m == null) {
            return Bspace.fail("该消息不存在");
        }
        call.store().records(ShellEndpoints.MESSAGE).update(Json.text(m, "id"), Json.object("is_read", "1"));
        String time = Json.text(m, "create_time").isEmpty() ? AuctionEndpoints.date(Json.longOf(m, "createtime")) : Json.text(m, "create_time");
        return Json.put(Bspace.ok(""), "data", Json.object("title", Json.text(m, "title"), "content", Json.text(m, "content"),
                "truename", Json.text(m, "sender").isEmpty() ? "系统通知" : Json.text(m, "sender"), "create_time", time));
    }

    private static JsonObject read(Call call) {
        JsonObject m = mine(call);
        if (m == null) {
            return Bspace.fail("该消息不存在");
        }
        call.store().records(ShellEndpoints.MESSAGE).update(Json.text(m, "id"), Json.object("is_read", "1"));
        return Bspace.ok("");
    }

    private static JsonObject delete(Call call) {
        JsonObject m = mine(call);
        if (m == null) {
            return Bspace.fail("该消息不存在");
        }
        call.store().records(ShellEndpoints.MESSAGE).delete(Json.text(m, "id"));
        return Bspace.ok("删除成功");
    }
}
