/*
 * Implements press-back-twice-to-exit. The first back press shows a tip and opens a window of
 * interval milliseconds, and a second press inside that window exits through the callback.
 */
package business.com.commonutils;

import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * 再按一次返回键退出
 */
public class ExitHelper {

    public interface IExitInterface {
        /** 第一次按返回键：提示再按一次 */
        void showExitTip();

        /** 间隔内第二次按返回键：退出 */
        void exit();
    }

    public static class TwicePressHolder {
        private final IExitInterface exitInterface;
        private final int interval;
        /**
         * 0 means no press is waiting; otherwise this holds the uptime of the press that showed
         * the tip.
         */
        private long lastPressTime;

        public TwicePressHolder(IExitInterface exitInterface, int interval) {
            this.exitInterface = exitInterface;
            this.interval = interval;
        }

        /** 只处理返回键，其他按键返回 false */
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            long now = SystemClock.uptimeMillis();
            // With interval 2000, a tip at 10000 and a press at 11500 exits; a press at 12500
            // would instead show the tip and restart the window.
            if (lastPressTime > 0 && now - lastPressTime <= interval) {
                // Cleared so that the next press after an exit starts a fresh window.
                lastPressTime = 0;
                exitInterface.exit();
            } else {
                lastPressTime = now;
                exitInterface.showExitTip();
            }
            // Every back press returns true, so callers that return this from onKeyDown stop the
            // default back handling.
            return true;
        }
    }
}
