/*
 * Binds activity_exper_information: its toolbar, four text views and a RecyclerView. inflate
 * builds the layout without attaching and passes the root to bind. bind casts it to LinearLayout
 * and constructs the binding. The constructor fills each field with findViewById on that root,
 * once, so the fields keep the views found at binding time.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_exper_information.xml. */
public final class ActivityExperInformationBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView experInformationText1;

  @NonNull
  public final android.widget.TextView experInformationText2;

  @NonNull
  public final android.widget.TextView experInformationText3;

  @NonNull
  public final android.widget.TextView experInformationText4;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView experInformationRecycleview;

  /**
   * Private, so bind is the only way in; all six lookups happen here rather than in bind.
   */
  private ActivityExperInformationBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // Each field is searched by id under the root, in the order written.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.experInformationText1 = rootView.findViewById(R.id.exper_information_text1);
    this.experInformationText2 = rootView.findViewById(R.id.exper_information_text2);
    this.experInformationText3 = rootView.findViewById(R.id.exper_information_text3);
    this.experInformationText4 = rootView.findViewById(R.id.exper_information_text4);
    this.experInformationRecycleview = rootView.findViewById(R.id.exper_information_recycleview);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added afterwards when asked, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_exper_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperInformationBinding bind(@NonNull View rootView) {
    // The cast requires the layout's top element to be a LinearLayout.
    return new ActivityExperInformationBinding((android.widget.LinearLayout) rootView);
  }
}
