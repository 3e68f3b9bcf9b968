/*
 * Wires a PaySucceedActivity to its inflated layout. bind looks up each required view by id, casts
 * it to the target field's type and stores it, and attaches click listeners that all forward to
 * target.onClick. unbind later clears the stored fields.
 */
package quataza.app.com.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class PaySucceedActivity$$ViewBinder<T extends PaySucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so every
    // view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_totalMoney, "field 'tv_totalMoney'");
    target.tv_totalMoney = finder.castView(view, R.id.tv_totalMoney, "field 'tv_totalMoney'");
    view = finder.findRequiredView(source, R.id.ll_lookorder, "field 'tv_lookorder' and method 'onClick'");
    target.tv_lookorder = finder.castView(view, R.id.ll_lookorder, "field 'tv_lookorder'");
    // DebouncingOnClickListener filters out near-simultaneous repeat clicks before forwarding the
    // click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ticketPrint, "field 'tv_ticketPrint' and method 'onClick'");
    target.tv_ticketPrint = finder.castView(view, R.id.ll_ticketPrint, "field 'tv_ticketPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ticketFree, "field 'tv_ticketFree'");
    target.tv_ticketFree = finder.castView(view, R.id.ll_ticketFree, "field 'tv_ticketFree'");
    // ll_backhome gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_backhome, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.tv_totalMoney = null;
    target.tv_lookorder = null;
    target.tv_ticketPrint = null;
    target.tv_ticketFree = null;
  }
}
