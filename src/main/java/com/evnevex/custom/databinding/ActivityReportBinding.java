/*
 * Binds a LinearLayout root holding an edit text, a submit button and a toolbar. bind checks the
 * three in that order through nested ifs and builds the binding only when all are present.
 * Otherwise it throws NullPointerException with the id of the first one missing.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

/**
 * Holds the views of activity_report: the toolbar, the report text and its submit button.
 */
public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText activityReportInput;

  @NonNull
  public final Button activityReportSubmit;

  /**
   * The same object as rootView; bind fills both from the cast root, because the root is not among
   * the children it searches.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar2;

  /**
   * Parameter order matches the call in bind, where the root appears twice, as rootView and as
   * main.
   */
  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull EditText activityReportInput,
      @NonNull Button activityReportSubmit, @NonNull LinearLayout main, @NonNull Toolbar toolbar2) {
    this.rootView = rootView;
    this.activityReportInput = activityReportInput;
    this.activityReportSubmit = activityReportSubmit;
    this.main = main;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Checked first: if the input and toolbar2 are both absent, the message names
    // activity_report_input and nothing later is looked up.
    int id = R.id.activity_report_input;
    EditText activityReportInput = ViewBindings.findChildViewById(rootView, id);
    if (activityReportInput != null) {
      id = R.id.activity_report_submit;
      Button activityReportSubmit = ViewBindings.findChildViewById(rootView, id);
      if (activityReportSubmit != null) {
        id = R.id.toolbar2;
        Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
        if (toolbar2 != null) {
          // The cast runs only after all lookups succeed, so a wrong root type with all views
          // present throws ClassCastException here.
          LinearLayout main = (LinearLayout) rootView;
          return new ActivityReportBinding(main, activityReportInput, activityReportSubmit, main, toolbar2);
        }
      }
    }
    // id was reassigned before each lookup, so it holds whichever one returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
