package unnamed;

/**
 * A picture the user picked: the path of its file.
 */
public class ImageInfo {

    private final String path;

    /**
     * The path is stored as given, with no check for null or empty.
     */
    public ImageInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
