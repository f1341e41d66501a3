/*
 * Shared string keys and action names, plus helpers that place the calling and ringing media in
 * the app's private files directory. The setters copy a raw resource there only when the target
 * file does not yet exist. A file left from an earlier run is therefore kept even if a different
 * resource ID is passed later.
 */
package com.cynonex.voip.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EVVoipConstants {
    public final static String CYNONEX = "cynonex";
    public final static String USERNAME = "USERNAME";
    public final static String NICKNAME = "NICKNAME";
    public final static String CALLIP = "callip";
    public final static String CALLER = "caller";
    public final static String PHONE_ACTION_RING = "PHONE_ACTION_RING";
    public final static String PHONE_ACTION_CONN = "PHONE_ACTION_CONN";
    public final static String PHONE_ACTION_GONE = "PHONE_ACTION_GONE";
    public final static String PHONE_ACTION_STRE = "PHONE_ACTION_STRE";
    public final static String OPENDOOR = "opendoor";
    public final static boolean unlockWithChat = true;

    /**
     * 获取呼叫语音文件
     */
    public static String getCalling(Context ctx) {
        return ctx.getFilesDir().getAbsolutePath() + "/calling.wav";
    }

    /**
     * 获取呼叫视频文件
     */
    public static String getRinging(Context ctx) {
        return ctx.getFilesDir().getAbsolutePath() + "/ringing.mkv";
    }

    public static void setRingingResource(Context ctx, int resid) {
        try {
            // An IOException from the copy is printed and not rethrown, so the caller cannot tell
            // whether the file is in place.
            copyIfNotExist(ctx, resid, getRinging(ctx));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setCallingResource(Context ctx, int resid) {
        try {
            copyIfNotExist(ctx, resid, getCalling(ctx));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in chunks of up to 8048 bytes, writing only the count read each time so the last
     * partial chunk adds no padding.
     */
    private static void copyIfNotExist(Context ctx, int ressourceId, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            FileOutputStream lOutputStream = new FileOutputStream(lFileToCopy);
            InputStream lInputStream = ctx.getResources().openRawResource(ressourceId);
            int readByte;
            byte[] buff = new byte[8048];
            while ((readByte = lInputStream.read(buff)) != -1) {
                lOutputStream.write(buff, 0, readByte);
            }
            lOutputStream.flush();
            lOutputStream.close();
            lInputStream.close();
        }
    }

}
