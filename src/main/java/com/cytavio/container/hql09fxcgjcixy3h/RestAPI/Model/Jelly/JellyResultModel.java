/*
 * The result of a jelly reply, read by Gson: its id, session id, titles and a nested data object.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.Jelly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JellyResultModel {
    /**
     * The JSON key "_id" is mapped to the field id, so getId returns that value.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subTitle")
    @Expose
    private String subTitle;
    /**
     * data stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private JellyDataModel data;

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public JellyDataModel getData() {
        return data;
    }
}
