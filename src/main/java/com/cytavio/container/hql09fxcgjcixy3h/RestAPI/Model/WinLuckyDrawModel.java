/*
 * A Parcelable with no fields: writeToParcel writes nothing and the parcel constructor reads
 * nothing, so an instance sent through a Parcel comes back as a fresh empty object.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class WinLuckyDrawModel implements Parcelable {

    public WinLuckyDrawModel() {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order.
     */
    protected WinLuckyDrawModel(Parcel in) {
    }

    public static final Creator<WinLuckyDrawModel> CREATOR = new Creator<WinLuckyDrawModel>() {
        @Override
        public WinLuckyDrawModel createFromParcel(Parcel in) {
            return new WinLuckyDrawModel(in);
        }

        @Override
        public WinLuckyDrawModel[] newArray(int size) {
            return new WinLuckyDrawModel[size];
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
