/*
 * Gives typed access to the eleven id-carrying children of a RelativeLayout-rooted screen. These
 * are a Toolbar, a ScrollView, a title text, a TagGroup, a MagicIndicator, a CCCalendarView, a
 * selected-time text, a confirm LinearLayout with a price text and confirmButton, and a
 * FrameLayout. inflate creates the tree, bind casts the root, and the constructor resolves every
 * field once with findViewById.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/poa_setmeal.xml. */
public final class PoaSetmealBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ScrollView poaSetmealScrollview;

  @NonNull
  public final android.widget.TextView poaSetmealTitleTv;

  @NonNull
  public final com.evnevex.custom.core.widget.TagGroup poaSetmealTaggroup;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator poaSetmealTabLayout;

  @NonNull
  public final com.garravex.mobile.widget.calendar.CCCalendarView calendarView;

  @NonNull
  public final android.widget.TextView poaSetmealSelectedTimeTv;

  @NonNull
  public final android.widget.LinearLayout poaSetmealConfirmLayout;

  @NonNull
  public final android.widget.TextView poaSetmealBottomPriceTv;

  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  public final android.widget.FrameLayout poaSetmealLoadingLayout;

  /**
   * Eleven lookups run here, once per binding. Each searches the full tree on its own, so their
   * order does not matter. For an id that appears more than once in the tree, such as a generic
   * name like toolbar, the first match in traversal order is the one stored.
   */
  private PoaSetmealBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.poaSetmealScrollview = rootView.findViewById(R.id.poa_setmeal_scrollview);
    this.poaSetmealTitleTv = rootView.findViewById(R.id.poa_setmeal_title_tv);
    this.poaSetmealTaggroup = rootView.findViewById(R.id.poa_setmeal_taggroup);
    this.poaSetmealTabLayout = rootView.findViewById(R.id.poa_setmeal_tab_layout);
    this.calendarView = rootView.findViewById(R.id.calendar_view);
    this.poaSetmealSelectedTimeTv = rootView.findViewById(R.id.poa_setmeal_selected_time_tv);
    this.poaSetmealConfirmLayout = rootView.findViewById(R.id.poa_setmeal_confirm_layout);
    this.poaSetmealBottomPriceTv = rootView.findViewById(R.id.poa_setmeal_bottom_price_tv);
    this.confirmButton = rootView.findViewById(R.id.confirm_button);
    this.poaSetmealLoadingLayout = rootView.findViewById(R.id.poa_setmeal_loading_layout);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoaSetmealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoaSetmealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only contributes layout parameters. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.poa_setmeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoaSetmealBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when rootView is not a RelativeLayout.
    return new PoaSetmealBinding((android.widget.RelativeLayout) rootView);
  }
}
