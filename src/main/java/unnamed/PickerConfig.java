package unnamed;

/**
 * {@link FunctionConfig} as the chat's picture message builds it: the camera, crop and compress.
 */
public class PickerConfig extends FunctionConfig {

    public static class Builder {

        /**
         * build() returns this same object, so setter calls made after it still change the config
         * already returned.
         */
        private final PickerConfig config = new PickerConfig();

        public Builder setShowCamera(boolean show) {
            config.camera = show;
            return this;
        }

        public Builder setCrop(boolean crop) {
            config.crop = crop;
            return this;
        }

        public Builder setCompress(boolean compress) {
            config.compress = compress;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
