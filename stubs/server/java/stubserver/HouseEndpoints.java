// Backend stand-in used by the tests and the start command: the house endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Houses of the backend stand-in, from the "houses" collection: each in the shape the app reads
 * (HouseBean: id, login, addr, vid, smartHomeBind, construction {id, name, fullName, communityId},
 * community {id, code, name, address, areaId, areaName, complaintsTel, consultationTel},
 * deviceInfo {userId, apartmentId, qrcodeContent}) plus the "phone" of the account it is bound
 * to, which is never sent back. The account's current house is the one flagged "login".
 */
class HouseEndpoints {

    static void register(StubServer server) {
        HouseEndpoints endpoints = new HouseEndpoints(server);
        server.route("estate/house/getDetail", true, endpoints::detail);
        server.route("estate/house/getUserList", true, endpoints::list);
    }

    private final StubServer server;

    private HouseEndpoints(StubServer server) {
        this.server = server;
    }

    /**
     * HouseDetailEvent: query type 1; result the account's current house (the one flagged login,
     * else its first), or error WS_ESTATE_2061 when it has none.
     */
    private StubServer.Reply detail(StubServer.Call call) {
        JsonArray houses = housesOf(call.account());
        for (JsonElement house : houses) {
            if (house.getAsJsonObject().get("login").getAsBoolean()) {
                return StubServer.ok(house);
            }
        }
        if (houses.size() == 0) {
            return StubServer.fail("WS_ESTATE_2061", "no house bound");
        }
        return StubServer.ok(houses.get(0));
    }

    /** HouseListEvent: result a page of the account's houses. */
    private StubServer.Reply list(StubServer.Call call) {
        return StubServer.ok(StubServer.page(housesOf(call.account()), call));
    }

    /** The account's houses, without the phone. */
    private JsonArray housesOf(JsonObject account) {
        String phone = account.get("phone").getAsString();
        JsonArray houses = new JsonArray();
        for (JsonElement item : server.collection("houses")) {
            if (item.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                houses.add(StubServer.without(item.getAsJsonObject(), "phone"));
            }
        }
        return houses;
    }
}
