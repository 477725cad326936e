package weather;

import json.SerializedKey;

/** A weather response's cloud cover. */
public class Clouds {

    @SerializedKey("all")
    private Integer all;

    public Integer getAll() {
        return all;
    }
}
