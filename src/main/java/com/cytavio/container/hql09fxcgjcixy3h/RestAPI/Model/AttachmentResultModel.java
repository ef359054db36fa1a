/*
 * Parcelable type with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance sent through a Parcel comes back as a new empty object.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentResultModel implements Parcelable {

    public AttachmentResultModel() {
    }

    protected AttachmentResultModel(Parcel in) {
    }

    /**
     * CREATOR lets Android rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<AttachmentResultModel> CREATOR = new Creator<AttachmentResultModel>() {
        @Override
        public AttachmentResultModel createFromParcel(Parcel in) {
            return new AttachmentResultModel(in);
        }

        @Override
        public AttachmentResultModel[] newArray(int size) {
            return new AttachmentResultModel[size];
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
