/*
 * Holds one shared default Gson, created when the class loads and returned unchanged by getGson.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JsonUtils {
    public static Gson gson;

    static {
        gson = new Gson();
        // builds a Gson that writes whole-number doubles as integers; the result is not kept
        new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // A whole-number double such as 3.0 equals its long cast and becomes the long 3,
                // so it is written without a fraction; 3.5 fails both tests and stays a double.
                if (src == (double) src.longValue())
                    return new JsonPrimitive(src.longValue());
                else if (src == (double) src.intValue())
                    return new JsonPrimitive(src.intValue());
                else
                    return new JsonPrimitive(src);
            }

        }).create();
    }

    public static Gson getGson() {
        return gson;
    }
}
