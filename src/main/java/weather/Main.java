/*
 * Holds the temperatures and humidity Gson reads from the temp, temp_min, temp_max and humidity
 * keys; being boxed, each field stays null instead of zero when its key is absent.
 */
package weather;

import com.google.gson.annotations.SerializedName;

/** A weather response's temperatures and humidity. */
public class Main {

    @SerializedName("temp")
    private Double temp;
    @SerializedName("temp_min")
    private Double tempMin;
    @SerializedName("temp_max")
    private Double tempMax;
    @SerializedName("humidity")
    private Integer humidity;

    public Double getTemp() {
        return temp;
    }

    public Double getTempMin() {
        return tempMin;
    }

    public Double getTempMax() {
        return tempMax;
    }

    public Integer getHumidity() {
        return humidity;
    }
}
