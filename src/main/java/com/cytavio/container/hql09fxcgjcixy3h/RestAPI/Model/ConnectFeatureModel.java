/*
 * A feature linked to an item: Gson reads it from JSON, Realm stores it as a RealmObject and
 * Android passes it between components as a Parcelable. The Parcel constructor reads the five
 * strings in exactly the order writeToParcel writes them: featureType, featureThumbnailUrl,
 * featureId, title, then fileUrl.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * A feature linked to an item: a schedule, an info list item or an attached file.
 */
public class ConnectFeatureModel extends RealmObject implements Parcelable {
    @SerializedName("featureType")
    @Expose
    private String featureType;
    @SerializedName("featureThumbnailUrl")
    @Expose
    private String featureThumbnailUrl;
    @SerializedName("featureId")
    @Expose
    private String featureId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("fileUrl")
    @Expose
    private String fileUrl;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public ConnectFeatureModel() {
    }

    /**
     * Reordering or adding a field here without the same change in writeToParcel shifts every
     * later value into the wrong field.
     */
    protected ConnectFeatureModel(Parcel in) {
        featureType = in.readString();
        featureThumbnailUrl = in.readString();
        featureId = in.readString();
        title = in.readString();
        fileUrl = in.readString();
    }

    /**
     * CREATOR must be public static final for Parcel to find it when rebuilding a
     * ConnectFeatureModel.
     */
    public static final Creator<ConnectFeatureModel> CREATOR = new Creator<ConnectFeatureModel>() {
        @Override
        public ConnectFeatureModel createFromParcel(Parcel in) {
            return new ConnectFeatureModel(in);
        }

        @Override
        public ConnectFeatureModel[] newArray(int size) {
            return new ConnectFeatureModel[size];
        }
    };

    public String getFeatureType() {
        return featureType;
    }

    public String getFeatureThumbnailUrl() {
        return featureThumbnailUrl;
    }

    /**
     * The id of the linked schedule or info list item.
     */
    public String getFeatureId() {
        return featureId;
    }

    public String getTitle() {
        return title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing string survives the round trip as null.
        dest.writeString(featureType);
        dest.writeString(featureThumbnailUrl);
        dest.writeString(featureId);
        dest.writeString(title);
        dest.writeString(fileUrl);
    }
}
