/*
 * Lists place results, each with a name and a formatted address, and keeps one row marked as
 * chosen. setData replaces the list and picks the first entry, or clears both list and choice when
 * given null. A row tap moves chooseSequence, redraws every row so only that row shows its tick,
 * and asks a hosting LocationMapActivity to re-locate on the tapped place. getSelectBean reads the
 * current choice back.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CclxLocationPoiInfoBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.LocationMapActivity;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {

    /**
     * Reset by setData and moved by row taps. It can point past the list: setData with an empty
     * list leaves it at 0 with no rows.
     */
    private int chooseSequence; //-1无选中 0~+∞index
    private List<CclxLocationPoiInfoBean> data = new ArrayList<>();

    public void setData(List<CclxLocationPoiInfoBean> data) {
        if (data != null) {
            this.chooseSequence = 0;//默认选中第一个
            // Keeps the caller's list itself, with no copy.
            this.data = data;
        } else {
            this.chooseSequence = -1;
            this.data.clear();
        }
        notifyDataSetChanged();
    }

    public CclxLocationPoiInfoBean getSelectBean() {
        // Guards the empty-list case: index 0 with size 0 returns null.
        if (chooseSequence >= 0 && chooseSequence < data.size()) {
            return data.get(chooseSequence);
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        v = inflater.inflate(R.layout.chat_location_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row content and the click listener both go by the holder's current adapter position.
        CclxLocationPoiInfoBean bean = data.get(holder.getAdapterPosition());
        holder.chatItemTop.setText(bean.getDisplayName());
        holder.chatItemBottom.setText(bean.getFormattedAddress());
        //设置可见性(选中/非选中)
        if (holder.getAdapterPosition() == chooseSequence) {
            holder.chooseIv.setVisibility(View.VISIBLE);
        } else {
            holder.chooseIv.setVisibility(View.GONE);
        }
        //设置点击事件
        holder.baseLayoutRL.setOnClickListener(view -> {
            // Read when the tap happens, so the right row is chosen even after rows shift.
            chooseSequence = holder.getAdapterPosition();
            // A full refresh rebinds every row, hiding the old tick and showing the new one.
            notifyDataSetChanged();
            //地址map界面定位并刷新回显
            if(holder.baseLayoutRL.getContext() instanceof LocationMapActivity) {
                LocationMapActivity mapActivity = (LocationMapActivity) holder.baseLayoutRL.getContext();
                mapActivity.reSetLocationSel(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView chatItemTop;
        public TextView chatItemBottom;
        public ImageView chooseIv;
        public RelativeLayout baseLayoutRL;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Registers the row view for click tracking when the holder is created.
            TrackInstrument.trackViewOnClick(this.getClass(), itemView);
            chatItemTop = itemView.findViewById(R.id.chatItemTopTv);
            chatItemBottom = itemView.findViewById(R.id.chatItemBottomTv);
            chooseIv = itemView.findViewById(R.id.chooseIv);
            baseLayoutRL = itemView.findViewById(R.id.baseLayoutRL);
        }
    }

}
