/*
 * Shows up to two title/description pairs, with any empty text collapsed to GONE. The two setData
 * overloads differ: the bean form hides a whole pair when its description is empty, while the
 * string form applies that rule only to the second title. setText is the shared step that keeps
 * each view's visibility matched to its text.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewPoaDetailExplainBinding
import java.io.Serializable

class PoaDetailExplainView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    private val binding = ViewPoaDetailExplainBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        // The first title is stretched to the full screen width.
        binding.poaExplainTitle1.layoutParams.width = UIUtils.getScreenWidth()
    }

    fun setData(explainBean: ExplainBean) {
        // Each pair depends on its description, so an empty desc1 hides title1 too. With a
        // description present, an empty title is still hidden by setText.
        if (TextUtils.isEmpty(explainBean.desc1)) {
            binding.poaExplainTitle1.visibility = GONE
            binding.poaExplainDesc1.visibility = GONE
        } else {
            setText(binding.poaExplainTitle1, explainBean.title1)
            setText(binding.poaExplainDesc1, explainBean.desc1)
        }
        if (TextUtils.isEmpty(explainBean.desc2)) {
            binding.poaExplainTitle2.visibility = GONE
            binding.poaExplainDesc2.visibility = GONE
        } else {
            setText(binding.poaExplainTitle2, explainBean.title2)
            setText(binding.poaExplainDesc2, explainBean.desc2)
        }
    }

    fun setData(title1: String?, desc1: String?, title2: String?, desc2: String?) {
        setText(binding.poaExplainTitle1, title1)
        setText(binding.poaExplainDesc1, desc1)
        // title1 stays visible even when desc1 is empty, unlike in the bean overload.
        setText(binding.poaExplainTitle2, if (TextUtils.isEmpty(desc2)) null else title2)
        setText(binding.poaExplainDesc2, desc2)
    }

    /**
     * Visibility and text are set together, so a view never shows with empty text.
     */
    private fun setText(textView: TextView, text: String?) {
        textView.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        textView.text = text
    }

    /**
     * Serializable, so it can be stored in a Bundle or in Intent extras.
     */
    class ExplainBean(var title1: String?, var desc1: String?, var title2: String?, var desc2: String?) : Serializable
}
