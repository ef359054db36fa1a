/*
 * Checks the REST models against sample JSON decoded with Gson and, for the Parcelable ones,
 * against a write-and-read round trip through a Parcel. EVENT is the shared sample event, nested
 * again inside the ad, detail and list responses, so one event shape is exercised at every level.
 * The last test pins CurrentEventInfoModel's lifecycle: the first init wins until clear() empties
 * it.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ADResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.AppVersionModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.AttachmentItemResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CouponResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.EventDetailModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.EventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.EventInfoResultModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    /**
     * Has no max key, so getMax() must come back null while order 5 and __v 2 come back as
     * Integers; the menu item and the option hold nested lists that must also survive the parcel.
     */
    private static final String EVENT = "{\"_id\":\"e1\",\"name\":\"Expo\",\"order\":5,\"timezone\":\"Asia/Seoul\","
            + "\"controlServer\":\"http://127.0.0.1:1\",\"isPublish\":true,\"lang\":[\"en\",\"ko\"],"
            + "\"menuList\":[{\"_id\":\"m1\",\"title\":\"Home\",\"type\":\"webContent\",\"isOpen\":true,"
            + "\"imageUrlList\":[{\"url\":\"http://x/a.png\"}]}],"
            + "\"option\":{\"profileKeys\":[{\"key\":\"gender\",\"title\":\"Gender\"}]},\"__v\":2}";
    private final Gson gson = new Gson();

    /**
     * Writes the model, rewinds, and rebuilds it with the creator. A data size equal to the read
     * position proves that createFromParcel consumed every byte writeToParcel wrote, so a field
     * written but never read fails here. Recycling hands the parcel back once the copy is built.
     */
    private static <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Reading starts at the current position, which sits at the end after writing.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals("whole parcel read back", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    @Test
    public void eventWithMenusOptionAndNullableNumbersSurvivesJsonAndParcel() {
        // Every assertion below reads the parcel copy, so a value lost either by Gson or by the
        // parcel fails the test.
        EventInfoModel event = roundTrip(gson.fromJson(EVENT, EventInfoModel.class), EventInfoModel.CREATOR);
        assertEquals("Expo", event.getName());
        assertEquals(Integer.valueOf(5), event.getOrder());
        assertNull(event.getMax());
        assertEquals(Integer.valueOf(2), event.getV());
        assertTrue(event.isPublish());
        assertEquals("Asia/Seoul", event.getTimezone());
        assertEquals("http://x/a.png", event.getMenuList().get(0).getImageUrlList().get(0).getUrl());
        assertTrue(event.getMenuList().get(0).isOpen());
        assertEquals("gender", event.getOption().getProfileKeys().get(0).getKey());
    }

    @Test
    public void responseWrappersDecodeAndParcel() {
        ADResponseModel ads = roundTrip(gson.fromJson("{\"resCode\":200,\"result\":[{\"_id\":\"a1\",\"name\":\"Ad\","
                + "\"imageUrl\":\"http://x/ad.png\",\"link\":\"http://x\"}],\"eventInfo\":" + EVENT + "}",
                ADResponseModel.class), ADResponseModel.CREATOR);
        assertEquals("http://x/ad.png", ads.getResult().get(0).getImageUrl());
        assertEquals("Expo", ads.getEventInfo().getName());

        // Decoded and checked before the round trip, so a failure after it points at the parcel
        // rather than the JSON.
        AttachmentItemResponseModel attachment = gson.fromJson("{\"resCode\":200,\"result\":{\"_id\":\"f1\","
                + "\"title\":\"Map\",\"order\":3,\"isBookmark\":true,\"fileUrl\":\"http://x/map.pdf\","
                + "\"connectFeature\":[{\"featureType\":\"schedule\"}]}}", AttachmentItemResponseModel.class);
        assertEquals("schedule", attachment.getResult().getConnectFeature().get(0).getFeatureType());
        AttachmentItemResponseModel copy = roundTrip(attachment, AttachmentItemResponseModel.CREATOR);
        assertEquals(3, copy.getResult().getOrder());
        assertTrue(copy.getResult().isBookmark());
        assertEquals("http://x/map.pdf", copy.getResult().getFileUrl());

        // point is a JSON string and stays a String; an empty object gives a null result rather
        // than an empty wrapper.
        CouponResponseModel coupons = gson.fromJson("{\"result\":{\"possibleList\":[{\"_id\":\"c1\",\"point\":\"10\"}],"
                + "\"impossibleList\":[]}}", CouponResponseModel.class);
        assertEquals("10", coupons.getResult().getPossibleList().get(0).getPoint());
        assertNull(gson.fromJson("{}", CouponResponseModel.class).getResult());

        EventDetailModel detail = gson.fromJson("{\"token\":\"t1\",\"eventInfo\":" + EVENT + "}", EventDetailModel.class);
        assertEquals("t1", detail.getToken());
        // resCode is absent from the JSON, so getResCode() returns null instead of a default
        // number.
        assertNull(detail.getResCode());
        assertEquals("e1", detail.getEventInfoModel().getId());

        AppVersionModel app = gson.fromJson("{\"directEventId\":\"e1\",\"containerBgColor\":\"#FFFFFF\"}", AppVersionModel.class);
        assertEquals("e1", app.getDirectEventId());
        assertEquals("#FFFFFF", app.getContainerBgColor());

        // Only myEventList is present; eventList stays null instead of becoming an empty list.
        EventInfoResultModel list = gson.fromJson("{\"myEventList\":[" + EVENT + "]}", EventInfoResultModel.class);
        assertNull(list.getEventList());
        assertEquals("Expo", list.getMyEventList().get(0).getName());
    }

    @Test
    public void currentEventIsSetOnceUntilCleared() {
        EventInfoModel first = gson.fromJson(EVENT, EventInfoModel.class);
        CurrentEventInfoModel.clear();
        assertNull(CurrentEventInfoModel.getInstance());
        CurrentEventInfoModel.init(RuntimeEnvironment.getApplication(), first);
        // A second init with a different event is ignored: the instance keeps the first event and
        // the application context.
        CurrentEventInfoModel.init(RuntimeEnvironment.getApplication(), new EventInfoModel());
        assertSame(first, CurrentEventInfoModel.getInstance().getEventDetailModel());
        assertSame(RuntimeEnvironment.getApplication(), CurrentEventInfoModel.getInstance().getContext());
        // After clear(), getInstance() returns null until the next init.
        CurrentEventInfoModel.clear();
        assertNull(CurrentEventInfoModel.getInstance());
    }
}
