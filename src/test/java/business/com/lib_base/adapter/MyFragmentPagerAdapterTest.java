/*
 * Builds a MyFragmentPagerAdapter with two fragments, titles and badge counts inside a started
 * Robolectric activity. It then checks the text each tab view shows by flattening the view tree
 * with texts.
 */
package business.com.lib_base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import business.com.uicomponent.badgeview.BadgeView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentPagerAdapterTest {

    @Test
    public void tabsShowTheirTitleAndACappedBadge() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> fragments = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        // The counts 150 and 0 line up by index with the two titles and fragments.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments,
                new String[]{"可用", "已用"}, Arrays.asList(150, 0), activity);
        // The count 150 is expected to appear as 99+ after the title.
        assertEquals("可用99+", texts(adapter.getTabItemView(0)));
        // A count of 0 is expected to leave the badge hidden, so only the title remains.
        assertEquals("已用", texts(adapter.getTabItemView(1)));
    }

    /** The visible texts of a tab: its title and a shown badge. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            // A BadgeView that is not VISIBLE adds nothing, so a hidden badge does not appear in
            // the text.
            boolean hiddenBadge = view instanceof BadgeView && view.getVisibility() != View.VISIBLE;
            return hiddenBadge ? "" : ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        // Children are joined depth first in child order, so the layout order decides whether the
        // title comes before the badge.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
