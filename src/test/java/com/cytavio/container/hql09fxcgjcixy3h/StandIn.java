package com.cytavio.container.hql09fxcgjcixy3h;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.UserReportDialog;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.EventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Device;
import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server, started once per test sandbox, and the waiting and reading tests need.
 */
public final class StandIn {
    private static StandInServer server;

    /**
     * The server with fresh data and an idle state; the app's settings are cleared and its REST
     * client pointed at the server.
     */
    public static synchronized StandInServer fresh() throws IOException {
        if (server == null) {
            server = StandInServer.start(StandInServer.DEFAULT_DATA);
            System.setProperty(RetrofitUtil.SERVER_PROPERTY, server.baseUrl());
        }
        server.reset();
        SettingSocket.status = 0;
        CurrentEventInfoModel.clear();
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores what the intro would: the event's colours, tokens and time zone, and the user's token
     * ("" for a guest); makes the event current.
     */
    public static SharedPreferenceUtil enter(String userToken) {
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(app());
        JsonObject appConfig = server.data().getAsJsonObject("app");
        prefs.setBgColor(appConfig.get("containerBgColor").getAsString());
        prefs.setKeyColor(appConfig.get("containerKeyColor").getAsString());
        prefs.setBgTextColor(appConfig.get("containerBgTextColor").getAsString());
        prefs.setKeyTextColor(appConfig.get("containerKeyTextColor").getAsString());
        prefs.setEventToken(server.data().get("eventToken").getAsString());
        prefs.setTimeZone("Asia/Seoul");
        prefs.setEventName("Cytavio Expo 2019");
        prefs.setUserEventToken(userToken);
        CurrentEventInfoModel.init(app(), new Gson().fromJson(server.data().get("event"), EventInfoModel.class));
        return prefs;
    }

    public static void control(String state) {
        server.setVovState(state);
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper for a while, for checking that nothing happens.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The message of the latest dialog once it shows, or fails after ten seconds.
     */
    public static String dialogMessage(Dialog[] shown) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shown[0] = ShadowDialog.getLatestDialog();
        return ((TextView) shown[0].findViewById(R.id.confirmDialogTxt)).getText().toString();
    }

    /**
     * The texts of the visible TextViews under the view, in layout order.
     */
    public static List<String> texts(View view) {
        return Device.texts(view);
    }

    /**
     * Taps the visible view that shows the text, or its nearest tappable parent; fails after ten
     * seconds without it.
     */
    public static void tap(View root, String text) {
        TextView[] found = new TextView[1];
        waitFor("\"" + text + "\"", () -> (found[0] = find(root, text)) != null);
        View target = found[0];
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /**
     * Touches the screen at the centre of the visible text, as a finger would, so that the touch
     * goes to whichever view takes it there.
     */
    public static void touch(View root, String text) {
        TextView[] found = new TextView[1];
        waitFor("\"" + text + "\"", () -> (found[0] = find(root, text)) != null && found[0].getWidth() > 0);
        int[] at = new int[2];
        found[0].getLocationInWindow(at);
        float x = at[0] + found[0].getWidth() / 2f;
        float y = at[1] + found[0].getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(100);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The content of the report dialog once it shows.
     */
    public static View reportDialogView() {
        waitFor("the report dialog", () -> ShadowDialog.getLatestDialog() instanceof UserReportDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.reportReasonLinear);
    }

    /**
     * Picks the entry with the title from the popup menu on screen.
     */
    public static void tapPopupItem(String title) {
        AbsListView[] list = new AbsListView[1];
        waitFor("the popup entry " + title, () -> (list[0] = popupListWith(title)) != null);
        for (int i = 0; i < list[0].getChildCount(); i++) {
            if (find(list[0].getChildAt(i), title) != null) {
                list[0].performItemClick(list[0].getChildAt(i), i, list[0].getAdapter().getItemId(i));
                return;
            }
        }
    }

    private static AbsListView popupListWith(String title) {
        try {
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (String name : (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows)) {
                View root = (View) windows.getClass().getMethod("getRootView", String.class).invoke(windows, name);
                AbsListView list = listIn(root);
                if (list != null && find(list, title) != null) {
                    return list;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AbsListView listIn(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Takes the container's fragment away at once, as leaving its screen does, before an answer
     * it waits for is delivered.
     */
    public static void leave(FragmentActivity screen, int container) {
        FragmentManager fragments = screen.getSupportFragmentManager();
        fragments.beginTransaction().remove(fragments.findFragmentById(container)).commitNow();
    }

    /**
     * The next activity the app started, once it has started one.
     */
    public static Intent nextStarted() {
        Intent[] intent = new Intent[1];
        waitFor("a started activity", () -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return intent[0];
    }
}
