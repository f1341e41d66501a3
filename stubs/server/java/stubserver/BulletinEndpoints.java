// Backend stand-in used by the tests and the start command: the bulletin endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Community bulletins of the backend stand-in, from the "bulletins" collection: each in the shape
 * the app reads (BulletinBean: id, title, content, time, body) plus the "communityId" it belongs
 * to. Lists keep the collection's order, newest first.
 */
class BulletinEndpoints {

    static void register(StubServer server) {
        BulletinEndpoints endpoints = new BulletinEndpoints(server);
        server.route("bulletin/message/getList", true, endpoints::list);
        server.route("bulletin/message/getDetail", true, endpoints::detail);
    }

    private final StubServer server;

    private BulletinEndpoints(StubServer server) {
        this.server = server;
    }

    /** BulletinListEvent: query communityId, page, size; result a page of bulletins. */
    private StubServer.Reply list(StubServer.Call call) {
        String communityId = call.query("communityId");
        JsonArray bulletins = new JsonArray();
        for (JsonElement item : server.collection("bulletins")) {
            if (item.getAsJsonObject().get("communityId").getAsString().equals(communityId)) {
                bulletins.add(item);
            }
        }
        return StubServer.ok(StubServer.page(bulletins, call));
    }

    /** BulletinDetialEvent: body id; result the bulletin. */
    private StubServer.Reply detail(StubServer.Call call) {
        JsonObject bulletin = server.find("bulletins", "id", call.bodyString("id"));
        if (bulletin == null) {
            return StubServer.fail("WS_SYS_2", "no such bulletin");
        }
        return StubServer.ok(bulletin);
    }
}
