package json;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON into the app's models with Gson, taking each field's key from its
 * {@link com.google.gson.annotations.SerializedName} (the field name when it has none).
 */
public class JsonLoader {

    private final Gson gson = new Gson();

    /** Reads the whole reader and closes it. */
    public <T> T load(Reader reader, Class<T> type) {
        // The reader is closed even when parsing fails. A close failure comes out as the unchecked
        // JsonIOException, and bad JSON as Gson's JsonSyntaxException.
        try (Reader in = reader) {
            return gson.fromJson(in, type);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public <T> T load(String json, Class<T> type) {
        // An empty or null string gives null, not an exception.
        return gson.fromJson(json, type);
    }
}
