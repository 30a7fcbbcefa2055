/*
 * Binds the pay-result screen's layout to its PayResultFragment. The constructor assigns sixteen
 * view fields by resource id, from the status icon and texts to an ad card, a copy-code row and a
 * RecyclerView. Two of those views, btnLeft and ivChat, also get debounced click listeners that
 * forward to clickOrder and clickMessage. Only those two views are remembered in this class for
 * unbind. unbind nulls every assigned field, removes both listeners and throws if run a second
 * time.
 */
package com.evnevex.custom.business.order.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PayResultFragment_ViewBinding implements Unbinder {
  public PayResultFragment target;

  /**
   * Holds the same view as target.btnLeft, kept so unbind can still detach its listener after the
   * fragment's field has been nulled.
   */
  public View viewClickOrder;

  public View viewClickMessage;

  @UiThread
  public PayResultFragment_ViewBinding(PayResultFragment target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.imageView18, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView34, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.textView41, "field 'tvTime'", TextView.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.textView42, "field 'tvFail'", TextView.class);
    // btnRight gets no listener from this binding, unlike btnLeft.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.button5, "field 'btnRight'", Button.class);
    // A single lookup feeds both the btnLeft field and the clickOrder listener; castView fails if
    // the view is not a Button.
    view = Utils.findRequiredView(source, R.id.button4, "field 'btnLeft' and method 'clickOrder'");
    target.btnLeft = Utils.castView(view, R.id.button4, "field 'btnLeft'", Button.class);
    viewClickOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOrder();
      }
    });
    // Lookups continue after a listener is attached; a missing id from here on throws with the
    // earlier fields already set and btnLeft's listener already in place.
    target.tvUnRead = Utils.findRequiredViewAsType(source, R.id.im_action_provider_msg_tv, "field 'tvUnRead'", TextView.class);
    target.adCardView = Utils.findRequiredViewAsType(source, R.id.pay_result_ad_layout, "field 'adCardView'", CardView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.imageView30, "field 'ivAd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageView17, "field 'ivChat' and method 'clickMessage'");
    target.ivChat = Utils.castView(view, R.id.imageView17, "field 'ivChat'", ImageView.class);
    viewClickMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMessage();
      }
    });
    target.copy_code_ll = Utils.findRequiredViewAsType(source, R.id.pay_result_copy_code_layout, "field 'copy_code_ll'", LinearLayout.class);
    target.copy_code_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_copy_code_tv, "field 'copy_code_tv'", TextView.class);
    target.copy_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_copy_tv, "field 'copy_tv'", TextView.class);
    target.juan_layout = Utils.findRequiredViewAsType(source, R.id.pay_result_juan_layout, "field 'juan_layout'", LinearLayout.class);
    target.juan_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_juan_tv, "field 'juan_tv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pay_result_juan_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target locally before clearing this.target lets the method still reach the fragment,
    // while a second call sees null and throws.
    PayResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvFail = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.tvUnRead = null;
    target.adCardView = null;
    target.ivAd = null;
    target.ivChat = null;
    target.copy_code_ll = null;
    target.copy_code_tv = null;
    target.copy_tv = null;
    target.juan_layout = null;
    target.juan_tv = null;
    target.mRecyclerView = null;

    viewClickOrder.setOnClickListener(null);
    viewClickOrder = null;
    viewClickMessage.setOnClickListener(null);
    viewClickMessage = null;
  }
}
