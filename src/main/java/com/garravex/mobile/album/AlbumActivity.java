/*
 * Image picker screen that lets the user pick up to a limited number of images from device folders
 * and return their file paths. onCreate reads the limit, binds views, sets up a four-column grid
 * and then asks for storage permission. Once permission is granted, folders are scanned on a
 * background executor and handed back to the main thread, which shows folder 0. The grid tap
 * handler, the grid checkbox listener and the preview dialog all read and change the shared
 * selectedImages list and call updateSelectedCount to refresh the badge. finishWithResult either
 * cancels or returns the selected paths to the caller.
 */
package com.garravex.mobile.album;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garravex.mobile.album.entity.AlbumFolder;
import com.garravex.mobile.album.entity.AlbumImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.garravex.mobile.album.config.AlbumIntentKeys;
import com.garravex.mobile.album.adapter.FolderListAdapter;
import com.garravex.mobile.album.adapter.ImageGridAdapter;
import com.garravex.mobile.album.dialog.PreviewDialog;
import com.garravex.mobile.album.listener.ImageCheckListener;
import com.garravex.mobile.album.listener.ItemClickListener;
import com.garravex.mobile.album.util.AlbumScanner;
import com.garravex.mobile.album.util.MainThreadHandler;
import com.garravex.mobile.album.theme.AlbumThemeColors;

/**
 * Fields are public and are shared by the anonymous listeners below. Most view fields stay null
 * until the init methods bind them.
 */
public class AlbumActivity extends AppCompatActivity {

    /**
     * 限制最多可选择图片张数，默认为9
     */
    public int maxCount;
    /**
     * 选中的图片集合
     */
    public List<AlbumImage> selectedImages = new ArrayList<>(1);
    /**
     * 预览图片集合
     */
    public List<AlbumImage> previewImages;

    /**
     * Shows the current folder's name (set in showFolder); a tap opens the folder list.
     */
    public Button switchDirButton;
    public Button previewButton;
    public TextView selectedCountView;
    /**
     * Its selected state mirrors whether at least one image is picked (see updateSelectedCount).
     */
    public TextView okButton;
    public View okLayout;

    /**
     * 文件夹列表
     */
    public RecyclerView folderList;
    public View folderContainer;

    public RecyclerView contentList;
    public GridLayoutManager contentLayoutManager;
    public ImageGridAdapter imageAdapter;

    /**
     * Height of the coordinator layout, measured on first window focus and passed to
     * PreviewDialog. It stays 0 until then.
     */
    public int contentHeight;

    /**
     * 当前显示文件夹的索引
     */
    public int currentFolderIndex;
    /**
     * Null until the background scan finishes. It is written on the executor thread and read on
     * the main thread only after the post in loadFoldersRunnable.
     */
    public List<AlbumFolder> folders;

    /**
     * Static single-thread executor, so scans from every instance run one at a time in submission
     * order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public PreviewDialog previewDialog;
    /**
     * Makes sure the layout height is read only on the first focus gain.
     */
    public boolean sizeMeasured; // 是否完成了测量

    /**
     * 预览界面勾选回调
     */
    public ImageCheckListener previewCheckListener = new ImageCheckListener() {
        @Override
        public void onCheck(CompoundButton buttonView, int position, boolean isChecked) {
            // Here position indexes previewImages, the snapshot shown in the dialog, not the
            // grid's folder list.
            AlbumImage previewEntity = previewImages.get(position);
            previewEntity.setSelected(isChecked); // 预览集合状态
            AlbumFolder folder = folders.get(currentFolderIndex); // 当前文件夹
            int pos = folder.getImages().indexOf(previewEntity); // 定位到列表数据源中的具体position
            // indexOf gives -1 when the previewed image is not in the folder now shown, for
            // example one picked in another folder. In that case only the model changes and no
            // grid cell is refreshed.
            if (pos != -1) {
                imageAdapter.refreshItem(pos); // 更新列表
            }

            // Unchecking removes the image from the selection. Checking adds it only if absent, so
            // it is never listed twice.
            if (!isChecked && selectedImages.contains(previewEntity)) {
                selectedImages.remove(previewEntity);
            } else if (!selectedImages.contains(previewEntity)) {
                selectedImages.add(previewEntity);
            }
            updateSelectedCount(selectedImages.size());
        }
    };

    public ImageCheckListener imageCheckListener = new ImageCheckListener() {
        @Override
        public void onCheck(CompoundButton buttonView, int position, boolean isChecked) {
            // Position refers to the current folder's images, because showFolder gave that list to
            // the adapter.
            AlbumFolder folder = folders.get(currentFolderIndex);
            AlbumImage image = folder.getImages().get(position);

            image.setSelected(isChecked);
            // The image is added first and the limit is checked afterwards. With maxCount 9 and 9
            // picked, checking a tenth gives count 10, which is greater than 9. The dialog is
            // shown and the pick is undone.
            if (isChecked) {
                if (!selectedImages.contains(image)) {
                    selectedImages.add(image);
                }
            } else {
                selectedImages.remove(image);
            }

            // 选中数量超过最大数量时提示并撤销选中
            int count = selectedImages.size();
            if (count > maxCount) {
                String hint = getString(R.string.album_check_limit);
                AlertDialog.Builder b = new AlertDialog.Builder(AlbumActivity.this);
                b.setMessage(String.format(Locale.getDefault(), hint, maxCount))
                        .setPositiveButton("好的", null)
                        .show();

                // Undoes the list, the checkbox and the model flag together so all three agree.
                // The badge is left at its old count.
                selectedImages.remove(image);

                buttonView.setChecked(false);
                image.setSelected(false);
            } else {
                updateSelectedCount(count);
            }
        }
    };

    public View.OnClickListener switchDirClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            initFolderView();
        }
    };

    public View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Preview opens only when something is selected.
            if (selectedImages.size() == 0)
                return;

            // A separate snapshot list, so unchecking in the dialog removes the image from
            // selectedImages but keeps it on screen to be checked again.
            previewImages = new ArrayList<>(selectedImages);
            Collections.copy(previewImages, selectedImages);

            // Closes any dialog still open so that only one preview exists at a time.
            dismissPreviewDialog();
            previewDialog = new PreviewDialog(AlbumActivity.this, previewImages, previewCheckListener, 0, contentHeight);
            previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 释放资源
                    if (previewImages != null) {
                        previewImages.clear();
                        previewImages = null;
                    }
                }
            });
            previewDialog.show();
        }
    };

    /**
     * 图片数据加载完成
     */
    public Runnable imagesLoadedRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread after the scan. Folder 0 is shown first.
            if (!isFinishing()) {
                showFolder(0);
                // If the folder panel was set up before loading finished, its adapter is attached
                // now, because initFolderView skips it while folders is null.
                if (folderContainer != null) {
                    initFolderView();
                }
            } else {
                // The activity is closing, so the scanned data is released instead of shown.
                folders.clear();
                folders = null;
            }
        }
    };

    /**
     * 异步加载图片任务
     */
    public Runnable loadFoldersRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread and touches no views. UI work is posted to the main
            // thread.
            folders = AlbumScanner.getInstance().loadFolders(AlbumActivity.this);
            MainThreadHandler.get().post(imagesLoadedRunnable);  // 通过Handler发送到主线程更新UI
        }
    };

   /**
    * For example, a count of 3 shows "3" and marks both the OK and preview buttons selected. A
    * count of 0 hides the badge and clears both.
    */
   public void updateSelectedCount(int count) {
        if (count > 0) {
            selectedCountView.setVisibility(View.VISIBLE);
            selectedCountView.setText(String.valueOf(count));
            okButton.setSelected(true);
            previewButton.setSelected(true);
        } else {
            selectedCountView.setVisibility(View.GONE);
            selectedCountView.setText(String.valueOf(count));
            okButton.setSelected(false);
            previewButton.setSelected(false);
        }
    }

    /**
     * Requires folders to be loaded and index to be in range. The grid scrolls back to the top for
     * the new folder.
     */
    public final void showFolder(int index) {
        currentFolderIndex = index;
        AlbumFolder folder = folders.get(index);
        switchDirButton.setText(folder.getName());
        imageAdapter.setImages(folder.getImages());
        contentLayoutManager.scrollToPosition(0);
    }

    /**
     * With empty true the page always closes as cancelled, whatever is selected.
     */
    public void finishWithResult(boolean empty) {
        if (empty) {
            setResult(Activity.RESULT_CANCELED);
            super.finish();
        } else {
            // Index 0 is taken as the folder holding all images. Until folders are loaded, and if
            // images exist but none are selected, the page stays open. If there are no images at
            // all, it closes as cancelled.
            if (folders == null)
                return;
            int total = folders.get(0).getImages().size(); // 所有图片
            int selected = selectedImages.size();   // 已选图片
            // For example, 120 images with none picked keeps the page open. 0 images with none
            // picked closes it as cancelled.
            if (total > 0 && selected == 0) {
                return;
            } else if (selected == 0) {
                setResult(Activity.RESULT_CANCELED);
                super.finish();
                return;
            }
            // Paths are returned in the order the images were selected, with RESULT_OK.
            Intent intent = new Intent();
            ArrayList<String> images = new ArrayList<>();
            for (AlbumImage image : selectedImages) {
                images.add(image.getPath());
            }
            intent.putStringArrayListExtra(AlbumIntentKeys.RESULT_IMAGES, images);
            setResult(Activity.RESULT_OK, intent);
            super.finish();
        }


    }


    public final void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first makes sure the folder panel exists. If the panel is hidden it is
                // shown, and a second back closes the page as cancelled.
                initFolderView();
                if (! folderContainer.isShown()) {
                    folderContainer.setVisibility(View.VISIBLE);
                } else {
                    finishWithResult(true);
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(true);
            }
        });
        previewButton = findViewById(R.id.btn_preview);
        selectedCountView = findViewById(R.id.selectd_photo_count);
        okButton = findViewById(R.id.ok_button);
        okLayout = findViewById(R.id.ok_layout);
        // Starts unselected. updateSelectedCount(0) in onCreate keeps it that way.
        okButton.setSelected(false);

        previewButton.setOnClickListener(previewClickListener);

        // The whole OK area, not just the text, confirms the selection.
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity_album);
        // Falls back to 9 when the caller gives no limit.
        maxCount = getIntent().getIntExtra(AlbumIntentKeys.MAX_COUNT, 9);
        // Order matters. initBottomViews finds contentList before initImageGrid uses it, and
        // initView binds the count and button views before updateSelectedCount touches them. The
        // permission request comes last because it may start the scan, whose callback needs the
        // adapter and the folder button.
        initBottomViews();
        initImageGrid();
        initView();
        updateSelectedCount(0);
        requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the preview dialog from outliving the activity window.
        dismissPreviewDialog();
        super.onDestroy();
    }

    /**
     * Stops repeated folder taps while a switch is pending.
     */
    public boolean itemClickEnabled = true;

    /**
     * ext storage权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 200 is the request code used in requestStoragePermission.
        if (requestCode == 200) {
            // Only one permission was requested, so only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                executor.execute(loadFoldersRunnable);
            } else {
                // On denial a non-cancelable dialog is shown, and confirming it closes the page as
                // cancelled.
                AlertDialog.Builder b = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(com.garravex.mobile.album.R.string.album_dialog_permission_failed)
                        .setMessage(com.garravex.mobile.album.R.string.album_permission_storage_failed_hint)
                        .setPositiveButton(com.garravex.mobile.album.R.string.album_dialog_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finishWithResult(true);
                            }
                        });
                b.show();
            }
        }
    }

    /**
     * window焦点监听
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain happens after layout, so the measured height is real by then.
        if (hasFocus && !sizeMeasured) {
            sizeMeasured = true;
            View coordinatorView = findViewById(R.id.coordinator_layout);
            contentHeight = coordinatorView.getMeasuredHeight();
        }
    }

    /**
     * 停止显示预览Dialog
     */
    public final void dismissPreviewDialog() {
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
    }

    
    /**
     * 限制图片最大数量
     */
    public int getLimit() {
        // The maximum number of images that can be selected, as read from the intent.
        return maxCount;
    }

    public int getSelectedCount() {
        // The current size of the shared selection.
        return selectedImages.size();
    }

    /**
     * 初始化文件夹列表
     */
    public final void initFolderView() {
        // Set up lazily and only once. The adapter is set once the folders have been loaded.
        if (folderContainer == null) {
            folderContainer = findViewById(R.id.album_folder_container);
            folderList = findViewById(R.id.rv_folder_list);

            // 文件夹数据初始化
            folderList.setHasFixedSize(true);
            folderList.setLayoutManager(new LinearLayoutManager(this));
            folderList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(0, 2, 0, 2);    // item的间隔
                }
            });
        }
        // The adapter is attached once, and only after folders exist. imagesLoadedRunnable calls
        // this method again to cover an early tap.
        if (folderList.getAdapter() == null && folders != null) {
            folderList.setAdapter(new FolderListAdapter(AlbumThemeColors.create(ContextCompat.getColor(this, com.garravex.mobile.album.R.color.albumPrimaryBlack),
                    R.color.albumWhite),
                    folders, new ItemClickListener() {    // adapter初始化
                @Override
                public void onItemClick(View view, final int position) {
                    // Taps are ignored for 200 ms, until the delayed runnable switches folder,
                    // hides the panel and re-enables taps.
                    if (itemClickEnabled) {
                        itemClickEnabled = false;
                        MainThreadHandler.get().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showFolder(position);
                                folderContainer.setVisibility(View.GONE);
                                itemClickEnabled = true;
                            }
                        }, 200);
                    }
                }
            }));
        }
    }

    /**
     * 初始化图片列表
     */
    public final void initImageGrid() {
        contentList.setHasFixedSize(true);
        // Four columns, so the decoration below treats every position divisible by 4 as the first
        // column.
        contentLayoutManager = new GridLayoutManager(this, 4);
        contentList.setLayoutManager(contentLayoutManager);
        contentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // For example, position 8 gives 8 % 4 == 0, so the cell gets 4 px side insets.
                // Position 9 gets 2 px.
                if (parent.getChildAdapterPosition(view) % 4 == 0) {
                    outRect.set(4, 2, 4, 2);    // item的间隔
                } else {
                    outRect.set(2, 2, 2, 2);
                }
            }
        });

        imageAdapter = new ImageGridAdapter();
        imageAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a cell toggles its selection, the same as its checkbox.
                AlbumFolder folder = folders.get(currentFolderIndex);
                AlbumImage image = folder.getImages().get(position);
                // 更新信息
                image.setSelected(!image.isSelected());
                int count = selectedImages.size();
                if (image.isSelected()) {
                    // The count is taken before adding, so the check is >= rather than the > used
                    // in imageCheckListener. Both cap the selection at maxCount. With 9 of 9
                    // picked, a new tap is reverted and returns before the checkbox changes.
                    if (count >= maxCount) {
                        image.setSelected(false);
                        selectedImages.remove(image);
                        String hint = getString(R.string.album_check_limit);
                        AlertDialog.Builder b = new AlertDialog.Builder(AlbumActivity.this);
                        b.setMessage(String.format(Locale.getDefault(), hint, maxCount))
                                .setPositiveButton("好的", null)
                                .show();
                        return;
                    } else {
                        if (!selectedImages.contains(image)) {
                            selectedImages.add(image);
                        }
                    }
                } else {
                    selectedImages.remove(image);
                }
                updateSelectedCount(selectedImages.size());
                // The cell's checkbox is synced after the model and selection list are updated.
                CheckBox cb = view.findViewById(R.id.cb_album_check);
                cb.setChecked(image.isSelected());
            }
        });
        // Checkbox changes go through imageCheckListener, and cell taps go through the item
        // listener above.
        imageAdapter.setOnCheckListener(imageCheckListener);
        contentList.setAdapter(imageAdapter);
    }

    /**
     * 初始化切换目录按钮和图片列表
     */
    public final void initBottomViews() {
        switchDirButton = findViewById(R.id.btn_switch_dir);
        // Bound here because initImageGrid, which runs next in onCreate, needs it.
        contentList = findViewById(R.id.rv_content_list);

        switchDirButton.setOnClickListener(switchDirClickListener);
    }

    public final void requestStoragePermission() {
        // Runtime permission only exists from API 23. Below that it is granted at install, so the
        // scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasExtWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限申请
            if (hasExtWritePermission == PackageManager.PERMISSION_GRANTED) {
                executor.execute(loadFoldersRunnable);  // 异步加载图片
            } else if (hasExtWritePermission == PackageManager.PERMISSION_DENIED) {
                // The answer arrives in onRequestPermissionsResult with request code 200.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            }
        } else {
            executor.execute(loadFoldersRunnable);
        }

    }

}
