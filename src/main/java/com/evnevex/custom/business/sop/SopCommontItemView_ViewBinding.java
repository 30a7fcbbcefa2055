/*
 * Binds a SopCommontItemView: the radio button and title fields come from views inside the item,
 * and a debounced click on the commont_item_root view calls clickItem. unbind clears the fields
 * and the listener, and fails with IllegalStateException on a second call.
 */
package com.evnevex.custom.business.sop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SopCommontItemView_ViewBinding implements Unbinder {
  public SopCommontItemView target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  public View commontItemRoot;

  @UiThread
  public SopCommontItemView_ViewBinding(SopCommontItemView target) {
    this(target, target);
  }

  @UiThread
  public SopCommontItemView_ViewBinding(SopCommontItemView target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", AppCompatRadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView58, "field 'tvTitle'", TextView.class);
    View view;
    // If commont_item_root is missing, findRequiredView throws with clickItem named in the
    // message, after radioButton and tvTitle have already been set.
    view = Utils.findRequiredView(source, R.id.commont_item_root, "method 'clickItem'");
    commontItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SopCommontItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.tvTitle = null;

    commontItemRoot.setOnClickListener(null);
    commontItemRoot = null;
  }
}
