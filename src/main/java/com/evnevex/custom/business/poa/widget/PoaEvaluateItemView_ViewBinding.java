/*
 * Looks up the seven child views of a PoaEvaluateItemView and stores them in the view's fields: an
 * avatar image, title, time, service and description texts, a rating bar and a container. unbind
 * clears them again. Each lookup casts to the declared class. A missing id, or a view of another
 * class in the layout, fails at construction with a message naming the field, and later fields
 * stay unset.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.RatingBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class PoaEvaluateItemView_ViewBinding implements Unbinder {
  public PoaEvaluateItemView target;

  @UiThread
  public PoaEvaluateItemView_ViewBinding(PoaEvaluateItemView target) {
    // The item is its own root, so its children are searched under itself.
    this(target, target);
  }

  @UiThread
  public PoaEvaluateItemView_ViewBinding(PoaEvaluateItemView target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.poa_evaluate_item_avatar_iv, "field 'avatarIv'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.poa_evaluate_item_title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.poa_evaluate_item_time_tv, "field 'timeTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.poa_evaluate_item_service_tv, "field 'serviceTv'", TextView.class);
    // RatingBar here is the app's own widget class from its core package, so the layout must use
    // that class.
    target.ratingbar = Utils.findRequiredViewAsType(source,R.id.poa_evaluate_item_ratingbar, "field 'ratingbar'", RatingBar.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.poa_evaluate_item_desc_tv, "field 'descTv'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.poa_evaluate_item_container_layout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaEvaluateItemView target = this.target;
    // Clearing target before nulling the fields makes a repeat unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the item's references to its child views.
    target.avatarIv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.serviceTv = null;
    target.ratingbar = null;
    target.descTv = null;
    target.containerLayout = null;
  }
}
