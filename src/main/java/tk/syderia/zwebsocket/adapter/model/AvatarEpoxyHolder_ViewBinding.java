/*
 * Connects an AvatarEpoxyHolder to its inflated view by looking up the avatar_iv ImageView, and
 * detaches it again on unbind; the card and image holder bindings extend this class.
 */
package tk.syderia.zwebsocket.adapter.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;

public class AvatarEpoxyHolder_ViewBinding implements Unbinder {
  public AvatarEpoxyHolder target;

  @UiThread
  public AvatarEpoxyHolder_ViewBinding(AvatarEpoxyHolder target, View source) {
    this.target = target;

    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarEpoxyHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIV = null;
  }
}
