/*
 * Robolectric tests drive the resident app's photo flows: the picture picker, the family album and
 * the photo square, with a StubServer wrapped in an AppHarness that is rebuilt for every test. The
 * helpers seed the media store with real PNG files and force a layout of the picker's RecyclerView
 * so that its cells exist. They also hand the picker's result back by hand to the screen that
 * asked for it. Most tests sign in, open a module through Navigator.openModule, follow the started
 * activities in order, and use app.runUntil to wait for asynchronous loads before asserting.
 * Server state is read under a lock on app.server.store() and deep-copied, so assertions see a
 * fixed snapshot.
 */
package com.fenvinex.ezhan.resident.ui.community;

import static com.fenvinex.ezhan.resident.Screens.signInThroughLogin;
import static com.fenvinex.ezhan.resident.Screens.awaitStartedActivity;
import static com.fenvinex.ezhan.resident.Screens.findText;
import static com.fenvinex.ezhan.resident.Screens.row;
import static com.fenvinex.ezhan.resident.Screens.rows;
import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.startedScreen;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.texts;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static com.fenvinex.ezhan.resident.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerSendImgEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.Screens;
import com.fenvinex.ezhan.resident.ui.album.ImageShowActivity;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;
import com.fenvinex.ezhan.resident.ui.chat.ChatMsgActivity;
import com.fenvinex.ezhan.resident.ui.community.photofamily.PhotoFamilyActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import unnamed.EventBusManager;
import unnamed.Navigator;
import unnamed.Subscribe;

/**
 * Photos as the signed-in resident of Sunny Garden takes them: the album picker over the
 * device's pictures, the family photo album with its uploads, and the community's photo square
 * (posts, likes, comments, the resident's own page), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * Holds the server and the app under test; a new instance is built in setUp for each test.
     */
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        // A fresh server and harness per test keep store changes out of the other tests, such as
        // the renewed storage key or the fifty extra groups.
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Pictures taken one after the other with the device's camera, as its media store keeps them; their files. */
    private static List<String> putPicturesOnDevice(int count) throws IOException {
        // Camera pictures go under DCIM/Camera, the folder the folder-list test expects to see
        // named Camera.
        return putPicturesOnDevice("DCIM/Camera", count);
    }

    /**
     * Inserts count rows into the media store and writes a real PNG at the path the store assigns
     * to each row. DATE_ADDED rises by one per picture, so later pictures are newer, and the
     * returned paths are in insertion order, oldest first.
     */
    private static List<String> putPicturesOnDevice(String folder, int count) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ContentValues picture = new ContentValues();
            // The folder's length keeps display names distinct across folders: "DCIM/Camera" gives
            // IMG_11_0.png, while "Pictures/Screenshots" gives IMG_20_0.png.
            picture.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + folder.length() + "_" + i + ".png");
            picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            picture.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
            picture.put(MediaStore.Images.Media.DATE_ADDED, 1700000000 + i);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
            // The media store picks the file location, so its DATA column is read back to learn
            // where to write the bitmap.
            Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            row.moveToFirst();
            File file = new File(row.getString(0));
            row.close();
            // The assigned folder may not exist yet, and FileOutputStream would throw without it.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            // Each picture gets a different width, 8 + i (for example 10x8 for i = 2), so no two
            // files have the same content.
            Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(file.getPath());
        }
        return paths;
    }

    /** The album screen the picker opened, once it lists the device's pictures. */
    /** Follows to the album the last tap opened, picks its cells at the given positions and sends them back. */
    private void pickInAlbum(int... positions) {
        Activity picker = app.followStartedActivity();
        SelectImgActivity album = album();
        for (int position : positions) {
            tapCell(album, position);
        }
        // The send view finishes the album with the ticked pictures as its result, which answer
        // then delivers.
        album.findViewById(R.id.selectImgActTViewSend).performClick();
        answer(picker, album);
    }

    private SelectImgActivity album() {
        // Waits for more than one item and a bound holder at position 1, meaning the camera cell
        // and at least one picture are present and laid out.
        SelectImgActivity album = (SelectImgActivity) awaitStartedActivity(app);
        RecyclerView grid = album.findViewById(R.id.selectImgActRView);
        app.runUntil(() -> grid.getAdapter().getItemCount() > 1 && grid.findViewHolderForAdapterPosition(1) != null);
        return album;
    }

    private static void tapCell(SelectImgActivity album, int position) {
        // Scrolls, measures and lays out at a fixed 480x800 so the RecyclerView binds a view
        // holder at the position; without this pass the holder lookup can return null and the
        // click would throw.
        RecyclerView grid = album.findViewById(R.id.selectImgActRView);
        grid.scrollToPosition(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Hands the album's answer back to the picker screen that asked for it. */
    private static void answer(Activity picker, Activity album) {
        // Uses the album's starting intent as the request, and the result code and data the album
        // set when it finished, as though the framework had returned them.
        shadowOf(picker).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // Builds the item's view from the adapter instead of looking for a child on screen, and
        // passes the position as both the position and the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static ListView list(Activity screen) {
        // Takes the first ListView that Screens.find meets in the screen's view tree.
        return Screens.find(screen.getWindow().getDecorView(), ListView.class);
    }

    /** The posts a list shows, without its header and footer rows. */
    private static List<PhotoSquareBean> posts(ListView list) {
        List<PhotoSquareBean> posts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof PhotoSquareBean) {
                posts.add((PhotoSquareBean) list.getAdapter().getItem(i));
            }
        }
        return posts;
    }

    private static boolean hasRow(ListView list, String text) {
        // The null check lets this run inside runUntil predicates before the list has an adapter.
        return list.getAdapter() != null && rows(list).contains(text);
    }

    /**
     * The lock matches the other readers of the store, and deepCopy keeps later server writes out
     * of the returned array.
     */
    private JsonArray stored(String collection) {
        synchronized (app.server.store()) {
            return app.server.store().getAsJsonArray(collection).deepCopy();
        }
    }

    /** Whether every photo address is a file the stand-in's storage received. */
    private boolean uploaded(JsonArray photos) {
        synchronized (app.server.store()) {
            for (JsonElement photo : photos) {
                String url = photo.getAsString();
                if (!app.server.store().getAsJsonObject("files").has(url.substring(url.lastIndexOf('/') + 1))) {
                    return false;
                }
            }
            return photos.size() > 0;
        }
    }

    /**
     * Signs the seeded account in through the sign-in screen, which also loads the app
     * configuration (its storage keys sign the uploads), and opens the main screen.
     */
    private MainActivity signIn() {
        MainActivity main = signInThroughLogin(app);
        while (startedScreen() != null) {
            // the permission request of the push setup
        }
        return main;
    }

    /**
     * Returns only once the seeded post "Spring in the courtyard" is listed, so callers can rely
     * on the first page having loaded.
     */
    private Activity openSquare() {
        MainActivity main = signIn();
        Navigator.openModule(main, "6005", "Photo square");
        Activity square = app.followStartedActivity();
        app.runUntil(() -> hasRow(list(square), "Spring in the courtyard"));
        return square;
    }

    @Test
    public void theAlbumListsTheDevicesPicturesAfterTheCameraAndPicksUpToTheLimit() throws Exception {
        List<String> pictures = putPicturesOnDevice(10);
        Activity square = openSquare();
        square.findViewById(R.id.addImageView).performClick();
        Activity submit = app.followStartedActivity();
        GridView thumbs = submit.findViewById(R.id.gridview);
        tapItem(thumbs, 0);
        Activity picker = app.followStartedActivity();
        SelectImgActivity album = album();

        RecyclerView grid = album.findViewById(R.id.selectImgActRView);
        // Only the first cell shows the camera icon; picture cells keep it invisible so the grid
        // stays aligned.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cameraImageView).getVisibility());
        assertEquals(View.INVISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cameraImageView).getVisibility());
        for (int i = 1; i <= 10; i++) {
            tapCell(album, i);
        }
        assertEquals(String.format(string(R.string.selectImgAct_to_more), 9), toast());
        TextView done = album.findViewById(R.id.selectImgActTViewSend);
        assertEquals(string(R.string.general_done) + "(9/9)", done.getText().toString());
        tapCell(album, 9);
        assertEquals(string(R.string.general_done) + "(8/9)", done.getText().toString());
        done.performClick();
        assertTrue(album.isFinishing());
        answer(picker, album);

        // Newest first: the last picture of the media store leads, the ninth cell was unticked.
        assertEquals(8, thumbs.getAdapter().getCount() - 1);
        assertEquals(pictures.get(9), thumbs.getAdapter().getItem(0));
        assertEquals(pictures.get(3), thumbs.getAdapter().getItem(6));
        assertNull(thumbs.getAdapter().getItem(8));
    }

    @Test
    public void theAlbumsFoldersAreListedAndAPickedOneIsShown() throws Exception {
        putPicturesOnDevice(2);
        List<String> screenshots = putPicturesOnDevice("Pictures/Screenshots", 1);
        MainActivity main = signIn();
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(300);
        main.findViewById(R.id.userFrgViewUserInfo).performClick();
        app.followStartedActivity().findViewById(R.id.accountInfoActLayoutAvatar).performClick();
        app.followStartedActivity();
        SelectImgActivity album = album();
        RecyclerView grid = album.findViewById(R.id.selectImgActRView);
        assertEquals(4, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
        assertEquals(4, grid.getAdapter().getItemCount());

        album.findViewById(R.id.folderTextView).performClick();
        // The folder list is shown in the application's latest popup window, not in the album's
        // own layout.
        RecyclerView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycleVeiw);
        app.runUntil(() -> folders.findViewHolderForAdapterPosition(2) != null);
        // Folders in the order of their newest pictures, after the one of all pictures.
        assertEquals("Camera;2;", texts(folders.findViewHolderForAdapterPosition(2).itemView));
        View screenshotFolder = folders.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Screenshots;1;", texts(screenshotFolder));
        // Row 0 of the popup is the folder of all pictures, and its count covers all three.
        assertEquals("3;", texts(folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.targetTextView)));
        screenshotFolder.performClick();
        assertEquals("Screenshots", ((TextView) album.findViewById(R.id.folderTextView)).getText().toString());
        List<?> shown = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        // After a folder is picked, the grid data is rebuilt as the camera placeholder (null)
        // followed by that folder's one picture.
        assertEquals(2, shown.size());
        assertNull(shown.get(0));
        assertEquals(screenshots.get(0), ((AlbumBean) shown.get(1)).getUrl());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Back to all pictures: still one camera cell, first.
        album.findViewById(R.id.folderTextView).performClick();
        app.runUntil(() -> folders.findViewHolderForAdapterPosition(0) != null);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<?> all = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        assertEquals(4, all.size());
        assertNull(all.get(0));
        assertTrue(all.get(1) instanceof AlbumBean);
    }

    @Test
    public void aPickedPictureShowsLargeAndATapClosesIt() throws Exception {
        List<String> pictures = putPicturesOnDevice(2);
        Activity square = openSquare();
        square.findViewById(R.id.addImageView).performClick();
        Activity submit = app.followStartedActivity();
        tapItem(submit.findViewById(R.id.gridview), 0);
        pickInAlbum(1, 2);

        tapItem(submit.findViewById(R.id.gridview), 1);
        ImageShowActivity show = (ImageShowActivity) app.followStartedActivity();
        assertEquals("2/2", ((TextView) show.findViewById(R.id.titleTextView)).getText().toString());
        android.support.v4.view.ViewPager pager = show.findViewById(R.id.imageShowActVPager);
        assertEquals(1, pager.getCurrentItem());
        // The large image loads asynchronously, so the test waits until the last page's ImageView
        // has a drawable before checking the intent.
        app.runUntil(() -> {
            ImageView large = Screens.find(pager.getChildAt(pager.getChildCount() - 1), ImageView.class);
            return large != null && large.getDrawable() != null;
        });
        assertEquals(pictures.get(0), ((List<?>) show.getIntent().getStringArrayListExtra("images")).get(1));
        // A tap on a page closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void aPictureTakenFromTheCameraCellIsPickedAtOnce() throws Exception {
        putPicturesOnDevice(1);
        PhotoFamilyActivity family = openFamily(2);
        family.findViewById(R.id.addImageView).performClick();
        app.followStartedActivity();
        SelectImgActivity album = album();
        tapCell(album, 0);
        Intent camera = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes the shot.
        OutputStream out = new FileOutputStream(shot.getPath());
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The Intent passed back carries no data; the album is expected to use the output file it
        // chose.
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(album.isFinishing());
        assertEquals(Arrays.asList(shot.getPath()), shadowOf(album).getResultIntent().getStringArrayListExtra("urls"));
    }

    @Test
    public void aSinglePickAnswersTheTappedPictureAtOnce() throws Exception {
        List<String> pictures = putPicturesOnDevice(2);
        MainActivity main = signedInMain(app);
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(300);
        main.findViewById(R.id.userFrgViewUserInfo).performClick();
        Activity info = app.followStartedActivity();
        info.findViewById(R.id.accountInfoActLayoutAvatar).performClick();
        app.followStartedActivity();
        SelectImgActivity album = album();
        assertEquals(View.INVISIBLE, album.findViewById(R.id.selectImgActTViewSend).getVisibility());
        tapCell(album, 2);
        assertTrue(album.isFinishing());
        assertEquals(Arrays.asList(pictures.get(0)), shadowOf(album).getResultIntent().getStringArrayListExtra("urls"));
    }

    @Test
    public void theChatsPictureMessageSendsTheCroppedCopyOfTheTappedPicture() throws Exception {
        List<String> pictures = putPicturesOnDevice(2);
        signInThroughLogin(app);
        List<String> sent = new ArrayList<>();
        // The subscriber is registered on the main-thread bus before the chat opens, so no send
        // event is missed.
        EventBusManager.getInstance().registerMain(new Object() {
            @Subscribe
            public void sent(IMSocketManagerSendImgEvent event) {
                sent.add(event.request().getImg());
            }
        });
        Intent wang = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class)
                .putExtra("relationId", 1).putExtra("accountId", 46L).putExtra("nameChatTo", "Manager Wang");
        ChatMsgActivity conversation = app.launch(ChatMsgActivity.class, wang);
        conversation.findViewById(R.id.msg_btn_more).performClick();
        conversation.findViewById(R.id.msg_send_img).performClick();
        Activity picker = app.followStartedActivity();
        SelectImgActivity album = album();
        tapCell(album, 1);
        Intent crop = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(new File(pictures.get(1))), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop screen writes the square copy.
        OutputStream out = new FileOutputStream(output.getPath());
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(album).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(album.isFinishing());
        assertEquals(output.getPath(), shadowOf(album).getResultIntent().getStringExtra("urls"));
        answer(picker, album);
        app.runUntil(() -> sent.size() == 1);
    }

    /** Hears the upload progress the app tells its screens. */
    public static class Progress {
        /**
         * Percentages in the order the bus delivered them; the last one is expected to be 100.
         */
        final List<Integer> percents = new ArrayList<>();

        @Subscribe
        public void percent(PhotoFamilyBean uploading) {
            percents.add(uploading.getPercent());
        }

        @Subscribe
        public void percent(PhotoSquareBean uploading) {
            percents.add(uploading.getPercent());
        }
    }

    private PhotoFamilyActivity openFamily(int groups) {
        return openFamily(signIn(), groups);
    }

    /**
     * Opens module "2006" and waits until the list shows exactly the given number of groups, so
     * callers pass the expected count, including groups that exist only on the phone.
     */
    private PhotoFamilyActivity openFamily(MainActivity main, int groups) {
        Navigator.openModule(main, "2006", "Family album");
        PhotoFamilyActivity family = (PhotoFamilyActivity) app.followStartedActivity();
        RecyclerView list = (RecyclerView) family.getRefreshView().getRefreshableView();
        app.runUntil(() -> list.getAdapter().getItemCount() == groups);
        return family;
    }

    @Test
    public void theFamilyAlbumShowsTheHousesGroupsAndUploadsPickedPicturesIntoANewOne() throws Exception {
        putPicturesOnDevice(3);
        PhotoFamilyActivity family = openFamily(2);
        RecyclerView groups = (RecyclerView) family.getRefreshView().getRefreshableView();
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("f1002", family.getData().get(0).getId());

        Progress progress = new Progress();
        EventBusManager.getInstance().registerMain(progress);
        family.findViewById(R.id.addImageView).performClick();
        pickInAlbum(1, 3);

        // A new group is listed before it is saved, with a null id; waiting for the id ensures the
        // server's answer has reached the list.
        app.runUntil(() -> stored("photoFamilies").size() == 3 && family.getData().get(0).getId() != null);
        JsonObject group = stored("photoFamilies").get(0).getAsJsonObject();
        assertEquals("h1001-0302", group.get("houseId").getAsString());
        assertEquals(2, group.getAsJsonArray("photos").size());
        assertTrue(uploaded(group.getAsJsonArray("photos")));
        assertEquals(group.get("id").getAsString(), family.getData().get(0).getId());
        assertEquals(3, groups.getAdapter().getItemCount());
        assertTrue(progress.percents.size() > 1);
        assertEquals(100, (int) progress.percents.get(progress.percents.size() - 1));
    }

    @Test
    public void aGroupWhoseUploadFailedIsListedAsPendingWhenTheAlbumOpensAgain() throws Exception {
        // The same main screen is reused for both openings so that the second one runs in the same
        // signed-in session as the first.
        List<String> pictures = putPicturesOnDevice(1);
        MainActivity main = signIn();
        PhotoFamilyActivity family = openFamily(main, 2);
        synchronized (app.server.store()) {
            // The storage no longer takes the uploads the app signs.
            app.server.store().getAsJsonObject("appConfig").getAsJsonObject("qiniu").addProperty("secretKey", "renewed");
        }
        family.findViewById(R.id.addImageView).performClick();
        pickInAlbum(1);
        app.runUntil(() -> family.getData().size() == 3);
        // Gives the failing upload time to finish before the store is checked for still holding
        // two groups.
        app.run(1000);
        assertEquals(2, stored("photoFamilies").size());
        family.finish();

        // On reopening, the unsent group is listed first with a null id and its local file paths,
        // ahead of the server's groups.
        PhotoFamilyActivity again = openFamily(main, 3);
        assertNull(again.getData().get(0).getId());
        assertEquals(pictures, again.getData().get(0).getPhotos());
        assertEquals("f1002", again.getData().get(1).getId());
    }

    @Test
    public void aFurtherPageOfGroupsIsAddedBelowTheFirst() {
        // Adds fifty copies of the second seeded group, with ids f2000 to f2049, for 52 groups in
        // all; the first page then shows 50: the two seeded groups and f2000 to f2047.
        synchronized (app.server.store()) {
            JsonArray groups = app.server.store().getAsJsonArray("photoFamilies");
            for (int i = 0; i < 50; i++) {
                JsonObject group = groups.get(1).getAsJsonObject().deepCopy();
                group.addProperty("id", "f" + (2000 + i));
                groups.add(group);
            }
        }
        PhotoFamilyActivity family = openFamily(50);
        synchronized (app.server.store()) {
            // an upload from another phone of the house shifts the server's pages by one
            JsonArray groups = app.server.store().getAsJsonArray("photoFamilies");
            JsonArray shifted = new JsonArray();
            shifted.add(groups.get(1).getAsJsonObject().deepCopy());
            shifted.get(0).getAsJsonObject().addProperty("id", "f3000");
            shifted.addAll(groups);
            app.server.store().add("photoFamilies", shifted);
        }
        // The list ends with 52 groups, not 53, with f2047 at index 49 and f2049 last: the
        // repeated f2047 is not added twice, and f3000 is not added at the bottom.
        family.onLoadMore(family.getRefreshView());
        app.runUntil(() -> family.getData().size() == 52);
        assertEquals("f1002", family.getData().get(0).getId());
        assertEquals("f2047", family.getData().get(49).getId());
        assertEquals("f2049", family.getData().get(51).getId());
    }

    @Test
    public void theSquareListsTheCommunitysPostsAndCountsALikeAndItsWithdrawal() {
        ListView posts = list(openSquare());
        assertEquals(2, posts(posts).size());
        View post = row(posts, "Spring in the courtyard");
        assertNotNull(findText(post, "Neighbour Zhao"));
        assertEquals("1", ((TextView) post.findViewById(R.id.likeTextView)).getText().toString());
        assertEquals("2", ((TextView) post.findViewById(R.id.tViewComment)).getText().toString());

        post.findViewById(R.id.likeImageView).performClick();
        // Each check looks the row up again, because the list may rebuild its row views after the
        // server answers.
        app.runUntil(() -> "2".equals(((TextView) row(posts, "Spring in the courtyard").findViewById(R.id.likeTextView)).getText().toString()));
        assertTrue(row(posts, "Spring in the courtyard").findViewById(R.id.likeImageView).isSelected());
        assertTrue(stored("photoApproves").toString().contains("{\"stickerId\":\"s1001\",\"phone\":\"13800000000\""));

        row(posts, "Spring in the courtyard").findViewById(R.id.likeImageView).performClick();
        app.runUntil(() -> "1".equals(((TextView) row(posts, "Spring in the courtyard").findViewById(R.id.likeTextView)).getText().toString()));
        assertEquals(2, stored("photoApproves").size());
    }

    @Test
    public void aPostsCommentsAreListedFromTheSquareAndACommentIsAdded() {
        ListView posts = list(openSquare());
        row(posts, "Spring in the courtyard").findViewById(R.id.iViewComment).performClick();
        Activity comments = app.followStartedActivity();
        ListView list = list(comments);
        app.runUntil(() -> hasRow(list, "Where is this?") && hasRow(list, "Lovely flowers!"));
        // type enters the comment text in the screen's eTextContent field before the submit button
        // is pressed.
        type(comments, R.id.eTextContent, "Behind building 3");
        comments.findViewById(R.id.btnSubmit).performClick();
        app.runUntil(() -> hasRow(list, "Behind building 3"));
        assertEquals("s1001", stored("stickerComments").get(0).getAsJsonObject().get("stickerId").getAsString());
    }

    @Test
    public void theHomePageShowsTheResidentsOwnPostsAndTheirCounts() {
        Activity square = openSquare();
        square.findViewById(R.id.topbarRightView).performClick();
        Activity home = app.followStartedActivity();
        GridView grid = Screens.find(home.getWindow().getDecorView(), GridView.class);
        // Both the grid's adapter and the photo count are checked because either can arrive before
        // the other.
        app.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1
                && "2".equals(((TextView) home.findViewById(R.id.photoCount)).getText().toString()));
        assertEquals("Resident 8000", ((TextView) home.findViewById(R.id.accountTextView)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.groupCount)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.likeCount)).getText().toString());
    }

    @Test
    public void aNewPostWithTextAndPicturesIsUploadedAndLeadsTheSquare() throws Exception {
        putPicturesOnDevice(2);
        Activity square = openSquare();
        ListView posts = list(square);
        square.findViewById(R.id.addImageView).performClick();
        Activity submit = app.followStartedActivity();
        TextView publish = submit.findViewById(R.id.selectImgActTViewSend);
        publish.performClick();
        assertEquals(string(R.string.photoFamilyAct_pic_is_empty), toast());
        assertTrue(!submit.isFinishing());

        type(submit, R.id.inputEditText, "Our new bench");
        assertEquals("13/" + submit.getResources().getInteger(R.integer.photo_square_describe_length),
                ((TextView) submit.findViewById(R.id.limitTextView)).getText().toString());
        tapItem(submit.findViewById(R.id.gridview), 0);
        pickInAlbum(1, 2);
        // Lets the picked thumbnails settle in the submit grid before publishing.
        app.run(300);
        publish.performClick();
        app.runUntil(submit::isFinishing);

        // The post is listed before the server saves it; waiting for its id ensures the list holds
        // the saved post.
        app.runUntil(() -> stored("photoSquares").size() == 3 && hasRow(posts, "Our new bench")
                && posts(posts).get(0).getId() != null);
        JsonObject post = stored("photoSquares").get(0).getAsJsonObject();
        assertEquals("Our new bench", post.get("description").getAsString());
        assertEquals("13800000000", post.get("phone").getAsString());
        assertTrue(uploaded(post.getAsJsonArray("photos")));
        assertEquals(post.get("id").getAsString(), posts(posts).get(0).getId());
        assertEquals(3, posts(posts).size());
    }
}
