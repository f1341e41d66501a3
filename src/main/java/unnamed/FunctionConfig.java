package unnamed;

import java.util.ArrayList;

/**
 * What a picture pick allows: how many pictures (1 unless set), the pictures already chosen, and
 * the picker's functions (camera, crop, compress, edit, rotate, zoom, preview, save, share). The
 * app's picker screen always offers the camera; crop makes it a single pick cropped to a square,
 * and compress makes the picked pictures smaller copies. The other functions are kept as set.
 * The same holder appears under several names (ImageConfig, SelectOptions, PickConfig,
 * PickerConfig, PickOptions, PhotoPickerOptions), each with its own builder.
 */
public class FunctionConfig {

    int maxCount = 1;
    ArrayList<String> selectedPaths;
    boolean camera;
    boolean crop;
    boolean compress;
    boolean edit;
    boolean rotate;
    boolean zoom;
    boolean preview;
    boolean save;
    boolean share;

    /**
     * The list given to the builder, shared with the caller, or null when none was given.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public static class Builder {

        private final FunctionConfig config = new FunctionConfig();

        public Builder enableCamera(boolean enable) {
            config.camera = enable;
            return this;
        }

        public Builder enableEdit(boolean enable) {
            config.edit = enable;
            return this;
        }

        public Builder enableSave(boolean enable) {
            config.save = enable;
            return this;
        }

        public Builder enableShare(boolean enable) {
            config.share = enable;
            return this;
        }

        public Builder enableZoom(boolean enable) {
            config.zoom = enable;
            return this;
        }

        public Builder enableRotate(boolean enable) {
            config.rotate = enable;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
