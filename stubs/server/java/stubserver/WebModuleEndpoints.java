// Backend stand-in used by the tests and the start command: the web module endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Web modules (the pages the app hosts in Cordova) of the backend stand-in: the newest version of
 * each module ("webModules": moduleId, versionName such as "v1.1.0", url of its zip, a path such
 * as "/files/www-v1.1.0.zip" served by FileEndpoints) and the versions the app reported
 * ("webModuleReports": each request's versions).
 */
class WebModuleEndpoints {

    static void register(StubServer server) {
        server.route("version/content/androidUpdate", false, new WebModuleEndpoints(server)::update);
    }

    private final StubServer server;

    private WebModuleEndpoints(StubServer server) {
        this.server = server;
    }

    /**
     * WebContentUpdateEvent: body versions [{moduleId, versionName}]; result one WebUpdateBean a
     * reported module: updateFlag 2 with the newest version when it is newer, else updateFlag 0.
     */
    private StubServer.Reply update(StubServer.Call call) {
        JsonArray versions = call.body().has("versions") ? call.body().getAsJsonArray("versions") : new JsonArray();
        server.collection("webModuleReports").add(versions.deepCopy());
        JsonArray result = new JsonArray();
        for (JsonElement item : versions) {
            JsonObject reported = item.getAsJsonObject();
            JsonObject newest = server.find("webModules", "moduleId", reported.get("moduleId").getAsString());
            JsonObject update = new JsonObject();
            boolean newer = newest != null && compare(newest.get("versionName").getAsString(),
                    reported.get("versionName").getAsString()) > 0;
            update.addProperty("updateFlag", newer ? 2 : 0);
            if (newer) {
                update.add("version", newest.deepCopy());
            }
            result.add(update);
        }
        return StubServer.ok(result);
    }

    /** Compares version names such as "v1.10.2" by their numbers, segment by segment. */
    private static int compare(String a, String b) {
        String[] x = a.replaceFirst("^v", "").split("\\.");
        String[] y = b.replaceFirst("^v", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
