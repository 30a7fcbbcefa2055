/*
 * Binds the title TextView and submit Button of a comment row into CommentHolder, and nulls both
 * fields on unbind so the holder no longer refers to the views.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;

public class CommentModel$CommentHolder_ViewBinding implements Unbinder {
  public CommentModel.CommentHolder target;

  @UiThread
  public CommentModel$CommentHolder_ViewBinding(CommentModel.CommentHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'titleTV'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.common_submit, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentModel.CommentHolder target = this.target;
    // Calling unbind twice throws, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.button = null;
  }
}
