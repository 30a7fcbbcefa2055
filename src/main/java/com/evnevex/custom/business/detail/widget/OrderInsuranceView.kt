/*
 * Shows a fixed insurance section: a preset title and subtitle, an underlined explanation that
 * opens a web page, and a switch that starts on. Callers observe the switch only through
 * setOnSwitchStateChangeListener.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.widget.ShSwitchView
import com.evnevex.custom.databinding.ViewOrderInsuranceBinding

class OrderInsuranceView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: ViewOrderInsuranceBinding =
        ViewOrderInsuranceBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        binding.confirmInsuranceTitleView.setTitle("免费境外用车 保险")
        binding.confirmInsuranceTitleView.setSubTitle("保险信息将在下单后通过短信发送给您")
        // Assigning flags replaces all paint flags, which clears anti-aliasing, so it is turned
        // back on in the next line.
        binding.confirmInsuranceExplainTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.confirmInsuranceExplainTv.paint.isAntiAlias = true
        // Set during init, before any caller can register a listener through
        // setOnSwitchStateChangeListener.
        binding.confirmInsuranceSwitchView.setOn(true)
        binding.confirmInsuranceExplainTv.setOnClickListener {
            IntentUtils.webview("https://pages.travel.example/p/q/cec0b078")
        }
    }

    fun setOnSwitchStateChangeListener(onSwitchStateChangeListener: ShSwitchView.OnSwitchStateChangeListener?) {
        binding.confirmInsuranceSwitchView.setOnSwitchStateChangeListener(onSwitchStateChangeListener)
    }

}
