/*
 * Runs Robolectric tests on the bulletin detail screen and checks each result both on the screen
 * and in the JSON data the server holds, which server.find returns. Every test opens the screen
 * through open(). open() enters with a user token, where an empty token means a guest, and starts
 * the activity with a bulletin id. It then waits until the bulletin has loaded and lays out the
 * comment list so that its rows exist. The tests cover how a bulletin and its comments are shown,
 * likes and comments from a user, the login prompt a guest gets, deleting, reporting and blocking,
 * the like list, and saving the image once storage permission is granted.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login.ActivityNewSignUpIntro;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

/**
 * Robolectric runs the activity and its views on the JVM, so no device is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBoardItemDetailTest {
    private StandInServer server;
    /**
     * Each call to open() replaces both fields, so a test that opens the screen a second time
     * works only on the newest screen.
     */
    private ActivityController<ActivityBoardItemDetail> controller;
    private ActivityBoardItemDetail screen;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server data, so changes made by one test do not carry into the
        // next.
        server = StandIn.fresh();
        // After this reset, getLatestDialog returns only a dialog shown during this test.
        ShadowDialog.reset();
    }

    private void open(String userToken, String bulletinId) {
        StandIn.enter(userToken);
        Intent intent = new Intent(app(), ActivityBoardItemDetail.class).putExtra("bulletinId", bulletinId).putExtra("menuTitle", "Board");
        controller = Robolectric.buildActivity(ActivityBoardItemDetail.class, intent).setup();
        screen = controller.get();
        // The main layout is shown only once the bulletin has loaded, so the tests wait for that
        // before they read any text.
        StandIn.waitFor("the bulletin", () -> screen.findViewById(R.id.mainRelative).getVisibility() == View.VISIBLE);
        layOut();
    }

    /**
     * RecyclerView does not create its rows until it is measured and laid out, so without this
     * step getChildAt would return null. The fixed 1000 by 2000 bounds are large enough to hold
     * every comment row.
     */
    private void layOut() {
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.boardItemCommentRecycler);
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
    }

    private List<String> texts() {
        return StandIn.texts(screen.getWindow().getDecorView());
    }

    /**
     * A reload rebinds the comment rows, so the list is laid out again before the tests reach for
     * rows by index.
     */
    private void reloaded(String text) {
        StandIn.waitFor(text, () -> texts().contains(text));
        layOut();
    }

    private JsonObject bulletin(String id) {
        return server.find("bulletins", id);
    }

    private static String loginPrompt() {
        // The one-element array would receive the dialog that was shown. Here it is discarded, and
        // only the dialog's message is returned.
        return StandIn.dialogMessage(new Dialog[1]);
    }

    @Test
    public void showsTheBulletinWithItsComments() {
        open("user-token-kim", "b1");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Board", "[Notice]", "Shuttle bus times",
                "Lee   2019-11-20 10:30", "Buses leave every 20 minutes from gate 3.", "Like 3", "Comment 2", "Thanks!", "Is there one at night?")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.boardItemImgView).getVisibility());
        // The heart starts unchecked because this user has not liked bulletin b1.
        assertFalse(((CheckBox) screen.findViewById(R.id.heartCheckBox)).isChecked());
    }

    @Test
    public void aUserLikesAndCommentsAGuestIsAskedToLogIn() {
        open("user-token-kim", "b1");
        ((CheckBox) screen.findViewById(R.id.heartCheckBox)).setChecked(true);
        // Checking the heart sends a like, and the reloaded count goes from 3 to 4.
        reloaded("Like 4");
        assertTrue(((CheckBox) screen.findViewById(R.id.heartCheckBox)).isChecked());

        screen.findViewById(R.id.commentSendTxtView).performClick();
        // There is no reload to wait for, so the test waits a fixed 300 ms and then confirms that
        // the server still holds 2 comments.
        StandIn.settle(300);
        assertEquals("an empty comment sends nothing", 2, bulletin("b1").getAsJsonArray("comments").size());
        EditText input = (EditText) screen.findViewById(R.id.inputCommentEditText);
        input.setText("See you there");
        screen.findViewById(R.id.commentSendTxtView).performClick();
        reloaded("Comment 3");
        // After a comment is sent, the input box is cleared.
        assertEquals("", input.getText().toString());
        assertTrue(texts().contains("See you there"));

        // The same bulletin is reopened as a guest and now has the 3 comments left by the steps
        // above.
        open("", "b1");
        ((CheckBox) screen.findViewById(R.id.heartCheckBox)).setChecked(true);
        assertEquals("Please log in first.", loginPrompt());
        // The guest's tap on the heart is undone, so the box is unchecked again.
        assertFalse(((CheckBox) screen.findViewById(R.id.heartCheckBox)).isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnTxt).performClick();
        assertEquals(ActivityNewSignUpIntro.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        // The reset lets the next loginPrompt read the new dialog and not the one already
        // confirmed.
        ShadowDialog.reset();
        input = (EditText) screen.findViewById(R.id.inputCommentEditText);
        input.setText("Hello");
        screen.findViewById(R.id.commentSendTxtView).performClick();
        assertEquals("Please log in first.", loginPrompt());
        // The guest's comment never reaches the server, so the count stays at 3.
        assertEquals(3, bulletin("b1").getAsJsonArray("comments").size());
    }

    @Test
    public void withNoTextColourAGuestIsStillAskedToLogIn() {
        open("", "b1");
        // The background text colour is cleared after the screen opens, to check that the login
        // prompt still appears when no colour is stored.
        new SharedPreferenceUtil(app()).setBgTextColor("");
        ((CheckBox) screen.findViewById(R.id.heartCheckBox)).setChecked(true);
        assertEquals("Please log in first.", loginPrompt());
    }

    @Test
    public void ownCommentsAndBulletinsAreDeletedOthersReportedAndBlocked() {
        open("user-token-kim", "b1");
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.boardItemCommentRecycler);
        // Row 1 is the user's own comment, so its menu offers Delete; row 0 belongs to another
        // user and offers Report.
        comments.getChildAt(1).findViewById(R.id.commentMoreTxtView).performClick();
        StandIn.tapPopupItem("Delete");
        reloaded("Comment 1");
        assertEquals(1, bulletin("b1").getAsJsonArray("comments").size());

        comments.getChildAt(0).findViewById(R.id.commentMoreTxtView).performClick();
        StandIn.tapPopupItem("Report");
        StandIn.tap(StandIn.reportDialogView(), "Spam or advertising");
        StandIn.waitFor("the comment report", () -> bulletin("b1").has("answers"));
        // A report is stored in "answers" under the key "user:comment". Choosing "Spam or
        // advertising" records 1 there.
        assertEquals(1, bulletin("b1").getAsJsonObject("answers").get("u1:b1c1").getAsInt());

        screen.findViewById(R.id.boardItemMoreRelative).performClick();
        StandIn.tapPopupItem("Report");
        StandIn.tap(StandIn.reportDialogView(), "Sexual content");
        // A report on the bulletin itself has an empty comment part in its key, "u1:". Choosing
        // "Sexual content" records 3 there.
        StandIn.waitFor("the bulletin report", () -> bulletin("b1").getAsJsonObject("answers").has("u1:"));
        assertEquals(3, bulletin("b1").getAsJsonObject("answers").get("u1:").getAsInt());

        ShadowDialog.reset();
        screen.findViewById(R.id.boardItemMoreRelative).performClick();
        StandIn.tapPopupItem("Block this user");
        // Blocking asks for confirmation first, and the server records the block on the reporting
        // user as "blocked:u2".
        assertEquals("Block this user? You will no longer see their posts.", StandIn.dialogMessage(new Dialog[1]));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnTxt).performClick();
        StandIn.waitFor("the block", () -> "The user is blocked.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirmDialogTxt)).getText().toString()));
        assertTrue(server.find("users", "u1").getAsJsonObject("answers").has("blocked:u2"));

        // Bulletin b2 belongs to this user, so its menu offers Delete. Confirming that closes the
        // screen with RESULT_OK and leaves the server with one bulletin.
        open("user-token-kim", "b2");
        screen.findViewById(R.id.boardItemMoreRelative).performClick();
        StandIn.tapPopupItem("Delete");
        StandIn.waitFor("the question", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnTxt).performClick();
        StandIn.waitFor("the deleted bulletin", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, server.data().getAsJsonArray("bulletins").size());
    }

    @Test
    public void theLikeCountOpensTheLikeListForUsersOnly() {
        open("user-token-kim", "b1");
        screen.findViewById(R.id.likeCountTxtView).performClick();
        Intent likes = StandIn.nextStarted();
        // The like list is told it was opened from a bulletin through the "from" extra "board".
        assertEquals("board", likes.getStringExtra("from"));
        ActivityLikeUserList list = Robolectric.buildActivity(ActivityLikeUserList.class, likes).setup().get();
        StandIn.waitFor("the likers", () -> StandIn.texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Lee", "Park", "Choi")));

        // As a guest, tapping the like count shows the login prompt and does not open the like
        // list.
        open("", "b1");
        screen.findViewById(R.id.likeCountTxtView).performClick();
        assertEquals("Please log in first.", loginPrompt());
    }

    @Test
    public void beforeTheBulletinHasLoadedMoreWaitsAndTheLikeListOpens() {
        StandIn.enter("user-token-kim");
        Intent intent = new Intent(app(), ActivityBoardItemDetail.class).putExtra("bulletinId", "b1");
        // Only onCreate runs here, so the bulletin has not loaded. The test checks that tapping
        // More at this point causes no failure, and that the like count still starts the like list
        // with the bulletin id from the intent.
        screen = Robolectric.buildActivity(ActivityBoardItemDetail.class, intent).create().get();
        screen.findViewById(R.id.boardItemMoreRelative).performClick();
        screen.findViewById(R.id.likeCountTxtView).performClick();
        assertEquals("b1", StandIn.nextStarted().getStringExtra("postId"));
    }

    @Test
    public void aLongPressSavesTheImageOnceWritingIsAllowed() {
        open("user-token-kim", "b1");
        // Permission is denied first, so confirming the save dialog asks for it with request code
        // 1998, the value of PermissionUtil.FILE_RW_PERMISSION_REQUEST.
        shadowOf(screen).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.boardItemImgView).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnTxt).performClick();
        assertEquals(1998, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Calling onRequestPermissionsResult directly plays the user's answer. A denial only shows
        // a toast.
        screen.onRequestPermissionsResult(1998, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());

        shadowOf(screen).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once permission is granted, the same callback starts the download.
        screen.onRequestPermissionsResult(1998, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        StandIn.waitFor("the saved image", () -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Cytavio Expo 2019/Board").listFiles();
        assertEquals(1, saved.length);
        // The saved name is "board_" followed by eight digits, an underscore, six digits and
        // ".jpg", and the file must not be empty.
        assertTrue(saved[0].getName().matches("board_\\d{8}_\\d{6}\\.jpg") && saved[0].length() > 0);
    }
}
