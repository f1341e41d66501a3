// Backend stand-in used by the tests and the start command: the community life endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Community life of the backend stand-in: the activities ("activities": ActivityBean id, title,
 * introduction, banner, createTime in milliseconds, plus "communityId" and "status", "1" while
 * open) and the lost-and-found notices ("articlesFound": ArticlesFoundBean id, title,
 * articlesDescribe, articlesPicUrls, type, articlesStatus, contact..., plus "communityId").
 * Lists keep the collection's order, newest first.
 */
class CommunityEndpoints {

    static void register(StubServer server) {
        CommunityEndpoints endpoints = new CommunityEndpoints(server);
        server.route("estate/activity/list", true, endpoints::activities);
        server.route("estate/articlesfound/getList", true, endpoints::articlesFound);
    }

    private final StubServer server;

    private CommunityEndpoints(StubServer server) {
        this.server = server;
    }

    /** ActivityListEvent: query communityId, openIdOption, status; result a page of activities. */
    private StubServer.Reply activities(StubServer.Call call) {
        String status = call.query("status");
        JsonArray activities = new JsonArray();
        for (JsonElement item : server.collection("activities")) {
            JsonObject activity = item.getAsJsonObject();
            if (activity.get("communityId").getAsString().equals(call.query("communityId"))
                    && (status == null || activity.get("status").getAsString().equals(status))) {
                activities.add(activity);
            }
        }
        return StubServer.ok(StubServer.page(activities, call));
    }

    /**
     * ArticlesFoundListEvent: query communityId, articlesStatus, page, size; result a page of the
     * community's notices in that status.
     */
    private StubServer.Reply articlesFound(StubServer.Call call) {
        JsonArray articles = new JsonArray();
        for (JsonElement item : server.collection("articlesFound")) {
            JsonObject article = item.getAsJsonObject();
            if (article.get("communityId").getAsString().equals(call.query("communityId"))
                    && article.get("articlesStatus").getAsString().equals(call.query("articlesStatus"))) {
                articles.add(article);
            }
        }
        return StubServer.ok(StubServer.page(articles, call));
    }
}
