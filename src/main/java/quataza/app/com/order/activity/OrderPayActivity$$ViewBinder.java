/*
 * Connects OrderPayActivity's view fields to the views of its inflated layout, wires its two click
 * handlers, and later clears those fields. bind() looks up each id in the given source through the
 * Finder, casts the view to the field's declared type and stores it on the target. unbind() undoes
 * only the field assignments. Both methods must stay in step with the @Bind and @OnClick
 * annotations in the activity, because every id is looked up as required and a layout without it
 * fails at bind time.
 */
package quataza.app.com.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

/**
 * T is bounded by OrderPayActivity so the binder can write the activity's package-private view
 * fields directly, which is why it sits in the same package.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure. castView then converts the view to the field's type, so a
    // view of another class also fails here.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
    target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
    view = finder.findRequiredView(source, R.id.tv_bianhao_value, "field 'tv_bianhao_value'");
    target.tv_bianhao_value = finder.castView(view, R.id.tv_bianhao_value, "field 'tv_bianhao_value'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_dianfei, "field 'tv_dianfei'");
    target.tv_dianfei = finder.castView(view, R.id.tv_dianfei, "field 'tv_dianfei'");
    view = finder.findRequiredView(source, R.id.tv_fuwufei, "field 'tv_fuwufei'");
    target.tv_fuwufei = finder.castView(view, R.id.tv_fuwufei, "field 'tv_fuwufei'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    target.tv_totalPrice = finder.castView(view, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    view = finder.findRequiredView(source, R.id.tv_reality_pay_value, "field 'tv_reality_pay_value'");
    target.tv_reality_pay_value = finder.castView(view, R.id.tv_reality_pay_value, "field 'tv_reality_pay_value'");
    view = finder.findRequiredView(source, R.id.tv_dianliang, "field 'tv_dianliang'");
    target.tv_dianliang = finder.castView(view, R.id.tv_dianliang, "field 'tv_dianliang'");
    view = finder.findRequiredView(source, R.id.tv_coupons, "field 'tv_coupons'");
    target.tv_coupons = finder.castView(view, R.id.tv_coupons, "field 'tv_coupons'");
    view = finder.findRequiredView(source, R.id.rl_butie, "field 'rl_butie'");
    target.rl_butie = finder.castView(view, R.id.rl_butie, "field 'rl_butie'");
    view = finder.findRequiredView(source, R.id.tv_butie, "field 'tv_butie'");
    target.tv_butie = finder.castView(view, R.id.tv_butie, "field 'tv_butie'");
    view = finder.findRequiredView(source, R.id.tv_butie_text, "field 'tv_butie_text'");
    target.tv_butie_text = finder.castView(view, R.id.tv_butie_text, "field 'tv_butie_text'");
    // cb_btn is both a bound field and a click source, so the view found once is stored and then
    // given the listener.
    view = finder.findRequiredView(source, R.id.cb_btn, "field 'cb_btn' and method 'onClick'");
    target.cb_btn = finder.castView(view, R.id.cb_btn, "field 'cb_btn'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // posted frame, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_coupons has no field, so it is only found and given a listener. Both listeners route to
    // the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_coupons, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind() stay on the views; only the field references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.tv_stationName = null;
    target.tv_bianhao_value = null;
    target.tv_order_no = null;
    target.tv_dianfei = null;
    target.tv_fuwufei = null;
    target.tv_totalPrice = null;
    target.tv_reality_pay_value = null;
    target.tv_dianliang = null;
    target.tv_coupons = null;
    target.rl_butie = null;
    target.tv_butie = null;
    target.tv_butie_text = null;
    target.cb_btn = null;
  }
}
