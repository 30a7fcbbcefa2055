/*
 * Binds a section made of a LinearLayout root, a title text, a second text and a RecyclerView. The
 * binding only resolves the views. No layout manager or adapter is set on the RecyclerView here,
 * so the caller has to attach them before it can show items.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poi_detail_local_people.xml. */
public final class ViewPoiDetailLocalPeopleBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView poiDetailLocalPeopleTitleTv;

  @NonNull
  public final android.widget.TextView poiDetailLocalPeopleCustomTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView poiDetailLocalPeopleRv;

  /**
   * All three lookups run once here and are not null-checked.
   */
  private ViewPoiDetailLocalPeopleBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.poiDetailLocalPeopleTitleTv = rootView.findViewById(R.id.poi_detail_local_people_title_tv);
    this.poiDetailLocalPeopleCustomTv = rootView.findViewById(R.id.poi_detail_local_people_custom_tv);
    this.poiDetailLocalPeopleRv = rootView.findViewById(R.id.poi_detail_local_people_rv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoiDetailLocalPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoiDetailLocalPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build LayoutParams, since attachToRoot is false. addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.view_poi_detail_local_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoiDetailLocalPeopleBinding bind(@NonNull View rootView) {
    // Casting requires the LinearLayout root of this layout.
    return new ViewPoiDetailLocalPeopleBinding((android.widget.LinearLayout) rootView);
  }
}
