/*
 * Drives FragmentQR inside ActivityMain under Robolectric against the server reset by
 * StandIn.fresh(). Each test enters as a user and opens the fragment from the deep menu. It then
 * feeds scan results straight into onActivityResult and checks the views, dialogs, toasts and
 * server data that follow. qr() and visibility() read the activity that openMenu stores, so
 * openMenu must run first.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityMain;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentQRTest {
    private StandInServer server;
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        // Drops dialogs recorded by an earlier test so that dialogMessage cannot read one of them.
        ShadowDialog.reset();
    }

    /**
     * Taps the menu entry showing title inside mainLinear; the settle gives the chosen fragment
     * time to replace the menu before the test reads it.
     */
    private void openMenu(String userToken, String title) {
        StandIn.enter(userToken);
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.deepMenuLinear).performClick();
        StandIn.tap(main.findViewById(R.id.mainLinear), title);
        StandIn.settle(100);
    }

    /**
     * Throws ClassCastException if the menu opened anything other than FragmentQR.
     */
    private FragmentQR qr() {
        return (FragmentQR) main.getSupportFragmentManager().findFragmentById(R.id.mainLinear);
    }

    /**
     * Resetting first makes the next dialogMessage wait for this scan's dialog instead of
     * returning the previous one; the intent carries the code under Intents.Scan.RESULT, as the
     * scanner's result would.
     */
    private void scanned(String code) {
        ShadowDialog.reset();
        qr().onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void aScannedCodeShowsItsImagePageOrStatus() {
        openMenu("user-token-kim", "QR stamp");
        scanned("QR-MAP");
        StandIn.waitFor("the image", () -> visibility(R.id.qrImageView) == View.VISIBLE);
        StandIn.waitFor("the image to load", () -> ((ImageView) main.findViewById(R.id.qrImageView)).getDrawable() != null);
        scanned("QR-WEB");
        StandIn.waitFor("the page", () -> visibility(R.id.qrWebView) == View.VISIBLE);
        assertEquals("https://expo.example/booth/a12", shadowOf((WebView) main.findViewById(R.id.qrWebView)).getLastLoadedUrl());
        // A page hides the info panel; a dialog result such as QR-HELLO shows it again.
        assertEquals(View.GONE, visibility(R.id.qrInfoLinear));

        scanned("QR-HELLO");
        assertEquals("QR code scanned", StandIn.dialogMessage(new Dialog[1]));
        assertEquals(View.VISIBLE, visibility(R.id.qrInfoLinear));
        scanned("QR-VERIFY");
        assertEquals("Verified", StandIn.dialogMessage(new Dialog[1]));
        scanned("QR-STAMP");
        assertEquals("Points added", StandIn.dialogMessage(new Dialog[1]));
        // The first QR-STAMP writes to the server, leaving user u1 at 110 points; a second scan of
        // the same code gets the already-used message.
        assertEquals(110, server.find("users", "u1").get("point").getAsInt());
        scanned("QR-STAMP");
        assertEquals("This QR code was already used.", StandIn.dialogMessage(new Dialog[1]));
        scanned("QR-NOPE");
        assertEquals("This QR code is not registered.", StandIn.dialogMessage(new Dialog[1]));

        scanned("QR-MAP");
        StandIn.waitFor("the image", () -> visibility(R.id.qrImageView) == View.VISIBLE);
        // A cancelled result carries no code and must clear the image left by QR-MAP.
        qr().onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
        assertEquals("a cancelled scan shows the info", View.VISIBLE, visibility(R.id.qrInfoLinear));
        assertEquals(View.GONE, visibility(R.id.qrImageView));
    }

    @Test
    public void aFailedScanAnsweredAfterLeavingTheScreenStillToasts() {
        openMenu("user-token-kim", "QR stamp");
        // Replacing the token after the screen is open makes the next scan's request fail.
        new SharedPreferenceUtil(app()).setUserEventToken("expired-token");
        scanned("QR-HELLO");
        // Going back removes FragmentQR before the answer arrives, so the Fail toast has to appear
        // after the fragment is gone.
        main.onBackPressed();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainLinear) instanceof FragmentMenu);
        StandIn.waitFor("the failure", () -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theScanButtonOnlyToastsWhileAVovStateRuns() {
        openMenu("user-token-kim", "QR stamp");
        // With status 3 the scan button only shows the Korean notice; with status 0 the same click
        // starts the scanner.
        SettingSocket.status = 3;
        main.findViewById(R.id.doQRTxtView).performClick();
        assertEquals("VOV 동작 중에는 사용할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // Empties the started-activity queue so that nextStarted returns what the second click
        // launches, not an earlier activity.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what came before
        }
        SettingSocket.status = 0;
        main.findViewById(R.id.doQRTxtView).performClick();
        Intent scanner = StandIn.nextStarted();
        assertTrue(scanner.getComponent().getClassName().endsWith("CaptureActivity"));
    }

    @Test
    public void theQuestPageLoadsWithTheUsersTokenAndSession() {
        // The URL carries the token given to openMenu and the session id s-quest.
        openMenu("user-token-kim", "Stamp tour");
        WebView quest = (WebView) main.findViewById(R.id.questWebView);
        assertEquals("https://custom.events.example/quest2?token=user-token-kim&sessionId=s-quest", shadowOf(quest).getLastLoadedUrl());
    }
}
