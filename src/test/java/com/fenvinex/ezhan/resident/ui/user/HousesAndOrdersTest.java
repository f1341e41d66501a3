package com.fenvinex.ezhan.resident.ui.user;

import static com.fenvinex.ezhan.resident.Screens.awaitStartedActivity;
import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.texts;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static com.fenvinex.ezhan.resident.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.address.AddressAddActivity;
import com.fenvinex.ezhan.resident.ui.address.AddressManagerActivity;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.life.coupon.DiscountCouponListActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.AfterSalesActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.AfterSalesDetailActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.FakePayActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.PayActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.PayDetailActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.PayTypeDialog;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.alipay.sdk.app.PayTask;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.cynonex.o2o.resident.event.resident.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.FirstTabCouponFragment;
import unnamed.SecondTabCouponFragment;
import unnamed.ThirdTabCouponFragment;
import unnamed.UserSession;

/**
 * The user's houses, addresses, coupons, order payment and after-sales, as a signed-in resident
 * drives them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HousesAndOrdersTest {
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    // ---- helpers ----

    /** Opens the user page of the main screen and taps the entry; returns the screen it opened. */
    private Activity openFromUserPage(int entry) {
        MainActivity main = signedInMain(app);
        main.findViewById(R.id.MainActRBtn5).performClick();
        // Gives the user page time to show before its entry is tapped.
        app.run(300);
        main.findViewById(entry).performClick();
        return awaitStartedActivity(app);
    }

    /** The subtitle of each row of the house list, "*" marking the current house. */
    private static List<String> houseRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row per position, built with no recycled view, so each visibility reflects
            // that position alone.
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.subtitleTextView)).getText().toString();
            rows.add(row.findViewById(R.id.loginActiveTextView).getVisibility() == View.VISIBLE ? "*" + name : name);
        }
        return rows;
    }

    /** The ids of the stored houses of the seeded account, "*" marking its current one. */
    private List<String> storedHouses() {
        List<String> ids = new ArrayList<>();
        synchronized (app.server.store()) {
            // Only the seeded account's houses count; "login" true marks its current house.
            for (JsonElement item : app.server.store().getAsJsonArray("houses")) {
                JsonObject house = item.getAsJsonObject();
                if ("13800000000".equals(house.get("phone").getAsString())) {
                    ids.add((house.get("login").getAsBoolean() ? "*" : "") + house.get("id").getAsString());
                }
            }
        }
        return ids;
    }

    /** Gives the seeded account a second house, Building 5 Room 101, as the stand-in would store it. */
    private void bindSecondHouse() {
        synchronized (app.server.store()) {
            // A deep copy, so setting the phone does not also change the house stored under the
            // house code.
            JsonObject house = app.server.store().getAsJsonArray("houseCodes").get(0).getAsJsonObject()
                    .getAsJsonObject("house").deepCopy();
            house.addProperty("phone", "13800000000");
            app.server.store().getAsJsonArray("houses").add(house);
        }
    }

    private ListView houseList(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.hoseListActLViewHouse);
        // The list fills asynchronously from the server, so it waits for the expected count.
        app.runUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    // ---- houses ----

    @Test
    public void houseListShowsTheHousesAndATapSwitchesToOne() {
        bindSecondHouse();
        Activity screen = openFromUserPage(R.id.UserFrgViewHouseSwitch);
        assertTrue(screen instanceof HouseListActivity);
        ListView list = houseList(screen, 2);
        // Rows keep the stored order, and only the first house is current to begin with.
        assertEquals(List.of("*Sunny Garden Building 3 Room 302", "Sunny Garden Building 5 Room 101"), houseRows(list));

        list.performItemClick(null, 1, list.getItemIdAtPosition(1));

        // The session switches first; the star moves in the list only after the list reloads.
        app.runUntil(() -> "h1001-0501".equals(UserSession.getInstance().getHouseId()));
        app.runUntil(() -> houseRows(list).get(1).startsWith("*"));
        assertEquals(List.of("Sunny Garden Building 3 Room 302", "*Sunny Garden Building 5 Room 101"), houseRows(list));
        assertEquals(List.of("h1001-0302", "*h1001-0501"), storedHouses());
    }

    @Test
    public void aLongPressDeletesAHouseOnceConfirmed() {
        bindSecondHouse();
        Activity screen = openFromUserPage(R.id.UserFrgViewHouseSwitch);
        ListView list = houseList(screen, 2);

        // The listener is called directly, because a long press cannot be simulated through
        // performItemClick. Position 1 is the non-current house.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, list.getItemIdAtPosition(1));
        app.run(50); // the dialog is laid out before it is tapped
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Sunny Garden Building 5 Room 101"));
        dialog.findViewById(R.id.rightTextView).performClick();

        app.runUntil(() -> string(R.string.houseListAct_delete_success).equals(toast()));
        app.runUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("*Sunny Garden Building 3 Room 302"), houseRows(list));
        assertEquals(List.of("*h1001-0302"), storedHouses());
    }

    @Test
    public void aScannedHouseCodeAddsTheHouse() {
        Activity houses = openFromUserPage(R.id.UserFrgViewHouseSwitch);
        ListView list = houseList(houses, 1);
        houses.findViewById(R.id.houseListActBtnAdd).performClick();
        Activity add = awaitStartedActivity(app);
        assertTrue(add instanceof HouseAddActivity);

        // Granted before the tap, so the scan button starts the capture screen for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.apartment_add_qrcode_btn).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The result is given in the form the capture screen returns it, with a type and the
        // scanned text.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("type", "1").putExtra("str", "house:h1001-0501"));

        app.runUntil(add::isFinishing);
        assertEquals(List.of("h1001-0302", "*h1001-0501"), storedHouses());
        assertEquals("h1001-0501", UserSession.getInstance().getHouseId());
        app.runUntil(() -> list.getAdapter().getCount() == 2);
        // The added house becomes the current one and is listed first.
        assertEquals("*Sunny Garden Building 5 Room 101", houseRows(list).get(0));
    }

    /** Types the code into the invitation-code dialog of the add screen and confirms it. */
    private Activity enterInvitationCode(String code) {
        Activity houses = openFromUserPage(R.id.UserFrgViewHouseSwitch);
        houseList(houses, 1);
        houses.findViewById(R.id.houseListActBtnAdd).performClick();
        Activity add = awaitStartedActivity(app);
        add.findViewById(R.id.apartment_add_invite_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return add;
    }

    @Test
    public void anInvitationCodeAddsTheHouse() {
        // The surrounding spaces must not stop the code from matching.
        Activity add = enterInvitationCode(" house:h1001-0501 ");
        app.runUntil(add::isFinishing);
        assertEquals(List.of("h1001-0302", "*h1001-0501"), storedHouses());
    }

    @Test
    public void anUnknownHouseCodeIsRefused() {
        Activity add = enterInvitationCode("house:nowhere");
        app.runUntil(() -> toast() != null);
        // Extra time after the toast, so a screen that finishes late would still be caught.
        app.run(300);
        assertTrue(!add.isFinishing());
        assertEquals(List.of("*h1001-0302"), storedHouses());
    }

    // ---- addresses ----

    /** Signs in and opens the address list, as the app would with the operation given (0: manage, 2: pick). */
    private AddressManagerActivity addressList(int operation, int rows) {
        signedInMain(app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class);
        // Manage mode sends no extra at all; only the other modes set it.
        if (operation != 0) {
            intent.putExtra("addressOpera", operation);
        }
        AddressManagerActivity screen = app.launch(AddressManagerActivity.class, intent);
        awaitAddressRows(screen, rows);
        return screen;
    }

    private void awaitAddressRows(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.addrManagerActRViewList);
        // Rows are laid out after the data arrives, and the row readers look only at laid-out
        // children, so both counts must match.
        app.runUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    /** Each row of the address list as "name|phone|address", "*" before the default one. */
    private static List<String> addressRows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.addrManagerActRViewList);
        List<String> rows = new ArrayList<>();
        // Reads laid-out children only, which is enough while every row fits on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add((((android.widget.CheckBox) row.findViewById(R.id.addrItemCBoxDef)).isChecked() ? "*" : "")
                    + ((TextView) row.findViewById(R.id.addrItemTViewName)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.addrItemTViewPhone)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.addrItemTViewAddress)).getText());
        }
        return rows;
    }

    private static View addressRow(Activity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.addrManagerActRViewList)).getChildAt(position);
    }

    /** The stored addresses of the seeded account, as the rows show them. */
    private List<String> storedAddresses() {
        List<String> rows = new ArrayList<>();
        synchronized (app.server.store()) {
            for (JsonElement item : app.server.store().getAsJsonArray("addresses")) {
                JsonObject a = item.getAsJsonObject();
                // Addresses are kept per "owner"; "def" marks the default one.
                if ("13800000000".equals(a.get("owner").getAsString())) {
                    rows.add((a.get("def").getAsBoolean() ? "*" : "") + a.get("name").getAsString() + "|"
                            + a.get("phone").getAsString() + "|" + a.get("address").getAsString());
                }
            }
        }
        return rows;
    }

    private void storeSecondAddress() {
        synchronized (app.server.store()) {
            JsonObject a = new JsonObject();
            a.addProperty("owner", "13800000000");
            a.addProperty("addressId", "addr2");
            a.addProperty("name", "Wang Fang");
            a.addProperty("phone", "13900000000");
            a.addProperty("address", "8 River Street");
            a.addProperty("def", false);
            app.server.store().getAsJsonArray("addresses").add(a);
        }
    }

    /**
     * The seeded default address; substring(1) gives the same row once it is no longer the
     * default.
     */
    private static final String HOME = "*Li Ming|13800000000|Building 3, Room 302, Sunny Garden, 1 Sunny Road";

    @Test
    public void aNewAddressIsSavedAndListed() {
        AddressManagerActivity screen = addressList(0, 1);
        assertEquals(List.of(HOME), addressRows(screen));

        screen.findViewById(R.id.addrManagerActBtnAddAddr).performClick();
        Activity add = awaitStartedActivity(app);
        assertTrue(add instanceof AddressAddActivity);
        type(add, R.id.addrAddActETextName, "Wang Fang");
        type(add, R.id.addrAddActETextPhone, "13900000000");
        type(add, R.id.addrAddActETextAddress, "8 River Street");
        add.findViewById(R.id.addrAddActBtnSave).performClick();

        app.runUntil(add::isFinishing);
        assertEquals(string(R.string.AddrAddAct_success), toast());
        awaitAddressRows(screen, 2);
        assertEquals(List.of(HOME, "Wang Fang|13900000000|8 River Street"), addressRows(screen));
        // The rows must match the store in order as well as content.
        assertEquals(addressRows(screen), storedAddresses());
    }

    @Test
    public void anAddressWithoutANameIsNotSaved() {
        AddressManagerActivity screen = addressList(0, 1);
        screen.findViewById(R.id.addrManagerActBtnAddAddr).performClick();
        Activity add = awaitStartedActivity(app);
        type(add, R.id.addrAddActETextPhone, "13900000000");
        type(add, R.id.addrAddActETextAddress, "8 River Street");
        add.findViewById(R.id.addrAddActBtnSave).performClick();
        app.run(300);

        assertEquals(string(R.string.addrAddAct_name_is_empty), toast());
        assertTrue(!add.isFinishing());
        assertEquals(List.of(HOME), storedAddresses());
    }

    @Test
    public void anEditedAddressIsSavedAndListed() {
        AddressManagerActivity screen = addressList(0, 1);
        addressRow(screen, 0).findViewById(R.id.addrItemTViewEdit).performClick();
        Activity edit = awaitStartedActivity(app);
        assertTrue(edit instanceof AddressAddActivity);
        assertEquals("Li Ming", ((EditText) edit.findViewById(R.id.addrAddActETextName)).getText().toString());
        type(edit, R.id.addrAddActETextName, "Li Hua");
        edit.findViewById(R.id.addrAddActBtnSave).performClick();

        app.runUntil(edit::isFinishing);
        assertEquals(string(R.string.AddrAddAct_edit_success), toast());
        String edited = "*Li Hua|13800000000|Building 3, Room 302, Sunny Garden, 1 Sunny Road";
        app.runUntil(() -> addressRows(screen).equals(List.of(edited)));
        assertEquals(List.of(edited), storedAddresses());
    }

    @Test
    public void anAddressIsMadeDefaultAndAnotherDeleted() {
        storeSecondAddress();
        AddressManagerActivity screen = addressList(0, 2);
        addressRow(screen, 1).findViewById(R.id.addrItemCBoxDef).performClick();
        String second = "Wang Fang|13900000000|8 River Street";
        // Making the second address the default clears the flag on the first, both on screen and
        // in the store.
        app.runUntil(() -> addressRows(screen).equals(List.of(HOME.substring(1), "*" + second)));
        assertEquals(List.of(HOME.substring(1), "*" + second), storedAddresses());

        // Deletes the former default; afterwards the remaining address stays the default.
        addressRow(screen, 0).findViewById(R.id.addrItemTViewDel).performClick();
        app.run(50); // a tap is taken once the last one was handled
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rightTextView).performClick();
        app.runUntil(() -> string(R.string.addrMangerAct_del_success).equals(toast()));
        awaitAddressRows(screen, 1);
        assertEquals(List.of("*" + second), addressRows(screen));
        assertEquals(List.of("*" + second), storedAddresses());
    }

    @Test
    public void inPickModeTheTappedAddressGoesBack() {
        storeSecondAddress();
        AddressManagerActivity screen = addressList(2, 2);
        addressRow(screen, 1).performClick();

        // Checked without waiting: in pick mode the tap sets the result and finishes at once.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("address");
        assertEquals("8 River Street", picked.getAddress());
        assertEquals("Wang Fang", picked.getName());
    }

    // ---- coupons ----

    /** The texts the tab's page shows, once its list is filled. */
    private String couponTab(DiscountCouponListActivity screen, Class<?> tab) {
        for (android.support.v4.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                ListView list = find(fragment.getView(), ListView.class);
                // The tab's list is filled from the server; any coupon code in its texts means it
                // has loaded.
                app.runUntil(() -> texts(list).contains("CP-"));
                return texts(list);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void theCouponTabsListUsableUsedAndExpiredCoupons() {
        signedInMain(app);
        DiscountCouponListActivity screen = app.launch(DiscountCouponListActivity.class, null);

        String usable = couponTab(screen, FirstTabCouponFragment.class);
        String used = couponTab(screen, SecondTabCouponFragment.class);
        String expired = couponTab(screen, ThirdTabCouponFragment.class);
        assertTrue(usable, usable.contains("CP-2001 · Unused;2026-11-02 10:00:00;"));
        // Each coupon must appear on exactly one tab.
        assertTrue(usable, !usable.contains("CP-2002") && !usable.contains("CP-2003"));
        assertTrue(used, used.contains("CP-2002 · Used;2026-10-05 09:30:00;2026-10-20 18:12:00;"));
        assertTrue(used, !used.contains("CP-2001") && !used.contains("CP-2003"));
        assertTrue(expired, expired.contains("CP-2003 · Unused;2026-06-01 08:00:00;"));
        assertTrue(expired, !expired.contains("CP-2001") && !expired.contains("CP-2002"));
    }

    // ---- order payment ----

    /** The stored order of the seeded account as the app reads it (OrderBean). */
    private OrderBean order(String orderId) {
        synchronized (app.server.store()) {
            for (JsonElement item : app.server.store().getAsJsonArray("orders")) {
                if (orderId.equals(item.getAsJsonObject().get("orderId").getAsString())) {
                    // Parsed with Gson into the bean the app passes between screens, so the extra
                    // matches what the app itself would send.
                    return new com.google.gson.Gson().fromJson(item, OrderBean.class);
                }
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /**
     * Takes no lock itself; every caller must already hold the store lock.
     */
    private JsonObject storedOrder(String orderId) {
        for (JsonElement item : app.server.store().getAsJsonArray("orders")) {
            if (orderId.equals(item.getAsJsonObject().get("orderId").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    private int storedPayState(String orderId) {
        synchronized (app.server.store()) {
            // Pay state id 0 is unpaid and 1 is paid, as the tests below rely on.
            return storedOrder(orderId).getAsJsonObject("payState").get("id").getAsInt();
        }
    }

    /** The pay screen's pay-type dialog. */
    private PayTypeDialog<?> payDialog;

    /** Opens the pay screen on the order, picks the pay type at the row and confirms it. */
    private PayActivity payWith(String orderId, int payTypeRow) {
        signedInMain(app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderInfo", order(orderId));
        PayActivity pay = app.launch(PayActivity.class, intent);
        // Gives the pay screen time to open its pay-type dialog.
        app.run(100);
        PayTypeDialog<?> dialog = (PayTypeDialog<?>) ShadowDialog.getLatestDialog();
        // Kept so a test can confirm again after the test pay screen is cancelled.
        payDialog = dialog;
        // The dialog must show the order's amount before a type is picked.
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("¥58.5;"));
        ListView types = dialog.findViewById(R.id.dialogRView);
        types.performItemClick(null, payTypeRow, types.getItemIdAtPosition(payTypeRow));
        dialog.findViewById(R.id.rightTextView).performClick();
        return pay;
    }

    private static int shown(Activity detail) {
        // At most one state view may be visible; 0 means none is.
        int[] ids = {R.id.payWait, R.id.paySuccess, R.id.payFail};
        int shown = 0;
        for (int id : ids) {
            if (detail.findViewById(id).getVisibility() == View.VISIBLE) {
                assertEquals("more than one state shown", 0, shown);
                shown = id;
            }
        }
        return shown;
    }

    @Test
    public void anUnpaidOrderShowsTheFailPage() {
        PayActivity pay = payWith("o3001", 0); // WeChat, which is not installed here

        Activity detail = awaitStartedActivity(app);
        assertTrue(detail instanceof PayDetailActivity);
        assertEquals(1, detail.getIntent().getIntExtra("extra_pay_state", -1));
        assertEquals("o3001", detail.getIntent().getStringExtra("orderId"));
        // Gives the detail page time to ask the server before the shown state is checked.
        app.run(1500);
        assertEquals(R.id.payFail, shown(detail));
        assertTrue(!pay.isFinishing());
        assertEquals(0, storedPayState("o3001"));
    }

    @Test
    public void aPaidOrderShowsPaidOnlyOnceTheServerSaysSo() {
        PayTask.payNextOrder(); // the test's own call: Alipay answers paid
        PayActivity pay = payWith("o3001", 1);

        Activity detail = awaitStartedActivity(app);
        assertTrue(detail instanceof PayDetailActivity);
        assertTrue(pay.isFinishing());
        app.run(1500); // the page asks the server once
        // The provider's answer alone is not enough: the page waits until the server reports the
        // order paid.
        assertEquals(R.id.payWait, shown(detail));

        synchronized (app.server.store()) {
            JsonObject paid = new JsonObject();
            paid.addProperty("id", 1);
            paid.addProperty("name", "paid");
            // Setting pay state id 1 in the store is what makes the refresh show the paid page.
            storedOrder("o3001").add("payState", paid); // the payment provider's notice
        }
        detail.findViewById(R.id.btnRefreshPayState).performClick();
        app.runUntil(() -> shown(detail) == R.id.paySuccess);
    }

    private FakePayActivity fakePay(PayActivity pay) {
        Activity screen = awaitStartedActivity(app);
        assertTrue(screen instanceof FakePayActivity);
        return (FakePayActivity) screen;
    }

    private void debugPayOn(String orderId) {
        synchronized (app.server.store()) {
            // With this flag the pay goes through the test pay screen instead of a provider.
            storedOrder(orderId).addProperty("debugPay", true);
        }
    }

    @Test
    public void theTestPayScreensPayReachesThePaidPage() {
        debugPayOn("o3001");
        PayActivity pay = payWith("o3001", 1);
        FakePayActivity fake = fakePay(pay);
        fake.findViewById(R.id.btn_pay).performClick();

        app.runUntil(fake::isFinishing);
        // The server records the payment before the detail page is opened.
        assertEquals(1, storedPayState("o3001"));
        Activity detail = awaitStartedActivity(app);
        assertTrue(detail instanceof PayDetailActivity);
        app.runUntil(() -> shown(detail) == R.id.paySuccess);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theTestPayScreensFailAndCancelLeaveTheOrderUnpaid() {
        debugPayOn("o3001");
        PayActivity pay = payWith("o3001", 1);
        FakePayActivity fake = fakePay(pay);
        fake.findViewById(R.id.btn_cancel).performClick();
        app.run(300);
        assertTrue(fake.isFinishing());
        assertTrue(!pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        // Cancelling returns RESULT_CANCELED to the pay screen and opens no detail page.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The pay-type dialog stays open after a cancel, so the same order can be paid again.
        assertTrue(payDialog.isShowing());
        payDialog.findViewById(R.id.rightTextView).performClick(); // pay again
        FakePayActivity again = fakePay(pay);
        again.findViewById(R.id.btn_fail).performClick();
        Activity detail = awaitStartedActivity(app);
        assertTrue(detail instanceof PayDetailActivity);
        assertEquals(1, detail.getIntent().getIntExtra("extra_pay_state", -1));
        app.run(1500);
        assertEquals(R.id.payFail, shown(detail));
        assertEquals(0, storedPayState("o3001"));
    }

    // ---- after-sales ----

    /** The stored refund of the order as "type|reason|amount in fen|description|state". */
    private String storedRefund(String orderId) {
        synchronized (app.server.store()) {
            JsonElement refund = storedOrder(orderId).get("refund");
            if (refund == null || !refund.isJsonObject()) {
                return null;
            }
            JsonObject r = refund.getAsJsonObject();
            // The amount is stored in fen: "1.05" entered on the form becomes 105, and 35.00
            // becomes 3500.
            return r.getAsJsonObject("type").get("id").getAsInt() + "|" + r.getAsJsonObject("reason").get("name").getAsString()
                    + "|" + r.get("amount").getAsLong() + "|" + r.get("description").getAsString()
                    + "|" + r.getAsJsonObject("state").get("id").getAsInt();
        }
    }

    private AfterSalesActivity afterSalesFor(String orderId) {
        signedInMain(app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesActivity.class)
                .putExtra("orderInfo", order(orderId));
        AfterSalesActivity form = app.launch(AfterSalesActivity.class, intent);
        TextView reason = form.findViewById(R.id.afterSalesActTViewReason);
        // The reason view gets its tag once the reasons have loaded, and only then can it be used.
        app.runUntil(() -> reason.getTag() != null);
        return form;
    }

    @Test
    public void aSalesReturnWithAReasonIsSentAndItsStatusShown() {
        AfterSalesActivity form = afterSalesFor("o3002");
        // The money field starts out at the order's amount.
        assertEquals("120.0", ((EditText) form.findViewById(R.id.afterSalesActETextMoney)).getText().toString());
        form.findViewById(R.id.afterSalesActBtnSalesReturn).performClick();
        app.run(50);
        form.findViewById(R.id.afterSalesActTViewReason).performClick();
        app.run(50);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dialogRView);
        // The server offers three reasons; row 1 is the one that is then checked.
        assertEquals(3, reasons.getCount());
        reasons.performItemClick(null, 1, reasons.getItemIdAtPosition(1));
        assertEquals("Changed my mind", ((TextView) form.findViewById(R.id.afterSalesActTViewReason)).getText().toString());
        type(form, R.id.afterSalesActETextMoney, "1.05");
        type(form, R.id.afterSalesActTViewRemark, "Too small");
        form.findViewById(R.id.btnSubmit).performClick();

        Activity detail = awaitStartedActivity(app);
        assertTrue(detail instanceof AfterSalesDetailActivity);
        assertTrue(form.isFinishing());
        // Type 1 is a sales return, and state 0 means the refund is waiting to be handled.
        assertEquals("1|Changed my mind|105|Too small|0", storedRefund("o3002"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refundWait).getVisibility());
        // The order's 72 hours to handle it, all left.
        assertEquals(String.format(string(R.string.refund_wait_detial_3), 3, "00"),
                ((TextView) detail.findViewById(R.id.textViewDate)).getText().toString());
        // Applied for again, the form is the same order's.
        detail.findViewById(R.id.btnRefund).performClick();
        Activity again = awaitStartedActivity(app);
        again.findViewById(R.id.afterSalesActBtnSalesReturn).performClick();
        // The new form starts again from the order's amount, not from the refund just sent.
        assertEquals("120.0", ((EditText) again.findViewById(R.id.afterSalesActETextMoney)).getText().toString());
    }

    @Test
    public void aRefundAboveTheOrderAmountIsRefused() {
        AfterSalesActivity form = afterSalesFor("o3002");
        // 150 is more than the order's 120.0, so the form is refused.
        type(form, R.id.afterSalesActETextMoney, "150");
        form.findViewById(R.id.btnSubmit).performClick();
        app.run(300);

        assertEquals(string(R.string.afterSalesAct_money_too_more), toast());
        assertTrue(!form.isFinishing());
        assertEquals(null, storedRefund("o3002"));
    }

    @Test
    public void theRefundStatusIsFetchedByOrderIdAndCanBeAppliedForAgain() {
        signedInMain(app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesDetailActivity.class)
                .putExtra("orderInfo", order("o3003"));
        AfterSalesDetailActivity detail = app.launch(AfterSalesDetailActivity.class, intent);
        // This order's refund loads as agreed, so the waiting view stays hidden.
        app.runUntil(() -> detail.findViewById(R.id.refundAgree).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.refundWait).getVisibility());

        detail.findViewById(R.id.btnRefund).performClick();
        Activity form = awaitStartedActivity(app);
        assertTrue(form instanceof AfterSalesActivity);
        TextView reason = form.findViewById(R.id.afterSalesActTViewReason);
        app.runUntil(() -> reason.getTag() != null);
        // The form is filled in from the earlier refund's reason and description.
        assertEquals("Arrived damaged", reason.getText().toString());
        assertEquals("The box was crushed", ((EditText) form.findViewById(R.id.afterSalesActTViewRemark)).getText().toString());
        form.findViewById(R.id.btnSubmit).performClick();

        assertTrue(awaitStartedActivity(app) instanceof AfterSalesDetailActivity);
        // Applying again sends type 0, the earlier amount of 3500 fen, and resets the state to 0,
        // waiting.
        assertEquals("0|Arrived damaged|3500|The box was crushed|0", storedRefund("o3003"));
        synchronized (app.server.store()) {
            // The same refund record is updated, so its id is kept.
            assertEquals("rf90", storedOrder("o3003").getAsJsonObject("refund").get("id").getAsString());
        }
    }
}
