/*
 * Holds one non-null OrderListItemBean reference that can be reassigned after construction.
 */
package com.evnevex.custom.composite.event

import com.evnevex.custom.core.data.bean.OrderListItemBean

class OrderListPayEvent(var orderListItemBean: OrderListItemBean)
