/*
 * Presents a storage browser that lets the user pick either one file or the current folder, and
 * reports the choice, a cancellation or a permission error to FilePickerMgr under the session id
 * from the launching intent. onCreate reads the intent extras, builds the static views in
 * initViews, then calls checkStoragePermission. Only after access is granted does initRecyclerView
 * set rootPath and currentPath to external storage and call loadFiles. loadFiles reads the
 * directory on an IO background thread and applies the result to the adapter, the directory label
 * and the empty view on the main thread. Directory taps and back presses move currentPath down or
 * up and reload, and FilePickerMainHandler lets messages show or hide loading or finish the page.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.filepicker.listeners.FilePickerLoadingListener;
import com.mpaas.mriver.jsapi.filepicker.listeners.OnFileItemClickListener;
import com.mpaas.mriver.jsapi.util.MRResStringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class FilePickerMainActivity extends BaseFragmentActivity implements FPickerContext {
    /**
     * Intent extra keys read in onCreate; the launching code must use these exact names for the
     * values to arrive.
     */
    public static final String REQUIRE_WRITE_PERMIT = "REQUIRE_WRITE_PERMIT";
    public static final String CLOSE_AFTER_CALLBACK = "CLOSE_AFTER_CALLBACK";
    public static final String LPID = "LPID";
    public static final String IS_MAIN_PROCESS = "IS_MAIN_PROCESS";
    public static final String PICKER_OPTION = "PICKER_OPTION";
    public static final String DISPLAY_ICON_PATH = "DISPLAY_ICON_LOCAL_PATH";
    public static final String DISPLAY_FILE_NAME = "DISPLAY_FILE_NAME";
    public static final String REQ_SESSION_ID = "REQ_SESSION_ID";


    /**
     * Request code passed to startActivityForResult for the all-files-access settings screen and
     * matched again in onActivityResult.
     */
    public static final int ALL_FILES_ACCESS_PERMISSION_CODE = 1000;

    private String displayIconPath;

    private String displayFileName;


    /**
     * EPICKER_OPTION_FILE means one file is taken from the adapter's selection; any other value,
     * including null when the extra is missing, makes confirm report currentPath as a folder.
     */
    FPickerRequest.EPickerOption pickerOption;

    /**
     * Absolute path of the directory being listed; null until initRecyclerView runs, which is why
     * onBackPressed and loadFiles check it before use.
     */
    String currentPath;

    /**
     * External storage root; back navigation closes the page here, and the directory label treats
     * it as the phone-storage level.
     */
    String rootPath;

    /**
     * 回调后是否关闭页面
     */
    private boolean closeAfterCallback;

    RecyclerView recyclerView;

    FileRecylerViewAdapter adapter;

    /**
     * 确认按钮
     */
    private Button confirmButton;

    /**
     * 关闭按钮
     */
    private ImageButton closeButton;

    /**
     * Session id from REQ_SESSION_ID, passed on every FilePickerMgr callback for cancel, error and
     * result.
     */
    private String sessionId;

    private boolean requireWritePermit;

    /**
     * Defaults to true when the extra is missing; only when true does confirm call
     * FilePickerMgr.callBackWithFilePath directly.
     */
    private boolean isMainProcess;

    private int lpid;

    TextView emptyView;

    TextView directoryTextView;

    /**
     * Maps FilePickerMgr's WHAT_SHOW_LOADING, WHAT_HIDDEN_LOADING and WHAT_FINISH_ACTIVITY codes
     * to FPickerContext calls; the context is held weakly so a queued message does not keep a
     * closed page alive, and messages are dropped once it is collected.
     */
    static class FilePickerMainHandler extends Handler {
        private WeakReference<FPickerContext> activityRef;

        public FilePickerMainHandler(FPickerContext activity) {
            // Bound to the main looper so the dialog and finish calls run on the UI thread
            // whichever thread creates the handler.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null && msg != null) {

                if (msg.what == FilePickerMgr.WHAT_SHOW_LOADING) {

                    // A null listener means cancelling this dialog notifies no one.
                    activityRef.get().showLoading(null);

                } else if (msg.what == FilePickerMgr.WHAT_HIDDEN_LOADING) {
                    activityRef.get().hiddenLoading();
                } else if (msg.what == FilePickerMgr.WHAT_FINISH_ACTIVITY) {
                    activityRef.get().finishActivity();
                }

            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker_main);
        Intent intent = getIntent();
        sessionId = intent.getStringExtra(REQ_SESSION_ID);
        // Defaults to true, so unless the caller opts out the page closes right after confirm
        // reports.
        closeAfterCallback = intent.getBooleanExtra(CLOSE_AFTER_CALLBACK, true);

        pickerOption = (FPickerRequest.EPickerOption) intent.getSerializableExtra(PICKER_OPTION);
        displayFileName = intent.getStringExtra(DISPLAY_FILE_NAME);
        displayIconPath = intent.getStringExtra(DISPLAY_ICON_PATH);
        requireWritePermit = intent.getBooleanExtra(REQUIRE_WRITE_PERMIT, false);
        isMainProcess = intent.getBooleanExtra(IS_MAIN_PROCESS, true);
        lpid = intent.getIntExtra(LPID, -1);
        initViews();
        checkStoragePermission();

    }

    @Override
    public void onBackPressed() {

        // Before storage access is granted no list exists, so back cancels the session
        // immediately.
        if (currentPath == null || recyclerView == null) {
            RVLogger.d("FILE_PICKER", "user trigger back.");
            FilePickerMgr.instance().callBackForCancel(sessionId);
            super.onBackPressed();
            return;
        }

        File rootFile = new File(currentPath);
        String parent = rootFile.getParent();

        // Example: with rootPath /storage/emulated/0 and currentPath /storage/emulated/0/Download,
        // one press reloads the root and a second press cancels.
        if (currentPath.equals(rootPath)) {
            RVLogger.d("FILE_PICKER", "user trigger back.");
            FilePickerMgr.instance().callBackForCancel(sessionId);
            super.onBackPressed();
        } else {
            // getParent returns null for a path with no parent such as "/", in which case the page
            // cancels instead of navigating.
            if (parent != null) {
                currentPath = parent;
                loadFiles(true);
            } else {
                RVLogger.d("FILE_PICKER", "user trigger back.");
                FilePickerMgr.instance().callBackForCancel(sessionId);
                super.onBackPressed();
            }
        }
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {

        closeButton = findViewById(R.id.close_button);
        // The close button always reports a cancel and finishes, regardless of closeAfterCallback.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				TrackInstrument.trackViewOnClick(view);
                RVLogger.d("FILE_PICKER", "user clicked cancel.");
                FilePickerMgr.instance().callBackForCancel(sessionId);
                finish();
            }
        });

        confirmButton = findViewById(R.id.confirm_button);
        // In file mode confirm starts disabled and is toggled by fileItemClicked as the selection
        // changes; in folder mode the shown directory is itself the answer, so it is enabled at
        // once.
        boolean enable = pickerOption != FPickerRequest.EPickerOption.EPICKER_OPTION_FILE;
        confirmButton.setEnabled(enable);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				TrackInstrument.trackViewOnClick(view);
                // adapter is null until initRecyclerView has run after permission, so confirm does
                // nothing before then.
                if (adapter != null) {

                    if (pickerOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FILE) {
                        // Null when nothing is selected or the selection was toggled off; then no
                        // path is reported, but the closeAfterCallback finish below still runs.
                        FileModel selectedFile = adapter.getSelectedFile();
                        if (selectedFile != null) {
                            String filePath = selectedFile.absolutePath;
                            if (isMainProcess) {
                                FilePickerMgr.instance().callBackWithFilePath(sessionId, filePath, FilePickerMainActivity.this);
                                RVLogger.d("FILE_PICKER", "got final selectedFile:" + (filePath == null ? "" : filePath));
                            } else {
                                try {
                                    Bundle bundle = new Bundle();
                                    Message message = Message.obtain();
                                    message.what = FilePickerMgr.WHAT_FILE_PICKER;
                                    bundle.putString("filePath", filePath);
                                    bundle.putString("sessionId", sessionId);
                                    message.setData(bundle);

                                } catch (Throwable e) {
                                    RVLogger.e("FilePicker", e);
                                }
                            }
                        }

                    } else {
                        if (isMainProcess) {
                            // Folder mode reports the directory currently displayed, not any
                            // tapped item.
                            FilePickerMgr.instance().callBackWithFilePath(sessionId, currentPath, FilePickerMainActivity.this);
                        } else {
                            try {
                                Bundle bundle = new Bundle();
                                Message message = Message.obtain();
                                message.what = FilePickerMgr.WHAT_FILE_PICKER;
                                bundle.putString("filePath", currentPath);
                                bundle.putString("sessionId", sessionId);
                                message.setData(bundle);

                            } catch (Throwable e) {
                                RVLogger.e("FilePicker", e);
                            }
                        }
                    }

                    // Runs after either mode's branch, so the page closes whether or not a path
                    // was actually reported.
                    if (closeAfterCallback) {
                        finish();
                    }

                }


            }
        });

        emptyView = findViewById(R.id.empty_view);

        directoryTextView = findViewById(R.id.directory_text_view);

        TextView titleView = findViewById(R.id.title_view);
        // The title follows the mode: file mode shows choose_file, and every other value,
        // including null, shows choose_folder.
        if (pickerOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FILE) {

            titleView.setText(R.string.choose_file);
        } else {
            titleView.setText(R.string.choose_folder);
        }

        // Folder mode can show the file being saved: the name from DISPLAY_FILE_NAME, plus a
        // thumbnail loaded from DISPLAY_ICON_PATH when given, or otherwise an icon chosen from the
        // name's file type.
        if (pickerOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FOLDER) {
            if (!TextUtils.isEmpty(displayFileName)) {
                RelativeLayout desFileArea = findViewById(R.id.des_file_area);
                desFileArea.setVisibility(View.VISIBLE);
                TextView desTextView = findViewById(R.id.des_file_name);
                desTextView.setText(displayFileName);
                final ImageView thumbView = findViewById(R.id.image_thumb);
                if (!TextUtils.isEmpty(displayIconPath)) {
                    MultimediaImageService imageService = (MultimediaImageService) FilePickerUtils.findServiceByInterface(MultimediaImageService.class.getName());
                    // If the multimedia service is not found, the thumbnail keeps whatever the
                    // layout defines.
                    if (imageService != null) {
                        APImageLoadRequest request = new APImageLoadRequest();
                        request.path = displayIconPath;
                        request.width = getResources().getDimensionPixelOffset(R.dimen.image_icon_size);
                        request.height = getResources().getDimensionPixelOffset(R.dimen.image_icon_size);
                        request.cutScaleType = CutScaleType.CENTER_CROP;
                        request.displayer = new APDisplayer() {
                            @Override
                            public void display(View view, Drawable drawable, String url) {
                                if (drawable != null) {
                                    thumbView.setImageDrawable(drawable);
                                } else {
                                    // A failed load yields a null drawable, which falls back to
                                    // the generic common_icon.
                                    thumbView.setImageResource(R.mipmap.common_icon);
                                }
                            }
                        };
                        imageService.loadImage(request, "FilePicker");
                    }

                } else {
                    int fileIcon = FileModel.getIconResourceId(FileModel.getFileType(displayFileName));
                    thumbView.setImageResource(fileIcon);
                }

            }

        }

    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Runs only after storage access is granted; it wires the list and its listener, then sets
        // rootPath and starts the first load.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.files_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets pickerOption so that in folder mode file rows are dimmed and cannot be
        // tapped.
        adapter = new FileRecylerViewAdapter(pickerOption);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new OnFileItemClickListener() {
            @Override
            public void directoryItemClicked(FileModel fileModel) {
                // Entering a directory reloads with backAction true, so the list scrolls to the
                // top of the new folder.
                currentPath = fileModel.absolutePath;
                loadFiles(true);

            }

            @Override
            public void fileItemClicked(FileModel fileModel) {
                // The adapter has already updated its selection, including clearing it to null on
                // a second tap, so the button state follows it.
                confirmButton.setEnabled(adapter.getSelectedFile() != null);
            }
        });

        // A failure here is only logged, leaving currentPath null so later back presses simply
        // cancel.
        try {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            currentPath = rootPath;
            loadFiles(false);
        } catch (Throwable throwable) {
            RVLogger.e("FilePicker", throwable);
        }
    }

    /**
     * 通过给定的路径 加载当前路径下的文件和子文件夹
     *
     * @param backAction 为 true 时列表滚动到顶部
     */
    private void loadFiles(final boolean backAction) {
        // Guards against calls made before initRecyclerView has set a path.
        if (currentPath == null) {
            return;
        }

        FilePickerUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // currentPath is read when the task runs, not when it is scheduled, so the listing
                // reflects the latest navigation.
                final List<FileModel> fileModelList = FilePickerUtils.getFileListByDirPath(currentPath);
                // The adapter and views are touched only on the main thread.
                FilePickerUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setFileModels(fileModelList);
                        adapter.notifyDataSetChanged();

                        if (backAction) {
                            recyclerView.scrollToPosition(0);
                        }

                        // The title is null at the root, the last path segment elsewhere, and
                        // empty if no segment follows the last slash. Example: for
                        // /storage/emulated/0/Download, lastIndexOf finds the slash before
                        // Download, the increment steps past it, and substring gives "Download".
                        String title;
                        if (rootPath != null) {

                            if (currentPath.equals(rootPath)) {

                                title = null;

                            } else {
                                int lastIndex = currentPath.lastIndexOf("/");
                                if (lastIndex != -1 && (++lastIndex < currentPath.length())) {
                                    title = currentPath.substring(lastIndex);
                                } else {
                                    title = "";
                                }
                            }

                        } else {
                            title = "";
                        }

                        // File mode hides the label at the root; folder mode always shows the
                        // folder prefix with the last segment, substituting the phone-storage
                        // label when the title is null or empty.
                        if (FilePickerMainActivity.this.pickerOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FILE) {
                            if (title == null) {
                                directoryTextView.setVisibility(View.GONE);
                                directoryTextView.setText("");
                            } else {
                                directoryTextView.setVisibility(View.VISIBLE);
                                directoryTextView.setText(title);
                            }
                        } else {
                            directoryTextView.setVisibility(View.VISIBLE);
                            directoryTextView.setText(MRResStringUtils.getResString(R.string.mriverjsapi_folder) + "：" + (TextUtils.isEmpty(title) ? MRResStringUtils.getResString(R.string.mriverjsapi_phone_storage) : title));
                        }

                        // The empty view appears for a null or empty listing, such as an
                        // unreadable directory.
                        if (fileModelList != null && fileModelList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }


                    }
                });
            }
        }, TaskScheduleService.ScheduleType.IO);
    }

    @Override
    public void showLoading(final FilePickerLoadingListener listener) {
        showProgressDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.loadingCanceled();
                }
            }
        });
    }

    @Override
    public void hiddenLoading() {
        dismissProgressDialog();
    }

    @Override
    public void finishActivity() {
        finish();
    }


    /**
     * On API 30 or later with target 30 or later, all-files access is required: if it is granted
     * the list starts, otherwise the settings screen opens and the flow resumes in
     * onActivityResult. Older setups ask StoragePermissionMgr for read or write access per
     * requireWritePermit, then show the list or the permission error.
     */
    private void checkStoragePermission() {

        if (android.os.Build.VERSION.SDK_INT >= 30 && getApplicationInfo().targetSdkVersion >= 30) {
            boolean granted = Environment.isExternalStorageManager();
            if (granted) {
                RVLogger.d("FILE_PICKER", "accept storage permission.");
                initRecyclerView();
            } else {
                Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                startActivityForResult(intent, ALL_FILES_ACCESS_PERMISSION_CODE);
            }
            // Returns so the runtime-permission path below does not also run on API 30 or later.
            return;
        }

        final StoragePermissionMgr permissionMgr = requireWritePermit ? StoragePermissionMgr.instanceForWrite() : StoragePermissionMgr.instanceForRead();

        if (permissionMgr.hasSharePermission()) {
            RVLogger.d("FILE_PICKER", "has storage permission.");
            initRecyclerView();
        } else {
            permissionMgr.requestSharePermission(FilePickerMainActivity.this, new StoragePermissionMgr.StoragePermissionCallBack() {
                @Override
                protected boolean isEnabled() {
                    return true;
                }

                @Override
                protected void onResult(Object result) {
                    StoragePermissionMgr.StoragePermissionModel model = (StoragePermissionMgr.StoragePermissionModel) result;
                    if (model != null && model.hasPermission) {
                        RVLogger.d("FILE_PICKER", "accept storage permission.");
                        initRecyclerView();
                    } else {
                        showPermissionError(model);
                    }
                }
            });
        }
    }

    /**
     * Reports a permission failure and closes the page. When the model says requests are
     * forbidden, a toast shows the closed message and the report and finish are delayed 1000 ms so
     * the toast stays visible; the report uses code 17 with that message. Otherwise code 16 with
     * the deny message is sent with no delay.
     */
    private void showPermissionError(StoragePermissionMgr.StoragePermissionModel model) {
        final int closeMsgRes = requireWritePermit ? R.string.storage_write_permission_closed : R.string.storage_read_permission_closed;
        final int errorMsgRes = requireWritePermit ? R.string.storage_write_permission_deny : R.string.storage_read_permission_deny;
        final boolean forbidFlag;
        boolean tempFlag = false;
        if (model != null) {
            if (model.isForbidRequest) {
                tempFlag = true;
            }
        }

        // Copied into a final local so the anonymous Runnable below can capture it.
        forbidFlag = tempFlag;
        long delay = 0;
        if (forbidFlag) {
            delay = 1000;
            AUToast.makeToast(FilePickerMainActivity.this, 0, closeMsgRes, Toast.LENGTH_LONG).show();
        }

        FilePickerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                RVLogger.d("FILE_PICKER", "user no storage permission,always forbid:" + forbidFlag);
                FilePickerMgr.instance().callBackForError(sessionId, forbidFlag ? 17 : 16,
                        forbidFlag ? getString(closeMsgRes) : getString(errorMsgRes));
                finish();
            }
        }, delay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the settings screen returns, access is checked again rather than trusting
        // resultCode; a denial builds a model with only hasPermission set and goes through the
        // common error path.
        if (requestCode == ALL_FILES_ACCESS_PERMISSION_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getApplicationInfo().targetSdkVersion >= 30) {
            boolean granted = Environment.isExternalStorageManager();
            if (granted) {
                RVLogger.d("FILE_PICKER", "accept storage permission.");
                initRecyclerView();
            } else {
                StoragePermissionMgr.StoragePermissionModel model = new StoragePermissionMgr.StoragePermissionModel();
                model.hasPermission = false;

                showPermissionError(model);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
