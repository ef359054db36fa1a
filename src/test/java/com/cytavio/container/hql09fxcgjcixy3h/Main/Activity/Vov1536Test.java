package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a 1536 px-wide screen vote and quiz states open in the main screen's right pane.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1536dp-h2048dp-mdpi")
public class Vov1536Test {
    @Test
    public void voteAndQuizStatesGoToTheRightPane() throws Exception {
        StandIn.fresh();
        StandIn.enter("user-token-kim");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(1536, main.getResources().getDisplayMetrics().widthPixels);
        StandIn.waitFor("the control socket", () -> SettingSocket.getInstance(app()).getSocket().connected());
        StandIn.settle(200);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what the start-up opened
        }

        StandIn.control("{status:'vote',voteId:'v1'}");
        StandIn.waitFor("the vote pane", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote);
        StandIn.control("{status:'startQuiz',quizId:'q1'}");
        StandIn.waitFor("the quiz pane", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuiz);
        assertNull("no screen of its own", shadowOf(app()).getNextStartedActivity());
    }
}
