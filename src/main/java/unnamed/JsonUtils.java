package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON conversions through one shared Gson. Malformed text throws Gson's JsonSyntaxException.
 */
public class JsonUtils {
    /**
     * A Gson instance is thread-safe, so one is shared by all calls.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        // A null object gives the text "null".
        return GSON.toJson(obj);
    }

    /**
     * A null or empty text gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic types, e.g. {@code new TypeToken<List<String>>(){}.getType()}.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Parses the text into a tree; an empty text gives JsonNull.
     */
    public static JsonElement parseJson(String json) {
        return JsonParser.parseString(json);
    }
}
