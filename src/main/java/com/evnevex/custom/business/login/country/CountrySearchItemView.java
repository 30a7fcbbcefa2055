/*
 * Reuses the country row for search results but always hides the letter header, even when a bean
 * is marked first.
 */
package com.evnevex.custom.business.login.country;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnevex.custom.core.data.db.entity.AreaCodeBean;

import adapter.CCExtraData;

public class CountrySearchItemView extends CountryItemView {

    public CountrySearchItemView(@NonNull Context context) {
        this(context, null);
    }

    public CountrySearchItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(AreaCodeBean item, int position, CCExtraData extra) {
        super.update(item, position, extra);
        // Runs after the parent's update so that it overrides the visibility the parent set.
        binding.letterView.setVisibility(View.GONE);
    }
}
