/*
 * Checks the two result screens against answers written straight into the server's quiz data:
 * ActivityVovQuizResult for one quiz and ActivityVovQuizSResult for a quiz session. answer() adds
 * a user-to-choice entry under a quiz's answers object. open() starts a screen with one string
 * extra and waits, through loaded(), until its list has items. showAgain() rebuilds the hosted
 * fragment's view so the tests can check that the lists are neither doubled nor emptied. Vote
 * counts, percentages, rank suffixes and survival rates are asserted in the exact form the screens
 * print them.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VovResultTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
    }

    private void answer(String quizId, String userId, String choiceId) {
        JsonObject quiz = server.find("quizzes", quizId);
        // The answers object is created on the first call, so a quiz with no answers yet can be
        // answered. Later calls add or overwrite one user's entry.
        if (!quiz.has("answers")) {
            quiz.add("answers", new JsonObject());
        }
        quiz.getAsJsonObject("answers").addProperty(userId, choiceId);
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value, int loadedView) {
        T activity = Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra(key, value)).setup().get();
        loaded(activity, loadedView);
        return activity;
    }

    private static RecyclerView loaded(Activity screen, int loadedView) {
        RecyclerView list = (RecyclerView) screen.findViewById(loadedView);
        // The adapter can still be null while the result loads, so it is checked before its count.
        StandIn.waitFor("the result", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Builds the hosted fragment's view again on the same instance, as coming back to it does.
     */
    private static void showAgain(FragmentActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.vovLinear);
        // commitNow runs each transaction at once, so the detach completes before the attach and
        // the view is rebuilt before this method returns.
        screen.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aQuizResultCountsTheChoicesAndJudgesTheAnswer() {
        // Two of the three users pick q1b and one picks q1a, so 2/3 shows as 2 (66.67%) and 1/3 as
        // 1 (33.33%), with two decimals.
        answer("q1", "u1", "q1b");
        answer("q1", "u2", "q1a");
        answer("q1", "u3", "q1b");
        StandIn.enter("user-token-kim");
        ActivityVovQuizResult kim = open(ActivityVovQuizResult.class, "quizId", "q1", R.id.vovQuizRecyclerView);
        List<String> texts = StandIn.texts(kim.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Seoul") && texts.contains("2 (66.67%)") && texts.contains("1 (33.33%)"));
        // The entered user answered q1b and gets the quiz's 10 points and the correct image, so
        // q1b is the right choice in this data.
        assertEquals("10", text(kim, R.id.myScoreTxtView));
        assertEquals("(10 points)", text(kim, R.id.quizScoreTxtView));
        ImageView judged = (ImageView) kim.findViewById(R.id.quizCorrectImgView);
        assertEquals(R.drawable.vov_quiz_correct, shadowOf(judged.getDrawable()).getCreatedFromResId());
        // After the view is rebuilt, the same counts must show once each, not doubled.
        showAgain(kim);
        loaded(kim, R.id.vovQuizRecyclerView);
        texts = StandIn.texts(kim.getWindow().getDecorView());
        assertTrue("shown again: " + texts, texts.contains("2 (66.67%)") && texts.contains("1 (33.33%)"));

        // A wrong answer to survival quiz q3 shows the wrong image and the survival status, with
        // the score hidden.
        answer("q3", "u2", "q3b");
        StandIn.enter("user-token-lee");
        ActivityVovQuizResult lee = open(ActivityVovQuizResult.class, "quizId", "q3", R.id.vovQuizRecyclerView);
        judged = (ImageView) lee.findViewById(R.id.quizCorrectImgView);
        assertEquals(R.drawable.vov_quiz_wrong, shadowOf(judged.getDrawable()).getCreatedFromResId());
        assertEquals("out of a survival quiz", View.VISIBLE, lee.findViewById(R.id.survivalStatusTxtView).getVisibility());
        assertEquals(View.INVISIBLE, lee.findViewById(R.id.myScoreLinear).getVisibility());
    }

    @Test
    public void aScoreSessionRanksTheUserWithItsSuffix() {
        // The ranks cover the suffix rules: 1, 2 and 3 take st, nd and rd; 11 to 13 take th
        // despite their last digit; and 21 takes st again.
        String[] expected = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st"};
        int[] ranks = {1, 2, 3, 4, 11, 12, 13, 21};
        ActivityVovQuizSResult screen = null;
        for (int i = 0; i < ranks.length; i++) {
            // The server data is rebuilt for each rank, so the user's rank and the participant
            // count both equal ranks[i].
            setUpRanking(ranks[i]);
            StandIn.enter("user-token-kim");
            screen = open(ActivityVovQuizSResult.class, "sessionId", "qs1", R.id.quizSResultRecyclerView);
            assertEquals(expected[i], text(screen, R.id.myRankingTxtView));
            assertEquals("Kim", text(screen, R.id.myNameTxtView));
            assertEquals("10", text(screen, R.id.myPointValueTxtView));
            assertEquals("Participants " + ranks[i], text(screen, R.id.quizJoinUserTxtView));
        }
        // After the last rank, the screen is rebuilt and left, and the test then passes as long as
        // neither step throws.
        showAgain(screen);
        StandIn.leave(screen, R.id.vovLinear);
        StandIn.settle(500);
    }

    /**
     * Kim answers right for 10 points; rank - 1 other users score 100 each.
     */
    private void setUpRanking(int rank) {
        try {
            // reset() throws a checked exception, which is wrapped so the loop's caller needs no
            // throws clause.
            server.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Closed quiz qx is added to session qs1. It is worth 100 points, and its only choice,
        // qxa, is also the answer, so every extra user scores 100, above the user's 10.
        server.data().getAsJsonArray("quizzes").add(new JsonParser().parse(
                "{_id:'qx',sessionId:'qs1',order:2,question:'Extra',score:100,answer:'qxa',closed:true,choices:[{_id:'qxa',text:'A'}]}"));
        JsonArray users = server.data().getAsJsonArray("users");
        // For rank 1 the loop does not run. For rank 4, users x1 to x3 score 100 each, which puts
        // the user, with 10 points, fourth among 4 participants.
        for (int k = 1; k < rank; k++) {
            users.add(new JsonParser().parse("{_id:'x" + k + "',name:'User " + k + "',token:'x" + k + "'}"));
            answer("qx", "x" + k, "qxa");
        }
        answer("q1", "u1", "q1b");
    }

    @Test
    public void aSurvivalSessionGivesTheSurvivalRate() {
        // Two of the three answers are q3a, so 2 of 3 survive: 66.7% with one decimal, 3 joined
        // and 2 alive.
        answer("q3", "u1", "q3a");
        answer("q3", "u2", "q3b");
        answer("q3", "u3", "q3a");
        StandIn.enter("user-token-kim");
        ActivityVovQuizSResult screen = open(ActivityVovQuizSResult.class, "sessionId", "qs2", R.id.quizSResultRecyclerView);
        assertEquals("66.7%", text(screen, R.id.aliveRatePercentTxtView));
        assertEquals("3", text(screen, R.id.quizJoinCountTxtView));
        assertEquals("2", text(screen, R.id.quizAliveCountTxtView));
        assertEquals(View.GONE, screen.findViewById(R.id.quizAliveTxtView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.quizResultScoreHeaderRelative).getVisibility());
        assertTrue(StandIn.texts(screen.findViewById(R.id.quizSResultRecyclerView)).contains("Park"));

        showAgain(screen);
        // After the rebuild, the list must hold exactly the two alive users, not four.
        assertEquals("shown again, each alive user once", 2, loaded(screen, R.id.quizSResultRecyclerView).getAdapter().getItemCount());
    }
}
