/*
 * Connects GuideTravelActivity's layout to its fields and click handlers. The constructor looks up
 * each view by id, stores typed views on the activity, and attaches a debounced click listener to
 * each handled view, keeping that view in a field here. unbind reverses this: it nulls the
 * activity fields and then removes each listener. Several views share one handler, some views are
 * only fields and some are only click targets, so the list of fields and the list of listeners
 * differ.
 */
package com.evnevex.custom.business.guide;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.widget.GuideTravelEvaluateView;
import com.evnevex.custom.business.poi.widget.PoiDetailLocalPeopleView;

public class GuideTravelActivity_ViewBinding implements Unbinder {
  public GuideTravelActivity target;

  /**
   * One field per clickable view, held so unbind can detach its listener even where the activity
   * has no field for that view, as with the order, guide and question views.
   */
  public View whereView;
  public View timeView;
  public View personView;
  public View childView;
  public View dayView;
  public View areaView;
  public View phoneView;
  public View markView;
  public View deleteView;
  public View itemBg1View;
  public View itemBg2View;
  public View orderView;
  public View serviceAllIvView;
  public View serviceAllTvView;
  public View questionView;

  @UiThread
  public GuideTravelActivity_ViewBinding(GuideTravelActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideTravelActivity_ViewBinding(final GuideTravelActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view, first as an untyped lookup and then as the view whose
    // listener is set.
    View view;
    // Plain fields: each lookup throws if the id is missing or the view has another class, and it
    // names the field in the message.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.activity_scroller_container, "field 'nestedScrollView'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.guide_travel_toolbar, "field 'toolbar'", Toolbar.class);
    target.view = Utils.findRequiredView(source, R.id.guide_travel_view, "field 'view'");
    target.mEvaluateView = Utils.findRequiredViewAsType(source, R.id.guide_travel_evaluate_view, "field 'mEvaluateView'", GuideTravelEvaluateView.class);
    // Views that are both fields and click targets are found once as a plain View, then castView
    // checks the type. The description names both the field and the method, so a failing lookup
    // reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.guide_travel_where_tv, "field 'where_tv' and method 'where'");
    target.where_tv = Utils.castView(view, R.id.guide_travel_where_tv, "field 'where_tv'", TextView.class);
    whereView = view;
    // Each listener is debounced, so rapid repeated taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.where();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_travel_time_tv, "field 'time_tv' and method 'time'");
    target.time_tv = Utils.castView(view, R.id.guide_travel_time_tv, "field 'time_tv'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_travel_person_tv, "field 'person_tv' and method 'getPerson'");
    target.person_tv = Utils.castView(view, R.id.guide_travel_person_tv, "field 'person_tv'", TextView.class);
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPerson();
      }
    });
    // The adult and child counters both call getPerson, so a tap on either opens the same handler.
    view = Utils.findRequiredView(source, R.id.guide_travel_child_tv, "field 'child_tv' and method 'getPerson'");
    target.child_tv = Utils.castView(view, R.id.guide_travel_child_tv, "field 'child_tv'", TextView.class);
    childView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPerson();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_travel_day_tv, "field 'day_tv' and method 'getDay'");
    target.day_tv = Utils.castView(view, R.id.guide_travel_day_tv, "field 'day_tv'", TextView.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_travel_area_tv, "field 'area_tv' and method 'area'");
    target.area_tv = Utils.castView(view, R.id.guide_travel_area_tv, "field 'area_tv'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.area();
      }
    });
    // Taps on the phone and remark EditTexts also call edit and edit2, in addition to the typing
    // these fields allow.
    view = Utils.findRequiredView(source, R.id.guide_travel_phone_et, "field 'phone_et' and method 'edit'");
    target.phone_et = Utils.castView(view, R.id.guide_travel_phone_et, "field 'phone_et'", EditText.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_travel_mark_et, "field 'mark_et' and method 'edit2'");
    target.mark_et = Utils.castView(view, R.id.guide_travel_mark_et, "field 'mark_et'", EditText.class);
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit2();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_travel_phone_delete_rl, "field 'delete_rl' and method 'delete'");
    target.delete_rl = Utils.castView(view, R.id.guide_travel_phone_delete_rl, "field 'delete_rl'", RelativeLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // The local-people view and the service title row are plain fields with no click handler.
    target.mLocalPeopleView = Utils.findRequiredViewAsType(source, R.id.guide_travel_service_bottom_view, "field 'mLocalPeopleView'", PoiDetailLocalPeopleView.class);
    target.service_title_rl = Utils.findRequiredViewAsType(source, R.id.guide_travel_service_title_rl, "field 'service_title_rl'", RelativeLayout.class);
    // The first two background images share onClickCustomDetail; itemBg3 and itemBg4 below get
    // fields but no click listener.
    view = Utils.findRequiredView(source, R.id.travel_item_bg1, "field 'itemBg1' and method 'onClickCustomDetail'");
    target.itemBg1 = Utils.castView(view, R.id.travel_item_bg1, "field 'itemBg1'", ImageView.class);
    itemBg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_item_bg2, "field 'itemBg2' and method 'onClickCustomDetail'");
    target.itemBg2 = Utils.castView(view, R.id.travel_item_bg2, "field 'itemBg2'", ImageView.class);
    itemBg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomDetail();
      }
    });
    target.itemBg3 = Utils.findRequiredViewAsType(source, R.id.travel_item_bg3, "field 'itemBg3'", ImageView.class);
    target.itemBg4 = Utils.findRequiredViewAsType(source, R.id.travel_item_bg4, "field 'itemBg4'", ImageView.class);
    // The order button has no activity field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.guide_travel_order_tv, "method 'order'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    // The service-all icon and the service-all text both route to guide, so either part of the row
    // behaves the same.
    view = Utils.findRequiredView(source, R.id.guide_travel_service_all_iv, "method 'guide'");
    serviceAllIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guide();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_travel_service_all_tv, "method 'guide'");
    serviceAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guide();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_travel_question_view, "method 'question'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.question();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of nulling everything
    // again.
    GuideTravelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views after teardown.
    target.nestedScrollView = null;
    target.toolbar = null;
    target.view = null;
    target.mEvaluateView = null;
    target.where_tv = null;
    target.time_tv = null;
    target.person_tv = null;
    target.child_tv = null;
    target.day_tv = null;
    target.area_tv = null;
    target.phone_et = null;
    target.mark_et = null;
    target.delete_rl = null;
    target.mLocalPeopleView = null;
    target.service_title_rl = null;
    target.itemBg1 = null;
    target.itemBg2 = null;
    target.itemBg3 = null;
    target.itemBg4 = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the activity, so the activity can be collected after unbind.
    whereView.setOnClickListener(null);
    whereView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    personView.setOnClickListener(null);
    personView = null;
    childView.setOnClickListener(null);
    childView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    markView.setOnClickListener(null);
    markView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    itemBg1View.setOnClickListener(null);
    itemBg1View = null;
    itemBg2View.setOnClickListener(null);
    itemBg2View = null;
    orderView.setOnClickListener(null);
    orderView = null;
    serviceAllIvView.setOnClickListener(null);
    serviceAllIvView = null;
    serviceAllTvView.setOnClickListener(null);
    serviceAllTvView = null;
    questionView.setOnClickListener(null);
    questionView = null;
  }
}
