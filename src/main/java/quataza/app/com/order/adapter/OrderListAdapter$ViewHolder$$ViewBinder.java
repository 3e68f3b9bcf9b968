/*
 * Finds the seven views of one order row by resource id, casts each to the type of its field and
 * stores it in the holder, then clears those same fields on unbind. Each lookup goes through
 * findRequiredView, so the row layout must contain every id. The quoted string names the field for
 * ButterKnife's error message. Once unbind has run, the holder keeps no view references until bind
 * is called again.
 */
package quataza.app.com.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both the lookup and the cast take the same id and field name, so any error names the field
    // that failed.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_status_action, "field 'tv_status_action'");
    target.tv_status_action = finder.castView(view, R.id.tv_status_action, "field 'tv_status_action'");
    view = finder.findRequiredView(source, R.id.tv_sihfu_price, "field 'tv_sihfu_price'");
    target.tv_sihfu_price = finder.castView(view, R.id.tv_sihfu_price, "field 'tv_sihfu_price'");
    view = finder.findRequiredView(source, R.id.tv_dianlian, "field 'tv_dianlian'");
    target.tv_dianlian = finder.castView(view, R.id.tv_dianlian, "field 'tv_dianlian'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
  }

  /**
   * Nulls exactly the fields that bind filled. A holder used after unbind would see null views.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_status = null;
    target.tv_status_action = null;
    target.tv_sihfu_price = null;
    target.tv_dianlian = null;
    target.tv_date = null;
    target.ll_item = null;
  }
}
