/*
 * Connects SiteCollectFragment's fields and click handling to views in its layout. bind looks up
 * each view by id in source, stores it in the matching field, and attaches click listeners that
 * forward to target.onClick. unbind clears those fields again. bind must run after the layout
 * exists, because every lookup is required.
 */
package quataza.app.com.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class SiteCollectFragment$$ViewBinder<T extends SiteCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when source has no view with the id, and castView converts the view
    // to the field's declared type. A layout missing any of these ids therefore stops binding at
    // that lookup.
    target.mLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'mLoadLayout'"), R.id.refresh, "field 'mLoadLayout'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'"), R.id.swipe_target, "field 'mRecyclerView'");
    target.iv_filter = finder.castView((View) finder.findRequiredView(source, R.id.iv_filter, "field 'iv_filter'"), R.id.iv_filter, "field 'iv_filter'");
    target.ll_content = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'll_content'"), R.id.ll_content, "field 'll_content'");
    target.line_all = (View) finder.findRequiredView(source, R.id.line_all, "field 'line_all'");
    View view;
    // The view is kept in a local so one lookup serves both the field assignment and the click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.tv_taxi, "field 'tv_taxi' and method 'onClick'");
    target.tv_taxi = finder.castView(view, R.id.tv_taxi, "field 'tv_taxi'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled and passes the rest to target.onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_ParkingFree, "field 'tv_ParkingFree' and method 'onClick'");
    target.tv_ParkingFree = finder.castView(view, R.id.tv_ParkingFree, "field 'tv_ParkingFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_empty = finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    // ll_filter and tv_looksites only get a click listener; target has no field for them.
    view = (View) finder.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_looksites, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners stay on the views and still refer to
   * target.
   */
  @Override public void unbind(T target) {
    target.mLoadLayout = null;
    target.mRecyclerView = null;
    target.iv_filter = null;
    target.ll_content = null;
    target.line_all = null;
    target.tv_taxi = null;
    target.tv_ParkingFree = null;
    target.ll_empty = null;
  }
}
