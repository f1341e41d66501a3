package unnamed;

import java.util.ArrayList;

/**
 * {@link FunctionConfig} as the web pages' image plugin builds it: a count, the camera and the
 * already chosen paths.
 */
public class ImageConfig extends FunctionConfig {

    /**
     * Setters write straight into the one config this builder holds.
     */
    public static class Builder {

        private final ImageConfig config = new ImageConfig();

        public Builder maxCount(int count) {
            config.maxCount = count;
            return this;
        }

        public Builder showCamera(boolean show) {
            config.camera = show;
            return this;
        }

        public Builder selectedPaths(ArrayList<String> paths) {
            config.selectedPaths = paths;
            return this;
        }

        /**
         * Returns that same object, not a copy, so a setter called after build changes the config
         * already handed out.
         */
        public ImageConfig build() {
            return config;
        }
    }
}
