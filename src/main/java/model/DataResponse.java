package model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the category service's answers: the items sit under the "data" key.
 */
public class DataResponse<T> {

    /**
     * Gson leaves this null, not empty, when the answer has no data key.
     */
    @SerializedName("data")
    public List<T> data;
}
