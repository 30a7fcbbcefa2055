/*
 * Describes one full-width banner row for an Epoxy list: it builds a PoiDetailMiddleBannerView in
 * code, carries no data attributes, and only forwards bind, unbind and visibility events to
 * optional listeners. A controller adds the model through addTo, which records its state; the pre-
 * and post-bind hooks later compare against that record and throw if anything changed after
 * adding, so each listener setter calls onMutation first. Equality and hashCode look only at which
 * listeners are set, so two models holding different listener objects still compare equal.
 */
package com.evnevex.custom.business.poi.widget;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.BitSet;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;

public class PoiDetailMiddleBannerViewModel_ extends EpoxyModel<PoiDetailMiddleBannerView> implements GeneratedModel<PoiDetailMiddleBannerView>, PoiDetailMiddleBannerViewModelBuilder {
    /**
     * Listener fields stay null until the matching setter runs, and each callback path checks for
     * null before calling.
     */
    public OnModelBoundListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Sized zero since the model declares no attributes to track; reset still clears it.
     */
    public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records this model's hashCode at the time of adding, which the validate calls in
        // handlePreBind and handlePostBind compare against later.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PoiDetailMiddleBannerViewModel_)) {
            return false;
        }
        // The base class compares the shared model state first; only then are the listener fields
        // checked.
        if (!super.equals(o)) {
            return false;
        }
        PoiDetailMiddleBannerViewModel_ that = (PoiDetailMiddleBannerViewModel_) o;
        // Compares only null versus non-null: two models each holding a different non-null bound
        // listener pass this check, so a new lambda on each rebuild does not count as a change.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals by adding 1 per set listener; for example, a base of 7 with only the
        // bound listener set gives 218, then 6758, 209498 and 6494438 after the three zero terms.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // With no attributes, the braces stay empty before the base class's text.
        return "PoiDetailMiddleBannerViewModel_{"
                + "}"
                + super.toString();
    }

    @Override
    @LayoutRes
    public int getDefaultLayout() {
        // The view comes from buildView instead, so asking for a layout id is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(PoiDetailMiddleBannerView view) {
        super.bind(view);
    }

    @Override
    public void bind(PoiDetailMiddleBannerView view, EpoxyModel previouslyBoundModel) {
        // Neither branch compares attributes, since there are none, so a previous model of any
        // class leads to the same base bind.
        if (!(previouslyBoundModel instanceof PoiDetailMiddleBannerViewModel_)) {
            bind(view);
            return;
        }
        PoiDetailMiddleBannerViewModel_ that = (PoiDetailMiddleBannerViewModel_) previouslyBoundModel;
        super.bind(view);
    }

    @Override
    public PoiDetailMiddleBannerView buildView(ViewGroup parent) {
        // Uses the parent's context so the view is created for the same screen as the list; the
        // margin params give it full width and content height.
        PoiDetailMiddleBannerView v = new PoiDetailMiddleBannerView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePostBind(final PoiDetailMiddleBannerView object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // The listener runs before validation, so a listener that changes this model during
            // bind is caught by the following check, which throws.
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final PoiDetailMiddleBannerView object,
            final int position) {
        // Throws if a setter changed the model after addTo but before binding, comparing against
        // the hash recorded then.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ layout(@LayoutRes int layoutRes) {
        // Always throws, for the same reason as getDefaultLayout.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ onBind(
            OnModelBoundListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener) {
        // onMutation runs before the field changes, so an edit to a model already added to a
        // controller can be rejected before it takes effect.
        onMutation();
        onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ onUnbind(
            OnModelUnboundListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener) {
        onMutation();
        onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener) {
        onMutation();
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<PoiDetailMiddleBannerViewModel_, PoiDetailMiddleBannerView> listener) {
        onMutation();
        onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int state, PoiDetailMiddleBannerView view) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The listener sees the new state before the base class handles it.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, state);
        }
        super.onVisibilityStateChanged(state, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, PoiDetailMiddleBannerView view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ reset() {
        // Drops all listeners and tracked attributes so the model can be configured again from
        // scratch; the base reset follows.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        super.reset();
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the whole row: in a 3-span grid this returns 3, whatever the position or
        // item count.
        return totalSpanCount;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ show() {
        // Overridden only to return this model's own type, so chained calls keep it.
        super.show();
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public void unbind(PoiDetailMiddleBannerView object) {
        // The listener is called after the base unbind, the reverse of bind, where the listener
        // follows binding.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public int getViewType() {
        // Zero instead of a layout id, since getDefaultLayout has no layout to offer.
        return 0;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ id(long id) {
        // Each id overload delegates to the base and returns this, keeping the chain typed as this
        // model.
        super.id(id);
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ id(@Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public PoiDetailMiddleBannerViewModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
