/*
 * Wraps Universal Image Loader's display options so callers configure them through this app's
 * Builder. Each setter forwards to the library builder held inside and returns itself for
 * chaining. build() turns the accumulated settings into a library options object and wraps it, and
 * getOptions gives that object to the code that loads images.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Universal Image Loader's display options (placeholder pictures, caching, decoding, displayer),
 * built with {@link Builder} or {@link DisplayImageOptionsBuilder} and handed to
 * {@link ImageLoader}.
 */
public final class DisplayImageOptions {

    private final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    /**
     * Private, so the only way to get an instance is Builder.build, which always passes a built
     * library object.
     */
    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * The library's own options object.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions getOptions() {
        return options;
    }

    public static class Builder {

        /**
         * The Builder keeps one library builder, so settings made after a build still carry into
         * later builds from the same Builder.
         */
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder showImageOnLoading(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public Builder considerExifParams(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        /**
         * Sets the library's image scale type from the mode's toScaleType; no caching flag is
         * changed here.
         */
        public Builder cacheMode(CacheMode mode) {
            builder.imageScaleType(mode.toScaleType());
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        /**
         * Each call builds a new library options object from the settings gathered so far.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.build());
        }
    }

    /**
     * The same builder under its longer name.
     */
    public static class DisplayImageOptionsBuilder extends Builder {
    }
}
