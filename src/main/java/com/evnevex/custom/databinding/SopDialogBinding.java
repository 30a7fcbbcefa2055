/*
 * Gives typed access to fourteen views of the sop_dialog layout under a LinearLayout root: an
 * image, several text views, a custom arrow view, an order header view, two CCList lists, a rating
 * bar, an editable text field and a submit button. Callers either inflate the layout through one
 * of the inflate overloads or pass an existing root to bind. Both paths end in the private
 * constructor, which resolves every field with one pass of findViewById calls. The binding only
 * holds the views and sets no listeners or content.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/sop_dialog.xml. */
public final class SopDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView guidePhotoView;

  @NonNull
  public final android.widget.TextView textView50;

  @NonNull
  public final android.widget.TextView textView52;

  @NonNull
  public final android.widget.TextView textView53;

  @NonNull
  public final com.evnevex.custom.business.sop.SopArrowView sopArrowView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderDetailHeaderView orderDetailHeaderView;

  @NonNull
  public final android.view.View view6;

  @NonNull
  public final android.widget.TextView textView54;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList sopCommontList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatRatingBar commontRatingBar;

  @NonNull
  public final android.widget.TextView textView56;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList sopAddImageList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText textView57;

  @NonNull
  public final android.widget.Button submitButton;

  /**
   * Lookups run in field order against rootView and its descendants. None is checked, so a view
   * missing from the inflated layout appears only later as a null field.
   */
  private SopDialogBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.guidePhotoView = rootView.findViewById(R.id.guide_photo_view);
    this.textView50 = rootView.findViewById(R.id.text_view50);
    this.textView52 = rootView.findViewById(R.id.text_view52);
    this.textView53 = rootView.findViewById(R.id.text_view53);
    this.sopArrowView = rootView.findViewById(R.id.sop_arrow_view);
    this.orderDetailHeaderView = rootView.findViewById(R.id.order_detail_header_view);
    this.view6 = rootView.findViewById(R.id.view6);
    this.textView54 = rootView.findViewById(R.id.text_view54);
    this.sopCommontList = rootView.findViewById(R.id.sop_commont_list);
    this.commontRatingBar = rootView.findViewById(R.id.commont_rating_bar);
    this.textView56 = rootView.findViewById(R.id.text_view56);
    this.sopAddImageList = rootView.findViewById(R.id.sop_add_image_list);
    this.textView57 = rootView.findViewById(R.id.text_view57);
    this.submitButton = rootView.findViewById(R.id.submit_button);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SopDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root itself rather than the
    // parent. A non-null parent is still used to build layout params from the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.sop_dialog, parent, false);
    // Attaching by hand keeps the return value as the new root. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SopDialogBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given root is not a LinearLayout.
    return new SopDialogBinding((android.widget.LinearLayout) rootView);
  }
}
