// Backend stand-in used by the tests and the start command: the advertisement endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Advertisements of the backend stand-in, each in the shape the app reads (AdvertisementBean: id,
 * name, platform, adLinkUrl, adResources [{url, name, md5, size}], typeList, createTime, ...).
 * "startupAds" are the launcher's ads; with none of its community the launcher shows its bundled
 * picture. "advertisements" are the other ads, listed by the type in their typeList
 * (1: the home page banner). Each list answers the ads of the community the app names, those
 * whose "sdkCommunityId" is its id, and the ads of no community, which every community shows.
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
        JsonObject community = server.find("communities", "code", String.valueOf(call.query("communityCode")));
        return StubServer.ok(StubServer.page(ofCommunity("startupAds", community == null ? null : community.get("id").getAsString()), call));
    }

    /**
     * AdvertisementListEvent.createLifeEvent: query relationId (the community), type (1 for the
     * home page banner); result a page of the ads whose typeList holds the type.
     */
    private StubServer.Reply list(StubServer.Call call) {
        JsonPrimitive type = new JsonPrimitive(call.queryInt("type", 1));
        JsonArray ads = new JsonArray();
        for (JsonElement item : ofCommunity("advertisements", call.query("relationId"))) {
            if (item.getAsJsonObject().getAsJsonArray("typeList").contains(type)) {
                ads.add(item);
            }
        }
        return StubServer.ok(StubServer.page(ads, call));
    }

    /** The collection's ads of the community with the id, and those of no community. */
    private JsonArray ofCommunity(String collection, String communityId) {
        JsonArray ads = new JsonArray();
        for (JsonElement item : server.collection(collection)) {
            JsonElement community = item.getAsJsonObject().get("sdkCommunityId");
            if (community == null || community.isJsonNull() || community.getAsString().equals(communityId)) {
                ads.add(item);
            }
        }
        return ads;
    }
}
