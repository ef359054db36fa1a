/*
 * Groups coupons into two lists, which Gson decodes from the JSON keys possibleList and
 * impossibleList. It parcels both lists, writing each element through CouponItemResultModel's own
 * Parcelable code.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponResultModel implements Parcelable {
    @SerializedName("possibleList")
    @Expose
    private ArrayList<CouponItemResultModel> possibleList;

    @SerializedName("impossibleList")
    @Expose
    private ArrayList<CouponItemResultModel> impossibleList;

    /**
     * Reads the lists in the same order writeToParcel wrote them; a list written as null comes
     * back null, not empty.
     */
    protected CouponResultModel(Parcel in) {
        possibleList = in.createTypedArrayList(CouponItemResultModel.CREATOR);
        impossibleList = in.createTypedArrayList(CouponItemResultModel.CREATOR);
    }

    public static final Creator<CouponResultModel> CREATOR = new Creator<CouponResultModel>() {
        @Override
        public CouponResultModel createFromParcel(Parcel in) {
            return new CouponResultModel(in);
        }

        @Override
        public CouponResultModel[] newArray(int size) {
            return new CouponResultModel[size];
        }
    };

    public ArrayList<CouponItemResultModel> getPossibleList() {
        return possibleList;
    }

    public void setPossibleList(ArrayList<CouponItemResultModel> possibleList) {
        this.possibleList = possibleList;
    }

    public ArrayList<CouponItemResultModel> getImpossibleList() {
        return impossibleList;
    }

    public void setImpossibleList(ArrayList<CouponItemResultModel> impossibleList) {
        this.impossibleList = impossibleList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each element through its writeToParcel.
        // possibleList must stay first to match the constructor.
        dest.writeTypedList(possibleList);
        dest.writeTypedList(impossibleList);
    }
}
