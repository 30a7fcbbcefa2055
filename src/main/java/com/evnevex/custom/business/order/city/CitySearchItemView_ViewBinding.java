/*
 * Binds the title and country TextViews of a city search list item to its fields and nulls them on
 * unbind. The one-argument constructor uses the item itself as the search root. unbind may run
 * once and throws IllegalStateException on a second call.
 */
package com.evnevex.custom.business.order.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class CitySearchItemView_ViewBinding implements Unbinder {
  public CitySearchItemView target;

  @UiThread
  public CitySearchItemView_ViewBinding(CitySearchItemView target) {
    this(target, target);
  }

  @UiThread
  public CitySearchItemView_ViewBinding(CitySearchItemView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.city_search_item_layout_tv, "field 'title'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.city_search_item_layout_country, "field 'country'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.country = null;
  }
}
