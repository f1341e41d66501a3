/*
 * Robolectric tests that drive the resident app's community screens against a fresh StubServer,
 * seed or change its JSON store, and then check both what the screens show and what they write
 * back to the store. The screens are reached by clicks on the main activity, by openModule or by a
 * direct launch, and the test follows each new screen with followStartedActivity. Asynchronous
 * loads are awaited with runUntil, and requests that leave no visible trace get a fixed run(300).
 * The test takes the store's lock every time it reads or changes the store. Several tests open a
 * screen a second time, so that read or dealt state must outlast the first screen instance.
 */
package com.fenvinex.ezhan.resident.ui.community;

import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.findText;
import static com.fenvinex.ezhan.resident.Screens.openModule;
import static com.fenvinex.ezhan.resident.Screens.row;
import static com.fenvinex.ezhan.resident.Screens.rows;
import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.tapRow;
import static com.fenvinex.ezhan.resident.Screens.texts;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.AlarmDealEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;
import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.bulletin.BulletinDetialActivity;
import com.fenvinex.ezhan.resident.ui.community.bulletin.CommunityBulletinActivity;
import com.fenvinex.ezhan.resident.ui.community.comment.CommunityCommentsActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.EstateEvaluationActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.EstateEvaluationPersonnelSendActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.EstateEvaluationSendActivity;
import com.fenvinex.ezhan.resident.ui.community.record.alarm.AlarmActivity;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.ArrivedActivity;
import com.fenvinex.ezhan.resident.ui.community.record.visite.VisiteActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.StubServer;
import unnamed.ResidentManager;

/**
 * Community information as the signed-in resident of Sunny Garden reads it: bulletins, a post's
 * comments, the estate evaluation, the arrival and visit records and the lost-and-found notices,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityInfoTest {
    /**
     * Each test builds a new harness around a newly started StubServer in setUp and stops it in
     * tearDown, so each test starts from whatever that server seeds.
     */
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds every adapter row with getView and a null convertView, so rows the ListView has not
     * yet laid out are still searched. Returns true at the first row that contains the text, and
     * false for an empty adapter.
     */
    private static boolean hasRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (findText(list.getAdapter().getView(i, null, list), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** "yyyy-MM-dd HH:mm:ss" of this month's day at the hour. */
    private static String thisMonth(int day, int hour) {
        // Calendar.getInstance gives the current moment in the default zone, and only the day,
        // hour, minute and second are replaced, so the year and month stay current. The format
        // puts the date in substring(0, 10) and the time in substring(11), for example "18:00:00"
        // for hour 18. The tests rely on both parts.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    /**
     * Throws if the text is not a JSON object, so a typo in seeded data fails the test at once.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void bulletinListShowsTheCommunitysBulletinsAndAnOpenedOneCountsAsRead() {
        // The six older bulletins belong to community 1001 and have times earlier than the seeded
        // ones. They lengthen the list past one page, so the oldest can be shown to fall off the
        // first page.
        synchronized (app.server.store()) {
            JsonArray bulletins = app.server.store().getAsJsonArray("bulletins");
            // The time is built by appending the single digit i after a fixed "-0", so the loop
            // bound must stay below 10 to keep a valid two-digit day.
            for (int i = 1; i <= 6; i++) {
                bulletins.add(json("{\"id\":\"old" + i + "\",\"communityId\":\"1001\",\"title\":\"Old notice " + i
                        + "\",\"content\":\"Old content " + i + "\",\"time\":\"2023-01-0" + i + " 09:00:00\",\"body\":null}"));
            }
        }
        MainActivity main = signedInMain(app);
        main.findViewById(R.id.publish_message).performClick();
        CommunityBulletinActivity list = (CommunityBulletinActivity) app.followStartedActivity();
        // The pull-to-refresh wrapper holds the real ListView, and getRefreshableView returns it
        // for the row helpers.
        ListView view = (ListView) list.getRefreshView().getRefreshableView();
        // Waits until the first page request has filled the adapter. Only then are the size and
        // order assertions meaningful.
        app.runUntil(() -> hasRow(view, "Water supply pause"));
        // 15 is one page, so a single request must not return the whole community.
        assertEquals(15, list.getData().size()); // the first page of the community's 20
        assertEquals("Water supply pause", list.getData().get(0).getTitle());
        // The oldest added bulletin must be absent, which shows that the page keeps the newest
        // ones first.
        assertNull(findText(view, "Old notice 6"));

        // circleImageView is the unread marker on a bulletin row. It is visible before the
        // bulletin has ever been opened.
        View unread = row(view, "Water supply pause").findViewById(R.id.circleImageView);
        assertEquals(View.VISIBLE, unread.getVisibility());
        tapRow(view, "Water supply pause");
        // Tapping a row must start the detail screen, and the detail screen shows the bulletin's
        // body text, not its title.
        Activity detail = app.followStartedActivity();
        assertTrue(String.valueOf(detail), detail instanceof BulletinDetialActivity);
        View page = detail.getWindow().getDecorView();
        assertNotNull(texts(page), findText(page, "Water supply pause: please read the notice from the property office."));

        // Opened again later, the list still shows it read, and only it.
        main.findViewById(R.id.publish_message).performClick();
        CommunityBulletinActivity again = (CommunityBulletinActivity) app.followStartedActivity();
        ListView againView = (ListView) again.getRefreshView().getRefreshableView();
        app.runUntil(() -> hasRow(againView, "Water supply pause"));
        assertEquals(View.INVISIBLE, row(againView, "Water supply pause").findViewById(R.id.circleImageView).getVisibility());
        // The untouched bulletin still shows its marker, so opening one bulletin does not mark the
        // whole list as read.
        assertEquals(View.VISIBLE, row(againView, "Elevator maintenance").findViewById(R.id.circleImageView).getVisibility());
    }

    /** Adds a record of the seeded house to a stand-in collection. */
    private void addRecord(String collection, String json) {
        // getAsJsonArray returns null for a missing member, so the named collection must already
        // exist in the seeded store, or add throws.
        synchronized (app.server.store()) {
            app.server.store().getAsJsonArray(collection).add(json(json));
        }
    }

    /** The record list page of a record screen, once its records are in. */
    private ListView recordList(Activity screen) {
        // The list is searched for again on each poll because the fragment may not have attached
        // it yet. A count above 1 means a header row plus at least one record.
        View content = screen.getWindow().getDecorView();
        app.runUntil(() -> find(content, ListView.class) != null && find(content, ListView.class).getAdapter().getCount() > 1);
        return find(content, ListView.class);
    }

    /** The chart call of a record screen's count page, once the chart page, an asset that defines the called function, has loaded. */
    private static String chartCall(Activity screen) throws IOException {
        // Robolectric's WebView runs no pages, so the test calls onPageFinished itself with the
        // last loaded URL. The screen's client answers by loading a "javascript:" URL, which then
        // becomes the last loaded URL.
        WebView chart = find(screen.getWindow().getDecorView(), WebView.class);
        String page = shadowOf(chart).getLastLoadedUrl();
        shadowOf(chart).getWebViewClient().onPageFinished(chart, page);
        String call = shadowOf(chart).getLastLoadedUrl();
        try (InputStream in = screen.getAssets().open(page.substring("file:///android_asset/".length()))) {
            // The substring runs from just after "javascript:" up to and including '('. For
            // example, "javascript:arrivedPlotFilled([1,1,0,...])" gives "function
            // arrivedPlotFilled(", which must appear in the asset's text.
            String function = "function " + call.substring("javascript:".length(), call.indexOf('(') + 1);
            assertTrue(page, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(function));
        }
        return call;
    }

    @Test
    public void arrivedRecordsShowTheMonthsCountAndListAndKeepTheReadState() throws IOException {
        // The arrivals fall on days 1 and 2 of the current month, so the chart's first two day
        // buckets hold one each and day 3 holds zero.
        String early = thisMonth(1, 8);
        String late = thisMonth(2, 18);
        // The later record is stored first, so the newest-first order asserted below must come
        // from the screen and not from insertion order.
        addRecord("arrivedRecords", "{\"houseId\":\"h1001-0302\",\"id\":\"a2\",\"userName\":\"Evening return\",\"address\":\"North gate\",\"arriveTime\":\"" + late + "\",\"thumbUrl\":null,\"openType\":{\"id\":1,\"name\":\"Card\"}}");
        addRecord("arrivedRecords", "{\"houseId\":\"h1001-0302\",\"id\":\"a1\",\"userName\":\"Morning return\",\"address\":\"South gate\",\"arriveTime\":\"" + early + "\",\"thumbUrl\":null,\"openType\":{\"id\":2,\"name\":\"Password\"}}");
        MainActivity main = signedInMain(app);
        Activity screen = openModule(app, main, "2001", "Arrivals");
        assertTrue(String.valueOf(screen), screen instanceof ArrivedActivity);
        ListView list = recordList(screen);

        // The count page charts this month: one arrival on each of the first two days.
        String chart = chartCall(screen);
        assertTrue(chart, chart.startsWith("javascript:arrivedPlotFilled([1,1,0,"));
        // The number right after the day array is 2, which matches the two arrivals of this month.
        assertTrue(chart, chart.contains("],2,"));
        // The list page: its header counts two, the records newest first (the 2024 ones are not this month's).
        assertNotNull(texts(list), findText(list, "2"));
        // The list header's background must be the colour resource that belongs to arrivals.
        assertEquals(screen.getResources().getColor(R.color.arrivedRecordListFrag_head_bg),
                ((ColorDrawable) screen.findViewById(R.id.recordListFragLayoutHead).getBackground()).getColor());
        // rows joins each row's texts with ';', and the time part substring(11) is the HH:mm:ss
        // the row displays.
        String shown = rows(list);
        assertTrue(shown, shown.indexOf("Evening return;North gate;" + late.substring(11)) < shown.indexOf("Morning return;South gate;" + early.substring(11)));
        assertNull(shown, findText(list, "Resident 8000"));

        View evening = row(list, "Evening return");
        assertEquals(View.VISIBLE, evening.findViewById(R.id.unreadImageView).getVisibility());
        tapRow(list, "Evening return");
        // Gives the read-mark request time to reach the server before the screen is finished.
        app.run(300);
        screen.finish();

        // Now with pictures, the morning one taken where no place is known.
        synchronized (app.server.store()) {
            JsonArray records = app.server.store().getAsJsonArray("arrivedRecords");
            records.get(records.size() - 2).getAsJsonObject().addProperty("thumbUrl", "/files/photo1.png");
            records.get(records.size() - 1).getAsJsonObject().addProperty("thumbUrl", "/files/photo2.png");
            records.get(records.size() - 1).getAsJsonObject().addProperty("address", "");
        }
        Activity again = openModule(app, main, "2001", "Arrivals");
        ListView againList = recordList(again);
        // After reopening, only the tapped evening record counts as read.
        assertEquals(View.INVISIBLE, row(againList, "Evening return").findViewById(R.id.unreadImageView).getVisibility());
        assertEquals(View.VISIBLE, row(againList, "Morning return").findViewById(R.id.unreadImageView).getVisibility());

        // The preview shows each picture's own place: none for the morning one.
        tapRow(againList, "Evening return");
        Activity preview = app.followStartedActivity();
        TextView place = preview.findViewById(R.id.bottom_area);
        assertEquals("North gate", place.getText().toString());
        ((ViewPager) preview.findViewById(R.id.imageShowActVPager)).setCurrentItem(1);
        assertEquals("", place.getText().toString());
    }

    /** The rows of a record list after its header row, as text. */
    private static String recordRows(ListView list) {
        // Drops everything up to and including the first newline, that is, the header row. If
        // there is no newline, indexOf gives -1 and the whole text is returned.
        String all = rows(list);
        return all.substring(all.indexOf('\n') + 1);
    }

    @Test
    public void visitRecordsShowTheMonthsCountAndListByDateAndKeepTheReadState() throws IOException {
        // The calls fall on day 1 at 10:00, and on day 2 at 09:00 and 19:00. The list therefore
        // has two date groups, the second of which holds two calls.
        String first = thisMonth(1, 10);
        String second = thisMonth(2, 9);
        String third = thisMonth(2, 19);
        // substring(0, 14) keeps "yyyy-MM-dd HH:", so appending "01:30" sets the end 1 minute 30
        // seconds after a begin time of HH:00:00. The row shows that length as "01:30". The missed
        // call ends when it begins, so it shows "00:00".
        addRecord("visitRecords", "{\"houseId\":\"h1001-0302\",\"id\":\"v3\",\"area\":\"North gate\",\"position\":\"Gate 1\",\"deviceType\":\"Gate phone\",\"thumbUrl\":null,\"beginTime\":\"" + third + "\",\"endTime\":\"" + third.substring(0, 14) + "01:30\",\"status\":{\"id\":1,\"name\":\"Answered\"}}");
        addRecord("visitRecords", "{\"houseId\":\"h1001-0302\",\"id\":\"v2\",\"area\":\"South gate\",\"position\":\"Gate 2\",\"deviceType\":\"Door phone\",\"thumbUrl\":null,\"beginTime\":\"" + second + "\",\"endTime\":\"" + second + "\",\"status\":{\"id\":3,\"name\":\"Missed\"}}");
        addRecord("visitRecords", "{\"houseId\":\"h1001-0302\",\"id\":\"v1\",\"area\":\"North gate\",\"position\":\"Gate 1\",\"deviceType\":\"Gate phone\",\"thumbUrl\":null,\"beginTime\":\"" + first + "\",\"endTime\":\"" + first.substring(0, 14) + "00:45\",\"status\":{\"id\":2,\"name\":\"Answered\"}}");
        MainActivity main = signedInMain(app);
        Activity screen = openModule(app, main, "2002", "Visitors");
        assertTrue(String.valueOf(screen), screen instanceof VisiteActivity);
        ListView list = recordList(screen);

        // The count page charts this month: answered calls on days 1 and 2, a missed one on day 2.
        String chart = chartCall(screen);
        // Days 1 and 2 each hold at least one call, and day 3 holds none.
        assertTrue(chart, chart.startsWith("javascript:visitedPlotFilled([1,1,0,"));
        assertNotNull(texts(list), findText(list, "3"));
        String shown = recordRows(list);
        // Each date appears as its own row, with the newest date first and the newest call first
        // within a date. The 19:00 call is listed above the 09:00 missed call.
        assertEquals(shown, second.substring(0, 10) + ";\n"
                + "Gate phone;Answered;01:30;" + third.substring(11) + ";\n"
                + "Door phone;Missed;00:00;" + second.substring(11) + ";\n"
                + first.substring(0, 10) + ";\n"
                + "Gate phone;Answered;00:45;" + first.substring(11) + ";\n", shown);

        // Tapping a row marks that call as read on the server.
        tapRow(list, "Door phone");
        app.run(300);
        screen.finish();

        Activity again = openModule(app, main, "2002", "Visitors");
        ListView againList = recordList(again);
        // The adapter positions are: 0 the header, 1 the day-2 date row, 2 the 19:00 call, 3 the
        // missed call v2, 4 the day-1 date row, and 5 the day-1 call. The tapped call is read and
        // its neighbour is not.
        assertTrue(((VisitRecordBean) againList.getItemAtPosition(3)).isRead()); // the missed call
        assertEquals("v2", ((VisitRecordBean) againList.getItemAtPosition(3)).getId());
        assertFalse(((VisitRecordBean) againList.getItemAtPosition(2)).isRead());
    }

    @Test
    public void alarmRecordsShowTheMonthsCountAndListByDateAndKeepTheReadAndDealtStates() throws IOException {
        // The alarms fall on day 1 at 07:00 and on day 2 at 22:00, which gives one alarm per date
        // group.
        String first = thisMonth(1, 7);
        String second = thisMonth(2, 22);
        addRecord("alarmRecords", "{\"houseId\":\"h1001-0302\",\"id\":\"7003\",\"alarmArea\":\"Living room\",\"alarmTime\":\"" + second + "\",\"alarmPosition\":\"Window\",\"alarmType\":{\"id\":1,\"name\":\"Intrusion\"},\"deviceType\":\"sensor\",\"processStatus\":0}");
        addRecord("alarmRecords", "{\"houseId\":\"h1001-0302\",\"id\":\"7002\",\"alarmArea\":\"Kitchen\",\"alarmTime\":\"" + first + "\",\"alarmPosition\":\"Ceiling\",\"alarmType\":{\"id\":3,\"name\":\"Smoke\"},\"deviceType\":\"sensor\",\"processStatus\":0}");
        MainActivity main = signedInMain(app);
        Activity screen = openModule(app, main, "2003", "Alarms");
        assertTrue(String.valueOf(screen), screen instanceof AlarmActivity);
        ListView list = recordList(screen);

        String chart = chartCall(screen);
        assertTrue(chart, chart.startsWith("javascript:combinationPlotFilled([1,1,0,"));
        assertNotNull(texts(list), findText(list, "2"));
        String shown = recordRows(list);
        // Each alarm row reads as the type name, "Alarm type: " plus that name, the position, and
        // the time of day.
        assertEquals(shown, second.substring(0, 10) + ";\n"
                + "Intrusion;Alarm type: Intrusion;Window;" + second.substring(11) + ";\n"
                + first.substring(0, 10) + ";\n"
                + "Smoke;Alarm type: Smoke;Ceiling;" + first.substring(11) + ";\n", shown);
        ImageView icon = row(list, "Intrusion").findViewById(R.id.typeImageView);
        // The icon and its background are checked through the resource ids they were created from.
        // A red circled background marks an unread alarm.
        assertEquals(R.mipmap.alarm_type_infrared_small, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_circle_red_with_white_border, shadowOf(icon.getBackground()).getCreatedFromResId()); // unread

        tapRow(list, "Intrusion");
        // The alarm is dealt with as AlarmBusiness takes it: the stand-in answers the dealt record.
        ResidentManager.getInstance().postEvent(AlarmDealEvent.create(37L, 7002L, "False alarm"));
        // Polls the stored record at index 2 until its processStatus equals STATE_DONE, so the
        // reopened list is sure to load the dealt state.
        app.runUntil(() -> app.server.store().getAsJsonArray("alarmRecords").get(2).getAsJsonObject().get("processStatus").getAsInt() == AlarmDealEvent.STATE_DONE);
        app.run(300);
        screen.finish();

        Activity again = openModule(app, main, "2003", "Alarms");
        ListView againList = recordList(again);
        // The positions are: 0 the header, 1 the day-2 date row, 2 alarm 7003, 3 the day-1 date
        // row, and 4 alarm 7002.
        AlarmRecordBean intrusion = (AlarmRecordBean) againList.getItemAtPosition(2);
        AlarmRecordBean smoke = (AlarmRecordBean) againList.getItemAtPosition(4);
        assertEquals("7003", intrusion.getId());
        assertTrue(intrusion.isRead());
        // A read alarm's icon background switches to the gray circle.
        assertEquals(R.drawable.bg_circle_gray, shadowOf(row(againList, "Intrusion").findViewById(R.id.typeImageView).getBackground()).getCreatedFromResId());
        assertFalse(smoke.isRead());
        // Dealing with the smoke alarm changes its status and result but does not mark it as read.
        assertEquals(Integer.valueOf(AlarmDealEvent.STATE_DONE), smoke.getProcessStatus());
        assertEquals("False alarm", smoke.getProcessResult());
    }

    @Test
    public void homePageShowsTheLostAndFoundNoticesOfTheStandIn() {
        MainActivity main = signedInMain(app);
        // Switches the main screen to its home tab. The lost-and-found layout only becomes visible
        // once its notices have loaded.
        main.findViewById(R.id.MainActRBtn1).performClick();
        View found = main.findViewById(R.id.articles_found_layout);
        app.runUntil(() -> found.getVisibility() == View.VISIBLE && findText(found, "Found: house keys") != null);
        assertNotNull(findText(found, "A ring of three keys found near Building 2."));
    }

    /** What the stand-in stored for the seeded resident's evaluations. */
    private JsonArray storedEvaluations() {
        // Returns a deep copy taken under the lock, so the assertions read a snapshot that later
        // server writes cannot change.
        synchronized (app.server.store()) {
            return app.server.store().getAsJsonArray("estateEvaluations").deepCopy();
        }
    }

    /** The estate evaluation screen, opened from its module, with its employees in. */
    private ListView estateEvaluationList(MainActivity main) {
        // Opens the evaluation module and waits for more than two adapter rows with a known
        // employee present. The extra run(300) lets the remaining loads settle.
        Activity screen = openModule(app, main, "3002", "Estate evaluation");
        assertTrue(String.valueOf(screen), screen instanceof EstateEvaluationActivity);
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        app.runUntil(() -> list.getAdapter().getCount() > 2 && findText(list, "Li Ming") != null);
        app.run(300);
        return list;
    }

    @Test
    public void estateAndEmployeesAreRatedAndTheRatingsShowInTheList() {
        MainActivity main = signedInMain(app);
        ListView list = estateEvaluationList(main);
        assertNotNull(row(list, "Wang Fang"));
        // ListView wraps its adapter when it has header views, so position getHeaderViewsCount()
        // is the first data row, the estate summary.
        View summary = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The "none" layout shows while the estate has no rating from this resident yet.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.estateEvaluationActLayoutNone).getVisibility());

        // The estate: four stars and a comment.
        list.performItemClick(summary, list.getHeaderViewsCount(), 0);
        EstateEvaluationSendActivity send = (EstateEvaluationSendActivity) app.followStartedActivity();
        ((EditText) send.findViewById(R.id.estateEvaluationActETextContent)).setText("Clean and quiet");
        send.findViewById(R.id.btnSubmit).performClick();
        // Submitting with a comment but no star only shows a toast. After run(300), the store
        // still holds no evaluation.
        assertEquals(string(R.string.estate_evaluation_send_star_is_null), toast()); // no star chosen: not sent
        app.run(300);
        assertEquals(0, storedEvaluations().size());
        ((RatingBar) send.findViewById(R.id.estateEvaluationActRBarStar)).setRating(4);
        send.findViewById(R.id.btnSubmit).performClick();
        // A successful send finishes the send screen. Waiting for that finish means the server has
        // stored the evaluation.
        app.runUntil(send::isFinishing);
        JsonObject estate = storedEvaluations().get(0).getAsJsonObject();
        assertEquals(4, estate.get("star").getAsInt());
        assertEquals("Clean and quiet", estate.get("comment").getAsString());

        // An employee: a thumb up.
        tapRow(list, "Li Ming");
        Activity rate = app.followStartedActivity();
        assertTrue(String.valueOf(rate), rate instanceof EstateEvaluationPersonnelSendActivity);
        ((RadioButton) rate.findViewById(R.id.rBtnViewLick)).setChecked(true);
        ((EditText) rate.findViewById(R.id.estateEvaluationActETextContent)).setText("Always helpful");
        rate.findViewById(R.id.btnSubmit).performClick();
        app.runUntil(rate::isFinishing);
        assertEquals(string(R.string.estate_evaluation_send_success), toast());

        // Shown when the list is opened again: the estate's rating and the employee's thumbs.
        ListView again = estateEvaluationList(main);
        app.runUntil(() -> findText(again, "Clean and quiet") != null);
        View againSummary = again.getAdapter().getView(again.getHeaderViewsCount(), null, again);
        assertEquals(4f, ((RatingBar) againSummary.findViewById(R.id.estateEvaluationActRBarStar)).getRating(), 0f);
        // Each employee row shows its thumb count in tViewLick. The untouched employee's count is
        // checked next to the rated one's.
        assertEquals("13", ((TextView) row(again, "Li Ming").findViewById(R.id.tViewLick)).getText().toString());
        assertEquals("8", ((TextView) row(again, "Wang Fang").findViewById(R.id.tViewLick)).getText().toString());

        // A send the stand-in refuses (the session has gone: 401) tells of the failure.
        again.performItemClick(againSummary, again.getHeaderViewsCount(), 0);
        EstateEvaluationSendActivity resend = (EstateEvaluationSendActivity) app.followStartedActivity();
        synchronized (app.server.store()) {
            // JsonObject.add replaces any member of the same name, so the store's sessions become
            // an empty object and the signed-in session no longer matches.
            app.server.store().add("sessions", new JsonObject());
        }
        resend.findViewById(R.id.btnSubmit).performClick();
        app.runUntil(() -> string(R.string.estate_evaluation_send_failed).equals(toast()));
        // After a failed send, the screen stays open and the comment is kept for another try.
        assertFalse(resend.isFinishing());
    }

    private int storedComments() {
        synchronized (app.server.store()) {
            return app.server.store().getAsJsonArray("stickerComments").size();
        }
    }

    @Test
    public void aPostsCommentsShowAndANewCommentIsSentAndShownButNotAnEmptyOne() {
        // Signing in is still needed for the session, even though the comments screen is launched
        // directly.
        signedInMain(app);
        // Opened as the photo square opens a post's comments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityCommentsActivity.class);
        // stickerId picks the post whose comments are loaded and to which a new comment is
        // attached.
        intent.putExtra("stickerId", "s1001");
        CommunityCommentsActivity screen = app.launch(CommunityCommentsActivity.class, intent);
        ListView list = (ListView) screen.getRefreshView().getRefreshableView();
        app.runUntil(() -> hasRow(list, "Where is this?"));
        assertNotNull(findText(row(list, "Lovely flowers!"), "Neighbour Zhao"));

        EditText input = screen.findViewById(R.id.eTextContent);
        View send = screen.findViewById(R.id.btnSubmit);
        // A whitespace-only text disables the button. performClick still calls the click listener,
        // so the screen's own emptiness check must also refuse the text.
        input.setText("   ");
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals(string(R.string.communityCommentsAct_not_allow_empty), toast());
        app.run(300);
        // The count is still the 2 seeded comments, so nothing was sent.
        assertEquals(2, storedComments());

        input.setText("Nice garden");
        assertTrue(send.isEnabled());
        send.performClick();
        app.runUntil(() -> hasRow(list, "Nice garden"));
        // A successful send clears the input, and the new comment appears with the signed-in
        // resident as its author.
        assertEquals("", input.getText().toString());
        assertNotNull(findText(row(list, "Nice garden"), "Resident 8000"));
        synchronized (app.server.store()) {
            // The new comment is stored at index 0, ahead of the seeded ones, with the post id and
            // the body as typed.
            JsonObject stored = app.server.store().getAsJsonArray("stickerComments").get(0).getAsJsonObject();
            assertEquals("s1001", stored.get("stickerId").getAsString());
            assertEquals("Nice garden", stored.get("body").getAsString());
            assertEquals("13800000000", stored.getAsJsonObject("creator").get("phoneNum").getAsString());
        }
    }
}
