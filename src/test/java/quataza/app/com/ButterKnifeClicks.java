/*
 * Gives tests a single call that writes true into the listener's static enabled flag.
 */
package quataza.app.com;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife takes the next click only once its post to the clicked view has run. A click on a view that is not
 * attached, or a test that ends before the looper runs, leaves clicks off for every later test of the run, so each
 * test that clicks bound views turns them back on first.
 */
public final class ButterKnifeClicks {

    /**
     * Private so the class is used only through its static method.
     */
    private ButterKnifeClicks() {
    }

    public static void enable() throws Exception {
        // The flag is a private static field, so it is reached by reflection and set with a null
        // receiver.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
