/*
 * Exercises ActivityVovVote against the server's vote data: it opens a vote by id, picks a choice
 * in its list, presses send and reads the answering dialog. The tests check that send does nothing
 * until a choice is made, and that a sent vote is stored both on the server and in the
 * completedVoteId preference. They also cover a repeat vote, a closed vote, a guest with an empty
 * token, an empty key colour, and leaving the screen before the reply.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VovVoteTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        ShadowDialog.reset();
    }

    private static ActivityVovVote open(String voteId) {
        Intent intent = new Intent(app(), ActivityVovVote.class).putExtra("voteID", voteId);
        return Robolectric.buildActivity(ActivityVovVote.class, intent).setup().get();
    }

    private static RecyclerView choicesOf(ActivityVovVote screen) {
        RecyclerView choices = (RecyclerView) screen.findViewById(R.id.vovVoteRecyclerView);
        // The wait ends on either condition: three child views present, or an adapter reporting
        // two items.
        StandIn.waitFor("the choices", () -> choices.getChildCount() == 3 || choices.getAdapter().getItemCount() == 2);
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 2000);
        return choices;
    }

    /**
     * Picks the choice at the position and sends it; returns the answer dialog's message.
     */
    private static String vote(ActivityVovVote screen, int position) {
        choicesOf(screen).getChildAt(position).performClick();
        screen.findViewById(R.id.sendVoteTxtView).performClick();
        // A fresh one-slot array is passed because callers of vote() need only the message.
        return StandIn.dialogMessage(new Dialog[1]);
    }

    @Test
    public void aVoteIsSentOnceAfterAChoice() {
        StandIn.enter("user-token-kim");
        ActivityVovVote screen = open("v1");
        RecyclerView choices = choicesOf(screen);
        assertTrue(StandIn.texts(screen.getWindow().getDecorView()).contains("Which talk did you like best?"));
        View send = screen.findViewById(R.id.sendVoteTxtView);
        // Pressed before any choice, send raises no dialog within 300 ms and writes no answers to
        // v1.
        send.performClick();
        StandIn.settle(300);
        assertEquals("inert before a choice", null, ShadowDialog.getLatestDialog());
        assertFalse(server.find("votes", "v1").has("answers"));

        // Picking the second choice makes send clickable, and confirming the Sent dialog makes it
        // unclickable again.
        choices.getChildAt(1).performClick();
        assertTrue(send.isClickable());
        send.performClick();
        Dialog[] dialog = new Dialog[1];
        assertEquals("Sent", StandIn.dialogMessage(dialog));
        assertEquals("v1b", server.find("votes", "v1").getAsJsonObject("answers").get("u1").getAsString());
        // The preference holds exactly v1 after the first vote.
        assertEquals("v1", app().getSharedPreferences("cytavio_preference", 0).getString("completedVoteId", ""));
        dialog[0].findViewById(R.id.confirmBtnTxt).performClick();
        assertFalse(send.isClickable());

        ShadowDialog.reset();
        // Opening v1 again and voting for another choice gives the already-voted message.
        assertEquals("You have already voted.", vote(open("v1"), 0));
    }

    @Test
    public void aClosedVoteSaysSo() {
        StandIn.enter("user-token-lee");
        assertEquals("It has ended.", vote(open("v2"), 0));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        // An empty token is treated as a guest, and the log-in dialog appears on open without any
        // tap.
        StandIn.enter("");
        open("v1");
        assertEquals("Please log in first.", StandIn.dialogMessage(new Dialog[1]));
    }

    @Test
    public void withNoKeyColourAGuestIsAskedToLogInAndAUserVotes() {
        // The guest and user paths must behave the same when the key colour is set to an empty
        // string.
        StandIn.enter("").setKeyColor("");
        open("v1");
        assertEquals("Please log in first.", StandIn.dialogMessage(new Dialog[1]));
        ShadowDialog.reset();
        StandIn.enter("user-token-kim").setKeyColor("");
        assertEquals("Sent", vote(open("v1"), 1));
    }

    @Test
    public void aVoteAnsweredAfterLeavingTheScreenIsStillRecorded() {
        StandIn.enter("user-token-kim");
        ActivityVovVote screen = open("v1");
        choicesOf(screen).getChildAt(1).performClick();
        screen.findViewById(R.id.sendVoteTxtView).performClick();
        // The screen is left right after send. The vote is still recorded in the preference, and
        // no dialog appears afterwards.
        StandIn.leave(screen, R.id.vovLinear);
        StandIn.waitFor("the recorded vote", () -> "v1".equals(app().getSharedPreferences("cytavio_preference", 0).getString("completedVoteId", "")));
        StandIn.settle(100);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
