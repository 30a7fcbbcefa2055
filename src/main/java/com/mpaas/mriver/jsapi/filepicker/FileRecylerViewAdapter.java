/*
 * Renders FileModel rows as directories, image files with asynchronously loaded thumbnails, or
 * other files with type icons, and tracks at most one selected file for the picker. Directory taps
 * go to OnFileItemClickListener.directoryItemClicked, and file taps toggle selectedFile and report
 * it through fileItemClicked. In folder mode, file rows are dimmed and not clickable.
 * selectedHolder remembers the row currently showing the check mark so a new selection can clear
 * it. setFileModels drops only that holder and keeps selectedFile, so the selection survives
 * navigation and is marked again when the same file is bound.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.filepicker.listeners.OnFileItemClickListener;
import com.mpaas.mriver.jsapi.util.MRResStringUtils;

import java.util.List;

public class FileRecylerViewAdapter extends RecyclerView.Adapter {


    /**
     * Captured in onCreateViewHolder and used for the thumbnail size lookup during binding, which
     * always follows creation of a holder.
     */
    private Context context = null;
    private List<FileModel> fileModels;

    private OnFileItemClickListener clickListener;

    private FileModel selectedFile;

    private FPickerRequest.EPickerOption pickerOption;

    /**
     * The bound row whose selection icon shows the check mark, cleared on a new listing or
     * deselection.
     */
    private FileViewHolder selectedHolder;


    public FileRecylerViewAdapter(FPickerRequest.EPickerOption option) {
        this.pickerOption = option;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View view = inflater.inflate(R.layout.files_recycler_view_item, parent, false);
        return new FileViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions outside the current list are ignored, leaving the reused view as it was.
        if (fileModels != null && position < fileModels.size()) {
            final FileModel model = fileModels.get(position);
            final FileViewHolder holder = (FileViewHolder) viewHolder;
            holder.nameText.setText(model.name);
            if (model.isDirectory) {
                // Rows are reused, so each branch sets alpha, enabled, click listener and every
                // icon visibility to avoid leftovers from a previous binding.
                holder.itemLayout.setAlpha(1);
                holder.itemLayout.setEnabled(true);
                holder.imageThumb.setVisibility(View.INVISIBLE);
                holder.fileIcon.setVisibility(View.INVISIBLE);
                holder.folderIcon.setVisibility(View.VISIBLE);
                // Directory rows show the number of entries inside, in place of date and size.
                holder.detailText.setText(String.format(MRResStringUtils.getResString(R.string.mriverjsapi_quantity) + "：%d", model.subFileCount));
                holder.sizeText.setVisibility(View.INVISIBLE);
                holder.selectionIcon.setVisibility(View.INVISIBLE);
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
						TrackInstrument.trackViewOnClick(view);
                        if (clickListener != null) {
                            clickListener.directoryItemClicked(model);
                        }
                    }
                });

            } else {
                if (model.getFileType() == FileModel.EFileType.EImage) {
                    holder.imageThumb.setVisibility(View.VISIBLE);
                    holder.folderIcon.setVisibility(View.INVISIBLE);
                    holder.fileIcon.setVisibility(View.INVISIBLE);

                    MultimediaImageService imageService = (MultimediaImageService)
                            LauncherApplicationAgent.getInstance()
                                    .getMicroApplicationContext()
                                    .findServiceByInterface(MultimediaImageService.class.getName());
                    if (imageService != null) {
                        final String refId = model.absolutePath;
                        APImageLoadRequest request = new APImageLoadRequest();
                        request.path = refId;
                        // The path is stored as the view tag so the async displayer applies the
                        // drawable only if the row is still bound to the same path; a reused row
                        // now showing another file ignores the late result.
                        holder.imageThumb.setTag(refId);
                        request.width = context.getResources().getDimensionPixelOffset(R.dimen.image_icon_size);
                        request.height = context.getResources().getDimensionPixelOffset(R.dimen.image_icon_size);
                        request.cutScaleType = CutScaleType.CENTER_CROP;
                        request.displayer = new APDisplayer() {
                            @Override
                            public void display(View view, Drawable drawable, String url) {
                                Object tagObj = holder.imageThumb.getTag();
                                if (tagObj instanceof String && TextUtils.equals((String) tagObj, url)) {
                                    holder.imageThumb.setImageDrawable(drawable);
                                }
                            }
                        };
                        imageService.loadImage(request, "FilePicker");
                    }
                } else {
                    holder.imageThumb.setVisibility(View.INVISIBLE);
                    holder.folderIcon.setVisibility(View.INVISIBLE);
                    holder.fileIcon.setVisibility(View.VISIBLE);
                    holder.fileIcon.setImageResource(model.getIconResourceId());
                }

                // File rows show the last-modified time and a readable size.
                String formatDate = TimeUtils.getFileTimeText(model.lastModified);
                holder.detailText.setText(formatDate);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(FilePickerUtils.getReadableFileSize(model.fileSize));

                // In folder mode files are only shown for context: dimmed to 0.4 alpha, disabled,
                // and with the click listener removed.
                if (pickerOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FOLDER) {
                    holder.selectionIcon.setVisibility(View.INVISIBLE);
                    holder.itemLayout.setAlpha(0.4f);
                    holder.itemLayout.setEnabled(false);
                    holder.itemLayout.setOnClickListener(null);
                } else {
                    holder.selectionIcon.setVisibility(View.VISIBLE);
                    holder.itemLayout.setAlpha(1);
                    holder.itemLayout.setEnabled(true);
                    // Binding the selected file again makes this row the one whose mark is cleared
                    // on the next selection.
                    boolean selected = isSelected(model);
                    holder.selectionIcon.setImageResource(selected ? R.mipmap.selection : R.mipmap.no_selection);
                    if (selected) {
                        selectedHolder = holder;
                    }
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
							TrackInstrument.trackViewOnClick(view);
                            // Toggles the selection. Example: a tap on A selects A; a tap on B
                            // moves the mark from A's row to B; a second tap on B clears the
                            // selection and reports null.
                            boolean selected = isSelected(model);
                            holder.selectionIcon.setImageResource(selected ? R.mipmap.no_selection : R.mipmap.selection);
                            if (!selected) {
                                selectedFile = model;
                                if (selectedHolder != null && selectedHolder != holder) {
                                    selectedHolder.selectionIcon.setImageResource(R.mipmap.no_selection);
                                }
                                selectedHolder = holder;
                            } else {
                                selectedFile = null;
                                selectedHolder = null;
                            }
                            if (clickListener != null) {
                                clickListener.fileItemClicked(selectedFile);
                            }
                        }
                    });
                }

            }
        }

    }

    @Override
    public int getItemCount() {
        if (fileModels != null) {
            return fileModels.size();
        }
        return 0;
    }

    public void setClickListener(OnFileItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The old holder is forgotten because it belongs to the previous listing; the caller must then
     * call notifyDataSetChanged, as loadFiles does.
     */
    public void setFileModels(List<FileModel> fileModels) {
        this.fileModels = fileModels;
        selectedHolder = null;
    }

    public FileModel getSelectedFile() {
        return selectedFile;
    }

    /**
     * Compares with isSameFileOf instead of by reference, because every load builds new FileModel
     * objects.
     */
    private boolean isSelected(FileModel model) {
        if (null != selectedFile && model != null) {
            return selectedFile.isSameFileOf(model);
        }
        return false;
    }

}
