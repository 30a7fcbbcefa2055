/*
 * Sets click handlers on two child views of a MoreView: more_pic calls selectPhone and more_take
 * calls takePhone, each passing the clicked view. The binding keeps both views so unbind can
 * remove the listeners it installed.
 */
package tk.syderia.zwebsocket.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;

public class MoreView_ViewBinding implements Unbinder {
  public MoreView target;

  /**
   * Kept only so unbind can detach its listener.
   */
  public View morePicView;

  public View moreTakeView;

  @UiThread
  public MoreView_ViewBinding(MoreView target) {
    this(target, target);
  }

  @UiThread
  public MoreView_ViewBinding(final MoreView target, View source) {
    this.target = target;

    View view;
    // Throws if more_pic is missing; the message names the method it feeds.
    view = Utils.findRequiredView(source, R.id.more_pic, "method 'selectPhone'");
    morePicView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable runnable, posted on
    // the first click, has run, so a fast double tap gives one selectPhone call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPhone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_take, "method 'takePhone'");
    moreTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhone(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops clicks from reaching the MoreView once bindings are cleared.
    morePicView.setOnClickListener(null);
    morePicView = null;
    moreTakeView.setOnClickListener(null);
    moreTakeView = null;
  }
}
