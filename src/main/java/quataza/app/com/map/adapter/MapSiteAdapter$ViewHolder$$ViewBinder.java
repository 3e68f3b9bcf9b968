/*
 * Looks up the three row views of MapSiteAdapter.ViewHolder by id and stores them in its fields;
 * unbind nulls the same three fields, releasing the view references.
 */
package quataza.app.com.map.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class MapSiteAdapter$ViewHolder$$ViewBinder<T extends MapSiteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A missing id makes findRequiredView throw with the field name in its message, so the layout
    // must contain all three ids.
    target.tv_stationName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'"), R.id.tv_stationName, "field 'tv_stationName'");
    target.tv_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.rl_item = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'"), R.id.rl_item, "field 'rl_item'");
  }

  @Override public void unbind(T target) {
    target.tv_stationName = null;
    target.tv_address = null;
    target.rl_item = null;
  }
}
