/*
 * Fills the two title and description text pairs of PoaDetailExplainView from views found by id,
 * and empties them again on unbind. The one-argument constructor passes the target as the search
 * root, so all four ids must sit inside the target's own layout.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaDetailExplainView_ViewBinding implements Unbinder {
  public PoaDetailExplainView target;

  @UiThread
  public PoaDetailExplainView_ViewBinding(PoaDetailExplainView target) {
    this(target, target);
  }

  @UiThread
  public PoaDetailExplainView_ViewBinding(PoaDetailExplainView target, View source) {
    this.target = target;

    target.title1View = Utils.findRequiredViewAsType(source, R.id.poa_explain_title1, "field 'title1View'", TextView.class);
    target.desc1View = Utils.findRequiredViewAsType(source, R.id.poa_explain_desc1, "field 'desc1View'", TextView.class);
    target.title2View = Utils.findRequiredViewAsType(source, R.id.poa_explain_title2, "field 'title2View'", TextView.class);
    target.desc2View = Utils.findRequiredViewAsType(source, R.id.poa_explain_desc2, "field 'desc2View'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailExplainView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind hit the null check above and
    // throw.
    this.target = null;

    target.title1View = null;
    target.desc1View = null;
    target.title2View = null;
    target.desc2View = null;
  }
}
