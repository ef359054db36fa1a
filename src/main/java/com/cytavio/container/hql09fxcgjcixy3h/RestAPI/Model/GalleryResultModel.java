/*
 * A gallery post as Gson reads it, exposed through getters only: its image, description, like
 * state and counts, and its comments as GalleryCommentModel items.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * isLike, likeCount and commentCount are primitives, so missing keys read as false and 0
     * rather than null.
     */
    @SerializedName("isLike")
    @Expose
    private boolean isLike;
    @SerializedName("likeCount")
    @Expose
    private int likeCount;
    @SerializedName("commentCount")
    @Expose
    private int commentCount;
    /**
     * The JSON key is "galleryCommentList"; the getter returns that list as Gson built it, or null
     * when the key is missing.
     */
    @SerializedName("galleryCommentList")
    @Expose
    private List<GalleryCommentModel> galleryCommentList;

    public String get_id() {
        return _id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<GalleryCommentModel> getGalleryCommentList() {
        return galleryCommentList;
    }
}
