/*
 * RecyclerView adapter that lists guide services, one inflated row per
 * GuideDetailBean.GuideService, each showing its picture and name. The list passed to the
 * constructor is kept by reference and read on every bind and every click. Changes to it,
 * including those made by addDatas, appear only after the RecyclerView is notified. The click
 * listener is handed to each new holder, which reports the clicked row's current position and
 * bean.
 */
package com.evnevex.custom.business.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.GuideDetailBean;

import image.ImageLoader;

import java.util.List;

public class GuideDetailServiceAdapter extends RecyclerView.Adapter<GuideDetailServiceAdapter.MyHolder> {
    public Context mContext;
    public List<GuideDetailBean.GuideService> mDatas;
    public MyItemClickListener mItemClickListener = null;

    /**
     * Appends to the shared list without any notify call. The list must be mutable, and a null
     * argument throws NullPointerException.
     */
    public void addDatas(List<GuideDetailBean.GuideService> list) {
        mDatas.addAll(list);
    }

    public GuideDetailServiceAdapter(Context mContext, List<GuideDetailBean.GuideService> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public GuideDetailServiceAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // The second parameter is the view type, which is ignored because every row uses the same
        // layout. attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_detail_service_item_view, parent, false);
        // The listener is read at creation time, so setOnItemClickListener reaches only holders
        // created after it is called.
        return new GuideDetailServiceAdapter.MyHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(GuideDetailServiceAdapter.MyHolder holder, int position) {
        holder.setRefreshData(mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion, GuideDetailBean.GuideService bean);
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.guide_detail_service_item_img)
        public ImageView imageView; // 封面
        @BindView(R.id.guide_detail_service_item_title)
        public TextView title;
        public MyItemClickListener mListener;

        public MyHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            // Binding uses itemView as the source, because a ViewHolder is not itself a view.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setRefreshData(GuideDetailBean.GuideService bean, int pos) {
            ImageLoader.loadImage(imageView, bean.serviceItemPic);
            title.setText(bean.serviceItemName);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition takes pending adapter updates into account and returns
            // NO_POSITION for a row being removed. The guard keeps mDatas from being indexed with
            // -1 in that case.
            int position = getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, position, mDatas.get(position));
            }
        }
    }
}
