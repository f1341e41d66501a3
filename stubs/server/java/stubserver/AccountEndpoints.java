// Backend stand-in used by the tests and the start command: the account endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Sign-up, sign-in and user info of the backend stand-in. Accounts live in the "accounts"
 * collection, each in the user info shape the app reads (AccountBean: phone, nick, gender, avatar,
 * openid, bindQQ, bindWechat, qqInfoList, wxInfoList) plus the "password" exactly as the app sent
 * it (already encoded by the app), which is never sent back. The app's auto sign-in is local, so
 * "estate/auto_login" is not served.
 */
class AccountEndpoints {

    static void register(StubServer server) {
        AccountEndpoints endpoints = new AccountEndpoints(server);
        server.route("role/user/register", false, endpoints::register);
        server.route("role/user/login", false, endpoints::login);
        server.route("role/base/getUserInfo", true, endpoints::userInfo);
    }

    private final StubServer server;

    private AccountEndpoints(StubServer server) {
        this.server = server;
    }

    /** AccountRegisterEvent: body phone, password, verifyCode; result {userInfo, token}. */
    private StubServer.Reply register(StubServer.Call call) {
        String phone = call.bodyString("phone");
        if (server.find("accounts", "phone", phone) != null) {
            return StubServer.fail("WS_AUTH_1005", "phone number already registered");
        }
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("password", call.bodyString("password"));
        account.addProperty("bindQQ", false);
        account.addProperty("bindWechat", false);
        account.add("qqInfoList", new JsonArray());
        account.add("wxInfoList", new JsonArray());
        server.collection("accounts").add(account);
        return StubServer.ok(signedIn(account));
    }

    /** AccountLoginEvent.createLoginRequest: body phone, password; result {userInfo, token}. */
    private StubServer.Reply login(StubServer.Call call) {
        JsonObject account = server.find("accounts", "phone", call.bodyString("phone"));
        if (account == null) {
            return StubServer.fail("WS_AUTH_1007", "account not found");
        }
        if (!account.get("password").getAsString().equals(call.bodyString("password"))) {
            return StubServer.fail("WS_AUTH_1003", "wrong password");
        }
        return StubServer.ok(signedIn(account));
    }

    /** AccountInfoEvent: result the signed-in account's user info. */
    private StubServer.Reply userInfo(StubServer.Call call) {
        return StubServer.ok(StubServer.without(call.account(), "password"));
    }

    /** A new session for the account, as the result of sign-up and sign-in. */
    private JsonObject signedIn(JsonObject account) {
        JsonObject result = new JsonObject();
        result.add("userInfo", StubServer.without(account, "password"));
        result.addProperty("token", server.newSession(account.get("phone").getAsString()));
        return result;
    }
}
