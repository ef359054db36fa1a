/*
 * Runs Robolectric tests on the gallery post detail screen and checks each result both on the
 * screen and in the post's JSON held by the server. open() first runs only onCreate, to assert
 * that the content stays hidden until the post loads. It then brings the activity to the visible
 * state and waits for the content to appear. The tests cover a user liking and commenting, the
 * login prompt a guest gets for each action, deleting a comment and reporting one, the like list,
 * saving the photo and a failed save, an ended quiz shown in a side pane, and the result returned
 * on back.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityGalleryDetailTest {
    private StandInServer server;
    private ActivityGalleryDetail screen;

    /**
     * Each test starts from fresh server data and with no dialog recorded.
     */
    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        ShadowDialog.reset();
    }

    private void open(String userToken) {
        StandIn.enter(userToken);
        Intent intent = new Intent(app(), ActivityGalleryDetail.class).putExtra("postId", "g1").putExtra("menuTitle", "Gallery");
        // The activity is only created at this point, so the visibility check below runs before
        // any loading has finished.
        org.robolectric.android.controller.ActivityController<ActivityGalleryDetail> controller = Robolectric.buildActivity(ActivityGalleryDetail.class, intent).create();
        screen = controller.get();
        assertEquals("hidden until loaded", View.INVISIBLE, screen.findViewById(R.id.nestedGalleryDetail).getVisibility());
        controller.start().resume().visible();
        StandIn.waitFor("the post", () -> screen.findViewById(R.id.nestedGalleryDetail).getVisibility() == View.VISIBLE);
        layOut();
    }

    /**
     * Rows are rebuilt on every reload, so callers lay out the list again right before each
     * getChildAt; returning the list lets them chain the two calls.
     */
    private RecyclerView layOut() {
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.replyRecycler);
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
        return comments;
    }

    private List<String> texts() {
        return StandIn.texts(screen.getWindow().getDecorView());
    }

    private void reloaded(String text) {
        StandIn.waitFor(text, () -> texts().contains(text));
        layOut();
    }

    private JsonObject post() {
        return server.find("galleries", "g1");
    }

    @Test
    public void showsThePostAndAUserLikesAndComments() {
        open("user-token-kim");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Gallery", "The main hall before the opening",
                "Like 1", "Comment 2", "So early!", "Nice shot")));
        // A drawable on the main image shows that the photo was loaded into the view.
        assertTrue(((android.widget.ImageView) screen.findViewById(R.id.timelineMainImg)).getDrawable() != null);

        ((CheckBox) screen.findViewById(R.id.heartCheckBox)).setChecked(true);
        // The like raises the count from 1 to 2.
        reloaded("Like 2");
        screen.findViewById(R.id.commentSendTxtView).performClick();
        // An empty comment starts no reload, so the test waits a fixed 300 ms before checking that
        // the server still has 2 comments.
        StandIn.settle(300);
        assertEquals("an empty comment sends nothing", 2, post().getAsJsonArray("comments").size());
        ((EditText) screen.findViewById(R.id.inputCommentEditText)).setText("Where is this?");
        screen.findViewById(R.id.commentSendTxtView).performClick();
        reloaded("Comment 3");
        assertTrue(texts().contains("Where is this?"));
    }

    @Test
    public void aGuestIsAskedToLogInToLikeCommentOrSeeTheLikes() {
        open("");
        ((CheckBox) screen.findViewById(R.id.heartCheckBox)).setChecked(true);
        // Each of the three guest actions shows its own login prompt. The reset between them makes
        // each check read the new dialog.
        assertEquals("Please log in first.", StandIn.dialogMessage(new Dialog[1]));
        ShadowDialog.reset();
        ((EditText) screen.findViewById(R.id.inputCommentEditText)).setText("Hi");
        screen.findViewById(R.id.commentSendTxtView).performClick();
        assertEquals("Please log in first.", StandIn.dialogMessage(new Dialog[1]));
        ShadowDialog.reset();
        screen.findViewById(R.id.likeCountTxtView).performClick();
        assertEquals("Please log in first.", StandIn.dialogMessage(new Dialog[1]));
        // None of the guest's actions reach the server: the post still has 1 like and 2 comments.
        assertEquals(1, post().getAsJsonArray("likes").size());
        assertEquals(2, post().getAsJsonArray("comments").size());
    }

    @Test
    public void ownCommentsAreDeletedOthersReportedOnce() {
        open("user-token-kim");
        // Row 1 is the user's own comment, and deleting it drops the count to 1.
        layOut().getChildAt(1).findViewById(R.id.commentMoreTxtView).performClick();
        StandIn.tapPopupItem("Delete");
        reloaded("Comment 1");
        assertFalse(texts().contains("Nice shot"));

        layOut().getChildAt(0).findViewById(R.id.commentMoreTxtView).performClick();
        StandIn.tapPopupItem("Report");
        StandIn.tap(StandIn.reportDialogView(), "Abusive or hateful");
        StandIn.waitFor("the report", () -> "Report Complete".equals(ShadowToast.getTextOfLatestToast()));
        // "Abusive or hateful" records 2 under "u1:g1c1", and the report dialog closes once the
        // report succeeds.
        assertEquals(2, post().getAsJsonObject("answers").get("u1:g1c1").getAsInt());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The same comment is reported a second time. The server refuses the report, the screen
        // shows an "Error" toast and the dialog stays open.
        layOut().getChildAt(0).findViewById(R.id.commentMoreTxtView).performClick();
        StandIn.tapPopupItem("Report");
        StandIn.tap(StandIn.reportDialogView(), "Spam or advertising");
        StandIn.waitFor("the refusal", () -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("a failing report keeps the dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLikeCountOpensTheLikeList() {
        open("user-token-kim");
        screen.findViewById(R.id.likeCountTxtView).performClick();
        Intent likes = StandIn.nextStarted();
        assertEquals("gallery", likes.getStringExtra("from"));
        ActivityLikeUserList list = Robolectric.buildActivity(ActivityLikeUserList.class, likes).setup().get();
        StandIn.waitFor("the likers", () -> StandIn.texts(list.getWindow().getDecorView()).contains("Lee"));
    }

    @Test
    public void savePhotoDownloadsTheImageIntoDcim() {
        open("user-token-kim");
        // Permission is granted before the tap, so Save photo goes straight to the download
        // without a request.
        shadowOf(screen).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.galleryMore).performClick();
        StandIn.tapPopupItem("Save photo");
        StandIn.waitFor("the download", () -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Cytavio Expo 2019/Gallery").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("download_") && saved[0].length() > 0);

        // The post's image address is pointed at a missing file and the post is reloaded, so the
        // next save fails and shows the retry toast.
        post().addProperty("imageUrl", server.baseUrl() + "missing/hall.png");
        screen.reload();
        StandIn.settle(300);
        screen.findViewById(R.id.galleryMore).performClick();
        StandIn.tapPopupItem("Save photo");
        StandIn.waitFor("the failure", () -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "w1536dp-h2048dp-mdpi")
    public void anEndedQuizBesideThePostClosesItsPane() {
        open("user-token-kim");
        screen.loadQuizFragment("q2");
        Dialog[] dialog = new Dialog[1];
        assertEquals("It has ended.", StandIn.dialogMessage(dialog));
        dialog[0].findViewById(R.id.confirmBtnTxt).performClick();
        StandIn.waitFor("the pane to close", () -> screen.findViewById(R.id.vovLinear).getVisibility() == View.GONE);
    }

    @Test
    public void backAlwaysReturnsOk() {
        // The back press is made as a guest, and it still finishes the screen with RESULT_OK.
        open("");
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
