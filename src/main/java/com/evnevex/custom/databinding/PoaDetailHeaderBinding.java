/*
 * Binds a RelativeLayout-rooted header that holds a ViewPager and a PoaDetailIndicatorView. Both
 * views are looked up once when the binding is built. Every instance comes from bind, the only
 * caller of the private constructor, and both inflate overloads go through bind.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/poa_detail_header.xml. */
public final class PoaDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager poaDetailHeaderVp;

  @NonNull
  public final com.evnevex.custom.business.poa.widget.PoaDetailIndicatorView poaDetailIndicatorView;

  /**
   * The pager and the indicator are only stored side by side here. Any syncing between them is
   * left to the code that uses this binding.
   */
  private PoaDetailHeaderBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.poaDetailHeaderVp = rootView.findViewById(R.id.poa_detail_header_vp);
    this.poaDetailIndicatorView = rootView.findViewById(R.id.poa_detail_indicator_view);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoaDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoaDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only supplies layout parameters. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.poa_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoaDetailHeaderBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when rootView is not a RelativeLayout.
    return new PoaDetailHeaderBinding((android.widget.RelativeLayout) rootView);
  }
}
