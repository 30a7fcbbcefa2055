/*
 * Finds the avatar and six text views of one local-person item and assigns them to the item view's
 * fields; unbind nulls the same seven fields and drops the link to the item.
 */
package com.evnevex.custom.business.poi.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LocalPeopleItemView_ViewBinding implements Unbinder {
  public LocalPeopleItemView target;

  @UiThread
  public LocalPeopleItemView_ViewBinding(LocalPeopleItemView target) {
    // The item view is its own lookup root, so the ids are searched only within its own hierarchy.
    this(target, target);
  }

  @UiThread
  public LocalPeopleItemView_ViewBinding(LocalPeopleItemView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, if the id is
    // absent or the view is not of the requested class; a failure leaves earlier fields set and
    // later ones unset.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.local_people_avatar_iv, "field 'avatarIv'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.local_people_name_tv, "field 'nameTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.local_people_location_tv, "field 'locationTv'", TextView.class);
    target.serviceCountTv = Utils.findRequiredViewAsType(source, R.id.local_people_service_count_tv, "field 'serviceCountTv'", TextView.class);
    target.residenceTv = Utils.findRequiredViewAsType(source, R.id.local_people_residence_tv, "field 'residenceTv'", TextView.class);
    target.localTv = Utils.findRequiredViewAsType(source, R.id.local_people_local_tv, "field 'localTv'", TextView.class);
    target.reputationTv = Utils.findRequiredViewAsType(source, R.id.local_people_reputation_tv, "field 'reputationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPeopleItemView target = this.target;
    // Clearing target before the fields makes any second unbind fail here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.locationTv = null;
    target.serviceCountTv = null;
    target.residenceTv = null;
    target.localTv = null;
    target.reputationTv = null;
  }
}
