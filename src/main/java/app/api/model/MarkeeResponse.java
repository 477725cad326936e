/*
 * Holds the list read from the JSON key "markees", with one getter and one setter.
 */
package app.api.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MarkeeResponse {

    /**
     * Starts as null, not an empty list, so getMarkees returns null until a list is set.
     */
    @SerializedName("markees")
    private List<MarkeeDto> markees = null;

    /**
     * 
     * @return
     *     The markees
     */
    public List<MarkeeDto> getMarkees() {
        return markees;
    }

    /**
     * 
     * @param markees
     *     The markees
     */
    public void setMarkees(List<MarkeeDto> markees) {
        this.markees = markees;
    }

}
