package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An entry of a folder menu.
 */
public class ItemMenuModel implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;

    public ItemMenuModel() {
    }

    protected ItemMenuModel(Parcel in) {
        _id = in.readString();
        sessionId = in.readString();
        title = in.readString();
        type = in.readString();
    }

    public static final Creator<ItemMenuModel> CREATOR = new Creator<ItemMenuModel>() {
        @Override
        public ItemMenuModel createFromParcel(Parcel in) {
            return new ItemMenuModel(in);
        }

        @Override
        public ItemMenuModel[] newArray(int size) {
            return new ItemMenuModel[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(sessionId);
        dest.writeString(title);
        dest.writeString(type);
    }
}
