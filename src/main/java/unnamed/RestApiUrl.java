package unnamed;

/**
 * The server's base URL, set once by ResidentManager.init.
 */
public class RestApiUrl {
    public static String baseUrl;
    public static String BASE_URL;

    /**
     * Keeps both names equal. Until this runs, both are null.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        BASE_URL = url;
    }
}
