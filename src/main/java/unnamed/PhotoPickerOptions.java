package unnamed;

import java.util.ArrayList;

/**
 * {@link FunctionConfig} as the family album builds it: a count, preview and the already chosen
 * paths.
 */
public class PhotoPickerOptions extends FunctionConfig {

    public static class Builder {

        /**
         * build() hands out this same object, so setter calls made after build() still change the
         * config already returned.
         */
        private final PhotoPickerOptions config = new PhotoPickerOptions();

        public Builder setMaxSize(int count) {
            config.maxCount = count;
            return this;
        }

        public Builder setPreviewEnabled(boolean enabled) {
            config.preview = enabled;
            return this;
        }

        public Builder setSelectedPaths(ArrayList<String> paths) {
            // The list is stored as given, so later changes by the caller show through.
            config.selectedPaths = paths;
            return this;
        }

        public PhotoPickerOptions build() {
            return config;
        }
    }
}
