/*
 * Connects an UseInfoContentFragment layout's chart and date label to the fragment's fields. bind
 * finds each required view by id, casts it and stores it, and unbind nulls both fields again.
 */
package quataza.app.com.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

import quataza.app.com.R;

public class UseInfoContentFragment$$ViewBinder<T extends UseInfoContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field in the message.
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    target.lineChart = null;
    target.tv_date = null;
  }
}
