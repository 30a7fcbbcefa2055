/*
 * Wraps the Compose barrage list in a classic FrameLayout so that it can be returned as an Android
 * View.
 */
package cn.dalneza.mpaas.hview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.alibaba.fastjson.JSONArray

class CustomBarrageView
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs,defStyleAttr) {

    val viewModel = BarrageViewModel()

    init {
        val composeView = ComposeView(context)
        composeView.setContent{
            BarrageView(viewModel)
        }
        addView(composeView)
    }

    // Replaces all rows: it clears first, then adds each element's toString, so null leaves the
    // list empty.
    fun setData(data : JSONArray?){
        viewModel.barrages.clear()
        data?.let {
            for (v in it){
                viewModel.barrages.add(v.toString())
            }
        }
    }

}
