/*
 * Binds one folder's AlbumImage list to grid cells that load the file with Glide and show its
 * selection in a check box. A check-box tap goes to the ImageCheckListener and a tap elsewhere on
 * the cell goes to the ItemClickListener, each with the cell's current position. The adapter only
 * reads isSelected, so after a selection changes the caller calls refreshItem or setImages to
 * redraw.
 */
package com.garravex.mobile.album.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garravex.mobile.album.R;
import com.garravex.mobile.album.entity.AlbumImage;
import com.garravex.mobile.album.listener.ImageCheckListener;
import com.garravex.mobile.album.listener.ItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of one folder, each with its check box.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {

    /**
     * Starts empty, so the grid has zero items before setImages. A null list passed later also
     * counts as zero.
     */
    private List<AlbumImage> images = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private ImageCheckListener checkListener;

    public void setImages(List<AlbumImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnCheckListener(ImageCheckListener listener) {
        checkListener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        AlbumImage image = images.get(position);
        Glide.with(holder.imageView).load(new File(image.getPath())).centerCrop().into(holder.imageView);
        // Clears any checked-change listener before setChecked, so the state set on a recycled
        // cell is not reported as a change. User changes are reported through the click listener
        // below, which runs after the box has toggled, so isChecked is already the new state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(image.isSelected());
        holder.checkBox.setOnClickListener(v -> {
            if (checkListener != null) {
                checkListener.onCheck(holder.checkBox, holder.getAdapterPosition(), holder.checkBox.isChecked());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final CheckBox checkBox;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_album_image);
            checkBox = itemView.findViewById(R.id.cb_album_check);
        }
    }
}
