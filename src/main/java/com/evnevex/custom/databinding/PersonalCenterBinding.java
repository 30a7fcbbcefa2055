/*
 * Binds the fourteen id-carrying views of a ScrollView-rooted screen: a header layout with avatar,
 * user-name and edit views, a login area with a hint layout and a button, and seven
 * PersonalItemView rows. bind resolves these views one at a time through
 * ViewBindings.findChildViewById and builds the binding only when every lookup succeeds; otherwise
 * it reports the first missing id. The constructor does no lookups and only stores the references
 * it is given, so a binding carries views that bind has already checked.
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

/** Holds the views of personal_center.xml that have an id (written as the build tools generate it). */
public final class PersonalCenterBinding implements ViewBinding {
  @NonNull
  private final android.widget.ScrollView rootView;

  @NonNull
  public final android.widget.RelativeLayout personalHeaderLayout;

  @NonNull
  public final android.widget.ImageView personalAvatarIv;

  @NonNull
  public final android.widget.TextView personalUsernameTv;

  @NonNull
  public final android.widget.TextView personalEditTv;

  @NonNull
  public final android.widget.LinearLayout personalLoginLayout;

  @NonNull
  public final android.widget.LinearLayout personalLoginHintLayout;

  @NonNull
  public final android.widget.TextView personalLoginBtn;

  @NonNull
  public final com.evnevex.custom.business.personal.widget.PersonalItemView personalOrderListLl;

  @NonNull
  public final com.evnevex.custom.business.personal.widget.PersonalItemView personalCouponLl;

  @NonNull
  public final com.evnevex.custom.business.personal.widget.PersonalItemView personalCenterWithdrawView;

  @NonNull
  public final com.evnevex.custom.business.personal.widget.PersonalItemView personalShareLl;

  @NonNull
  public final com.evnevex.custom.business.personal.widget.PersonalItemView personalHelpLl;

  @NonNull
  public final com.evnevex.custom.business.personal.widget.PersonalItemView personalAboutLl;

  @NonNull
  public final com.evnevex.custom.business.personal.widget.PersonalItemView personalSettingLl;

  /**
   * Parameters arrive in the same order as bind's lookups and the fields. Adding a view therefore
   * means adding a field, a parameter here, and a matching lookup and null check in bind.
   */
  private PersonalCenterBinding(@NonNull android.widget.ScrollView rootView, @NonNull android.widget.RelativeLayout personalHeaderLayout, @NonNull android.widget.ImageView personalAvatarIv, @NonNull android.widget.TextView personalUsernameTv, @NonNull android.widget.TextView personalEditTv, @NonNull android.widget.LinearLayout personalLoginLayout, @NonNull android.widget.LinearLayout personalLoginHintLayout, @NonNull android.widget.TextView personalLoginBtn, @NonNull com.evnevex.custom.business.personal.widget.PersonalItemView personalOrderListLl, @NonNull com.evnevex.custom.business.personal.widget.PersonalItemView personalCouponLl, @NonNull com.evnevex.custom.business.personal.widget.PersonalItemView personalCenterWithdrawView, @NonNull com.evnevex.custom.business.personal.widget.PersonalItemView personalShareLl, @NonNull com.evnevex.custom.business.personal.widget.PersonalItemView personalHelpLl, @NonNull com.evnevex.custom.business.personal.widget.PersonalItemView personalAboutLl, @NonNull com.evnevex.custom.business.personal.widget.PersonalItemView personalSettingLl) {
    this.rootView = rootView;
    this.personalHeaderLayout = personalHeaderLayout;
    this.personalAvatarIv = personalAvatarIv;
    this.personalUsernameTv = personalUsernameTv;
    this.personalEditTv = personalEditTv;
    this.personalLoginLayout = personalLoginLayout;
    this.personalLoginHintLayout = personalLoginHintLayout;
    this.personalLoginBtn = personalLoginBtn;
    this.personalOrderListLl = personalOrderListLl;
    this.personalCouponLl = personalCouponLl;
    this.personalCenterWithdrawView = personalCenterWithdrawView;
    this.personalShareLl = personalShareLl;
    this.personalHelpLl = personalHelpLl;
    this.personalAboutLl = personalAboutLl;
    this.personalSettingLl = personalSettingLl;
  }

  @Override
  @NonNull
  public android.widget.ScrollView getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent layout parameters. The caller is responsible for
   * adding getRoot() to a container.
   */
  @NonNull
  public static PersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.personal_center, parent, false);
    // addView runs before bind. So when attachToParent is true and a required view is missing, the
    // root is already in parent by the time bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterBinding bind(@NonNull View rootView) {
    // id always holds the resource currently being looked up. After a failed lookup it still names
    // that view, and the message below reports it.
    int id;
    missingId: {
      // The lookups go in this fixed sequence, so when several views are missing, the error names
      // the earliest one. For example, if both personal_coupon_ll and personal_help_ll are absent,
      // the message names personal_coupon_ll.
      id = R.id.personal_header_layout;
      android.widget.RelativeLayout personalHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalHeaderLayout == null) {
        break missingId;
      }
      id = R.id.personal_avatar_iv;
      android.widget.ImageView personalAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatarIv == null) {
        break missingId;
      }
      id = R.id.personal_username_tv;
      android.widget.TextView personalUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (personalUsernameTv == null) {
        break missingId;
      }
      id = R.id.personal_edit_tv;
      android.widget.TextView personalEditTv = ViewBindings.findChildViewById(rootView, id);
      if (personalEditTv == null) {
        break missingId;
      }
      id = R.id.personal_login_layout;
      android.widget.LinearLayout personalLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalLoginLayout == null) {
        break missingId;
      }
      id = R.id.personal_login_hint_layout;
      android.widget.LinearLayout personalLoginHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalLoginHintLayout == null) {
        break missingId;
      }
      id = R.id.personal_login_btn;
      android.widget.TextView personalLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (personalLoginBtn == null) {
        break missingId;
      }
      // findChildViewById is generic, so the cast to PersonalItemView happens at this assignment.
      // If the id belongs to a view of another class, this throws ClassCastException instead of
      // reaching the null check.
      id = R.id.personal_order_list_ll;
      com.evnevex.custom.business.personal.widget.PersonalItemView personalOrderListLl = ViewBindings.findChildViewById(rootView, id);
      if (personalOrderListLl == null) {
        break missingId;
      }
      id = R.id.personal_coupon_ll;
      com.evnevex.custom.business.personal.widget.PersonalItemView personalCouponLl = ViewBindings.findChildViewById(rootView, id);
      if (personalCouponLl == null) {
        break missingId;
      }
      id = R.id.personal_center_withdraw_view;
      com.evnevex.custom.business.personal.widget.PersonalItemView personalCenterWithdrawView = ViewBindings.findChildViewById(rootView, id);
      if (personalCenterWithdrawView == null) {
        break missingId;
      }
      id = R.id.personal_share_ll;
      com.evnevex.custom.business.personal.widget.PersonalItemView personalShareLl = ViewBindings.findChildViewById(rootView, id);
      if (personalShareLl == null) {
        break missingId;
      }
      id = R.id.personal_help_ll;
      com.evnevex.custom.business.personal.widget.PersonalItemView personalHelpLl = ViewBindings.findChildViewById(rootView, id);
      if (personalHelpLl == null) {
        break missingId;
      }
      id = R.id.personal_about_ll;
      com.evnevex.custom.business.personal.widget.PersonalItemView personalAboutLl = ViewBindings.findChildViewById(rootView, id);
      if (personalAboutLl == null) {
        break missingId;
      }
      id = R.id.personal_setting_ll;
      com.evnevex.custom.business.personal.widget.PersonalItemView personalSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingLl == null) {
        break missingId;
      }
      // Reaching this line means all fourteen lookups returned non-null. The root cast still
      // throws ClassCastException if rootView is not a ScrollView.
      return new PersonalCenterBinding((android.widget.ScrollView) rootView, personalHeaderLayout, personalAvatarIv, personalUsernameTv, personalEditTv, personalLoginLayout, personalLoginHintLayout, personalLoginBtn, personalOrderListLl, personalCouponLl, personalCenterWithdrawView, personalShareLl, personalHelpLl, personalAboutLl, personalSettingLl);
    }
    // This is reached only through a break, with id left at the missing view. For example, a
    // layout lacking personal_share_ll passes the first ten checks and fails the eleventh, and the
    // message ends in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
