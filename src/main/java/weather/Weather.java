/*
 * Holds one condition's id, main label and description as Gson reads them; ModelJsonTest expects
 * only the first condition's id in the weatherid query parameter.
 */
package weather;

import com.google.gson.annotations.SerializedName;

/** One weather condition of a weather response. */
public class Weather {

    @SerializedName("id")
    private Integer id;
    @SerializedName("main")
    private String main;
    @SerializedName("description")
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
