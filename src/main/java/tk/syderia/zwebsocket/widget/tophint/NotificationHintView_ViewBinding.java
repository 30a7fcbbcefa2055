/*
 * Binds a NotificationHintView: its title TextView goes into the titleTV field, and the
 * noti_title_iv view gets a debounced click handler that calls onClose. unbind reverses both by
 * clearing the field and the listener.
 */
package tk.syderia.zwebsocket.widget.tophint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;

public class NotificationHintView_ViewBinding implements Unbinder {
  public NotificationHintView target;

  /**
   * Kept only so unbind can remove its listener.
   */
  public View closeView;

  @UiThread
  public NotificationHintView_ViewBinding(NotificationHintView target) {
    this(target, target);
  }

  @UiThread
  public NotificationHintView_ViewBinding(final NotificationHintView target, View source) {
    this.target = target;

    // Field binding runs before click binding; either lookup throws if its id is absent.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.noti_title_tv, "field 'titleTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.noti_title_iv, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the captured final parameter, so the handler keeps working after this.target is
        // cleared until unbind removes the listener.
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationHintView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the field through the local copy, because this.target was already cleared.
    target.titleTV = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
