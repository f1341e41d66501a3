// Backend stand-in used by the tests and the start command: the property fee endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Property fees of the backend stand-in. Bills are in "propertyBills" (PropertyCostsBean: id,
 * date, originalAmount, remainingAmount, settlementStatus {id: 0 unsettled, 1 settled}, items
 * [{id, name, originalPrice, remainingPrice}]) plus the "phone" of the account they belong to,
 * never sent back. Advance payments are in "propertyPrePays" (id, amount, feeType, prePayType
 * {id: 0 a fee type's, 1 common}, phone) and their records in "propertyPrePayRecords" (prePayId,
 * id, amount, prePayOperationType {id: 0 consume, 1 deposit}, feePayment {payType}, remark,
 * dealTime, createTime).
 * Dictionaries (the advance payment's fee types are dictionary 2001) are in "dictionaries", a
 * list of entries {id, name} by dictionary id.
 *
 * A charge request stores a charge in "propertyCharges" (tradingId, tradingSn, amount, state
 * {id: 0 unpaid, 1 paid}, paymentPlatform, chargeInfo, debug false, and what it pays: the bills or
 * the advance payment) and answers it unpaid. The stand-in never pays a charge by itself: only the
 * app's report that its pay channel answered paid ("estateFee/bill/chargeSuccess"), which the pay
 * channels' stand-ins give only when a test's own call sets them to paid, marks the charge paid,
 * settling its bills or adding its amount to the advance balance.
 */
class PropertyCostsEndpoints {

    static void register(StubServer server) {
        PropertyCostsEndpoints endpoints = new PropertyCostsEndpoints(server);
        server.route("estateFee/bill/getUserList", true, endpoints::bills);
        server.route("estateFee/bill/charge", true, endpoints::billCharge);
        server.route("estateFee/bill/chargeInfo", true, endpoints::chargeInfo);
        server.route("estateFee/bill/chargeSuccess", true, endpoints::chargeSuccess);
        server.route("estateFee/prePay/getUserList", true, endpoints::prePays);
        server.route("estateFee/prePay/getRecordUserList", true, endpoints::prePayRecords);
        server.route("estateFee/prePay/charge", true, endpoints::prePayCharge);
        server.route("mall/dict/getDictList", true, endpoints::dictList);
    }

    private final StubServer server;
    private int nextCharge = 1;

    private PropertyCostsEndpoints(StubServer server) {
        this.server = server;
    }

    /** PropertyCostsListEvent: a page of the account's bills of "settlementStatusId", newest first. */
    private StubServer.Reply bills(StubServer.Call call) {
        int status = call.queryInt("settlementStatusId", 0);
        JsonArray bills = new JsonArray();
        java.util.List<JsonObject> own = billsOf(call.account());
        own.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        for (JsonObject bill : own) {
            if (bill.getAsJsonObject("settlementStatus").get("id").getAsInt() == status) {
                bills.add(StubServer.without(bill, "phone"));
            }
        }
        return StubServer.ok(StubServer.page(bills, call));
    }

    /** PropertyCostsPayChargeEvent: a charge for all the account's unsettled bills. */
    private StubServer.Reply billCharge(StubServer.Call call) {
        JsonArray billIds = new JsonArray();
        float amount = 0;
        for (JsonObject bill : billsOf(call.account())) {
            if (bill.getAsJsonObject("settlementStatus").get("id").getAsInt() == 0) {
                billIds.add(bill.get("id").getAsString());
                amount += bill.get("remainingAmount").getAsFloat();
            }
        }
        if (billIds.size() == 0) {
            return StubServer.fail("WS_ESTATE_2101", "no bill to pay");
        }
        JsonObject charge = newCharge(call, amount);
        charge.add("billIds", billIds);
        return StubServer.ok(answer(charge));
    }

    /**
     * PropertyPaymentAdvancePayChargeEvent: a charge of "actualPrice" into the advance payment of
     * the fee type "feeTypeId" (prePayTypeId 0) or the common one (prePayTypeId 1).
     */
    private StubServer.Reply prePayCharge(StubServer.Call call) {
        JsonObject body = call.body();
        float amount = body.has("actualPrice") ? body.get("actualPrice").getAsFloat() : 0;
        if (amount <= 0) {
            return StubServer.fail("WS_ESTATE_2102", "no amount");
        }
        JsonObject charge = newCharge(call, amount);
        charge.addProperty("prePayTypeId", body.has("prePayTypeId") ? body.get("prePayTypeId").getAsInt() : 1);
        if (body.has("feeTypeId") && !body.get("feeTypeId").isJsonNull()) {
            charge.addProperty("feeTypeId", body.get("feeTypeId").getAsInt());
        }
        return StubServer.ok(answer(charge));
    }

    /** PropertyCostsChargeInfoEvent: the account's charge "tradingId" with its state. */
    private StubServer.Reply chargeInfo(StubServer.Call call) {
        JsonObject charge = chargeOf(call, "tradingId", call.bodyString("tradingId"));
        if (charge == null) {
            return StubServer.fail("WS_ESTATE_2103", "no such charge");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "amount", "tradingId", "tradingSn", "state", "createTime"}) {
            if (charge.has(key)) {
                info.add(key, charge.get(key));
            }
        }
        return StubServer.ok(info);
    }

    /**
     * PropertyCostsPaySuccessEvent: the app reports that its pay channel answered paid for the
     * charge "tradingId": pays it once, settling its bills or adding to the advance balance.
     */
    private StubServer.Reply chargeSuccess(StubServer.Call call) {
        JsonObject charge = chargeOf(call, "tradingId", call.bodyString("tradingId"));
        if (charge == null) {
            return StubServer.fail("WS_ESTATE_2103", "no such charge");
        }
        if (charge.getAsJsonObject("state").get("id").getAsInt() == 1) {
            return StubServer.ok(null);
        }
        charge.add("state", dict(1, "paid"));
        if (charge.has("billIds")) {
            for (JsonElement id : charge.getAsJsonArray("billIds")) {
                JsonObject bill = server.find("propertyBills", "id", id.getAsString());
                bill.addProperty("remainingAmount", 0);
                bill.add("settlementStatus", dict(1, "settled"));
            }
        } else {
            deposit(charge);
        }
        return StubServer.ok(null);
    }

    /** DictListEvent: the entries of the dictionary "dictId", an empty list for an unknown one. */
    private StubServer.Reply dictList(StubServer.Call call) {
        JsonElement entries = server.store().getAsJsonObject("dictionaries").get(String.valueOf(call.bodyString("dictId")));
        return StubServer.ok(entries == null ? new JsonArray() : entries);
    }

    /** PropertyCostsAdvanceListEvent: a page of the account's advance payments. */
    private StubServer.Reply prePays(StubServer.Call call) {
        JsonArray prePays = new JsonArray();
        String phone = call.account().get("phone").getAsString();
        for (JsonElement item : server.collection("propertyPrePays")) {
            if (item.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                prePays.add(StubServer.without(item.getAsJsonObject(), "phone"));
            }
        }
        return StubServer.ok(StubServer.page(prePays, call));
    }

    /** PropertyCostsAdvanceRecordListEvent: a page of the records of advance payment "prePayId", newest first. */
    private StubServer.Reply prePayRecords(StubServer.Call call) {
        JsonArray records = new JsonArray();
        JsonArray all = server.collection("propertyPrePayRecords");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject record = all.get(i).getAsJsonObject();
            if (record.get("prePayId").getAsString().equals(String.valueOf(call.query("prePayId")))) {
                records.add(record);
            }
        }
        return StubServer.ok(StubServer.page(records, call));
    }

    /** Adds a paid advance charge to the account's advance payment of its type, with a record. */
    private void deposit(JsonObject charge) {
        String phone = charge.get("phone").getAsString();
        int prePayTypeId = charge.get("prePayTypeId").getAsInt();
        JsonObject prePay = null;
        for (JsonElement item : server.collection("propertyPrePays")) {
            JsonObject candidate = item.getAsJsonObject();
            if (candidate.get("phone").getAsString().equals(phone)
                    && candidate.getAsJsonObject("prePayType").get("id").getAsInt() == prePayTypeId
                    && (prePayTypeId != 0 || (candidate.has("feeType") && charge.has("feeTypeId")
                    && candidate.getAsJsonObject("feeType").get("id").getAsInt() == charge.get("feeTypeId").getAsInt()))) {
                prePay = candidate;
            }
        }
        if (prePay == null) {
            prePay = new JsonObject();
            prePay.addProperty("phone", phone);
            prePay.addProperty("id", "pp-" + charge.get("tradingId").getAsString());
            prePay.addProperty("amount", 0);
            prePay.add("prePayType", dict(prePayTypeId, prePayTypeId == 0 ? "fee type" : "common"));
            for (JsonElement feeType : server.store().getAsJsonObject("dictionaries").getAsJsonArray("2001")) {
                if (charge.has("feeTypeId") && feeType.getAsJsonObject().get("id").getAsInt() == charge.get("feeTypeId").getAsInt()) {
                    prePay.add("feeType", feeType.deepCopy());
                }
            }
            server.collection("propertyPrePays").add(prePay);
        }
        float amount = Float.parseFloat(charge.get("amount").getAsString());
        prePay.addProperty("amount", prePay.get("amount").getAsFloat() + amount);
        JsonObject record = new JsonObject();
        record.addProperty("prePayId", prePay.get("id").getAsString());
        record.addProperty("id", "rec-" + charge.get("tradingId").getAsString());
        record.addProperty("amount", amount);
        record.add("prePayOperationType", dict(1, "deposit"));
        int platform = charge.get("paymentPlatform").getAsInt();
        JsonObject payment = new JsonObject();
        payment.add("payType", dict(platform, platform == 1 ? "WeChat Pay" : "Alipay"));
        record.add("feePayment", payment);
        record.addProperty("remark", "advance payment");
        record.addProperty("dealTime", charge.get("createTime").getAsString());
        record.addProperty("createTime", charge.get("createTime").getAsString());
        server.collection("propertyPrePayRecords").add(record);
    }

    /**
     * Stores a new unpaid charge of the amount for the channel of the call ("channel" wx / 1 is
     * WeChat, alipay / 2 Alipay, or "paymentPlatform").
     */
    private JsonObject newCharge(StubServer.Call call, float amount) {
        JsonObject body = call.body();
        int platform = body.has("paymentPlatform") && !body.get("paymentPlatform").isJsonNull()
                ? body.get("paymentPlatform").getAsInt() : 0;
        String channel = call.bodyString("channel");
        if (platform == 0) {
            platform = "wx".equals(channel) || "1".equals(channel) ? 1 : "alipay".equals(channel) || "2".equals(channel) ? 2 : 0;
        }
        int n = nextCharge++;
        JsonObject charge = new JsonObject();
        charge.addProperty("phone", call.account().get("phone").getAsString());
        charge.addProperty("id", "charge" + n);
        charge.addProperty("tradingId", "trade" + n);
        charge.addProperty("tradingSn", "SN" + (100000 + n));
        charge.addProperty("amount", String.format(java.util.Locale.US, "%.2f", amount));
        charge.addProperty("paymentPlatform", platform);
        charge.addProperty("createTime", StubServer.now());
        charge.add("state", dict(0, "unpaid"));
        charge.addProperty("debug", false);
        JsonObject chargeInfo = new JsonObject();
        chargeInfo.addProperty("appId", "wx-stand-in");
        chargeInfo.addProperty("partnerId", "stand-in");
        chargeInfo.addProperty("prepayId", "prepay" + n);
        chargeInfo.addProperty("package", "Sign=WXPay");
        chargeInfo.addProperty("nonceStr", "nonce" + n);
        chargeInfo.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        chargeInfo.addProperty("paySign", "stand-in");
        chargeInfo.addProperty("form", "trade_no=SN" + (100000 + n));
        charge.add("chargeInfo", chargeInfo);
        server.collection("propertyCharges").add(charge);
        return charge;
    }

    /** The charge as the app reads it (PropertyCostsChargeBean). */
    private static JsonObject answer(JsonObject charge) {
        return StubServer.without(charge, "phone", "billIds", "prePayTypeId", "feeTypeId");
    }

    /** The account's charge whose key holds the value, or null. */
    private JsonObject chargeOf(StubServer.Call call, String key, String value) {
        JsonObject charge = server.find("propertyCharges", key, String.valueOf(value));
        if (charge == null || !charge.get("phone").getAsString().equals(call.account().get("phone").getAsString())) {
            return null;
        }
        return charge;
    }

    private java.util.List<JsonObject> billsOf(JsonObject account) {
        java.util.List<JsonObject> bills = new java.util.ArrayList<>();
        String phone = account.get("phone").getAsString();
        for (JsonElement item : server.collection("propertyBills")) {
            if (item.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                bills.add(item.getAsJsonObject());
            }
        }
        return bills;
    }

    private static JsonObject dict(int id, String name) {
        JsonObject dict = new JsonObject();
        dict.addProperty("id", id);
        dict.addProperty("name", name);
        return dict;
    }
}
