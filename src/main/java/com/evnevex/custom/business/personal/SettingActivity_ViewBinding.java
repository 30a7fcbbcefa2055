/*
 * Binds SettingActivity's toolbar, five SettingItemView rows and a version label. Clicks on all
 * five rows go to a single onClick(View) handler, which receives the clicked row. Each row is
 * stored twice, as a typed target field and as a plain View here, so unbind can still detach the
 * listeners after the target's fields are nulled. A second unbind throws.
 */
package com.evnevex.custom.business.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public View cleanCacheClickView;
  public View policyClickView;
  public View feedbackClickView;
  public View logoutClickView;
  public View developerClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The search root is the window's decor view, so this form only works once the activity has
    // set its content view. Before that, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in the order written. A missing id throws with its description, leaving the
    // fields bound before it set and the later ones null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.setting_clean_cache_view, "field 'cleanCacheView' and method 'onClick'");
    // The row found above is cast to SettingItemView, and a view of any other type throws with the
    // field name.
    target.cleanCacheView = Utils.castView(view, R.id.setting_clean_cache_view, "field 'cleanCacheView'", SettingItemView.class);
    cleanCacheClickView = view;
    // All five listeners pass the clicked view, so onClick must tell the rows apart by id. Adding
    // a row means adding its lookup, its listener and a reference that unbind clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_policy_view, "field 'policyView' and method 'onClick'");
    target.policyView = Utils.castView(view, R.id.setting_policy_view, "field 'policyView'", SettingItemView.class);
    policyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback_view, "field 'feedbackView' and method 'onClick'");
    target.feedbackView = Utils.castView(view, R.id.setting_feedback_view, "field 'feedbackView'", SettingItemView.class);
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout_view, "field 'logoutView' and method 'onClick'");
    target.logoutView = Utils.castView(view, R.id.setting_logout_view, "field 'logoutView'", SettingItemView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_developer_view, "field 'developerView' and method 'onClick'");
    target.developerView = Utils.castView(view, R.id.setting_developer_view, "field 'developerView'", SettingItemView.class);
    developerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version label is a field only and gets no listener, so unbind just nulls it.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.setting_version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cleanCacheView = null;
    target.policyView = null;
    target.feedbackView = null;
    target.logoutView = null;
    target.developerView = null;
    target.versionTv = null;

    // Each listener is removed and its reference dropped, so no row keeps the activity reachable
    // through an anonymous listener.
    cleanCacheClickView.setOnClickListener(null);
    cleanCacheClickView = null;
    policyClickView.setOnClickListener(null);
    policyClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    developerClickView.setOnClickListener(null);
    developerClickView = null;
  }
}
