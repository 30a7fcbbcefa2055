/*
 * Binds an EditNickenameDialog's text input and confirm view, and sends confirm clicks to
 * onConfirm(), which takes no argument. Construction assigns the dialog's editText and onConfirmTv
 * fields; unbind nulls those fields, detaches the click listener and throws if it is called a
 * second time.
 */
package com.evnevex.custom.business.personal.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class EditNickenameDialog_ViewBinding implements Unbinder {
  public EditNickenameDialog target;

  public View nicknameConfirmView;

  @UiThread
  public EditNickenameDialog_ViewBinding(EditNickenameDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the window and its content must
    // exist before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickenameDialog_ViewBinding(final EditNickenameDialog target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.dialog_edit_nickname_et, "field 'editText'", EditText.class);
    // One view both fills a field and takes the listener, so it is found once and then cast;
    // castView fails if that view is not a TextView.
    view = Utils.findRequiredView(source, R.id.dialog_edit_nickname_confirm_et, "field 'onConfirmTv' and method 'onConfirm'");
    target.onConfirmTv = Utils.castView(view, R.id.dialog_edit_nickname_confirm_et, "field 'onConfirmTv'", TextView.class);
    nicknameConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNickenameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.onConfirmTv = null;

    nicknameConfirmView.setOnClickListener(null);
    nicknameConfirmView = null;
  }
}
