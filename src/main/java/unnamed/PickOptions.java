package unnamed;

import java.util.ArrayList;

/**
 * {@link FunctionConfig} as the repair form builds it: a count, the camera and the already
 * chosen paths.
 */
public class PickOptions extends FunctionConfig {

    public static class Builder {

        /**
         * build() returns this same object, so later setter calls change a config already built.
         * The selected list is stored as given.
         */
        private final PickOptions config = new PickOptions();

        public Builder maxCount(int count) {
            config.maxCount = count;
            return this;
        }

        public Builder setCamera(boolean camera) {
            config.camera = camera;
            return this;
        }

        public Builder selected(ArrayList<String> paths) {
            config.selectedPaths = paths;
            return this;
        }

        public PickOptions build() {
            return config;
        }
    }
}
