/*
 * Binds the local-people section's title, list and a clickable text, and routes taps on that text
 * to the widget's clickProvider method. The clicked view is also held by the binding itself, so
 * unbind can still remove the listener after the widget's fields are cleared.
 */
package com.evnevex.custom.business.poi.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoiDetailLocalPeopleView_ViewBinding implements Unbinder {
  public PoiDetailLocalPeopleView target;

  public View customTvView;

  @UiThread
  public PoiDetailLocalPeopleView_ViewBinding(PoiDetailLocalPeopleView target) {
    this(target, target);
  }

  @UiThread
  public PoiDetailLocalPeopleView_ViewBinding(final PoiDetailLocalPeopleView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.poi_detail_local_people_title_tv, "field 'titleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.poi_detail_local_people_rv, "field 'mRecyclerView'", RecyclerView.class);
    // Found as a plain View first so the same object serves both the typed field and the listener;
    // castView then throws IllegalStateException if it is not a TextView.
    View view = Utils.findRequiredView(source, R.id.poi_detail_local_people_custom_tv, "field 'customTv' and method 'clickProvider'");
    target.customTv = Utils.castView(view, R.id.poi_detail_local_people_custom_tv, "field 'customTv'", TextView.class);
    customTvView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a fast
    // double tap calls clickProvider once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProvider();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiDetailLocalPeopleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mRecyclerView = null;
    target.customTv = null;

    // Removing the listener detaches the anonymous listener, which refers to target, from the
    // view.
    customTvView.setOnClickListener(null);
    customTvView = null;
  }
}
