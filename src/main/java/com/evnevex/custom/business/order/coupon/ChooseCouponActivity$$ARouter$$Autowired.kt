/*
 * Copies the coupon list that the activity was opened with, found under the "couponListBean" extra
 * of its intent, into ChooseCouponActivity.
 */
package com.evnevex.custom.business.order.coupon

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.CouponListBean

// Injects the route extras into the activity's @Autowired fields
class `ChooseCouponActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a ChooseCouponActivity, since any other object makes this cast throw.
        val substitute = target as ChooseCouponActivity
        // A missing extra leaves couponListBean null, while an extra of another type makes the
        // cast throw.
        substitute.couponListBean = substitute.intent.getSerializableExtra("couponListBean") as CouponListBean?
    }
}
