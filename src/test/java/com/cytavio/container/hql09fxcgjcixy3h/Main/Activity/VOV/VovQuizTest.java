/*
 * Drives ActivityVovQuiz against the server's quiz data. It opens the screen for a quiz id, taps a
 * choice in its list, and checks the header texts, the score views' visibility and the dialog that
 * answers the tap. Recorded answers are read back from the server's quizzes collection. The tests
 * also cover a repeat answer, leaving the screen before the reply, a survival quiz and an ended
 * quiz. ShadowDialog is reset in setUp and between steps, so the latest dialog is always the one
 * the current step raised.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class VovQuizTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        ShadowDialog.reset();
        StandIn.enter("user-token-kim");
    }

    private static ActivityVovQuiz open(String quizId) {
        Intent intent = new Intent(app(), ActivityVovQuiz.class).putExtra("quizId", quizId);
        return Robolectric.buildActivity(ActivityVovQuiz.class, intent).setup().get();
    }

    private static void tapChoice(ActivityVovQuiz screen, int position) {
        RecyclerView choices = (RecyclerView) screen.findViewById(R.id.vovQuizRecyclerView);
        // The choices arrive after the screen is set up, so the tap waits until the adapter has
        // items.
        StandIn.waitFor("the choices", () -> choices.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out, and without
        // this getChildAt(position) would return null.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 2000);
        choices.getChildAt(position).performClick();
    }

    private static String text(ActivityVovQuiz screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedChoiceIsSentAndTheDialogClosesThePage() {
        ActivityVovQuiz screen = open("q1");
        tapChoice(screen, 1);
        assertEquals("1.Which city hosts the expo?", text(screen, R.id.quizTitleTxtView));
        assertEquals("(10 points)", text(screen, R.id.quizScoreTxtView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.myScoreLinear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.survivalStatusTxtView).getVisibility());
        // dialogMessage fills dialog[0] with the dialog it read, and the confirm click below uses
        // it.
        Dialog[] dialog = new Dialog[1];
        assertEquals("Sent", StandIn.dialogMessage(dialog));
        // Position 1 is the second choice, recorded for u1 as q1b under the quiz's answers object.
        assertEquals("q1b", server.find("quizzes", "q1").getAsJsonObject("answers").get("u1").getAsString());
        dialog[0].findViewById(R.id.confirmBtnTxt).performClick();
        StandIn.waitFor("the page to close", screen::isFinishing);

        ShadowDialog.reset();
        // Opening q1 again for the same user gives the already-answered message, whichever choice
        // is tapped.
        tapChoice(open("q1"), 0);
        assertEquals("You have already answered.", StandIn.dialogMessage(dialog));
    }

    @Test
    public void anAnswerArrivingAfterLeavingTheScreenShowsNothing() {
        ActivityVovQuiz screen = open("q1");
        tapChoice(screen, 1);
        // The screen is left right after the tap. Once the answer is stored, no dialog may appear,
        // so a reply that lands after leaving shows nothing.
        StandIn.leave(screen, R.id.vovLinear);
        StandIn.waitFor("the answer", () -> server.find("quizzes", "q1").has("answers"));
        StandIn.settle(300);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSurvivalQuizShowsNoScore() {
        ActivityVovQuiz screen = open("q3");
        tapChoice(screen, 0);
        // q3 is a survival quiz, so both score views are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.myScoreLinear).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.quizScoreTxtView).getVisibility());
    }

    @Test
    public void anEndedQuizSaysSoAndCloses() {
        // q2 has ended, so its dialog appears on open without any tap.
        ActivityVovQuiz screen = open("q2");
        Dialog[] dialog = new Dialog[1];
        assertEquals("It has ended.", StandIn.dialogMessage(dialog));
        dialog[0].findViewById(R.id.confirmBtnTxt).performClick();
        StandIn.waitFor("the page to close", screen::isFinishing);
    }
}
