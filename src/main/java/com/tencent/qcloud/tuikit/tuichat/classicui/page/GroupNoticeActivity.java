/*
 * Shows a group's notice and lets a managing member edit and save it. The profile arrives as the
 * serializable "groupInfo" extra, and its notification text is both the starting content and the
 * baseline for spotting changes. The right title button toggles isEditModel: the first press
 * unlocks the field and opens the keyboard, and the second locks it, hides the keyboard and sends
 * the text through the presenter. The keyboard helpers guess whether the keyboard is open from the
 * window's visible frame minus the navigation bar height.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuikit.timcommon.bean.GroupProfileBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupProfilePresenter;

public class GroupNoticeActivity extends BaseLightActivity {

    private TitleBarLayout titleBarLayout;
    private EditText editText;
    /**
     * False while the notice is read-only, true while it is being edited; only the right title
     * button flips it.
     */
    private boolean isEditModel = false;

    private GroupProfileBean profileBean;
    private final GroupProfilePresenter presenter = new GroupProfilePresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        editText = findViewById(R.id.group_notice_text);
        titleBarLayout = findViewById(R.id.group_notice_title_bar);

        // The cast needs a GroupProfileBean under this key. The bean then stays the reference copy
        // that setGroupNotice compares against and updates.
        profileBean = (GroupProfileBean) getIntent().getSerializableExtra("groupInfo");
        if (!TextUtils.isEmpty(profileBean.getNotification())) {
            editText.setText(profileBean.getNotification());
        }

        titleBarLayout.getLeftGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                finish();
            }
        });
        titleBarLayout.setTitle(getString(R.string.cclx_group_notice), ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        // Only a member who can manage the group gets the edit label on the right.
        if (profileBean.canManage()) {
            titleBarLayout.setTitle(getString(R.string.group_edit), ITitleBarLayout.Position.RIGHT);
        }
        titleBarLayout.getRightGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                if (!isEditModel) {
                    titleBarLayout.setTitle(getString(com.tencent.qcloud.tuicore.R.string.sure), ITitleBarLayout.Position.RIGHT);
                    // Input type and focusability are enabled before showSoftInput, because
                    // requestFocus has no effect on a view that cannot take focus.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setClickable(true);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    showSoftInput();
                    // Puts the caret after the last character.
                    editText.setSelection(editText.getText().toString().length());
                    isEditModel = true;
                } else {
                    titleBarLayout.setTitle(getString(R.string.group_edit), ITitleBarLayout.Position.RIGHT);
                    // Locks the field again in the reverse order before the text is read and
                    // saved.
                    editText.setInputType(InputType.TYPE_NULL);
                    editText.setClickable(false);
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                    hideSoftInput();
                    setGroupNotice(editText.getText().toString());
                    isEditModel = false;
                }
            }
        });
    }

    private void setGroupNotice(String notice) {
        // Unchanged text skips the request. TextUtils.equals also treats two nulls as equal. The
        // callback records a saved notice and reports a failed one.
        if (TextUtils.equals(notice, profileBean.getNotification())) {
            return;
        }
        presenter.modifyGroupNotification(profileBean.getGroupID(), notice, new TUICallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(GroupNoticeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // The baseline moves only on success. A failed save keeps the old notice, so
                // pressing save again with the same text still sends a request.
                profileBean.setNotification(notice);
            }
        });
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));
        // toggleSoftInput would close a keyboard that is already open, so it only runs when none
        // seems to be shown.
        if (!isSoftInputShown()) {
            inputMethodManager.toggleSoftInput(0, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Dropping focus keeps a later tap from reopening the keyboard while the field is locked.
        editText.clearFocus();
    }

    /**
     * 软键盘是否显示
     */
    private boolean isSoftInputShown() {
        // Example: decor height 2340 and visible bottom 2208 give 132; with a 132px navigation bar
        // the result is 0, so no keyboard. With a keyboard open the visible bottom is far higher
        // and the result is positive.
        return getPopupHeight() - getNavigateBarHeight() > 0;
    }

    /**
     * 获取软键盘高度
     */
    private int getPopupHeight() {
        View decorView = getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Height of the window hidden below the visible frame, which covers the keyboard and any
        // navigation bar.
        return decorView.getHeight() - rect.bottom;
    }

    /**
     * 获取底部导航高度
     */
    private int getNavigateBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        // getMetrics leaves out system decorations and getRealMetrics includes them. A real height
        // of 2340 against 2208 usable gives a 132px bar.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int totalHeight = metrics.heightPixels;
        if (totalHeight > heightPixels) {
            return totalHeight - heightPixels;
        } else {
            return 0;
        }
    }

}
