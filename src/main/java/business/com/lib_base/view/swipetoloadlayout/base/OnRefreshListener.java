package business.com.lib_base.view.swipetoloadlayout.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新回调（onRefresh）
 */
public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
