/*
 * Holds the speed and deg values Gson reads for wind; each stays null when its key is absent.
 */
package weather;

import com.google.gson.annotations.SerializedName;

/** A weather response's wind. */
public class Wind {

    @SerializedName("speed")
    private Double speed;
    @SerializedName("deg")
    private Double deg;

    public Double getSpeed() {
        return speed;
    }

    public Double getDeg() {
        return deg;
    }
}
