/*
 * Shows the user's coupons in a pager, with one CouponsCardFragment page per coupon kind. TITLES
 * and COUPON_TYPES are paired by index, so each page gets its tab title, its type code and the
 * caller's type extra.
 */
package quataza.app.com.order.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import business.com.lib_base.adapter.MyFragmentPagerAdapter;
import business.com.lib_base.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.order.fragment.CouponsCardFragment;

/**
 * 我的优惠券：每种券一页（CouponsCardFragment），extra type 为打开来源
 */
public class CouponsActivity extends AppCompatActivity {

    /**
     * Must have the same length as COUPON_TYPES, because the loop walks TITLES and indexes both
     * arrays.
     */
    private static final String[] TITLES = {"满减券", "抵扣券"};
    private static final String[] COUPON_TYPES = {"1", "5"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        TitleView title = findViewById(R.id.title);
        // initTitleBar is called statically because this class extends AppCompatActivity, not
        // BaseActivity.
        BaseActivity.initTitleBar(this, title, "我的优惠券");
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(CouponsCardFragment.getInstance(TITLES[i], COUPON_TYPES[i], getIntent().getStringExtra("type")));
        }
        ViewPager viewPager = findViewById(R.id.vp_coupons);
        // Arrays.asList(0, 0) has one entry per tab, matching the two titles.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, TITLES, Arrays.asList(0, 0), this));
    }
}
