/*
 * The Builder holds a library builder created from the context and forwards every setting to it.
 * build() wraps the library's result, so an instance only carries the library object that
 * ImageLoader.init unwraps.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Universal Image Loader's loader configuration (threads, caches, queue order), built with
 * {@link Builder} and given to {@link ImageLoader#init(ImageLoaderConfiguration)}.
 */
public final class ImageLoaderConfiguration {

    /**
     * Set once; the constructor is private, so Builder.build is the only way to get an instance.
     */
    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    /**
     * Private so that a wrapper always holds a configuration built by the library builder.
     */
    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * The library's own configuration object.
     */
    public com.nostra13.universalimageloader.core.ImageLoaderConfiguration getConfiguration() {
        return configuration;
    }

    public static class Builder {

        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;

        /**
         * The library builder owns all settings from here on. Each setter below passes its values
         * through unchanged and returns this, so calls can be chained.
         */
        public Builder(Context context) {
            builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPoolSize(int size) {
            builder.threadPoolSize(size);
            return this;
        }

        public Builder threadPriority(int priority) {
            builder.threadPriority(priority);
            return this;
        }

        /**
         * Passed straight to the library builder, like the other setters; this one takes no
         * values.
         */
        public Builder denyCacheImageMultipleSizesInMemory() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder memoryCache(MemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) {
            builder.memoryCacheExtraOptions(maxWidth, maxHeight);
            return this;
        }

        /**
         * The app's queue type is turned into the library's own enum with toLibraryType before it
         * is forwarded.
         */
        public Builder tasksProcessingOrder(QueueProcessingType type) {
            builder.tasksProcessingOrder(type.toLibraryType());
            return this;
        }

        /**
         * Size limits and processor go to the library as given; a null processor is passed on
         * unchanged.
         */
        public Builder diskCacheExtraOptions(int maxWidth, int maxHeight, BitmapProcessor processor) {
            builder.diskCacheExtraOptions(maxWidth, maxHeight, processor);
            return this;
        }

        public Builder diskCacheSize(int maxSize) {
            builder.diskCacheSize(maxSize);
            return this;
        }

        public ImageLoaderConfiguration build() {
            // Each call runs the library build and returns a new wrapper, so the same builder can
            // give several configurations.
            return new ImageLoaderConfiguration(builder.build());
        }
    }
}
