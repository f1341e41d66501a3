// Backend stand-in used by the tests and the start command: the photo family and photo square endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * Photos of the backend stand-in. "photoFamilies": the photo groups of a house (PhotoFamilyBean:
 * id, photos, description, createTime, owner {nick, headUrl}, plus the "houseId"), newest first.
 * "photoSquares": the posts of a community's photo square (PhotoSquareBean: id, photos,
 * description, createTime, owner, taskId when the app sent one, plus the "communityId" and the
 * "phone" of the poster), newest first. "photoApproves": who liked a post ({stickerId, phone,
 * nick, headUrl}). A post is answered with its approves (the likers' nick and headUrl), "like"
 * (whether the signed-in account is one of them) and "commentNum" (its "stickerComments").
 */
class PhotoEndpoints {

    static void register(StubServer server) {
        PhotoEndpoints endpoints = new PhotoEndpoints(server);
        server.route("show/photowall/getFamily", true, endpoints::families);
        server.route("show/photowall/createFamily", true, endpoints::createFamily);
        server.route("show/photowall/getSquare", true, endpoints::square);
        server.route("show/photowall/getSquareOwner", true, endpoints::ownPosts);
        server.route("show/photowall/statistics", true, endpoints::statistics);
        server.route("show/photowall/createSquare", true, endpoints::createPost);
        server.route("show/photowall/approve", true, call -> endpoints.approve(call, true));
        server.route("show/photowall/cancelApprove", true, call -> endpoints.approve(call, false));
    }

    private final StubServer server;

    private PhotoEndpoints(StubServer server) {
        this.server = server;
    }

    /** A new item of the signed-in account with the photos and description of the call's body. */
    private JsonObject newItem(StubServer.Call call, String prefix, String collection) {
        JsonObject item = new JsonObject();
        item.addProperty("id", prefix + (server.collection(collection).size() + 1) + "-" + System.nanoTime());
        item.add("photos", call.body().get("photos"));
        item.add("description", call.body().get("description"));
        item.addProperty("createTime", StubServer.now());
        JsonObject owner = new JsonObject();
        owner.add("nick", call.account().get("nick"));
        owner.add("headUrl", call.account().get("avatar"));
        item.add("owner", owner);
        return item;
    }

    /** Puts the item at the head of the collection (newest first). */
    private void addFirst(String collection, JsonObject item) {
        JsonArray items = new JsonArray();
        items.add(item);
        items.addAll(server.collection(collection));
        server.store().add(collection, items);
    }

    /** PhotoFamilyListEvent: query page, size; result a page of the current house's groups. */
    private StubServer.Reply families(StubServer.Call call) {
        JsonObject house = server.currentHouse(call.account());
        JsonArray groups = new JsonArray();
        for (JsonElement item : server.collection("photoFamilies")) {
            if (house != null && item.getAsJsonObject().get("houseId").getAsString().equals(house.get("id").getAsString())) {
                groups.add(StubServer.without(item.getAsJsonObject(), "houseId"));
            }
        }
        return StubServer.ok(StubServer.page(groups, call));
    }

    /** PhotoFamilyCreateEvent: body description, photos; result the new group of the current house. */
    private StubServer.Reply createFamily(StubServer.Call call) {
        JsonObject house = server.currentHouse(call.account());
        if (house == null || !call.body().has("photos")) {
            return StubServer.fail("WS_SYS_1", "a house and photos are required");
        }
        JsonObject group = newItem(call, "f", "photoFamilies");
        group.add("houseId", house.get("id"));
        addFirst("photoFamilies", group);
        return StubServer.ok(StubServer.without(group, "houseId"));
    }

    /** A post as the account sees it: with its approves, like flag and comment count. */
    private JsonObject post(JsonObject stored, String phone) {
        JsonObject post = StubServer.without(stored, "communityId", "phone");
        JsonArray approves = new JsonArray();
        boolean like = false;
        for (JsonElement item : server.collection("photoApproves")) {
            JsonObject approve = item.getAsJsonObject();
            if (approve.get("stickerId").getAsString().equals(stored.get("id").getAsString())) {
                approves.add(StubServer.without(approve, "stickerId", "phone"));
                like |= approve.get("phone").getAsString().equals(phone);
            }
        }
        int comments = 0;
        for (JsonElement item : server.collection("stickerComments")) {
            if (item.getAsJsonObject().get("stickerId").getAsString().equals(stored.get("id").getAsString())) {
                comments++;
            }
        }
        post.add("approves", approves);
        post.addProperty("like", like);
        post.addProperty("commentNum", comments);
        return post;
    }

    /** The posts of the current house's community, or of the account when own is set. */
    private JsonArray posts(StubServer.Call call, boolean own) {
        String phone = call.account().get("phone").getAsString();
        JsonObject house = server.currentHouse(call.account());
        JsonArray posts = new JsonArray();
        for (JsonElement item : server.collection("photoSquares")) {
            JsonObject stored = item.getAsJsonObject();
            if (own ? stored.get("phone").getAsString().equals(phone)
                    : house != null && stored.get("communityId").getAsString().equals(house.getAsJsonObject("community").get("id").getAsString())) {
                posts.add(post(stored, phone));
            }
        }
        return posts;
    }

    /** PhotoSquareListEvent: query size, page; result a page of the community's posts. */
    private StubServer.Reply square(StubServer.Call call) {
        return StubServer.ok(StubServer.page(posts(call, false), call));
    }

    /** PhotoSquareHomePageListEvent: result the account's own posts, in one page. */
    private StubServer.Reply ownPosts(StubServer.Call call) {
        JsonArray posts = posts(call, true);
        return StubServer.ok(StubServer.page(posts, 0, posts.size()));
    }

    /** PhotoSquareHomePageStatisticsEvent: result the account's posts, their photos and the likes they got. */
    private StubServer.Reply statistics(StubServer.Call call) {
        long photos = 0;
        long approves = 0;
        JsonArray posts = posts(call, true);
        for (JsonElement item : posts) {
            photos += item.getAsJsonObject().getAsJsonArray("photos").size();
            approves += item.getAsJsonObject().getAsJsonArray("approves").size();
        }
        JsonObject result = new JsonObject();
        result.addProperty("stickerCount", posts.size());
        result.addProperty("photoCount", photos);
        result.addProperty("approveCount", approves);
        return StubServer.ok(result);
    }

    /** PhotoSquareCreateEvent: body description, photos, taskId; result the new post. */
    private StubServer.Reply createPost(StubServer.Call call) {
        JsonObject house = server.currentHouse(call.account());
        if (house == null || !call.body().has("photos")) {
            return StubServer.fail("WS_SYS_1", "a house and photos are required");
        }
        JsonObject post = newItem(call, "s", "photoSquares");
        post.add("taskId", call.body().get("taskId"));
        post.add("communityId", house.getAsJsonObject("community").get("id"));
        post.add("phone", call.account().get("phone"));
        addFirst("photoSquares", post);
        return StubServer.ok(post(post, call.account().get("phone").getAsString()));
    }

    /** PhotoApproveEvent: body stickerId; the account likes the post, or takes its like back; result the post. */
    private StubServer.Reply approve(StubServer.Call call, boolean like) {
        JsonObject stored = server.find("photoSquares", "id", String.valueOf(call.bodyString("stickerId")));
        if (stored == null) {
            return StubServer.fail("WS_SYS_2", "no such post");
        }
        String phone = call.account().get("phone").getAsString();
        JsonArray approves = new JsonArray();
        for (JsonElement item : server.collection("photoApproves")) {
            JsonObject approve = item.getAsJsonObject();
            if (!approve.get("stickerId").getAsString().equals(stored.get("id").getAsString())
                    || !approve.get("phone").getAsString().equals(phone)) {
                approves.add(approve);
            }
        }
        if (like) {
            JsonObject approve = new JsonObject();
            approve.add("stickerId", stored.get("id"));
            approve.addProperty("phone", phone);
            approve.add("nick", call.account().get("nick"));
            approve.add("headUrl", call.account().get("avatar"));
            approves.add(approve);
        }
        server.store().add("photoApproves", approves);
        return StubServer.ok(post(stored, phone));
    }
}
