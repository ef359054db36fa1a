/*
 * Holds an event's profile options, read from JSON by Gson, and carries them between Android
 * components as a Parcelable. The parcel constructor must read the fields in the order
 * writeToParcel writes them: the ProfileKeysModel list first, then the flag as one byte.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptionModel implements Parcelable {
    @SerializedName("profileKeys")
    @Expose
    private List<ProfileKeysModel> profileKeys;
    @SerializedName("forceProfile")
    @Expose
    private boolean forceProfile;

    public OptionModel() {
    }

    protected OptionModel(Parcel in) {
        // A null list written by writeTypedList comes back null here.
        profileKeys = in.createTypedArrayList(ProfileKeysModel.CREATOR);
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        forceProfile = in.readByte() != 0;
    }

    public static final Creator<OptionModel> CREATOR = new Creator<OptionModel>() {
        @Override
        public OptionModel createFromParcel(Parcel in) {
            return new OptionModel(in);
        }

        @Override
        public OptionModel[] newArray(int size) {
            return new OptionModel[size];
        }
    };

    public List<ProfileKeysModel> getProfileKeys() {
        return profileKeys;
    }

    /**
     * Whether the event asks its users to fill in their profile before anything else.
     */
    public boolean isForceProfile() {
        return forceProfile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(profileKeys);
        dest.writeByte((byte) (forceProfile ? 1 : 0));
    }
}
