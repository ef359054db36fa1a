/*
 * A map pin with an id, a title and one linked feature, read by Gson and passed as a Parcelable.
 * The linked feature travels inside the same Parcel through writeParcelable and readParcelable.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapPinPointModel implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("connectFeature")
    @Expose
    private ConnectFeatureModel connectFeature;

    public MapPinPointModel() {
    }

    protected MapPinPointModel(Parcel in) {
        _id = in.readString();
        title = in.readString();
        // The class loader of ConnectFeatureModel is passed so the nested object can be found and
        // rebuilt; the read order must match writeToParcel: _id, title, then the feature.
        connectFeature = in.readParcelable(ConnectFeatureModel.class.getClassLoader());
    }

    public static final Creator<MapPinPointModel> CREATOR = new Creator<MapPinPointModel>() {
        @Override
        public MapPinPointModel createFromParcel(Parcel in) {
            return new MapPinPointModel(in);
        }

        @Override
        public MapPinPointModel[] newArray(int size) {
            return new MapPinPointModel[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public ConnectFeatureModel getConnectFeature() {
        return connectFeature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        // writeParcelable also records a null feature, which comes back as null when read.
        dest.writeParcelable(connectFeature, flags);
    }
}
