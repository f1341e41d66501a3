// Backend stand-in used by the tests and the start command: the city and community endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Cities and communities of the backend stand-in. "cities" holds each city as the app reads it
 * (OpenedCityListEvent.CityInfo: id, name) plus "opened", whether the service runs there yet;
 * "communities" holds each community (CommunityListEvent.Communitity: id, code, name, lat, lon)
 * plus "areaId", the id of its city. Choosing a community (CityAcceseEvent) and the last visited
 * one (GetLastVisitedCommunityEvent) stay on the phone, so no endpoint serves them.
 */
class AreaEndpoints {

    static void register(StubServer server) {
        AreaEndpoints endpoints = new AreaEndpoints(server);
        server.route("estate/city/getOpenedList", false, endpoints::openedCities);
        server.route("estate/community/getList", false, endpoints::communities);
    }

    private final StubServer server;

    private AreaEndpoints(StubServer server) {
        this.server = server;
    }

    /** OpenedCityListEvent: no parameters; result {"cityList": [opened cities]}. */
    private StubServer.Reply openedCities(StubServer.Call call) {
        JsonArray cities = new JsonArray();
        for (JsonElement item : server.collection("cities")) {
            if (item.getAsJsonObject().get("opened").getAsBoolean()) {
                cities.add(StubServer.without(item.getAsJsonObject(), "opened"));
            }
        }
        JsonObject result = new JsonObject();
        result.add("cityList", cities);
        return StubServer.ok(result);
    }

    /** CommunityListEvent: query areaId, the city's id; result a page of its communities. */
    private StubServer.Reply communities(StubServer.Call call) {
        JsonArray communities = new JsonArray();
        for (JsonElement item : server.collection("communities")) {
            JsonElement areaId = item.getAsJsonObject().get("areaId");
            if (areaId != null && areaId.getAsString().equals(call.query("areaId"))) {
                communities.add(StubServer.without(item.getAsJsonObject(), "areaId"));
            }
        }
        return StubServer.ok(StubServer.page(communities, call));
    }
}
