/*
 * Gives typed access to the views of one comment entry in the view_comment_item layout. These are
 * an avatar, title and time texts, a custom RatingBar, a FoldTextView for the content, and a
 * LinearLayout with three ImageViews. Inflating goes through bind, which casts the root to
 * LinearLayout and has the private constructor resolve all nine fields by id in one pass. No
 * lookup is checked, so a field whose id the layout lacks is null.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.evnevex.custom.business.order.comment.FoldTextView;
import com.evnevex.custom.core.widget.RatingBar;

/** Holds the views of layout/view_comment_item.xml. */
public final class ViewCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentItemAvatar;

  @NonNull
  public final TextView commentItemTitleTv;

  @NonNull
  public final TextView commentItemTimeTv;

  /**
   * As the import shows, this is the core.widget RatingBar, not the framework
   * android.widget.RatingBar.
   */
  @NonNull
  public final RatingBar commentItemStar;

  @NonNull
  public final FoldTextView commentItemContent;

  @NonNull
  public final LinearLayout commentItemImgLayout;

  @NonNull
  public final ImageView commentItemImgIv1;

  @NonNull
  public final ImageView commentItemImgIv2;

  @NonNull
  public final ImageView commentItemImgIv3;

  private ViewCommentItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.commentItemAvatar = rootView.findViewById(R.id.comment_item_avatar);
    this.commentItemTitleTv = rootView.findViewById(R.id.comment_item_title_tv);
    this.commentItemTimeTv = rootView.findViewById(R.id.comment_item_time_tv);
    this.commentItemStar = rootView.findViewById(R.id.comment_item_star);
    this.commentItemContent = rootView.findViewById(R.id.comment_item_content);
    this.commentItemImgLayout = rootView.findViewById(R.id.comment_item_img_layout);
    // The three image views are separate fields found by separate ids. The binding holds no count
    // of them, so the number of slots is fixed by this layout.
    this.commentItemImgIv1 = rootView.findViewById(R.id.comment_item_img_iv1);
    this.commentItemImgIv2 = rootView.findViewById(R.id.comment_item_img_iv2);
    this.commentItemImgIv3 = rootView.findViewById(R.id.comment_item_img_iv3);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentItemBinding bind(@NonNull View rootView) {
    return new ViewCommentItemBinding((LinearLayout) rootView);
  }
}
