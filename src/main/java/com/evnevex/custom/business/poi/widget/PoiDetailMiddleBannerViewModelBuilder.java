/*
 * Declares the chainable setters callers use to configure the middle banner's list model: ids,
 * bind and visibility callbacks, and span size. Every method returns the builder so calls can be
 * chained, and PoiDetailMiddleBannerViewModel_ implements each one.
 */
package com.evnevex.custom.business.poi.widget;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;

public interface PoiDetailMiddleBannerViewModelBuilder {
    PoiDetailMiddleBannerViewModelBuilder id(@Nullable CharSequence key);

    PoiDetailMiddleBannerViewModelBuilder id(@Nullable CharSequence key, long identifier);

    /**
     * Combines the first key with any further keys into a single id.
     */
    PoiDetailMiddleBannerViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    PoiDetailMiddleBannerViewModelBuilder id(long id);

    PoiDetailMiddleBannerViewModelBuilder id(long key1, long key2);

    /**
     * Any count of numbers is folded into one id, and the annotation allows null.
     */
    PoiDetailMiddleBannerViewModelBuilder id(@Nullable Number... ids);

    PoiDetailMiddleBannerViewModelBuilder onBind(
            OnModelBoundListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener);

    PoiDetailMiddleBannerViewModelBuilder onUnbind(
            OnModelUnboundListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener);

    PoiDetailMiddleBannerViewModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener);

    /**
     * Receives coarse visibility states, unlike onVisibilityChanged, which gets percentages and
     * pixel sizes.
     */
    PoiDetailMiddleBannerViewModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener);

    PoiDetailMiddleBannerViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
