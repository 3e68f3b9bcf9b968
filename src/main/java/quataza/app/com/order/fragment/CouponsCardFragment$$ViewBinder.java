/*
 * Finds the fragment's swipe container (R.id.refresh), its list (R.id.swipe_target) and its
 * empty-state layout (R.id.ll_empty) in the root view and stores them in the fragment's fields.
 * unbind nulls the same three fields. All three lookups are required, so fragment_coupons must
 * contain each id.
 */
package quataza.app.com.order.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class CouponsCardFragment$$ViewBinder<T extends CouponsCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mLoadLayout'");
    target.mLoadLayout = finder.castView(view, R.id.refresh, "field 'mLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  /**
   * After this the fragment's three view fields are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mLoadLayout = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
  }
}
