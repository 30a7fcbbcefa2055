/*
 * Binds the login layout, a RelativeLayout root with eleven required children: a toolbar, two text
 * views, three image views, an edit text, a button, two linear layouts and a frame layout. bind
 * resolves them one by one, in declaration order, inside a labeled block. It calls the private
 * constructor only when all eleven exist. The first missing id stops the search and is reported in
 * a NullPointerException, so later views are never looked up.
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

/** Holds the views of activity_login.xml that have an id (written as the build tools generate it). */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root itself, returned by getRoot; it is not among the eleven looked-up children.
   */
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar6;

  @NonNull
  public final android.widget.TextView textView32;

  @NonNull
  public final android.widget.ImageView countryArrowIv;

  @NonNull
  public final android.widget.EditText editTextNumber;

  @NonNull
  public final android.widget.ImageView clearBtn;

  @NonNull
  public final android.widget.Button button18;

  @NonNull
  public final android.widget.ImageView loginAgreementIv;

  @NonNull
  public final android.widget.TextView loginAgreementTv;

  @NonNull
  public final android.widget.LinearLayout loginWechatLayoutLl;

  @NonNull
  public final android.widget.LinearLayout loginYouhuiLayoutLl;

  @NonNull
  public final android.widget.FrameLayout loading;

  /**
   * Takes every view as an argument, so the final fields are filled in one place; bind is the only
   * caller.
   */
  private ActivityLoginBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar6, @NonNull android.widget.TextView textView32, @NonNull android.widget.ImageView countryArrowIv, @NonNull android.widget.EditText editTextNumber, @NonNull android.widget.ImageView clearBtn, @NonNull android.widget.Button button18, @NonNull android.widget.ImageView loginAgreementIv, @NonNull android.widget.TextView loginAgreementTv, @NonNull android.widget.LinearLayout loginWechatLayoutLl, @NonNull android.widget.LinearLayout loginYouhuiLayoutLl, @NonNull android.widget.FrameLayout loading) {
    this.rootView = rootView;
    this.toolbar6 = toolbar6;
    this.textView32 = textView32;
    this.countryArrowIv = countryArrowIv;
    this.editTextNumber = editTextNumber;
    this.clearBtn = clearBtn;
    this.button18 = button18;
    this.loginAgreementIv = loginAgreementIv;
    this.loginAgreementTv = loginAgreementTv;
    this.loginWechatLayoutLl = loginWechatLayoutLl;
    this.loginYouhuiLayoutLl = loginYouhuiLayoutLl;
    this.loading = loading;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw below can name whichever view was not found.
    int id;
    // Every null check breaks out of this block and skips the constructor call. Checks run in
    // field order, so if clear_btn and loading are both absent, the error names clear_btn, the
    // fifth lookup, and loading is never searched.
    missingId: {
      id = R.id.toolbar6;
      androidx.appcompat.widget.Toolbar toolbar6 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar6 == null) {
        break missingId;
      }
      id = R.id.textView32;
      android.widget.TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }
      // Each lookup is typed by its assignment target, so a view with this id but a different
      // class would fail at the cast, not at the null check.
      id = R.id.country_arrow_iv;
      android.widget.ImageView countryArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (countryArrowIv == null) {
        break missingId;
      }
      id = R.id.editTextNumber;
      android.widget.EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }
      id = R.id.clear_btn;
      android.widget.ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }
      id = R.id.button18;
      android.widget.Button button18 = ViewBindings.findChildViewById(rootView, id);
      if (button18 == null) {
        break missingId;
      }
      id = R.id.login_agreement_iv;
      android.widget.ImageView loginAgreementIv = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreementIv == null) {
        break missingId;
      }
      id = R.id.login_agreement_tv;
      android.widget.TextView loginAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreementTv == null) {
        break missingId;
      }
      id = R.id.login_wechat_layout_ll;
      android.widget.LinearLayout loginWechatLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (loginWechatLayoutLl == null) {
        break missingId;
      }
      id = R.id.login_youhui_layout_ll;
      android.widget.LinearLayout loginYouhuiLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (loginYouhuiLayoutLl == null) {
        break missingId;
      }
      // The last lookup; reaching it means the ten earlier views were all found.
      id = R.id.loading;
      android.widget.FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Reached only when all eleven lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new ActivityLoginBinding((android.widget.RelativeLayout) rootView, toolbar6, textView32, countryArrowIv, editTextNumber, clearBtn, button18, loginAgreementIv, loginAgreementTv, loginWechatLayoutLl, loginYouhuiLayoutLl, loading);
    }
    // Converts the failed int id into its resource name, so the message shows the id from the
    // layout file rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
