/*
 * Binds the fragment's ccList to the view with id search_result_play_list and clears it on unbind.
 * The constructor fails if that view is missing. A second unbind finds target null and throws
 * IllegalStateException, so it may run only once.
 */
package com.evnevex.custom.business.search.fg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class SearchPlayFragment_ViewBinding implements Unbinder {
  public SearchPlayFragment target;

  @UiThread
  public SearchPlayFragment_ViewBinding(SearchPlayFragment target, View source) {
    this.target = target;

    target.ccList = Utils.findRequiredViewAsType(source, R.id.search_result_play_list, "field 'ccList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccList = null;
  }
}
