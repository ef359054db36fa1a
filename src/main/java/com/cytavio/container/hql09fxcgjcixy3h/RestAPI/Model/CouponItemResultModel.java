/*
 * Holds one coupon as Gson decodes it from JSON, with each field bound to its JSON key through
 * @SerializedName, and lets the coupon travel between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must change together. Getters and
 * setters are plain field access with no checks.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponItemResultModel  implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("receivingDesc")
    @Expose
    private String receivingDesc;
    /**
     * Primitive int, so a JSON body without this key leaves it at 0 rather than null; it crosses
     * the Parcel as a plain int.
     */
    @SerializedName("order")
    @Expose
    private int order;
    /**
     * Typed as String, so callers that need a number from it must parse it themselves.
     */
    @SerializedName("point")
    @Expose
    private String point;
    @SerializedName("startDt")
    @Expose
    private String startDt;
    @SerializedName("endDt")
    @Expose
    private String endDt;
    /**
     * Primitive boolean: false when the JSON omits the key.
     */
    @SerializedName("isUsed")
    @Expose
    private boolean isUsed;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Primitive int bound to the JSON key "__v"; 0 when absent.
     */
    @SerializedName("__v")
    @Expose
    private int __v;
    @SerializedName("useDt")
    @Expose
    private String useDt;


    /**
     * Rebuilds a coupon from a Parcel by reading fields in exactly the order writeToParcel wrote
     * them. Reading one out of place shifts every later read, so a String slot could be consumed
     * as an int. Because this constructor is protected, outside code gets instances through
     * CREATOR or Gson.
     */
    protected CouponItemResultModel(Parcel in) {
        _id = in.readString();
        eventId = in.readString();
        accountId = in.readString();
        title = in.readString();
        desc = in.readString();
        receivingDesc = in.readString();
        order = in.readInt();
        point = in.readString();
        startDt = in.readString();
        endDt = in.readString();
        // The flag comes back from a single byte: any nonzero value gives true, matching the 1 or
        // 0 written in writeToParcel.
        isUsed = in.readByte() != 0;
        imageUrl = in.readString();
        __v = in.readInt();
        useDt = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild coupons from a Parcel;
     * CouponResultModel also passes it to createTypedArrayList to restore its two lists.
     */
    public static final Creator<CouponItemResultModel> CREATOR = new Creator<CouponItemResultModel>() {
        @Override
        public CouponItemResultModel createFromParcel(Parcel in) {
            return new CouponItemResultModel(in);
        }

        @Override
        public CouponItemResultModel[] newArray(int size) {
            // Only allocates the array; its slots start null.
            return new CouponItemResultModel[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReceivingDesc() {
        return receivingDesc;
    }

    public void setReceivingDesc(String receivingDesc) {
        this.receivingDesc = receivingDesc;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getUseDt() {
        return useDt;
    }

    public void setUseDt(String useDt) {
        this.useDt = useDt;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor; a new field must be
        // added at the same position in both.
        dest.writeString(_id);
        dest.writeString(eventId);
        dest.writeString(accountId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(receivingDesc);
        dest.writeInt(order);
        dest.writeString(point);
        dest.writeString(startDt);
        dest.writeString(endDt);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isUsed ? 1 : 0));
        dest.writeString(imageUrl);
        dest.writeInt(__v);
        dest.writeString(useDt);
    }
}
