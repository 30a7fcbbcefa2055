/*
 * Fills a PoaDetailActivity's toolbar, spacer, list and bottom-panel fields from its view tree and
 * nulls them in unbind. No click handlers are bound, so the binding holds no listeners that need
 * detaching.
 */
package com.evnevex.custom.business.poa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.poa.widget.PoaDetailBottomView;

public class PoaDetailActivity_ViewBinding implements Unbinder {
  public PoaDetailActivity target;

  @UiThread
  public PoaDetailActivity_ViewBinding(PoaDetailActivity target) {
    // Searches the activity window's decor view, so the content view must be set first; otherwise
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoaDetailActivity_ViewBinding(PoaDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.poa_detail_toolbar, "field 'toolbar'", Toolbar.class);
    // Kept as a plain View, so no cast or type check is made for the spacer.
    target.spaceView = Utils.findRequiredView(source, R.id.poa_detail_space_view, "field 'spaceView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.poa_detail_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.poa_detail_bottom_view, "field 'bottomView'", PoaDetailBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailActivity target = this.target;
    // Nulling target first makes a repeat unbind fail at once instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spaceView = null;
    target.recyclerView = null;
    target.bottomView = null;
  }
}
