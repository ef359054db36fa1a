package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryCommentModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    @SerializedName("isDeletable")
    @Expose
    private boolean isDeletable;

    public String get_id() {
        return _id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateDt() {
        return createDt;
    }

    public boolean isDeletable() {
        return isDeletable;
    }
}
