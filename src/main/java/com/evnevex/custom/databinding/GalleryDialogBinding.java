/*
 * Wraps an inflated gallery dialog layout whose root is a LinearLayout, keeping typed references
 * to its toolbar, delete button and image pager. Callers either call inflate, which builds the
 * tree and passes it to bind, or call bind on a root they already have. The private constructor
 * then looks each child up once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/gallery_dialog.xml. */
public final class GalleryDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar5;

  @NonNull
  public final android.widget.TextView deleteButton;

  @NonNull
  public final androidx.viewpager.widget.ViewPager largerImgPager;

  /**
   * Lookups use plain findViewById, which returns null when no view carries the id, so a missing
   * view leaves its field null rather than failing here.
   */
  private GalleryDialogBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar5 = rootView.findViewById(R.id.toolbar5);
    this.deleteButton = rootView.findViewById(R.id.delete_button);
    this.largerImgPager = rootView.findViewById(R.id.larger_img_pager);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout parameters from that parent
    // without adding it; if attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.gallery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryDialogBinding bind(@NonNull View rootView) {
    return new GalleryDialogBinding((android.widget.LinearLayout) rootView);
  }
}
