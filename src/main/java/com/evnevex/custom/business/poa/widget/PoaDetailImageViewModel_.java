/*
 * Describes one full-span row of an Epoxy list that shows a PoaDetailImageView built in code
 * rather than inflated from a layout. The model holds no view data of its own, only four optional
 * listeners. Setters call onMutation before storing a listener and return this for chaining. bind
 * and unbind forward to the listeners, while equals and hashCode consider only whether each
 * listener is set. Controllers add the model through addTo; after that, the pre-bind and post-bind
 * checks report changes made since adding. reset clears every listener and the attribute set so
 * the instance can be reused.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public class PoaDetailImageViewModel_ extends EpoxyModel<PoaDetailImageView> implements GeneratedModel<PoaDetailImageView>, PoaDetailImageViewModelBuilder {
  /**
   * Created with size zero because the model has no attributes whose assignment needs tracking;
   * reset still clears it.
   */
  public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);
  public OnModelBoundListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public PoaDetailImageViewModel_() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adds the model to the controller in the way that, together with the validate calls in the
    // bind hooks, lets Epoxy detect changes made after adding.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PoaDetailImageViewModel_)) {
      return false;
    }
    if (!super.equals(o)) return false;
    PoaDetailImageViewModel_ that = (PoaDetailImageViewModel_) o;
    // Listeners are compared only by being set or not, so replacing one non-null listener with
    // another counts as no change when Epoxy diffs models.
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
    // Each listener adds 1 if set and 0 if not, matching equals. With super hash h and only the
    // bound listener set, the steps give 31h+1, then 961h+31, then 29791h+961, and finally
    // 923521h+29791, in int arithmetic that wraps on overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PoaDetailImageViewModel_{}" + super.toString();
  }

  @Override
  public void bind(PoaDetailImageView object) {
    super.bind(object);
  }

  @Override
  public void bind(PoaDetailImageView object, EpoxyModel previousModel) {
    // When the previous model is another class there is nothing to compare, so a full bind runs.
    // Both paths end in super.bind because the model carries no view properties.
    if (!(previousModel instanceof PoaDetailImageViewModel_)) {
      bind(object);
      return;
    }
    PoaDetailImageViewModel_ that = (PoaDetailImageViewModel_) previousModel;
    super.bind(object);
  }

  @Override
  public PoaDetailImageView buildView(ViewGroup parent) {
    PoaDetailImageView v = new PoaDetailImageView(parent.getContext());
    // Since no layout file exists, size rules are set here: the view fills the parent's width and
    // takes its height from its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(final PoaDetailImageView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so a listener that changes the model during
      // binding is reported by it.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PoaDetailImageView object,
      final int position) {
    // Fails if the model was modified between addTo and this bind, using the message given here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PoaDetailImageViewModel_ onBind(
      OnModelBoundListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelBoundListener) {
    // onMutation comes before the assignment, which lets Epoxy reject a change to a model already
    // added to a controller before the field is touched.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ onUnbind(
      OnModelUnboundListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PoaDetailImageViewModel_, PoaDetailImageView> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PoaDetailImageView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The user listener sees the visibility values first, then the base class handles them.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PoaDetailImageView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(PoaDetailImageView object) {
    super.unbind(object);
    // Unlike the visibility hooks, the base class runs before the unbound listener here.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes the item fill a whole grid row; in a grid of 3 spans it
    // takes all 3.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public PoaDetailImageViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ layout(@LayoutRes int layoutRes) {
    // Both layout() and getDefaultLayout throw because buildView creates the view in code, so
    // calling either is a usage error.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PoaDetailImageViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // The callback is stored by the base class; this override only narrows the return type for
    // chaining.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PoaDetailImageViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PoaDetailImageViewModel_ reset() {
    // Listeners and the attribute set are cleared before super.reset so the model returns to its
    // initial state for reuse.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }
}
