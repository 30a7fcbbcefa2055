/*
 * Gives typed access to the title bar built from h5_new_title_layout: back and home images, main
 * and sub titles, two badge views, and two option slots that each hold an image and a text.
 * inflate builds the tree, and bind looks up each child by id in a fixed order, stopping at the
 * first one that is absent. The root H5TitleBarFrameLayout is exposed both through getRoot and as
 * the titlebar field.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alipay.mobile.antui.badge.AUBadgeView;
import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout;
import com.evnevex.custom.R;

public final class H5NewTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final H5TitleBarFrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AUBadgeView dot;

  @NonNull
  public final AUBadgeView dot1;

  @NonNull
  public final ImageView home;

  @NonNull
  public final FrameLayout ilLayout;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ImageView o1image;

  @NonNull
  public final TextView o1text;

  @NonNull
  public final ImageView oimage;

  @NonNull
  public final FrameLayout options;

  @NonNull
  public final FrameLayout options1;

  @NonNull
  public final TextView otext;

  @NonNull
  public final TextView subTitle;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final H5TitleBarFrameLayout titlebar;

  /**
   * Private so instances come only from bind, which has checked every child before calling it.
   */
  private H5NewTitleLayoutBinding(@NonNull H5TitleBarFrameLayout rootView, @NonNull ImageView back,
      @NonNull AUBadgeView dot, @NonNull AUBadgeView dot1, @NonNull ImageView home,
      @NonNull FrameLayout ilLayout, @NonNull TextView mainTitle, @NonNull ImageView o1image,
      @NonNull TextView o1text, @NonNull ImageView oimage, @NonNull FrameLayout options,
      @NonNull FrameLayout options1, @NonNull TextView otext, @NonNull TextView subTitle,
      @NonNull H5TitleBarFrameLayout titlebar) {
    this.rootView = rootView;
    this.back = back;
    this.dot = dot;
    this.dot1 = dot1;
    this.home = home;
    this.ilLayout = ilLayout;
    this.mainTitle = mainTitle;
    this.o1image = o1image;
    this.o1text = o1text;
    this.oimage = oimage;
    this.options = options;
    this.options1 = options1;
    this.otext = otext;
    this.subTitle = subTitle;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public H5TitleBarFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5NewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5NewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here and attaching is done separately below. A
    // true attachToParent with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.h5_new_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5NewTitleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order, and only the first absent view is reported. If both dot and
      // home were missing, the exception would name dot, and home would never be searched.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dot;
      // findChildViewById is generic, so the cast to AUBadgeView happens at this assignment. A
      // view with this id but another type fails here with ClassCastException.
      AUBadgeView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dot1;
      AUBadgeView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.il_layout;
      FrameLayout ilLayout = ViewBindings.findChildViewById(rootView, id);
      if (ilLayout == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.o1image;
      ImageView o1image = ViewBindings.findChildViewById(rootView, id);
      if (o1image == null) {
        break missingId;
      }

      id = R.id.o1text;
      TextView o1text = ViewBindings.findChildViewById(rootView, id);
      if (o1text == null) {
        break missingId;
      }

      id = R.id.oimage;
      ImageView oimage = ViewBindings.findChildViewById(rootView, id);
      if (oimage == null) {
        break missingId;
      }

      id = R.id.options;
      FrameLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.options1;
      FrameLayout options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.otext;
      TextView otext = ViewBindings.findChildViewById(rootView, id);
      if (otext == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The root itself is the title bar, so no child lookup is made for it. A root that is not an
      // H5TitleBarFrameLayout throws ClassCastException here, before the holder is built.
      H5TitleBarFrameLayout titlebar = (H5TitleBarFrameLayout) rootView;

      return new H5NewTitleLayoutBinding((H5TitleBarFrameLayout) rootView, back, dot, dot1, home,
          ilLayout, mainTitle, o1image, o1text, oimage, options, options1, otext, subTitle,
          titlebar);
    }
    // Reached only through a break, while id still holds the id that failed; getResourceName adds
    // its name to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
