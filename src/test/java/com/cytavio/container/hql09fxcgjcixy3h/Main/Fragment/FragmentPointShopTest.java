/*
 * Opens the point shop from the main screen's deep menu, buys coupons through the confirm dialog,
 * and checks the shown points and coupon list against the server's user data. openShop reaches the
 * shop by tapping the Point shop text and waits for the coupons and the points header. buy taps a
 * coupon and confirms the question dialog. Buying the 30 P coffee leaves 70 P and moves the
 * coffee, marked Bought, below the T-shirt. Buying the T-shirt after that is refused, and the
 * server's data is left unchanged.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.view.View;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.ActivityMain;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentPointShopTest {

    private static View openShop(String userToken) {
        StandIn.enter(userToken);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The deep menu click lists the menu in mainLinear, and tapping its Point shop entry puts
        // the shop in the same view.
        main.findViewById(R.id.deepMenuLinear).performClick();
        StandIn.tap(main.findViewById(R.id.mainLinear), "Point shop");
        View shop = main.findViewById(R.id.mainLinear);
        StandIn.waitFor("the coupons", () -> StandIn.texts(shop).contains("T-shirt") && StandIn.texts(shop).contains("My points"));
        return shop;
    }

    private static void buy(View shop, String coupon) {
        // ShadowDialog is reset first so the wait below sees only the question this tap raises.
        ShadowDialog.reset();
        StandIn.tap(shop, coupon);
        StandIn.waitFor("the question", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnTxt).performClick();
    }

    @Test
    public void buyingSpendsPointsAndMovesTheCouponUnlessTheyFallShort() throws Exception {
        StandInServer server = StandIn.fresh();
        View shop = openShop("user-token-kim");
        List<String> texts = StandIn.texts(shop);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Show your coupon at the info desk.", "100 P", "Coffee", "30 P")));
        buy(shop, "Coffee");
        // 70 P is the 100 P balance minus the coffee's 30 P.
        StandIn.waitFor("the bought coupon", () -> StandIn.texts(shop).contains("Bought") && StandIn.texts(shop).contains("70 P"));
        texts = StandIn.texts(shop);
        // After purchase, the bought coupon is listed after the T-shirt that is still for sale.
        assertTrue(texts.toString(), texts.indexOf("Coffee") > texts.indexOf("T-shirt"));

        buy(shop, "T-shirt");
        StandIn.waitFor("the refusal", () -> "Not enough points.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused purchase leaves the user at 70 points, with no c2 entry under their answers.
        assertEquals("70", server.find("users", "u1").get("point").getAsString());
        assertFalse(server.find("users", "u1").getAsJsonObject("answers").has("c2"));
    }
}
