/*
 * Binds the views of a LinearLayout-rooted indicator: a video LinearLayout, picture and video
 * TextViews, and a video icon. The icon is held as a plain View, so code that needs a more
 * specific type must cast it itself. All four views are resolved once in the constructor, which
 * only bind calls.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/poa_detail_indicator.xml. */
public final class PoaDetailIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout poaIndicatorVideoLayout;

  @NonNull
  public final TextView poaIndicatorPicTv;

  @NonNull
  public final TextView poaIndicatorVideoTv;

  @NonNull
  public final View poaIndicatorVideoIcon;

  /**
   * Each lookup searches the tree under rootView independently. The results are fixed in final
   * fields for the life of the binding.
   */
  private PoaDetailIndicatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.poaIndicatorVideoLayout = rootView.findViewById(R.id.poa_indicator_video_layout);
    this.poaIndicatorPicTv = rootView.findViewById(R.id.poa_indicator_pic_tv);
    this.poaIndicatorVideoTv = rootView.findViewById(R.id.poa_indicator_video_tv);
    this.poaIndicatorVideoIcon = rootView.findViewById(R.id.poa_indicator_video_icon);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoaDetailIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoaDetailIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.poa_detail_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoaDetailIndicatorBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless rootView is a LinearLayout.
    return new PoaDetailIndicatorBinding((LinearLayout) rootView);
  }
}
