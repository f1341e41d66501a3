// Backend stand-in used by the tests and the start command: the visitor invitation, door unlock and red packet endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Visitor invitations of the backend stand-in. "invitations" (WaveBean: id, audioUrl, createTime,
 * expiredTime, plus the "houseId" of the account's current house it was made for), newest first;
 * a new one's sound is a WAV file of tones spelling its id, kept with the uploads under
 * "files/waves/ID.wav" and valid for a day. "ownerWaves" keeps the sound keys made for the residents'
 * own one-key unlock, in the same shape. "doorPasswords" keeps the one-time door passwords
 * given out ({phone, password, expiredTime}). A scanned door code is looked up in "doors" ({code,
 * name, deviceCode, communityId}); each unlock is kept in "unlocks" ({phone, door, time}) and the
 * door's report of it, the push message the app would receive (type 603, detail type 8, the
 * account that unlocked), in "pushes" ({phone, message}). A red packet after an unlock is the
 * next of "redPackets" ({money, storeName, sellerLogoUrl, sellerAdUrl}) in turn, kept in
 * "redPacketsGiven" ({phone, money}).
 */
class InvitationEndpoints {

    static void register(StubServer server) {
        InvitationEndpoints endpoints = new InvitationEndpoints(server);
        server.route("device/invitation/getList", true, endpoints::list);
        server.route("device/invitation/create", true, endpoints::create);
        server.route("device/invitation/delete", true, endpoints::delete);
        server.route("device/wave/create", true, endpoints::ownerWave);
        server.route("device/invitation/createPassword", true, endpoints::password);
        server.route("device/unlock/qrcode", true, endpoints::unlock);
        server.route("credits/withdrawed/generate", true, endpoints::redPacket);
    }

    private static final long DAY = 24 * 3600 * 1000L;
    private final StubServer server;
    private final Random random = new Random();

    private InvitationEndpoints(StubServer server) {
        this.server = server;
    }

    /** InvitationListEvent: query size, page; one page of the current house's invitations. */
    private StubServer.Reply list(StubServer.Call call) {
        String houseId = currentHouse(call.account());
        JsonArray mine = new JsonArray();
        for (JsonElement item : server.collection("invitations")) {
            if (item.getAsJsonObject().get("houseId").getAsString().equals(houseId)) {
                mine.add(StubServer.without(item.getAsJsonObject(), "houseId"));
            }
        }
        return StubServer.ok(StubServer.page(mine, call));
    }

    /** InvitationCreateEvent: no body; result the new invitation. */
    private StubServer.Reply create(StubServer.Call call) {
        String houseId = currentHouse(call.account());
        if (houseId == null) {
            return StubServer.fail("WS_DEVICE_6001", "no house bound");
        }
        JsonObject wave = newWave("w" + (server.collection("invitations").size() + 1), houseId);
        JsonArray invitations = server.collection("invitations");
        JsonArray updated = new JsonArray();
        updated.add(wave);
        updated.addAll(invitations);
        server.store().add("invitations", updated);
        return StubServer.ok(StubServer.without(wave, "houseId"));
    }

    /** AccountOneKeyEvent: body {type}; result the resident's new sound key for the current house. */
    private StubServer.Reply ownerWave(StubServer.Call call) {
        String houseId = currentHouse(call.account());
        if (houseId == null) {
            return StubServer.fail("WS_DEVICE_6001", "no house bound");
        }
        JsonObject wave = newWave("k" + (server.collection("ownerWaves").size() + 1), houseId);
        server.collection("ownerWaves").add(wave);
        return StubServer.ok(StubServer.without(wave, "houseId"));
    }

    /** A new wave {id, audioUrl, createTime, expiredTime, houseId}, its sound stored with the uploads. */
    private JsonObject newWave(String prefix, String houseId) {
        String id = prefix + "-" + Long.toHexString(System.nanoTime() & 0xffff);
        JsonObject file = new JsonObject();
        byte[] wav = wave(id);
        file.addProperty("contentType", "audio/x-wav");
        file.addProperty("size", wav.length);
        file.addProperty("data", Base64.getEncoder().encodeToString(wav));
        server.store().getAsJsonObject("files").add("files/waves/" + id + ".wav", file);
        long now = System.currentTimeMillis();
        JsonObject wave = new JsonObject();
        wave.addProperty("id", id);
        wave.addProperty("audioUrl", FileEndpoints.SEED_FILES + "waves/" + id + ".wav");
        wave.addProperty("createTime", time(now));
        wave.addProperty("expiredTime", time(now + DAY));
        wave.addProperty("houseId", houseId);
        return wave;
    }

    /** InvitationDeleteEvent: body {id}; WS_DEVICE_6003 when the current house has no such invitation. */
    private StubServer.Reply delete(StubServer.Call call) {
        JsonObject wave = server.find("invitations", "id", call.bodyString("id"));
        if (wave == null || !wave.get("houseId").getAsString().equals(currentHouse(call.account()))) {
            return StubServer.fail("WS_DEVICE_6003", "no such invitation");
        }
        server.collection("invitations").remove(wave);
        server.store().getAsJsonObject("files").remove("files/waves/" + wave.get("id").getAsString() + ".wav");
        return StubServer.ok(null);
    }

    /** InvitationDynamicPwdCreateEvent: result {password (6 digits), expiredTime}, valid for a day. */
    private StubServer.Reply password(StubServer.Call call) {
        JsonObject result = new JsonObject();
        result.addProperty("password", String.format(Locale.US, "%06d", random.nextInt(1000000)));
        result.addProperty("expiredTime", time(System.currentTimeMillis() + DAY));
        JsonObject given = result.deepCopy();
        given.addProperty("phone", call.account().get("phone").getAsString());
        server.collection("doorPasswords").add(given);
        return StubServer.ok(result);
    }

    /** UnLockFromScanEvent: body {data}, the door's code; WS_DEVICE_6004 for an unknown door. */
    private StubServer.Reply unlock(StubServer.Call call) {
        JsonObject door = server.find("doors", "code", call.bodyString("data"));
        if (door == null) {
            return StubServer.fail("WS_DEVICE_6004", "unknown door code");
        }
        String phone = call.account().get("phone").getAsString();
        String now = time(System.currentTimeMillis());
        JsonObject unlock = new JsonObject();
        unlock.addProperty("phone", phone);
        unlock.addProperty("door", door.get("code").getAsString());
        unlock.addProperty("time", now);
        server.collection("unlocks").add(unlock);
        JsonObject type = new JsonObject();
        type.addProperty("id", 8);
        type.addProperty("name", "unlock");
        JsonObject detail = new JsonObject();
        detail.addProperty("deviceCode", door.get("deviceCode").getAsString());
        detail.addProperty("time", now);
        detail.addProperty("communityId", door.get("communityId").getAsString());
        detail.add("type", type);
        detail.addProperty("unlockUserAccount", phone);
        JsonObject message = new JsonObject();
        message.addProperty("type", 603);
        message.addProperty("title", door.get("name").getAsString());
        message.addProperty("time", now);
        message.add("detail", detail);
        JsonObject push = new JsonObject();
        push.addProperty("phone", phone);
        push.addProperty("message", message.toString());
        server.collection("pushes").add(push);
        return StubServer.ok(null);
    }

    /** CreditsInfoEvent: result {money, sellerInfo {sellerLogoUrl, sellerAdUrl, storeName}, totalWithdrawMoney}. */
    private StubServer.Reply redPacket(StubServer.Call call) {
        String phone = call.account().get("phone").getAsString();
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (JsonElement item : server.collection("redPacketsGiven")) {
            if (item.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                total = total.add(new BigDecimal(item.getAsJsonObject().get("money").getAsString()));
                count++;
            }
        }
        JsonArray packets = server.collection("redPackets");
        JsonObject packet = packets.get(count % packets.size()).getAsJsonObject();
        String money = packet.get("money").getAsString();
        JsonObject given = new JsonObject();
        given.addProperty("phone", phone);
        given.addProperty("money", money);
        server.collection("redPacketsGiven").add(given);
        JsonObject result = new JsonObject();
        result.addProperty("money", money);
        result.add("sellerInfo", StubServer.without(packet, "money"));
        result.addProperty("totalWithdrawMoney", total.add(new BigDecimal(money)).toPlainString());
        return StubServer.ok(result);
    }

    /** The id of the account's current house, or null. */
    private String currentHouse(JsonObject account) {
        JsonObject house = server.currentHouse(account);
        return house == null ? null : house.get("id").getAsString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** 8 kHz 16-bit mono WAV: one 0.1 s tone per character of the text, its pitch by the character. */
    private static byte[] wave(String text) {
        int rate = 8000;
        ByteBuffer samples = ByteBuffer.allocate(text.length() * rate / 10 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (char c : text.toCharArray()) {
            double pitch = 1000 + 40 * (c % 64);
            for (int i = 0; i < rate / 10; i++) {
                samples.putShort((short) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)));
            }
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples.capacity()).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples.capacity());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array(), 0, 44);
        out.write(samples.array(), 0, samples.capacity());
        return out.toByteArray();
    }
}
