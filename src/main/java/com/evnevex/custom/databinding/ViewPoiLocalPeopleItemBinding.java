/*
 * Binds a list item with a LinearLayout root, an avatar ImageView and six TextViews (name,
 * location, service count, residence, local and reputation). Both inflate overloads funnel into
 * bind, which casts the root, and the private constructor then looks up all seven children by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poi_local_people_item.xml. */
public final class ViewPoiLocalPeopleItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView localPeopleAvatarIv;

  @NonNull
  public final android.widget.TextView localPeopleNameTv;

  @NonNull
  public final android.widget.TextView localPeopleLocationTv;

  @NonNull
  public final android.widget.TextView localPeopleServiceCountTv;

  @NonNull
  public final android.widget.TextView localPeopleResidenceTv;

  @NonNull
  public final android.widget.TextView localPeopleLocalTv;

  @NonNull
  public final android.widget.TextView localPeopleReputationTv;

  /**
   * The seven lookups are independent and unchecked. An id the layout lacks gives a null field
   * without any error here.
   */
  private ViewPoiLocalPeopleItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.localPeopleAvatarIv = rootView.findViewById(R.id.local_people_avatar_iv);
    this.localPeopleNameTv = rootView.findViewById(R.id.local_people_name_tv);
    this.localPeopleLocationTv = rootView.findViewById(R.id.local_people_location_tv);
    this.localPeopleServiceCountTv = rootView.findViewById(R.id.local_people_service_count_tv);
    this.localPeopleResidenceTv = rootView.findViewById(R.id.local_people_residence_tv);
    this.localPeopleLocalTv = rootView.findViewById(R.id.local_people_local_tv);
    this.localPeopleReputationTv = rootView.findViewById(R.id.local_people_reputation_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoiLocalPeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). It suits callers that add the view themselves, since
    // no parent-derived LayoutParams are set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoiLocalPeopleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poi_local_people_item, parent, false);
    // Only runs when attachToParent is true. A null parent then fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoiLocalPeopleItemBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException.
    return new ViewPoiLocalPeopleItemBinding((android.widget.LinearLayout) rootView);
  }
}
