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
 * A house is added by the text of its QR code, looked up in the "houseCodes" collection
 * ({code, house}).
 */
class HouseEndpoints {

    static void register(StubServer server) {
        HouseEndpoints endpoints = new HouseEndpoints(server);
        server.route("estate/house/getDetail", true, endpoints::detail);
        server.route("estate/house/getUserList", true, endpoints::list);
        server.route("estate/house/add", true, endpoints::add);
        server.route("estate/house/delete", true, endpoints::delete);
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
        JsonObject house = server.currentHouse(call.account());
        if (house == null) {
            return StubServer.fail("WS_ESTATE_2061", "no house bound");
        }
        return StubServer.ok(StubServer.without(house, "phone"));
    }

    /** HouseListEvent: result a page of the account's houses. */
    private StubServer.Reply list(StubServer.Call call) {
        return StubServer.ok(StubServer.page(housesOf(call.account()), call));
    }

    /**
     * HouseAddEvent: with "houseId", makes that house of the account its current one; with
     * "data", binds the house whose code it is to the account (or finds it already bound) and
     * makes it current. Result that house; WS_ESTATE_2062 for an unknown house or code.
     */
    private StubServer.Reply add(StubServer.Call call) {
        String phone = call.account().get("phone").getAsString();
        String houseId = call.bodyString("houseId");
        if (houseId == null) {
            JsonObject code = server.find("houseCodes", "code", String.valueOf(call.bodyString("data")));
            if (code == null) {
                return StubServer.fail("WS_ESTATE_2062", "unknown house code");
            }
            houseId = code.getAsJsonObject("house").get("id").getAsString();
            if (stored(phone, houseId) == null) {
                JsonObject house = code.getAsJsonObject("house").deepCopy();
                house.addProperty("phone", phone);
                house.addProperty("login", false);
                server.collection("houses").add(house);
            }
        }
        JsonObject chosen = stored(phone, houseId);
        if (chosen == null) {
            return StubServer.fail("WS_ESTATE_2062", "no such house");
        }
        for (JsonElement item : server.collection("houses")) {
            JsonObject house = item.getAsJsonObject();
            if (house.get("phone").getAsString().equals(phone)) {
                house.addProperty("login", house == chosen);
            }
        }
        return StubServer.ok(StubServer.without(chosen, "phone"));
    }

    /** HouseDeleteEvent: removes the account's house "houseId"; no result. */
    private StubServer.Reply delete(StubServer.Call call) {
        JsonObject house = stored(call.account().get("phone").getAsString(), call.bodyString("houseId"));
        if (house == null) {
            return StubServer.fail("WS_ESTATE_2062", "no such house");
        }
        server.collection("houses").remove(house);
        return StubServer.ok(null);
    }

    /** The stored house of that id bound to the phone, or null. */
    private JsonObject stored(String phone, String houseId) {
        for (JsonElement item : server.collection("houses")) {
            JsonObject house = item.getAsJsonObject();
            if (house.get("phone").getAsString().equals(phone) && house.get("id").getAsString().equals(houseId)) {
                return house;
            }
        }
        return null;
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
