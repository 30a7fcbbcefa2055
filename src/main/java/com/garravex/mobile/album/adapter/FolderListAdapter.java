/*
 * Shows each AlbumFolder as a row with its name and image count, coloured from AlbumThemeColors,
 * and reports row taps to the ItemClickListener by adapter position. The constructor keeps the
 * list reference it is given, so a caller that changes that list must notify the adapter itself.
 */
package com.garravex.mobile.album.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garravex.mobile.album.R;
import com.garravex.mobile.album.entity.AlbumFolder;
import com.garravex.mobile.album.listener.ItemClickListener;
import com.garravex.mobile.album.theme.AlbumThemeColors;

import java.util.List;

/**
 * The folders of the album with their image counts.
 */
public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderHolder> {

    private final AlbumThemeColors colors;
    private final List<AlbumFolder> folders;
    private final ItemClickListener listener;

    public FolderListAdapter(AlbumThemeColors colors, List<AlbumFolder> folders, ItemClickListener listener) {
        this.colors = colors;
        this.folders = folders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_folder, parent, false);
        // backgroundRes is a resource id and is resolved through the context here, while textColor
        // below is used directly as a colour value. The background is set once per created row,
        // since every row shares it.
        view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), colors.backgroundRes));
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FolderHolder holder, int position) {
        AlbumFolder folder = folders.get(position);
        holder.name.setText(folder.getName());
        holder.name.setTextColor(colors.textColor);
        holder.count.setText(String.valueOf(folder.getImages().size()));
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // right after items move. RecyclerView gives NO_POSITION (-1) for a row no longer in the
        // adapter.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_folder_name);
            count = itemView.findViewById(R.id.tv_folder_count);
        }
    }
}
