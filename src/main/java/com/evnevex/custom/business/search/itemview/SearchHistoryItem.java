/*
 * Renders one search-history string as a single TextView row. The constructor inflates the row
 * layout into this view and binds it, and update copies the string in.
 */
package com.evnevex.custom.business.search.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;

import u6.ItemContext;
import u6.ItemView;

public class SearchHistoryItem extends FrameLayout implements ItemView<String> {

    @BindView(R.id.textView21)
    public TextView tvTitle;

    public SearchHistoryItem(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistoryItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.inflate(context, R.layout.search_history_item_layout, this);
        // Binding with only this uses the view itself as the lookup root. This works because
        // inflate already attached the layout as children.
        ButterKnife.bind(this);
    }

    @Override
    public void update(String data, int position, ItemContext itemContext) {
        tvTitle.setText(data);
    }
}
