/*
 * Wires SiteFragment's ButterKnife-annotated fields and its click handler to the views of the
 * layout it is given. bind looks up each id through the Finder, casts the view to the field's type
 * and stores it on the target. The description string is what the Finder reports when a required
 * id is missing. Five toggle TextViews and ll_filter get a DebouncingOnClickListener that forwards
 * to target.onClick, so that one method has to switch on the view id. unbind clears the fields
 * again but leaves the listeners on the views.
 */
package quataza.app.com.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class SiteFragment$$ViewBinder<T extends SiteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this, rootView) in SiteFragment.onCreateView, so every field below
   * stays null until the layout has been inflated and bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mLoadLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'mLoadLayout'"), R.id.refresh, "field 'mLoadLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'"), R.id.swipe_target, "field 'mRecyclerView'");
    target.iv_filter = finder.castView(finder.findRequiredView(source, R.id.iv_filter, "field 'iv_filter'"), R.id.iv_filter, "field 'iv_filter'");
    target.ll_empty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    target.ll_content = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'll_content'"), R.id.ll_content, "field 'll_content'");
    // line_all is stored as a plain View with no cast, matching its declared type; in SiteFragment
    // it serves as the anchor for the filter popup.
    target.line_all = finder.findRequiredView(source, R.id.line_all, "field 'line_all'");
    view = finder.findRequiredView(source, R.id.tv_taxi, "field 'tv_taxi' and method 'onClick'");
    target.tv_taxi = finder.castView(view, R.id.tv_taxi, "field 'tv_taxi'");
    // DebouncingOnClickListener ignores further clicks that arrive before the main thread
    // re-enables it after the current one, so a burst of taps does not start several refreshes at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_onlineCar, "field 'tv_onlineCar' and method 'onClick'");
    target.tv_onlineCar = finder.castView(view, R.id.tv_onlineCar, "field 'tv_onlineCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount' and method 'onClick'");
    target.tv_operatorDiscount = finder.castView(view, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_drifit, "field 'tv_drifit' and method 'onClick'");
    target.tv_drifit = finder.castView(view, R.id.tv_drifit, "field 'tv_drifit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ParkingFree, "field 'tv_ParkingFree' and method 'onClick'");
    target.tv_ParkingFree = finder.castView(view, R.id.tv_ParkingFree, "field 'tv_ParkingFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_filter has no field on the target; only its click is bound, and onClick uses it to open
    // the filter popup.
    view = finder.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLoadLayout = null;
    target.mRecyclerView = null;
    target.iv_filter = null;
    target.ll_empty = null;
    target.ll_content = null;
    target.line_all = null;
    target.tv_taxi = null;
    target.tv_onlineCar = null;
    target.tv_operatorDiscount = null;
    target.tv_drifit = null;
    target.tv_ParkingFree = null;
  }
}
