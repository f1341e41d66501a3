/*
 * Shares content to WeChat and QQ through their SDKs, copies text to the clipboard and hands plain
 * text to Navigator.shareText. Two static clients, a QQ Tencent instance and a WeChat IWXAPI, are
 * created lazily on first use and then reused by every later call; both init methods replace the
 * default app IDs with the configured ones when a share config exists. Every WeChat path first
 * checks that WeChat is installed, showing a toast and returning if it is not, then builds a
 * WXMediaMessage and sends it with a fresh UUID transaction. QQ results reach the share listener
 * only after the screen forwards its activity result through an instance from getInstance.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class ShareHelper {

    /**
     * These are read when each client is first built; once built, a client keeps the ID it was
     * created with even if these fields change later.
     */
    private static String qqAppId = "YOUR_QQ_APP_ID";
    private static String wxAppId = "YOUR_WX_APP_ID";

    /**
     * Null until initTencent runs; getInstance initializes it before returning a helper, and
     * onActivityResult relies on that.
     */
    private static Tencent tencent;
    /**
     * WeChat client, created and registered with its app ID once by initWxApi.
     */
    private static IWXAPI wxApi;

    /**
     * The null check makes this run once per process, so later calls with other contexts reuse the
     * first client, which holds only the application context.
     */
    private static void initTencent(Context context) {
        if (tencent == null) {
            AppConfigBean.Share share = AppConfigHelper.getShareConfig();
            if (share != null) {
                // When share is non-null, both its QQ and WeChat sub-configs must be non-null too.
                qqAppId = share.getQqShare().getAppId();
                wxAppId = share.getWxShare().getAppId();
            }

            tencent = Tencent.createInstance(qqAppId, context.getApplicationContext());
        }
    }

    /**
     * The helper for a screen that opened a share screen, to hand it that screen's result.
     */
    public static ShareHelper getInstance(Context context) {
        initTencent(context);
        return new ShareHelper();
    }

    /**
     * Passes a share screen's result on to the QQ client, which reports it to the share's
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    private static void initWxApi(Context context) {
        if (wxApi == null) {
            AppConfigBean.Share share = AppConfigHelper.getShareConfig();
            if (share != null) {
                qqAppId = share.getQqShare().getAppId();
                wxAppId = share.getWxShare().getAppId();
            }

            // Registers the app ID with WeChat right after the client is created, before any
            // request is sent through it.
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
            wxApi.registerApp(wxAppId);
        }
    }

    /**
     * Passes an empty title; only the description reaches Navigator.
     */
    public static void shareText(Context context, String description) {
        Navigator.shareText(context, "", description);
    }

    public static void shareTextToWeChat(Context context, String title, String description) {
        if (!ensureWeChatInstalled(context)) {
            return;
        }

        initWxApi(context);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A random UUID gives each request a distinct transaction ID for matching WeChat's
        // response.
        req.transaction = UUID.randomUUID().toString();
        req.message = buildTextMessage(context, title, description);
        // WXSceneSession targets a chat rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public static void copyTextToClipboard(Context context, String text) {
        // Any failure here, such as a null clipboard service, shows the error toast instead of
        // propagating; both toasts appear only while the app is in the foreground.
        try{
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, text);
            cm.setPrimaryClip(clipData);

            ToastHelper.showToastIfAllowed(context, R.string.shareToClipboard_success);
        } catch (Exception e) {
            ToastHelper.showToastIfAllowed(context, R.string.shareToClipboard_error);
        }
    }

    public static void shareLinkText(Activity context, String title, String description, String url) {
        Navigator.shareText(context, "", title + description + url);
    }

    public static void copyLinkToClipboard(Activity context, String title, String description, String url) {
        try{
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The title becomes the clip's label and the url becomes the copied text.
            ClipData clipData = ClipData.newPlainText(title, url);
            cm.setPrimaryClip(clipData);

            ToastHelper.showToastIfAllowed(context, R.string.shareToClipboard_success);
        } catch (Exception e) {
            ToastHelper.showToastIfAllowed(context, R.string.shareToClipboard_error);
        }
    }

    public static void shareToQq(Activity context, String title, String description, String url, IUiListener listener){
        // Shares as audio; a null image url makes doShareToQq fall back to the image url in the
        // string resources.
        doShareToQq(context, QQShare.SHARE_TO_QQ_TYPE_AUDIO, title, description, url, null, listener);
    }

    public static void shareImageToQq(Activity context, String title, String description, String url, String imageUrl, IUiListener listener){
        // Uses QQ's default type together with the caller's image.
        doShareToQq(context, QQShare.SHARE_TO_QQ_TYPE_DEFAULT, title, description, url, imageUrl, listener);
    }

    private static void doShareToQq(Activity context, int type, String title, String description, String url, String imageUrl, IUiListener listener){
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,type);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        // The same url is set as both the target and the audio url, whatever the type.
        bundle.putString(QQShare.SHARE_TO_QQ_AUDIO_URL, url);
        // A blank imageUrl is replaced by the image url from the string resources.
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                StringLists.isBlank(imageUrl) ?
                        context.getString(com.nexhome.xzj.res.R.string.share_wave_img_url) :
                        imageUrl);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(qiu.niorgai.R.string.app_name));

        // Initializes here as well, so tencent is set even when no helper was obtained through
        // getInstance.
        initTencent(context);

        // The listener hears the outcome only once the calling screen forwards onActivityResult
        // through a helper.
        tencent.shareToQQ(context, bundle, listener);
    }

    public static void shareMusicToWeChat(Activity context, String title, String description, String url) {
        if (!ensureWeChatInstalled(context)) {
            return;
        }

        initWxApi(context);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = UUID.randomUUID().toString();
        req.message = buildMusicMessage(context, title, description, url);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Callers return early on false, so nothing is sent when WeChat is missing.
     */
    private static boolean ensureWeChatInstalled(Context context) {
        if (!isWeChatInstalled(context)) {
            // Uses showToast, which shows even when the app is in the background, unlike the
            // clipboard toasts.
            ToastHelper.showToast(context, R.string.discovery_invitaion_weixin_unavilible);
            return false;
        }

        return true;
    }

    public static void shareWebToWeChat(Activity context, String title, String description, String url, String imgUrl) {
        doShareWebToWeChat(context, SendMessageToWX.Req.WXSceneSession, title, description, url, imgUrl);
    }

    /**
     * Same as shareWebToWeChat, but the scene is the timeline instead of a chat.
     */
    public static void shareWebToWeChatTimeline(Activity context, String title, String description, String url, String imgUrl) {
        doShareWebToWeChat(context, SendMessageToWX.Req.WXSceneTimeline, title, description, url, imgUrl);
    }

    private static void doShareWebToWeChat(Activity context, int weChatScene, String title, String description, String url, String imgUrl) {
        if (!ensureWeChatInstalled(context)) {
            return;
        }

        // Downloads the small-thumbnail variant of imgUrl with a blocking call; if it fails,
        // bitmap stays null and buildWebMessage uses the app icon instead.
        Bitmap bitmap = downloadBitmap(ImageUrls.appendSmallThumb(imgUrl));

        initWxApi(context);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = UUID.randomUUID().toString();
        req.message = buildWebMessage(context, url, title, description, bitmap);
        req.scene = weChatScene;
        wxApi.sendReq(req);
    }

    /**
     * Both accessors create their client on first use, so callers get a ready instance.
     */
    public static Tencent getTencent(Context context) {
        initTencent(context);

        return tencent;
    }

    public static IWXAPI getWxApi(Context context) {
        initWxApi(context);

        return wxApi;
    }

    /**
     * The url is set as both the music page url and the data url.
     */
    private static WXMediaMessage buildMusicMessage(Context context, String title, String description, String url) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;
        music.musicDataUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), com.nexhome.xzj.res.R.mipmap.app_icon);
        msg.setThumbImage(thumb);
        return msg;
    }

    private static WXMediaMessage buildTextMessage(Context context, String title, String description) {
        WXMediaMessage msg = new WXMediaMessage();
        WXTextObject wxTextObject = new WXTextObject();
        // The description is both the shared text and the message description; the title is set on
        // the message only.
        wxTextObject.text = description;

        msg.title = title;
        msg.description = description;
        msg.mediaObject = wxTextObject;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), com.nexhome.xzj.res.R.mipmap.app_icon);
        msg.setThumbImage(thumb);
        return msg;
    }

    private static WXMediaMessage buildWebMessage(Context context, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A failed thumbnail download arrives as null and is replaced by the app icon, so
        // thumbData is always filled.
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(context.getResources(), com.nexhome.xzj.res.R.mipmap.app_icon);
        }
        // WeChat takes the thumbnail as PNG-encoded bytes in thumbData rather than as a Bitmap.
        msg.thumbData = ImageLoadUtils.bitmapToPngBytes(thumb);
        return msg;
    }

    /**
     * Scans every installed package for WeChat's package name; a null list counts as not
     * installed.
     */
    private static boolean isWeChatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null when an IOException occurs or when BitmapFactory cannot decode the downloaded
     * bytes.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;

        try {
            InputStream in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            OutputStream out = new BufferedOutputStream(dataStream, 1024);
            copyStream(in, out);
            // The flush pushes bytes still held in the 1024-byte buffer into dataStream; without
            // it, up to the last 1024 bytes would be missing from toByteArray.
            out.flush();

            final byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[1024];
        int bytesRead;
        while (true) {
            bytesRead = in.read(buffer);
            if (bytesRead == -1) {
                break;
            }
            // Writes only bytesRead bytes, so a short final read of 300 bytes writes 300, not
            // stale buffer data.
            out.write(buffer, 0, bytesRead);
        }
    }

}
