/*
 * Covers the main screen's tabs and the menu opened by the deep-menu button. It also checks how
 * each menu type is shown, a one-day event's date, an empty key colour, an empty menu list, double
 * Back to exit and a featureType extra. open() enters with a token, builds the screen and waits
 * for the three tabs the event defines. shown() and texts() settle for 50 ms before reading, so
 * fragment changes started by a tap have run.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail.ActivityNotification;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.FragmentFolder;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.FragmentImageContent;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.FragmentMenu;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.FragmentTextContent;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private StandInServer server;
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
    }

    private void open(String userToken, Intent intent) {
        StandIn.enter(userToken);
        main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dynamicMenuLinear);
        // Tabs arrive asynchronously, so every test that uses open() starts with all three in
        // place.
        StandIn.waitFor("the tabs", () -> tabs.getChildCount() == 3);
    }

    private Fragment shown() {
        StandIn.settle(50);
        return main.getSupportFragmentManager().findFragmentById(R.id.mainLinear);
    }

    private List<String> texts() {
        StandIn.settle(50);
        return StandIn.texts(main.findViewById(R.id.mainLinear));
    }

    @Test
    public void tabsAndMenusShowTheirContentByType() {
        open("", new Intent(app(), ActivityMain.class));
        // The Photos tab shows an image fragment in the main pane.
        StandIn.tap(main.findViewById(R.id.dynamicMenuLinear), "Photos");
        assertTrue(shown() instanceof FragmentImageContent);
        assertEquals("the empty address is dropped", 2, ((LinearLayout) main.findViewById(R.id.listLinear)).getChildCount());

        StandIn.tap(main.findViewById(R.id.dynamicMenuLinear), "Partner site");
        // Partner site is a link: it starts a VIEW intent on its address instead of showing a
        // fragment.
        Intent browser = StandIn.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://partner.example/expo", browser.getDataString());

        main.findViewById(R.id.deepMenuLinear).performClick();
        assertTrue(shown() instanceof FragmentMenu);
        List<String> menu = texts();
        // The menu header shows the event name and its date range as start ~ end, and a guest sees
        // Log in.
        assertTrue(menu.toString(), menu.containsAll(java.util.Arrays.asList("Cytavio Expo 2019", "2019-11-20 ~ 2019-11-22",
                "Guide", "Point shop", "QR stamp", "Notice", "Log in")));
        StandIn.tap(main.findViewById(R.id.mainLinear), "Notice");
        assertTrue(shown() instanceof FragmentTextContent);
        assertTrue(texts().contains("Doors open at 10:00."));
        // Back inside the menu removes the text entry, so the menu shows again.
        main.onBackPressed();
        assertTrue("Back pops the entry", shown() instanceof FragmentMenu);

        StandIn.tap(main.findViewById(R.id.mainLinear), "Guide");
        // Guide is a folder, and tapping its Venue entry shows that entry's text.
        assertTrue(shown() instanceof FragmentFolder);
        StandIn.tap(main.findViewById(R.id.mainLinear), "Venue");
        assertTrue(texts().contains("Hall A, 2nd floor"));
    }

    @Test
    public void aOneDayEventShowsOneDate() {
        // With the end moved to the start day, the header shows the single date 2019-11-20 instead
        // of a range.
        server.data().getAsJsonObject("event").addProperty("endDt", "2019-11-20T09:00:00.000Z");
        open("", new Intent(app(), ActivityMain.class));
        main.findViewById(R.id.deepMenuLinear).performClick();
        StandIn.settle(50);
        assertTrue(texts().contains("2019-11-20"));
    }

    @Test
    public void withNoKeyColourTheTabsAndTheMenuButtonStillWork() {
        // open() is bypassed so the key colour can be emptied after entering and before the screen
        // is built.
        StandIn.enter("").setKeyColor("");
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        StandIn.tap(main.findViewById(R.id.dynamicMenuLinear), "Photos");
        assertTrue(shown() instanceof FragmentImageContent);
        main.findViewById(R.id.deepMenuLinear).performClick();
        assertTrue(shown() instanceof FragmentMenu);
    }

    @Test
    public void anEventWithNoMenusShowsTheMenuButtonAndResumes() {
        // With menuList removed the screen falls back to the menu fragment, and it keeps it across
        // a pause and resume.
        server.data().getAsJsonObject("event").remove("menuList");
        StandIn.enter("");
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        assertTrue(shown() instanceof FragmentMenu);
        controller.pause().resume();
        assertTrue(shown() instanceof FragmentMenu);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        open("", new Intent(app(), ActivityMain.class));
        main.onBackPressed();
        // The first Back only shows a toast and leaves the screen open; the second finishes it.
        assertEquals("Press Back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFeatureTypeOpensTheMenuAndTheNotifications() {
        // A featureType of "notice" starts the notifications screen and also places the menu
        // fragment under the tag "menufragment".
        open("user-token-kim", new Intent(app(), ActivityMain.class).putExtra("featureType", "notice"));
        Intent notifications = StandIn.nextStarted();
        assertEquals(ActivityNotification.class.getName(), notifications.getComponent().getClassName());
        StandIn.waitFor("the menu", () -> main.getSupportFragmentManager().findFragmentByTag("menufragment") instanceof FragmentMenu);
        ActivityNotification list = Robolectric.buildActivity(ActivityNotification.class, notifications).setup().get();
        // Each notification shows its title and body as one text joined by a newline.
        StandIn.waitFor("the notifications", () -> StandIn.texts(list.getWindow().getDecorView())
                .contains("Keynote moved\nThe keynote starts at 11:00 in Hall B."));
        // The notification time is shown as a separate text, with the date followed by hours and
        // minutes.
        assertTrue(StandIn.texts(list.getWindow().getDecorView()).contains("2019-11-20 09:30"));
    }
}
