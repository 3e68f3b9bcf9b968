/*
 * Stores one item-click callback for subclasses. It stays null until set, and it fires only where
 * a subclass calls it from its holders.
 */
package business.com.lib_base.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 适配器基类，保存列表项点击回调
 */
public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClick onItemClick;

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
