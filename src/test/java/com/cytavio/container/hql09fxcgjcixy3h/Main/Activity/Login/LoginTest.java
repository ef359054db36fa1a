/*
 * Walks a guest through login from the main screen, then opens the gender editor from the profile
 * menu. Each screen in the chain is built by hand from the intent the previous one started: main
 * menu, sign-up intro, login form. A wrong password shows a refusal while the form stays open. The
 * right one finishes the form and stores the user token, after which the menu lists the profile
 * fields and their values.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login;

import android.content.Intent;
import android.widget.EditText;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityMain;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail.ActivityGenderEditDetail;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void aGuestLogsInAndThenTheMenuShowsTheProfile() throws Exception {
        StandIn.fresh();
        // An empty user token starts the flow as a guest.
        StandIn.enter("");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.deepMenuLinear).performClick();
        // The "Log in" entry is tapped by its text inside the menu pane.
        StandIn.tap(main.findViewById(R.id.mainLinear), "Log in");
        Intent signUp = StandIn.nextStarted();
        assertEquals(ActivityNewSignUpIntro.class.getName(), signUp.getComponent().getClassName());
        ActivityNewSignUpIntro intro = Robolectric.buildActivity(ActivityNewSignUpIntro.class, signUp).setup().get();
        intro.findViewById(R.id.loginBtnTxtView).performClick();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, StandIn.nextStarted()).setup().get();

        ((EditText) login.findViewById(R.id.emailEditText)).setText("kim@example.com");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("wrong");
        login.findViewById(R.id.loginBtnTxtView).performClick();
        // The refusal appears as text in the form's window, and the form stays open.
        StandIn.waitFor("the refusal", () -> StandIn.texts(login.getWindow().getDecorView()).contains("Wrong e-mail or password."));
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("kim-pass");
        login.findViewById(R.id.loginBtnTxtView).performClick();
        // Login is asynchronous, so the test waits for the form to finish.
        StandIn.waitFor("the login", login::isFinishing);
        // The stored user token is the proof of a successful login.
        assertEquals("user-token-kim", new SharedPreferenceUtil(app()).getUserEventToken());

        main.findViewById(R.id.deepMenuLinear).performClick();
        // Reopening the menu loads the profile; the company value appearing shows it has arrived.
        StandIn.waitFor("the profile", () -> StandIn.texts(main.findViewById(R.id.mainLinear)).contains("Cytavio"));
        List<String> menu = StandIn.texts(main.findViewById(R.id.mainLinear));
        assertTrue(menu.toString(), menu.containsAll(java.util.Arrays.asList("Kim", "Gender", "M", "Company")));
        StandIn.tap(main.findViewById(R.id.mainLinear), "Gender");
        Intent gender = StandIn.nextStarted();
        assertEquals(ActivityGenderEditDetail.class.getName(), gender.getComponent().getClassName());
        assertEquals("gender", gender.getStringExtra("key"));
        // The gender entry passes "gender" as the key along with the full profile map, including
        // company.
        assertEquals("Cytavio", ((HashMap<?, ?>) gender.getSerializableExtra("profileKeyMap")).get("company"));
    }
}
