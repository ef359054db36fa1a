/*
 * Describes one attachment: ids for itself, its event and its session, titles, a description, a
 * creation-date string, a sort order, a file URL, a list of ConnectFeatureModel entries and a
 * bookmark flag. As a Realm object, its public getters and setters route through the
 * realmGet$/realmSet$ accessors. A managed Realm proxy overrides those accessors to read and write
 * the database, while an unmanaged instance from Gson or a Parcel uses the plain fields. The
 * Parcel constructor and writeToParcel must walk the same fields in the same order, and
 * AttachmentItemResponseModel relies on them to pass its result.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.AttachmentItemResultModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class AttachmentItemResultModel extends RealmObject implements Parcelable,
        AttachmentItemResultModelRealmProxyInterface {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subTitle")
    @Expose
    private String subTitle;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * createDt is kept as a raw string; nothing here parses it as a date.
     */
    @SerializedName("createDt")
    @Expose
    private String createDt;
    /**
     * This is a primitive int, so a JSON reply without "order" leaves it at 0.
     */
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("fileUrl")
    @Expose
    private String fileUrl;
    /**
     * Typed as RealmList so that Realm can store the linked ConnectFeatureModel objects.
     */
    @SerializedName("connectFeature")
    @Expose
    private RealmList<ConnectFeatureModel> connectFeature;
    /**
     * This is a primitive flag, so a missing "isBookmark" key leaves it false. Its public
     * accessors are named isBookmark and setBookmark rather than following the field name.
     */
    @SerializedName("isBookmark")
    @Expose
    private boolean isBookmark;

    public AttachmentItemResultModel() {
        // Same proxy check as the Parcel constructor: a Realm proxy subclass gets its object
        // context injected before any accessor is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected AttachmentItemResultModel(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each value goes through its realmSet$ accessor, so a proxy instance stores it through
        // Realm. The ten reads follow writeToParcel's order exactly.
        realmSet$_id(in.readString());
        realmSet$eventId(in.readString());
        realmSet$sessionId(in.readString());
        realmSet$title(in.readString());
        realmSet$subTitle(in.readString());
        realmSet$description(in.readString());
        realmSet$createDt(in.readString());
        realmSet$order(in.readInt());
        realmSet$fileUrl(in.readString());
        // The flag travels as a single byte. true is written as 1 and read back as true, and any
        // nonzero byte would also read as true.
        realmSet$isBookmark(in.readByte() != 0);
    }

    /**
     * AttachmentItemResponseModel's readParcelable finds this CREATOR by reflection to rebuild the
     * object.
     */
    public static final Creator<AttachmentItemResultModel> CREATOR = new Creator<AttachmentItemResultModel>() {
        @Override
        public AttachmentItemResultModel createFromParcel(Parcel in) {
            return new AttachmentItemResultModel(in);
        }

        @Override
        public AttachmentItemResultModel[] newArray(int size) {
            return new AttachmentItemResultModel[size];
        }
    };

    public String get_id() {
        return realmGet$_id();
    }

    public void set_id(String _id) {
        this.realmSet$_id(_id);
    }

    public String getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(String eventId) {
        this.realmSet$eventId(eventId);
    }

    public String getSessionId() {
        return realmGet$sessionId();
    }

    public void setSessionId(String sessionId) {
        this.realmSet$sessionId(sessionId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    public String getSubTitle() {
        return realmGet$subTitle();
    }

    public void setSubTitle(String subTitle) {
        this.realmSet$subTitle(subTitle);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public String getCreateDt() {
        return realmGet$createDt();
    }

    public void setCreateDt(String createDt) {
        this.realmSet$createDt(createDt);
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        this.realmSet$order(order);
    }

    public String getFileUrl() {
        return realmGet$fileUrl();
    }

    public void setFileUrl(String fileUrl) {
        this.realmSet$fileUrl(fileUrl);
    }

    /**
     * Returns the stored RealmList itself, not a copy. On an unmanaged instance it is null when
     * the JSON had no connectFeature key.
     */
    public RealmList<ConnectFeatureModel> getConnectFeature() {
        return realmGet$connectFeature();
    }

    public void setConnectFeature(RealmList<ConnectFeatureModel> connectFeature) {
        this.realmSet$connectFeature(connectFeature);
    }

    /**
     * Reads through realmGet$isBookmark, so a managed object reports the stored flag.
     */
    public boolean isBookmark() {
        return realmGet$isBookmark();
    }

    public void setBookmark(boolean bookmark) {
        realmSet$isBookmark(bookmark);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$_id());
        dest.writeString(realmGet$eventId());
        dest.writeString(realmGet$sessionId());
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$subTitle());
        dest.writeString(realmGet$description());
        dest.writeString(realmGet$createDt());
        dest.writeInt(realmGet$order());
        dest.writeString(realmGet$fileUrl());
        // Encodes the boolean as 1 or 0, because the Parcel stores it as a single byte.
        dest.writeByte((byte) (realmGet$isBookmark() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These plain field accessors are what an unmanaged object uses; a Realm proxy overrides each
     * of them.
     */
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public String realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String realmGet$sessionId() {
        return sessionId;
    }

    @Override
    public void realmSet$sessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$subTitle() {
        return subTitle;
    }

    @Override
    public void realmSet$subTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$createDt() {
        return createDt;
    }

    @Override
    public void realmSet$createDt(String createDt) {
        this.createDt = createDt;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public String realmGet$fileUrl() {
        return fileUrl;
    }

    @Override
    public void realmSet$fileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Uses the raw RealmList type; getConnectFeature and setConnectFeature restore the
     * ConnectFeatureModel element type for callers.
     */
    @Override
    public RealmList realmGet$connectFeature() {
        return connectFeature;
    }

    @Override
    public void realmSet$connectFeature(RealmList connectFeature) {
        this.connectFeature = connectFeature;
    }

    @Override
    public boolean realmGet$isBookmark() {
        return isBookmark;
    }

    @Override
    public void realmSet$isBookmark(boolean isBookmark) {
        this.isBookmark = isBookmark;
    }
}
