/*
 * Shows a list of StationInfoBean entries in a RecyclerView, one inflated item_mapsite_list row
 * per entry. The adapter keeps the caller's list object and changes it in place through addAll and
 * clear, each followed by a full refresh. Rows are styled by the bean's type, and a tap on a row
 * is forwarded with its position to the listener set through setOnItemClickListener.
 */
package quataza.app.com.map.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.OnItemClick;
import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.map.bean.StationInfoBean;

public class MapSiteAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private OnItemClick onItemClickListener;
    private List<StationInfoBean> listBean = new ArrayList<>();
    private Context mContext;

    public MapSiteAdapter( Context mContext,List<StationInfoBean> list) {
        this.mContext = mContext;
        // The list is kept by reference, not copied, so addAll and clear also change the caller's
        // list.
        this.listBean = list;
        notifyDataSetChanged();
    }

    public void addAll(List<StationInfoBean> list) {
        listBean.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mapsite_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StationInfoBean bean=listBean.get(position);
        if (null==bean){
            return;
        }
        // Holders are recycled, so both branches set fake-bold explicitly: type 0 shows the plain
        // name in bold, and any other type shows the name in green followed by a fixed Chinese
        // suffix, not bold.
        if (bean.getType()==0){

            ((ViewHolder)holder).tv_stationName.setText(bean.getStationName());
            ((ViewHolder)holder).tv_stationName.getPaint().setFakeBoldText(true);

        }else {
            String stationName="<font color='#5FAD4A'>"+bean.getStationName()+"</font>"+"附近的充电站";
            ((ViewHolder)holder).tv_stationName.setText(Html.fromHtml(stationName));
            ((ViewHolder)holder).tv_stationName.getPaint().setFakeBoldText(false);

        }
        ((ViewHolder)holder).tv_address.setText(bean.getAddress());
        ((ViewHolder)holder).rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set; the reported position is the one
                // captured when this row was bound.
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list yields 0 rows instead of an exception.
        return listBean == null ? 0 : listBean.size();
    }


    @Override
    public void setOnItemClickListener(OnItemClick listener) {
        onItemClickListener = listener;
    }




    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        @Bind(R.id.rl_item)
        LinearLayout rl_item;
        @Bind(R.id.tv_stationName)
        TextView tv_stationName;
        @Bind(R.id.tv_address)
        TextView tv_address;

    }



}
