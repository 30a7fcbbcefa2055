/*
 * Fills thirteen fields of a BargainStartItemView from views inside the item itself. These are
 * nine text views (tvTitle, tvOrderNo, tvCopy, tvTime, tvActualPrice, tvPrice, tvStartAddr,
 * tvEndAddr, tvDesc), two buttons and two ConstraintLayout Group objects. No listeners are set, so
 * unbind only nulls the same thirteen fields after checking it has not already run.
 */
package com.evnevex.custom.business.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class BargainStartItemView_ViewBinding implements Unbinder {
  public BargainStartItemView target;

  @UiThread
  public BargainStartItemView_ViewBinding(BargainStartItemView target) {
    // Uses the item view as its own search root.
    this(target, target);
  }

  @UiThread
  public BargainStartItemView_ViewBinding(BargainStartItemView target, View source) {
    this.target = target;

    // Lookups run top to bottom; the first missing or mistyped id throws and leaves the fields
    // after it unset by this binder.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView47, "field 'tvTitle'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.textView69, "field 'tvOrderNo'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.textView70, "field 'tvCopy'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.textView71, "field 'tvTime'", TextView.class);
    target.tvActualPrice = Utils.findRequiredViewAsType(source, R.id.textView68, "field 'tvActualPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.textView76, "field 'tvPrice'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.textView72, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.textView73, "field 'tvEndAddr'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.textView77, "field 'tvDesc'", TextView.class);
    target.btnSubmitBargain = Utils.findRequiredViewAsType(source, R.id.button17, "field 'btnSubmitBargain'", Button.class);
    target.btnPlease = Utils.findRequiredViewAsType(source, R.id.button19, "field 'btnPlease'", Button.class);
    // A ConstraintLayout Group applies visibility changes to every view it references, so one call
    // on either of these fields changes several views.
    target.groupStartAddr = Utils.findRequiredViewAsType(source, R.id.group2, "field 'groupStartAddr'", Group.class);
    target.groupEndAddr = Utils.findRequiredViewAsType(source, R.id.group3, "field 'groupEndAddr'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BargainStartItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the check above instead of touching
    // the fields.
    this.target = null;

    target.tvTitle = null;
    target.tvOrderNo = null;
    target.tvCopy = null;
    target.tvTime = null;
    target.tvActualPrice = null;
    target.tvPrice = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.tvDesc = null;
    target.btnSubmitBargain = null;
    target.btnPlease = null;
    target.groupStartAddr = null;
    target.groupEndAddr = null;
  }
}
