/*
 * Positions run through the data list first and then the footer views. getItemViewType gives data
 * rows type 0 and each footer its own type, which onCreateViewHolder maps back to that same footer
 * View object. onBindViewHolder binds only data rows, and the click listener it sets looks the
 * item up at click time.
 */
package com.evnevex.custom.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one data list, followed by footer views. Rows are made by
 * {@link #createItemView(Context, int)} and shown through {@link HbcViewBehavior#update}; a tap on a
 * row reports its data position and item.
 */
public abstract class HbcRecyclerTypeBaseAdpater<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T itemData);
    }

    /**
     * Footer types are this base plus the footer's index; data rows use 0, which stays below it.
     */
    private static final int TYPE_FOOTER_BASE = 100000;

    protected final Context mContext;
    protected final List<T> mList = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public HbcRecyclerTypeBaseAdpater(Context context) {
        mContext = context;
    }

    protected abstract View createItemView(Context context, int viewType);

    /** Shows the given list in place of the current one. */
    public void addData(List<? extends T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // No notify here: the caller must refresh the view after clearing.
        mList.clear();
    }

    public int getListCount() {
        return mList.size();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public void cleanAllFooterView(boolean notify) {
        mFooterViews.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mList.size()) {
            // With 3 items and 2 footers, position 4 gives 100001, which onCreateViewHolder turns
            // into footer index 1.
            return TYPE_FOOTER_BASE + position - mList.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType >= TYPE_FOOTER_BASE ? mFooterViews.get(viewType - TYPE_FOOTER_BASE) : createItemView(mContext, viewType);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= mList.size()) {
            // Footers show fixed views and have no item to bind.
            return;
        }
        final T item = mList.get(position);
        // Only rows implementing HbcViewBehavior get the item; others still get the click
        // listener.
        if (holder.itemView instanceof HbcViewBehavior) {
            ((HbcViewBehavior<T>) holder.itemView).update(item);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, and the bounds check skips holders no longer in
            // the adapter (NO_POSITION is -1) or positions that now fall on a footer.
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos >= 0 && pos < mList.size()) {
                mOnItemClickListener.onItemClick(v, pos, mList.get(pos));
            }
        });
    }
}
