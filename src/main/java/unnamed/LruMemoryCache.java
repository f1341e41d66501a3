package unnamed;

/**
 * Universal Image Loader's least-recently-used memory cache, sized to an eighth of the memory the
 * app may use.
 */
public class LruMemoryCache extends com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache {

    public LruMemoryCache() {
        // For example, 256 MB of usable memory gives a limit of 32 MB, counted in bytes.
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }
}
