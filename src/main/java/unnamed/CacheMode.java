package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How Universal Image Loader scales a picture down while decoding it (its ImageScaleType, under
 * the same constant names).
 */
public enum CacheMode {
    NONE,
    NONE_SAFE,
    IN_SAMPLE_POWER_OF_2,
    IN_SAMPLE_INT,
    EXACTLY,
    EXACTLY_STRETCHED;

    ImageScaleType toScaleType() {
        return ImageScaleType.valueOf(name());
    }
}
