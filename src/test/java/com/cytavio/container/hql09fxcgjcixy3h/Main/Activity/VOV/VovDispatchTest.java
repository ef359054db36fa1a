/*
 * Checks that each control-server state sent with control() makes the running main screen start
 * the matching VOV activity with the expected string extra. openMainScreen builds ActivityMain,
 * waits for the control socket to connect and then clears the intents that start-up queued, so
 * each assertion sees only what its own state caused. started() sends one state and waits for the
 * next started intent, and assertStarts checks that intent's component and, optionally, one extra.
 * Further tests cover the status reply after a resume, vote ids already stored as completed, and
 * idle and vovEnd finishing open VOV screens.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.content.Intent;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityMain;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Control-server states reach ActivityBase's listener over the real socket and start their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class VovDispatchTest {
    private ActivityController<ActivityMain> main;

    @Before
    public void openMainScreen() throws Exception {
        StandIn.fresh();
        StandIn.enter("user-token-kim");
        main = Robolectric.buildActivity(ActivityMain.class).setup();
        // States are sent only after connected() is true, so no control() call in these tests runs
        // before the socket is up.
        StandIn.waitFor("the control socket", () -> SettingSocket.getInstance(app()).getSocket().connected());
        // Robolectric's getNextStartedActivity removes one intent per call. After a short settle,
        // the loop pops every intent queued so far, so a test's first started() returns the intent
        // its own state produced.
        StandIn.settle(200);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what the start-up opened
        }
    }

    private static Intent started(String state) {
        control(state);
        // A one-slot array lets the lambda keep the intent it polled, since a lambda cannot assign
        // a local variable.
        Intent[] intent = new Intent[1];
        // The state string is the waitFor label, so a timeout names the state that started
        // nothing.
        StandIn.waitFor(state, () -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static void assertStarts(Class<?> screen, String extra, String value, String state) {
        Intent intent = started(state);
        assertEquals(state, screen.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            // contains, not equals, because an extra can carry more than the value. For example,
            // cardInfo holds the card JSON with title 'Card one', as the idle test's '{title:'Card
            // two'}' extra shows.
            assertTrue(state, intent.getStringExtra(extra).contains(value));
        }
    }

    @Test
    public void eachStateStartsItsScreenOnce() {
        assertStarts(ActivityVovCardReady.class, null, null, "{status:'cardSectionReady'}");
        assertStarts(ActivityVovCardSection.class, "cardInfo", "Card one", "{status:'cardSection',title:'Card one'}");
        assertStarts(ActivityVovVote.class, "voteID", "v1", "{status:'vote',voteId:'v1',eventId:'round1'}");
        // Once the vote with eventId round1 has started, 300 ms more must pass with no second
        // intent, so the same vote and round starts only once.
        StandIn.settle(300);
        assertNull("a vote with its round id starts once", shadowOf(app()).getNextStartedActivity());
        assertStarts(ActivityVovVideoView.class, "videoURL", "http://media.example/a.mp4", "{status:'video',url:'http://media.example/a.mp4'}");
        assertStarts(ActivityVovURL.class, "url", "http://web.example/", "{status:'url',url:'http://web.example/'}");
        assertStarts(ActivityVovQuiz.class, "quizId", "q1", "{status:'startQuiz',quizId:'q1'}");
        assertStarts(ActivityVovQuizWait.class, "quizId", "q1", "{status:'endQuiz',quizId:'q1'}");
        assertStarts(ActivityVovQuizResult.class, "quizId", "q1", "{status:'resultQuiz',quizId:'q1'}");
        assertStarts(ActivityVovQuizSResult.class, "sessionId", "qs1", "{status:'resultQuizSession',sessionId:'qs1'}");
        assertStarts(ActivityVovImage.class, "object", "http://img.example/a.png", "{status:'vov',type:'image',value:'http://img.example/a.png'}");
        // The video-type vov is checked by its extras rather than by assertStarts: orientation
        // must be exactly horizontal and videoURL the whole value.
        Intent video = started("{status:'vov',type:'video',value:'http://media.example/b.mp4'}");
        assertEquals("horizontal", video.getStringExtra("orientation"));
        assertEquals("http://media.example/b.mp4", video.getStringExtra("videoURL"));
        assertStarts(ActivityVovText.class, "object", "Hello", "{status:'vov',type:'text',value:'Hello'}");
        assertStarts(ActivityVovWebView.class, "webUrl", "http://web.example/b", "{status:'vov',type:'web',value:'http://web.example/b'}");
    }

    @Test
    public void theStatusReplyStartsOnlyANewState() {
        assertStarts(ActivityVovVote.class, "voteID", "v1", "{status:'vote',voteId:'v1'}");
        // A pause and resume with SettingSocket.status unchanged must not start the vote again
        // within 500 ms.
        main.pause().resume();
        StandIn.settle(500);
        assertNull("the same state again", shadowOf(app()).getNextStartedActivity());

        // With SettingSocket.status reset to 0, the next resume's status reply starts the vote
        // screen again.
        SettingSocket.status = 0;
        main.pause().resume();
        Intent[] intent = new Intent[1];
        StandIn.waitFor("the status reply", () -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(ActivityVovVote.class.getName(), intent[0].getComponent().getClassName());
    }

    @Test
    public void aCompletedVoteStartsNothing() {
        // completedVoteId holds a comma-separated list, and v1 is its second entry, so the check
        // must match any listed id, not only the first.
        app().getSharedPreferences("cytavio_preference", 0).edit().putString("completedVoteId", "v0,v1").commit();
        control("{status:'vote',voteId:'v1'}");
        StandIn.settle(500);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void idleAndVovEndCloseAVovScreen() {
        // The card-ready screen is built directly rather than by a state, and idle must still
        // finish it.
        ActivityVovCardReady card = Robolectric.buildActivity(ActivityVovCardReady.class).setup().get();
        control("{status:'idle'}");
        StandIn.waitFor("idle closing the card screen", card::isFinishing);

        // vovEnd is checked with SettingSocket.status set to 2 before the section screen is built.
        SettingSocket.status = 2;
        Intent intent = new Intent(app(), ActivityVovCardSection.class).putExtra("cardInfo", "{title:'Card two'}");
        ActivityVovCardSection section = Robolectric.buildActivity(ActivityVovCardSection.class, intent).setup().get();
        control("{status:'vovEnd'}");
        StandIn.waitFor("vovEnd closing the card section", section::isFinishing);
    }
}
