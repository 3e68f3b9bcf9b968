/*
 * Pager adapter that takes its pages from a fixed fragment list, and its titles and badge counts
 * from parallel collections indexed by position, so titles and the badge list need at least as
 * many entries as fragmentList. Before the first page is instantiated, it removes any fragment the
 * FragmentManager already holds under that page's tag. This makes the superclass add the listed
 * fragment instead of reattaching the old one. getTabItemView builds each tab's custom view with a
 * title and a BadgeView whose text comes from formatBadgeNumber.
 */
package business.com.lib_base.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.R;
import business.com.uicomponent.badgeview.BadgeView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Fragment页面适配器，Tab带标题和角标
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;
    private Context context;
    private FragmentManager fm;
    private List<String> mPageTitleList;
    private List<Integer> mBadgeCountList;

    public MyFragmentPagerAdapter(FragmentManager fm,List<Fragment> fragmentList, String[] titles,List<Integer> mBadgeCountList, Context context) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.titles = titles;
        this.fm = fm;
        this.mBadgeCountList = mBadgeCountList;

    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //位置0时先移除已存在的同标签Fragment
        if(position == 0){

            // Only page 0 is cleared; other pages can still be reattached from fragments the
            // manager already holds.
            removeFragment(container,position);

        }

        return super.instantiateItem(container, position);

    }

    private void removeFragment(ViewGroup container, int position) {

        String fragmentTag = getFragmentTag(container.getId(), position);

        Fragment fragment = fm.findFragmentByTag(fragmentTag);

        if (fragment  ==  null)
            return;

        FragmentTransaction ft = fm.beginTransaction();

        ft.remove(fragment);

        ft.commit();

        // Runs the removal at once, so the superclass's lookup by the same tag in instantiateItem
        // no longer finds the fragment.
        fm.executePendingTransactions();

    }


    // 通过反射调用FragmentPagerAdapter的makeFragmentName生成标签
    private String getFragmentTag(int viewId, int index){
        try  {

            Class< ? > cls = FragmentPagerAdapter.class;
            // makeFragmentName is the private static helper FragmentPagerAdapter uses to tag its
            // fragments; the position is passed as the item id, which matches getItemId, not
            // overridden here, returning the position.
            Method method = cls.getDeclaredMethod("makeFragmentName", int.class, long.class);
            method.setAccessible(true);
            return  (String) method.invoke(this, viewId, index);

        }
        catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置Tab的标题+角标
     */
    public View getTabItemView(int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout_item, null);

        // 设置Tab标题
        TextView title = view.findViewById(R.id.textview);
        title.setText(titles[position]);

        // 设置未读消息/角标提示
        View targetView = view.findViewById(R.id.badgeview_target);

        BadgeView badgeView = new BadgeView(context);
        badgeView.setTargetView(targetView);
        badgeView.setBadgeMargin(0, 6, 0, 0);
        badgeView.setTextSize(10);
        // Each count goes through formatBadgeNumber, so a count of 0 leaves the badge without text
        // and 150 shows as 99+; a null entry in mBadgeCountList fails on unboxing.
        badgeView.setText(formatBadgeNumber(mBadgeCountList.get(position)));
        return view;
    }

    /**
     * 功能：格式化未读消息条数
     *
     * @param number
     *            未读消息数
     * @return 说明：如果小于或等于 0 则表示没有消息 否则显示具体的消息数，99以上的显示为 99+
     */
    public static String formatBadgeNumber(int number) {
        // Examples: -3 and 0 give null, 42 gives 42, and 100 or more gives 99+.
        if (number <= 0) {
            return null;
        } else if (number < 100) {
            return Integer.toString(number);
        } else {
            return "99+";
        }
    }
}
