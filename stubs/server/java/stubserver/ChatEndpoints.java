// Backend stand-in used by the tests and the start command: the chat (IM) endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat server of the backend stand-in. "imAccounts" holds the chat accounts ({id, nick_name,
 * head_url}; a resident's also has the "phone" of its account, and one is made at its first
 * call); "imRelations" the conversations ({id, accounts [two chat account ids], lastRead {chat
 * account id: id of the last message it read}}); "imMessages" the messages ({id, relation_id,
 * from_account_id, type (1 text, 2 image address), content, created_at}), answered with their
 * sender as fromAccount. A message is unread for the other account of its relation while its id is
 * past that account's lastRead.
 */
class ChatEndpoints {

    static void register(StubServer server) {
        ChatEndpoints endpoints = new ChatEndpoints(server);
        server.route("im/account/get", true, endpoints::account);
        server.route("im/contacts/getList", true, endpoints::contacts);
        server.route("im/message/getList", true, endpoints::messages);
        server.route("im/message/send", true, endpoints::send);
        server.route("im/message/read", true, endpoints::read);
    }

    private final StubServer server;

    private ChatEndpoints(StubServer server) {
        this.server = server;
    }

    /** IMManager's connection: result the signed-in resident's chat account. */
    private StubServer.Reply account(StubServer.Call call) {
        return StubServer.ok(StubServer.without(me(call), "phone"));
    }

    /**
     * IMSocketContactsListEvent: result {buildingManager: [{account, lastMessage, relation {id,
     * unReadCount}, targetUserLastReadMsgId}]}, the conversation with the newest message first.
     */
    private StubServer.Reply contacts(StubServer.Call call) {
        long me = me(call).get("id").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : server.collection("imRelations")) {
            JsonObject relation = item.getAsJsonObject();
            if (!relation.getAsJsonArray("accounts").contains(new JsonPrimitive(me))) {
                continue;
            }
            long other = otherOf(relation, me);
            JsonObject last = null;
            int unread = 0;
            for (JsonElement m : server.collection("imMessages")) {
                JsonObject message = m.getAsJsonObject();
                if (message.get("relation_id").getAsLong() == relation.get("id").getAsLong()) {
                    last = message;
                    if (message.get("from_account_id").getAsLong() != me
                            && message.get("id").getAsLong() > lastRead(relation, me)) {
                        unread++;
                    }
                }
            }
            JsonObject state = new JsonObject();
            state.addProperty("id", relation.get("id").getAsLong());
            state.addProperty("unReadCount", unread);
            JsonObject contact = new JsonObject();
            contact.add("account", StubServer.without(account(other), "phone"));
            contact.add("lastMessage", last == null ? null : answer(last));
            contact.addProperty("targetUserLastReadMsgId", lastRead(relation, other));
            contact.add("relation", state);
            list.add(contact);
        }
        list.sort((a, b) -> Long.compare(newestId(b), newestId(a)));
        JsonArray newestFirst = new JsonArray();
        list.forEach(newestFirst::add);
        JsonObject result = new JsonObject();
        result.add("buildingManager", newestFirst);
        return StubServer.ok(result);
    }

    /** IMSocketMsgListEvent: a page of a relation of the resident's, newest first; error WS_IM_1 for another relation. */
    private StubServer.Reply messages(StubServer.Call call) {
        JsonObject relation = relation(call.queryInt("relationId", 0), me(call));
        if (relation == null) {
            return StubServer.fail("WS_IM_1", "no such conversation");
        }
        JsonArray items = new JsonArray();
        for (JsonElement m : server.collection("imMessages")) {
            if (m.getAsJsonObject().get("relation_id").getAsLong() == relation.get("id").getAsLong()) {
                items.add(answer(m.getAsJsonObject()));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            newestFirst.add(items.get(i));
        }
        return StubServer.ok(StubServer.page(newestFirst, call));
    }

    /**
     * IMManager.sendPrivateMessage: {targetId, content, type}; stores the message in the relation
     * with the target (a new one for a first message) and answers it. Error
     * WS_IM_2 for an unknown target or an empty content.
     */
    private StubServer.Reply send(StubServer.Call call) {
        long me = me(call).get("id").getAsLong();
        String target = call.bodyString("targetId");
        String content = call.bodyString("content");
        if (target == null || account(Long.parseLong(target)) == null || content == null || content.isEmpty()) {
            return StubServer.fail("WS_IM_2", "a known target and a content are required");
        }
        long other = Long.parseLong(target);
        JsonObject relation = null;
        for (JsonElement item : server.collection("imRelations")) {
            JsonArray accounts = item.getAsJsonObject().getAsJsonArray("accounts");
            if (accounts.contains(new JsonPrimitive(me))
                    && accounts.contains(new JsonPrimitive(other))) {
                relation = item.getAsJsonObject();
            }
        }
        if (relation == null) {
            relation = new JsonObject();
            relation.addProperty("id", nextId("imRelations"));
            JsonArray accounts = new JsonArray();
            accounts.add(me);
            accounts.add(other);
            relation.add("accounts", accounts);
            relation.add("lastRead", new JsonObject());
            server.collection("imRelations").add(relation);
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId("imMessages"));
        message.addProperty("relation_id", relation.get("id").getAsLong());
        message.addProperty("from_account_id", me);
        message.addProperty("type", Integer.parseInt(call.bodyString("type")));
        message.addProperty("content", content);
        message.addProperty("created_at", StubServer.now());
        server.collection("imMessages").add(message);
        return StubServer.ok(answer(message));
    }

    /**
     * IMManager.sendReadReceipt: {targetId, relationId, messageId}; the resident has read the
     * relation up to the message. Result {readerId, relationId, readMessageId}; error WS_IM_1 for
     * another relation.
     */
    private StubServer.Reply read(StubServer.Call call) {
        long me = me(call).get("id").getAsLong();
        JsonObject relation = relation(Long.parseLong(call.bodyString("relationId")), me(call));
        if (relation == null) {
            return StubServer.fail("WS_IM_1", "no such conversation");
        }
        long messageId = Math.max(Long.parseLong(call.bodyString("messageId")), lastRead(relation, me));
        relation.getAsJsonObject("lastRead").addProperty(String.valueOf(me), messageId);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("readerId", me);
        receipt.addProperty("relationId", relation.get("id").getAsLong());
        receipt.addProperty("readMessageId", messageId);
        return StubServer.ok(receipt);
    }

    /** The chat account of the call's account, made at its first call. */
    private JsonObject me(StubServer.Call call) {
        String phone = call.account().get("phone").getAsString();
        JsonObject mine = server.find("imAccounts", "phone", phone);
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("id", nextId("imAccounts"));
            mine.addProperty("phone", phone);
            mine.add("nick_name", call.account().get("nick"));
            mine.add("head_url", call.account().get("avatar"));
            server.collection("imAccounts").add(mine);
        }
        return mine;
    }

    private JsonObject account(long id) {
        return server.find("imAccounts", "id", String.valueOf(id));
    }

    private JsonObject relation(long id, JsonObject me) {
        JsonObject relation = server.find("imRelations", "id", String.valueOf(id));
        return relation != null && relation.getAsJsonArray("accounts").contains(me.get("id")) ? relation : null;
    }

    private static long otherOf(JsonObject relation, long me) {
        for (JsonElement id : relation.getAsJsonArray("accounts")) {
            if (id.getAsLong() != me) {
                return id.getAsLong();
            }
        }
        return me;
    }

    private static long lastRead(JsonObject relation, long account) {
        JsonElement id = relation.getAsJsonObject("lastRead").get(String.valueOf(account));
        return id == null ? 0 : id.getAsLong();
    }

    private static long newestId(JsonObject contact) {
        JsonElement last = contact.get("lastMessage");
        return last == null || last.isJsonNull() ? 0 : last.getAsJsonObject().get("id").getAsLong();
    }

    private long nextId(String collection) {
        long max = 0;
        for (JsonElement item : server.collection(collection)) {
            max = Math.max(max, item.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }

    /** A stored message with its sender as fromAccount. */
    private JsonObject answer(JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.add("fromAccount", StubServer.without(account(message.get("from_account_id").getAsLong()), "phone"));
        return copy;
    }
}
