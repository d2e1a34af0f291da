/*
 * Converts objects to JSON and back with one static Gson, shared by every instance and by the
 * static gson() accessor. The Type overload serves generic targets such as lists, which a Class
 * cannot describe.
 */
package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to and from objects, through one shared Gson. */
public class JsonSerializer {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }

    public String toJson(Object src) {
        return GSON.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }
}
