/*
 * Binds a favourite entry: the embedded recommendation item view and the delete layout are found
 * in the source view, stored on FavItemView and nulled again on unbind.
 */
package com.evnevex.custom.business.home.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.poa.widget.PoaRecommendItemView;

public class FavItemView_ViewBinding implements Unbinder {
  public FavItemView target;

  @UiThread
  public FavItemView_ViewBinding(FavItemView target) {
    this(target, target);
  }

  @UiThread
  public FavItemView_ViewBinding(FavItemView target, View source) {
    this.target = target;

    target.itemView = Utils.findRequiredViewAsType(source, R.id.list_item_view, "field 'itemView'", PoaRecommendItemView.class);
    // The delete control is bound as a LinearLayout; no click listener is attached to it here.
    target.deleteCollect = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteCollect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavItemView target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.deleteCollect = null;
  }
}
