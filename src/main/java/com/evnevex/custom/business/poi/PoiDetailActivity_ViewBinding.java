/*
 * Looks up the detail screen's toolbar, spacer, list and bottom bar in a view tree and stores them
 * on the activity's fields, then clears those fields again on unbind. Construct it once after the
 * content view is set, and call unbind once when the activity goes away, because a second call
 * throws.
 */
package com.evnevex.custom.business.poi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.poi.widget.PoiDetailBottomView;

public class PoiDetailActivity_ViewBinding implements Unbinder {
  public PoiDetailActivity target;

  @UiThread
  public PoiDetailActivity_ViewBinding(PoiDetailActivity target) {
    // Passing the window's decor view makes the lookups search the whole window, so each id must
    // already be somewhere in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiDetailActivity_ViewBinding(PoiDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.poi_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.spaceView = Utils.findRequiredView(source, R.id.poi_detail_space_view, "field 'spaceView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.poi_detail_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.poi_detail_bottom_view, "field 'bottomView'", PoiDetailBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spaceView = null;
    target.recyclerView = null;
    target.bottomView = null;
  }
}
