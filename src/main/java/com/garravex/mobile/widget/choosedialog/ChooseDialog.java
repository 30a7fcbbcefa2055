/*
 * Shows a bottom sheet that lists caller-supplied views in a linear list or a grid and reports
 * which one was tapped. Callers chain the setters on a new instance before showing it.
 * onViewCreated picks the layout manager from mode, orientation and spanCount, fills an adapter
 * with the stored views and hides the title when it is empty. Each item view is wrapped in its own
 * row, and a tap passes the row's position to the listener and closes the sheet.
 */
package com.garravex.mobile.widget.choosedialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ChooseDialog extends BottomSheetDialogFragment {
    public static final int VERTICAL = 0;
    public static final int GRID = 1;

    @IntDef({VERTICAL, GRID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /**
     * 0 builds a linear list and 1 a grid; set by setListItems or setGridItems.
     */
    public int mode = 0;
    public int orientation = 0;
    /**
     * Columns for a vertical grid, rows for a horizontal one; read only when mode is the grid
     * value.
     */
    public int spanCount = 3;
    public List<View> items;
    public OnItemClickListener onItemClickListener;
    public RecyclerView recyclerView;
    public TextView titleView;
    public String title;

    public static ChooseDialog newInstance() {
        return new ChooseDialog();
    }

    public ChooseDialog setItems(List<View> items) {
        return setListItems(items, VERTICAL);
    }

    /**
     * onViewCreated treats an orientation of 1, which is also the value of GRID, as horizontal.
     */
    public ChooseDialog setListItems(List<View> items, @Direction int orientation) {
        this.mode = 0;
        this.items = items;
        this.orientation = orientation;
        return this;
    }

    /**
     * A vertically scrolling grid: for example, spanCount 3 with seven items gives rows of 3, 3
     * and 1.
     */
    public ChooseDialog setGridItems(List<View> items, int spanCount) {
        return setGridItems(items, VERTICAL, spanCount);
    }

    public ChooseDialog setGridItems(List<View> items, @Direction int orientation, int spanCount) {
        this.mode = 1;
        this.items = items;
        this.orientation = orientation;
        this.spanCount = spanCount;
        return this;
    }

    public ChooseDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ChooseDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list_dialog, container, false);
        recyclerView = view.findViewById(R.id.choose_dialog_list);
        titleView = view.findViewById(R.id.choose_dialog_title);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // orientation 1 lays the items out horizontally, anything else vertically
        LinearLayoutManager manager;
        if (mode == GRID) {
            manager = new GridLayoutManager(getContext(), spanCount, orientation == 1 ? RecyclerView
                    .HORIZONTAL : RecyclerView.VERTICAL, false);
        } else {
            manager = new LinearLayoutManager(getContext(), orientation == 1 ? RecyclerView.HORIZONTAL :
                    RecyclerView.VERTICAL, false);
        }
        recyclerView.setLayoutManager(manager);
        // A null items list is allowed, and the adapter then reports zero rows.
        recyclerView.setAdapter(new ItemAdapter(items));

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public List<View> items;

        public ItemAdapter(List<View> items) {
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_list_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // The holder moves the supplied view itself into its row rather than inflating a copy.
            holder.bindView(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Full width and content height, overriding whatever the item layout declared.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                    .MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a tap does nothing and the sheet stays open.
                    if (getOnItemClickListener(ChooseDialog.this) != null) {
                        // The position indexes items at tap time; RecyclerView reports -1 when the
                        // row has no current adapter position.
                        getOnItemClickListener(ChooseDialog.this).onItemClick(ItemViewHolder.this.getAdapterPosition
                                ());
                        ChooseDialog.this.dismiss();
                    }
                }
            });

            // The inflated item layout's root must be a FrameLayout, or this cast throws.
            container = (FrameLayout) itemView;
        }

        public void bindView(View view) {
            // A view can have only one parent, so a view still held by another row is first
            // cleared out of it; that parent is assumed to be a FrameLayout.
            if (view.getParent() != null) {
                ((FrameLayout) view.getParent()).removeAllViews();
            }
            // Emptying the row first means a recycled row shows only the new view.
            container.removeAllViews();
            container.addView(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Static accessor used by the row click handler; it returns null until setOnItemClickListener
     * is called.
     */
    public static OnItemClickListener getOnItemClickListener(ChooseDialog paymentChooseFragment) {
        return paymentChooseFragment.onItemClickListener;
    }
}
