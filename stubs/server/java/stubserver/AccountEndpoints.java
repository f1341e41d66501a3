// Backend stand-in used by the tests and the start command: the account endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Sign-up, sign-in, password, user info and third-party sign-in of the backend stand-in. Accounts
 * live in the "accounts" collection, each in the user info shape the app reads (AccountBean:
 * phone, nick, gender, avatar, openid, bindQQ, bindWechat, qqInfoList, wxInfoList) plus the
 * "password" exactly as the app sent it (already encoded by the app), which is never sent back.
 * A QQ or WeChat identity bound to an account is an entry of its qqInfoList or wxInfoList
 * (ThirdPartyInfoBean: openId, unionId, nickName, headimgurl, isBind). Sign-up, password reset
 * and binding need the SMS code of AccountCodeEndpoints, which this class registers. The app's
 * auto sign-in is local, so "estate/auto_login" is not served.
 */
class AccountEndpoints {

    static void register(StubServer server) {
        AccountEndpoints endpoints = new AccountEndpoints(server);
        AccountCodeEndpoints.register(server);
        server.route("role/user/register", false, endpoints::register);
        server.route("role/user/login", false, endpoints::login);
        server.route("role/base/getUserInfo", true, endpoints::userInfo);
        server.route("role/base/forgetPassword", false, endpoints::resetPassword);
        server.route("role/base/updatePassword", true, endpoints::changePassword);
        server.route("role/base/improveUserInfo", true, endpoints::updateInfo);
        server.route("role/user/loginQq", false, endpoints::loginQq);
        server.route("role/user/loginWx", false, endpoints::loginWechat);
        server.route("role/user/bindQq", false, endpoints::bindQq);
        server.route("role/user/bindWx", false, endpoints::bindWechat);
    }

    private final StubServer server;

    private AccountEndpoints(StubServer server) {
        this.server = server;
    }

    /**
     * AccountRegisterEvent: body phone, password, verifyCode; result {userInfo, token}. Fails with
     * WS_AUTH_1005 for a registered phone, else as AccountCodeEndpoints.useSmsCode when the
     * verifyCode is not the phone's SMS code.
     */
    private StubServer.Reply register(StubServer.Call call) {
        String phone = call.bodyString("phone");
        if (server.find("accounts", "phone", phone) != null) {
            return StubServer.fail("WS_AUTH_1005", "phone number already registered");
        }
        StubServer.Reply wrongCode = AccountCodeEndpoints.useSmsCode(server, phone, call.bodyString("verifyCode"));
        if (wrongCode != null) {
            return wrongCode;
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

    /**
     * AccountRetakeEvent.createSetPwd: body phone, password (the new one), verifyCode; sets the
     * password. Fails with WS_AUTH_1007 for an unknown phone, else as
     * AccountCodeEndpoints.useSmsCode.
     */
    private StubServer.Reply resetPassword(StubServer.Call call) {
        String phone = call.bodyString("phone");
        JsonObject account = server.find("accounts", "phone", phone);
        if (account == null) {
            return StubServer.fail("WS_AUTH_1007", "account not found");
        }
        StubServer.Reply wrongCode = AccountCodeEndpoints.useSmsCode(server, phone, call.bodyString("verifyCode"));
        if (wrongCode != null) {
            return wrongCode;
        }
        account.addProperty("password", call.bodyString("password"));
        return StubServer.ok(null);
    }

    /**
     * AccountPwdUpdateEvent: body oldPassword, newPassword; sets the signed-in account's password,
     * or fails with WS_AUTH_1003 when oldPassword is not its password.
     */
    private StubServer.Reply changePassword(StubServer.Call call) {
        JsonObject account = call.account();
        if (!account.get("password").getAsString().equals(call.bodyString("oldPassword"))) {
            return StubServer.fail("WS_AUTH_1003", "wrong password");
        }
        account.addProperty("password", call.bodyString("newPassword"));
        // The account's sessions end with the old password: its tokens are no longer valid.
        JsonObject sessions = server.store().getAsJsonObject("sessions");
        for (String token : new java.util.ArrayList<>(sessions.keySet())) {
            if (sessions.get(token).getAsString().equals(account.get("phone").getAsString())) {
                sessions.remove(token);
            }
        }
        return StubServer.ok(null);
    }

    /**
     * AccountInfoUpdateEvent: body nick or avatar (the uploaded picture's address); sets the one
     * sent on the signed-in account. Result its user info.
     */
    private StubServer.Reply updateInfo(StubServer.Call call) {
        JsonObject account = call.account();
        for (String key : new String[] {"nick", "avatar"}) {
            String value = call.bodyString(key);
            if (value != null) {
                account.addProperty(key, value);
            }
        }
        return StubServer.ok(StubServer.without(account, "password"));
    }

    /** AccountThirdPartLoginEvent.createQQLogin: body appId, unionId, openId, nick, avatarUrl. */
    private StubServer.Reply loginQq(StubServer.Call call) {
        return thirdPartyLogin("qqInfoList", call.bodyString("appId"), call.bodyString("unionId"),
                call.bodyString("openId"), call.bodyString("nick"), call.bodyString("avatarUrl"));
    }

    /** AccountThirdPartLoginEvent.createWechatLogin: body appId, wxUnionId, wxOpenId, wxNick, wxAvatarUrl. */
    private StubServer.Reply loginWechat(StubServer.Call call) {
        return thirdPartyLogin("wxInfoList", call.bodyString("appId"), call.bodyString("wxUnionId"),
                call.bodyString("wxOpenId"), call.bodyString("wxNick"), call.bodyString("wxAvatarUrl"));
    }

    /**
     * An identity bound to an account signs that account in: {userInfo, token}. An unknown one
     * succeeds too, with no token and a user info without phone whose list holds the identity
     * unbound and whose bindQQ and bindWechat are false: the sign-in screen then opens the
     * binding screen, which binds that identity to a phone.
     */
    private StubServer.Reply thirdPartyLogin(String listKey, String appId, String unionId, String openId,
                                             String nick, String avatar) {
        for (JsonElement item : server.collection("accounts")) {
            JsonObject account = item.getAsJsonObject();
            for (JsonElement info : account.getAsJsonArray(listKey)) {
                if (sameIdentity(info.getAsJsonObject(), unionId, openId)
                        && info.getAsJsonObject().get("isBind").getAsBoolean()) {
                    return StubServer.ok(signedIn(account));
                }
            }
        }
        JsonObject info = identity(unionId, openId, nick, avatar, false);
        info.addProperty("appId", appId);
        // The bind request names no app: remember the one this identity signed in through.
        if (!server.store().has("thirdPartyApps")) {
            server.store().add("thirdPartyApps", new JsonObject());
        }
        server.store().getAsJsonObject("thirdPartyApps").addProperty(openId != null ? openId : unionId, appId);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("nick", nick);
        userInfo.addProperty("avatar", avatar);
        userInfo.addProperty("bindQQ", false);
        userInfo.addProperty("bindWechat", false);
        userInfo.add("qqInfoList", new JsonArray());
        userInfo.add("wxInfoList", new JsonArray());
        userInfo.getAsJsonArray(listKey).add(info);
        JsonObject result = new JsonObject();
        result.add("userInfo", userInfo);
        return StubServer.ok(result);
    }

    /** AccountThirdPartBindEvent.createQQBind (event id 23). */
    private StubServer.Reply bindQq(StubServer.Call call) {
        return bind(call, "qqInfoList", "bindQQ");
    }

    /** AccountThirdPartBindEvent.createWechatBind (event id 23). */
    private StubServer.Reply bindWechat(StubServer.Call call) {
        return bind(call, "wxInfoList", "bindWechat");
    }

    /**
     * Body unionId, openId, account (the phone), nick, avatarUrl, verifyCode: binds the identity to
     * the phone's account (replacing the same identity in its list) and signs it in,
     * {userInfo, token}. Fails with WS_AUTH_1007 for an unknown phone (the binding screen asks for
     * the SMS code in "forget" mode, which only a registered phone gets), else as
     * AccountCodeEndpoints.useSmsCode.
     */
    private StubServer.Reply bind(StubServer.Call call, String listKey, String flagKey) {
        String phone = call.bodyString("account");
        JsonObject account = server.find("accounts", "phone", phone);
        if (account == null) {
            return StubServer.fail("WS_AUTH_1007", "account not found");
        }
        StubServer.Reply wrongCode = AccountCodeEndpoints.useSmsCode(server, phone, call.bodyString("verifyCode"));
        if (wrongCode != null) {
            return wrongCode;
        }
        String unionId = call.bodyString("unionId");
        String openId = call.bodyString("openId");
        JsonArray list = account.getAsJsonArray(listKey);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (sameIdentity(list.get(i).getAsJsonObject(), unionId, openId)) {
                list.remove(i);
            }
        }
        JsonObject info = identity(unionId, openId, call.bodyString("nick"), call.bodyString("avatarUrl"), true);
        JsonObject apps = server.store().getAsJsonObject("thirdPartyApps");
        JsonElement appId = apps == null ? null : apps.get(openId != null ? openId : unionId);
        if (appId != null) {
            info.add("appId", appId);
        }
        list.add(info);
        account.addProperty(flagKey, true);
        return StubServer.ok(signedIn(account));
    }

    /** A third-party identity in the ThirdPartyInfoBean shape. */
    private static JsonObject identity(String unionId, String openId, String nick, String avatar, boolean bound) {
        JsonObject info = new JsonObject();
        info.addProperty("openId", openId);
        info.addProperty("unionId", unionId);
        info.addProperty("nickName", nick);
        info.addProperty("headimgurl", avatar);
        info.addProperty("isBind", bound);
        return info;
    }

    /**
     * Whether the identity entry is the one named: by openId when one is given, else by unionId
     * (the QQ sign-in sends the QQ user id as unionId and no openId).
     */
    private static boolean sameIdentity(JsonObject info, String unionId, String openId) {
        JsonElement field = openId != null ? info.get("openId") : info.get("unionId");
        return field != null && !field.isJsonNull() && field.getAsString().equals(openId != null ? openId : unionId);
    }

    /** A new session for the account, as the result of sign-up and sign-in. */
    private JsonObject signedIn(JsonObject account) {
        JsonObject result = new JsonObject();
        result.add("userInfo", StubServer.without(account, "password"));
        result.addProperty("token", server.newSession(account.get("phone").getAsString()));
        return result;
    }
}
