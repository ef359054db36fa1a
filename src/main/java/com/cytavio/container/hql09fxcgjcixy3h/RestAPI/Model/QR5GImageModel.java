package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QR5GImageModel implements Parcelable {
    @SerializedName("url")
    @Expose
    private String url;

    public QR5GImageModel() {
    }

    protected QR5GImageModel(Parcel in) {
        url = in.readString();
    }

    public static final Creator<QR5GImageModel> CREATOR = new Creator<QR5GImageModel>() {
        @Override
        public QR5GImageModel createFromParcel(Parcel in) {
            return new QR5GImageModel(in);
        }

        @Override
        public QR5GImageModel[] newArray(int size) {
            return new QR5GImageModel[size];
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
