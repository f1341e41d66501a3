// Backend stand-in used by the tests and the start command: the repair endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;


/**
 * Repairs of the backend stand-in. "repairTypes" holds the types a resident picks from ({id,
 * name}); "repairs" holds each repair in the shape the app reads (RepairBean: base {id, sn,
 * address, createInfo, createPics, type {id, name}, curFlow (0 waiting, 1 being repaired, 2
 * finished), uid, name, phone, createTime, updateTime}, orders {name, phone, beginTime,
 * finishTime, acceptInfo, acceptPics, commented} or null, comment {commentId, commentInfo,
 * commentStars, commentPics} or null) plus the "owner" phone of the account that reported it and
 * its "urges" count, which are never sent back. New repairs are added first.
 */
class RepairEndpoints {

    static void register(StubServer server) {
        RepairEndpoints endpoints = new RepairEndpoints(server);
        server.route("estate/repair/getType", true, endpoints::types);
        server.route("estate/repair/getUserList", true, endpoints::list);
        server.route("estate/repair/create", true, endpoints::create);
        server.route("estate/repair/getUserDetail", true, endpoints::detail);
        server.route("estate/repair/urge", true, endpoints::urge);
        server.route("estate/repair/comment", true, endpoints::comment);
    }

    private final StubServer server;
    private int nextId = 1;

    private RepairEndpoints(StubServer server) {
        this.server = server;
    }

    /** RepairTypeEvent: result {typeList}. */
    private StubServer.Reply types(StubServer.Call call) {
        JsonObject result = new JsonObject();
        result.add("typeList", server.collection("repairTypes"));
        return StubServer.ok(result);
    }

    /**
     * RepairListEvent: a page of the account's repairs whose curFlow is among "orderStates". The
     * app asks either 2 (finished) or 0 and 1 (untreated), sent as repeated parameters of which
     * the stand-in's query map keeps the last: 2 gives the finished repairs, 0 or 1 the others.
     */
    private StubServer.Reply list(StubServer.Call call) {
        String states = call.query("orderStates");
        boolean finished = "2".equals(states);
        JsonArray items = new JsonArray();
        for (JsonElement item : server.collection("repairs")) {
            JsonObject repair = item.getAsJsonObject();
            if (isOwn(repair, call) && (flow(repair) == 2) == finished) {
                items.add(answer(repair));
            }
        }
        return StubServer.ok(StubServer.page(items, call));
    }

    /**
     * RepairCreateEvent: {type, phone, name, address, createInfo, createPics}; result the new
     * repair, waiting (curFlow 0). Error WS_REPAIR_1 without a known type or a description.
     */
    private StubServer.Reply create(StubServer.Call call) {
        JsonObject type = server.find("repairTypes", "id", call.bodyString("type"));
        String info = call.bodyString("createInfo");
        if (type == null || info == null || info.trim().isEmpty()) {
            return StubServer.fail("WS_REPAIR_1", "type and description are required");
        }
        String now = StubServer.now();
        String id = "rn" + nextId++;
        JsonObject base = new JsonObject();
        base.addProperty("id", id);
        base.addProperty("sn", "BX" + now.replaceAll("\\D", "") + id);
        base.addProperty("address", call.bodyString("address"));
        base.addProperty("createInfo", info);
        JsonElement pics = call.body().get("createPics");
        base.add("createPics", pics == null || pics.isJsonNull() ? new JsonArray() : pics);
        base.add("type", type.deepCopy());
        base.addProperty("curFlow", 0);
        base.addProperty("name", call.bodyString("name"));
        base.addProperty("phone", call.bodyString("phone"));
        base.addProperty("createTime", now);
        base.addProperty("updateTime", now);
        JsonObject repair = new JsonObject();
        repair.addProperty("owner", call.account().get("phone").getAsString());
        repair.addProperty("urges", 0);
        repair.add("base", base);
        repair.add("orders", JsonNull.INSTANCE);
        repair.add("comment", JsonNull.INSTANCE);
        server.collection("repairs").add(repair);
        // the newest first
        JsonArray repairs = server.collection("repairs");
        for (int i = repairs.size() - 1; i > 0; i--) {
            repairs.set(i, repairs.get(i - 1));
        }
        repairs.set(0, repair);
        return StubServer.ok(answer(repair));
    }

    /** RepairDetailEvent: {id}; result the repair, or error WS_REPAIR_2 when it is not the account's. */
    private StubServer.Reply detail(StubServer.Call call) {
        JsonObject repair = own(call);
        return repair == null ? unknown() : StubServer.ok(answer(repair));
    }

    /**
     * RepairUrgeEvent: {id}; counts one more urge of a repair that is not finished. Error
     * WS_REPAIR_3 for a finished one.
     */
    private StubServer.Reply urge(StubServer.Call call) {
        JsonObject repair = own(call);
        if (repair == null) {
            return unknown();
        }
        if (flow(repair) == 2) {
            return StubServer.fail("WS_REPAIR_3", "the repair is finished");
        }
        repair.addProperty("urges", repair.get("urges").getAsInt() + 1);
        return StubServer.ok(null);
    }

    /**
     * RepairCommentEvent: {id, commentStars, commentInfo, commentPics}; rates a finished repair
     * once and answers the rated repair. Error WS_REPAIR_4 when it is not finished or already rated.
     */
    private StubServer.Reply comment(StubServer.Call call) {
        JsonObject repair = own(call);
        if (repair == null) {
            return unknown();
        }
        JsonElement orders = repair.get("orders");
        if (flow(repair) != 2 || orders == null || orders.isJsonNull()
                || orders.getAsJsonObject().get("commented").getAsBoolean()) {
            return StubServer.fail("WS_REPAIR_4", "the repair cannot be rated");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", nextId++);
        comment.addProperty("commentInfo", call.bodyString("commentInfo"));
        comment.addProperty("commentStars", call.body().get("commentStars").getAsInt());
        JsonElement pics = call.body().get("commentPics");
        comment.add("commentPics", pics == null || pics.isJsonNull() ? new JsonArray() : pics);
        repair.add("comment", comment);
        orders.getAsJsonObject().addProperty("commented", true);
        return StubServer.ok(answer(repair));
    }

    /** The account's repair named by the body's "id", or null. */
    private JsonObject own(StubServer.Call call) {
        String id = call.bodyString("id");
        for (JsonElement item : server.collection("repairs")) {
            JsonObject repair = item.getAsJsonObject();
            if (isOwn(repair, call) && repair.getAsJsonObject("base").get("id").getAsString().equals(id)) {
                return repair;
            }
        }
        return null;
    }

    private static boolean isOwn(JsonObject repair, StubServer.Call call) {
        return repair.get("owner").getAsString().equals(call.account().get("phone").getAsString());
    }

    private static int flow(JsonObject repair) {
        return repair.getAsJsonObject("base").get("curFlow").getAsInt();
    }

    private static JsonObject answer(JsonObject repair) {
        return StubServer.without(repair, "owner", "urges");
    }

    private static StubServer.Reply unknown() {
        return StubServer.fail("WS_REPAIR_2", "no such repair");
    }
}
