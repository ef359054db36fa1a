/*
 * Holds one decoded server reply whose result is a list of ADResultModel entries, alongside a
 * status code, message, EventInfoModel and two token strings. Gson fills the fields from the JSON
 * keys named by @SerializedName. The Parcel constructor and writeToParcel let the whole reply,
 * nested models included, pass between Android components. Those two Parcel methods must keep the
 * same field order.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ADResponseModel implements Parcelable {
    @SerializedName("resCode")
    @Expose
    private int resCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("eventInfo")
    @Expose
    private EventInfoModel eventInfo;
    @SerializedName("result")
    @Expose
    private ArrayList<ADResultModel> result;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("tokenLevel")
    @Expose
    private String tokenLevel;

    public ADResponseModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, string, parcelable,
     * typed list, string, string. Swapping any two would shift values into the wrong fields.
     */
    protected ADResponseModel(Parcel in) {
        resCode = in.readInt();
        message = in.readString();
        eventInfo = in.readParcelable(EventInfoModel.class.getClassLoader());
        // A list written as null comes back as null rather than empty, because writeTypedList
        // stores a -1 length that createTypedArrayList turns into null.
        result = in.createTypedArrayList(ADResultModel.CREATOR);
        token = in.readString();
        tokenLevel = in.readString();
    }

    public static final Creator<ADResponseModel> CREATOR = new Creator<ADResponseModel>() {
        @Override
        public ADResponseModel createFromParcel(Parcel in) {
            return new ADResponseModel(in);
        }

        @Override
        public ADResponseModel[] newArray(int size) {
            return new ADResponseModel[size];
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

    public EventInfoModel getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfoModel eventInfo) {
        this.eventInfo = eventInfo;
    }

    public ArrayList<ADResultModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<ADResultModel> result) {
        this.result = result;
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
        // A null eventInfo is written as a null marker, and readParcelable reads it back as null.
        dest.writeParcelable(eventInfo, flags);
        dest.writeTypedList(result);
        dest.writeString(token);
        dest.writeString(tokenLevel);
    }
}
