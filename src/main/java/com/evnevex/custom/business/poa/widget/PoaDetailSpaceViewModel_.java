/*
 * Describes one spacer row for an Epoxy list. It builds a PoaDetailSpaceView in code, holds the
 * height to apply, and keeps the optional bind, unbind and visibility listeners. A controller sets
 * properties through the chainable setters, each of which calls onMutation first, and then adds
 * the model. On a full bind the height is pushed to the view; when a previous model of this class
 * is supplied, the height is reapplied only if it changed. equals and hashCode compare the height
 * and whether each listener is present, not the listener objects, and Epoxy's diffing uses them to
 * decide whether a row must rebind.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.BitSet;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class PoaDetailSpaceViewModel_ extends EpoxyModel<PoaDetailSpaceView> implements GeneratedModel<PoaDetailSpaceView>, PoaDetailSpaceViewModelBuilder {
    public OnModelBoundListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 records that height was set through the setter; reset clears it.
     */
    public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
    /**
     * Defaults to 0, so a spacer whose height was never set collapses to zero height once bound.
     */
    public int height_Int = 0;

    @Override
    @LayoutRes
    public int getDefaultLayout() {
        // The view is created in buildView instead, so asking for a layout resource always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public PoaDetailSpaceViewModel_ layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public PoaDetailSpaceView buildView(ViewGroup parent) {
        PoaDetailSpaceView view  = new PoaDetailSpaceView(parent.getContext());
        // Starts with match-parent width and wrap-content height; setHeight on the first bind
        // replaces these params.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, PoaDetailSpaceView view, final int position) {
        // Throws if the model's state changed after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(PoaDetailSpaceView object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // The listener runs before the second check, so a listener that mutates this model
            // triggers that exception.
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public PoaDetailSpaceViewModel_ id(long id) {
        // Each id overload delegates to EpoxyModel and returns this typed as the subclass, so
        // chains keep the concrete type.
        super.id(id);
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ onBind(OnModelBoundListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> onModelBoundListener) {
        // onMutation runs before the assignment, so its check against changes after adding happens
        // before any field is written.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ onUnbind(OnModelUnboundListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PoaDetailSpaceViewModel_, PoaDetailSpaceView> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void unbind(PoaDetailSpaceView object) {
        // The base unbind runs first; the listener then sees the view after it.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public PoaDetailSpaceViewModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
        // This callback is stored by the base class, but getSpanSize below is overridden and never
        // consults it here.
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans every column of a grid, so the spacer takes a whole row.
        return totalSpanCount;
    }

    @Override
    public PoaDetailSpaceViewModel_ height(int height) {
        // Marks the height as assigned, then runs the mutation check, then stores the value.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.height_Int = height;
        return this;
    }

    public int height() {
        return height_Int;
    }

    @Override
    public PoaDetailSpaceViewModel_ reset() {
        // Returns every property to its initial state: listeners null, no assigned bits and height
        // 0, before the base reset.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        height_Int = 0;
        super.reset();
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public PoaDetailSpaceViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public void bind(PoaDetailSpaceView view) {
        super.bind(view);
        // A full bind always applies the height, even if the view already has it.
        view.setHeight(height_Int);
    }

    @Override
    public void bind(PoaDetailSpaceView view, EpoxyModel previousModel) {
        // Without a previous model of this class to compare against, the full bind runs.
        if (!(previousModel instanceof PoaDetailSpaceViewModel_)) {
            bind(view);
            return;
        }
        PoaDetailSpaceViewModel_ that = (PoaDetailSpaceViewModel_) previousModel;
        super.bind(view);
        // Example: previous height 24 and new height 24 skips setHeight; new height 32 calls
        // setHeight(32).
        if (height_Int != that.height_Int) {
            view.setHeight(height_Int);
        }
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PoaDetailSpaceView view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            // The model's own listener is notified before the base class handler.
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PoaDetailSpaceView view) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registers the model with the controller's debug validation after the base add.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PoaDetailSpaceViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PoaDetailSpaceViewModel_ that = (PoaDetailSpaceViewModel_) o;
        // Only null versus non-null matters here. Two models with different listener objects but
        // the same presence compare equal, so swapping a listener alone does not force a rebind.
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
        if (height_Int != that.height_Int) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0 by presence, which matches equals. With all four absent and
        // height 16, the last step is 31 times the running result plus 16.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + height_Int;
        return result;
    }

    @Override
    public String toString() {
        // Only the height is printed, followed by the base description.
        return "PoaDetailSpaceViewModel_{" +
            "height_Int=" + height_Int +
            "}" + super.toString();
    }
}
