/*
 * Butter Knife binder for SearchMapActivity. bind finds each view by id in source and casts it
 * into the matching field of target. On tv_clear it also attaches a debouncing listener that
 * forwards clicks to target.onClick. unbind sets the same seven fields back to null.
 */
package quataza.app.com.map.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class SearchMapActivity$$ViewBinder<T extends quataza.app.com.map.activity.SearchMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is not found
    // in source. castView then assigns the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    // The layout id swipe_target is bound to the field mRecyclerView, so the two names differ
    // here.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
    target.edt_keyword = finder.castView(view, R.id.edt_keyword, "field 'edt_keyword'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    // The debouncing listener drops clicks that come in quick succession and passes the rest to
    // target.onClick, which switches on the clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  /**
   * Only the fields are cleared here. The click listener set in bind stays on the tv_clear view.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.mRecyclerView = null;
    target.cardview = null;
    target.edt_keyword = null;
    target.tv_clear = null;
    target.ll_empty = null;
  }
}
