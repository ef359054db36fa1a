package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;

/**
 * An image a QR code shows; it has the fields of a menu's image.
 */
public class QR5GImageModel extends ImageUrlModel {

    public QR5GImageModel() {
    }

    protected QR5GImageModel(Parcel in) {
        super(in);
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
}
