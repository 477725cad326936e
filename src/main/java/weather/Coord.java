package weather;

import json.SerializedKey;

/** A weather response's coordinates. */
public class Coord {

    @SerializedKey("lat")
    private Double lat;
    @SerializedKey("lon")
    private Double lon;

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
