/*
 * Connects an OrderFinalPayActivity to its inflated layout. bind looks up each required view by id
 * from source through the Finder and casts it into the matching field of the target. It also gives
 * the confirm button and the four payment rows a debouncing click listener that forwards every
 * click to target.onClick. unbind clears only the view fields; the listeners set in bind stay on
 * the views.
 */
package quataza.app.com.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class OrderFinalPayActivity$$ViewBinder<T extends OrderFinalPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so every
    // id here must exist in the bound layout. castView then casts to the field type and reports
    // the same description on a mismatch.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.iv_balancePay, "field 'iv_balancePay'");
    target.iv_balancePay = finder.castView(view, R.id.iv_balancePay, "field 'iv_balancePay'");
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay'");
    target.iv_alipay = finder.castView(view, R.id.iv_alipay, "field 'iv_alipay'");
    view = finder.findRequiredView(source, R.id.iv_weipay, "field 'iv_weipay'");
    target.iv_weipay = finder.castView(view, R.id.iv_weipay, "field 'iv_weipay'");
    view = finder.findRequiredView(source, R.id.iv_uppay, "field 'iv_uppay'");
    target.iv_uppay = finder.castView(view, R.id.iv_uppay, "field 'iv_uppay'");
    view = finder.findRequiredView(source, R.id.tv_uppayText, "field 'tv_uppayText'");
    target.tv_uppayText = finder.castView(view, R.id.tv_uppayText, "field 'tv_uppayText'");
    view = finder.findRequiredView(source, R.id.tv_balanceText, "field 'tv_balanceText'");
    target.tv_balanceText = finder.castView(view, R.id.tv_balanceText, "field 'tv_balanceText'");
    // cb_btn is both stored in a field and given a click listener, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.cb_btn, "field 'cb_btn' and method 'onClick'");
    target.cb_btn = finder.castView(view, R.id.cb_btn, "field 'cb_btn'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // triggers a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rl_ rows get listeners but no fields; onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_balancePay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_uppay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields assigned in bind are cleared; the rows' listeners still hold the target until
    // the views go away.
    target.title = null;
    target.ll_titile_vive = null;
    target.iv_balancePay = null;
    target.iv_alipay = null;
    target.iv_weipay = null;
    target.iv_uppay = null;
    target.tv_uppayText = null;
    target.tv_balanceText = null;
    target.cb_btn = null;
  }
}
