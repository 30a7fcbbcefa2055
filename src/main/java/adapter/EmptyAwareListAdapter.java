package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter whose item views are instances of itemViewClass (built with its (Context)
 * constructor, also imported as listadapter./d5.EmptyAwareListAdapter); each shows its item through
 * BindableItemView.update with the adapter's CCExtraData.
 */
public class EmptyAwareListAdapter<T> extends BaseListAdapter<T> {
    private final Context context;
    private final Class<? extends View> itemViewClass;

    public EmptyAwareListAdapter(Context context, Class<? extends View> itemViewClass) {
        this.context = context;
        this.itemViewClass = itemViewClass;
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        try {
            return itemViewClass.getConstructor(Context.class).newInstance(context != null ? context : parent.getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("item view " + itemViewClass.getName() + " needs a (Context) constructor", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindItemView(View view, T item, int position) {
        ((BindableItemView<T>) view).update(item, position, getCcExtListener());
    }
}
