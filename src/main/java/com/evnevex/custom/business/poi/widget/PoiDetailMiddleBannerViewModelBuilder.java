package com.evnevex.custom.business.poi.widget;

import androidx.annotation.Nullable;

import p2.a1_2;
import p2.t0_2;
import p2.w_2;
import p2.y0_2;
import p2.z0_2;

/**
 * Fluent setters for the middle banner model. Each returns the builder so calls can be chained.
 */
public interface PoiDetailMiddleBannerViewModelBuilder {
    /**
     * The id overloads below take a string key, numbers, or a mix of both; the nullable ones
     * accept null.
     */
    PoiDetailMiddleBannerViewModelBuilder id(@Nullable CharSequence key);

    PoiDetailMiddleBannerViewModelBuilder id(@Nullable CharSequence key, long identifier);

    PoiDetailMiddleBannerViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    PoiDetailMiddleBannerViewModelBuilder id(long id);

    PoiDetailMiddleBannerViewModelBuilder id(long key1, long key2);

    PoiDetailMiddleBannerViewModelBuilder id(@Nullable Number... ids);

    PoiDetailMiddleBannerViewModelBuilder onBind(
            t0_2<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener);

    PoiDetailMiddleBannerViewModelBuilder onUnbind(
            y0_2<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener);

    PoiDetailMiddleBannerViewModelBuilder onVisibilityChanged(
            z0_2<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener);

    PoiDetailMiddleBannerViewModelBuilder onVisibilityStateChanged(
            a1_2<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener);

    /**
     * A null callback is allowed here.
     */
    PoiDetailMiddleBannerViewModelBuilder spanSizeOverride(@Nullable w_2.c_2 callback);
}
