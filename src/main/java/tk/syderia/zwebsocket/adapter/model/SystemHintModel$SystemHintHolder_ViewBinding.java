/*
 * Binds the message_sys_hint_text TextView of a system-hint row into SystemHintHolder and nulls it
 * on unbind. ButterKnife.bind(this, view) in SystemHintHolder.bindView finds this class by the
 * holder's binary name, SystemHintModel$SystemHintHolder, plus the _ViewBinding suffix.
 */
package tk.syderia.zwebsocket.adapter.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;

public class SystemHintModel$SystemHintHolder_ViewBinding implements Unbinder {
  public SystemHintModel.SystemHintHolder target;

  @UiThread
  public SystemHintModel$SystemHintHolder_ViewBinding(SystemHintModel.SystemHintHolder target,
      View source) {
    this.target = target;

    // Throws with an error naming 'systemHintTextView' if the layout lacks this id or the view is
    // not a TextView.
    target.systemHintTextView = Utils.findRequiredViewAsType(source, R.id.message_sys_hint_text, "field 'systemHintTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemHintModel.SystemHintHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemHintTextView = null;
  }
}
