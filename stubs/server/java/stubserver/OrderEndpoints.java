// Backend stand-in used by the tests and the start command: the mall endpoints (addresses, coupons, orders) of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Addresses, coupons and orders of the backend stand-in. Each stored item carries the "phone" of
 * its account, which is never sent back.
 * <ul>
 * <li>"addresses": AddressBean {addressId, name, phone (the receiver's), address, def}, stored
 * with the account under "owner".</li>
 * <li>"coupons": DiscountCouponBean {id, claimTime, usedTime, state {id, name}, couponBatch},
 * stored with "owner" and "expired"; state 0 is unused, 1 used.</li>
 * <li>"orders": OrderBean {orderId, orderAmount, orderState {id, name}, finishedTimeout, refund}
 * stored with "owner", "payState" {id: 0 unpaid, 1 paid}, "debugPay" (the charge answers debug,
 * i.e. the app's test pay screen) and, once charged, "tradingSn".</li>
 * </ul>
 * The refund reasons are the dictionary "1014" of "dictionaries" (served by PropertyCostsEndpoints).
 * Payment: a charge never pays an order by itself. An order is paid only by the app's report from
 * its test pay screen (mall/order/payed, given only when a test taps "pay" there) or by a test
 * setting the stored "payState" to {id 1}, as the payment provider's notice would.
 */
class OrderEndpoints {

    static void register(StubServer server) {
        OrderEndpoints endpoints = new OrderEndpoints(server);
        server.route("mall/address/getUserList", true, endpoints::addressList);
        server.route("mall/address/getDefault", true, endpoints::addressDefault);
        server.route("mall/address/create", true, endpoints::addressCreate);
        server.route("mall/address/update", true, endpoints::addressUpdate);
        server.route("mall/address/delete", true, endpoints::addressDelete);
        server.route("coupon/claim/getListByUser", true, endpoints::couponList);
        server.route("mall/order/charge", true, endpoints::orderCharge);
        server.route("mall/order/chargeInfo", true, endpoints::orderChargeInfo);
        server.route("mall/order/payed", true, endpoints::orderPayed);
        server.route("mall/refund/apply", true, endpoints::refundApply);
        server.route("mall/refund/modify", true, endpoints::refundApply);
        server.route("mall/refund/getSellerDetail", true, endpoints::refundDetail);
    }

    private final StubServer server;
    /** The last number given to a new item's id. */
    private int lastId = 100;

    private OrderEndpoints(StubServer server) {
        this.server = server;
    }

    private static String owner(StubServer.Call call) {
        return call.account().get("phone").getAsString();
    }

    /** The stored items of the collection that belong to the account under "owner". */
    private JsonArray owned(String collection, StubServer.Call call) {
        JsonArray items = new JsonArray();
        for (JsonElement item : server.collection(collection)) {
            if (item.getAsJsonObject().get("owner").getAsString().equals(owner(call))) {
                items.add(item);
            }
        }
        return items;
    }

    private JsonObject ownedItem(String collection, String key, String value, StubServer.Call call) {
        for (JsonElement item : owned(collection, call)) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray withoutOwner(JsonArray items) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : items) {
            copies.add(StubServer.without(item.getAsJsonObject(), "owner"));
        }
        return copies;
    }

    // ---- addresses ----

    /** AddressListEvent: a page of the account's addresses. */
    private StubServer.Reply addressList(StubServer.Call call) {
        return StubServer.ok(StubServer.page(withoutOwner(owned("addresses", call)), call));
    }

    /** AddressDefEvent: the account's default address, or null when it has none. */
    private StubServer.Reply addressDefault(StubServer.Call call) {
        JsonObject def = ownedItem("addresses", "def", "true", call);
        return StubServer.ok(def == null ? null : StubServer.without(def, "owner"));
    }

    /** AddressAddEvent (add): stores the address under a new id; WS_MALL_2001 without name, phone or address. */
    private StubServer.Reply addressCreate(StubServer.Call call) {
        JsonObject body = call.body();
        for (String key : new String[] {"name", "phone", "address"}) {
            if (call.bodyString(key) == null || call.bodyString(key).trim().isEmpty()) {
                return StubServer.fail("WS_MALL_2001", key + " is required");
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("addressId", "addr" + (++lastId));
        address.addProperty("name", call.bodyString("name"));
        address.addProperty("phone", call.bodyString("phone"));
        address.addProperty("address", call.bodyString("address"));
        boolean def = body.has("def") && body.get("def").getAsBoolean();
        address.addProperty("def", false);
        address.addProperty("owner", owner(call));
        server.collection("addresses").add(address);
        if (def || owned("addresses", call).size() == 1) {
            makeDefault(address, call);
        }
        return StubServer.ok(null);
    }

    /** AddressAddEvent (edit): changes the fields sent; "def" true makes it the default. */
    private StubServer.Reply addressUpdate(StubServer.Call call) {
        JsonObject address = ownedItem("addresses", "addressId", call.bodyString("addressId"), call);
        if (address == null) {
            return StubServer.fail("WS_MALL_2002", "no such address");
        }
        for (String key : new String[] {"name", "phone", "address"}) {
            if (call.bodyString(key) != null) {
                address.addProperty(key, call.bodyString(key));
            }
        }
        if (call.body().has("def") && call.body().get("def").getAsBoolean()) {
            makeDefault(address, call);
        }
        return StubServer.ok(null);
    }

    /** AddressDeleteEvent: removes the account's address "addressId". */
    private StubServer.Reply addressDelete(StubServer.Call call) {
        JsonObject address = ownedItem("addresses", "addressId", call.bodyString("addressId"), call);
        if (address == null) {
            return StubServer.fail("WS_MALL_2002", "no such address");
        }
        server.collection("addresses").remove(address);
        return StubServer.ok(null);
    }

    private void makeDefault(JsonObject chosen, StubServer.Call call) {
        for (JsonElement item : owned("addresses", call)) {
            item.getAsJsonObject().addProperty("def", item == chosen);
        }
    }

    // ---- coupons ----

    /**
     * DiscountCouponListEvent: a page of the account's coupons, filtered by the query's "expired"
     * and "state" where given (the usable ones: expired=false and state=0).
     */
    private StubServer.Reply couponList(StubServer.Call call) {
        String expired = call.query("expired");
        String state = call.query("state");
        JsonArray coupons = new JsonArray();
        for (JsonElement item : owned("coupons", call)) {
            JsonObject coupon = item.getAsJsonObject();
            if (expired != null && coupon.get("expired").getAsBoolean() != Boolean.parseBoolean(expired)) {
                continue;
            }
            if (state != null && coupon.getAsJsonObject("state").get("id").getAsInt() != Integer.parseInt(state)) {
                continue;
            }
            coupons.add(StubServer.without(coupon, "owner", "expired"));
        }
        return StubServer.ok(StubServer.page(coupons, call));
    }

    // ---- order payment ----

    private static JsonObject dict(int id, String name) {
        JsonObject dict = new JsonObject();
        dict.addProperty("id", id);
        dict.addProperty("name", name);
        return dict;
    }

    /**
     * OrderPayChargeEvent: a charge for the account's order on the channel ("1" WeChat, "2"
     * Alipay): {tradingSn, debug, type, chargeInfo}; the order stays unpaid.
     */
    private StubServer.Reply orderCharge(StubServer.Call call) {
        JsonObject order = ownedItem("orders", "orderId", call.bodyString("orderId"), call);
        if (order == null) {
            return StubServer.fail("WS_MALL_2101", "no such order");
        }
        if (order.getAsJsonObject("payState").get("id").getAsInt() == 1) {
            return StubServer.fail("WS_MALL_2102", "order already paid");
        }
        String channel = String.valueOf(call.bodyString("channel"));
        int n = ++lastId;
        String tradingSn = "SN" + (200000 + n);
        order.addProperty("tradingSn", tradingSn);
        // These fields have the shape of a WeChat Pay app request, and "form" stands for an Alipay
        // order string, but here the prepayId, nonceStr, paySign and form are made up rather than
        // issued and signed by WeChat Pay or Alipay. Either payment SDK would reject such a
        // charge. Only the app's test pay screen, reached when "debug" is true, can complete it.
        JsonObject chargeInfo = new JsonObject();
        chargeInfo.addProperty("appId", "wx-stand-in");
        chargeInfo.addProperty("partnerId", "stand-in");
        chargeInfo.addProperty("prepayId", "prepay" + n);
        chargeInfo.addProperty("package", "Sign=WXPay");
        chargeInfo.addProperty("nonceStr", "nonce" + n);
        chargeInfo.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        chargeInfo.addProperty("paySign", "stand-in");
        chargeInfo.addProperty("form", "trade_no=" + tradingSn);
        JsonObject charge = new JsonObject();
        charge.addProperty("tradingSn", tradingSn);
        charge.addProperty("debug", order.has("debugPay") && order.get("debugPay").getAsBoolean());
        charge.addProperty("type", "2".equals(channel) || "alipay".equals(channel) ? 2 : 1);
        charge.add("chargeInfo", chargeInfo);
        return StubServer.ok(charge);
    }

    /** OrderChargeInfoEvent: the order's pay state, {payState {id, name}}. */
    private StubServer.Reply orderChargeInfo(StubServer.Call call) {
        JsonObject order = ownedItem("orders", "orderId", call.bodyString("orderId"), call);
        if (order == null) {
            return StubServer.fail("WS_MALL_2101", "no such order");
        }
        JsonObject info = new JsonObject();
        info.add("payState", order.get("payState").deepCopy());
        return StubServer.ok(info);
    }

    /** PayFinishEvent: the test pay screen paid the charge "tradingSn"; its order is paid. */
    private StubServer.Reply orderPayed(StubServer.Call call) {
        JsonObject order = ownedItem("orders", "tradingSn", call.bodyString("tradingSn"), call);
        if (order == null) {
            return StubServer.fail("WS_MALL_2103", "no such charge");
        }
        order.add("payState", dict(1, "paid"));
        return StubServer.ok(null);
    }

    // ---- after-sales ----

    /**
     * RefundApplyEvent (apply and modify): stores the order's refund, waiting (state 0), with the
     * type (0 refund, 1 sales return), the reason, the description and the amount in fen; result
     * the refund (RefundBean). WS_MALL_2104 for an amount above the order's.
     */
    private StubServer.Reply refundApply(StubServer.Call call) {
        JsonObject order = ownedItem("orders", "orderId", call.bodyString("orderId"), call);
        if (order == null) {
            return StubServer.fail("WS_MALL_2101", "no such order");
        }
        long amount = call.body().get("amount").getAsLong();
        if (amount > Math.round(order.get("orderAmount").getAsDouble() * 100)) {
            return StubServer.fail("WS_MALL_2104", "amount above the order's");
        }
        JsonObject reason = null;
        for (JsonElement item : server.store().getAsJsonObject("dictionaries").getAsJsonArray("1014")) {
            if (item.getAsJsonObject().get("id").getAsInt() == call.body().get("reasonId").getAsInt()) {
                reason = item.getAsJsonObject().deepCopy();
            }
        }
        if (reason == null) {
            return StubServer.fail("WS_MALL_2105", "no such reason");
        }
        JsonElement old = order.get("refund");
        JsonObject refund = new JsonObject();
        refund.addProperty("id", old != null && old.isJsonObject() ? old.getAsJsonObject().get("id").getAsString() : "rf" + (++lastId));
        int type = call.body().get("typeId").getAsInt();
        refund.add("type", dict(type, type == 0 ? "Refund" : "Sales return"));
        refund.add("reason", reason);
        refund.addProperty("description", call.bodyString("description"));
        refund.addProperty("amount", amount);
        refund.add("state", dict(0, "Waiting for the seller"));
        refund.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        order.add("refund", refund);
        return StubServer.ok(refund);
    }

    /** RefundDetialEvent: the refund of the account's order. */
    private StubServer.Reply refundDetail(StubServer.Call call) {
        JsonObject order = ownedItem("orders", "orderId", call.bodyString("orderId"), call);
        if (order == null || order.get("refund") == null || !order.get("refund").isJsonObject()) {
            return StubServer.fail("WS_MALL_2106", "no refund for this order");
        }
        return StubServer.ok(order.get("refund").deepCopy());
    }
}
