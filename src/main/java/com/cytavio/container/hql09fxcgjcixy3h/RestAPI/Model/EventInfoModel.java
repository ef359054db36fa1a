/*
 * Describes one event as Gson decodes it from JSON and lets it be passed between Android
 * components as a Parcelable. Scalars are Strings or boxed Integers, while menus, lucky-draw
 * entries, options, resources and control features are other Parcelable models. writeToParcel and
 * the Parcel constructor walk the fields in the same fixed order. Nullable Integers cross the
 * Parcel with a one-byte presence flag, so null survives the round trip instead of turning into 0.
 * The no-argument constructor lets code build an event and fill it through setters.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventInfoModel implements Parcelable {
    /**
     * Starts null, so an event whose JSON has no lang key keeps a null list, not an empty one.
     */
    @SerializedName("lang")
    @Expose
    private ArrayList<String> lang = null;
    /**
     * Each element is parceled through MenuModel.CREATOR.
     */
    @SerializedName("menuList")
    @Expose
    private ArrayList<MenuModel> menuList;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("winLuckyDraw")
    @Expose
    private ArrayList<WinLuckyDrawModel> winLuckyDraw;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed, so a missing key stays null; writeToParcel guards it with a flag byte.
     */
    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;
    @SerializedName("createDt")
    @Expose
    private String createDt;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("containerId")
    @Expose
    private String containerId;
    @SerializedName("accessType")
    @Expose
    private String accessType;
    @SerializedName("privateCode")
    @Expose
    private String privateCode;
    @SerializedName("startDt")
    @Expose
    private String startDt;
    @SerializedName("endDt")
    @Expose
    private String endDt;
    @SerializedName("max")
    @Expose
    private Integer max;
    @SerializedName("sendBirdId")
    @Expose
    private String sendBirdId;
    @SerializedName("controlServer")
    @Expose
    private String controlServer;
    @SerializedName("scanDataVersion")
    @Expose
    private Integer scanDataVersion;
    @SerializedName("eventUpdateVersion")
    @Expose
    private Integer eventUpdateVersion;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    /**
     * Primitive boolean, unlike the boxed Integer fields: false when absent, and parceled as a
     * plain byte with no null flag.
     */
    @SerializedName("isPublish")
    @Expose
    private boolean isPublish;
    @SerializedName("option")
    @Expose
    private OptionModel option;
    @SerializedName("resource")
    @Expose
    private EventResourceModel eventResourceModel;

    @SerializedName("controlFeatures")
    private ControlFeaturesModel controlFeatures;

    @SerializedName("directUrl")
    private String directUrl;

    /**
     * Bound to the JSON key "__v".
     */
    @SerializedName("__v")
    @Expose
    private Integer v;

    /**
     * Leaves every reference field null and isPublish false.
     */
    public EventInfoModel() {
    }

    /**
     * Reads the Parcel in the exact order writeToParcel wrote it; a read that is moved or dropped
     * shifts every later field.
     */
    protected EventInfoModel(Parcel in) {
        lang = in.createStringArrayList();
        menuList = in.createTypedArrayList(MenuModel.CREATOR);
        id = in.readString();
        winLuckyDraw = in.createTypedArrayList(WinLuckyDrawModel.CREATOR);
        name = in.readString();
        // A 0 byte means order was null and no int follows; otherwise the int comes next. Example:
        // order 7 is written as byte 1 then int 7 and reads back as 7, while null is written as
        // byte 0 alone and reads back as null.
        if (in.readByte() == 0) {
            order = null;
        } else {
            order = in.readInt();
        }
        thumbnailUrl = in.readString();
        createDt = in.readString();
        type = in.readString();
        containerId = in.readString();
        accessType = in.readString();
        privateCode = in.readString();
        startDt = in.readString();
        endDt = in.readString();
        if (in.readByte() == 0) {
            max = null;
        } else {
            max = in.readInt();
        }
        sendBirdId = in.readString();
        controlServer = in.readString();
        if (in.readByte() == 0) {
            scanDataVersion = null;
        } else {
            scanDataVersion = in.readInt();
        }
        if (in.readByte() == 0) {
            eventUpdateVersion = null;
        } else {
            eventUpdateVersion = in.readInt();
        }
        timezone = in.readString();
        isPublish = in.readByte() != 0;
        // Each nested Parcelable is read with its own class's loader so that its CREATOR can be
        // found; a null written on the other side reads back as null.
        option = in.readParcelable(OptionModel.class.getClassLoader());
        eventResourceModel = in.readParcelable(EventResourceModel.class.getClassLoader());
        controlFeatures = in.readParcelable(ControlFeaturesModel.class.getClassLoader());
        directUrl = in.readString();
        // Same flag scheme as order, for the last field in the Parcel.
        if (in.readByte() == 0) {
            v = null;
        } else {
            v = in.readInt();
        }
    }

    /**
     * Android looks up this static field to turn a Parcel into an EventInfoModel; newArray only
     * allocates, leaving the slots null.
     */
    public static final Creator<EventInfoModel> CREATOR = new Creator<EventInfoModel>() {
        @Override
        public EventInfoModel createFromParcel(Parcel in) {
            return new EventInfoModel(in);
        }

        @Override
        public EventInfoModel[] newArray(int size) {
            return new EventInfoModel[size];
        }
    };

    public ArrayList<String> getLang() {
        return lang;
    }

    public void setLang(ArrayList<String> lang) {
        this.lang = lang;
    }

    public ArrayList<MenuModel> getMenuList() {
        return menuList;
    }
    public void setMenuList(ArrayList<MenuModel> menuList) {
        this.menuList = menuList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<WinLuckyDrawModel> getWinLuckyDraw() {
        return winLuckyDraw;
    }

    public void setWinLuckyDraw(ArrayList<WinLuckyDrawModel> winLuckyDraw) {
        this.winLuckyDraw = winLuckyDraw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getPrivateCode() {
        return privateCode;
    }

    public void setPrivateCode(String privateCode) {
        this.privateCode = privateCode;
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

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }
    public String getSendBirdId() {
        return sendBirdId;
    }

    public void setSendBirdId(String sendBirdId) {
        this.sendBirdId = sendBirdId;
    }

    public String getControlServer() {
        return controlServer;
    }

    public void setControlServer(String controlServer) {
        this.controlServer = controlServer;
    }

    public Integer getScanDataVersion() {
        return scanDataVersion;
    }

    public void setScanDataVersion(Integer scanDataVersion) {
        this.scanDataVersion = scanDataVersion;
    }

    public Integer getEventUpdateVersion() {
        return eventUpdateVersion;
    }

    public void setEventUpdateVersion(Integer eventUpdateVersion) {
        this.eventUpdateVersion = eventUpdateVersion;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public OptionModel getOption() {
        return option;
    }

    public void setOption(OptionModel option) {
        this.option = option;
    }

    public EventResourceModel getEventResourceModel() {
        return eventResourceModel;
    }

    public void setEventResourceModel(EventResourceModel eventResourceModel) {
        this.eventResourceModel = eventResourceModel;
    }

    public ControlFeaturesModel getControlFeatures() {
        return controlFeatures;
    }

    public void setControlFeatures(ControlFeaturesModel controlFeatures) {
        this.controlFeatures = controlFeatures;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList and writeTypedList both accept a null list, which the constructor reads
        // back as null.
        dest.writeStringList(lang);
        dest.writeTypedList(menuList);
        dest.writeString(id);
        dest.writeTypedList(winLuckyDraw);
        dest.writeString(name);
        // A null Integer cannot go through writeInt, so each one gets a 0 or 1 presence byte
        // first, which the matching check in the constructor reads back.
        if (order == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(order);
        }
        dest.writeString(thumbnailUrl);
        dest.writeString(createDt);
        dest.writeString(type);
        dest.writeString(containerId);
        dest.writeString(accessType);
        dest.writeString(privateCode);
        dest.writeString(startDt);
        dest.writeString(endDt);
        if (max == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(max);
        }
        dest.writeString(sendBirdId);
        dest.writeString(controlServer);
        if (scanDataVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(scanDataVersion);
        }
        if (eventUpdateVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(eventUpdateVersion);
        }
        dest.writeString(timezone);
        // Written as 1 or 0 with no presence byte, since a primitive can't be null.
        dest.writeByte((byte) (isPublish ? 1 : 0));
        // writeParcelable records the object's class name before its contents so that
        // readParcelable can find the CREATOR; null is allowed. The caller's flags are passed on
        // unchanged.
        dest.writeParcelable(option, flags);
        dest.writeParcelable(eventResourceModel, flags);
        dest.writeParcelable(controlFeatures, flags);
        dest.writeString(directUrl);
        if (v == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(v);
        }
    }
}
