// Backend stand-in used by the tests and the start command: the door device and alarm endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * Door devices, VoIP accounts and house alarms of the backend stand-in. "voipAccounts" holds the
 * SIP account of each resident ({phone, userName, password, domain, port}); "monitorDevices" the
 * door stations of the communities (DeviceBean: {id, voipUserName, deviceName, deviceArea,
 * communityId, online, thumbUrl, deviceCode}); "unlocks" each remote unlock asked for ({phone,
 * deviceCode, communityId, time}); "alarmModes" the arming modes ({mode, name}); "alarms" each
 * resident's alarm ({phone, mode, password}): mode 0 (disarmed) is set only with its password.
 */
class DeviceEndpoints {

    static void register(StubServer server) {
        DeviceEndpoints endpoints = new DeviceEndpoints(server);
        server.route("device/voip/getAccount", true, endpoints::voipAccount);
        server.route("device/monitor/getList", true, endpoints::monitors);
        server.route("device/unlock/remote", true, endpoints::unlock);
        server.route("device/alarm/getDeployMode", true, endpoints::modes);
        server.route("device/alarm/getDeploy", true, endpoints::deploy);
        server.route("device/alarm/setDeploy", true, endpoints::setDeploy);
    }

    private final StubServer server;

    private DeviceEndpoints(StubServer server) {
        this.server = server;
    }

    private static String phone(StubServer.Call call) {
        return call.account().get("phone").getAsString();
    }

    /** MonitorViopInfoEvent: result the account's SIP account {userName, password, domain, port}, or null. */
    private StubServer.Reply voipAccount(StubServer.Call call) {
        JsonObject account = server.find("voipAccounts", "phone", phone(call));
        return StubServer.ok(account == null ? null : StubServer.without(account, "phone"));
    }

    /** MonitorListEvent: result the door stations of the communities of the account's houses. */
    private StubServer.Reply monitors(StubServer.Call call) {
        JsonArray devices = new JsonArray();
        for (JsonElement item : server.collection("monitorDevices")) {
            String community = item.getAsJsonObject().get("communityId").getAsString();
            for (JsonElement house : server.collection("houses")) {
                JsonObject h = house.getAsJsonObject();
                if (h.get("phone").getAsString().equals(phone(call))
                        && community.equals(h.getAsJsonObject("community").get("id").getAsString())) {
                    devices.add(item);
                    break;
                }
            }
        }
        return StubServer.ok(devices);
    }

    /**
     * MonitorUnlockEvent: {deviceCode, communityId}; stores the unlock. Error WS_DEVICE_6003 for
     * a device that is not a door station of that community.
     */
    private StubServer.Reply unlock(StubServer.Call call) {
        JsonObject device = server.find("monitorDevices", "deviceCode", call.bodyString("deviceCode"));
        if (device == null || !device.get("communityId").getAsString().equals(call.bodyString("communityId"))) {
            return StubServer.fail("WS_DEVICE_6003", "unknown door device");
        }
        JsonObject unlock = new JsonObject();
        unlock.addProperty("phone", phone(call));
        unlock.addProperty("deviceCode", call.bodyString("deviceCode"));
        unlock.addProperty("communityId", call.bodyString("communityId"));
        unlock.addProperty("time", StubServer.now());
        server.collection("unlocks").add(unlock);
        return StubServer.ok(null);
    }

    /** AlarmSettingListEvent: result the modes, the account's one with "setting" true. */
    private StubServer.Reply modes(StubServer.Call call) {
        JsonArray modes = new JsonArray();
        for (JsonElement item : server.collection("alarmModes")) {
            modes.add(mode(item.getAsJsonObject(), alarm(call)));
        }
        return StubServer.ok(modes);
    }

    /** AlarmSettingGetEvent: result the account's mode {mode, name, setting}. */
    private StubServer.Reply deploy(StubServer.Call call) {
        JsonObject alarm = alarm(call);
        JsonObject mode = server.find("alarmModes", "mode", alarm.get("mode").getAsString());
        return StubServer.ok(mode(mode, alarm));
    }

    /**
     * ArmingSettingEvent: {mode, password}; stores the mode. Error WS_DEVICE_6011 for a mode the
     * alarm does not support, WS_DEVICE_6024 when disarming (mode 0) without the alarm's password.
     */
    private StubServer.Reply setDeploy(StubServer.Call call) {
        String mode = call.bodyString("mode");
        if (mode == null || "-1".equals(mode) || server.find("alarmModes", "mode", mode) == null) {
            return StubServer.fail("WS_DEVICE_6011", "unsupported arming mode");
        }
        JsonObject alarm = alarm(call);
        if ("0".equals(mode) && !alarm.get("password").getAsString().equals(call.bodyString("password"))) {
            return StubServer.fail("WS_DEVICE_6024", "wrong alarm password");
        }
        alarm.addProperty("mode", Integer.parseInt(mode));
        return StubServer.ok(null);
    }

    private JsonObject alarm(StubServer.Call call) {
        return server.find("alarms", "phone", phone(call));
    }

    private static JsonObject mode(JsonObject mode, JsonObject alarm) {
        JsonObject answer = mode.deepCopy();
        answer.addProperty("setting", mode.get("mode").getAsInt() == alarm.get("mode").getAsInt());
        return answer;
    }
}
