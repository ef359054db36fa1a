package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status code and message that every server reply carries beside its result.
 */
public class BaseResponseModel {
    @SerializedName("resCode")
    @Expose
    private Integer resCode;
    @SerializedName("message")
    @Expose
    private String message;

    public BaseResponseModel(String message) {
        this.message = message;
    }

    public Integer getResCode() {
        return resCode;
    }

    public String getMessage() {
        return message;
    }
}
