/*
 * Binds the view_poa_detail_explain layout: a LinearLayout root with two title and description
 * TextView pairs, numbered 1 and 2, found once by id. inflate builds the tree and bind wraps it
 * via the private constructor.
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

/** Holds the views of layout/view_poa_detail_explain.xml. */
public final class ViewPoaDetailExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView poaExplainTitle1;

  @NonNull
  public final TextView poaExplainDesc1;

  @NonNull
  public final TextView poaExplainTitle2;

  @NonNull
  public final TextView poaExplainDesc2;

  /**
   * Each findViewById covers the root and its descendants; an unmatched id leaves that field null.
   */
  private ViewPoaDetailExplainBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.poaExplainTitle1 = rootView.findViewById(R.id.poa_explain_title1);
    this.poaExplainDesc1 = rootView.findViewById(R.id.poa_explain_desc1);
    this.poaExplainTitle2 = rootView.findViewById(R.id.poa_explain_title2);
    this.poaExplainDesc2 = rootView.findViewById(R.id.poa_explain_desc2);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaDetailExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes create no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaDetailExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poa_detail_explain, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaDetailExplainBinding bind(@NonNull View rootView) {
    // Throws ClassCastException for a non-LinearLayout root.
    return new ViewPoaDetailExplainBinding((LinearLayout) rootView);
  }
}
