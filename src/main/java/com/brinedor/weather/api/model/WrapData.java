/*
 * Generic response envelope that Gson fills with a payload and a status code. The code is read
 * from either a "code" or a "result" key, and the response counts as a success only when the code
 * is exactly 200.
 */
package com.brinedor.weather.api.model;

import com.google.gson.annotations.SerializedName;

public class WrapData<T> {

    private T data;

    @SerializedName(value = "code", alternate = {"result"})
    private int code;

    public boolean isSuccessed() {
        // Any other code counts as failure, including the default 0 left when neither key is
        // present.
        return code == 200;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "WrapData{" +
                "data=" + data +
                ", code=" + code +
                '}';
    }
}
