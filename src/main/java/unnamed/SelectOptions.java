package unnamed;

import java.util.ArrayList;

/**
 * {@link FunctionConfig} as the photo square's post screen builds it: a count, the camera and
 * the already chosen paths.
 */
public class SelectOptions extends FunctionConfig {

    public static class Builder {

        /**
         * Each builder holds a single config, and build returns that same object. Later setter
         * calls still change configs already built.
         */
        private final SelectOptions config = new SelectOptions();

        public Builder setMaxCount(int count) {
            config.maxCount = count;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            config.camera = show;
            return this;
        }

        public Builder setSelected(ArrayList<String> paths) {
            // Stored by reference, not copied.
            config.selectedPaths = paths;
            return this;
        }

        public SelectOptions build() {
            return config;
        }
    }
}
