/*
 * Wires a MyFragment to its layout: each required view is looked up in source by resource id, cast
 * to its field's type and stored in the fragment, and a debounced click listener on thirteen views
 * forwards taps to target.onClick. bind runs the lookups in a fixed order, and unbind clears the
 * same eighteen fields afterwards. The Finder stands between this code and whatever object source
 * is, so the same lookups serve any container it supports.
 */
package quataza.app.com.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

/**
 * T is bounded by MyFragment so the fields can be written directly; this works because they have
 * no access modifier and this class shares their package.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error that includes its description string when the id is
   * missing from source, and castView fails when the view's type does not match the field. A
   * failure partway through leaves the earlier fields already assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the one view whose field and listener both come from a single lookup, and is then
    // reused for each listener-only view.
    View view;
    target.ll_titile_vive = finder.castView(finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'"), R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.tv_balance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'"), R.id.tv_balance, "field 'tv_balance'");
    target.tv_my_integral = finder.castView(finder.findRequiredView(source, R.id.tv_my_integral, "field 'tv_my_integral'"), R.id.tv_my_integral, "field 'tv_my_integral'");
    target.tv_my_coupon = finder.castView(finder.findRequiredView(source, R.id.tv_my_coupon, "field 'tv_my_coupon'"), R.id.tv_my_coupon, "field 'tv_my_coupon'");
    target.tv_nickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'"), R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_userGrade = finder.castView(finder.findRequiredView(source, R.id.tv_userGrade, "field 'tv_userGrade'"), R.id.tv_userGrade, "field 'tv_userGrade'");
    // The portrait is the only view that is both stored in a field and given a listener, so its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'onClick'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a fast double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tv_version = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'");
    target.tv_my_account_shimingrenzheng = finder.castView(finder.findRequiredView(source, R.id.tv_my_account_shimingrenzheng, "field 'tv_my_account_shimingrenzheng'"), R.id.tv_my_account_shimingrenzheng, "field 'tv_my_account_shimingrenzheng'");
    target.tv_my_account_shimingrenzheng2 = finder.castView(finder.findRequiredView(source, R.id.tv_my_account_shimingrenzheng2, "field 'tv_my_account_shimingrenzheng2'"), R.id.tv_my_account_shimingrenzheng2, "field 'tv_my_account_shimingrenzheng2'");
    target.unread_shimingrenzheng_number = finder.castView(finder.findRequiredView(source, R.id.unread_shimingrenzheng_number, "field 'unread_shimingrenzheng_number'"), R.id.unread_shimingrenzheng_number, "field 'unread_shimingrenzheng_number'");
    target.tv_chexingrenzheng = finder.castView(finder.findRequiredView(source, R.id.tv_chexingrenzheng, "field 'tv_chexingrenzheng'"), R.id.tv_chexingrenzheng, "field 'tv_chexingrenzheng'");
    target.tv_chexingrenzheng2 = finder.castView(finder.findRequiredView(source, R.id.tv_chexingrenzheng2, "field 'tv_chexingrenzheng2'"), R.id.tv_chexingrenzheng2, "field 'tv_chexingrenzheng2'");
    target.unread_chexingrenzheng_number = finder.castView(finder.findRequiredView(source, R.id.unread_chexingrenzheng_number, "field 'unread_chexingrenzheng_number'"), R.id.unread_chexingrenzheng_number, "field 'unread_chexingrenzheng_number'");
    target.tv_carshimingrenzheng2 = finder.castView(finder.findRequiredView(source, R.id.tv_carshimingrenzheng2, "field 'tv_carshimingrenzheng2'"), R.id.tv_carshimingrenzheng2, "field 'tv_carshimingrenzheng2'");
    target.unread_carshimingrenzheng_number = finder.castView(finder.findRequiredView(source, R.id.unread_carshimingrenzheng_number, "field 'unread_carshimingrenzheng_number'"), R.id.unread_carshimingrenzheng_number, "field 'unread_carshimingrenzheng_number'");
    target.tv_carshimingrenzheng = finder.castView(finder.findRequiredView(source, R.id.tv_carshimingrenzheng, "field 'tv_carshimingrenzheng'"), R.id.tv_carshimingrenzheng, "field 'tv_carshimingrenzheng'");
    target.tv_my_kefu = finder.castView(finder.findRequiredView(source, R.id.tv_my_kefu, "field 'tv_my_kefu'"), R.id.tv_my_kefu, "field 'tv_my_kefu'");
    // The remaining rows get only a listener and no field, so unbind has nothing to clear for them
    // and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.rl_my_kefu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_fankuai, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_pingjia, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_integral, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personalinformation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_carshimingrenzheng, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_chexingrenzheng, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_nightinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_shimingrenzheng, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.my_balance_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only fields are reset, so fragment code that touches any of them between unbind and the next
   * bind sees null.
   */
  @Override public void unbind(T target) {
    target.ll_titile_vive = null;
    target.tv_balance = null;
    target.tv_my_integral = null;
    target.tv_my_coupon = null;
    target.tv_nickname = null;
    target.tv_userGrade = null;
    target.iv_portrait = null;
    target.tv_version = null;
    target.tv_my_account_shimingrenzheng = null;
    target.tv_my_account_shimingrenzheng2 = null;
    target.unread_shimingrenzheng_number = null;
    target.tv_chexingrenzheng = null;
    target.tv_chexingrenzheng2 = null;
    target.unread_chexingrenzheng_number = null;
    target.tv_carshimingrenzheng2 = null;
    target.unread_carshimingrenzheng_number = null;
    target.tv_carshimingrenzheng = null;
    target.tv_my_kefu = null;
  }
}
