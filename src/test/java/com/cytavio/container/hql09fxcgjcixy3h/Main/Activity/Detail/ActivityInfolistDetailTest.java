/*
 * Exercises the info-item detail screen: loading an item with its sections, rating it, bookmarking
 * it with the star, and following the photo and a linked schedule. open() enters with a token and
 * starts the screen for an item id. It waits until the main layout is visible, then lays out both
 * recyclers so their rows exist as child views. Tests reuse the screen field, so each open()
 * replaces the previous screen. An empty token plays a guest, who must be refused.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityImageView;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityInfolistDetailTest {
    private StandInServer server;
    private ActivityInfolistDetail screen;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        // Clears the recorded dialogs so getLatestDialog cannot return one left over from another
        // test.
        ShadowDialog.reset();
    }

    private void open(String userToken, String infoItemId) {
        StandIn.enter(userToken);
        Intent intent = new Intent(app(), ActivityInfolistDetail.class).putExtra("infoItemId", infoItemId);
        screen = Robolectric.buildActivity(ActivityInfolistDetail.class, intent).setup().get();
        // The main layout becomes visible only once the item has loaded, so its visibility is the
        // loaded signal.
        StandIn.waitFor("the item", () -> screen.findViewById(R.id.mainRelative).getVisibility() == View.VISIBLE);
        // Without a measure and a 1000 by 1000 layout, a RecyclerView creates no child views.
        // StandIn.texts would then see no rows, and getChildAt(0) would return null.
        for (int id : new int[]{R.id.infolistRecycler, R.id.connectFeatureScheduleRecycler}) {
            screen.findViewById(id).measure(0, 0);
            screen.findViewById(id).layout(0, 0, 1000, 1000);
        }
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheItemWithItsSections() {
        open("user-token-kim", "i1");
        List<String> rows = StandIn.texts(screen.findViewById(R.id.infolistRecycler));
        // Sections read as alternating title and value rows.
        assertEquals(Arrays.asList("Company", "Cytavio Labs", "Topic", "Live events"), rows);
        assertEquals("Dr. Han", text(R.id.infolistNameTxtView));
        assertEquals("Keynote speaker", text(R.id.infolistShortDescTxtView));
        CharSequence description = ((TextView) screen.findViewById(R.id.infoItemDescTxtView)).getText();
        URLSpan[] links = ((Spanned) description).getSpans(0, description.length(), URLSpan.class);
        // The description carries its link as a URLSpan, and the first span holds the item's
        // address.
        assertEquals("https://han.example/about", links[0].getURL());
        assertEquals("4.5", text(R.id.ratingInfoNumTxtView));
        // i1 shows the schedule and attachment sections while the infolist section is GONE.
        assertEquals(View.VISIBLE, visibility(R.id.connectFeatureScheduleLinear));
        assertEquals(View.VISIBLE, visibility(R.id.connectFeatureAttachmentLinear));
        assertEquals(View.GONE, visibility(R.id.connectFeatureInfolistLinear));

        // Item i2 differs: it has one section, no short description, no rating and no linked
        // schedule.
        open("user-token-kim", "i2");
        assertEquals(Arrays.asList("Booth", "A-12"), StandIn.texts(screen.findViewById(R.id.infolistRecycler)));
        // The short description is INVISIBLE rather than GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, visibility(R.id.infolistShortDescTxtView));
        assertEquals(View.GONE, visibility(R.id.infoItemRateRelative));
        assertEquals(View.GONE, visibility(R.id.connectFeatureScheduleLinear));
    }

    @Test
    public void aUserRatesAndTheAverageReloadsAGuestCannot() {
        open("user-token-kim", "i1");
        screen.findViewById(R.id.btnRate).performClick();
        // The rating dialog is not part of the activity's views, so it is fetched through
        // ShadowDialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rateDialogRatingBar)).setRating(2);
        rate.findViewById(R.id.rateDialogConfirmTxt).performClick();
        // The screen shows the new average only after it reloads. If the 4.5 came from two earlier
        // answers (sum 9), adding the user's 2 gives 11 / 3 ≈ 3.67.
        StandIn.waitFor("the new average", () -> "3.67".equals(text(R.id.ratingInfoNumTxtView)));
        // The rating is stored per user, under answers.u1.
        assertEquals(2, server.find("infoItems", "i1").getAsJsonObject("answers").get("u1").getAsInt());

        // An empty token opens the same item as a guest.
        open("", "i1");
        screen.findViewById(R.id.btnRate).performClick();
        rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rateDialogRatingBar)).setRating(1);
        rate.findViewById(R.id.rateDialogConfirmTxt).performClick();
        StandIn.settle(300);
        // The count is still three after settling, so the guest's rating was not stored.
        assertEquals(3, server.find("infoItems", "i1").getAsJsonObject("answers").size());
    }

    @Test
    public void theStarTogglesTheBookmarkAndAGuestIsAskedToLogIn() {
        open("user-token-kim", "i1");
        screen.findViewById(R.id.infoItemStarIcon).performClick();
        assertEquals("Added to your favourites.", StandIn.dialogMessage(new Dialog[1]));
        ImageView star = (ImageView) screen.findViewById(R.id.infoItemStarIcon);
        // The star state is read from the drawable's resource id: gray_star_icon after adding,
        // btn_star_outline_a5a5a5 after removing.
        StandIn.waitFor("the filled star", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.gray_star_icon);
        // The reset makes sure the next message read comes from the second tap.
        ShadowDialog.reset();
        screen.findViewById(R.id.infoItemStarIcon).performClick();
        assertEquals("Removed from your favourites.", StandIn.dialogMessage(new Dialog[1]));
        StandIn.waitFor("the empty star", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.btn_star_outline_a5a5a5);

        open("", "i1");
        ShadowDialog.reset();
        screen.findViewById(R.id.infoItemStarIcon).performClick();
        assertEquals("Please log in first.", StandIn.dialogMessage(new Dialog[1]));
        // The guest's tap leaves the bookmarks array empty.
        assertFalse(server.find("infoItems", "i1").getAsJsonArray("bookmarks").size() > 0);
    }

    @Test
    public void withNoHeaderColoursTheItemShowsAndAGuestIsAskedToLogIn() {
        // open() is bypassed here so the header colours can be emptied after entering and before
        // the screen is built; the item must still load.
        SharedPreferenceUtil prefs = StandIn.enter("");
        prefs.setBgColor("");
        prefs.setBgTextColor("");
        Intent intent = new Intent(app(), ActivityInfolistDetail.class).putExtra("infoItemId", "i1");
        screen = Robolectric.buildActivity(ActivityInfolistDetail.class, intent).setup().get();
        StandIn.waitFor("the item", () -> screen.findViewById(R.id.mainRelative).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.infoItemStarIcon).performClick();
        assertEquals("Please log in first.", StandIn.dialogMessage(new Dialog[1]));
    }

    @Test
    public void thePhotoOpensTheViewerAndALinkedScheduleItsScreen() {
        open("user-token-kim", "i1");
        screen.findViewById(R.id.infolistPhoto).performClick();
        Intent viewer = StandIn.nextStarted();
        assertEquals(ActivityImageView.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the large version of the photo's image address.
        assertTrue(viewer.getStringExtra("imageUrl").endsWith("/image/han-large.png"));
        // The viewer is built from the captured intent to check that it actually loads the image.
        ActivityImageView image = Robolectric.buildActivity(ActivityImageView.class, viewer).setup().get();
        StandIn.waitFor("the image", () -> ((ImageView) image.findViewById(R.id.imageViewPhoto)).getDrawable() != null);

        ((RecyclerView) screen.findViewById(R.id.connectFeatureScheduleRecycler)).getChildAt(0).performClick();
        // Tapping the first linked schedule row starts the schedule screen with that schedule's
        // id.
        Intent schedule = StandIn.nextStarted();
        assertEquals(ActivityScheduleDetail.class.getName(), schedule.getComponent().getClassName());
        assertEquals("s1", schedule.getStringExtra("scheduleId"));
    }
}
