/*
 * Holds one schedule item as Gson reads it, keeping its start and end times as the server's
 * strings alongside a bookmark flag and a list of ConnectFeatureModel entries.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleItemResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stored unparsed; any conversion to local time is up to the caller.
     */
    @SerializedName("startDt")
    @Expose
    private String startDt;
    @SerializedName("endDt")
    @Expose
    private String endDt;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A missing isBookmark key leaves false.
     */
    @SerializedName("isBookmark")
    @Expose
    private boolean isBookmark;
    /**
     * Null when the key is missing, since no default list is set.
     */
    @SerializedName("connectFeature")
    @Expose
    private List<ConnectFeatureModel> connectFeature;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public List<ConnectFeatureModel> getConnectFeature() {
        return connectFeature;
    }
}
