/*
 * Sends jelly states over the control socket and checks the suggestion popup that appears and the
 * answer stored on the server. Before each test the main screen is built, and the test waits until
 * the SettingSocket connection is up, so the control messages are actually received. offer() sends
 * a state and returns the dialog once it is showing. answerOf() waits for a jelly's answers object
 * and reads u1's value from it.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The jelly state opens ActivityBase's suggestion popup and sends the user's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class JellyTest {
    private StandInServer server;

    @Before
    public void openMainScreen() throws Exception {
        server = StandIn.fresh();
        ShadowDialog.reset();
        StandIn.enter("user-token-kim");
        Robolectric.buildActivity(ActivityMain.class).setup();
        StandIn.waitFor("the control socket", () -> SettingSocket.getInstance(app()).getSocket().connected());
    }

    private static Dialog offer(String popupType) {
        // jellyType and popupType carry the same value. The tests read board answers from jelly j1
        // and satisfaction answers from j2.
        StandIn.control("{status:'jelly',jellyType:'" + popupType + "',popupType:'" + popupType + "'}");
        // The popup appears asynchronously after the message, so the test waits for it to exist
        // and to be showing.
        StandIn.waitFor("the jelly popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private int answerOf(String jellyId) {
        // The answers object appears only after the popup has sent, so its presence is the signal
        // to read.
        StandIn.waitFor("the answer", () -> server.find("jellies", jellyId).has("answers"));
        return server.find("jellies", jellyId).getAsJsonObject("answers").get("u1").getAsInt();
    }

    @Test
    public void aBoardCardTapSends99AndIsNotOfferedAgain() {
        Dialog popup = offer("board");
        assertEquals("Kim! Have you seen this?", ((TextView) popup.findViewById(R.id.suggestTitleTxt)).getText().toString());
        assertEquals("Doors open at 10:00", ((TextView) popup.findViewById(R.id.suggestCardTitle)).getText().toString());
        assertEquals("42", ((TextView) popup.findViewById(R.id.suggestCardViewCountTxt)).getText().toString());
        popup.findViewById(R.id.suggestCardLinear).performClick();
        // A card tap records 99 for the user.
        assertEquals(99, answerOf("j1"));
        StandIn.waitFor("the popup to close", () -> !popup.isShowing());
        Intent[] main = new Intent[1];
        // The assignment inside the lambda keeps the intent for the check after the wait, since
        // getNextStartedActivity removes the intent it returns.
        StandIn.waitFor("the menu of the jelly", () -> (main[0] = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(ActivityMain.class.getName(), main[0].getComponent().getClassName());

        ShadowDialog.reset();
        StandIn.control("{status:'jelly',jellyType:'board',popupType:'board'}");
        StandIn.settle(500);
        // Once the board jelly has been answered, sending it again shows no popup.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void satisfactionSends1() {
        offer("satisfaction").findViewById(R.id.satisfactionRelative).performClick();
        assertEquals(1, answerOf("j2"));
    }

    @Test
    public void closingThePopupSendsMinus1() {
        offer("satisfaction").findViewById(R.id.suggestCloseTxt).performClick();
        // Closing the popup records -1.
        assertEquals(-1, answerOf("j2"));
    }
}
