package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the query parameters of a URL, or of a bare "a=1&b=2" text, into a map of decoded names
 * and values. Pieces without '=' are skipped, so plain text gives an empty map.
 */
public class UrlUtils {

    public static Map<String, String> parseUrlParams(String url) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = url;
        // Without '?', the whole text is taken as the query.
        int start = url.indexOf('?');
        if (start >= 0) {
            query = url.substring(start + 1);
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 also skips pieces with an empty name, such as "=x". A repeated name keeps its
            // first position but takes the last value: "a=1&a=2" gives a=2.
            if (eq > 0) {
                // URLDecoder turns '+' into a space.
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
