/*
 * Wraps the inflated activity_setting layout and exposes its child views as final fields, so
 * callers reach each view without searching the tree again. A caller either inflates through one
 * of the two inflate overloads, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up each child in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find, so a binding is built only when every view is present.
 * Instances hold no state beyond these references, which never change after construction.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evnevex.custom.R;

/** Holds the views of activity_setting.xml that have an id (written as the build tools generate it). */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; it is the same object as
   * settingLoadingLayout.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Refers to the root FrameLayout itself, because bind passes the root both for this field and
   * for rootView, so changing its visibility changes the root's.
   */
  @NonNull
  public final android.widget.FrameLayout settingLoadingLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.evnevex.custom.business.personal.SettingItemView settingCacheView;

  @NonNull
  public final com.evnevex.custom.business.personal.SettingItemView settingFeedbackView;

  @NonNull
  public final com.evnevex.custom.business.personal.SettingItemView settingHelpView;

  @NonNull
  public final com.evnevex.custom.business.personal.SettingItemView settingPolicyView;

  @NonNull
  public final com.evnevex.custom.business.personal.SettingItemView settingCompanyView;

  @NonNull
  public final com.evnevex.custom.business.personal.SettingItemView settingDeveloperView;

  @NonNull
  public final com.evnevex.custom.business.personal.SettingItemView settingLogoffView;

  @NonNull
  public final android.widget.TextView settingVersionTv;

  @NonNull
  public final com.evnevex.custom.business.personal.SettingItemView settingLogoutView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null when it
   * is stored.
   */
  private ActivitySettingBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout settingLoadingLayout, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull com.evnevex.custom.business.personal.SettingItemView settingCacheView, @NonNull com.evnevex.custom.business.personal.SettingItemView settingFeedbackView, @NonNull com.evnevex.custom.business.personal.SettingItemView settingHelpView, @NonNull com.evnevex.custom.business.personal.SettingItemView settingPolicyView, @NonNull com.evnevex.custom.business.personal.SettingItemView settingCompanyView, @NonNull com.evnevex.custom.business.personal.SettingItemView settingDeveloperView, @NonNull com.evnevex.custom.business.personal.SettingItemView settingLogoffView, @NonNull android.widget.TextView settingVersionTv, @NonNull com.evnevex.custom.business.personal.SettingItemView settingLogoutView) {
    this.rootView = rootView;
    this.settingLoadingLayout = settingLoadingLayout;
    this.toolbar = toolbar;
    this.settingCacheView = settingCacheView;
    this.settingFeedbackView = settingFeedbackView;
    this.settingHelpView = settingHelpView;
    this.settingPolicyView = settingPolicyView;
    this.settingCompanyView = settingCompanyView;
    this.settingDeveloperView = settingDeveloperView;
    this.settingLogoffView = settingLogoffView;
    this.settingVersionTv = settingVersionTv;
    this.settingLogoutView = settingLogoutView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout_* attributes are resolved against
   * it; attaching is done here by addView, and only when attachToParent is true. With
   * attachToParent true the parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the block it still names the
    // view that was not found.
    int id;
    // Views are looked up in this order and the first null breaks out. For example, if
    // setting_help_view is absent, toolbar, setting_cache_view and setting_feedback_view are found
    // and then dropped, and the error names setting_help_view. findChildViewById searches only the
    // root's children and their descendants, never the root itself.
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.setting_cache_view;
      com.evnevex.custom.business.personal.SettingItemView settingCacheView = ViewBindings.findChildViewById(rootView, id);
      if (settingCacheView == null) {
        break missingId;
      }
      id = R.id.setting_feedback_view;
      com.evnevex.custom.business.personal.SettingItemView settingFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedbackView == null) {
        break missingId;
      }
      id = R.id.setting_help_view;
      com.evnevex.custom.business.personal.SettingItemView settingHelpView = ViewBindings.findChildViewById(rootView, id);
      if (settingHelpView == null) {
        break missingId;
      }
      id = R.id.setting_policy_view;
      com.evnevex.custom.business.personal.SettingItemView settingPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (settingPolicyView == null) {
        break missingId;
      }
      id = R.id.setting_company_view;
      com.evnevex.custom.business.personal.SettingItemView settingCompanyView = ViewBindings.findChildViewById(rootView, id);
      if (settingCompanyView == null) {
        break missingId;
      }
      id = R.id.setting_developer_view;
      com.evnevex.custom.business.personal.SettingItemView settingDeveloperView = ViewBindings.findChildViewById(rootView, id);
      if (settingDeveloperView == null) {
        break missingId;
      }
      id = R.id.setting_logoff_view;
      com.evnevex.custom.business.personal.SettingItemView settingLogoffView = ViewBindings.findChildViewById(rootView, id);
      if (settingLogoffView == null) {
        break missingId;
      }
      id = R.id.setting_version_tv;
      android.widget.TextView settingVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionTv == null) {
        break missingId;
      }
      id = R.id.setting_logout_view;
      com.evnevex.custom.business.personal.SettingItemView settingLogoutView = ViewBindings.findChildViewById(rootView, id);
      if (settingLogoutView == null) {
        break missingId;
      }
      // The casts throw a ClassCastException if the root is not a FrameLayout; the root is passed
      // twice because it also serves as the loading layout.
      return new ActivitySettingBinding((android.widget.FrameLayout) rootView, (android.widget.FrameLayout) rootView, toolbar, settingCacheView, settingFeedbackView, settingHelpView, settingPolicyView, settingCompanyView, settingDeveloperView, settingLogoffView, settingVersionTv, settingLogoutView);
    }
    // getResourceName returns the full package:type/entry name of the failed id, which is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
