/*
 * Connects every @BindView field of GuideDetailActivity to its view by id in a given root view.
 * unbind later sets each field to null. The constructor looks up all thirteen views at once, so
 * the layout must already be set. Each lookup is a required one, and ButterKnife's Utils throws if
 * an id is missing or has the wrong type. After unbind the binding cannot be used again.
 */
package com.evnevex.custom.business.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.widget.GuideDetailBottomView;
import com.evnevex.custom.business.guide.widget.GuideDetailCar;
import com.evnevex.custom.business.guide.widget.GuideDetailEvaluate;
import com.evnevex.custom.business.guide.widget.GuideDetailPicture;
import com.evnevex.custom.business.guide.widget.GuideDetailService;
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView;

public class GuideDetailActivity_ViewBinding implements Unbinder {
  public GuideDetailActivity target;

  @UiThread
  public GuideDetailActivity_ViewBinding(GuideDetailActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideDetailActivity_ViewBinding(GuideDetailActivity target, View source) {
    this.target = target;

    // The spacer is bound as a plain View because it is only resized, not cast.
    target.view = Utils.findRequiredView(source, R.id.guide_detail_view, "field 'view'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.guide_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.guide_detail_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mDetailPicture = Utils.findRequiredViewAsType(source, R.id.guide_detail_picture_view, "field 'mDetailPicture'", GuideDetailPicture.class);
    target.mServiceView = Utils.findRequiredViewAsType(source, R.id.guide_detail_service_view, "field 'mServiceView'", GuideDetailService.class);
    target.mEvaluate = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_view, "field 'mEvaluate'", GuideDetailEvaluate.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_view, "field 'mCar'", GuideDetailCar.class);
    target.mGuidePoaView = Utils.findRequiredViewAsType(source, R.id.guide_detail_poa_view, "field 'mGuidePoaView'", PoaDetailRecommendView.class);
    // The bottom bar is found under the id poa_detail_bottom_view, not a guide_detail id. Changing
    // either the layout or this id breaks the lookup.
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.poa_detail_bottom_view, "field 'mBottomView'", GuideDetailBottomView.class);
    target.guide_name = Utils.findRequiredViewAsType(source, R.id.guide_detail_name, "field 'guide_name'", TextView.class);
    target.guide_location = Utils.findRequiredViewAsType(source, R.id.guide_detail_location, "field 'guide_location'", TextView.class);
    target.guide_resume = Utils.findRequiredViewAsType(source, R.id.guide_detail_resume, "field 'guide_resume'", TextView.class);
    target.guide_img = Utils.findRequiredViewAsType(source, R.id.guide_detail_img, "field 'guide_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before nulling the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    target.view = null;
    target.toolbar = null;
    target.mNestedScrollView = null;
    target.mDetailPicture = null;
    target.mServiceView = null;
    target.mEvaluate = null;
    target.mCar = null;
    target.mGuidePoaView = null;
    target.mBottomView = null;
    target.guide_name = null;
    target.guide_location = null;
    target.guide_resume = null;
    target.guide_img = null;
  }
}
