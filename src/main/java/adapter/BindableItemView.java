package adapter;

/** An item view of a list adapter: shows one item (also imported as listadapter./itemview./d5.). */
public interface BindableItemView<T> {
    void update(T data, int position, CCExtraData ccExtListener);
}
