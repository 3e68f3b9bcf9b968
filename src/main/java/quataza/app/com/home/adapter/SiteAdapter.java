/*
 * Binds one row per charging station from a list this adapter shares with its caller, turning each
 * SiteInfoBean into display text for name, distance, free fast and slow chargers, price, parking
 * and a single labels line. Taps on a whole row and taps on tv_navi are passed to an
 * onItemClickListener with the bound position; when no listener is set they do nothing. addAll and
 * clear change the list and then redraw every row.
 */
package quataza.app.com.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.bean.DemonLablesBean;
import quataza.app.com.home.bean.LablesBean;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.view.StarLayout;

/**
 * 充电站列表：点击一行看详情，点击"导航"去地图应用
 */
public class SiteAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Same reference the caller passed in, not a copy, so addAll and clear also change the
     * caller's list.
     */
    private List<SiteInfoBean> listBean;
    private Context mContext;
    /**
     * Read when a click happens, not when a row is bound, so a listener set after binding still
     * receives clicks.
     */
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onBtnClick(View view, int position);

        void onBtnCancelClick(View view, int position);

        void onLeftItemClick(View view, int position);

        void onRightItemClick(View view, int position);
    }

    public SiteAdapter(Context mContext, List<SiteInfoBean> list) {
        this.mContext = mContext;
        this.listBean = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void addAll(List<SiteInfoBean> list) {
        listBean.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout; attachToRoot is false because RecyclerView adds the row
        // itself, while parent still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SiteInfoBean bean = listBean.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.tv_stationName.setText(bean.getStationName());
        // An empty or null distance shows nothing instead of a bare unit; "3.2" becomes "3.2km".
        h.tv_distance.setText(TextUtils.isEmpty(bean.getDistance()) ? "" : bean.getDistance() + "km");
        h.tv_avaliable.setText("快充空闲 " + bean.getDirectAvaliable() + "  慢充空闲 " + bean.getAlternatingAvaliable());
        // A non-empty discounted price wins over the full price: discount "1.2" with total "1.5"
        // shows "1.2元/度".
        String price = TextUtils.isEmpty(bean.getDiscountTotalPrice()) ? bean.getTotalPrice() : bean.getDiscountTotalPrice();
        h.tv_price.setText(price + "元/度");
        // Only the exact string "1" counts as free parking; any other value, including null, shows
        // getParkFee() as given.
        h.tv_parkFee.setText("1".equals(bean.getIsParkingFree()) ? "免费停车" : bean.getParkFee());
        // Each piece is added with a leading space and the result is trimmed: an empty position,
        // purpose "A" and one label "B" give " A B", shown as "A B".
        StringBuilder labels = new StringBuilder(TextUtils.isEmpty(bean.getPosition()) ? "" : bean.getPosition());
        if (!TextUtils.isEmpty(bean.getSpecialPurposeDesc())) {
            labels.append(" ").append(bean.getSpecialPurposeDesc());
        }
        // Either label list may be null and is then skipped; the order is always position,
        // purpose, labels, then DemonLabels.
        if (bean.getLabels() != null) {
            for (LablesBean lable : bean.getLabels()) {
                labels.append(" ").append(lable.getName());
            }
        }
        if (bean.getDemonLabels() != null) {
            for (DemonLablesBean lable : bean.getDemonLabels()) {
                labels.append(" ").append(lable.getName());
            }
        }
        h.tv_labels.setText(labels.toString().trim());
        h.star.setStarNumber(bean.getCommentScore(), 0, false);
        // position is captured at bind time; the full redraw in addAll and clear rebinds every
        // row, so the captured index matches the list again.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        h.tv_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBean == null ? 0 : listBean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stationName, tv_distance, tv_avaliable, tv_price, tv_parkFee, tv_labels, tv_navi;
        StarLayout star;

        ViewHolder(View view) {
            super(view);
            tv_stationName = view.findViewById(R.id.tv_stationName);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_avaliable = view.findViewById(R.id.tv_avaliable);
            tv_price = view.findViewById(R.id.tv_price);
            tv_parkFee = view.findViewById(R.id.tv_parkFee);
            tv_labels = view.findViewById(R.id.tv_labels);
            tv_navi = view.findViewById(R.id.tv_navi);
            star = view.findViewById(R.id.star);
        }
    }
}
