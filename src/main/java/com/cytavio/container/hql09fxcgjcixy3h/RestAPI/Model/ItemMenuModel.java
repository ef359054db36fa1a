package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;

/**
 * An entry of a folder menu: itself a menu, opened like one.
 */
public class ItemMenuModel extends MenuModel {

    public ItemMenuModel() {
    }

    protected ItemMenuModel(Parcel in) {
        super(in);
    }

    public static final Creator<ItemMenuModel> CREATOR = new Creator<ItemMenuModel>() {
        @Override
        public ItemMenuModel createFromParcel(Parcel in) {
            return new ItemMenuModel(in);
        }

        @Override
        public ItemMenuModel[] newArray(int size) {
            return new ItemMenuModel[size];
        }
    };
}
