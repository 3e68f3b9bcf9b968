/*
 * Wires the main screen's bottom tab bar into a MainActivity instance and releases it again. bind
 * looks up seventeen views in the source by id: for each of the five tabs a ripple container, an
 * icon and a label, plus two badge views, and casts each to its field's type. Only the five
 * containers get a click listener, and each one forwards to the target's onClick, which picks the
 * tab from the view's id. unbind nulls the same seventeen fields that bind assigned.
 */
package quataza.app.com.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

import yicheng.android.ui.materialdesignlibrary.views.LayoutRipple;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is whatever was passed to ButterKnife.bind, here the activity itself.
   * findRequiredView throws when an id is absent from the inflated layout, and the quoted text
   * only names the field in that error, so the layout must already be set before this runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view object is cast into the field and then given the listener, so each container
    // both fills its field and reports its own clicks.
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tab_home' and method 'onClick'");
    target.tab_home = finder.castView(view, R.id.tab_home, "field 'tab_home'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // its reset posted back to the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Icons and labels are only looked up and cast, with no listener; castView throws if the view
    // in the layout is not the ImageView or TextView that the field declares.
    target.tabHomeIcon = finder.castView(finder.findRequiredView(source, R.id.tab_home_icon, "field 'tabHomeIcon'"), R.id.tab_home_icon, "field 'tabHomeIcon'");
    target.tabHomeText = finder.castView(finder.findRequiredView(source, R.id.tab_home_text, "field 'tabHomeText'"), R.id.tab_home_text, "field 'tabHomeText'");
    view = finder.findRequiredView(source, R.id.tab_calendar, "field 'tab_calendar' and method 'onClick'");
    target.tab_calendar = finder.castView(view, R.id.tab_calendar, "field 'tab_calendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabCalendarIcon = finder.castView(finder.findRequiredView(source, R.id.tab_calendar_icon, "field 'tabCalendarIcon'"), R.id.tab_calendar_icon, "field 'tabCalendarIcon'");
    target.tabCalendarText = finder.castView(finder.findRequiredView(source, R.id.tab_calendar_text, "field 'tabCalendarText'"), R.id.tab_calendar_text, "field 'tabCalendarText'");
    view = finder.findRequiredView(source, R.id.tab_shoppingcart, "field 'tab_shoppingcart' and method 'onClick'");
    target.tab_shoppingcart = finder.castView(view, R.id.tab_shoppingcart, "field 'tab_shoppingcart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tab_shoppingcart_icon = finder.castView(finder.findRequiredView(source, R.id.tab_shoppingcart_icon, "field 'tab_shoppingcart_icon'"), R.id.tab_shoppingcart_icon, "field 'tab_shoppingcart_icon'");
    target.tab_shoppingcart_text = finder.castView(finder.findRequiredView(source, R.id.tab_shoppingcart_text, "field 'tab_shoppingcart_text'"), R.id.tab_shoppingcart_text, "field 'tab_shoppingcart_text'");
    view = finder.findRequiredView(source, R.id.tab_bbs, "field 'tab_bbs' and method 'onClick'");
    target.tab_bbs = finder.castView(view, R.id.tab_bbs, "field 'tab_bbs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tab_bbs_icon = finder.castView(finder.findRequiredView(source, R.id.tab_bbs_icon, "field 'tab_bbs_icon'"), R.id.tab_bbs_icon, "field 'tab_bbs_icon'");
    target.tab_bbs_text = finder.castView(finder.findRequiredView(source, R.id.tab_bbs_text, "field 'tab_bbs_text'"), R.id.tab_bbs_text, "field 'tab_bbs_text'");
    view = finder.findRequiredView(source, R.id.tab_my, "field 'tab_my' and method 'onClick'");
    target.tab_my = finder.castView(view, R.id.tab_my, "field 'tab_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabMyIcon = finder.castView(finder.findRequiredView(source, R.id.tab_my_icon, "field 'tabMyIcon'"), R.id.tab_my_icon, "field 'tabMyIcon'");
    target.tabMyText = finder.castView(finder.findRequiredView(source, R.id.tab_my_text, "field 'tabMyText'"), R.id.tab_my_text, "field 'tabMyText'");
    // The two badge views are kept as plain View, so findRequiredView's result is assigned without
    // a cast.
    target.badgeview_target = finder.findRequiredView(source, R.id.badgeview_target, "field 'badgeview_target'");
    target.badgeview_target_journeyorder = finder.findRequiredView(source, R.id.badgeview_target_journeyorder, "field 'badgeview_target_journeyorder'");
  }

  /**
   * Clears every reference that bind set, so the activity no longer holds its views after this
   * call.
   */
  @Override public void unbind(T target) {
    target.tab_home = null;
    target.tabHomeIcon = null;
    target.tabHomeText = null;
    target.tab_calendar = null;
    target.tabCalendarIcon = null;
    target.tabCalendarText = null;
    target.tab_shoppingcart = null;
    target.tab_shoppingcart_icon = null;
    target.tab_shoppingcart_text = null;
    target.tab_bbs = null;
    target.tab_bbs_icon = null;
    target.tab_bbs_text = null;
    target.tab_my = null;
    target.tabMyIcon = null;
    target.tabMyText = null;
    target.badgeview_target = null;
    target.badgeview_target_journeyorder = null;
  }
}
