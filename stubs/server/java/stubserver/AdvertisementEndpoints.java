// Backend stand-in used by the tests and the start command: the advertisement endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Advertisements of the backend stand-in, each in the shape the app reads (AdvertisementBean: id,
 * name, platform, adLinkUrl, adResources [{url, name, md5, size}], typeList, createTime, ...).
 * "startupAds" are the launcher's ads, the same for every community; a test empties them with
 * {@code server.store().add("startupAds", new JsonArray())}, and the launcher then shows its
 * bundled picture. "advertisements" are the other ads, listed by the type in their typeList
 * (1: the home page banner).
 */
class AdvertisementEndpoints {

    static void register(StubServer server) {
        AdvertisementEndpoints endpoints = new AdvertisementEndpoints(server);
        server.route("custom/ad/getStartupAds", false, endpoints::startupAds);
        server.route("ad/interface/getList", false, endpoints::list);
    }

    private final StubServer server;

    private AdvertisementEndpoints(StubServer server) {
        this.server = server;
    }

    /** AdvertisementListEvent.createLauncherEvent: query communityCode, type 2; result a page of ads. */
    private StubServer.Reply startupAds(StubServer.Call call) {
        return StubServer.ok(StubServer.page(server.collection("startupAds"), call));
    }

    /**
     * AdvertisementListEvent.createLifeEvent: query relationId (the community), type (1 for the
     * home page banner); result a page of the ads whose typeList holds the type.
     */
    private StubServer.Reply list(StubServer.Call call) {
        JsonPrimitive type = new JsonPrimitive(call.queryInt("type", 1));
        JsonArray ads = new JsonArray();
        for (JsonElement item : server.collection("advertisements")) {
            if (item.getAsJsonObject().getAsJsonArray("typeList").contains(type)) {
                ads.add(item);
            }
        }
        return StubServer.ok(StubServer.page(ads, call));
    }
}
