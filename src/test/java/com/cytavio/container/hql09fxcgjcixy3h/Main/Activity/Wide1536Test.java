/*
 * Runs the main screen in a w1536dp mdpi configuration and checks that vote and quiz states load
 * fragments into mainRightLinear instead of starting activities. It also checks that a
 * long-pressed menu opens FragmentMenu in that pane. openMainScreen waits for the control socket
 * and the three dynamic tabs, then clears the intents queued during start-up. While a vote
 * fragment fills the right pane, a long press on a tab is refused with a toast and the pane stays
 * as it was.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.FragmentMenu;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1536 px-wide screen has a right pane: vote and quiz states and long-pressed menus open there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1536dp-h2048dp-mdpi")
public class Wide1536Test {
    private ActivityMain main;

    @Before
    public void openMainScreen() throws Exception {
        StandIn.fresh();
        StandIn.enter("user-token-kim");
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // At mdpi one dp is one pixel, so w1536dp gives 1536 px, and this assertion confirms that
        // the qualifier took effect.
        assertEquals(1536, main.getResources().getDisplayMetrics().widthPixels);
        StandIn.waitFor("the control socket", () -> SettingSocket.getInstance(app()).getSocket().connected());
        // Waiting for three tabs ensures that getChildAt(2) in the long-press test finds a tab.
        StandIn.waitFor("the tabs", () -> ((LinearLayout) main.findViewById(R.id.dynamicMenuLinear)).getChildCount() == 3);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what the start-up opened
        }
    }

    @Test
    public void voteAndQuizStatesGoToTheRightPane() {
        StandIn.control("{status:'vote',voteId:'v1'}");
        StandIn.waitFor("the vote pane", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote);
        StandIn.control("{status:'startQuiz',quizId:'q1'}");
        StandIn.waitFor("the quiz pane", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuiz);
        // Neither state may queue an activity; both only replace the right pane's fragment.
        assertNull("no screen of its own", shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aLongPressOpensTheMenuInTheRightPaneUnlessAVovRuns() {
        main.findViewById(R.id.deepMenuLinear).performLongClick();
        StandIn.waitFor("the right menu", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentMenu);
        // The long-pressed deep menu tab is marked with a light gray background.
        assertEquals(Color.LTGRAY, ((ColorDrawable) main.findViewById(R.id.deepMenuTab).getBackground()).getColor());

        StandIn.control("{status:'vote',voteId:'v1'}");
        StandIn.waitFor("the vote pane", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote);
        ((ViewGroup) main.findViewById(R.id.dynamicMenuLinear)).getChildAt(2).performLongClick();
        // Long-pressing the third tab while the vote pane is shown gives this toast and leaves
        // FragmentVOVVote in the pane.
        assertEquals("VOV 작동중입니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote);
    }
}
