package unnamed;

import android.content.Context;

/**
 * The picture picker's app-wide set-up, given to {@link GalleryCore#init(CoreConfig)}: the
 * application context, the loader that shows pictures, the look, and the default functions.
 */
public class CoreConfig {

    private Context context;
    private GalleryImageLoader imageLoader;
    private ThemeConfig themeConfig;
    private FunctionConfig functionConfig;

    public static class Builder {

        private final CoreConfig config = new CoreConfig();

        public Builder(Context context, GalleryImageLoader imageLoader, ThemeConfig themeConfig) {
            // Keeps the application context, so this app-wide config holds on to no activity.
            config.context = context.getApplicationContext();
            config.imageLoader = imageLoader;
            config.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        /**
         * Gives the same object on every call, so setFunctionConfig after build still changes the
         * built config.
         */
        public CoreConfig build() {
            return config;
        }
    }
}
