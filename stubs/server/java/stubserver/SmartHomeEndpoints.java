// Backend stand-in used by the tests and the start command: the smart home endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Smart home devices of the backend stand-in, in the "smartDevices" collection: the master device
 * (a smart watch) bound to a house, {apartmentId (the house's construction id), bindStr (the text
 * of the device's QR code), phone}. Binding one sets the house's smartHomeBind, unbinding clears
 * it. The family of a watch is the page its bound device gives ("/files/smartwatch.html" with the
 * device as its query).
 */
class SmartHomeEndpoints {

    static void register(StubServer server) {
        SmartHomeEndpoints endpoints = new SmartHomeEndpoints(server);
        server.store().add("smartDevices", new JsonArray());
        server.route("smarthome/device/bind", true, endpoints::bind);
        server.route("smarthome/device/unbind", true, endpoints::unbind);
        server.route("smarthome/device/getBindInfo", true, endpoints::info);
        server.route("smarthome/watch/getFamily", true, endpoints::family);
    }

    private final StubServer server;

    private SmartHomeEndpoints(StubServer server) {
        this.server = server;
    }

    /**
     * DeviceBindEvent 4192: body apartmentId, bindStr; binds the device to the account's house of
     * that construction, replacing its earlier device. Error GS_SMARTHOME_1002 for another house.
     */
    private StubServer.Reply bind(StubServer.Call call) {
        JsonObject house = house(call.account(), call.bodyString("apartmentId"));
        if (house == null || call.bodyString("bindStr") == null) {
            return StubServer.fail("GS_SMARTHOME_1002", "no such house or device");
        }
        remove(call.bodyString("apartmentId"));
        JsonObject device = call.body().deepCopy();
        device.addProperty("phone", call.account().get("phone").getAsString());
        server.collection("smartDevices").add(device);
        house.addProperty("smartHomeBind", true);
        return StubServer.ok(null);
    }

    /** DeviceBindEvent 4193: body apartmentId; unbinds the house's device. */
    private StubServer.Reply unbind(StubServer.Call call) {
        JsonObject house = house(call.account(), call.bodyString("apartmentId"));
        if (house == null) {
            return StubServer.fail("GS_SMARTHOME_1002", "no such house");
        }
        remove(call.bodyString("apartmentId"));
        house.addProperty("smartHomeBind", false);
        return StubServer.ok(null);
    }

    /**
     * DeviceMasterInfoEvent: query apartment_id (the house's id); result the device bound to the
     * house, or error GS_SMARTHOME_1009 when none is.
     */
    private StubServer.Reply info(StubServer.Call call) {
        JsonObject house = house(call.account(), call.query("apartment_id"));
        JsonObject device = house == null ? null
                : server.find("smartDevices", "apartmentId", house.getAsJsonObject("construction").get("id").getAsString());
        if (device == null) {
            return StubServer.fail("GS_SMARTHOME_1009", "no master device bound");
        }
        return StubServer.ok(StubServer.without(device, "phone"));
    }

    /**
     * SmartWatchEvent: query phone; result {obj: the family page of the watch bound to a house of
     * that phone}, or error GS_SMARTHOME_1009 when none is.
     */
    private StubServer.Reply family(StubServer.Call call) {
        JsonObject device = server.find("smartDevices", "phone", String.valueOf(call.query("phone")));
        if (device == null) {
            return StubServer.fail("GS_SMARTHOME_1009", "no smart watch bound");
        }
        JsonObject result = new JsonObject();
        result.addProperty("obj", FileEndpoints.SEED_FILES + "smartwatch.html?device=" + device.get("bindStr").getAsString());
        return StubServer.ok(result);
    }

    /** The account's house of that id or whose construction has that id, or null. */
    private JsonObject house(JsonObject account, String id) {
        for (JsonElement item : server.collection("houses")) {
            JsonObject house = item.getAsJsonObject();
            if (house.get("phone").getAsString().equals(account.get("phone").getAsString())
                    && (house.get("id").getAsString().equals(id)
                    || house.getAsJsonObject("construction").get("id").getAsString().equals(id))) {
                return house;
            }
        }
        return null;
    }

    private void remove(String apartmentId) {
        JsonArray devices = server.collection("smartDevices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getAsJsonObject().get("apartmentId").getAsString().equals(apartmentId)) {
                devices.remove(i);
            }
        }
    }
}
