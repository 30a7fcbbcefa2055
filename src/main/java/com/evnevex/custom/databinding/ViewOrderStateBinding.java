/*
 * Binds the view_order_state layout: a LinearLayout root holding two TextViews and a
 * CountdownView, each fetched once by id. inflate creates the tree and routes it through bind to
 * the private constructor, and getRoot hands back that same root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_state.xml. */
public final class ViewOrderStateBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView orderStateTitleTv;

  @NonNull
  public final android.widget.TextView orderStateSubtitleTv;

  @NonNull
  public final cn.iwgang.countdownview.CountdownView orderStateCountdownView;

  /**
   * An id missing from the tree leaves its field null; a view of the wrong type under an id makes
   * its assignment throw ClassCastException.
   */
  private ViewOrderStateBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderStateTitleTv = rootView.findViewById(R.id.order_state_title_tv);
    this.orderStateSubtitleTv = rootView.findViewById(R.id.order_state_subtitle_tv);
    this.orderStateCountdownView = rootView.findViewById(R.id.order_state_countdown_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes produce no LayoutParams until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderStateBinding bind(@NonNull View rootView) {
    // Throws ClassCastException for a root that is not a LinearLayout.
    return new ViewOrderStateBinding((android.widget.LinearLayout) rootView);
  }
}
