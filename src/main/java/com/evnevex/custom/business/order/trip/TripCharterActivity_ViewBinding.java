/*
 * Binds TripCharterActivity's trip-booking screen. The constructor fills twelve view fields from
 * the layout and attaches click handlers to nine views: local guide, two customer-service entries,
 * scroll-to-top, start city, start point, start date, day count and submit. Each clicked view is
 * stored in its own field so unbind can detach its listener. Construction must happen after the
 * content view exists, and unbind clears every field and listener once, throwing if repeated.
 */
package com.evnevex.custom.business.order.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.widget.GuideTravelQuestionView;
import com.evnevex.custom.business.order.trip.widget.TripBannerView;
import com.evnevex.custom.business.order.trip.widget.TripCommentView;
import com.evnevex.custom.core.widget.ScrollViewWrapper;

public class TripCharterActivity_ViewBinding implements Unbinder {
  public TripCharterActivity target;

  /**
   * Views that receive clicks are held here. The anonymous listeners capture the activity, and
   * unbind uses these fields to remove them.
   */
  public View viewLocalGuide;

  public View viewService;

  public View viewFloatTop;

  public View viewFloatService;

  public View viewStartCity;

  public View viewStartPoi;

  public View viewStartDate;

  public View viewDayCount;

  public View viewSubmit;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public TripCharterActivity_ViewBinding(TripCharterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripCharterActivity_ViewBinding(final TripCharterActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id stops construction with an error naming the quoted
    // field or method.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.trip_charter_toolbar, "field 'toolbar'", Toolbar.class);
    target.spaceView = Utils.findRequiredView(source, R.id.trip_charter_space_view, "field 'spaceView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.trip_charter_scrollview, "field 'scrollView'", ScrollViewWrapper.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.trip_start_city_tv, "field 'cityTv'", TextView.class);
    target.poiTv = Utils.findRequiredViewAsType(source, R.id.trip_start_poi_tv, "field 'poiTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.trip_start_date_tv, "field 'dateTv'", TextView.class);
    target.dayCountTv = Utils.findRequiredViewAsType(source, R.id.trip_day_count_tv, "field 'dayCountTv'", TextView.class);
    // This view is both a field and a click source. It is looked up once as a plain View, then
    // cast to ImageView, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.trip_local_guide_iv, "field 'localGuideIv' and method 'onClickLocalGuide'");
    // castView fails, naming localGuideIv, if the view at this id is not an ImageView.
    target.localGuideIv = Utils.castView(view, R.id.trip_local_guide_iv, "field 'localGuideIv'", ImageView.class);
    viewLocalGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocalGuide();
      }
    });
    target.commentView = Utils.findRequiredViewAsType(source, R.id.trip_comment_view, "field 'commentView'", TripCommentView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.trip_banner_view, "field 'bannerView'", TripBannerView.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.trip_charter_float_layput, "field 'floatLayout'", LinearLayout.class);
    // Like the local-guide icon, the service view is cast to GuideTravelQuestionView for the field
    // and also used as a click target.
    view = Utils.findRequiredView(source, R.id.trip_service_view, "field 'serviceView' and method 'onClickCustomService'");
    target.serviceView = Utils.castView(view, R.id.trip_service_view, "field 'serviceView'", GuideTravelQuestionView.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view, so onClickCustomService can tell this service view apart from
        // the floating service icon bound further down.
        target.onClickCustomService(v);
      }
    });
    // The floating top and service icons have their own fields, so unbind can detach each listener
    // separately.
    view = Utils.findRequiredView(source, R.id.trip_charter_float_top_iv, "method 'onClickTop'");
    viewFloatTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTop();
      }
    });
    // A second route into onClickCustomService; here v is the floating icon rather than
    // trip_service_view.
    view = Utils.findRequiredView(source, R.id.trip_charter_float_service_iv, "method 'onClickCustomService'");
    viewFloatService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCustomService(v);
      }
    });
    // Taps go to the surrounding layouts, not to cityTv, poiTv, dateTv or dayCountTv, so the whole
    // row is tappable while the text views only display values.
    view = Utils.findRequiredView(source, R.id.trip_start_city_layout, "method 'onChooseCity'");
    viewStartCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_start_poi_layout, "method 'onChoosePoi'");
    viewStartPoi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoosePoi();
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_start_date_layout, "method 'onChooseDate'");
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_day_count_layout, "method 'onChooseDayCount'");
    viewDayCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseDayCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_submit_tv, "method 'onClickNext'");
    viewSubmit = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a fast double tap on submit yields one onClickNext call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  /**
   * Works only once: the first call nulls this.target, and any later call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TripCharterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // localGuideIv and serviceView are nulled here as fields, but their listeners are removed
    // below through viewLocalGuide and viewService.
    target.toolbar = null;
    target.spaceView = null;
    target.scrollView = null;
    target.cityTv = null;
    target.poiTv = null;
    target.dateTv = null;
    target.dayCountTv = null;
    target.localGuideIv = null;
    target.commentView = null;
    target.bannerView = null;
    target.floatLayout = null;
    target.serviceView = null;

    // Each listener is removed before its field is nulled. Otherwise the reference would be lost
    // and the view would keep the activity reachable.
    viewLocalGuide.setOnClickListener(null);
    viewLocalGuide = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewFloatTop.setOnClickListener(null);
    viewFloatTop = null;
    viewFloatService.setOnClickListener(null);
    viewFloatService = null;
    viewStartCity.setOnClickListener(null);
    viewStartCity = null;
    viewStartPoi.setOnClickListener(null);
    viewStartPoi = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewDayCount.setOnClickListener(null);
    viewDayCount = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
