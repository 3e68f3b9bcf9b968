/*
 * Binds CouponBean items to item_coupon rows in a RecyclerView and reports clicks through an
 * optional listener. The adapter holds the caller's list; addAll and clear change that list and
 * then notify, so the data and the displayed rows stay in step. Each bind sets fresh click
 * listeners that carry that row's position.
 */
package quataza.app.com.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import java.util.List;

import quataza.app.com.R;
import quataza.app.com.my.bean.CouponBean;

/**
 * One coupon per row: amount, name, condition and validity. The row calls onItemClick and its
 * "可用站点" action calls onRightItemClick.
 */
public class CouponsAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Used only to inflate rows.
     */
    private Context mContext;
    private List<CouponBean> listBean;
    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private onItemClickListener mListener;

    /**
     * The caller's list is kept by reference, so addAll and clear also change the caller's list.
     */
    public CouponsAdapter(Context mContext, List<CouponBean> listBean, int type, String couponType) {
        this.mContext = mContext;
        this.listBean = listBean;
    }

    public void addAll(List<CouponBean> list) {
        listBean.addAll(list);
        // notifyDataSetChanged rebinds every row, which also refreshes the positions held by the
        // click listeners.
        notifyDataSetChanged();
    }

    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position must be inside the list; listBean is read directly, not copied.
        CouponBean bean = listBean.get(position);
        ViewHolder h = (ViewHolder) holder;
        // Example: amount "10" shows as "¥10", and minConsume "100" shows as "满100元可用".
        h.tv_amount.setText("¥" + bean.getAmount());
        h.tv_name.setText(bean.getName());
        h.tv_condition.setText("满" + bean.getMinConsume() + "元可用");
        h.tv_date.setText("有效期至" + bean.getValidEnd());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // position is the value at bind time. It stays correct after addAll and clear
                    // because both rebind all rows.
                    mListener.onItemClick(view, position);
                }
            }
        });
        h.tv_sites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRightItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listBean == null ? 0 : listBean.size();
    }

    /**
     * Caches the five text views of one row, so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_amount;
        TextView tv_name;
        TextView tv_condition;
        TextView tv_date;
        TextView tv_sites;

        ViewHolder(View view) {
            super(view);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_name = view.findViewById(R.id.tv_name);
            tv_condition = view.findViewById(R.id.tv_condition);
            tv_date = view.findViewById(R.id.tv_date);
            tv_sites = view.findViewById(R.id.tv_sites);
        }
    }

    public interface onItemClickListener {
        void onLeftItemClick(View view, int position);

        void onRightItemClick(View view, int position);

        void onItemClick(View view, int position);

        void onBtnClick(View view, int position);

        void onBtnCancelClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }
}
