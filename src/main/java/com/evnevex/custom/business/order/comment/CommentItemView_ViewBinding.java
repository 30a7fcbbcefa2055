/*
 * Binds the nine child views of a comment item layout into fields of a CommentItemView and clears
 * them again through ButterKnife's Unbinder contract. The constructor looks up each view by id
 * under a root view and writes it straight into the target's fields. unbind drops those references
 * and the link to the target, and only the first call succeeds.
 */
package com.evnevex.custom.business.order.comment;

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

public class CommentItemView_ViewBinding implements Unbinder {
  public CommentItemView target;

  @UiThread
  public CommentItemView_ViewBinding(CommentItemView target) {
    this(target, target);
  }

  @UiThread
  public CommentItemView_ViewBinding(CommentItemView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is missing or the view has
    // another type, so a layout lacking any of these ids cannot bind.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.comment_item_avatar_iv, "field 'avatarIv'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.comment_item_title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.comment_item_time_tv, "field 'timeTv'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.comment_item_ratingbar, "field 'ratingbar'", RatingBar.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.comment_item_desc_view, "field 'descView'", FoldTextView.class);
    target.imgIv1 = Utils.findRequiredViewAsType(source, R.id.comment_item_img_iv1, "field 'imgIv1'", RoundedImageView.class);
    target.imgIv2 = Utils.findRequiredViewAsType(source, R.id.comment_item_img_iv2, "field 'imgIv2'", RoundedImageView.class);
    target.imgIv3 = Utils.findRequiredViewAsType(source, R.id.comment_item_img_iv3, "field 'imgIv3'", RoundedImageView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.comment_item_img_layout, "field 'imgLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentItemView target = this.target;
    // Since target is cleared right after this check, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.ratingbar = null;
    target.descView = null;
    target.imgIv1 = null;
    target.imgIv2 = null;
    target.imgIv3 = null;
    target.imgLayout = null;
  }
}
