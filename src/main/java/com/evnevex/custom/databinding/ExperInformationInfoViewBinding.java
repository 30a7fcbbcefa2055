/*
 * Holds the views of the exper_information_info_view layout under a LinearLayout root. For both
 * web and phone there is a LinearLayout, a TextView and a plain View, and there is also an update
 * TextView. Both inflate paths end in bind, which casts the root and lets the constructor look up
 * all seven views with findViewById.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_information_info_view.xml. */
public final class ExperInformationInfoViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout experInformationInfoWebLl;

  @NonNull
  public final android.widget.TextView experInformationInfoWebTv;

  @NonNull
  public final android.view.View experInformationInfoWebView;

  @NonNull
  public final android.widget.LinearLayout experInformationInfoPhoneLl;

  @NonNull
  public final android.widget.TextView experInformationInfoPhone;

  @NonNull
  public final android.view.View experInformationInfoPhoneView;

  @NonNull
  public final android.widget.TextView experInformationInfoUpdate;

  /**
   * Lookups run once, here, and are never repeated. A field stays null when its id is missing, and
   * a view whose class does not match the field type throws ClassCastException on assignment.
   */
  private ExperInformationInfoViewBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.experInformationInfoWebLl = rootView.findViewById(R.id.exper_information_info_web_ll);
    this.experInformationInfoWebTv = rootView.findViewById(R.id.exper_information_info_web_tv);
    // Typed as plain View, so any widget class with this id fits the field.
    this.experInformationInfoWebView = rootView.findViewById(R.id.exper_information_info_web_view);
    this.experInformationInfoPhoneLl = rootView.findViewById(R.id.exper_information_info_phone_ll);
    this.experInformationInfoPhone = rootView.findViewById(R.id.exper_information_info_phone);
    this.experInformationInfoPhoneView = rootView.findViewById(R.id.exper_information_info_phone_view);
    this.experInformationInfoUpdate = rootView.findViewById(R.id.exper_information_info_update);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperInformationInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperInformationInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.exper_information_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperInformationInfoViewBinding bind(@NonNull View rootView) {
    return new ExperInformationInfoViewBinding((android.widget.LinearLayout) rootView);
  }
}
