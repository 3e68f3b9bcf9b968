/*
 * Launches the app end to end under Robolectric and prints what it shows, as the class comment
 * above describes. start() brings up WelcomeActivity and advances the main looper past the splash
 * delay. It builds MainActivity from the intent the splash started, then runs the looper with real
 * sleeps so network replies can land. The visible text of the window and of any open dialogs is
 * printed through the recursive print().
 */
package quataza.app.com.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, launches the app from WelcomeActivity under
 * Robolectric (the Android host here), lets the splash hand over to MainActivity and prints what the
 * screen shows. Not a test of the suite (surefire runs *Test classes); run by main().
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Running the class through JUnitCore gives it the Robolectric runner. The exit code is 0
        // only when start() passed, so a shell can see a failed launch.
        System.exit(new JUnitCore().run(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on " + StandInServer.get().baseUrl());
        // The user allows the location access the home tab asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("splash: WelcomeActivity");
        // Moves the main looper's clock forward 3 seconds, so the splash's delayed hand-over runs
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric does not start the next activity by itself, so MainActivity is built from
        // the intent the splash recorded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each of the 40 rounds sleeps 50 ms of real time and advances the looper by 50 ms, about
        // 2 seconds in all. Replies from the server have time to arrive and be handled before
        // anything is printed.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        System.out.println("screen: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView(), "  ");
        // A shown dialog is printed only while isShowing() is still true, so dialogs that were
        // already dismissed are left out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (main.isFinishing()) {
            Intent then = shadowOf(main).getNextStartedActivity();
            // Started intents without a component are skipped, so the printed name is that of a
            // real screen.
            while (then != null && then.getComponent() == null) {
                then = shadowOf(main).getNextStartedActivity();
            }
            System.out.println("then MainActivity closed" + (then == null ? "" : " and opened " + then.getComponent().getShortClassName()));
        }
    }

    /** Prints the text of each shown TextView, in layout order. */
    private static void print(View view, String indent) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so the text inside
        // hidden containers is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and line breaks become spaces so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
