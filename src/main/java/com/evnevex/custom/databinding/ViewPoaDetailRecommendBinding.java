/*
 * Binds the view_poa_detail_recommend layout: a LinearLayout root with two TextViews, two inner
 * LinearLayouts and a CCCommonTabLayout, each fetched once by id. The inflate overloads create the
 * tree and hand it to bind, the only path to the private constructor, and getRoot returns that
 * same root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poa_detail_recommend.xml. */
public final class ViewPoaDetailRecommendBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView poaDetailRecommendTitleTv;

  /**
   * Typed as CCCommonTabLayout, so the view under this id must be of that class, or the
   * constructor's assignment throws ClassCastException.
   */
  @NonNull
  public final com.garravex.mobile.uikit.tab.CCCommonTabLayout poaDetailRecommendTabLayout;

  @NonNull
  public final android.widget.LinearLayout poaDetailRecommendContainerLayout;

  @NonNull
  public final android.widget.LinearLayout poaDetailRecommendCityContainerLayout;

  @NonNull
  public final android.widget.TextView poaDetailRecommendMoreTv;

  /**
   * Lookups search rootView and its descendants; an id with no match stores null.
   */
  private ViewPoaDetailRecommendBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.poaDetailRecommendTitleTv = rootView.findViewById(R.id.poa_detail_recommend_title_tv);
    this.poaDetailRecommendTabLayout = rootView.findViewById(R.id.poa_detail_recommend_tab_layout);
    this.poaDetailRecommendContainerLayout = rootView.findViewById(R.id.poa_detail_recommend_container_layout);
    this.poaDetailRecommendCityContainerLayout = rootView.findViewById(R.id.poa_detail_recommend_city_container_layout);
    this.poaDetailRecommendMoreTv = rootView.findViewById(R.id.poa_detail_recommend_more_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaDetailRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself, while a given parent still supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.view_poa_detail_recommend, parent, false);
    if (attachToParent) {
      // parent must be non-null once attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaDetailRecommendBinding bind(@NonNull View rootView) {
    // Only a LinearLayout root passes this cast.
    return new ViewPoaDetailRecommendBinding((android.widget.LinearLayout) rootView);
  }
}
