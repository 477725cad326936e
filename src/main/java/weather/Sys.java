package weather;

import json.SerializedKey;

/** A weather response's country and sun times. */
public class Sys {

    @SerializedKey("country")
    private String country;
    @SerializedKey("sunrise")
    private Long sunrise;
    @SerializedKey("sunset")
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
