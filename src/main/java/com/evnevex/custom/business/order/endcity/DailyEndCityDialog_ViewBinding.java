/*
 * Wires a DailyEndCityDialog to its toolbar, title texts, search field and two CCList views by id,
 * and sends clicks on the imageView37 view to onClickClear. The binder holds that clickable view
 * so unbind can detach its listener after nulling the dialog's fields. Construction needs the
 * caller's root view and fails at the first missing or mistyped id.
 */
package com.evnevex.custom.business.order.endcity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class DailyEndCityDialog_ViewBinding implements Unbinder {
  public DailyEndCityDialog target;

  public View clearIv;

  @UiThread
  public DailyEndCityDialog_ViewBinding(final DailyEndCityDialog target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.city_end_search_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.search_end_title_tv, "field 'tvToolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView62, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.city_end_search_edittext, "field 'etSearch'", EditText.class);
    // ccList and searchList are both bound as CCList from two different ids, so each of those
    // views must be of that class.
    target.ccList = Utils.findRequiredViewAsType(source, R.id.daily_city_list, "field 'ccList'", CCList.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.city_end_search_list, "field 'searchList'", CCList.class);
    // Not stored on the dialog: only the binder keeps this view, so it can set the listener now
    // and remove it later.
    clearIv = Utils.findRequiredView(source, R.id.imageView37, "method 'onClickClear'");
    clearIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClear();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DailyEndCityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.ccList = null;
    target.searchList = null;

    clearIv.setOnClickListener(null);
    clearIv = null;
  }
}
