/*
 * Stand-in API server (not part of the app): small helpers over Gson's tree model.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public final class Json {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    public static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    public static String write(JsonElement e) {
        return GSON.toJson(e);
    }

    @SuppressWarnings("unchecked")
    public static <T extends JsonElement> T copy(T e) {
        return (T) parse(e.toString());
    }

    /** A field as text: "" when absent or null; numbers without a trailing ".0". */
    public static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            if (e.getAsJsonPrimitive().isNumber()) {
                double d = e.getAsDouble();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return e.getAsString();
        }
        return e.toString();
    }

    public static long longOf(JsonObject o, String field) {
        try {
            return (long) Double.parseDouble(text(o, field));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** A new object from name/value pairs (values: String, Number, Boolean, JsonElement or null). */
    public static JsonObject object(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    public static JsonObject put(JsonObject o, String name, Object value) {
        if (value == null) {
            o.add(name, com.google.gson.JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            o.add(name, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(name, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(name, (Boolean) value);
        } else {
            o.addProperty(name, value.toString());
        }
        return o;
    }
}
