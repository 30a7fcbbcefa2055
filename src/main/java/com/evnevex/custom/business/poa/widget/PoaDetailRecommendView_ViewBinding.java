/*
 * Wires five child views of a PoaDetailRecommendView (title text, tab layout, two linear
 * containers and a "more" text) into its fields, and clears them again on unbind. The constructor
 * looks up each id under a source view and casts it to the field's type. The layout must therefore
 * hold all five ids with matching view classes, or construction fails on the first one that is
 * missing. unbind may run only once per binding.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.evnevex.custom.R;

public class PoaDetailRecommendView_ViewBinding implements Unbinder {
  public PoaDetailRecommendView target;

  @UiThread
  public PoaDetailRecommendView_ViewBinding(PoaDetailRecommendView target) {
    // With one argument, the target view is also the root that is searched for its children.
    this(target, target);
  }

  @UiThread
  public PoaDetailRecommendView_ViewBinding(PoaDetailRecommendView target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent or the view has
    // another class, so later fields stay unset.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.poa_detail_recommend_title_tv, "field 'titleTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.poa_detail_recommend_tab_layout, "field 'tabLayout'", CCCommonTabLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.poa_detail_recommend_container_layout, "field 'containerLayout'", LinearLayout.class);
    target.cityContainerLayout = Utils.findRequiredViewAsType(source, R.id.poa_detail_recommend_city_container_layout, "field 'cityContainerLayout'", LinearLayout.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.poa_detail_recommend_more_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailRecommendView target = this.target;
    // A second unbind call finds target already null and throws, so each binding must be unbound
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent even while the fields are being
    // nulled.
    this.target = null;

    target.titleTv = null;
    target.tabLayout = null;
    target.containerLayout = null;
    target.cityContainerLayout = null;
    target.moreTv = null;
  }
}
