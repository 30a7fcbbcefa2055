/*
 * Wraps one inflated view_itinerary_transfer_item tree. It gives access to four text views and two
 * plain Views. inflate creates the tree and passes it to bind. bind casts the root to
 * LinearLayout. The constructor resolves all six children by id once and stores them in final
 * fields for callers to fill or show.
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

/** Holds the views of layout/view_itinerary_transfer_item.xml. */
public final class ViewItineraryTransferItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itineraryTransferTitleTv;

  @NonNull
  public final TextView itineraryTransferSubtitleTv;

  @NonNull
  public final TextView itineraryTransferContentTv;

  @NonNull
  public final TextView itineraryTransferDescTv;

  /**
   * Typed as plain View, so only base View operations such as visibility are available without a
   * cast.
   */
  @NonNull
  public final View itineraryTransferTopLineView;

  /**
   * Also a plain View. It is resolved separately from the top one, so each can be changed on its
   * own.
   */
  @NonNull
  public final View itineraryTransferBottomLineView;

  /**
   * Six lookups within this root; the order of lookups does not affect the result.
   */
  private ViewItineraryTransferItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.itineraryTransferTitleTv = rootView.findViewById(R.id.itinerary_transfer_title_tv);
    this.itineraryTransferSubtitleTv = rootView.findViewById(R.id.itinerary_transfer_subtitle_tv);
    this.itineraryTransferContentTv = rootView.findViewById(R.id.itinerary_transfer_content_tv);
    this.itineraryTransferDescTv = rootView.findViewById(R.id.itinerary_transfer_desc_tv);
    this.itineraryTransferTopLineView = rootView.findViewById(R.id.itinerary_transfer_top_line_view);
    this.itineraryTransferBottomLineView = rootView.findViewById(R.id.itinerary_transfer_bottom_line_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItineraryTransferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItineraryTransferItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used for layout params; adding the view is left to the check that
    // follows.
    View root = inflater.inflate(R.layout.view_itinerary_transfer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItineraryTransferItemBinding bind(@NonNull View rootView) {
    // Casting requires the root of the passed view to be a LinearLayout; any other type throws
    // ClassCastException.
    return new ViewItineraryTransferItemBinding((LinearLayout) rootView);
  }
}
