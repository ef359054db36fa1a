/*
 * Holds a server reply whose result is a list of AttachmentResultModel entries, together with a
 * status code, message, EventInfoModel and two token strings. Gson fills the fields from JSON. The
 * Parcel constructor and writeToParcel carry the whole reply between Android components, and
 * reading back hands each list entry to AttachmentResultModel.CREATOR. Both Parcel methods must
 * keep the same field order, which here puts the list before the event info, unlike
 * ADResponseModel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttachmentResponseModel implements Parcelable {
    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private ArrayList<AttachmentResultModel> result;
    @SerializedName("eventInfo")
    @Expose
    private EventInfoModel eventInfo;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("tokenLevel")
    @Expose
    private String tokenLevel;

    public AttachmentResponseModel() {
    }

    /**
     * Reads int, string, typed list, parcelable, string, string, the same sequence writeToParcel
     * writes. Any mismatch would shift bytes into the wrong fields.
     */
    protected AttachmentResponseModel(Parcel in) {
        resCode = in.readInt();
        message = in.readString();
        // A null list was written with a -1 length and comes back as null, while an empty list
        // comes back empty.
        result = in.createTypedArrayList(AttachmentResultModel.CREATOR);
        eventInfo = in.readParcelable(EventInfoModel.class.getClassLoader());
        token = in.readString();
        tokenLevel = in.readString();
    }

    public static final Creator<AttachmentResponseModel> CREATOR = new Creator<AttachmentResponseModel>() {
        @Override
        public AttachmentResponseModel createFromParcel(Parcel in) {
            return new AttachmentResponseModel(in);
        }

        @Override
        public AttachmentResponseModel[] newArray(int size) {
            return new AttachmentResponseModel[size];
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

    public ArrayList<AttachmentResultModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<AttachmentResultModel> result) {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resCode);
        dest.writeString(message);
        // Writes the list size and then each entry's own writeToParcel output, without class
        // names, so the reader has to know the element type.
        dest.writeTypedList(result);
        dest.writeParcelable(eventInfo, flags);
        dest.writeString(token);
        dest.writeString(tokenLevel);
    }
}
