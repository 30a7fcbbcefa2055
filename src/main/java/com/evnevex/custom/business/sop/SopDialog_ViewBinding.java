/*
 * Wires a SopDialog to its layout under a root the caller supplies. Thirteen fields are looked up
 * by id and cast, running from the guide image and name through the input box, rating bar, two
 * CCList lists and the arrow view. The submit button's clicks go to clickSubmit. Lookups run in
 * order, and any missing or mistyped view throws, leaving the earlier fields set. unbind may be
 * called at most once and nulls every field it set.
 */
package com.evnevex.custom.business.sop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.business.detail.widget.OrderDetailHeaderView;

public class SopDialog_ViewBinding implements Unbinder {
  public SopDialog target;

  /**
   * The only handle on the submit button; unbind uses it to detach the listener.
   */
  public View submitBtn;

  /**
   * There is no single-argument constructor, so the caller must pass the root view that holds the
   * dialog's content.
   */
  @UiThread
  public SopDialog_ViewBinding(SopDialog target, View source) {
    this.target = target;

    target.ivGuideImage = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'ivGuideImage'", ImageView.class);
    target.tvGuideName = Utils.findRequiredViewAsType(source, R.id.textView50, "field 'tvGuideName'", TextView.class);
    target.tvOrderTypeName = Utils.findRequiredViewAsType(source, R.id.textView52, "field 'tvOrderTypeName'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.textView53, "field 'tvOrderTime'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.textView57, "field 'etInput'", AppCompatEditText.class);
    target.orderDetailHeaderView = Utils.findRequiredViewAsType(source, R.id.orderDetailHeaderView, "field 'orderDetailHeaderView'", OrderDetailHeaderView.class);
    target.commontList = Utils.findRequiredViewAsType(source, R.id.sop_commont_list, "field 'commontList'", CCList.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.commont_ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.tvRatingName = Utils.findRequiredViewAsType(source, R.id.textView56, "field 'tvRatingName'", TextView.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.sop_add_image_list, "field 'imageList'", CCList.class);
    target.sopArrowView = Utils.findRequiredViewAsType(source, R.id.sopArrowUp, "field 'sopArrowView'", SopArrowView.class);
    // Only orderViewLine is taken as a plain View, so any view type is accepted for that id.
    target.orderViewLine = Utils.findRequiredView(source, R.id.view6, "field 'orderViewLine'");
    target.tvServiceTitle = Utils.findRequiredViewAsType(source, R.id.textView54, "field 'tvServiceTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button7, "method 'clickSubmit'");
    submitBtn = view;
    // The debouncing listener drops rapid repeated taps, so a burst of taps leads to a single
    // clickSubmit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SopDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.ivGuideImage = null;
    target.tvGuideName = null;
    target.tvOrderTypeName = null;
    target.tvOrderTime = null;
    target.etInput = null;
    target.orderDetailHeaderView = null;
    target.commontList = null;
    target.ratingBar = null;
    target.tvRatingName = null;
    target.imageList = null;
    target.sopArrowView = null;
    target.orderViewLine = null;
    target.tvServiceTitle = null;

    submitBtn.setOnClickListener(null);
    submitBtn = null;
  }
}
