package model;

import java.util.List;

import json.SerializedKey;

/**
 * Wrapper for the category service's answers: the items sit under the "data" key.
 */
public class DataResponse<T> {

    @SerializedKey("data")
    public List<T> data;
}
