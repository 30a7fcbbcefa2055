/*
 * Shows flight history entries as "from-to" city labels in a RecyclerView and tracks one selected
 * row. Each holder listens for clicks on its own view. A click stores the row index in the
 * adapter-wide pos, passes the row and its bean to the optional MyItemClickListener, then rebinds
 * every row, so setRefreshData paints the selected row black and the others grey. Set the listener
 * before holders are created, because onCreateViewHolder copies its current value into each
 * holder.
 */
package com.evnevex.custom.business.order.flight;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.FlightHistroyBean;
import com.evnevex.custom.core.utils.UIUtils;

import java.util.List;

public class FlightHistoryAdapter extends RecyclerView.Adapter<FlightHistoryAdapter.MyHolder> {

    public FlightHistoryAdapter.MyItemClickListener mItemClickListener = null;

    /**
     * Index of the selected row; -1 means none is selected, so every row draws grey until the
     * first click.
     */
    public int pos = -1;

    public Context mContext;
    public List<FlightHistroyBean> mDatas;

    public FlightHistoryAdapter(Context mContext, List<FlightHistroyBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * Only appends to the backing list; the new rows appear once something later rebinds or
     * notifies the adapter.
     */
    public void addDatas(List<FlightHistroyBean> historyBeans) {
        mDatas.addAll(historyBeans);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.flight_history_item_layout, parent, false);
        return new FlightHistoryAdapter.MyHolder(v,mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setRefreshData(mDatas.get(position), position);
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public RelativeLayout root;

        public TextView title;
        public FlightHistoryAdapter.MyItemClickListener mListener;


        public MyHolder(View v, FlightHistoryAdapter.MyItemClickListener myItemClickListener) {
            super(v);
            mListener = myItemClickListener;
            title = v.findViewById(R.id.flight_history_item_tv);
            root = v.findViewById(R.id.flight_history_item_root);


            // Gives the root wrap-content layout params with a 5 dp right margin, which spaces
            // adjacent items apart.
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.rightMargin = UIUtils.dip2px(5);
            root.setLayoutParams(fl);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Ignores clicks while the row has no adapter position, for example during removal or
            // before layout; otherwise mDatas would be indexed with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            pos = getAdapterPosition();
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition(), mDatas.get(getAdapterPosition()));
            }
            // Rebinds every row so the previous selection loses its highlight and the clicked row
            // gains it.
            FlightHistoryAdapter.this.notifyDataSetChanged();
        }

        public void setRefreshData(FlightHistroyBean bean, int position) {

            // The selected row gets a black title and selected state; every other row, including
            // all rows while pos is -1, gets grey and unselected.
            if (position == pos) {
                //字体高亮
                title.setTextColor(Color.parseColor("#000000"));

                title.setSelected(true);

            } else {
                title.setSelected(false);
                title.setTextColor(Color.parseColor("#AEAEAE"));


            }

            // Reads name from both cities directly, so a bean without a from or to city throws
            // NullPointerException here.
            title.setText(bean.getFromCity().name + "-" + bean.getToCity().name);


        }


    }

    public void setOnItemClickListener(FlightHistoryAdapter.MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        public void onItemClick(View v, int position, FlightHistroyBean data);
    }

}
