/*
 * One event menu as Gson reads it, also passed between Android components through a Parcel. It can
 * carry a web address, text, a description, an image list and a nested list of ItemMenuModel
 * entries. Each entry is itself a MenuModel and is parcelled the same way. The Parcel constructor
 * and writeToParcel must handle the same thirteen fields in the same order: the two booleans as
 * single bytes and the two lists as typed lists.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of the event: its content type, how it opens and what it holds.
 */
public class MenuModel implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("menuType")
    @Expose
    private String menuType;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("isOpen")
    @Expose
    private boolean isOpen;
    @SerializedName("isExternalBrowser")
    @Expose
    private boolean isExternalBrowser;
    @SerializedName("webUrl")
    @Expose
    private String webUrl;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("itemMenuList")
    @Expose
    private List<ItemMenuModel> itemMenuList;
    /**
     * imageUrlList starts empty, so a menu whose JSON lacks the key still returns a list, since
     * Gson uses the public no-argument constructor; itemMenuList has no default and stays null
     * then.
     */
    @SerializedName("imageUrlList")
    @Expose
    private List<ImageUrlModel> imageUrlList = new ArrayList<>();

    public MenuModel() {
    }

    protected MenuModel(Parcel in) {
        _id = in.readString();
        sessionId = in.readString();
        title = in.readString();
        icon = in.readString();
        menuType = in.readString();
        type = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isOpen = in.readByte() != 0;
        isExternalBrowser = in.readByte() != 0;
        webUrl = in.readString();
        text = in.readString();
        description = in.readString();
        // createTypedArrayList uses the CREATOR of each element type; a list that writeTypedList
        // wrote as null reads back as null.
        itemMenuList = in.createTypedArrayList(ItemMenuModel.CREATOR);
        // This overwrites the empty default from the field initializer, so a list written as null
        // comes back null rather than empty.
        imageUrlList = in.createTypedArrayList(ImageUrlModel.CREATOR);
    }

    public static final Creator<MenuModel> CREATOR = new Creator<MenuModel>() {
        @Override
        public MenuModel createFromParcel(Parcel in) {
            return new MenuModel(in);
        }

        @Override
        public MenuModel[] newArray(int size) {
            return new MenuModel[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getType() {
        return type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isExternalBrowser() {
        return isExternalBrowser;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public List<ItemMenuModel> getItemMenuList() {
        return itemMenuList;
    }

    public List<ImageUrlModel> getImageUrlList() {
        return imageUrlList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(sessionId);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(menuType);
        dest.writeString(type);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeByte((byte) (isExternalBrowser ? 1 : 0));
        dest.writeString(webUrl);
        dest.writeString(text);
        dest.writeString(description);
        // ItemMenuModel entries are written through the writeToParcel they inherit, so a menu with
        // nested entries carries its whole tree in one Parcel.
        dest.writeTypedList(itemMenuList);
        dest.writeTypedList(imageUrlList);
    }
}
