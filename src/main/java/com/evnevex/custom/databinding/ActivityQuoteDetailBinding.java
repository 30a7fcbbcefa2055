/*
 * Wraps a FrameLayout-rooted quote detail layout. It exposes an app bar layout, a header, a
 * toolbar, a content container, several order widgets, three plain View spacers, a price view and
 * a bottom unpaid view. The fifteen public fields are all filled in the constructor through
 * findViewById, while bind only casts the root. No id is required, and any absent one leaves its
 * field null without an error.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_quote_detail.xml. */
public final class ActivityQuoteDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderConfirmHeaderView confirmHeaderView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * A plain LinearLayout, unlike the custom widget classes typed around it.
   */
  @NonNull
  public final android.widget.LinearLayout contentView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderCustomExplainView confirmCustomExplainView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderContactsEditView confirmContactsEditView;

  /**
   * One of three fields typed as plain View; each pairs by name with a widget field declared right
   * after it, and only View methods apply to it.
   */
  @NonNull
  public final android.view.View confirmAdditionalPricesSpaceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderAdditionalPricesView confirmAdditionalPricesView;

  @NonNull
  public final android.view.View confirmCouponSpaceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderConfirmCouponView confirmCouponView;

  @NonNull
  public final android.view.View confirmServiceSpaceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderCustomServiceView confirmCustomServiceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderExplainView confirmExplainView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderConfirmPriceView confirmPriceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderBottomUnpaidView confirmUnpaidView;

  /**
   * Fifteen independent findViewById calls; none depends on another, and a missing id only nulls
   * its own field.
   */
  private ActivityQuoteDetailBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    this.confirmHeaderView = rootView.findViewById(R.id.confirm_header_view);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.contentView = rootView.findViewById(R.id.content_view);
    this.confirmCustomExplainView = rootView.findViewById(R.id.confirm_custom_explain_view);
    this.confirmContactsEditView = rootView.findViewById(R.id.confirm_contacts_edit_view);
    this.confirmAdditionalPricesSpaceView = rootView.findViewById(R.id.confirm_additional_prices_space_view);
    this.confirmAdditionalPricesView = rootView.findViewById(R.id.confirm_additional_prices_view);
    this.confirmCouponSpaceView = rootView.findViewById(R.id.confirm_coupon_space_view);
    this.confirmCouponView = rootView.findViewById(R.id.confirm_coupon_view);
    this.confirmServiceSpaceView = rootView.findViewById(R.id.confirm_service_space_view);
    this.confirmCustomServiceView = rootView.findViewById(R.id.confirm_custom_service_view);
    this.confirmExplainView = rootView.findViewById(R.id.confirm_explain_view);
    this.confirmPriceView = rootView.findViewById(R.id.confirm_price_view);
    this.confirmUnpaidView = rootView.findViewById(R.id.confirm_unpaid_view);
  }

  /**
   * Returns FrameLayout rather than View, narrowing the ViewBinding return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so this call returns the layout's own root; when attachToParent is true,
    // addView then attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_quote_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuoteDetailBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout; a different root class throws ClassCastException before the
    // constructor runs.
    return new ActivityQuoteDetailBinding((android.widget.FrameLayout) rootView);
  }
}
