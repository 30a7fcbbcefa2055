/*
 * Draws one row of the country list: an optional letter header, the country name and its dialing
 * code, all filled from an area-code bean by update.
 */
package com.evnevex.custom.business.login.country;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnevex.custom.core.data.db.entity.AreaCodeBean;

import adapter.BindableItemView;
import adapter.CCExtraData;

import com.evnevex.custom.databinding.ItemCountryBinding;

public class CountryItemView extends FrameLayout implements BindableItemView<AreaCodeBean> {

    public ItemCountryBinding binding;

    public CountryItemView(@NonNull Context context) {
        this(context, null);
    }

    public CountryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without attaching and then added as the only child, so the row's
        // layout sits inside this frame.
        binding = ItemCountryBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());
    }

    @Override
    public void update(AreaCodeBean item, int position, CCExtraData extra) {
        // Only a bean marked first shows the header, which gives one heading per run of a letter.
        // A code of 86 is shown as +86.
        if (item.isFirst()) {
            binding.letterView.setVisibility(View.VISIBLE);
            binding.letterView.setText(item.sortLetters);
        } else {
            binding.letterView.setVisibility(View.GONE);
        }
        binding.nameView.setText(item.name);
        binding.codeView.setText("+" + item.code);
    }
}
