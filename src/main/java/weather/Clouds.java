package weather;

import com.google.gson.annotations.SerializedName;

/** A weather response's cloud cover. */
public class Clouds {

    /**
     * Boxed, so a missing key stays null rather than 0.
     */
    @SerializedName("all")
    private Integer all;

    public Integer getAll() {
        return all;
    }
}
