/*
 * Declares the chainable setters for an Epoxy model of PoaDetailImageView; each returns the
 * builder, so calls such as id(...).onBind(...) can be chained. It covers the id forms, the four
 * lifecycle and visibility listeners typed on the model and view, and the span size callback.
 * PoaDetailImageViewModel_ implements it.
 */
package com.evnevex.custom.business.poa.widget;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface PoaDetailImageViewModelBuilder {
  PoaDetailImageViewModelBuilder id(@Nullable CharSequence key);

  PoaDetailImageViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * The first key and every extra key all feed into one model id, so several strings can identify
   * a single item.
   */
  PoaDetailImageViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  PoaDetailImageViewModelBuilder id(long id);

  PoaDetailImageViewModelBuilder id(long id1, long id2);

  PoaDetailImageViewModelBuilder id(@Nullable Number... ids);

  PoaDetailImageViewModelBuilder onBind(
      OnModelBoundListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelBoundListener);

  PoaDetailImageViewModelBuilder onUnbind(
      OnModelUnboundListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelUnboundListener);

  PoaDetailImageViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelVisibilityChangedListener);

  PoaDetailImageViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelVisibilityStateChangedListener);

  PoaDetailImageViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
