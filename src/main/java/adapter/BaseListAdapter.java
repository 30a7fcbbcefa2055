/*
 * Lays out one flat RecyclerView position range as headers first, then the items in datas, then
 * footers, and maps each position back to its own list. getItemViewType encodes a header's or
 * footer's index into its view type. onCreateViewHolder decodes that type and returns the stored
 * View itself, so only item rows go through the subclass's createItemView and bindItemView. The
 * data setters change datas and then notify the RecyclerView. Throughout, headers.size() is the
 * offset between an adapter position and an item index.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items with optional header and footer views; a tap on an
 * item is reported with its position in the list (headers not counted).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: all items share 0, a header at index i gets 1000 + i, and a footer at index j
     * gets 2000 + j, so each header and footer View has a type of its own and no other slot reuses
     * it.
     */
    private static final int ITEM = 0;
    private static final int HEADER_BASE = 1000;
    private static final int FOOTER_BASE = 2000;

    private final List<T> datas = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private CCExtraData ccExtListener;

    public List<T> getDatas() {
        return datas;
    }

    public void addData(List<T> list) {
        addData(list, false);
    }

    /** The items; with isAppend false they replace the shown ones, else they are added at the end. */
    public void addData(List<T> list, boolean isAppend) {
        if (!isAppend) {
            datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** As addData, but an appended page tells the list only of the rows it inserts. */
    public void addDataRangeChanged(List<T> list, boolean isAppend) {
        // A replace or a null list goes through addData, which clears datas when not appending and
        // redraws everything.
        if (!isAppend || list == null) {
            addData(list, isAppend);
            return;
        }
        // The first inserted adapter position comes after every header and every existing item;
        // e.g. 1 header and 20 items put a page of 10 at positions 21 to 30.
        int start = headers.size() + datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void cleanAllFooterView(boolean notify) {
        footers.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /** The number of items, headers and footers not counted. */
    public int getListCount() {
        return datas.size();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public CCExtraData getCcExtListener() {
        return ccExtListener;
    }

    public void setCcExtListener(CCExtraData ccExtListener) {
        this.ccExtListener = ccExtListener;
    }

    /** The view that shows one item. */
    protected abstract View createItemView(ViewGroup parent);

    protected abstract void bindItemView(View view, T item, int position);

    @Override
    public int getItemCount() {
        return headers.size() + datas.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 3 items and 1 footer: positions 0 and 1 give 1000 and 1001,
        // positions 2 to 4 give 0, and position 5 gives 2000 + 5 - 2 - 3 = 2000.
        if (position < headers.size()) {
            return HEADER_BASE + position;
        }
        if (position >= headers.size() + datas.size()) {
            return FOOTER_BASE + position - headers.size() - datas.size();
        }
        return ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Checked from the highest base down, because a footer type is also at least HEADER_BASE.
        if (viewType >= FOOTER_BASE) {
            view = footers.get(viewType - FOOTER_BASE);
        } else if (viewType >= HEADER_BASE) {
            view = headers.get(viewType - HEADER_BASE);
        } else {
            view = createItemView(parent);
        }
        // Views added without layout params get full width and wrap their own height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as they were added and need no binding.
        if (getItemViewType(position) != ITEM) {
            return;
        }
        // The item index excludes the headers and is captured here, so a later click reports the
        // index and item as they were at this bind.
        final int index = position - headers.size();
        final T item = datas.get(index);
        bindItemView(holder.itemView, item, index);
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, index, item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object itemData);
    }
}
