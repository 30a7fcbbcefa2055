/*
 * Binds a RelativeLayout root that contains three LinearLayouts and two TextViews. The views are
 * fetched by id in the constructor when bind creates the instance, and both inflate overloads
 * reach that same path.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_transfer_explain.xml. */
public final class ViewTransferExplainBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  /**
   * The three LinearLayout fields are containers, so changing visibility on one changes it for
   * everything inside it.
   */
  @NonNull
  public final android.widget.LinearLayout transferExplainBgLayout;

  @NonNull
  public final android.widget.LinearLayout transferExplainLeftLayout;

  @NonNull
  public final android.widget.TextView transferExplainLeftTitleTv;

  @NonNull
  public final android.widget.TextView transferExplainLeftSubtitleTv;

  @NonNull
  public final android.widget.LinearLayout transferExplainBottomLayout;

  /**
   * Lookups are unchecked, so a missing id leaves its field null rather than failing here.
   */
  private ViewTransferExplainBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.transferExplainBgLayout = rootView.findViewById(R.id.transfer_explain_bg_layout);
    this.transferExplainLeftLayout = rootView.findViewById(R.id.transfer_explain_left_layout);
    this.transferExplainLeftTitleTv = rootView.findViewById(R.id.transfer_explain_left_title_tv);
    this.transferExplainLeftSubtitleTv = rootView.findViewById(R.id.transfer_explain_left_subtitle_tv);
    this.transferExplainBottomLayout = rootView.findViewById(R.id.transfer_explain_bottom_layout);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransferExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransferExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds LayoutParams of the parent's type from the root's layout_ attributes but
    // does not attach the view.
    View root = inflater.inflate(R.layout.view_transfer_explain, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransferExplainBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException unless rootView is a RelativeLayout.
    return new ViewTransferExplainBinding((android.widget.RelativeLayout) rootView);
  }
}
