package unnamed;

/**
 * {@link ImageInfo} under another name, as {@link PhotoPicker} delivers it.
 */
public class PhotoPickerItem extends ImageInfo {

    /**
     * This carries only the path; everything else comes from ImageInfo.
     */
    public PhotoPickerItem(String path) {
        super(path);
    }
}
