/*
 * Reports the clicked view and its adapter position.
 */
package business.com.lib_base.view.recyclerview;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface OnItemClick {
    void onItemClick(View view, int position);
}
