package com.privinia.prayertimes.db;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the stories API's replies: the payload is under "data".
 */
public class RestResult<T> {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
