/*
 * One image address, which Gson fills from the "url" key; as a Parcelable, that string is the only
 * thing it carries.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageUrlModel implements Parcelable {
    @SerializedName("url")
    @Expose
    private String url;

    public ImageUrlModel() {
    }

    protected ImageUrlModel(Parcel in) {
        // Reads the one string writeToParcel wrote; a null url comes back as null.
        url = in.readString();
    }

    /**
     * MenuModel passes this CREATOR to createTypedArrayList to rebuild its image list.
     */
    public static final Creator<ImageUrlModel> CREATOR = new Creator<ImageUrlModel>() {
        @Override
        public ImageUrlModel createFromParcel(Parcel in) {
            return new ImageUrlModel(in);
        }

        @Override
        public ImageUrlModel[] newArray(int size) {
            return new ImageUrlModel[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
