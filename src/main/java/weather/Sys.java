/*
 * Holds the country and the sunrise and sunset values Gson reads from a weather response; the
 * times are kept as raw Long numbers, null when absent.
 */
package weather;

import com.google.gson.annotations.SerializedName;

/** A weather response's country and sun times. */
public class Sys {

    @SerializedName("country")
    private String country;
    @SerializedName("sunrise")
    private Long sunrise;
    @SerializedName("sunset")
    private Long sunset;

    public String getCountry() {
        return country;
    }

    public Long getSunrise() {
        return sunrise;
    }

    public Long getSunset() {
        return sunset;
    }
}
