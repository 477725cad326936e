package weather;

import json.SerializedKey;

/** One weather condition of a weather response. */
public class Weather {

    @SerializedKey("id")
    private Integer id;
    @SerializedKey("main")
    private String main;
    @SerializedKey("description")
    private String description;

    public Integer getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }
}
