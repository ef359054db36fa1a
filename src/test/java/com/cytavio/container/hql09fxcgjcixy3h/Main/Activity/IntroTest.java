/*
 * Checks that the intro screen loads the event, stores its settings and opens the main screen, and
 * that a failed load shows a message. The first test then builds the main screen from the captured
 * intent. It checks the three tabs and the first menu's web content that the loaded event defines.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.content.Intent;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.FragmentWebContent;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
    }

    @Test
    public void theIntroLoadsTheEventAndOpensItsMainScreen() {
        // Building the intro is enough to start loading, and the next started activity shows that
        // loading finished.
        Robolectric.buildActivity(ActivityIntro.class).setup();
        Intent next = StandIn.nextStarted();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        // A new SharedPreferenceUtil reads what the intro saved: key and background colours, event
        // token, event id and time zone.
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(app());
        assertEquals("#3FA1F5", prefs.getKeyColor());
        assertEquals("#FFFFFF", prefs.getBgColor());
        assertEquals("event-token-expo2019", prefs.getEventToken());
        assertEquals("expo2019", prefs.getEventId());
        assertEquals("Asia/Seoul", prefs.getTimeZone());
        // The loaded event detail is also held in the CurrentEventInfoModel singleton.
        assertEquals("Cytavio Expo 2019", CurrentEventInfoModel.getInstance().getEventDetailModel().getName());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dynamicMenuLinear);
        // Tabs are added after an asynchronous load, so the test waits for the count to reach
        // three.
        StandIn.waitFor("the tabs", () -> tabs.getChildCount() == 3);
        assertEquals(Arrays.asList("Home", "Partner site", "Photos"), StandIn.texts(tabs));
        StandIn.waitFor("the first menu", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainLinear) instanceof FragmentWebContent);
        // The first menu is a web page, and its fragment gets the address through the "webUrl"
        // argument.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainLinear).getArguments().getString("webUrl").endsWith("/page/home"));
    }

    @Test
    public void aFailedLoadSaysSo() {
        // Setting directEventId to "gone" makes the intro's load fail.
        server.data().getAsJsonObject("app").addProperty("directEventId", "gone");
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        StandIn.waitFor("the failure", () -> StandIn.texts(intro.getWindow().getDecorView()).contains("The event could not be loaded."));
    }
}
