/*
 * Robolectric tests of commonutils helpers: the press-back-twice exit logic of
 * ExitHelper.TwicePressHolder, plus sample results of BigDecimalUtil, DateUtil and Tool.
 */
package business.com.commonutils;

import android.os.SystemClock;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void backTwiceWithinTheIntervalExits() {
        final List<String> calls = new ArrayList<>();
        // The callbacks only record their names, so the final list shows the order of tips and
        // exits.
        ExitHelper.TwicePressHolder holder = new ExitHelper.TwicePressHolder(new ExitHelper.IExitInterface() {
            @Override
            public void showExitTip() {
                calls.add("tip");
            }

            @Override
            public void exit() {
                calls.add("exit");
            }
        }, 3000);
        // A non-back key is not handled, returns false and records nothing.
        assertFalse(holder.onKeyDown(KeyEvent.KEYCODE_MENU, null));
        holder.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // 3500 ms exceeds the 3000 ms window, so the next back press counts as a first press again
        // and shows the tip.
        SystemClock.sleep(3500);
        holder.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        SystemClock.sleep(1000);
        // This press comes 1000 ms after the previous one, inside the window, so it exits.
        holder.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(Arrays.asList("tip", "tip", "exit"), calls);
    }

    @Test
    public void moneyDatesAndPhoneNumbers() {
        // Plain double subtraction 0.3 - 0.1 gives 0.19999999999999998, so the exact zero delta
        // needs sub to return exactly 0.2.
        assertEquals(0.2, BigDecimalUtil.sub(0.3, 0.1), 0);
        assertEquals("05月06日", DateUtil.reformatDate("2024-05-06", DateStyle.MM_DD_CN));
        assertEquals("138****5678", Tool.maskMobile("13812345678"));
    }
}
