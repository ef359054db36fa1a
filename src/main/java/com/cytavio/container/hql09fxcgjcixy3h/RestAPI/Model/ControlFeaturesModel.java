/*
 * Parcelable type with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance sent through a Parcel comes back as a new empty object.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlFeaturesModel implements Parcelable {

    public ControlFeaturesModel() {
    }

    protected ControlFeaturesModel(Parcel in) {
    }

    /**
     * CREATOR lets Android rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<ControlFeaturesModel> CREATOR = new Creator<ControlFeaturesModel>() {
        @Override
        public ControlFeaturesModel createFromParcel(Parcel in) {
            return new ControlFeaturesModel(in);
        }

        @Override
        public ControlFeaturesModel[] newArray(int size) {
            return new ControlFeaturesModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
