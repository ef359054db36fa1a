/*
 * One info list item as Gson reads it, with its text, images, rating state, details and linked
 * features, exposed through getters only. Details come in two shapes: "infos" is an ordered list
 * of key and value pairs, and "info" is a map from key to value. Either one is null when the reply
 * lacks it.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class InfolistItemResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subTitle")
    @Expose
    private String subTitle;
    @SerializedName("thumbUrl")
    @Expose
    private String thumbUrl;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * isEval, isBookmark and ratingAvg are primitives, so missing keys read as false and 0.0.
     */
    @SerializedName("isEval")
    @Expose
    private boolean isEval;
    @SerializedName("isBookmark")
    @Expose
    private boolean isBookmark;
    @SerializedName("ratingAvg")
    @Expose
    private float ratingAvg;
    @SerializedName("infos")
    @Expose
    private List<InfosModel> infos;
    @SerializedName("info")
    @Expose
    private Map<String, String> info;
    /**
     * Each entry of "connectFeature" becomes a ConnectFeatureModel, which can then be parcelled or
     * stored on its own.
     */
    @SerializedName("connectFeature")
    @Expose
    private List<ConnectFeatureModel> connectFeature;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEval() {
        return isEval;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public float getRatingAvg() {
        return ratingAvg;
    }

    public List<InfosModel> getInfos() {
        return infos;
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public List<ConnectFeatureModel> getConnectFeature() {
        return connectFeature;
    }
}
