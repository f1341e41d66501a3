/*
 * Wraps the AMap location client as a lazily created singleton that takes single high-accuracy
 * fixes with address. init must run first, because it stores the context and builds both the
 * client option and the listener that startLocation later attaches. Each startLocation replaces
 * any previous client and records the callback. When a fix arrives, the listener routes it to
 * onLocationSuccess or onLocationError and, because the option is one-shot, destroys the client.
 * release tears everything down and drops the singleton, so the next getInstance returns an object
 * that needs init again.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 *定位管理类
 */
public class LocationManager {

    /**
     * Static, although init assigns it through the instance; release clears it.
     */
    private static Context context;
    private static LocationManager instance = null;
    private AMapLocationClient locationClient = null;
    /**
     * Callback from the latest startLocation; it is kept after the client is destroyed and
     * replaced on the next call.
     */
    private LocationCallback listener;
    private AMapLocationListener locationListener = null;
    private AMapLocationClientOption locationOption = null;

    private LocationManager(){

    }

    /**
     * Lazily creates the single instance on the first call; after release, a fresh uninitialized
     * one is made.
     */
    public static LocationManager getInstance(){
        if(instance == null){
            instance = new LocationManager();
        }
        return instance;
    }

    public interface LocationCallback {
        void onLocationSuccess(AMapLocation location);
        void onLocationError(int errorCode, String errorInfo);
    }

    public void init(Context context) {
        this.context = context;
        createLocationOption();
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (listener != null) {
                    // AMap reports 0 for a good fix; any other code goes to onLocationError with
                    // the SDK's error text.
                    if (aMapLocation.getErrorCode() == 0) {
                        listener.onLocationSuccess(aMapLocation);
                    } else {
                        listener.onLocationError(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                    }
                }
                // createLocationOption turns on one-shot mode, so after every delivery the client
                // is stopped and destroyed, and the next startLocation builds a new one.
                if (locationOption.isOnceLocation()) {
                    destroyLocation();
                }
            }
        };
    }

    /**
     * Destroys the current singleton's client and clears both statics, so any later use needs
     * getInstance and init again.
     */
    public void release(){
        if (instance != null) {
            instance.destroyLocation();
            instance = null;
        }
        context = null;
    }

    /**
     * Requires init first, because the client is built from the stored context, option and
     * listener.
     */
    public void startLocation(LocationCallback listener) {
        this.listener = listener;
        createLocationClient();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void createLocationOption() {
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 需要返回地址信息
        locationOption.setNeedAddress(true);
        // 只定位一次
        locationOption.setOnceLocation(true);
        // 已开启时保持单次定位取最新结果
        if (locationOption.isOnceLocationLatest()) {
            locationOption.setOnceLocationLatest(true);
        }
        // 允许主动扫描Wi-Fi
        locationOption.setWifiActiveScan(true);
        // 不允许模拟位置
        locationOption.setMockEnable(false);
        // 定位间隔2000ms
        locationOption.setInterval(2000);

    }

    private void createLocationClient() {
        // 销毁上次的定位Client
        if (locationClient != null) {
            // Stops and destroys the old client so that only one client delivers to the listener.
            destroyLocation();
        }
        locationClient = new AMapLocationClient(context);
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
    }

    public void stopLocation() {
        // Skips the call when no client exists or it has not started, so stopLocation can be
        // called repeatedly.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (locationClient != null) {
            stopLocation();
            // onDestroy frees the SDK client; nulling the field lets createLocationClient and
            // stopLocation see that no client exists.
            locationClient.onDestroy();
            locationClient = null;
        }
    }


}
