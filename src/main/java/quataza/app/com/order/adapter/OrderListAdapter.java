/*
 * Shows a list of orders in a RecyclerView, one row per OrderListBean, and reports taps through a
 * single listener. The constructor keeps the caller's list object, so addAll and clear change that
 * list and then refresh the whole view. onBindViewHolder maps the order state code to a status
 * label, a colour and an optional action button. A comment flag of "1" then overrides that to a
 * finished state. A row tap goes to onItemClick and an action-button tap to onRightItemClick, but
 * only after setOnItemClickListener has set a listener.
 */
package quataza.app.com.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.order.bean.OrderListBean;

public class OrderListAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument. getItemCount treats a null list as
     * empty.
     */
    private List<OrderListBean> listBean = new ArrayList<>();

    /**
     * Stays null until setOnItemClickListener is called, and both click handlers check for null
     * before using it.
     */
    private onItemClickListener mListener;

    public OrderListAdapter(Context mContext, List<OrderListBean> listBean) {
        this.mContext = mContext;
        this.listBean = listBean;
        notifyDataSetChanged();
    }


    /**
     * 添加 item
     */
    public void addAll(List<OrderListBean> list) {
        // Appends after the existing rows and redraws every row rather than only the inserted
        // range.
        listBean.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空 item
     */
    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        // Every row uses the same layout, and viewType is not read.
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry returns before any view is set, so a recycled holder keeps the previous
        // row's text and click listeners.
        final OrderListBean bean = listBean.get(position);
        if (bean == null) {
            return;
        }
        // Any code not listed below, or an empty state, leaves the status views as the recycled
        // holder last had them. For example, "40" shows 待支付 in 0xffF54511 with a visible 支付
        // button, and "50" shows 已支付 with a 评价 button. Every other listed code is grey with the
        // button hidden.
        if (!TextUtils.isEmpty(bean.getOrderState())) {  //订单状态（10已创建，20充电中，30停止充电，31停止充电确认中，40待支付，41收款确认中，50已支付，-1取消-2故障）
            if (bean.getOrderState().equals("10")) {
                ((ViewHolder) holder).tv_status.setText("已创建");
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
            } else if (bean.getOrderState().equals("20")) {
                ((ViewHolder) holder).tv_status.setText("充电中");
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
            } else if (bean.getOrderState().equals("40")) {
                ((ViewHolder) holder).tv_status.setText("待支付");
                ((ViewHolder) holder).tv_status_action.setText("支付");
                ((ViewHolder) holder).tv_status.setTextColor(0xffF54511);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.VISIBLE);
            } else if (bean.getOrderState().equals("41")) {
                ((ViewHolder) holder).tv_status.setText("收款确认中");
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
            } else if (bean.getOrderState().equals("50")) {
                ((ViewHolder) holder).tv_status.setText("已支付");
                ((ViewHolder) holder).tv_status_action.setText("评价");
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.VISIBLE);
            } else if (bean.getOrderState().equals("30")) {
                ((ViewHolder) holder).tv_status.setText("停止充电");
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
            } else if (bean.getOrderState().equals("31")) {
                ((ViewHolder) holder).tv_status.setText("停止充电确认中");
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
            } else if (bean.getOrderState().equals("-1")) {
                ((ViewHolder) holder).tv_status.setText("取消");
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
            } else if (bean.getOrderState().equals("-2")) {
                ((ViewHolder) holder).tv_status.setText("故障");
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
            }
        }
        // Runs after the state branch, so it wins. A "50" order with isComment "1" shows a grey
        // 已完成 and no 评价 button.
        if (!TextUtils.isEmpty(bean.getIsComment()) && bean.getIsComment().equals("1")) {  //是否评论完成，1：完成
            ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
            ((ViewHolder) holder).tv_status.setText("已完成");
            ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).tv_name.setText(bean.getStationName());
        ((ViewHolder) holder).tv_sihfu_price.setText(bean.getPaidMoney());
        ((ViewHolder) holder).tv_dianlian.setText(bean.getTotalElect());
        ((ViewHolder) holder).tv_date.setText(bean.getStartTime());
        ((ViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Reports the position captured when this row was bound, not one looked up at
                    // click time.
                    mListener.onItemClick(view, position);
                }
            }
        });
        ((ViewHolder) holder).tv_status_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Only onItemClick and onRightItemClick are ever called by this adapter. The
                    // other listener methods are never invoked here.
                    mListener.onRightItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of dereferencing it.
        return listBean == null ? 0 : listBean.size();
    }

    /**
     * Its fields stay null until ButterKnife.bind in the constructor fills them from the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_status_action)
        TextView tv_status_action;
        @Bind(R.id.tv_sihfu_price)
        TextView tv_sihfu_price;
        @Bind(R.id.tv_dianlian)
        TextView tv_dianlian;
        @Bind(R.id.tv_date)
        TextView tv_date;
        @Bind(R.id.ll_item)
        LinearLayout ll_item;

        ViewHolder(View view) {
            super(view);
            // Fills each @Bind field from the inflated item_order_list view. Lookups are required,
            // so every id must exist in that layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Listeners must implement all five methods even though this adapter triggers only two of
     * them.
     */
    public interface onItemClickListener {

        void onItemClick(View view, int position);

        void onBtnClick(View view, int position);

        void onBtnCancelClick(View view, int position);

        void onLeftItemClick(View view, int position);

        void onRightItemClick(View view, int position);

    }

    /**
     * Replaces any earlier listener. Passing null makes later taps do nothing.
     */
    public void setOnItemClickListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }

}
