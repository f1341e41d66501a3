package com.cynonex.voip.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started service that runs while the VoIP SDK is initialised (EVVoipManager.init starts it,
 * deInit stops it), so the app process keeps running and can take incoming calls in the
 * background. It is started, not bound.
 */
public class EVVoipService extends Service {

    /**
     * Returns null, so the service cannot be bound and runs only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
