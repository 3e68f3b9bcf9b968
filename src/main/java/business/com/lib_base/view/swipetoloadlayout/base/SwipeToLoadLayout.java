/*
 * Adds load-more to SwipeRefreshLayout's pull-to-refresh. After inflation it watches its direct
 * RecyclerView children, and a downward scroll that reaches the bottom calls loadMore, which fires
 * the listener once and sets loadingMore. The flag stays set until the caller clears it with
 * setLoadingMore(false), so that call is needed after every load ends.
 */
package business.com.lib_base.view.swipetoloadlayout.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的布局，包住一个列表（swipe_target）。
 * 下拉时回调 onRefresh（setOnRefreshListener 接受 OnRefreshListener）；列表滑到底部再上拉时回调 onLoadMore。
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadingMore;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children present at inflation are watched; a list added later in code gets
        // no scroll listener.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // dy above 0 is a scroll toward the end, and canScrollVertically(1)
                        // returning false means the list cannot move further down.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** 开始加载更多（列表到底部时由滑动触发） */
    public void loadMore() {
        // Skipped while a refresh or another load is running, or when no listener is set, so a
        // load-more does not start during a refresh.
        if (onLoadMoreListener != null && !loadingMore && !isRefreshing()) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }
}
