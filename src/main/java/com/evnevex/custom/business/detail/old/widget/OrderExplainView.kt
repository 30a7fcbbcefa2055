/*
 * Displays a fixed block of Chinese explanatory text in two title/subtitle rows and a bottom
 * paragraph, filled during construction; calling setData again only rewrites the same strings.
 */
package com.evnevex.custom.business.detail.old.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evnevex.custom.databinding.ViewOrderExplainOldBinding
class OrderExplainView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Root is attached by hand in init because inflate is called with attachToParent false.
     */
    private val binding = ViewOrderExplainOldBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        // Filled immediately, so the view needs no data from the caller.
        setData()
    }

    fun setData() {
        binding.orderExplainPlatform.setTitle("平台保障")
        binding.orderExplainPlatform.setSubTitle("您在旅行过程中遇到任何问题都可以联系客服进行解决，优途平台会全程监控当地人的服务情况，为您完成服务后才会将订单款项支付给当地人；我们承诺每一位服务者都是经过平台审核并具备当地生活经验的华人，带给您纯粹的当地体验！")

        binding.orderExplainChange.setTitle("订单更改规则")
        binding.orderExplainChange.setSubTitle("订单支付后，如需修改联系人姓名和联系方式，请联系客服进行修改；如果需要更改服务时间、人数、车型、包车方式等信息的话，您需要取消订单后重新下单支付，重新下单价格可能会出现浮动(价格受汇率、节假日和急单预定时间等因素影响)。")

        binding.confirmExplainBottomTv.text = "因不可抗力造成订单时间更改，且原订单当地人不能服务时，可免费取消订单；不可抗力包含自然灾害、社会事件、航班取消(仅接送机)、出入境政策变更等。"
    }
}
