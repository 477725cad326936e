/*
 * Latitude and longitude read by Gson from a weather response; either stays null when its key is
 * absent.
 */
package weather;

import com.google.gson.annotations.SerializedName;

/** A weather response's coordinates. */
public class Coord {

    @SerializedName("lat")
    private Double lat;
    @SerializedName("lon")
    private Double lon;

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
