package converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app.json.JsonSerializer;

/** Room converters for EventData: an event's attribute map is stored as its JSON. */
public class EventConverters {

    @TypeConverter
    public static String fromMap(Map<String, Object> map) {
        return map == null ? null : new JsonSerializer().toJson(map);
    }

    @TypeConverter
    public static Map<String, Object> toMap(String json) {
        return json == null ? null : new JsonSerializer().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }
}
