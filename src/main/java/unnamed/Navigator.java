package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;

import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDynamicPwdCreateEvent;
import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.album.ImageShowActivity;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;
import com.fenvinex.ezhan.resident.ui.browser.BrowserActivity;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.ArmingSettingActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairActivity;
import com.fenvinex.ezhan.resident.ui.chat.ChatActivity;
import com.fenvinex.ezhan.resident.ui.community.bulletin.CommunityBulletinActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.EstateEvaluationActivity;
import com.fenvinex.ezhan.resident.ui.community.invitation.InvitationWaveActivity;
import com.fenvinex.ezhan.resident.ui.community.monitor.MonitorListActivity;
import com.fenvinex.ezhan.resident.ui.community.photofamily.PhotoFamilyActivity;
import com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareActivity;
import com.fenvinex.ezhan.resident.ui.community.record.alarm.AlarmActivity;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.ArrivedActivity;
import com.fenvinex.ezhan.resident.ui.community.record.visite.VisiteActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.credits.CreditsRedPacketActivity;
import com.fenvinex.ezhan.resident.ui.life.area.SelectCityActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.FakePayActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.setting.ApkUpdateActivity;
import com.fenvinex.ezhan.resident.ui.user.UnlockShortCutActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's screen navigation: each method opens the screen its name says, with the extras that
 * screen reads. A context that is not an activity starts the screen in a new task.
 */
public class Navigator {

    // ---- account and home ----

    /**
     * The sign-in screen.
     */
    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * The main screen, with every other open screen closed, so back from it leaves the app.
     */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
    }

    public static void navigateToHome(Activity activity) {
        openHome(activity);
    }

    public static void startMainActivity(Activity activity) {
        openHome(activity);
    }

    /**
     * After sign-up the user is signed in, so going back from the verification leads into the
     * main screen, closing the sign-in and sign-up screens.
     */
    public static void navigateBack(Activity activity) {
        openHome(activity);
    }

    /**
     * Passes on a web page the main screen was started with: a "pushDetialId" (an order to show)
     * or a "newPage" (a page as JSON) extra opens the web screen with it. The extras are removed,
     * so the same intent does not open the page twice.
     */
    public static void handleIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        String pushDetailId = intent.getStringExtra("pushDetialId");
        String newPage = intent.getStringExtra("newPage");
        if (!TextUtils.isEmpty(pushDetailId) || !TextUtils.isEmpty(newPage)) {
            Intent web = new Intent(activity, CordovaActivity.class);
            if (!TextUtils.isEmpty(pushDetailId)) {
                web.putExtra("pushDetialId", pushDetailId);
            } else {
                web.putExtra("newPage", newPage);
            }
            intent.removeExtra("pushDetialId");
            intent.removeExtra("newPage");
            activity.startActivity(web);
        }
    }

    // ---- modules ----

    /**
     * Opens a butler module by its code: the app's own screen for it, its web page, or the
     * request whose answer the main screen turns into the page (3004 smart home asks whether a
     * master device is bound, 6013 elderly care asks for the family watch page, 1007 asks for a
     * one-time door password). "more" switches the main screen to the butler tab. The module's
     * name becomes the screen's title. A code the app has no screen for opens nothing.
     */
    public static void openModule(Activity activity, String sn, String name) {
        Class<?> screen = null;
        String webPage = null;
        switch (sn) {
            case "1001":
                screen = CommunityBulletinActivity.class;
                break;
            case "1002":
                screen = PropertyCostsActivity.class;
                break;
            case "1003":
                screen = RepairActivity.class;
                break;
            case "1005":
                screen = ChatActivity.class;
                break;
            case "2001":
                screen = ArrivedActivity.class;
                break;
            case "2002":
                screen = VisiteActivity.class;
                break;
            case "2003":
                screen = AlarmActivity.class;
                break;
            case "2004":
                screen = MonitorListActivity.class;
                break;
            case "2005":
                screen = ArmingSettingActivity.class;
                break;
            case "2006":
                screen = PhotoFamilyActivity.class;
                break;
            case "3001":
                screen = InvitationWaveActivity.class;
                break;
            case "3002":
                screen = EstateEvaluationActivity.class;
                break;
            case "6005":
                screen = PhotoSquareActivity.class;
                break;
            case "1006":
                webPage = CordovaUtils.PAGE_WEB_FACILITY_LIST_PATH;
                break;
            case "6002":
                webPage = CordovaUtils.PAGE_WEB_HOUSE_RENT_PATH;
                break;
            case "6003":
                webPage = CordovaUtils.PAGE_WEB_MY_YELLOW_PAGE_PATH;
                break;
            case "6004":
                webPage = CordovaUtils.PAGE_WEB_MY_ACTIVITY_MAIN_PATH;
                break;
            case "6012":
                webPage = CordovaUtils.PAGE_WEB_ARTICLES_FOUND_LIST_PATH;
                break;
            case "3004":
                LoadingDialogUtils.showWaitDialog(activity, 4194);
                ResidentManager.getInstance().postEvent(
                        DeviceMasterInfoEvent.createRequest(4194L, UserSession.getInstance().getHouseId()));
                return;
            case "6013":
                ResidentManager.getInstance().postEvent(
                        SmartWatchEvent.createSmartWatchEvent(4195L, UserSession.getInstance().getPhoneNumber()));
                return;
            case "1007":
                LoadingDialogUtils.showWaitDialog(activity, 2053);
                ResidentManager.getInstance().postEvent(InvitationDynamicPwdCreateEvent.create(2053L));
                return;
            case "more":
                ResidentManager.getInstance().postEventDirect(new BulterListEvent());
                return;
            default:
                Logger.d("no screen for module %s", sn);
                return;
        }
        if (screen != null) {
            Intent intent = new Intent(activity, screen);
            intent.putExtra("title", name);
            activity.startActivity(intent);
        } else {
            CordovaUtils.newPage(activity, webPage);
        }
    }

    /**
     * The family watch page the server gave, in the in-app browser.
     */
    public static void openSmartWatch(Activity activity, String url, String title) {
        openLink(activity, url, title);
    }

    // ---- web ----

    /**
     * A web address in the in-app browser, titled with the name.
     */
    public static void openLink(Context context, String url, String name) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("browser_url", url);
        intent.putExtra("browser_title", name);
        start(context, intent);
    }

    /**
     * Rich text (HTML) in the in-app browser: the text is written to a page in the app's cache
     * folder, which the browser then opens.
     */
    public static void showContent(Context context, String body, String title) {
        File dir = new File(PathUtils.getCacheDir(), "content");
        dir.mkdirs();
        File page = new File(dir, Integer.toHexString(body.hashCode()) + ".html");
        String html = "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + body + "</body></html>";
        try {
            OutputStream out = new FileOutputStream(page);
            try {
                out.write(html.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.error("writing the content page failed", e);
            return;
        }
        openLink(context, Uri.fromFile(page).toString(), title);
    }

    // ---- pictures ----

    /**
     * The picture viewer on the picture at index; the addresses are shown as given.
     */
    public static void openImagePreview(Context context, List<String> urls, int index) {
        openImagePreview(context, urls, index, 0);
    }

    /**
     * The picture viewer with a display type of {@link ImageLoadUtils} (15 for local files).
     */
    public static void openImagePreview(Context context, List<String> urls, int index, int type) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra("images", new ArrayList<>(urls));
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * The picture viewer with a time and a place under each picture (lists as long as urls).
     */
    public static void openImagePreview(Context context, List<String> urls, List<String> times,
            List<String> areas, int index) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra("images", new ArrayList<>(urls));
        intent.putStringArrayListExtra("times", new ArrayList<>(times));
        intent.putStringArrayListExtra("areas", new ArrayList<>(areas));
        intent.putExtra("index", index);
        start(context, intent);
    }

    public static void showPreview(Activity activity, List<String> urls, int index) {
        openImagePreview(activity, urls, index);
    }

    public static void showPreview(Activity activity, List<String> urls, int index, int type) {
        openImagePreview(activity, urls, index, type);
    }

    public static void previewImages(Activity activity, List<String> urls, int index, int type) {
        openImagePreview(activity, urls, index, type);
    }

    public static void showPhotos(Activity activity, List<String> urls, int index) {
        openImagePreview(activity, urls, index);
    }

    /**
     * The album screen for picking one picture (the scanner reads a code from it); the picked
     * path comes back under "urls".
     */
    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, SelectImgActivity.class);
        intent.putExtra("limit_count", 1);
        intent.putExtra("operate", 2);
        return intent;
    }

    // ---- places and payment ----

    /**
     * The city list, where a city and then a community must be chosen; back does not leave it.
     */
    public static void promptSelectCity(Activity activity) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("citySelect", false);
        activity.startActivity(intent);
    }

    /**
     * Where a user without a house starts: choosing the city and community to use the app in.
     */
    public static void navigateToEntry(Activity activity) {
        promptSelectCity(activity);
    }

    /**
     * Choosing a community starts from its city, so this is the same as
     * {@link #promptSelectCity(Activity)}.
     */
    public static void openSelectCommunity(Activity activity) {
        promptSelectCity(activity);
    }

    /**
     * The test payment screen, which pays, fails or cancels the order without a payment app.
     */
    public static void openDebugPay(Activity activity, Integer channelCode, String snCode) {
        Intent intent = new Intent(activity, FakePayActivity.class);
        intent.putExtra("channelCode", channelCode.intValue());
        intent.putExtra("snCode", snCode);
        activity.startActivity(intent);
    }

    // ---- other screens ----

    public static void showUnlockRedPacket(Activity activity) {
        activity.startActivity(new Intent(activity, CreditsRedPacketActivity.class));
    }

    /**
     * The update screen for the given new version.
     */
    public static void showVersionUpdate(Activity activity, VersionBean version) {
        Intent intent = new Intent(activity, ApkUpdateActivity.class);
        intent.putExtra("versionInfo", version);
        activity.startActivity(intent);
    }

    // ---- outside the app ----

    /**
     * The dialler with the number filled in.
     */
    public static void callPhone(Activity activity, String tel) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /**
     * The system's share sheet for a plain text.
     */
    public static void shareText(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(send, null));
    }

    /**
     * Asks the launcher to pin a home-screen shortcut that opens the app with the "action" extra
     * (for example "unclock", which unlocks the door at once).
     */
    public static void createShortcut(Activity activity, String action) {
        Intent intent = new Intent(activity, UnlockShortCutActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("action", action);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, action)
                .setShortLabel(activity.getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(activity, R.mipmap.ic_launcher))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }

    /**
     * The system installer for a downloaded APK file. From Android 7 the installer reads it
     * through the app's file provider, with a read grant, as a file address may not leave the app.
     */
    public static Intent buildIntent(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apk = new File(apkPath);
        Uri uri = Uri.fromFile(apk);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = UserSession.getInstance().getContext();
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
