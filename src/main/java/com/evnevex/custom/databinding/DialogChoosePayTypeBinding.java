/*
 * Inflates or wraps the dialog_choose_pay_type tree: a LinearLayout root with a close ImageView,
 * three LinearLayout rows each paired with a RadioButton, and a Button held in textView7. inflate
 * builds the tree and passes it to bind. bind checks the eight ids in field order and throws on
 * the first one it cannot find. The private constructor runs only with every view present, so a
 * built instance holds all eight.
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

/** Holds the views of dialog_choose_pay_type.xml that have an id (written as the build tools generate it). */
public final class DialogChoosePayTypeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.LinearLayout alipayLayout;

  @NonNull
  public final android.widget.RadioButton choosePayTypeRadioAlipay;

  @NonNull
  public final android.widget.LinearLayout wechatLayout;

  @NonNull
  public final android.widget.RadioButton choosePayTypeRadioWechat;

  @NonNull
  public final android.widget.LinearLayout abroadLayout;

  @NonNull
  public final android.widget.RadioButton choosePayTypeRadioAdroad;

  @NonNull
  public final android.widget.Button textView7;

  private DialogChoosePayTypeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView closeButton, @NonNull android.widget.LinearLayout alipayLayout, @NonNull android.widget.RadioButton choosePayTypeRadioAlipay, @NonNull android.widget.LinearLayout wechatLayout, @NonNull android.widget.RadioButton choosePayTypeRadioWechat, @NonNull android.widget.LinearLayout abroadLayout, @NonNull android.widget.RadioButton choosePayTypeRadioAdroad, @NonNull android.widget.Button textView7) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.alipayLayout = alipayLayout;
    this.choosePayTypeRadioAlipay = choosePayTypeRadioAlipay;
    this.wechatLayout = wechatLayout;
    this.choosePayTypeRadioWechat = choosePayTypeRadioWechat;
    this.abroadLayout = abroadLayout;
    this.choosePayTypeRadioAdroad = choosePayTypeRadioAdroad;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only shapes layout params here. The manual
    // addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePayTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the throw below always names the view that stopped the
    // sequence. For example, if the first five lookups succeed but abroad_layout is absent, id
    // holds R.id.abroad_layout, and the last two views are never sought.
    missingId: {
      id = R.id.close_button;
      android.widget.ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.alipay_layout;
      android.widget.LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }
      // Each RadioButton is found on its own by id, next to the LinearLayout row field it follows.
      // Nothing in this class links the three buttons together.
      id = R.id.choose_pay_type_radio_alipay;
      android.widget.RadioButton choosePayTypeRadioAlipay = ViewBindings.findChildViewById(rootView, id);
      if (choosePayTypeRadioAlipay == null) {
        break missingId;
      }
      id = R.id.wechat_layout;
      android.widget.LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }
      id = R.id.choose_pay_type_radio_wechat;
      android.widget.RadioButton choosePayTypeRadioWechat = ViewBindings.findChildViewById(rootView, id);
      if (choosePayTypeRadioWechat == null) {
        break missingId;
      }
      id = R.id.abroad_layout;
      android.widget.LinearLayout abroadLayout = ViewBindings.findChildViewById(rootView, id);
      if (abroadLayout == null) {
        break missingId;
      }
      id = R.id.choose_pay_type_radio_adroad;
      android.widget.RadioButton choosePayTypeRadioAdroad = ViewBindings.findChildViewById(rootView, id);
      if (choosePayTypeRadioAdroad == null) {
        break missingId;
      }
      // The field is typed as a Button despite its name. A view with this id that is not a Button
      // makes the assignment throw ClassCastException.
      id = R.id.textView7;
      android.widget.Button textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }
      // Arguments are passed in field order; the root cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogChoosePayTypeBinding((android.widget.LinearLayout) rootView, closeButton, alipayLayout, choosePayTypeRadioAlipay, wechatLayout, choosePayTypeRadioWechat, abroadLayout, choosePayTypeRadioAdroad, textView7);
    }
    // The int id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
