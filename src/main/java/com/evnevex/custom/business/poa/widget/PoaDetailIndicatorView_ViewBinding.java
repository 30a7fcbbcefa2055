/*
 * Attaches the indicator parts of PoaDetailIndicatorView, all found by resource id under the
 * source view. These are a video area made of a linear layout, an icon and a label, plus a picture
 * label. unbind releases the binding's reference and then the four fields, and throws if the
 * references were already cleared.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaDetailIndicatorView_ViewBinding implements Unbinder {
  public PoaDetailIndicatorView target;

  @UiThread
  public PoaDetailIndicatorView_ViewBinding(PoaDetailIndicatorView target) {
    // With one argument the target doubles as the search root, so the four ids must lie within the
    // indicator itself.
    this(target, target);
  }

  @UiThread
  public PoaDetailIndicatorView_ViewBinding(PoaDetailIndicatorView target, View source) {
    this.target = target;

    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.poa_indicator_video_layout, "field 'videoLayout'", LinearLayout.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.poa_indicator_video_iv, "field 'videoIv'", ImageView.class);
    target.videoTv = Utils.findRequiredViewAsType(source, R.id.poa_indicator_video_tv, "field 'videoTv'", TextView.class);
    target.picTv = Utils.findRequiredViewAsType(source, R.id.poa_indicator_pic_tv, "field 'picTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailIndicatorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.videoIv = null;
    target.videoTv = null;
    target.picTv = null;
  }
}
