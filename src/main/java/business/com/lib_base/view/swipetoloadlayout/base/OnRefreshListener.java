package business.com.lib_base.view.swipetoloadlayout.base;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
