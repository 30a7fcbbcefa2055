/*
 * Binds captcha_input, a FrameLayout holding four TextView and View pairs and one EditText.
 * inflate builds the tree and calls bind. bind fetches all nine children in layout order and
 * throws a NullPointerException naming the first one it cannot find; otherwise it passes them to
 * the private constructor, so every returned binding carries nine non-null views.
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

/** Holds the views of captcha_input.xml that have an id (written as the build tools generate it). */
public final class CaptchaInputBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * textOne through textFour and lineOne through lineFour are separate fields rather than an
   * array, so code that treats them as a sequence must list them itself.
   */
  @NonNull
  public final android.widget.TextView textOne;

  @NonNull
  public final android.view.View lineOne;

  @NonNull
  public final android.widget.TextView textTwo;

  @NonNull
  public final android.view.View lineTwo;

  @NonNull
  public final android.widget.TextView textThree;

  @NonNull
  public final android.view.View lineThree;

  @NonNull
  public final android.widget.TextView textFour;

  @NonNull
  public final android.view.View lineFour;

  /**
   * Nothing in this binding links inputEdit's text to the four TextViews; the class only hands out
   * references to them.
   */
  @NonNull
  public final android.widget.EditText inputEdit;

  /**
   * Parameters alternate text, line, text, line, in the order bind finds them; same-typed
   * parameters sit side by side, so a swapped argument still compiles.
   */
  private CaptchaInputBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView textOne, @NonNull android.view.View lineOne, @NonNull android.widget.TextView textTwo, @NonNull android.view.View lineTwo, @NonNull android.widget.TextView textThree, @NonNull android.view.View lineThree, @NonNull android.widget.TextView textFour, @NonNull android.view.View lineFour, @NonNull android.widget.EditText inputEdit) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.lineOne = lineOne;
    this.textTwo = textTwo;
    this.lineTwo = lineTwo;
    this.textThree = textThree;
    this.lineThree = lineThree;
    this.textFour = textFour;
    this.lineFour = lineFour;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.captcha_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaInputBinding bind(@NonNull View rootView) {
    int id;
    // A break after any lookup skips the constructor call and reaches the error path with id still
    // set to the view that failed; a missing line_three, for example, gives line_three's resource
    // name, and the five views already found are discarded.
    missingId: {
      id = R.id.text_one;
      android.widget.TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }
      id = R.id.line_one;
      android.view.View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }
      id = R.id.text_two;
      android.widget.TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      id = R.id.line_two;
      android.view.View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }
      id = R.id.text_three;
      android.widget.TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }
      id = R.id.line_three;
      android.view.View lineThree = ViewBindings.findChildViewById(rootView, id);
      if (lineThree == null) {
        break missingId;
      }
      id = R.id.text_four;
      android.widget.TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }
      id = R.id.line_four;
      android.view.View lineFour = ViewBindings.findChildViewById(rootView, id);
      if (lineFour == null) {
        break missingId;
      }
      id = R.id.input_edit;
      android.widget.EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }
      // The FrameLayout cast runs only after all nine lookups succeed, so a wrong root type
      // surfaces here as ClassCastException, not as the missing-view error.
      return new CaptchaInputBinding((android.widget.FrameLayout) rootView, textOne, lineOne, textTwo, lineTwo, textThree, lineThree, textFour, lineFour, inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
