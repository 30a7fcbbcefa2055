/*
 * Wraps choose_flight_no, a LinearLayout root with an EditText, three TextViews, a LinearLayout
 * and a TagGroup. Both inflate overloads lead to bind, which casts the root and lets the
 * constructor resolve each child once by findViewById.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.TagGroup;

/** Holds the views of layout/choose_flight_no.xml. */
public final class ChooseFlightNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText flightNoEt;

  @NonNull
  public final TextView flightStartDateTv;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final LinearLayout flightHistoryLayout;

  @NonNull
  public final TextView removeHistoryBtn;

  @NonNull
  public final TagGroup flightHistoryTags;

  private ChooseFlightNoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Several ids here match those used in choose_flight_address; each lookup still searches only
    // within this root, so the two bindings never share views.
    this.flightNoEt = rootView.findViewById(R.id.flight_no_et);
    this.flightStartDateTv = rootView.findViewById(R.id.flight_start_date_tv);
    this.submitBtn = rootView.findViewById(R.id.submit_btn);
    this.flightHistoryLayout = rootView.findViewById(R.id.flight_history_layout);
    this.removeHistoryBtn = rootView.findViewById(R.id.remove_history_btn);
    this.flightHistoryTags = rootView.findViewById(R.id.flight_history_tags);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFlightNoBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent, so the root gets no layout params from a parent,
    // and attachToParent stays false, which keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFlightNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_flight_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFlightNoBinding bind(@NonNull View rootView) {
    return new ChooseFlightNoBinding((LinearLayout) rootView);
  }
}
