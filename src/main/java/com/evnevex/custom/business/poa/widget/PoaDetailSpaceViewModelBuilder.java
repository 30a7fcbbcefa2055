/*
 * Lists the chainable setters a controller uses to configure a PoaDetailSpaceView row. They cover
 * several ways to form the model id, four lifecycle and visibility listeners, a span-size override
 * and the spacer height. Each method returns the builder, so calls can be chained, and
 * PoaDetailSpaceViewModel_ implements them all.
 */
package com.evnevex.custom.business.poa.widget;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface PoaDetailSpaceViewModelBuilder {
    PoaDetailSpaceViewModelBuilder id(long id);

    PoaDetailSpaceViewModelBuilder id(long id1, long id2);

    PoaDetailSpaceViewModelBuilder id(@Nullable CharSequence key);

    PoaDetailSpaceViewModelBuilder id(@Nullable CharSequence key, long id);

    /**
     * Several keys are combined into one id, so two rows need distinct key sets to stay apart.
     */
    PoaDetailSpaceViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    PoaDetailSpaceViewModelBuilder id(@Nullable Number... ids);

    /**
     * Listeners receive the concrete model and view types, so callbacks need no casts.
     */
    PoaDetailSpaceViewModelBuilder onBind(
        OnModelBoundListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> listener);

    PoaDetailSpaceViewModelBuilder onUnbind(
        OnModelUnboundListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> listener);

    PoaDetailSpaceViewModelBuilder onVisibilityChanged(
        OnModelVisibilityChangedListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> listener);

    PoaDetailSpaceViewModelBuilder onVisibilityStateChanged(
        OnModelVisibilityStateChangedListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> listener);

    /**
     * Passing null drops any override set earlier.
     */
    PoaDetailSpaceViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Height in pixels is applied to the view on bind. If left unset it stays 0.
     */
    PoaDetailSpaceViewModelBuilder height(int height);
}
