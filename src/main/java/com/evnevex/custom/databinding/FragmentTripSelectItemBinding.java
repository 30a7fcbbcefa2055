/*
 * Gives typed access to the twenty-five views of the trip selection item layout, which is rooted
 * in a LinearLayout. The fields are declared in four groups, each led by a LinearLayout: three
 * groups of six text views, then a last group of three. The inflate methods inflate the layout and
 * pass its root to bind, which wraps it, and the private constructor resolves every field once by
 * id. Because the fields are final, they stay tied to the views present at construction.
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

/** Holds the views of layout/fragment_trip_select_item.xml. */
public final class FragmentTripSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tripSelectItem1Layout;

  @NonNull
  public final TextView textView105;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView107;

  @NonNull
  public final TextView textView108;

  @NonNull
  public final TextView textView103;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final LinearLayout tripSelectItem2Layout;

  @NonNull
  public final TextView textView1051;

  @NonNull
  public final TextView textView1061;

  @NonNull
  public final TextView textView1071;

  @NonNull
  public final TextView textView1081;

  @NonNull
  public final TextView textView114;

  @NonNull
  public final TextView textView1091;

  @NonNull
  public final LinearLayout tripSelectItem3Layout;

  @NonNull
  public final TextView textView1052;

  @NonNull
  public final TextView textView1062;

  @NonNull
  public final TextView textView1072;

  @NonNull
  public final TextView textView1082;

  @NonNull
  public final TextView textView115;

  @NonNull
  public final TextView textView1092;

  @NonNull
  public final LinearLayout tripSelectGoLayout;

  @NonNull
  public final TextView textView110;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView tripSelectInfoBtn;

  /**
   * findViewById searches the root and its whole subtree, so the order of these lookups has no
   * effect. The numbered text view fields take their names from their ids as they stand, and the
   * id given to each decides which view it holds.
   */
  private FragmentTripSelectItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tripSelectItem1Layout = rootView.findViewById(R.id.trip_select_item1_layout);
    this.textView105 = rootView.findViewById(R.id.text_view105);
    this.textView106 = rootView.findViewById(R.id.text_view106);
    this.textView107 = rootView.findViewById(R.id.text_view107);
    this.textView108 = rootView.findViewById(R.id.text_view108);
    this.textView103 = rootView.findViewById(R.id.text_view103);
    this.textView109 = rootView.findViewById(R.id.text_view109);
    this.tripSelectItem2Layout = rootView.findViewById(R.id.trip_select_item2_layout);
    this.textView1051 = rootView.findViewById(R.id.text_view1051);
    this.textView1061 = rootView.findViewById(R.id.text_view1061);
    this.textView1071 = rootView.findViewById(R.id.text_view1071);
    this.textView1081 = rootView.findViewById(R.id.text_view1081);
    this.textView114 = rootView.findViewById(R.id.text_view114);
    this.textView1091 = rootView.findViewById(R.id.text_view1091);
    this.tripSelectItem3Layout = rootView.findViewById(R.id.trip_select_item3_layout);
    this.textView1052 = rootView.findViewById(R.id.text_view1052);
    this.textView1062 = rootView.findViewById(R.id.text_view1062);
    this.textView1072 = rootView.findViewById(R.id.text_view1072);
    this.textView1082 = rootView.findViewById(R.id.text_view1082);
    this.textView115 = rootView.findViewById(R.id.text_view115);
    this.textView1092 = rootView.findViewById(R.id.text_view1092);
    this.tripSelectGoLayout = rootView.findViewById(R.id.trip_select_go_layout);
    this.textView110 = rootView.findViewById(R.id.text_view110);
    this.textView111 = rootView.findViewById(R.id.text_view111);
    // tripSelectInfoBtn is declared as a TextView, so the view with that id must be a TextView or
    // a subclass, or the assignment throws ClassCastException.
    this.tripSelectInfoBtn = rootView.findViewById(R.id.trip_select_info_btn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied, and the caller attaches
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below so that inflate returns this layout's root, which
    // bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_trip_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripSelectItemBinding bind(@NonNull View rootView) {
    // The view must be a LinearLayout, normally this layout's root, or the cast throws
    // ClassCastException.
    return new FragmentTripSelectItemBinding((LinearLayout) rootView);
  }
}
