/*
 * Exposes an input row, a LinearLayout root with an EditText and a clear image view. Instances
 * come from inflate, which builds the tree from view_order_input, or from bind, which wraps a tree
 * inflated elsewhere.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_input.xml. */
public final class ViewOrderInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText orderInputEt;

  @NonNull
  public final ImageView orderInputClearIv;

  private ViewOrderInputBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderInputEt = rootView.findViewById(R.id.order_input_et);
    // The ids, field names and types match those of the older input binding, so code that reads or
    // clears the text field can be written the same way against either binding.
    this.orderInputClearIv = rootView.findViewById(R.id.order_input_clear_iv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and its XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderInputBinding bind(@NonNull View rootView) {
    return new ViewOrderInputBinding((LinearLayout) rootView);
  }
}
