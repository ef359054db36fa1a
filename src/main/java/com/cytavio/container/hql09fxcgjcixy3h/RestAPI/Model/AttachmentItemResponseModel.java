/*
 * Holds a server reply carrying a single AttachmentItemResultModel, plus a status code, message,
 * EventInfoModel and two token strings. Gson fills it from JSON. The Parcel constructor and
 * writeToParcel let it travel between Android components, handing the nested result and event info
 * to their own Parcelable code. Because the result is one object rather than a list, it travels
 * with writeParcelable instead of a typed list.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttachmentItemResponseModel implements Parcelable {
    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private AttachmentItemResultModel result;
    @SerializedName("eventInfo")
    @Expose
    private EventInfoModel eventInfo;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("tokenLevel")
    @Expose
    private String tokenLevel;

    public AttachmentItemResponseModel() {
    }

    /**
     * The read order must mirror writeToParcel: int, string, result parcelable, event info
     * parcelable, string, string. Reordering would shift data into the wrong fields.
     */
    protected AttachmentItemResponseModel(Parcel in) {
        resCode = in.readInt();
        message = in.readString();
        // The class loader is used to find the parcelled class by its name. A result written as
        // null was stored as a null marker and comes back as null.
        result = in.readParcelable(AttachmentItemResultModel.class.getClassLoader());
        eventInfo = in.readParcelable(EventInfoModel.class.getClassLoader());
        token = in.readString();
        tokenLevel = in.readString();
    }

    public static final Creator<AttachmentItemResponseModel> CREATOR = new Creator<AttachmentItemResponseModel>() {
        @Override
        public AttachmentItemResponseModel createFromParcel(Parcel in) {
            return new AttachmentItemResponseModel(in);
        }

        @Override
        public AttachmentItemResponseModel[] newArray(int size) {
            return new AttachmentItemResponseModel[size];
        }
    };

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AttachmentItemResultModel getResult() {
        return result;
    }

    public void setResult(AttachmentItemResultModel result) {
        this.result = result;
    }

    public EventInfoModel getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfoModel eventInfo) {
        this.eventInfo = eventInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenLevel() {
        return tokenLevel;
    }

    public void setTokenLevel(String tokenLevel) {
        this.tokenLevel = tokenLevel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resCode);
        dest.writeString(message);
        // Writes the class name and then the object, so the nested
        // AttachmentItemResultModel.writeToParcel decides which of its fields are carried.
        dest.writeParcelable(result, flags);
        dest.writeParcelable(eventInfo, flags);
        dest.writeString(token);
        dest.writeString(tokenLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
