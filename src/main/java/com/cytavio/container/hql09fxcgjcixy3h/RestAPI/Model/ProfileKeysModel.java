/*
 * Maps one entry of the profileKeys JSON array to a key and a title through Gson, and makes it
 * Parcelable so OptionModel can write it as a typed list. The parcel constructor reads key then
 * title, the order writeToParcel writes them.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A profile field the event asks of its users: its key and the title shown for it.
 */
public class ProfileKeysModel implements Parcelable {
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("title")
    @Expose
    private String title;

    public ProfileKeysModel() {
    }

    protected ProfileKeysModel(Parcel in) {
        key = in.readString();
        title = in.readString();
    }

    /**
     * OptionModel's parcel constructor passes this CREATOR to createTypedArrayList to rebuild each
     * entry.
     */
    public static final Creator<ProfileKeysModel> CREATOR = new Creator<ProfileKeysModel>() {
        @Override
        public ProfileKeysModel createFromParcel(Parcel in) {
            return new ProfileKeysModel(in);
        }

        @Override
        public ProfileKeysModel[] newArray(int size) {
            return new ProfileKeysModel[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing key or title comes back from the parcel as null.
        dest.writeString(key);
        dest.writeString(title);
    }
}
