/*
 * Binds the phone input layout, a LinearLayout root with an area code label, an EditText for the
 * number and a send code button, into typed references. bind looks the three children up in order
 * and throws at the first missing one, so every returned instance holds all three.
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

/** Holds the views of input_phone.xml that have an id (written as the build tools generate it). */
public final class InputPhoneBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView areaCodeText;

  @NonNull
  public final android.widget.EditText phoneEdit;

  @NonNull
  public final android.widget.TextView sendCodeButton;

  /**
   * Reached only through bind, once all three views have been found.
   */
  private InputPhoneBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView areaCodeText, @NonNull android.widget.EditText phoneEdit, @NonNull android.widget.TextView sendCodeButton) {
    this.rootView = rootView;
    this.areaCodeText = areaCodeText;
    this.phoneEdit = phoneEdit;
    this.sendCodeButton = sendCodeButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation while attachToRoot stays false. The
   * root is added only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static InputPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if area_code_text exists but phone_edit does not, the break leaves id at
      // R.id.phone_edit and send_code_button is never looked up.
      id = R.id.area_code_text;
      android.widget.TextView areaCodeText = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeText == null) {
        break missingId;
      }
      id = R.id.phone_edit;
      android.widget.EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }
      id = R.id.send_code_button;
      android.widget.TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }
      // The root cast comes last, so a root that is not a LinearLayout fails with
      // ClassCastException only after all lookups succeed.
      return new InputPhoneBinding((android.widget.LinearLayout) rootView, areaCodeText, phoneEdit, sendCodeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
