package weather;

import json.SerializedKey;

/** A weather response's temperatures and humidity. */
public class Main {

    @SerializedKey("temp")
    private Double temp;
    @SerializedKey("temp_min")
    private Double tempMin;
    @SerializedKey("temp_max")
    private Double tempMax;
    @SerializedKey("humidity")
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
