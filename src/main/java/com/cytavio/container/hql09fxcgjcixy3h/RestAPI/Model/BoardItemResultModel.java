/*
 * A single board post with its author, body, image, like and comment counts and its comment list.
 * Gson fills it from the keys named in @SerializedName, and it is read through getters only.
 * Nothing here checks that commentCount equals the size of the comment list; both are kept as the
 * server sent them.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoardItemResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * The primitive flags and counts read as false and 0 when their key is missing, unlike the
     * strings and the list, which stay null.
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
    @SerializedName("isDeletable")
    @Expose
    private boolean isDeletable;
    /**
     * getComment returns the list Gson built rather than a copy, so changes made through it alter
     * this object.
     */
    @SerializedName("comment")
    @Expose
    private List<BoardItemCommentModel> comment;

    public String get_id() {
        return _id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCreateDt() {
        return createDt;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public boolean isDeletable() {
        return isDeletable;
    }

    public List<BoardItemCommentModel> getComment() {
        return comment;
    }
}
