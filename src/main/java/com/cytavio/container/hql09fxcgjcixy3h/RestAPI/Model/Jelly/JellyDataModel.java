/*
 * The "data" part of a jelly reply, read by Gson and exposed through getters only: a thumbnail
 * address, a menu title, a title and a view count.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.Jelly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JellyDataModel {
    @SerializedName("thumbUrl")
    @Expose
    private String thumbUrl;
    @SerializedName("menuTitle")
    @Expose
    private String menuTitle;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A missing viewCount reads as 0, since the field is a primitive int.
     */
    @SerializedName("viewCount")
    @Expose
    private int viewCount;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }
}
