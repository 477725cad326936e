package weather;

import json.SerializedKey;

/** A weather response's wind. */
public class Wind {

    @SerializedKey("speed")
    private Double speed;
    @SerializedKey("deg")
    private Double deg;

    public Double getSpeed() {
        return speed;
    }

    public Double getDeg() {
        return deg;
    }
}
