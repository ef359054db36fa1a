/*
 * Describes one entry of an ADResponseModel result list: an id, a name, an image URL and a link.
 * It is a Realm object, so every public getter and setter goes through the realmGet$/realmSet$
 * accessors. A managed Realm proxy overrides those accessors to reach the database, while an
 * unmanaged instance built by Gson or from a Parcel just uses the plain fields. The same four
 * strings are parcelled so that ADResponseModel can carry its list through createTypedArrayList.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ADResultModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ADResultModel extends RealmObject implements Parcelable, ADResultModelRealmProxyInterface {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("link")
    @Expose
    private String link;

    public ADResultModel() {
        // When this object is a Realm proxy subclass, its object context has to be injected before
        // any accessor runs. A plain instance skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected ADResultModel(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through the realmSet$ accessors rather than the fields, so a proxy instance stores
        // the values through Realm. The read order (_id, name, imageUrl, link) matches
        // writeToParcel.
        realmSet$_id(in.readString());
        realmSet$name(in.readString());
        realmSet$imageUrl(in.readString());
        realmSet$link(in.readString());
    }

    /**
     * ADResponseModel's createTypedArrayList uses this CREATOR to rebuild each list entry.
     */
    public static final Creator<ADResultModel> CREATOR = new Creator<ADResultModel>() {
        @Override
        public ADResultModel createFromParcel(Parcel in) {
            return new ADResultModel(in);
        }

        @Override
        public ADResultModel[] newArray(int size) {
            return new ADResultModel[size];
        }
    };

    public String get_id() {
        return realmGet$_id();
    }

    public void set_id(String _id) {
        this.realmSet$_id(_id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        this.realmSet$imageUrl(imageUrl);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        this.realmSet$link(link);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written with a null marker and comes back as null.
        dest.writeString(realmGet$_id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$imageUrl());
        dest.writeString(realmGet$link());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }
}
