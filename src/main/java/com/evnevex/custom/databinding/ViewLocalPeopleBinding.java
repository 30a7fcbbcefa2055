/*
 * Wraps one inflated view_local_people tree. It exposes a photo image view and five text views,
 * and gives the root a second field name. inflate builds the tree and calls bind. bind casts the
 * root to LinearLayout, and the constructor fills the fields, using the root itself for the item
 * layout field.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_local_people.xml. */
public final class ViewLocalPeopleBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Holds the same object as rootView rather than a child, so changes made through this field
   * change the root.
   */
  @NonNull
  public final android.widget.LinearLayout localPeopleItemLayout;

  @NonNull
  public final android.widget.ImageView localPeoplePhotoIv;

  @NonNull
  public final android.widget.TextView localPeopleTitleTv;

  @NonNull
  public final android.widget.TextView localPeopleSubtitleTv;

  @NonNull
  public final android.widget.TextView localPeopleCountTv;

  @NonNull
  public final android.widget.TextView localPeopleCityTv;

  @NonNull
  public final android.widget.TextView localPeopleDescTv;

  private ViewLocalPeopleBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // Assigned from the root directly with no id lookup; this field and getRoot return the same
    // instance.
    this.localPeopleItemLayout = rootView;
    // The remaining fields are children found by id inside this root.
    this.localPeoplePhotoIv = rootView.findViewById(R.id.local_people_photo_iv);
    this.localPeopleTitleTv = rootView.findViewById(R.id.local_people_title_tv);
    this.localPeopleSubtitleTv = rootView.findViewById(R.id.local_people_subtitle_tv);
    this.localPeopleCountTv = rootView.findViewById(R.id.local_people_count_tv);
    this.localPeopleCityTv = rootView.findViewById(R.id.local_people_city_tv);
    this.localPeopleDescTv = rootView.findViewById(R.id.local_people_desc_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocalPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocalPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the attachToParent flag alone decides whether the view joins the
    // parent.
    View root = inflater.inflate(R.layout.view_local_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocalPeopleBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout, because both the root field and
    // the item layout field need that type.
    return new ViewLocalPeopleBinding((android.widget.LinearLayout) rootView);
  }
}
