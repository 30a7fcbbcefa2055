/*
 * Wraps the inflated activity_test layout and exposes ten child views as final fields, among them
 * text views, an edit field, a button and a switch. The inflate overloads create the tree and pass
 * it to bind, and bind can also take a root inflated elsewhere. bind finds each child in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. A binding that gets
 * built therefore has every field set.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evnevex.custom.R;

/** Holds the views of activity_test.xml that have an id (written as the build tools generate it). */
public final class ActivityTestBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the tree, returned by getRoot; bind takes it as given and never
   * searches for it.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView packageNameTv;

  @NonNull
  public final android.widget.TextView versionNameTv;

  @NonNull
  public final android.widget.TextView versionCodeTv;

  @NonNull
  public final android.widget.TextView dbVersionTv;

  /**
   * bind looks this up separately from useridTv and requires it in the same way.
   */
  @NonNull
  public final android.widget.LinearLayout useridLayout;

  @NonNull
  public final android.widget.TextView useridTv;

  /**
   * An EditText, so getText returns whatever the user has typed rather than a fixed label.
   */
  @NonNull
  public final android.widget.EditText webViewUrl;

  @NonNull
  public final android.widget.Button openRouteButton;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switch1;

  /**
   * Reached only from bind, once all ten lookups have returned non-null views.
   */
  private ActivityTestBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView packageNameTv, @NonNull android.widget.TextView versionNameTv, @NonNull android.widget.TextView versionCodeTv, @NonNull android.widget.TextView dbVersionTv, @NonNull android.widget.LinearLayout useridLayout, @NonNull android.widget.TextView useridTv, @NonNull android.widget.EditText webViewUrl, @NonNull android.widget.Button openRouteButton, @NonNull androidx.appcompat.widget.SwitchCompat switch1) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.packageNameTv = packageNameTv;
    this.versionNameTv = versionNameTv;
    this.versionCodeTv = versionCodeTv;
    this.dbVersionTv = dbVersionTv;
    this.useridLayout = useridLayout;
    this.useridTv = useridTv;
    this.webViewUrl = webViewUrl;
    this.openRouteButton = openRouteButton;
    this.switch1 = switch1;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent so its layout_* attributes resolve, and attaching is left
   * to addView. A null parent with attachToParent true makes addView throw a NullPointerException.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that after a break it still names the missing view.
    int id;
    // Lookups run from toolbar to switch1. If, say, db_version_tv is missing, the four views found
    // before it are dropped and the error names db_version_tv. Only descendants of the root are
    // searched, never the root itself.
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.package_name_tv;
      android.widget.TextView packageNameTv = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTv == null) {
        break missingId;
      }
      id = R.id.version_name_tv;
      android.widget.TextView versionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (versionNameTv == null) {
        break missingId;
      }
      id = R.id.version_code_tv;
      android.widget.TextView versionCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (versionCodeTv == null) {
        break missingId;
      }
      id = R.id.db_version_tv;
      android.widget.TextView dbVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (dbVersionTv == null) {
        break missingId;
      }
      id = R.id.userid_layout;
      android.widget.LinearLayout useridLayout = ViewBindings.findChildViewById(rootView, id);
      if (useridLayout == null) {
        break missingId;
      }
      id = R.id.userid_tv;
      android.widget.TextView useridTv = ViewBindings.findChildViewById(rootView, id);
      if (useridTv == null) {
        break missingId;
      }
      id = R.id.webViewUrl;
      android.widget.EditText webViewUrl = ViewBindings.findChildViewById(rootView, id);
      if (webViewUrl == null) {
        break missingId;
      }
      id = R.id.open_route_button;
      android.widget.Button openRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (openRouteButton == null) {
        break missingId;
      }
      id = R.id.switch1;
      androidx.appcompat.widget.SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }
      // The cast throws a ClassCastException when the given root is not a LinearLayout.
      return new ActivityTestBinding((android.widget.LinearLayout) rootView, toolbar, packageNameTv, versionNameTv, versionCodeTv, dbVersionTv, useridLayout, useridTv, webViewUrl, openRouteButton, switch1);
    }
    // Turns the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
