package unnamed;

import java.util.ArrayList;

/**
 * {@link FunctionConfig} as the avatar pick builds it: a count, the camera and the already
 * chosen paths.
 */
public class PickConfig extends FunctionConfig {

    public static class Builder {

        /**
         * build() returns this same object, so later setter calls change a config already built.
         * The selected list is stored as given.
         */
        private final PickConfig config = new PickConfig();

        public Builder setMaxCount(int count) {
            config.maxCount = count;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            config.camera = show;
            return this;
        }

        public Builder setSelected(ArrayList<String> paths) {
            config.selectedPaths = paths;
            return this;
        }

        public PickConfig build() {
            return config;
        }
    }
}
