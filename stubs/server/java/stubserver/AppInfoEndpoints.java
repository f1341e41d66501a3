// Backend stand-in used by the tests and the start command: the app information endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * App-wide information of the backend stand-in: the app configuration ("appConfig", in the shape
 * of AppConfigBean: push, qiniu, share, credits, umeng; its qiniu keys sign the upload tokens
 * FileEndpoints checks, and it names no storage domain, so uploads are read back from this
 * server), the newest app version ("appVersion", VersionBean; its url, a path such as
 * "/files/resident-2.0.apk", is served by FileEndpoints), the butler modules of the
 * communities ("modules": ModuleGroupBean id, name, sn, featuresClass {id, name}, sort, plus
 * "communityId" and "commend", whether the home page recommends it) and the push clients the app
 * reports ("pushClients": the request body plus the account's "phone").
 */
class AppInfoEndpoints {

    static void register(StubServer server) {
        AppInfoEndpoints endpoints = new AppInfoEndpoints(server);
        server.route("appInfo/resident/androidInfo", false, endpoints::config);
        server.route("version/app/androidUpdate", false, endpoints::update);
        server.route("appInfo/features/getList", false, endpoints::modules);
        server.route("push/client/update", true, endpoints::pushClient);
    }

    private final StubServer server;

    private AppInfoEndpoints(StubServer server) {
        this.server = server;
    }

    /** AppConfigEvent: result the app configuration. */
    private StubServer.Reply config(StubServer.Call call) {
        return StubServer.ok(server.store().getAsJsonObject("appConfig"));
    }

    /**
     * APKUpdateEvent: body versionCode (a string); result the newest version when it is newer,
     * else error WS_VERSION_11023 (already the newest).
     */
    private StubServer.Reply update(StubServer.Call call) {
        JsonObject version = server.store().getAsJsonObject("appVersion");
        if (version.get("versionCode").getAsInt() > Integer.parseInt(call.bodyString("versionCode"))) {
            return StubServer.ok(version);
        }
        return StubServer.fail("WS_VERSION_11023", "already the newest version");
    }

    /**
     * BulterModuleEvent: query communityId, hide (always false; no module is hidden), commend
     * (true: only those the home page recommends; absent: all), featuresClass (a group id;
     * absent: all); result the list of the community's modules.
     */
    private StubServer.Reply modules(StubServer.Call call) {
        String communityId = call.query("communityId");
        String commend = call.query("commend");
        String featuresClass = call.query("featuresClass");
        JsonArray modules = new JsonArray();
        for (JsonElement item : server.collection("modules")) {
            JsonObject module = item.getAsJsonObject();
            if (module.get("communityId").getAsString().equals(communityId)
                    && (commend == null || module.get("commend").getAsBoolean() == Boolean.parseBoolean(commend))
                    && (featuresClass == null
                    || module.getAsJsonObject("featuresClass").get("id").getAsString().equals(featuresClass))) {
                modules.add(module);
            }
        }
        return StubServer.ok(modules);
    }

    /**
     * PushTokenEvent: body uuid (the device), os, brand, push ids (jPush, miPush, hwPush, ddPush)
     * and isLogin; stored for the account, replacing the device's earlier report; no result. A
     * sign-out (isLogin false, no device named) drops the account's reports and ends its sessions.
     */
    private StubServer.Reply pushClient(StubServer.Call call) {
        String uuid = call.bodyString("uuid");
        String phone = call.account().get("phone").getAsString();
        boolean login = !"false".equals(call.bodyString("isLogin"));
        JsonArray clients = server.collection("pushClients");
        for (int i = clients.size() - 1; i >= 0; i--) {
            JsonElement stored = clients.get(i).getAsJsonObject().get(login ? "uuid" : "phone");
            if (stored != null && !stored.isJsonNull() && stored.getAsString().equals(login ? uuid : phone)) {
                clients.remove(i);
            }
        }
        if (!login) {
            server.store().getAsJsonObject("sessions").entrySet()
                    .removeIf(session -> session.getValue().getAsString().equals(phone));
            return StubServer.ok(null);
        }
        JsonObject client = call.body().deepCopy();
        client.addProperty("phone", phone);
        clients.add(client);
        return StubServer.ok(null);
    }
}
