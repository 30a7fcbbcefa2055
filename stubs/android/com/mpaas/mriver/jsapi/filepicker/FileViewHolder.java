// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): the views of one row
// of the picker's list (files_recycler_view_item).
package com.mpaas.mriver.jsapi.filepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mpaas.mriver.jsapi.R;

public class FileViewHolder extends RecyclerView.ViewHolder {
    public final View itemLayout;
    public final TextView nameText;
    public final TextView detailText;
    public final TextView sizeText;
    public final ImageView imageThumb;
    public final ImageView fileIcon;
    public final ImageView folderIcon;
    public final ImageView selectionIcon;

    public FileViewHolder(View view) {
        super(view);
        itemLayout = view.findViewById(R.id.file_item_layout);
        nameText = view.findViewById(R.id.file_name_text);
        detailText = view.findViewById(R.id.file_detail_text);
        sizeText = view.findViewById(R.id.file_size_text);
        imageThumb = view.findViewById(R.id.file_image_thumb);
        fileIcon = view.findViewById(R.id.file_icon);
        folderIcon = view.findViewById(R.id.folder_icon);
        selectionIcon = view.findViewById(R.id.selection_icon);
    }
}
