/*
 * Row view for one history keyword. The constructor inflates the layout into this FrameLayout, and
 * update writes the given string into its text view; a null string leaves the text empty.
 */
package com.evnevex.custom.business.search.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.databinding.SearchHistoryItemLayoutBinding
import adapter.BindableItemView
import adapter.CCExtraData

class SearchHistoryItem : FrameLayout, BindableItemView<String> {

    private val binding: SearchHistoryItemLayoutBinding

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The layout is not attached here, so the addView below is what places it inside this
        // frame.
        binding = SearchHistoryItemLayoutBinding.inflate(LayoutInflater.from(context),this,false)
        addView(binding.getRoot())
    }

    override fun update(_data: String?, position: Int, ccExtListener: CCExtraData?) {
        binding.textView21.text = _data
    }


}
