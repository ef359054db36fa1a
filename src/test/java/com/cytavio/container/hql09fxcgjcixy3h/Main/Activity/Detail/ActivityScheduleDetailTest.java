/*
 * Checks the schedule detail screen: title, date, time range, place, speakers, attached files, and
 * bookmarking through the star. The default time zone is set to Asia/Seoul before each test and
 * restored afterwards, because the shown date and times depend on it. open() waits until the
 * schedule block is visible. It then lays out the speaker and file recyclers so their rows exist
 * as child views.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityScheduleDetailTest {
    private StandInServer server;
    private ActivityScheduleDetail screen;

    /**
     * Captured when the test instance is created, before setUp changes the default, so
     * restoreTheZone puts back the earlier zone.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    /**
     * The phone is in the event's time zone, as a visitor's phone would be.
     */
    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        server = StandIn.fresh();
        ShadowDialog.reset();
        StandIn.enter("user-token-kim");
    }

    @After
    public void restoreTheZone() {
        // TimeZone.setDefault affects the whole JVM, so without this the Seoul zone would leak
        // into later tests.
        TimeZone.setDefault(deviceZone);
    }

    private void open(String scheduleId) {
        Intent intent = new Intent(app(), ActivityScheduleDetail.class).putExtra("scheduleId", scheduleId);
        screen = Robolectric.buildActivity(ActivityScheduleDetail.class, intent).setup().get();
        StandIn.waitFor("the schedule", () -> screen.findViewById(R.id.scheduleItemLinear).getVisibility() == View.VISIBLE);
        // A RecyclerView creates no rows until it is measured and laid out, and both the row texts
        // and getChildAt(0) depend on them.
        for (int id : new int[]{R.id.speakerRecycler, R.id.attachFileRecycler}) {
            screen.findViewById(id).measure(0, 0);
            screen.findViewById(id).layout(0, 0, 1000, 1000);
        }
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDateTimePlaceAndLinkedFeatures() {
        open("s1");
        assertEquals("Keynote", text(R.id.scheduleDetailTitle));
        assertEquals("2019-11-20 Wed", text(R.id.scheduleDateTxtView));
        // Times are shown with an AM or PM marker before a 12-hour clock.
        assertEquals("AM 10:00 ~ PM 12:00", text(R.id.scheduleTimeTxtView));
        assertEquals("Hall B", text(R.id.scheduleLocationTxtView));
        assertTrue(text(R.id.scheduleDescTxtView).startsWith("The opening keynote."));
        assertEquals(Arrays.asList("Dr. Han"), StandIn.texts(screen.findViewById(R.id.speakerRecycler)));
        List<String> files = StandIn.texts(screen.findViewById(R.id.attachFileRecycler));
        assertEquals(Arrays.asList("Agenda"), files);
        // The attachment title is shown for s1, which has a file, and is GONE for s2.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.attachmentFileTitleTxtView).getVisibility());
        ((RecyclerView) screen.findViewById(R.id.attachFileRecycler)).getChildAt(0).performClick();
        Intent file = StandIn.nextStarted();
        // Tapping a file row opens a VIEW intent on the file's address.
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertTrue(file.getDataString().endsWith("/files/agenda.pdf"));

        // The start of s2 is rewritten with a fractional second. 09:00:30.900 UTC plus nine hours
        // in Seoul is 18:00:30.9, which is shown as PM 06:00.
        server.find("schedules", "s2").addProperty("startDt", "2019-11-21T09:00:30.900Z");
        open("s2");
        // The same start falls on 21 November, a Thursday.
        assertEquals("2019-11-21 Thu", text(R.id.scheduleDateTxtView));
        assertEquals("fractions of a second stay fractions", "PM 06:00 ~ PM 08:00", text(R.id.scheduleTimeTxtView));
        assertEquals(View.GONE, screen.findViewById(R.id.attachmentFileTitleTxtView).getVisibility());
    }

    @Test
    public void theStarTogglesTheBookmarkAndBackReturns1200() {
        open("s1");
        screen.findViewById(R.id.starIcon).performClick();
        assertEquals("Added to your favourites.", StandIn.dialogMessage(new Dialog[1]));
        // Each tap shows up in the server's bookmarks array: one entry after adding, none after
        // removing.
        assertEquals(1, server.find("schedules", "s1").getAsJsonArray("bookmarks").size());
        ShadowDialog.reset();
        // Settling lets the first toggle finish before the second tap.
        StandIn.settle(300);
        screen.findViewById(R.id.starIcon).performClick();
        assertEquals("Removed from your favourites.", StandIn.dialogMessage(new Dialog[1]));
        assertEquals(0, server.find("schedules", "s1").getAsJsonArray("bookmarks").size());

        screen.onBackPressed();
        // Back ends the screen with result code 1200 rather than RESULT_OK or RESULT_CANCELED.
        assertEquals(1200, shadowOf(screen).getResultCode());
    }
}
