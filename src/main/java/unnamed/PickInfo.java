package unnamed;

/**
 * {@link ImageInfo} under another name, as {@link PickService} delivers it.
 */
public class PickInfo extends ImageInfo {

    /**
     * This carries only the path; everything else comes from ImageInfo.
     */
    public PickInfo(String path) {
        super(path);
    }
}
