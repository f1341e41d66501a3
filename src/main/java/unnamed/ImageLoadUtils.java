/*
 * Displays images by combining static DisplayImageOptions presets with ImageLoadingListener
 * instances that switch an ImageView's scale type as loading starts, completes, fails or is
 * cancelled. displayImage maps an integer display type to a path conversion (toFileUri,
 * toImageUrl, toThumbnailUrl or none), a loader, a preset and a listener. initImageLoader must run
 * before any display call, because it initialises both the shared loader and the separate local
 * loader used by type 7. bitmapToPngBytes is a standalone PNG encoding helper.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.allwell.xzj.resident.R;
import com.fenvinex.ezhan.resident.MainApplication;

import java.io.ByteArrayOutputStream;
import java.util.Date;

/**
 * 图片加载工具类
 */
public class ImageLoadUtils {

    /**
     * 获取淡入图片的显示配置
     */
    private static DisplayImageOptions fadeInOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(0))
            .build();
    /**
     * 获取头像图片的显示配置
     */
    private static DisplayImageOptions avatarOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .showImageOnLoading(R.mipmap.ic_avatar_default) // resource or drawable
            .showImageForEmptyUri(R.mipmap.ic_avatar_default) // resource or drawable
            .showImageOnFail(R.mipmap.ic_avatar_default) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .cacheMode(CacheMode.NONE_SAFE)
            .displayer(new FadeInBitmapDisplayer(0))
            .build();
    /**
     * 获取圆角图片的显示配置
     */
    private static DisplayImageOptions roundedOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .showImageOnLoading(R.mipmap.ic_img_loading) // resource or drawable
            .showImageForEmptyUri(R.mipmap.ic_img_loading) // resource or drawable
            .showImageOnFail(R.mipmap.ic_img_load_error) // resource or drawable
            .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
            .cacheMode(CacheMode.NONE_SAFE)
            .displayer(new RoundedBitmapDisplayer(MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.general_round_def)))
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
    /**
     * 获取加载中及加载失败时显示默认图片的显示配置
     */
    public static DisplayImageOptions loadingOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .showImageOnLoading(R.mipmap.ic_img_loading) // resource or drawable
            .showImageForEmptyUri(R.mipmap.ic_img_loading) // resource or drawable
            .showImageOnFail(R.mipmap.ic_img_load_error) // resource or drawable
            .cacheInMemory(true).considerExifParams(true).cacheOnDisk(true)
            .build();
    /**
     * 获取未设置本地资源图片的显示配置(内存和本地都缓存)
     */
    public static DisplayImageOptions cacheOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    /**
     * 获取未设置本地资源图片的显示配置(解码格式为ARGB8888)
     */
    public static DisplayImageOptions argb8888Options = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();


    /**
     * 获取加载时显示应用图标图片的显示配置
     */
    public static DisplayImageOptions launcherOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .showImageOnLoading(com.nexhome.xzj.res.R.mipmap.ic_launcher) // resource or drawable
            .showImageForEmptyUri(com.nexhome.xzj.res.R.mipmap.ic_launcher) // resource or drawable
            .showImageOnFail(com.nexhome.xzj.res.R.mipmap.ic_launcher) // resource or drawable
            .cacheInMemory(true).considerExifParams(true).cacheOnDisk(true)
            .build();

    /**
     * The house placeholder is shown while loading, for an empty URI and on failure. Only display
     * type 9 uses this preset.
     */
    public static DisplayImageOptions houseOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .showImageOnLoading(R.mipmap.ic_house_def) // resource or drawable
            .showImageForEmptyUri(R.mipmap.ic_house_def) // resource or drawable
            .showImageOnFail(R.mipmap.ic_house_def) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true)
            .build();

    /**
     * 获取监视图片显示配置
     */
    public static DisplayImageOptions thumbnailOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .showImageForEmptyUri(R.mipmap.ic_thumbnail_monitor_) // resource or drawable
            .showImageOnFail(R.mipmap.ic_thumbnail_monitor_) // resource or drawable
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    /**
     * 获取welcome图片显示配置
     */
    public static DisplayImageOptions welcomeOptions = new DisplayImageOptions.DisplayImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(500))
            .showImageOnFail(R.mipmap.ic_welcome_bg)
            .build();

    /**
     * 初始化图片加载组件
     *
     * @param context 上下文
     */
    public static void initImageLoader(Context context) {
        if (Build.VERSION.SDK_INT >= 5) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            int cacheSize = am.getMemoryClass();
            if (cacheSize > 16) {
                cacheSize = 16;
            }
            cacheSize = cacheSize / 8 * 1024 * 1024;
        }

        // Main loader settings are three worker threads, an LruMemoryCache, 720x1080 extra options
        // for memory and disk, LIFO task order and a disk cache of 50 * 1024 * 1024 = 52,428,800
        // bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache())
                .memoryCacheExtraOptions(720, 1080)
                .threadPriority(10)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheExtraOptions(720, 1080, null)
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        // 为loc加载创建独立的loader
         int localSize = context.getResources().getDimensionPixelSize(R.dimen.general_local_img_def);

        // This configuration uses the same values but goes to the loader returned by
        // getLocalLoader. Display type 7 is the only branch of displayImage that uses that loader.
        ImageLoaderConfiguration loacalThrumbConfig = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache())
                .memoryCacheExtraOptions(720, 1080)
                .threadPriority(10)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheExtraOptions(720, 1080, null)
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getLocalLoader().init(loacalThrumbConfig);
        // 启用LOG
        LogConfig.enableLog(true);
    }

    /**
     * 根据图片显示类型显示图片
     *
     * @param imageView View
     * @param data      要显示的图片数据
     * @param displayId 显示类型
     */
    public static void displayImage(ImageView imageView, String data, int displayId) {
        // displayId chooses the path conversion, loader, options preset and listener together. Any
        // id not listed, including 0, falls to displayDefault, which passes data unconverted.
        switch (displayId) {
            case 1:
                // Types 1 and 2 differ only in conversion: here a remote address gets the
                // large-thumbnail suffix, while type 2 gets the medium one. Both fade in and stay
                // center-cropped throughout.
                ImageLoader.getInstance().displayImage(toThumbnailUrl(data), imageView, fadeInOptions, centerCropListener);
                break;
            case 2:
                ImageLoader.getInstance().displayImage(toImageUrl(data), imageView, fadeInOptions, centerCropListener);
                break;
            case 3:
                // The avatar preset shows the default avatar while loading, for an empty URI and
                // on failure. The image is shown center-inside only after a failure or cancel.
                ImageLoader.getInstance().displayImage(toImageUrl(data), imageView, avatarOptions, centerInsideListener);
                break;
            case 4:
            // Types 4 and 13 share this branch and behave exactly like type 11.
            case 13:
                ImageLoader.getInstance().displayImage(toImageUrl(data), imageView, loadingOptions, centerCropDecodeListener);
                break;
            case 5:
                ImageLoader.getInstance().displayImage(toFileUri(data), imageView, cacheOptions, centerInsideListener);
                break;
            case 6:
                // Blank data skips loading altogether, so the view keeps whatever it showed
                // before.
                if (!StringHelper.isBlank(data)) {
                    String url = toImageUrl(data);
                    // This guarantees a query separator before appending. A URL without ? becomes
                    // url?&time=..., with an empty first parameter.
                    if(!url.contains("?")) {
                        url = url + "?";
                    }
                    // The time value is epoch milliseconds / 1000 / 60 / 2, a counter that rises
                    // every two minutes; for example, 240,000 ms gives 2. The requested URL
                    // therefore changes every two minutes.
                    url = url + "&time="+(new Date().getTime()/1000/60/2);
                    ImageLoader.getInstance().displayImage(url, imageView, thumbnailOptions, centerCropDecodeListener);
                }
                break;
            case 7:
                ImageLoader.getLocalLoader().displayImage(toFileUri(data), imageView, roundedOptions, centerCropDecodeListener);
                break;
            case 8:
                ImageLoader.getInstance().displayImage(data, imageView, cacheOptions, centerInsideListener);
                break;
            case 9:
                ImageLoader.getInstance().displayImage(toImageUrl(data), imageView, houseOptions, centerInsideListener);
                break;
            case 10:
                // Type 10 uses the medium-thumbnail conversion with no placeholders and stays
                // center-cropped.
                ImageLoader.getInstance().displayImage(toImageUrl(data), imageView, cacheOptions, centerCropListener);
                break;
            case 11:
                ImageLoader.getInstance().displayImage(toImageUrl(data), imageView, loadingOptions, centerCropDecodeListener);
                break;
            case 12:
                // Type 12 uses the large-thumbnail conversion with the loading and error
                // placeholders.
                ImageLoader.getInstance().displayImage(toThumbnailUrl(data), imageView, loadingOptions, centerCropDecodeListener);
                break;
            case 14:
                // Type 14 is type 2 with toFileUri instead, so a remote address gets no thumbnail
                // suffix.
                ImageLoader.getInstance().displayImage(toFileUri(data), imageView, fadeInOptions, centerCropListener);
                break;
            case 15:
                ImageLoader.getInstance().displayImage(toFileUri(data), imageView, cacheOptions, centerInsideListener);
                break;
            case 16:
                // The welcome preset uses a 500 ms fade, shows the welcome background on failure
                // and takes data unconverted.
                ImageLoader.getInstance().displayImage(data, imageView, welcomeOptions, centerCropDecodeListener);
                break;
            default:
                // This fallback is reached for every id not handled by the cases above.
                displayDefault(imageView, data);
                break;
        }
    }

    /**
     * 将本地图片路径转换成ImageLoader识别的本地图片路径，如果是不带http和www的路径则加上file://，否则直接返回
     *
     * @param data 本地图片路径或者uri
     * @return ImageLoader识别的本地图片路径
     */
    public static String toFileUri(String data) {
        if (data != null && !(data.contains("http") || data.contains("www"))) {
            data = "file://" + data;
        }
        return data;
    }

    /**
     * 将图片路径转换成图片地址，本地路径加上file://，网络地址交由ImageUrls.appendMediumThumb处理
     *
     * @param data 图片路径（本地路径和uri）
     * @return 图片的url地址
     */
    public static String toImageUrl(String data) {
        if (data != null) {
            // This uses the same local-path test as toFileUri, but remote addresses go through
            // ImageUrls.appendMediumThumb.
            if (!(data.contains("http") || data.contains("www"))) {
                data = "file://" + data;
            } else {
                data = ImageUrls.appendMediumThumb(data);
            }
        }
        return data;
    }

    /**
     * 将图片路径（uri）转换成小图地址
     *
     * @param data 图片路径（uri也包括本地路径）
     * @return 小图的url地址
     */
    public static String toThumbnailUrl(String data) {
        // Like toImageUrl, but remote addresses go through ImageUrls.appendLargeThumb. Null is
        // returned unchanged.
        if (data != null) {
            if (!(data.contains("http") || data.contains("www"))) {
                data = "file://" + data;
            } else {
                data = ImageUrls.appendLargeThumb(data);
            }
        }
        return data;
    }

    /**
     * 判断是否是网络资源地址（包含https、http或www）
     *
     * @param url 要判断的url
     * @return 是url则返回true，否则返回false
     */
    public static boolean isHttpUrl(String url) {
        // Any string containing http (which also covers https) or www counts as a URL. A null url
        // throws NullPointerException.
        return url.contains("https") || url.contains("http") || url.contains("www");
    }

    /**
     * 默认loading图片显示方式
     *
     * @param imageView View
     * @param data      加载的图片数据（uri或者本地路径）
     */
    private static void displayDefault(ImageView imageView, String data) {
        // Data is used without conversion, with the loading and error placeholders, and is shown
        // center-inside only after a failure or cancel.
        ImageLoader.getInstance().displayImage(data, imageView, loadingOptions, centerInsideListener);
    }

    /**
     * ImageLoadingListener空实现类
     */
    public static class EmptyImageLoadingListener implements ImageLoadingListener {
        /**
         * All four callbacks are empty, so passing this listener leaves the view's scale type
         * untouched.
         */
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }

    /**
     * 加载失败或取消时让图片居中完整显示的图片加载监听
     */
    public static ImageLoadingListener centerInsideListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
        }

        // The scale type is left alone on start and completion; only failure or cancel switch to
        // CENTER_INSIDE so the placeholder is shown whole.
        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            // A non-null view must be an ImageView, or the cast throws ClassCastException.
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    };

    /**
     * 可以让图片居中裁剪加载的图片加载监听
     */
    public static ImageLoadingListener centerCropListener = new ImageLoadingListener() {
        // Every callback sets CENTER_CROP, so placeholders and the loaded image both fill the view
        // and are cropped.
        @Override
        public void onLoadingStarted(String s, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    };

    /**
     * 加载中、失败或取消时居中完整显示，加载完成后地址为空则居中完整显示，否则居中显示
     */
    public static ImageLoadingListener centerInsideDecodeListener = new ImageLoadingListener() {

        // Loading, failure and cancel states use CENTER_INSIDE. Only completion can change the
        // scale type.
        @Override
        public void onLoadingStarted(String s, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // s is the URI the load was made for. If it is blank the scale type stays
            // CENTER_INSIDE; otherwise CENTER shows the bitmap unscaled in the middle of the view.
            if (view != null) {
                ((ImageView) view).setScaleType(StringHelper.isBlank(s) ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    };

    /**
     * 加载中、失败或取消时居中完整显示，加载完成后地址为空则居中完整显示，否则居中裁剪显示
     */
    public static ImageLoadingListener centerCropDecodeListener = new ImageLoadingListener() {
        // Placeholders are shown whole with CENTER_INSIDE. This listener is used by display types
        // 4, 6, 7, 11, 12, 13 and 16.
        @Override
        public void onLoadingStarted(String s, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // Only a completed load with a non-blank URI switches to CENTER_CROP to fill the view.
            if (view != null) {
                ((ImageView) view).setScaleType(StringHelper.isBlank(s) ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            if (view != null) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    };
    /**
     * bitmap转byte数组(格式为png)
     * @param bmp bitmap对象
     * @return byte数组
     */
    public static byte[] bitmapToPngBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not affect the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The bitmap is recycled after compression, so the caller must not draw or reuse bmp after
        // this call.
        bmp.recycle();//release memory
        // The bytes are taken before close. Closing a ByteArrayOutputStream has no effect, so the
        // catch is only a formality.
        byte[] ret = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
