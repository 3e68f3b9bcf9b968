/*
 * Connects the views of a ServiceInfoFragment layout to the fragment's fields and sends taps on
 * the hotline text and the feedback row to the fragment's onClick. bind looks up each view by id
 * under source through the Finder, casts it to the field's type and stores it on the target.
 * unbind clears the same fields afterwards. The feedback row only gets a click listener and has no
 * field, so unbind has nothing to clear for it.
 */
package quataza.app.com.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class ServiceInfoFragment$$ViewBinder<T extends ServiceInfoFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_tell_value, "field 'tv_tell_value' and method 'onClick'");
    target.tv_tell_value = finder.castView(view, R.id.tv_tell_value, "field 'tv_tell_value'");
    // The debouncing listener drops repeat taps that arrive before the previous click has been let
    // through, so one quick double tap opens at most one hotline dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weishengjian, "field 'rl_weishengjian'");
    target.rl_weishengjian = finder.castView(view, R.id.rl_weishengjian, "field 'rl_weishengjian'");
    view = finder.findRequiredView(source, R.id.rl_cangting, "field 'rl_cangting'");
    target.rl_cangting = finder.castView(view, R.id.rl_cangting, "field 'rl_cangting'");
    view = finder.findRequiredView(source, R.id.rl_bianlidain, "field 'rl_bianlidain'");
    target.rl_bianlidain = finder.castView(view, R.id.rl_bianlidain, "field 'rl_bianlidain'");
    view = finder.findRequiredView(source, R.id.rl_xiuxishi, "field 'rl_xiuxishi'");
    target.rl_xiuxishi = finder.castView(view, R.id.rl_xiuxishi, "field 'rl_xiuxishi'");
    view = finder.findRequiredView(source, R.id.rl_yupeng, "field 'rl_yupeng'");
    target.rl_yupeng = finder.castView(view, R.id.rl_yupeng, "field 'rl_yupeng'");
    view = finder.findRequiredView(source, R.id.ll_headmemu, "field 'll_headmemu'");
    target.ll_headmemu = finder.castView(view, R.id.ll_headmemu, "field 'll_headmemu'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
    target.tv_null = finder.castView(view, R.id.tv_null, "field 'tv_null'");
    // rl_fankui is bound for its click only, so no field is assigned and the view is not kept on
    // the target.
    view = finder.findRequiredView(source, R.id.rl_fankui, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_tell_value = null;
    target.rl_weishengjian = null;
    target.rl_cangting = null;
    target.rl_bianlidain = null;
    target.rl_xiuxishi = null;
    target.rl_yupeng = null;
    target.ll_headmemu = null;
    target.tv_null = null;
  }
}
