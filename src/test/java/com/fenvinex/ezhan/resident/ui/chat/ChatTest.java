/*
 * Drives the resident app's chat screens under Robolectric against a newly started StubServer for
 * each test, checking both what rows show and what the server's store holds. The helpers chain:
 * signIn drains started screens after sign-in, openContacts opens the contacts from the main
 * screen and waits for two rows, and openConversation taps the second row and waits for four
 * messages. Rows are read through shown, which joins the visible texts of a view tree. row binds a
 * fresh holder, so items outside the laid-out part of a list can be read too. Store reads take the
 * store's lock and return deep copies.
 */
package com.fenvinex.ezhan.resident.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.Screens;
import com.fenvinex.ezhan.resident.ui.Temp;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import stubserver.StubServer;

/**
 * Chat as a signed-in resident uses it: the contact list, a conversation with a building manager
 * (text and picture messages, read receipts), and the IM test screen, against the stand-in's chat
 * server (seed: Manager Wang with two unread messages, Manager Li with none).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Rebuilt for every test, so messages and read marks changed by one test never carry into the
     * next.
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
     * Signs in through the sign-in screen, which also loads the app's configuration (the picture
     * upload's among it), and opens the main screen.
     */
    private Activity signIn() {
        Activity main = Screens.signInThroughLogin(app);
        // Ends only when startedScreen() returns null, so each call must take a pending screen
        // off. Later awaits then see only screens started afterwards.
        while (Screens.startedScreen() != null) {
            // the permission request of the push setup
        }
        return main;
    }

    /** Opens the contacts through the butler module of the building managers. */
    private ChatActivity openContacts() {
        // The screen opened for this id and label must be a ChatActivity, or the cast throws.
        ChatActivity chat = (ChatActivity) Screens.openModule(app, signIn(), "1005", "Building manager");
        RecyclerView list = list(chat, R.id.chat_contacts_recyclerview);
        // Waits for the adapter and two rows, one per seeded contact, which mark the list as
        // loaded.
        app.runUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return chat;
    }

    /** Taps Manager Wang's row and waits for the conversation's four messages. */
    private ChatMsgActivity openConversation(ChatActivity chat) {
        // Child 1 is the second row in the contact list's newest-first order. The first test
        // asserts which contact it is.
        list(chat, R.id.chat_contacts_recyclerview).getChildAt(1).performClick();
        ChatMsgActivity conversation = (ChatMsgActivity) Screens.awaitStartedActivity(app);
        RecyclerView messages = list(conversation, R.id.msg_recycler_view);
        // Four items is the seeded length of that conversation, so its first page has fully
        // arrived.
        app.runUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 4);
        return conversation;
    }

    private static RecyclerView list(Activity screen, int id) {
        // The pull-to-refresh widget wraps the RecyclerView, which getRefreshableView hands back.
        return (RecyclerView) ((PullToRefreshRecyclerView) screen.findViewById(id)).getRefreshableView();
    }

    /** The row of the list's item, drawn by its adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creating and binding a new holder draws the item the way the adapter would, even if the
        // list has not laid that position out. The list's own children are left untouched.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts a row shows, gone views left out, each followed by ";". */
    private static String shown(View view) {
        // A view that is not VISIBLE yields "", and so do all its children, visible or not.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView ends the recursion. A name view followed by a message view gives
        // "name;message;".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + ";";
        }
        StringBuilder all = new StringBuilder();
        // Children are joined in child order, so the string follows the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** A finger pulling the view down from its top, far enough to refresh. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 100 to 500, 400 pixels in 20 ms steps, and lifts at 200 ms.
        // Every event shares down time t.
        int[] ys = {100, 130, 200, 300, 400, 500};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    /**
     * Returns a deep copy of the first item in the named array whose key field, read as a long,
     * equals value, or null. Every item must have that key.
     */
    private JsonObject stored(String collection, String key, long value) {
        synchronized (app.server.store()) {
            for (JsonElement item : app.server.store().getAsJsonArray(collection)) {
                if (item.getAsJsonObject().get(key).getAsLong() == value) {
                    return item.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /**
     * The tests compare this with what was just sent, relying on new messages landing at the end.
     * The array must not be empty, or get(-1) throws.
     */
    private JsonObject lastStoredMessage() {
        synchronized (app.server.store()) {
            JsonArray messages = app.server.store().getAsJsonArray("imMessages");
            return messages.get(messages.size() - 1).getAsJsonObject().deepCopy();
        }
    }

    @Test
    public void contactsShowNicknameLastMessageUnreadCountAndAvatar() {
        ChatActivity chat = openContacts();
        RecyclerView list = list(chat, R.id.chat_contacts_recyclerview);

        // the conversation with the newest message first; no count where all is read
        assertEquals("Manager Li;Tomorrow morning;", shown(list.getChildAt(0)));
        // The second row shows the name, the stored marker string as its last message, and an
        // unread count of 2.
        assertEquals("Manager Wang;[图片];2;", shown(list.getChildAt(1)));
        ImageView avatar = list.getChildAt(1).findViewById(R.id.contact_item_avatar);
        // The avatar loads asynchronously. Once its drawable no longer comes from the default
        // resource, the real picture has arrived.
        app.runUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.ic_avatar_default);
    }

    @Test
    public void conversationShowsMessagesSendsTextAndPictureAndIsMarkedRead() throws Exception {
        ChatMsgActivity conversation = openConversation(openContacts());
        RecyclerView messages = list(conversation, R.id.msg_recycler_view);
        assertEquals("Manager Wang", ((TextView) conversation.findViewById(R.id.chat_Msg_title)).getText().toString());
        // oldest first; the manager's on the left, the resident's own on the right
        View welcome = row(messages, 0);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.left_layout).getVisibility());
        assertTrue(shown(welcome), shown(welcome).contains("Manager Wang;") && shown(welcome).endsWith("Welcome to Sunny Garden;"));
        View own = row(messages, 1);
        assertEquals(View.GONE, own.findViewById(R.id.left_layout).getVisibility());
        assertTrue(shown(own), shown(own).endsWith("Resident 8000;Thank you;"));
        // The fourth message is a picture from the other party, drawn in the left image view.
        assertEquals(View.VISIBLE, row(messages, 3).findViewById(R.id.left_img_msg).getVisibility());
        // opening it sent the read receipt for the manager's newest message
        app.runUntil(() -> stored("imRelations", "id", 1).getAsJsonObject("lastRead").get("8000").getAsLong() == 40);

        EditText input = conversation.findViewById(R.id.msg_text_input);
        input.setText("Is the water back?");
        // onEditorAction with IME_ACTION_SEND stands in for the keyboard's send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.runUntil(() -> messages.getAdapter().getItemCount() == 5);
        // The input must be empty after a send, and the sent text must be the newest stored
        // message.
        assertEquals("", input.getText().toString());
        assertEquals("Is the water back?", lastStoredMessage().get("content").getAsString());

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Taps the more button before the picture button, in the order a user would.
        conversation.findViewById(R.id.msg_btn_more).performClick();
        conversation.findViewById(R.id.msg_send_img).performClick();
        Activity picker = app.followStartedActivity();
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Here "urls" carries a single String, not the string list the repair picker gets.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("urls", picture.getPath()));
        app.runUntil(() -> messages.getAdapter().getItemCount() == 6);
        View sent = row(messages, 5);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.right_img_msg).getVisibility());
        JsonObject image = lastStoredMessage();
        assertEquals(2, image.get("type").getAsInt());
        // Keeps what follows the last '/' of the stored URL, which must be a key in the store's
        // files.
        String key = image.get("content").getAsString().substring(image.get("content").getAsString().lastIndexOf('/') + 1);
        synchronized (app.server.store()) {
            assertTrue(app.server.store().getAsJsonObject("files").has(key));
        }

        // the contacts opened again: Wang's conversation is read and ends with the picture
        conversation.finish();
        // Relaunching ChatActivity with no extras loads the contacts afresh. The conversation just
        // used now comes first and shows no unread count.
        ChatActivity again = app.launch(ChatActivity.class, null);
        RecyclerView contacts = list(again, R.id.chat_contacts_recyclerview);
        app.runUntil(() -> contacts.getChildCount() == 2);
        assertEquals("Manager Wang;[图片];", shown(contacts.getChildAt(0)));
    }

    @Test
    public void aMessageSentInAConversationWithoutMessagesIsShown() {
        ChatActivity chat = openContacts();
        synchronized (app.server.store()) {
            // Manager Li's two messages are gone once the contacts show him
            JsonArray stored = app.server.store().getAsJsonArray("imMessages");
            // Removes index 5 before 4, so the first removal does not shift the element the second
            // one targets.
            stored.remove(5);
            stored.remove(4);
        }
        list(chat, R.id.chat_contacts_recyclerview).getChildAt(0).performClick();
        ChatMsgActivity conversation = (ChatMsgActivity) Screens.awaitStartedActivity(app);
        RecyclerView messages = list(conversation, R.id.msg_recycler_view);
        app.run(500); // the empty first page

        EditText input = conversation.findViewById(R.id.msg_text_input);
        input.setText("Is the gate fixed?");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The adapter may still be null until the first, empty page has loaded, hence the null
        // check.
        app.runUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertTrue(shown(row(messages, 0)), shown(row(messages, 0)).endsWith("Is the gate fixed?;"));
    }

    @Test
    public void aRefreshedListShowsTheNewOrderAndOpensTheTappedContact() {
        ChatActivity chat = openContacts();
        synchronized (app.server.store()) {
            // stored returns a copy, so the seeded message 39 stays and the altered copy is added
            // as a new message 50.
            JsonObject message = stored("imMessages", "id", 39);
            message.addProperty("id", 50);
            message.addProperty("content", "The water is back");
            app.server.store().getAsJsonArray("imMessages").add(message);
        }
        RecyclerView list = list(chat, R.id.chat_contacts_recyclerview);
        // This uses the class's own pullDown, sent to the pull-to-refresh widget around the
        // contact list.
        pullDown(chat.findViewById(R.id.chat_contacts_recyclerview));
        app.runUntil(() -> shown(list.getChildAt(0)).startsWith("Manager Wang;"));
        // The added message moves its conversation to the top, shows as its last message, and
        // raises its unread count from 2 to 3.
        assertEquals("Manager Wang;The water is back;3;", shown(list.getChildAt(0)));
        assertEquals("Manager Li;Tomorrow morning;", shown(list.getChildAt(1)));

        list.getChildAt(0).performClick();
        Activity conversation = Screens.awaitStartedActivity(app);
        assertEquals("Manager Wang", ((TextView) conversation.findViewById(R.id.chat_Msg_title)).getText().toString());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        ChatMsgActivity conversation = openConversation(openContacts());
        ((EditText) conversation.findViewById(R.id.msg_text_input)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Gives any send half a second. The list stays at four items and the store's last message
        // is still the seeded one.
        app.run(500);
        assertEquals(4, list(conversation, R.id.msg_recycler_view).getAdapter().getItemCount());
        assertEquals("Tomorrow morning", lastStoredMessage().get("content").getAsString());
    }

    @Test
    public void pullingDownPutsTheOlderPageBeforeTheShownMessages() {
        synchronized (app.server.store()) {
            JsonArray stored = app.server.store().getAsJsonArray("imMessages");
            // Adds seventeen copies of item 2 with ids 100 to 116. The opened conversation then
            // holds 21 messages: one more than the 20 its first page shows.
            for (int i = 0; i < 17; i++) {
                JsonObject message = stored.get(2).getAsJsonObject().deepCopy();
                message.addProperty("id", 100 + i);
                message.addProperty("content", "Note " + i);
                stored.add(message);
            }
        }
        // The copies are stored before sign-in, so the contacts load with them. The contacts
        // screen is then launched directly rather than through the module.
        signIn();
        ChatActivity chat = app.launch(ChatActivity.class, null);
        RecyclerView contacts = list(chat, R.id.chat_contacts_recyclerview);
        app.runUntil(() -> contacts.getChildCount() == 2);
        contacts.getChildAt(0).performClick();
        ChatMsgActivity conversation = (ChatMsgActivity) Screens.awaitStartedActivity(app);
        RecyclerView messages = list(conversation, R.id.msg_recycler_view);
        app.runUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 20);

        // The list is scrolled to its first item before the pull, as a user at the top of the
        // conversation would be.
        messages.scrollToPosition(0);
        app.run(100);
        pullDown(conversation.findViewById(R.id.msg_recycler_view));
        app.runUntil(() -> messages.getAdapter().getItemCount() == 21);
        // The older page's single message is put first. The former first message moves to row 1.
        assertTrue(shown(row(messages, 0)).endsWith("Welcome to Sunny Garden;"));
        assertTrue(shown(row(messages, 1)).endsWith("Thank you;"));
    }

    @Test
    public void tempButtonsPrintTheEventsIMManagerGetsBack() {
        signIn();
        // Temp is launched directly once signed in. Its buttons produce events whose default
        // toString is printed.
        Temp temp = app.launch(Temp.class, null);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped for a buffer so the printed events can be awaited. Autoflush true
        // makes each println reach the buffer at once. The finally block restores the console even
        // if an assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            int[] buttons = {R.id.fetch_contacts, R.id.send_message, R.id.send_read_message, R.id.fetch_message_list};
            String[] events = {"IMSocketContactsListEvent@", "IMSocketManagerPrivateMessageEvent@",
                    "IMSocketManagerReadMessageEvent@", "IMSocketMsgListEvent@"};
            // Buttons and event names pair by index. Each click must print its event, class name
            // followed by '@', before the next button is clicked.
            for (int i = 0; i < buttons.length; i++) {
                temp.findViewById(buttons[i]).performClick();
                // Copied into a local because the lambda can only capture effectively final
                // variables, which i is not.
                String event = events[i];
                app.runUntil(() -> printed.toString().contains(event));
            }
            // the contacts the manager kept, printed as a list
            assertTrue(printed.toString().contains("[com.cynonex.o2o.resident.event.resident.bean.IMContactDetailBean@"));
        } finally {
            System.setOut(console);
        }
        // The send button's fixed text becomes the newest stored message, in relation 1.
        JsonObject sent = lastStoredMessage();
        assertEquals("ceshi yifa ", sent.get("content").getAsString());
        assertEquals(1, sent.get("relation_id").getAsLong());
        // Relation 1's read mark under key "8000" stays at 40 after the read button is used.
        assertEquals(40, stored("imRelations", "id", 1).getAsJsonObject("lastRead").get("8000").getAsLong());
    }
}
