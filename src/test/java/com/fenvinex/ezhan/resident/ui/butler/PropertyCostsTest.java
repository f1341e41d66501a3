/*
 * Robolectric tests walk the property fee screens as the seeded resident: bills, the advance
 * balance, paying bills and paying in advance. Each test signs in, opens module 1002 and clicks
 * through the screens. It takes each newly started activity with follow() and waits with
 * app.runUntil or app.run before checking both the shown texts and the records in the StubServer
 * store. Every read or change of the store is done inside a block synchronized on the store
 * object. payTheBills and payInAdvance chain the steps of a payment in the order the screens need.
 * PayTask.payNextOrder has to be called before the pay tap for the Alipay channel to answer paid.
 */
package com.fenvinex.ezhan.resident.ui.butler;

import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.findText;
import static com.fenvinex.ezhan.resident.Screens.openModule;
import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.text;
import static com.fenvinex.ezhan.resident.Screens.texts;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsAdvanceActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsAdvanceRecodActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsMothDetialActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance.PropertyCostsPaymentAdvanceActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance.PropertyCostsPaymentAdvancePayTypeActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsDetialActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsPayActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsPayDetialActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsSelectPayTypeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;

/**
 * Property fees as the seeded resident of Sunny Garden uses them, opened from the property bill
 * module: the bills and the advance balance, paying the bills, and advance payments, against the
 * server stand-in. The pay channels answer unpaid (WeChat is not installed, Alipay's stand-in
 * answers cancelled) unless the test itself sets Alipay's stand-in to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // tall enough for each list to show all its rows
public class PropertyCostsTest {
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in the seeded account and opens the property bill module from the main screen. */
    private PropertyCostsActivity openPropertyCosts() {
        // Module id 1002 and its title pick the bill tile. The cast fails the test if a different
        // screen opens.
        return (PropertyCostsActivity) openModule(app, signedInMain(app), "1002", "Property bill");
    }

    /**
     * Takes the activity the harness saw started and requires its class to equal screen exactly,
     * not a subclass. A wrong navigation then fails here with the expected name in the message.
     */
    private <T extends Activity> T follow(Class<T> screen) {
        Activity opened = app.followStartedActivity();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), opened);
        assertEquals(screen, opened.getClass());
        return screen.cast(opened);
    }

    /** Taps the row of a list that shows the text. */
    private static void tapRow(View screen, String text) {
        // Clicks through the list's item-click path rather than the view's own click. The list's
        // position and item-id lookups need the row view itself, not a text inside it.
        View row = findText(screen, text);
        assertNotNull("no row shows " + text + " in " + texts(screen), row);
        // Climbs from the matched text view to the direct child of the nearest AdapterView, which
        // is the row.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Passes the adapter's item id so the listener gets the same id a real tap would give.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private void addBill(String id, String date, float amount, int settlementStatus) {
        // Original and remaining amount are both set to amount, and the bill has no items. Status
        // 0 marks an unpaid bill and 1 a paid one, as the storedBills checks show; for example,
        // 99.5f is written as 99.5.
        JsonObject bill = JsonParser.parseString("{\"phone\": \"13800000000\", \"id\": \"" + id + "\", \"date\": \"" + date
                + "\", \"originalAmount\": " + amount + ", \"remainingAmount\": " + amount
                + ", \"settlementStatus\": {\"id\": " + settlementStatus + "}, \"items\": []}").getAsJsonObject();
        synchronized (app.server.store()) {
            app.server.store().getAsJsonArray("propertyBills").add(bill);
        }
    }

    @Test
    public void billsShowTheUnpaidTotalAndTheAdvanceBalanceReloadedOnResume() {
        PropertyCostsActivity costs = openPropertyCosts();
        // 280.50 is the seeded unpaid total, 150.50 for month 12 plus 130.00 for month 01, and
        // 250.00 is the seeded advance balance.
        app.runUntil(() -> "280.50".equals(text(costs, R.id.propertyCostsActTViewAcosts))
                && "250.00".equals(text(costs, R.id.propertyCostsActIntegral)));
        assertEquals(View.VISIBLE, costs.findViewById(R.id.propertyCostsActLayoutBill).getVisibility());
        assertEquals(View.GONE, costs.findViewById(R.id.propertyCostsActLayoutNone).getVisibility());

        // A new bill is issued while the resident is on another screen.
        addBill("bill-2026-02", "2026-02-01", 99.5f, 0);
        // Pausing and resuming through the instrumentation makes the screen reload, so the total
        // must now include the new bill: 280.50 + 99.50 = 380.00.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(costs);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(costs);
        app.runUntil(() -> "380.00".equals(text(costs, R.id.propertyCostsActTViewAcosts)));
    }

    @Test
    public void detailTabsListTheBillsToPayAndThePaidOnesUnderYearHeaders() {
        // Both added bills have status 1, so they show only on the paid tab, beside the seeded
        // paid bill of month 11.
        addBill("bill-2026-03", "2026-03-01", 90f, 1);
        addBill("bill-2025-10", "2025-10-01", 100f, 1);
        PropertyCostsActivity costs = openPropertyCosts();
        costs.findViewById(R.id.propertyCostsActLayoutDetial).performClick();
        PropertyCostsDetialActivity detail = follow(PropertyCostsDetialActivity.class);
        View screen = detail.getWindow().getDecorView();
        // Month 01 showing is the sign that the to-pay list has loaded.
        app.runUntil(() -> findText(screen, "Bill for month 01") != null);
        String toPay = texts(screen);
        // The two unpaid bills fall in different years, so both year headers show.
        assertTrue(toPay, toPay.contains("2025;") && toPay.contains("2026;"));
        assertTrue(toPay, toPay.contains("Bill for month 12;¥150.50;"));
        assertTrue(toPay, toPay.contains("Bill for month 01;¥130.00;"));
        // Month 11 is paid, so it must not appear on the to-pay tab.
        assertNull(findText(screen, "Bill for month 11"));

        ViewPager tabs = detail.findViewById(R.id.orderListActVPager);
        // Page 1 of the pager is the paid tab and page 0 the to-pay tab.
        tabs.setCurrentItem(1);
        app.runUntil(() -> findText(screen, "Bill for month 11") != null); // the paid tab
        // Newest first, each year under one header.
        assertTrue(texts(screen), texts(screen).contains("2026;;Bill for month 03;¥90.00;2025;;Bill for month 11;¥110.00;Bill for month 10;¥100.00;"));

        // A month's bill opens its detail, which lists the month's fees.
        tabs.setCurrentItem(0);
        // Tapped on page 0. Month 12's 150.50 splits into 120.50 management and 30.00 elevator
        // fees.
        tapRow(screen, "Bill for month 12");
        PropertyCostsMothDetialActivity month = follow(PropertyCostsMothDetialActivity.class);
        View monthScreen = month.getWindow().getDecorView();
        // No runUntil here: the month's fees are expected within 100 of running.
        app.run(100);
        String fees = texts(monthScreen);
        assertTrue(fees, fees.contains("Property management fee;¥120.50;Elevator fee;¥30.00;"));
    }

    /** The settlement status ids of the stored bills, by bill id. */
    private String storedBills() {
        // Lists id=status pairs in store order, so added bills follow the seeded ones. Comparing
        // the whole string also catches a bill that was added or dropped.
        StringBuilder bills = new StringBuilder();
        synchronized (app.server.store()) {
            for (JsonElement bill : app.server.store().getAsJsonArray("propertyBills")) {
                bills.append(bill.getAsJsonObject().get("id").getAsString()).append('=')
                        .append(bill.getAsJsonObject().getAsJsonObject("settlementStatus").get("id").getAsInt()).append(';');
            }
        }
        return bills.toString();
    }

    /**
     * From the bills screen: the pay button, the summary's pay button, and the pay-type dialog's
     * row of the pay type and its confirmation.
     */
    private void payTheBills(PropertyCostsActivity costs, String payType) {
        // Waiting for the loaded total first means the pay button acts on 280.50, which the
        // summary and the dialog then show.
        app.runUntil(() -> "280.50".equals(text(costs, R.id.propertyCostsActTViewAcosts)));
        costs.findViewById(R.id.propertyCostsBtnPay).performClick();
        PropertyCostsPayActivity summary = follow(PropertyCostsPayActivity.class);
        assertEquals("¥280.50", text(summary, R.id.propertyCostsPayActTViewPay));
        // Details hides the bills' list and shows it again.
        summary.findViewById(R.id.propertyCostsPayActTViewDetail).performClick();
        assertEquals(View.GONE, summary.findViewById(R.id.propertyCostsPayActLayoutDetail).getVisibility());
        app.run(100); // a tap is taken once the last one was handled
        summary.findViewById(R.id.propertyCostsPayActTViewDetail).performClick();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.propertyCostsPayActLayoutDetail).getVisibility());
        app.run(100);
        summary.findViewById(R.id.propertyCostsPayActBtnPay).performClick();
        follow(PropertyCostsSelectPayTypeActivity.class);
        Dialog payTypes = ShadowDialog.getLatestDialog();
        // The pay-type dialog drops the trailing zero, showing 280.5, while the summary shows
        // 280.50.
        assertEquals("¥280.5", ((TextView) payTypes.findViewById(R.id.countTextView)).getText().toString());
        app.run(100);
        tapRow(payTypes.getWindow().getDecorView(), payType);
        // The pay type row is picked before the dialog's right-hand confirm button is pressed.
        payTypes.findViewById(R.id.rightTextView).performClick();
    }

    @Test
    public void payingTheBillsAsksForACharge_TheChannelAnswersUnpaidAndTheBillsStayUnpaid() throws ParseException {
        // With the 微信支付 row, the charge is created but never paid, since that app is missing.
        payTheBills(openPropertyCosts(), "微信支付");
        // The detail screen starts only after the charge request returns, so the test waits for a
        // started activity before following it.
        app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PropertyCostsPayDetialActivity detail = follow(PropertyCostsPayDetialActivity.class);
        assertEquals("WeChat is not installed or cannot be used", toast());
        app.run(1500); // the detail's look at the charge's state
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payFail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.paySuccess).getVisibility());
        assertEquals("280.50", text(detail, R.id.propertyCostsPaySuccesFrgTViewCount));
        synchronized (app.server.store()) {
            JsonObject charge = app.server.store().getAsJsonArray("propertyCharges").get(0).getAsJsonObject();
            // paymentPlatform is 1 for this row and 2 for the 支付宝 row, as the next test asserts.
            // State id 0 is the unpaid charge.
            assertEquals(1, charge.get("paymentPlatform").getAsInt());
            assertEquals(0, charge.getAsJsonObject("state").get("id").getAsInt());
            Date created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(charge.get("createTime").getAsString());
            // The creation time in milliseconds and the timeStamp in seconds must each be within
            // one minute of now.
            assertEquals(System.currentTimeMillis(), created.getTime(), 60000);
            assertEquals(System.currentTimeMillis() / 1000, charge.getAsJsonObject("chargeInfo").get("timeStamp").getAsLong(), 60);
        }
        // The two unpaid bills stay at 0 and the paid month 11 stays at 1.
        assertEquals("bill-2025-12=0;bill-2026-01=0;bill-2025-11=1;", storedBills());
    }

    @Test
    public void whenTheTestSetsAlipayToPaidTheBillsShowAsPaid() {
        PropertyCostsActivity costs = openPropertyCosts();
        // Called before the pay tap so the next order PayTask handles answers paid.
        PayTask.payNextOrder();
        payTheBills(costs, "支付宝");
        app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PropertyCostsPayDetialActivity detail = follow(PropertyCostsPayDetialActivity.class);
        app.runUntil(() -> detail.findViewById(R.id.paySuccess).getVisibility() == View.VISIBLE);
        // Both bills that were unpaid now have status 1 and the charge amount is the 280.50 total.
        assertEquals("bill-2025-12=1;bill-2026-01=1;bill-2025-11=1;", storedBills());
        synchronized (app.server.store()) {
            JsonObject charge = app.server.store().getAsJsonArray("propertyCharges").get(0).getAsJsonObject();
            assertEquals(2, charge.get("paymentPlatform").getAsInt());
            assertEquals("280.50", charge.get("amount").getAsString());
        }

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(costs);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(costs);
        // After the resume reload nothing is left to pay, so the empty layout replaces the bill
        // layout.
        app.runUntil(() -> costs.findViewById(R.id.propertyCostsActLayoutNone).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, costs.findViewById(R.id.propertyCostsActLayoutBill).getVisibility());
    }

    /** Opens the advance payment form from the bills screen and waits for its fee types. */
    private PropertyCostsPaymentAdvanceActivity openAdvanceForm() {
        PropertyCostsActivity costs = openPropertyCosts();
        // This button opens the advance payment form.
        costs.findViewById(R.id.propertyCostsBtnDetail).performClick();
        PropertyCostsPaymentAdvanceActivity form = follow(PropertyCostsPaymentAdvanceActivity.class);
        app.run(1000); // the fee types
        return form;
    }

    /** Pays the amount into the advance payment of the fee type through the form, Alipay set to answer paid. */
    private void payInAdvance(PropertyCostsPaymentAdvanceActivity form, String feeType, String amountText) {
        View screen = form.getWindow().getDecorView();
        View item = null; // the entry row's fee type (the address row's title takes no tap)
        // Keeps the last clickable title among the touchables rather than stopping at the first
        // match.
        for (View row : screen.getTouchables()) {
            if (row.getId() == R.id.tViewTitle && row.isClickable()) {
                item = row;
            }
        }
        assertNotNull(texts(screen), item);
        item.performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // Running 100 lets the dialog's list fill before the row is tapped, and the second run
        // lets the chosen type reach the form.
        app.run(100);
        tapRow(types.getWindow().getDecorView(), feeType);
        app.run(100);
        assertNotNull(texts(screen), findText(screen, feeType));
        // The amount field sits in the same parent row as the chosen title.
        EditText amount = (EditText) ((View) item.getParent()).findViewById(R.id.tViewValue);
        // A check value of 1.05 is typed first to see the total update, then it is replaced by the
        // amount to pay.
        amount.setText("1.05");
        assertNotNull(texts(screen), findText(screen, "Total ¥1.05")); // the total follows the amount, to the fen
        amount.setText(amountText);

        // Set just before submitting so this payment's charge is answered paid.
        PayTask.payNextOrder();
        form.findViewById(R.id.btnSubmit).performClick();
        follow(PropertyCostsPaymentAdvancePayTypeActivity.class);
        Dialog payTypes = ShadowDialog.getLatestDialog();
        // The dialog shows the amount as typed, e.g. ¥88.8 for 88.8.
        assertEquals("¥" + amountText, ((TextView) payTypes.findViewById(R.id.countTextView)).getText().toString());
        app.run(100);
        tapRow(payTypes.getWindow().getDecorView(), "支付宝");
        payTypes.findViewById(R.id.rightTextView).performClick();
        app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PropertyCostsPayDetialActivity detail = follow(PropertyCostsPayDetialActivity.class);
        // Returns only once the detail shows success, so store checks after it see the finished
        // payment.
        app.runUntil(() -> detail.findViewById(R.id.paySuccess).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAdvancePaymentIsEnteredCheckedAndPaidThroughItsOwnCharge() {
        PropertyCostsPaymentAdvanceActivity form = openAdvanceForm();
        payInAdvance(form, "Property management fee", "88.8");
        synchronized (app.server.store()) {
            JsonObject charge = app.server.store().getAsJsonArray("propertyCharges").get(0).getAsJsonObject();
            // prePayTypeId 0 and feeTypeId 1 mark an advance into the management fee. The charge
            // amount is kept to two places, 88.8 becoming 88.80.
            assertEquals(0, charge.get("prePayTypeId").getAsInt());
            assertEquals(1, charge.get("feeTypeId").getAsInt());
            assertEquals("88.80", charge.get("amount").getAsString());
            JsonObject prePay = app.server.store().getAsJsonArray("propertyPrePays").get(0).getAsJsonObject();
            assertEquals("prepay-1", prePay.get("id").getAsString());
            // 288.8 is the wallet's earlier amount plus the 88.8 paid, which puts that earlier
            // amount at 200.
            assertEquals(288.8f, prePay.get("amount").getAsFloat(), 0.001f);
        }

        // A fee type without an advance payment gets one under its name.
        payInAdvance(form, "Parking fee", "20");
        synchronized (app.server.store()) {
            // Index 2 is the new parking entry, and its amount is only the 20 paid.
            JsonObject parking = app.server.store().getAsJsonArray("propertyPrePays").get(2).getAsJsonObject();
            assertEquals("Parking fee", parking.getAsJsonObject("feeType").get("name").getAsString());
            assertEquals(20f, parking.get("amount").getAsFloat(), 0.001f);
        }
    }

    @Test
    public void aClearedAdvanceAmountTakesItsAmountOffTheTotal() {
        View screen = openAdvanceForm().getWindow().getDecorView();
        EditText amount = find(screen, EditText.class);
        amount.setText("1.05");
        assertNotNull(texts(screen), findText(screen, "Total ¥1.05"));
        // An empty amount counts as zero, and the total then shows a plain 0 rather than 0.00.
        amount.setText("");
        assertNotNull(texts(screen), findText(screen, "Total ¥0"));
    }

    @Test
    public void anAdvancePaymentWithoutTypeAndAmountIsNotSent() {
        PropertyCostsPaymentAdvanceActivity form = openAdvanceForm();
        // Submitting with nothing chosen only shows a toast. peekNextStartedActivity checks that
        // no screen was started without consuming one.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please choose a fee type and enter an amount", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theBalanceEntryListsTheAdvancePaymentsWithTheirTotal() {
        PropertyCostsActivity costs = openPropertyCosts();
        app.runUntil(() -> "250.00".equals(text(costs, R.id.propertyCostsActIntegral)));
        costs.findViewById(R.id.propertyCostsActLayoutIntegral).performClick();
        PropertyCostsAdvanceActivity balances = follow(PropertyCostsAdvanceActivity.class);
        View screen = balances.getWindow().getDecorView();
        // Waits for the common advance row; the same screen also lists the management fee wallet
        // and the 250.00 total.
        app.runUntil(() -> findText(screen, "Common advance") != null);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("250.00"));
        assertTrue(shown, shown.contains("Property management fee"));

        // A wallet opens its records, each year under a header row of its own.
        tapRow(screen, "Property management fee");
        PropertyCostsAdvanceRecodActivity records = follow(PropertyCostsAdvanceRecodActivity.class);
        View recordScreen = records.getWindow().getDecorView();
        app.runUntil(() -> findText(recordScreen, "Advance balance") != null);
        String recordRows = texts(recordScreen);
        // Records are grouped by year with the newest first, and each year header is followed by
        // an empty text, hence ';;'. Amounts carry a sign: -100.00 out and +300.00 in, which
        // leaves 200.00.
        assertTrue(recordRows, recordRows.contains("200.00;2026;;Advance balance;2026-10-05 09:00;-100.00;2025;;Alipay;2025-06-10 09:00;+300.00;"));
    }
}
