/*
 * A scan screen built on BaseCaptureActivity that supplies its layout, navigation intent and
 * result key, asks for the camera permission, and tags each scanned string before it is handed
 * back. onResultParsed lets the base class fill the result bundle first, then adds a "type" and a
 * "str" entry chosen from the scanned text. requestPermision reports whether the camera permission
 * is already held; when it is not, it starts a request with code 1. The answer to that request
 * comes back through onRequestPermissionsResult and is passed on to PermissionUtils.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import unnamed.BaseCaptureActivity;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.Navigator;
import unnamed.UrlUtils;

public class CustomCaptureActivity extends BaseCaptureActivity implements PermissionUtils.PermissionCallbacks {


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.custom_capture_activity;
    }

    @Override
    public Intent getNavigationIntent() {
        return Navigator.createIntent(this);
    }

    @Override
    public String getResultKey() {
        return "urls";
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected void onResultParsed(String result, Bundle resultBundle) {
        super.onResultParsed(result, resultBundle);

        // The branches are tried in order, so a non-empty "type" parameter parsed from the text
        // wins even when the text is also a URL; the parameters' own "type" and "str" values are
        // then copied as they are.
        try {
            Map<String, String> urlMap = UrlUtils.parseUrlParams(result);

            String type = urlMap.get("type");

            if (type != null && !type.isEmpty()) {
                resultBundle.putString("type", type);
                // If the parameters hold no "str", null is stored under that key.
                resultBundle.putString("str", urlMap.get("str"));
            } else if (isUrl(result)) {
                resultBundle.putString("type", "3");
                resultBundle.putString("str", result);
            } else if (result.length() == 12 || result.length() == 17) {
                resultBundle.putString("type", "4");
                resultBundle.putString("str", result);
            } else {
                // Any other text is tagged "0" and passed through unchanged.
                resultBundle.putString("type", "0");
                resultBundle.putString("str", result);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    @PermissionRequest(value = 1)
    public boolean requestPermision() {
        String[] perms = {Manifest.permission.CAMERA};
        boolean ret = true;
        // The method returns true only when the camera permission is already held; after starting
        // a request it returns false.
        if (!(PermissionUtils.hasPermissions(this, perms))) {
            PermissionUtils.requestPermissions(this, getString(R.string.camera_and_wifi_rationale), 1, perms);
            ret = false;
        }

        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionUtils receives this activity as the callback target; the granted and denied
        // callbacks below are empty, so neither answer triggers anything here.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

}
