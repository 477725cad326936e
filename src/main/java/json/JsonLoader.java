package json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;

/**
 * Reads JSON into the app's models with Gson, taking each field's key from its
 * {@link SerializedKey} (the field name when it has none).
 */
public class JsonLoader {

    public static final FieldNamingStrategy KEY_NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            SerializedKey key = field.getAnnotation(SerializedKey.class);
            return key != null ? key.value() : field.getName();
        }
    };

    private final Gson gson = createGson();

    public static Gson createGson() {
        return new GsonBuilder().setFieldNamingStrategy(KEY_NAMING).create();
    }

    /** Reads the whole reader and closes it. */
    public <T> T load(Reader reader, Class<T> type) {
        try (Reader in = reader) {
            return gson.fromJson(in, type);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public <T> T load(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
