package holder;

import com.airbnb.epoxy.EpoxyHolder;

/**
 * Holder of one chat list item; subclasses bind their views with ButterKnife in bindView.
 */
public abstract class BaseHolder extends EpoxyHolder {
}
