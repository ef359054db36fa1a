/*
 * Drives the gender editing screen and checks what the server's user record u1 holds afterwards.
 * Each test enters with a user token and opens the screen through open(), using a profile map
 * built by profile(). It then taps an option and the confirm word, and checks the result code, the
 * stored record or the map handed back. The first test also renders the preselected option to a
 * bitmap and reads one pixel from it.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityGenderEditDetailTest {
    /**
     * Set before each test from StandIn.fresh(); find() on it reads the stored records that the
     * assertions compare against.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
    }

    /**
     * The field name goes under "key" and the whole map under "profileKeyMap". setup() runs
     * create, start and resume, so the stored choice is already on screen when this returns.
     */
    private static ActivityGenderEditDetail open(HashMap<String, String> profile) {
        Intent intent = new Intent(app(), ActivityGenderEditDetail.class).putExtra("key", "gender").putExtra("profileKeyMap", profile);
        return Robolectric.buildActivity(ActivityGenderEditDetail.class, intent).setup().get();
    }

    /**
     * "company" is always present so a test can check that a save keeps fields other than gender.
     * A null gender leaves the key out entirely.
     */
    private static HashMap<String, String> profile(String gender) {
        HashMap<String, String> profile = new HashMap<>();
        profile.put("company", "Cytavio");
        if (gender != null) {
            profile.put("gender", gender);
        }
        return profile;
    }

    /**
     * The colour drawn inside the option, between its border and its word.
     */
    private static int insideOf(View option) {
        // The view must be laid out first, because a zero width or height makes createBitmap
        // throw; that is why the caller waits for a positive width.
        Bitmap bitmap = Bitmap.createBitmap(option.getWidth(), option.getHeight(), Bitmap.Config.ARGB_8888);
        option.draw(new Canvas(bitmap));
        // Samples the point one eighth across and halfway down, for example (50, 30) on a 400 by
        // 60 view.
        return bitmap.getPixel(option.getWidth() / 8, option.getHeight() / 2);
    }

    /**
     * Native graphics mode is needed because insideOf reads real rendered pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStoredGenderIsPreselectedAndAChoiceSendsTheWholeProfile() {
        StandIn.enter("user-token-kim");
        ActivityGenderEditDetail screen = open(profile("M"));
        // The stored "M" shows as selected through the option's text colour, before any tap.
        assertEquals(Color.parseColor("#3FA1F5"), ((TextView) screen.findViewById(R.id.maleTxt)).getCurrentTextColor());
        StandIn.waitFor("the layout", () -> screen.findViewById(R.id.maleLinear).getWidth() > 0);
        assertEquals("the chosen option's word stays readable", Color.TRANSPARENT, insideOf(screen.findViewById(R.id.maleLinear)));
        screen.findViewById(R.id.femaleLinear).performClick();
        screen.findViewById(R.id.genderConfirmTxt).performClick();
        // The save is asynchronous, so the test waits for the screen to finish before reading the
        // result code and the server.
        StandIn.waitFor("the saved profile", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The seeded record held "M" and the value sent is lowercase "f", so this pins the exact
        // case the screen writes.
        assertEquals("f", server.find("users", "u1").getAsJsonObject("profile").get("gender").getAsString());
        // Company survives the save, which shows the whole map is sent and not only the changed
        // key.
        assertEquals("Cytavio", server.find("users", "u1").getAsJsonObject("profile").get("company").getAsString());
    }

    @Test
    public void nothingIsSentBeforeAChoice() {
        StandIn.enter("user-token-kim");
        // With no gender key nothing is preselected, so confirm has no choice to send.
        ActivityGenderEditDetail screen = open(profile(null));
        screen.findViewById(R.id.genderConfirmTxt).performClick();
        // Settling for 300 ms lets any request arrive before the test asserts that none did.
        StandIn.settle(300);
        assertFalse(screen.isFinishing());
        assertEquals("M", server.find("users", "u1").getAsJsonObject("profile").get("gender").getAsString());
    }

    @Test
    public void aForcedProfileReturnsTheMapToTheCaller() {
        SharedPreferenceUtil prefs = StandIn.enter("user-token-kim");
        prefs.setEventId("expo2019");
        // With the forced-profile flag set for the current event id, the screen hands the map back
        // to its caller instead of saving it.
        prefs.setForceProfile("expo2019", true);
        ActivityGenderEditDetail screen = open(profile("x"));
        screen.findViewById(R.id.maleLinear).performClick();
        screen.findViewById(R.id.genderConfirmTxt).performClick();
        // There is no wait here because on this path the screen finishes within the click itself.
        assertTrue(screen.isFinishing());
        HashMap<?, ?> temp = (HashMap<?, ?>) shadowOf(screen).getResultIntent().getSerializableExtra("tempProfileMap");
        assertEquals("m", temp.get("gender"));
        assertEquals("Cytavio", temp.get("company"));
        StandIn.settle(300);
        // The server still holds the seeded "M", so the screen did not send the change itself.
        assertEquals("the caller saves it", "M", server.find("users", "u1").getAsJsonObject("profile").get("gender").getAsString());
    }
}
