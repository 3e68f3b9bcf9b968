/*
 * Called at most once per load, until SwipeToLoadLayout.setLoadingMore(false) clears its flag.
 */
package business.com.lib_base.view.swipetoloadlayout.base;

/**
 * 上拉加载更多回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
