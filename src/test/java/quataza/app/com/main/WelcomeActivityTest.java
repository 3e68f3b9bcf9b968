/*
 * Checks the splash screen's timed hand-off. The activity is set up and the main looper's clock is
 * advanced to just short of three seconds, to show that nothing has started yet. Then the last 100
 * ms is advanced, after which the splash must have started MainActivity and be finishing.
 */
package quataza.app.com.main;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void theSplashOpensTheMainScreenAfterThreeSeconds() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2900 ms is 100 ms short of the 3000 ms deadline, so a started activity here would mean
        // the delay is too short.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 2900 + 100 = 3000 ms, exactly the deadline; if nothing was started,
        // getNextStartedActivity returns null and the getComponent call below throws.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
