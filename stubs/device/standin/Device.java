/*
 * Stand-in for the phone: a Robolectric run that starts the stand-in server, launches the app's
 * launcher activity as Android would (then, like `am start`, the activity named by
 * -Ddevice.activity with the string extras of -Ddevice.extras="key=value,key=value"), sets the
 * control server's state given as JSON by -Ddevice.state once the launcher's screens are up, follows the
 * activities it starts, and writes what the screen shows (its visible texts, and a PNG screenshot) to
 * target/device/. Run it with the README's start command.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Device {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_DATA);
        System.setProperty(RetrofitUtil.SERVER_PROPERTY, server.baseUrl());
        Activity screen = follow(launch(launcherIntent()));
        if (!System.getProperty("device.state", "").isEmpty()) {
            server.setVovState(System.getProperty("device.state"));
            screen = follow(screen);
        }
        if (!System.getProperty("device.activity", "").isEmpty()) {
            screen = follow(launch(namedIntent()));
        }
        report(screen);
        server.stop();
    }

    /**
     * Runs the app for six seconds from the given screen, following every activity it starts;
     * returns the last one.
     */
    private static Activity follow(Activity screen) throws Exception {
        for (int step = 0; step < 300; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = launch(next);
            }
        }
        return screen;
    }

    private static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(activityOf(intent).getClass(), intent).setup().get();
    }

    private static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        return intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    }

    private static Intent namedIntent() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), System.getProperty("device.activity"));
        for (String extra : System.getProperty("device.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        return intent;
    }

    private static Activity activityOf(Intent intent) throws Exception {
        return (Activity) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance();
    }

    private static void report(Activity screen) throws Exception {
        File dir = new File("target/device");
        dir.mkdirs();
        View root = screen.getWindow().getDecorView();
        List<String> texts = texts(root);
        String shown = "Screen: " + screen.getClass().getSimpleName() + "\n" + String.join("\n", texts) + "\n";
        Files.write(new File(dir, "screen.txt").toPath(), shown.getBytes(StandardCharsets.UTF_8));
        System.out.println(shown);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The texts of the visible TextViews under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
