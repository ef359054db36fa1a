/*
 * Gson target for an event detail response: a status code and message, a result string, a token
 * with its level, and the nested event under the JSON key eventInfo, decoded as EventInfoModel. It
 * holds no logic beyond field access.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventDetailModel {
    /**
     * Boxed Integer, so an absent resCode stays null instead of 0; unboxing it without a null
     * check throws NullPointerException.
     */
    @SerializedName("resCode")
    @Expose
    private Integer resCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private String result;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("tokenLevel")
    @Expose
    private String tokenLevel;

    @SerializedName("eventInfo")
    @Expose
    private EventInfoModel eventInfoModel;


    public Integer getResCode() {
        return resCode;
    }

    public void setResCode(Integer resCode) {
        this.resCode = resCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public EventInfoModel getEventInfoModel() {
        return eventInfoModel;
    }

    public void setEventInfoModel(EventInfoModel eventInfoModel) {
        this.eventInfoModel = eventInfoModel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenLevel() {
        return tokenLevel;
    }

    public void setTokenLevel(String tokenLevel) {
        this.tokenLevel = tokenLevel;
    }
}
