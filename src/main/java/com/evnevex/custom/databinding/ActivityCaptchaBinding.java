/*
 * Binds the captcha screen. Both inflate overloads build activity_captcha and hand the root to
 * bind. bind looks up the six required views in turn and either builds the binding or throws
 * naming the first id it could not find. The root is cast to LinearLayout, so the layout's top
 * element must be one; getRoot returns it.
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

/** Holds the views of activity_captcha.xml that have an id (written as the build tools generate it). */
public final class ActivityCaptchaBinding implements ViewBinding {
  /**
   * The layout's top view, kept for getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView captchaTitleTv;

  @NonNull
  public final android.widget.TextView captchaSubtitleTv;

  /**
   * The element under captcha_input_view must be a CaptchaInputView; any other class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final com.evnevex.custom.business.login.widget.CaptchaInputView captchaInputView;

  @NonNull
  public final android.widget.TextView inputCountdownTv;

  @NonNull
  public final android.widget.TextView textView46;

  /**
   * Private, so bind is the only path in, and it passes views it has already found.
   */
  private ActivityCaptchaBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView captchaTitleTv, @NonNull android.widget.TextView captchaSubtitleTv, @NonNull com.evnevex.custom.business.login.widget.CaptchaInputView captchaInputView, @NonNull android.widget.TextView inputCountdownTv, @NonNull android.widget.TextView textView46) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.captchaTitleTv = captchaTitleTv;
    this.captchaSubtitleTv = captchaSubtitleTv;
    this.captchaInputView = captchaInputView;
    this.inputCountdownTv = inputCountdownTv;
    this.textView46 = textView46;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added by hand afterwards. This way bind
    // always gets the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptchaBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id naming the view just missed, and
    // later lookups never run.
    missingId: {
      // The order matters only for the message: if toolbar and textView46 are both absent, the
      // error names toolbar.
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.captcha_title_tv;
      android.widget.TextView captchaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (captchaTitleTv == null) {
        break missingId;
      }
      id = R.id.captcha_subtitle_tv;
      android.widget.TextView captchaSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (captchaSubtitleTv == null) {
        break missingId;
      }
      id = R.id.captcha_input_view;
      com.evnevex.custom.business.login.widget.CaptchaInputView captchaInputView = ViewBindings.findChildViewById(rootView, id);
      if (captchaInputView == null) {
        break missingId;
      }
      id = R.id.input_countdown_tv;
      android.widget.TextView inputCountdownTv = ViewBindings.findChildViewById(rootView, id);
      if (inputCountdownTv == null) {
        break missingId;
      }
      id = R.id.textView46;
      android.widget.TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }
      return new ActivityCaptchaBinding((android.widget.LinearLayout) rootView, toolbar, captchaTitleTv, captchaSubtitleTv, captchaInputView, inputCountdownTv, textView46);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
