/*
 * Wraps one Gson instance with default settings; serialize and deserialize only delegate to toJson
 * and fromJson.
 */
package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Turns objects into JSON text and back, through Gson. */
public final class JsonSerializer {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * The Type overload serves generic targets, such as a typed list, that a Class cannot
     * describe.
     */
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String serialize(Object value) {
        return toJson(value);
    }

    public <T> T deserialize(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
