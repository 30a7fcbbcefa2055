/*
 * Wraps a PoaDetailBean in a separate type that DescBinders binds, while HeaderBinders binds the
 * bare bean.
 */
package com.evnevex.custom.business.poa.viewbinder

import com.evnevex.custom.core.data.bean.PoaDetailBean

class PoaTypeBeans {
    class PoaDescBean(var poaDetailBean: PoaDetailBean)
}
